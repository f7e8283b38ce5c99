/*
 * Binds each material in an order detail to a row with its image, loaded through the Universal
 * Image Loader singleton, its name, its quantity prefixed by "x", and its price. The request type
 * given at construction decides for all rows whether the price is shown: "2" hides it, any other
 * value shows the formatted price.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.RecycleDetailBean;
import com.torbemex.user.tools.MethodUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 回收/开锁订单详情里的小件列表：图片、名称、数量和单价。requestType为"2"(开锁)时不显示价格
 */
public class smallDetailAdapter extends NEWlqSimpleAdapter<RecycleDetailBean.Materialslists> {

	/**
	 * Must be non-null, since getView calls equals on it.
	 */
	private String type;

	public smallDetailAdapter(List<RecycleDetailBean.Materialslists> beanList, Context ct,
			String requestType) {
		super(beanList, ct);
		this.type = requestType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_small_detail, null);
			holder.ivImg = (ImageView) convertView.findViewById(R.id.small_detail_img);
			holder.tvName = (TextView) convertView.findViewById(R.id.small_detail_name);
			holder.tvNum = (TextView) convertView.findViewById(R.id.small_detail_num);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.small_detail_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RecycleDetailBean.Materialslists item = list.get(position);
		ImageLoader.getInstance().displayImage(item.getMaterialsImgUrl(), holder.ivImg);
		holder.tvName.setText(item.getMaterialsName());
		// A count of 3 shows as "x3".
		holder.tvNum.setText("x" + item.getMaterialsNum());
		// Visibility is set in both branches because a recycled row may carry the other state.
		if (type.equals("2")) {
			holder.tvPrice.setVisibility(View.GONE);
		} else {
			holder.tvPrice.setVisibility(View.VISIBLE);
			holder.tvPrice.setText("￥" + MethodUtils.formatPrice(item.getMaterialsPrice()));
		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView ivImg;
		private TextView tvName;
		private TextView tvNum;
		private TextView tvPrice;
	}
}
