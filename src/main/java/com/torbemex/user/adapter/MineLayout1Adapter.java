/*
 * Shows MineLayout1Bean entries using a layout resource chosen by the caller, so one adapter can
 * serve several list styles. New rows are inflated and their commodity name, number and price
 * views are cached in a tag-stored ViewHolder. When a row is recycled, the order number and
 * commodity fields are filled from the bean, and rBtn gets a listener that opens AssessActivity.
 */
package com.torbemex.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.AssessActivity;
import com.torbemex.user.bean.MineLayout1Bean;

import java.util.List;

public class MineLayout1Adapter extends BaseAdapter {
	private List<MineLayout1Bean> mineBeanList;
	private Context ct;
	/**
	 * The layout resource id inflated for each new row. It must contain the three
	 * item_mine_commodity views.
	 */
	private int mLayout;

	/**
	 * 存放控件 的ViewHolder
	 */
	private class ViewHolder {
		private Button rBtn;
		private TextView commodityName, commodityNum, commodityPrice;
		private TextView orderNum;
	}

	public MineLayout1Adapter(List<MineLayout1Bean> mineBeanList, Context ct,
			int layout) {
		this.mineBeanList = mineBeanList;
		this.ct = ct;
		mLayout = layout;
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
		// A new row is only inflated and tagged here. The text is filled in on the recycled
		// branch.
		if (convertView == null) {
			holder = new ViewHolder();
			// If the layout lacks one of the ids, findViewById returns null for that holder field.
			convertView = LayoutInflater.from(ct).inflate(mLayout, null);
			holder.commodityName = (TextView) convertView
					.findViewById(R.id.item_mine_commodity_name);
			holder.commodityNum = (TextView) convertView
					.findViewById(R.id.item_mine_commodity_num);
			holder.commodityPrice = (TextView) convertView
					.findViewById(R.id.item_mine_commodity_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.orderNum.setText(mineBeanList.get(position).getOrderNum());
			holder.commodityName.setText(mineBeanList.get(position)
					.getCommodityName());
			holder.commodityNum.setText(mineBeanList.get(position)
					.getCommodityNum());
			holder.commodityPrice.setText(mineBeanList.get(position)
					.getCommodityPrice());
			// A new listener is attached on each recycled bind. The activity is started without
			// FLAG_ACTIVITY_NEW_TASK, so ct must be an Activity context.
			holder.rBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ct, AssessActivity.class);
					ct.startActivity(intent);

				}
			});
		}
		return convertView;
	}

}
