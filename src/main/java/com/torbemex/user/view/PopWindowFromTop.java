/*
 * Shows a full-screen popup, sliding in from the top, with one of two four-option menus chosen by
 * code. Code 0 builds the user-state menu; any other value builds the store-filter menu. The
 * options of either menu go to the caller's listener, so it must recognise the ids of the layout
 * actually built. The background is fully transparent.
 */
package com.torbemex.user.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torbemex.user.R;

public class PopWindowFromTop extends PopupWindow {
	private View mMenuView;
	private TextView tvHome,tvCompany,tvSchool,tvOnTheWay,tvGuimo,tvSonghuo,tvFuwu,tvJingying;
	public PopWindowFromTop(Activity context, View.OnClickListener itemsOnClick,int code) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Only 0 selects the user-state layout; every other code, negative ones included, gives
		// the store-filter layout, and the fields of the other layout stay null.
		if(code == 0){
			mMenuView = inflater.inflate(R.layout.pop_top_user_state, null);
			tvHome = (TextView) mMenuView.findViewById(R.id.home);
			tvCompany = (TextView) mMenuView.findViewById(R.id.company);
			tvSchool = (TextView) mMenuView.findViewById(R.id.school);
			tvOnTheWay = (TextView) mMenuView.findViewById(R.id.ontheway);
			
			tvHome.setOnClickListener(itemsOnClick);
			tvCompany.setOnClickListener(itemsOnClick);
			tvSchool.setOnClickListener(itemsOnClick);
			tvOnTheWay.setOnClickListener(itemsOnClick);
		}else{
			mMenuView = inflater.inflate(R.layout.pop_top_store_filter, null);
			tvGuimo = (TextView) mMenuView.findViewById(R.id.pop_scale);
			tvSonghuo = (TextView) mMenuView.findViewById(R.id.pop_speed);
			tvFuwu = (TextView) mMenuView.findViewById(R.id.pop_serve);
			tvJingying = (TextView) mMenuView.findViewById(R.id.pop_manage);
			tvGuimo.setOnClickListener(itemsOnClick);
			tvSonghuo.setOnClickListener(itemsOnClick);
			tvFuwu.setOnClickListener(itemsOnClick);
			tvJingying.setOnClickListener(itemsOnClick);
		}
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimTop);
		// 实例化一个ColorDrawable颜色为全透明
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 触摸pop_top_layout时销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// The listener is set on mMenuView, so v is always that root view; the popup
				// closes on any touch reaching it only when the root's own id is pop_top_layout.
				// Returning true consumes the touch.
				switch (v.getId()) {
				case R.id.pop_top_layout:
					dismiss();
					break;

				default:
					break;
				}
				return true;
			}
		});
	}

}
