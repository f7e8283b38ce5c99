/*
 * Lists the goods of an order detail, one row per item, showing name, count, formatted price and
 * an image loaded through ImageLoader.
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
import com.torbemex.user.bean.OrderDetailBean;
import com.torbemex.user.tools.MethodUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderDetailItemAdapter extends BaseAdapter {
	private Context ct;
	/**
	 * Left null by the Context-only constructor. getCount then returns 0, so no row is ever
	 * requested from getView or getItem.
	 */
	private List<OrderDetailBean.Goodslists> mineBeanList;

	public OrderDetailItemAdapter(List<OrderDetailBean.Goodslists> mineBeanList, Context ct) {
		this.mineBeanList = mineBeanList;
		this.ct = ct;
	}
	/**
	 * Makes an adapter with no goods: the list stays null and the view shows no rows.
	 */
	public OrderDetailItemAdapter(Context ct) {
		this.ct = ct;
	}

	@Override
	public int getCount() {
		return mineBeanList != null ? mineBeanList.size() : 0;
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
	public View getView(int position, View convertView, final ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Row views are looked up once per inflated row and kept in its tag, and recycled rows
			// reuse them.
			convertView = LayoutInflater.from(ct).inflate(R.layout.item_order_detail, null);

            holder.name = (TextView) convertView.findViewById(R.id.item_his_item_name);
            holder.num = (TextView) convertView.findViewById(R.id.item_his_item_num);
            holder.price = (TextView) convertView.findViewById(R.id.item_his_item_price);
            holder.img = (ImageView) convertView.findViewById(R.id.item_his_item_img);
            
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		holder.name.setText(mineBeanList.get(position).getGoodsName());
		holder.num.setText(mineBeanList.get(position).getGoodsNum());
		// The price text comes from MethodUtils.formatPrice rather than from the raw value.
		holder.price.setText(MethodUtils.formatPrice(mineBeanList.get(position).getGoodsPrice()));
		ImageLoader.getInstance().displayImage(
				mineBeanList.get(position).getGoodsImg(), holder.img);
		return convertView;
	}

	/**
	 * Holds the four row views found at inflation.
	 */
	private class ViewHolder {
		private TextView name;
		private TextView num;
		private TextView price;
		private ImageView img;
	}
}
