/*
 * Shows one row per group-buy section: the section title and an embedded ListViewForScrollView
 * listing that section's items through a TuanGouItemAdapter. Row views are recycled through
 * ViewHolder, but the inner adapter is rebuilt on every bind.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.TuanGouBean;
import com.torbemex.user.view.ListViewForScrollView;

import java.util.List;

/**
 * 团购列表：每组一个标题，下面是这组的商品
 */
public class TuanGouAdapter extends NEWlqSimpleAdapter<TuanGouBean> {

	public TuanGouAdapter(Context context, List<TuanGouBean> beanList) {
		super(beanList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_tuangou, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tuangou_title);
			holder.listView = (ListViewForScrollView) convertView.findViewById(R.id.tuangou_listview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvTitle.setText(list.get(position).getTitle());
		// A new inner adapter per bind makes a recycled row show this position's items rather than
		// those it last held.
		holder.listView.setAdapter(new TuanGouItemAdapter(ctx, list.get(position).getBeaList()));
		return convertView;
	}

	private class ViewHolder {
		private TextView tvTitle;
		private ListViewForScrollView listView;
	}
}
