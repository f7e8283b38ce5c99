/*
 * A root layout that scrolls its own content up by at most the title view's height, which slides
 * the title off the top and back again. scrollTitle clamps the scroll offset to the range from 0
 * to the title height and returns how far it actually moved. The two state checks compare the same
 * offset with those two bounds.
 */
package com.torbemex.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 店铺页的根布局：最上面是标题栏(setTittleView)，往上滑内容时标题栏跟着滑出屏幕，往下滑时再滑回来。
 * 滑动由ScrollerLiner交给scrollTitle
 */
public class RootLiner extends LinearLayout {

	private View tittleView;

	public RootLiner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTittleView(View tittleView) {
		this.tittleView = tittleView;
	}

	/**
	 * 按dy移动标题栏，dy为正时往上收起。标题栏只在完全显示和完全收起之间移动
	 *
	 * @return 实际移动的距离
	 */
	public int scrollTitle(int dy) {
		if (tittleView == null) {
			return 0;
		}
		int max = tittleView.getHeight();
		// For example, with a 120-tall title, scrollY 100 and dy 50, the target is clamped to 120
		// and the method returns 20.
		int target = Math.max(0, Math.min(max, getScrollY() + dy));
		int moved = target - getScrollY();
		if (moved != 0) {
			scrollTo(0, target);
		}
		return moved;
	}

	/** 标题栏已完全收起 */
	public boolean isTitleHidden() {
		// False while no title view is set.
		return tittleView != null && getScrollY() >= tittleView.getHeight();
	}

	/** 标题栏完全显示 */
	public boolean isTitleShown() {
		return getScrollY() <= 0;
	}
}
