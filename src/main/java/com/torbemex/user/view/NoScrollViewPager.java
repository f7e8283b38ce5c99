/*
 * A ViewPager that takes no part in touch handling: swipes are neither intercepted nor handled, so
 * pages change only through setCurrentItem. The one-argument setCurrentItem always switches pages
 * without animation.
 */
package com.torbemex.user.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能用手指滑动翻页的ViewPager，只能由setCurrentItem翻页
 */
public class NoScrollViewPager extends ViewPager {

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false from both touch methods leaves the gesture to the page content and the
		// parents.
		return false;
	}

	@Override
	public void setCurrentItem(int item) {
		// 不要翻页动画
		super.setCurrentItem(item, false);
	}
}
