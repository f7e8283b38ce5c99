/*
 * Binds a list of MineLayout6Bean entries to rows built from the item_mine_layout6 layout, with
 * the same recycling pattern as the layout2 adapter. Each new row's seven text views are looked up
 * once and cached in a ViewHolder kept in the view's tag. On each bind, text is set from the
 * bean's name, TanSuan, class, number, price and good values. The row count comes straight from
 * the list, and each row's position serves as its id.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.MineLayout6Bean;

import java.util.List;

public class MineLayout6Adapter extends BaseAdapter {

	/**
	 * Kept by reference; the caller must call notifyDataSetChanged after changing it.
	 */
	private List<MineLayout6Bean> mineBeanList;
	private Context ct;

	public MineLayout6Adapter(List<MineLayout6Bean> mineBeanList, Context ct) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view already holds its ViewHolder in the tag, so inflation and lookups happen
		// only for new views.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ct).inflate(
					R.layout.item_mine_layout6, null);

			holder.commodityName = (TextView) convertView
					.findViewById(R.id.item_mine_commodity_name);
			holder.commodityTanSuan = (TextView) convertView.findViewById(R.id.item_mine_commodity_tansuan);
			holder.commodityClass = (TextView) convertView.findViewById(R.id.item_mine_commodity_class);
			// In this layout the number view is looked up under item_mine_num, not the
			// commodity_num id used by the layout2 rows.
			holder.commodityNum = (TextView) convertView.findViewById(R.id.item_mine_num);
			holder.commodityPrice = (TextView) convertView.findViewById(R.id.item_mine_commodity_price);
			holder.commodityPastPrice = (TextView) convertView.findViewById(R.id.item_mine_past_price);
			holder.commodityGood = (TextView) convertView.findViewById(R.id.item_mine_good);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Fields are reassigned on every bind, so a recycled row shows only the current bean's
		// values.
		holder.commodityName.setText(mineBeanList.get(position).getCommodityName());
		holder.commodityTanSuan.setText(mineBeanList.get(position).getCommodityTanSuan());
		holder.commodityClass.setText(mineBeanList.get(position).getCommodityClass());
		holder.commodityNum.setText(mineBeanList.get(position).getCommodityNum());
		holder.commodityPrice.setText(mineBeanList.get(position).getCommodityPrice());
		holder.commodityGood.setText(mineBeanList.get(position).getCommodityGood());

		return convertView;
	}

	private class ViewHolder {
		private TextView commodityName;
		private TextView commodityTanSuan;
		private TextView commodityClass;
		private TextView commodityNum;
		private TextView commodityPrice;
		private TextView commodityPastPrice;
		private TextView commodityGood;
		
	}

}
