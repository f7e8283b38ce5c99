/*
 * Stand-in for the swipe-menu list library, which no registry here serves (see SwipeMenuListView):
 * one button of a row's menu.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;

public class SwipeMenuItem {

	int background, width;
	String title;
	int titleSize = 16, titleColor = Color.BLACK;

	public SwipeMenuItem(Context context) {
	}

	/** a drawable or colour resource */
	public void setBackground(int resId) {
		background = resId;
	}

	/** in pixels */
	public void setWidth(int width) {
		this.width = width;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** in sp */
	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}
}
