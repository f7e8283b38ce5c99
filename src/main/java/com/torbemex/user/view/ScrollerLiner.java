/*
 * A content layout that turns vertical drags into moving the RootLiner header's title. Once a drag
 * passes the touch slop, onInterceptTouchEvent takes it if it moves up while the title is not
 * fully hidden. It also takes a downward drag if the title is not fully shown and no child under
 * the finger can still scroll up. After that, onTouchEvent passes each move's distance to
 * scrollTitle. Until setHeader is called, nothing is intercepted or handled.
 */
package com.torbemex.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 店铺页的内容区：竖着拖动时先让头部(RootLiner)收起或放出标题栏，
 * 标题栏收起后往上拖、或者手指下面的列表还能往上滚时，拖动照常交给里面的列表
 */
public class ScrollerLiner extends LinearLayout {

	private RootLiner header;
	private float lastY;
	private float downY;
	private int touchSlop;

	public ScrollerLiner(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setHeader(RootLiner header) {
		this.header = header;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (header == null) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// downY is the start point for the slop test; lastY is the reference for move deltas.
			downY = lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Measured from the down point, not from the previous move.
			float dy = ev.getY() - downY;
			if (Math.abs(dy) > touchSlop) {
				// Resetting lastY at the point of interception keeps the first scrollTitle call
				// from jumping by the slop distance.
				lastY = ev.getY();
				if (dy < 0) {// 往上拖：标题栏还没收起时由这里处理
					return !header.isTitleHidden();
				}
				// 往下拖：里面的列表已经到顶、标题栏又没全出来时由这里处理
				return !header.isTitleShown()
						&& !canChildScrollUp(this, (int) ev.getX(), (int) ev.getY());
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (header == null) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			// Claiming DOWN keeps the rest of the gesture coming here when no child took it.
			return true;
		case MotionEvent.ACTION_MOVE:
			// A finger moving up gives a positive distance, which hides the title; for example,
			// lastY 400 and a current y of 370 call scrollTitle(30).
			header.scrollTitle((int) (lastY - ev.getY()));
			lastY = ev.getY();
			return true;
		}
		return true;
	}

	/**
	 * (x, y)处的某个子控件还能往上滚
	 */
	private boolean canChildScrollUp(ViewGroup group, int x, int y) {
		// Children are checked from last to first, so the topmost-drawn child under the point is
		// tried first.
		for (int i = group.getChildCount() - 1; i >= 0; i--) {
			View child = group.getChildAt(i);
			if (child.getVisibility() != VISIBLE || x < child.getLeft() || x >= child.getRight()
					|| y < child.getTop() || y >= child.getBottom()) {
				continue;
			}
			if (child.canScrollVertically(-1)) {
				return true;
			}
			if (child instanceof ViewGroup && canChildScrollUp((ViewGroup) child,
					x - child.getLeft() + child.getScrollX(), y - child.getTop() + child.getScrollY())) {
				return true;
			}
		}
		return false;
	}
}
