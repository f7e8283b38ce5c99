/*
 * Fills an item_pop_store_cata row with each category's name. The TextView is cached in a
 * ViewHolder kept as the row's tag, and only the name field of CataBean is used.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.CataBean;

import java.util.List;

/**
 * 店铺分类筛选弹窗的适配器：每行一个分类名称
 */
public class PopStoreCataAdapter extends NEWlqSimpleAdapter<CataBean> {

	public PopStoreCataAdapter(Context context, List<CataBean> beanList) {
		super(beanList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_pop_store_cata, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.pop_store_cata_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The name is read from the bean at this position on every call, so a recycled row shows
		// the current category.
		holder.tvName.setText(list.get(position).getName());
		return convertView;
	}

	private class ViewHolder {
		private TextView tvName;
	}
}
