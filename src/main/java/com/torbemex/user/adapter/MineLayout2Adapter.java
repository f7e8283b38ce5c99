/*
 * Binds a list of MineLayout2Bean entries to rows built from the item_mine_layout2 layout. The
 * list gives the row count and items, and each row's position doubles as its id. getView inflates
 * a row only when no recycled view is offered. It caches the row's five text views in a ViewHolder
 * stored as the view's tag, then copies the bean's name, TanSuan, class, number and price strings
 * into them.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.MineLayout2Bean;

import java.util.List;

public class MineLayout2Adapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so edits to this list show once the owner calls
	 * notifyDataSetChanged.
	 */
	private List<MineLayout2Bean> mineBeanList;
	private Context ct;

	public MineLayout2Adapter(List<MineLayout2Bean> mineBeanList, Context ct) {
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
		// The position is the id, so ids are not stable when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a new view needs inflating and lookups; a recycled view already carries its holder
		// in the tag, so findViewById runs once per view rather than on every bind.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ct).inflate(
					R.layout.item_mine_layout2, null);

			holder.commodityName = (TextView) convertView
					.findViewById(R.id.item_mine_commodity_name);
			holder.commodityTanSuan = (TextView) convertView.findViewById(R.id.item_mine_commodity_tansuan);
			holder.commodityClass = (TextView) convertView.findViewById(R.id.item_mine_commodity_class);
			holder.commodityNum = (TextView) convertView.findViewById(R.id.item_mine_commodity_num);
			holder.commodityPrice = (TextView) convertView.findViewById(R.id.item_mine_commodity_price);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each field is rewritten on every bind so that a recycled row never keeps the previous
		// row's text.
		holder.commodityName.setText(mineBeanList.get(position).getCommodityName());
		holder.commodityTanSuan.setText(mineBeanList.get(position).getCommodityTanSuan());
		holder.commodityClass.setText(mineBeanList.get(position).getCommodityClass());
		holder.commodityNum.setText(mineBeanList.get(position).getCommodityNum());
		holder.commodityPrice.setText(mineBeanList.get(position).getCommodityPrice());

		return convertView;
	}

	private class ViewHolder {
		private TextView commodityName;
		private TextView commodityTanSuan;
		private TextView commodityClass;
		private TextView commodityNum;
		private TextView commodityPrice;
		
	}

}
