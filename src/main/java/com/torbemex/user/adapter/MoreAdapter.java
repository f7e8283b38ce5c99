/*
 * Turns a list of MoreBean products into rows of the item_more layout, each with an image, a name
 * and a formatted price. ImageLoader from Universal Image Loader loads the image from the bean's
 * image value into the row's ImageView. Tapping a row's content area opens ProductDetailActivity
 * with the product's id in the "id" extra. Row views are recycled through a ViewHolder stored in
 * each view's tag.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.ProductDetailActivity;
import com.torbemex.user.bean.MoreBean;
import com.torbemex.user.tools.MethodUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商家更多商品适配器
 */
public class MoreAdapter extends BaseAdapter {

	/**
	 * Held by reference; getCount reads its size on every call, so changes appear after
	 * notifyDataSetChanged.
	 */
	private List<MoreBean> beanList;
	private Context ct;

	public MoreAdapter(List<MoreBean> beanList, Context ct) {
		super();
		this.beanList = beanList;
		this.ct = ct;
	}

	@Override
	public int getCount() {
		return beanList.size();
	}

	@Override
	public Object getItem(int position) {
		return beanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views and holders are created only for new rows; recycled rows reuse the holder from the
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ct).inflate(R.layout.item_more,
					null);

			// Kept as a plain View because it only receives the click listener.
			holder.content = convertView.findViewById(R.id.more_content);
			holder.img = (ImageView) convertView.findViewById(R.id.more_img);
			holder.name = (TextView) convertView.findViewById(R.id.more_name);
			holder.price = (TextView) convertView.findViewById(R.id.more_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Called on every bind so a recycled row's ImageView is rebound to this product's image.
		ImageLoader.getInstance().displayImage(beanList.get(position).getImg(),
				holder.img);
		holder.name.setText(beanList.get(position).getName());
		holder.price.setText(MethodUtils.formatPrice(beanList.get(position)
				.getPrice()));
		
		// Replaced on every bind; the listener captures the final position, so a recycled row
		// opens the product it currently shows.
		holder.content.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ct, ProductDetailActivity.class);
				intent.putExtra("id", beanList.get(position).getId());
				ct.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		private View content;
		private ImageView img;
		private TextView name;
		private TextView price;
	}

}
