/*
 * Binds each goods entry of an order to a read-only row showing name, count, formatted price and
 * image, with no click handling. Rows are recycled through a ViewHolder kept in the view's tag.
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
import com.torbemex.user.bean.SureOrderBean.Goodslist;
import com.torbemex.user.tools.MethodUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 
 * 确定订单中的adapter
 */
public class SureOrderInAdapter extends BaseAdapter {

	private List<Goodslist> mineBeanList;
	private Context ct;

	public SureOrderInAdapter(List<Goodslist> mineBeanList, Context ct) {
		this.mineBeanList = mineBeanList;
		this.ct = ct;
	}
	/**
	 * Leaves the list null; getCount then reports 0, so a list using this adapter shows no rows.
	 */
	public SureOrderInAdapter(Context ct){
		this.ct = ct;
	}
	@Override
	public int getCount() {
		return mineBeanList != null ? mineBeanList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Reads the list directly, so it is only valid for positions below getCount.
		return mineBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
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
		holder.name.setText(mineBeanList.get(position).getGoodsName());
		holder.num.setText(mineBeanList.get(position).getGoodsNum());
		// The price passes through MethodUtils.formatPrice with no currency sign added here, while
		// the count is shown as its raw string.
		holder.price.setText(MethodUtils.formatPrice(mineBeanList.get(position).getGoodsPrice()));
		ImageLoader.getInstance().displayImage(mineBeanList.get(position).getGoodsImg(), holder.img);
		return convertView;
	}

	private class ViewHolder {
		private ImageView img; // 商品图片
		private TextView name; // 商品名称
		private TextView num; // 商品数量
		private TextView price; // 商品价格
	}
}
