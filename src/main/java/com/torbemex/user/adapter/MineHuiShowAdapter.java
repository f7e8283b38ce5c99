/*
 * Shows MineHuiShowBean entries as rows with time, info and price, using the item_mine_huishou
 * layout. A ViewHolder is cached in each new row's tag and reused when rows are recycled.
 */
package com.torbemex.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.MineHuiShowBean;

import java.util.List;

public class MineHuiShowAdapter extends BaseAdapter {
	/**
	 * Kept by reference, so it must not be null when getCount is called.
	 */
	private List<MineHuiShowBean> mineBeanList;
	private Context ct;

	/**
	 * 存放控件 的ViewHolder
	 */
	private class ViewHolder {
		private Button cuiban;
		private TextView time,price,info;
	}

	public MineHuiShowAdapter(List<MineHuiShowBean> mineBeanList, Context ct) {
		this.mineBeanList = mineBeanList;
		this.ct = ct;
	}

	@Override
	public int getCount() {
		return mineBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return mineBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The views are looked up only when a row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ct).inflate(
					R.layout.item_mine_huishou, null);
			holder.time = (TextView) convertView
					.findViewById(R.id.item_huishou_timeText);
			holder.info = (TextView) convertView
					.findViewById(R.id.item_huishou_infoText);
			holder.price = (TextView) convertView
					.findViewById(R.id.item_huishou_priceText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three fields are set on every call, so recycled rows always show the current bean.
		holder.time.setText(mineBeanList.get(position).getTime());
		holder.info.setText(mineBeanList.get(position).getInfo());
		holder.price.setText(mineBeanList.get(position).getPrice());
		return convertView;
	}


}
