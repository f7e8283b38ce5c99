/*
 * Each row binds a section name and gives its grid a new CataGridAdapter over that section's
 * beanList. The inner adapter decides per item, from isManage and isChoose, whether to show the
 * add icon or make the tile open its function. Adding an item changes shared state in a fixed
 * order: the bean's choose flag, then the static mine list in FunctionCataActivity, then a refresh
 * of the mine grid and of this grid.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.FunctionCataActivity;
import com.torbemex.user.bean.CataBean;
import com.torbemex.user.commons.ContantsCata;
import com.torbemex.user.view.GridViewForScrollView;

import java.util.List;

/**
 * 全部功能：每行一个栏目(名称和它的功能表格)。管理状态下未选的功能右上角有加号，
 * 点它把功能加进我的功能；不在管理状态时点功能就打开它。
 * 我的功能的列表和表格适配器在点击时从FunctionCataActivity的静态字段取(创建本适配器时它们还没建好)
 */
public class FunctionCataAllAdapter extends NEWlqSimpleAdapter<CataBean> {

	public FunctionCataAllAdapter(List<CataBean> beanList, Context context,
			List<CataBean> beanListMine, FunctionCataMineAdapter adapterMine) {
		super(beanList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_function_cata_all, null);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.item_function_cata_all_name);
		GridViewForScrollView gridView = (GridViewForScrollView) convertView
				.findViewById(R.id.item_function_cata_all_gridview);
		tvName.setText(list.get(position).getName());
		// A fresh grid adapter is built on every bind, so a recycled row's grid always shows the
		// current section's items.
		gridView.setAdapter(new CataGridAdapter(list.get(position).getBeanList()));
		return convertView;
	}

	/** 一个栏目里的功能 */
	private class CataGridAdapter extends NEWlqSimpleAdapter<CataBean> {

		CataGridAdapter(List<CataBean> list) {
			super(list, FunctionCataAllAdapter.this.ctx);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Inflates a new tile on every call instead of reusing `view`, so visibility,
			// background and listeners start fresh for each bind.
			view = LayoutInflater.from(ctx).inflate(R.layout.item_fragment_life_store_cata, null);
			View vContent = view.findViewById(R.id.item_fragment_life_cata_content);
			ImageView ivImg = (ImageView) view.findViewById(R.id.item_fragment_life_cata_img);
			TextView tvName = (TextView) view.findViewById(R.id.item_fragment_life_cata_name);
			ImageView ivManage = (ImageView) view.findViewById(R.id.item_fragment_life_cata_manage);
			final CataBean bean = list.get(position);
			// The icon is chosen from the item's id through ContantsCata, not from an image field
			// on the bean.
			ContantsCata.setImageResource(ivImg, bean.getId());
			tvName.setText(bean.getName());
			ivManage.setImageResource(R.drawable.zengjia);
			if (bean.isManage()) {
				// 已在我的功能里的不能再加
				ivManage.setVisibility(bean.isChoose() ? View.GONE : View.VISIBLE);
				ivManage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The flag is set before the refresh, so the rebind sees isChoose true and
						// hides this tile's add icon. The same bean object is added to the mine
						// list, so both lists share it.
						bean.setChoose(true);
						FunctionCataActivity.beanListMine.add(bean);
						FunctionCataActivity.adapterForGridView.notifyDataSetChanged();
						notifyDataSetChanged();
					}
				});
			} else {
				ivManage.setVisibility(View.GONE);
				// Only outside manage mode does the tile get the click background and the
				// launcher. In manage mode only the add icon responds to taps.
				vContent.setBackgroundResource(R.drawable.selector_view_click);
				vContent.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ContantsCata.startActivity(ctx, bean.getId());
					}
				});
			}
			return view;
		}
	}
}
