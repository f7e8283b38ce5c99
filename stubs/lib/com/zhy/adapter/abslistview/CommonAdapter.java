/*
 * Stand-in for the common-adapter library, which no registry here serves: a ListView adapter over a
 * list that inflates one layout per row and lets convert fill it. Only what InfoCommentFragment calls.
 */
package com.zhy.adapter.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

	private final Context context;
	private final int layoutId;
	/** the caller's list: after changing it, the caller calls notifyDataSetChanged */
	private final List<T> datas;

	public CommonAdapter(Context context, int layoutId, List<T> datas) {
		this.context = context;
		this.layoutId = layoutId;
		this.datas = datas;
	}

	protected abstract void convert(ViewHolder viewHolder, T item, int position);

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = convertView == null
				? new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
				: (ViewHolder) convertView.getTag();
		convert(holder, getItem(position), position);
		return holder.getConvertView();
	}
}
