/*
 * Shows a full-screen popup that slides in from the bottom, with cancel, album and camera text
 * options. All three report to one listener supplied by the caller, which must tell them apart by
 * view id. Releasing a touch above the top of pop_ln dismisses the popup.
 */
package com.torbemex.user.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torbemex.user.R;

public abstract class PopWindowPhoto extends PopupWindow {

	private View mMenuView;
	private TextView tvCancle,tvXiangce,tvXiangji;

	public PopWindowPhoto(Activity context,View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 实例化布局
		mMenuView = inflater.inflate(R.layout.pop_photo, null);
		 tvCancle = (TextView) mMenuView.findViewById(R.id.tv_cancle);
		 tvXiangce = (TextView) mMenuView.findViewById(R.id.tv_xiangce);
		 tvXiangji = (TextView) mMenuView.findViewById(R.id.tv_xiangji);
		// The cancel view only forwards to the caller, so the caller's listener decides whether
		// that press also dismisses the popup.
		tvCancle.setOnClickListener(itemsOnClick);
		tvXiangji.setOnClickListener(itemsOnClick);
		tvXiangce.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(android.R.color.black);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// The root view consumes every touch by returning true. A release above pop_ln, the
			// area outside the option panel, calls dismiss.
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView
						.findViewById(R.id.pop_ln).getTop();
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
