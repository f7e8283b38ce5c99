/*
 * Binds each point record to an item_integral row showing name, time, state and points. It uses
 * the same layout as IntegralListAdapter but also fills the state view. Views are cached in a
 * ViewHolder kept as the tag.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.JiFenBean;

import java.util.List;

/**
 * 积分记录列表：名称、时间、状态和积分
 */
public class JiFenAdapter extends NEWlqSimpleAdapter<JiFenBean> {

	public JiFenAdapter(List<JiFenBean> beanList, Context context) {
		super(beanList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_integral, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.integral_name);
			holder.tvTime = (TextView) convertView.findViewById(R.id.integral_time);
			// This adapter also looks up the layout's state view, which IntegralListAdapter leaves
			// untouched.
			holder.tvState = (TextView) convertView.findViewById(R.id.integral_state);
			holder.tvPoints = (TextView) convertView.findViewById(R.id.integral_points);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(list.get(position).getName());
		holder.tvTime.setText(list.get(position).getTime());
		holder.tvState.setText(list.get(position).getState());
		holder.tvPoints.setText(list.get(position).getPoints());
		return convertView;
	}

	private class ViewHolder {
		private TextView tvName;
		private TextView tvTime;
		private TextView tvState;
		private TextView tvPoints;
	}
}
