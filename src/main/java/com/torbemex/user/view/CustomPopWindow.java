package com.torbemex.user.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 用PopupWindowBuilder搭起来的弹出窗口，可在弹出时把背景调暗，关闭时恢复
 */
public class CustomPopWindow {

	private Context mContext;
	private View mContentView;
	private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int mAnimationStyle = -1;
	private boolean mIsOutside = true;
	private boolean isBackgroundDark = false;
	private float mBackgroundDrakValue = 0;
	private PopupWindow mPopupWindow;
	private Window mWindow;

	private CustomPopWindow(Context context) {
		mContext = context;
	}

	private PopupWindow build() {
		mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
		if (mAnimationStyle != -1) {
			mPopupWindow.setAnimationStyle(mAnimationStyle);
		}
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(mIsOutside);
		// 有背景时点外面和返回键才能关闭
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				dissmiss();
			}
		});
		return mPopupWindow;
	}

	public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
		if (isBackgroundDark && mContext instanceof Activity) {
			mWindow = ((Activity) mContext).getWindow();
			WindowManager.LayoutParams params = mWindow.getAttributes();
			params.alpha = mBackgroundDrakValue;
			mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			mWindow.setAttributes(params);
		}
		mPopupWindow.showAtLocation(parent, gravity, x, y);
		return this;
	}

	/**
	 * 关闭窗口并恢复背景亮度
	 */
	public void dissmiss() {
		if (mWindow != null) {
			WindowManager.LayoutParams params = mWindow.getAttributes();
			params.alpha = 1.0f;
			mWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			mWindow.setAttributes(params);
			mWindow = null;
		}
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	public static class PopupWindowBuilder {
		private CustomPopWindow mCustomPopWindow;

		public PopupWindowBuilder(Context context) {
			mCustomPopWindow = new CustomPopWindow(context);
		}

		public PopupWindowBuilder size(int width, int height) {
			mCustomPopWindow.mWidth = width;
			mCustomPopWindow.mHeight = height;
			return this;
		}

		public PopupWindowBuilder setView(View view) {
			mCustomPopWindow.mContentView = view;
			return this;
		}

		public PopupWindowBuilder setAnimationStyle(int animationStyle) {
			mCustomPopWindow.mAnimationStyle = animationStyle;
			return this;
		}

		public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
			mCustomPopWindow.mIsOutside = touchable;
			return this;
		}

		/** 弹出时背景是否变暗 */
		public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
			mCustomPopWindow.isBackgroundDark = isDark;
			return this;
		}

		/** 变暗时背景的亮度，0到1 */
		public PopupWindowBuilder setBgDarkAlpha(float darkValue) {
			mCustomPopWindow.mBackgroundDrakValue = darkValue;
			return this;
		}

		public CustomPopWindow create() {
			mCustomPopWindow.build();
			return mCustomPopWindow;
		}
	}
}
