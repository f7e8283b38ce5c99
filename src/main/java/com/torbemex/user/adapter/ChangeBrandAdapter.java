/*
 * Binds shop records to item_brand_info rows. A row is inflated only when none is recycled, and
 * its child views are kept in a holder stored as the tag. Each call fills the image through
 * Universal Image Loader, along with the name, type, distance, monthly sales and delivery text. It
 * also sets the rating bar's star count from the score.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.ShopInfoItemBean;
import com.torbemex.user.view.GridViewForScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ChangeBrandAdapter extends BaseAdapter {


    private Context context;
    private List<ShopInfoItemBean> beanList;
    private List<String> brands;
    private class ViewHolder {
		private ImageView img;
		private TextView name, type, deliverySet, distance, sales;
		private RatingBar score;
        private GridViewForScrollView gridView;
	}
	
	/**
	 * Keeps the caller's list by reference, so the count and the rows follow it directly.
	 */
	public ChangeBrandAdapter(Context context,
							  List<ShopInfoItemBean> beanList) {
		this.beanList = beanList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return beanList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return beanList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_brand_info, null);

			holder.img = (ImageView) convertView.findViewById(R.id.shop_supplierimage);
			holder.name = (TextView) convertView.findViewById(R.id.shop_shop_suppliername);
			holder.type = (TextView) convertView.findViewById(R.id.shop_merchantstype);
			holder.distance = (TextView) convertView.findViewById(R.id.shop_distance);
			holder.score = (RatingBar) convertView.findViewById(R.id.shop_score);
			holder.sales = (TextView) convertView.findViewById(R.id.shop_salescountbymonth);
			holder.deliverySet = (TextView) convertView.findViewById(R.id.shop_expresssetshop_expressset);
            holder.gridView = (GridViewForScrollView) convertView.findViewById(R.id.shop_listview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(beanList.get(position).getImg(),
				holder.img);
		holder.name.setText(beanList.get(position).getName());
		holder.type.setText(beanList.get(position).getType());
		// Distance, sales and delivery text are shown as the record supplies them, with no unit
		// added.
		holder.distance.setText(beanList.get(position).getDistance());
		// The end index is length - (length - 1), which is always 1, so only the first character
		// is parsed and "4.5" gives 4. An empty score or a non-digit first character throws.
		String score = beanList.get(position).getScore().toString();
		// 取评分的第一个字符作为星数
		holder.score.setNumStars(Integer.parseInt(score.substring(0,
				score.length() - (score.length() - 1))));
		// 销量
		holder.sales.setText(beanList.get(position).getSales());
		holder.deliverySet.setText(beanList.get(position).getDeliverySet());

		return convertView;
	}
}
