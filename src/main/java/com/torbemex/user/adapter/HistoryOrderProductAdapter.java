/*
 * Binds each product of a past order to an item_order_detail row. The row shows the image (loaded
 * by ImageLoader), name, quantity and price. Rows are recycled through a ViewHolder kept as the
 * tag, and every field is rewritten on each call.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.HistoryOrderProductBean;
import com.torbemex.user.tools.MethodUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 历史订单详情里的商品：图片、名称、数量和价格
 */
public class HistoryOrderProductAdapter extends NEWlqSimpleAdapter<HistoryOrderProductBean> {

	public HistoryOrderProductAdapter(List<HistoryOrderProductBean> beanList, Context context) {
		super(beanList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_order_detail, null);
			holder.img = (ImageView) convertView.findViewById(R.id.item_his_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.item_his_item_name);
			holder.num = (TextView) convertView.findViewById(R.id.item_his_item_num);
			holder.price = (TextView) convertView.findViewById(R.id.item_his_item_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Requested on each bind, so a reused row's ImageView switches to the current product's
		// picture.
		ImageLoader.getInstance().displayImage(list.get(position).getImg(), holder.img);
		holder.name.setText(list.get(position).getName());
		holder.num.setText(list.get(position).getNum());
		// Only the price goes through MethodUtils.formatPrice. Name and quantity are shown as
		// returned by the bean.
		holder.price.setText(MethodUtils.formatPrice(list.get(position).getPrice()));
		return convertView;
	}

	private class ViewHolder {
		private ImageView img;
		private TextView name;
		private TextView num;
		private TextView price;
	}
}
