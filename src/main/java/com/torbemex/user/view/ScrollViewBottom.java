/*
 * A ScrollView that forwards each scroll change to one optional listener, passing itself along
 * with the new and old offsets.
 */
package com.torbemex.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 把滚动位置报给ScrollViewListener的ScrollView，调用方据此判断是否滑到了底部
 */
public class ScrollViewBottom extends ScrollView {

	private ScrollViewListener scrollViewListener = null;

	public ScrollViewBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		// With no listener set, the view behaves like a plain ScrollView.
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
}
