/*
 * Shows the goods inside one order, as rows of name, quantity, formatted price and image built
 * from the item_myorderin layout. One constructor takes the goods list. The other takes only a
 * Context and leaves the list null, and getCount then reports zero rows. Rows are recycled through
 * a ViewHolder kept in the view's tag, and images are loaded through ImageLoader.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.MineOrderBean;
import com.torbemex.user.tools.MethodUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyOrderInAdapter extends BaseAdapter {

	private List<MineOrderBean.Specificorder.Specificgoods> mineBeanList;
	private Context ct;

	public MyOrderInAdapter(List<MineOrderBean.Specificorder.Specificgoods> mineBeanList, Context ct) {
		super();
		this.mineBeanList = mineBeanList;
		this.ct = ct;
	}

	/**
	 * Leaves mineBeanList null, so the adapter has no rows.
	 */
	public MyOrderInAdapter(Context ct) {
		super();
		this.ct = ct;
	}

	@Override
	public int getCount() {
		// The null check lets an adapter built without a list report 0 rows, so getView is not
		// asked for any position.
		return mineBeanList!=null?mineBeanList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mineBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Views are inflated and looked up only for new rows; recycled rows get their holder back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ct).inflate(
					R.layout.item_myorderin, null);

			holder.name = (TextView) convertView
					.findViewById(R.id.item_his_item_name);
			holder.num = (TextView) convertView
					.findViewById(R.id.item_his_item_num);
			holder.price = (TextView) convertView
					.findViewById(R.id.item_his_item_price);
			holder.img = (ImageView) convertView
					.findViewById(R.id.item_his_item_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Name and quantity strings are shown as is; only the price goes through
		// MethodUtils.formatPrice.
		holder.name.setText(mineBeanList.get(position).getGoodname());
		holder.num.setText(mineBeanList.get(position).getGoodnum());
		holder.price.setText(MethodUtils.formatPrice(mineBeanList.get(position).getGoodprice()));
		// Runs on every bind, so a reused ImageView is pointed at this row's goods image.
		ImageLoader.getInstance().displayImage(mineBeanList.get(position).getGoodimg(), holder.img);
		
		return convertView;
	}

	private class ViewHolder {
		private TextView name;
		private TextView num;
		private TextView price;
		private ImageView img;
	}

}
