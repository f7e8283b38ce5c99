/*
 * Shows a full-screen popup with a head image, a content text and one action label chosen by order
 * state. The sure, close and phone views all report to one caller-supplied listener. Lifting a
 * finger above the top edge of pop_ln dismisses the popup.
 */
package com.torbemex.user.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torbemex.user.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class PopWindowMasterDetail extends PopupWindow {

	private View mMenuView,toTel;
	private TextView tvSure,tvContent;
	private ImageView ivHead,ivClose;

	/**
	 * orderstate must not be null, because equals is called on it. The image is loaded through the
	 * ImageLoader singleton, so imgUrl is resolved asynchronously.
	 */
	public PopWindowMasterDetail(Activity context, View.OnClickListener itemsOnClick, String orderstate,
			String content,String imgUrl) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 实例化布局
		mMenuView = inflater.inflate(R.layout.pop_master_detail, null);
		
		tvSure = (TextView) mMenuView.findViewById(R.id.sure);
		tvContent = (TextView) mMenuView.findViewById(R.id.content);
		ivHead = (ImageView) mMenuView.findViewById(R.id.head_img);
		ivClose = (ImageView) mMenuView.findViewById(R.id.close);
		toTel = mMenuView.findViewById(R.id.to_tel);
		
		ImageLoader.getInstance().displayImage(imgUrl,ivHead);
		
		tvContent.setText(content);
		// Only the exact value "1" selects the call-to-visit label. Any other state shows the
		// order-handled label.
		if(orderstate.equals("1")) {
			tvSure.setText("呼叫上门");
		} else {
			tvSure.setText("订单已处理");
		}
		// tvSure keeps its click listener in both states, so the caller has to check the order
		// state itself before acting on a press.
		tvSure.setOnClickListener(itemsOnClick);
		ivClose.setOnClickListener(itemsOnClick);
		toTel.setOnClickListener(itemsOnClick);
		
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.popwin_anim_style);
		ColorDrawable dw = new ColorDrawable(android.R.color.black);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// The top of pop_ln is the cut-off line. Every touch is consumed, and only a release
			// above that line dismisses the popup.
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
