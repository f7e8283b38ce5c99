/*
 * Groups search results by store. Each row shows the store name, prefixed with "本店：" when the
 * store id equals SearchInfo.storeId. Under the name is a nested ListViewForScrollView whose
 * adapter is a SearchInAdapter built over that store's goods, with the store's id and name.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.SearchInfo;
import com.torbemex.user.bean.SearchResultBean;
import com.torbemex.user.view.ListViewForScrollView;

import java.util.List;

/**
 * 搜索结果——按小店分类
 * 
 */
public class SearchOutAdapter extends BaseAdapter {
	private List<SearchResultBean.Storesreachlist> mineBeanList;
	private Context ct;

	public SearchOutAdapter(List<SearchResultBean.Storesreachlist> mineBeanList, Context ct) {
		super();
		this.mineBeanList = mineBeanList;
		this.ct = ct;
	}
	
	/**
	 * Leaves mineBeanList null, so getCount returns 0 and nothing is shown.
	 */
	public SearchOutAdapter(Context ct) {
		super();
		this.ct = ct;
	}

	@Override
	public int getCount() {
		return mineBeanList!=null? mineBeanList.size():0;
	}

	@Override
	public Object getItem(int arg0) {
		return mineBeanList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ct).inflate(
					R.layout.item_serarch_out, null);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.search_name);
			holder.listview = (ListViewForScrollView) convertView
					.findViewById(R.id.search_listview_in);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// getStoreId() must be non-null, because equals is called on it. A null SearchInfo.storeId
		// simply never matches.
		if (mineBeanList.get(position).getStoreId().equals(SearchInfo.storeId)) {
			holder.tvName
					.setText("本店：" + mineBeanList.get(position).getStoreName());
		} else {
			holder.tvName.setText(mineBeanList.get(position).getStoreName());
		}

		List<SearchResultBean.Storesreachlist.Storesreachgoodslist> storesreachgoodslist = mineBeanList.get(
				position).getStoresreachgoodslist();
		// A new nested adapter is made on every bind, even for a recycled row, so the inner list
		// always shows the current store's goods. Each one creates its own Handler for cart
		// requests.
		SearchInAdapter adapter = new SearchInAdapter(storesreachgoodslist,
				mineBeanList.get(position).getStoreId(), mineBeanList.get(
						position).getStoreName(), ct);
		holder.listview.setAdapter(adapter);

		return convertView;
	}

	private class ViewHolder {
		private TextView tvName;
		private ListViewForScrollView listview;
	}

}
