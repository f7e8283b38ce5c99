/*
 * A ScrollView that passes only its new vertical offset to a single listener after each scroll
 * change. The horizontal offset and the previous values are not passed on.
 */
package com.torbemex.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 把每次滚动后的纵向位置报给OnScrollListener的ScrollView(用来让标签栏悬停)
 */
public class MyScrollView extends ScrollView {

	private OnScrollListener onScrollListener;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The listener is optional; with none set, the view behaves like a plain ScrollView.
		if (onScrollListener != null) {
			onScrollListener.onScroll(t);
		}
	}

	/**
	 * 滚动的回调接口
	 */
	public interface OnScrollListener {
		/**
		 * @param scrollY 已经滚动的纵向距离
		 */
		void onScroll(int scrollY);
	}
}
