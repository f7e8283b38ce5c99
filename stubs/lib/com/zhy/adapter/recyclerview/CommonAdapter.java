/*
 * Stand-in for the common-adapter library, which no registry here serves: a RecyclerView adapter
 * over a list that inflates one layout per row and lets convert fill it. Only what
 * InformaticaListFragment, LifeFragment and SelectAreaActivity call.
 */
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

	private final Context context;
	private final int layoutId;
	/** the caller's list: after changing it, the caller calls notifyDataSetChanged */
	private final List<T> datas;

	public CommonAdapter(Context context, int layoutId, List<T> datas) {
		this.context = context;
		this.layoutId = layoutId;
		this.datas = datas;
	}

	protected abstract void convert(ViewHolder holder, T t, int position);

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		convert(holder, datas.get(position), position);
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}
}
