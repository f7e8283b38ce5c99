/*
 * Shared base for the list adapters: it stores the list and Context and maps item ids to
 * positions, leaving getView to subclasses.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 简单列表适配器的基类：保存数据和Context，子类只写getView
 */
public abstract class NEWlqSimpleAdapter<T> extends BaseAdapter {

	protected List<T> list;
	protected Context ctx;

	public NEWlqSimpleAdapter(List<T> list, Context ctx) {
		this.list = list;
		this.ctx = ctx;
	}

	@Override
	public int getCount() {
		// A null list counts as 0 rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
