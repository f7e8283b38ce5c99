/*
 * Fills an item_pop_listview row with one string per position. The TextView is cached in a
 * ViewHolder kept as the row's tag.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.user.R;

import java.util.List;

/**
 * 弹出列表的适配器：每行一段文字
 */
public class PopListviewAdapter extends NEWlqSimpleAdapter<String> {

	public PopListviewAdapter(List<String> beanList, Context context) {
		super(beanList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_pop_listview, null);
			holder.tvText = (TextView) convertView.findViewById(R.id.pop_listview_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The string is shown as is. setText on the cached view replaces whatever a recycled row
		// held before.
		holder.tvText.setText(list.get(position));
		return convertView;
	}

	private class ViewHolder {
		private TextView tvText;
	}
}
