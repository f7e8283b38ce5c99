/*
 * Binds each history entry to an item_lishi_mingxi row showing its time and text. setAdapter lets
 * the caller swap in a whole new list without building a new adapter.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.LiShiMingXiBean;

import java.util.List;

/**
 * 历史明细列表：时间和内容
 */
public class LiShiMingXiAdapter extends NEWlqSimpleAdapter<LiShiMingXiBean> {

	public LiShiMingXiAdapter(List<LiShiMingXiBean> beanList, Context context) {
		super(beanList, context);
	}

	/**
	 * 换成新的数据，调用方随后notifyDataSetChanged
	 */
	public void setAdapter(List<LiShiMingXiBean> beanList) {
		// Only the reference is swapped. getCount and getView read the new list once the caller
		// notifies, and a null list counts as 0 rows.
		this.list = beanList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_lishi_mingxi, null);
			holder.tvTime = (TextView) convertView.findViewById(R.id.lishi_time);
			holder.tvInfo = (TextView) convertView.findViewById(R.id.lishi_info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvTime.setText(list.get(position).getTime());
		holder.tvInfo.setText(list.get(position).getHistoryInfo());
		return convertView;
	}

	private class ViewHolder {
		private TextView tvTime;
		private TextView tvInfo;
	}
}
