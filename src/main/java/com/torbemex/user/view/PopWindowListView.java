/*
 * Shows a full-screen popup holding a list of strings rendered by PopListviewAdapter. Taps on list
 * rows go to the caller's OnItemClickListener, and a click on the root view outside the list
 * dismisses the popup. The background is a fully transparent color, so the screen behind stays
 * visible.
 */
package com.torbemex.user.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torbemex.user.R;
import com.torbemex.user.adapter.PopListviewAdapter;

import java.util.List;

public class PopWindowListView extends PopupWindow {

	private View mMenuView;

	private ListView listview;
	private PopListviewAdapter adapter;

	public PopWindowListView(Activity context,
			AdapterView.OnItemClickListener itemsOnClick, List<String> list) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 实例化布局
		mMenuView = inflater.inflate(R.layout.pop_listview, null);

		listview = (ListView) mMenuView.findViewById(R.id.listview);
		adapter = new PopListviewAdapter(list, context);
		listview.setAdapter(adapter);
		// The listener receives the row position, which indexes into the same list that was passed
		// in here, so the caller can map the tap back to its own data.
		listview.setOnItemClickListener(itemsOnClick);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimTop);
		// 实例化一个ColorDrawable颜色为全透明
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00ffffff"));
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 点击mMenuView时销毁弹出框
		mMenuView.setOnClickListener(new View.OnClickListener() {

			// Clicks on list rows are handled by the ListView, so this only fires for clicks that
			// land on the root layout itself.
			public void onClick(View arg0) {
				dismiss();
			}
		});

	}

}
