/*
 * Shows a small sort menu popup whose four options all report to the caller's listener, which has
 * to tell them apart by view id. Its size comes from the screen width: 30% of it wide and 40% of
 * it high, so a 1080 px width gives 324 by 432. A finger lifted above pop_top_layout closes it.
 */
package com.torbemex.user.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.tools.MethodUtils;

public class PopWindowForSort extends PopupWindow {
	private View mMenuView;

	private TextView tvData,tvGuanzhu,tvShare,tvCom;
	/**
	 * itemsOnClick is shared by all four options and is the only way a choice reaches the caller.
	 */
	public PopWindowForSort(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_top_sort, null);
			tvData = (TextView) mMenuView.findViewById(R.id.sort_data);
			tvGuanzhu = (TextView) mMenuView.findViewById(R.id.sort_guanzhu);
			tvShare = (TextView) mMenuView.findViewById(R.id.sort_share);
			tvCom = (TextView) mMenuView.findViewById(R.id.sort_com);
						
			tvData.setOnClickListener(itemsOnClick);
			tvGuanzhu.setOnClickListener(itemsOnClick);
			tvShare.setOnClickListener(itemsOnClick);
			tvCom.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth((int)(MethodUtils.getWindowWidth(context)*0.3));
		// 设置弹出窗体的高
		this.setHeight((int)(MethodUtils.getWindowWidth(context)*0.4));
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimTop);
		// 实例化一个ColorDrawable颜色为黑色
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#000000"));
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// y is relative to the menu's root, so only touches above the top of
				// pop_top_layout inside the popup close it; all touches are consumed.
				int height = mMenuView.findViewById(R.id.pop_top_layout).getTop();

				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

}
