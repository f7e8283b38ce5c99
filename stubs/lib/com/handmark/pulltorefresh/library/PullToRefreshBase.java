/*
 * Stand-in for the pull-to-refresh library, which no registry here serves: a view that holds a
 * scrolling view (getRefreshableView) and calls its listener when that view, already at its top, is
 * pulled down, or, at its end, pulled up. Only the members the app calls, written from its callers
 * (the screens and fragments that show a PullToRefreshListView).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** which pulls refresh: none, only down at the top, or down at the top and up at the end */
	public enum Mode {
		DISABLED, PULL_DOWN_TO_REFRESH, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	/** the pull-down label, which the subclass puts at the top of its view; the pull-up one is below it */
	protected final TextView header;
	private final TextView footer;
	private final int touchSlop, trigger;
	private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
	private OnRefreshListener2<T> listener;
	private float downY;
	/** the label of the pull under way: header (down), footer (up), or none */
	private TextView pulling;
	/** released far enough: the listener was called and onRefreshComplete is awaited */
	private boolean refreshing;

	/** refreshableView is made with the same attributes; its id, padding and background stay with this view */
	protected PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
		super(context, attrs);
		setOrientation(VERTICAL);
		this.refreshableView = refreshableView;
		refreshableView.setId(NO_ID);
		refreshableView.setPadding(0, 0, 0, 0);
		refreshableView.setBackground(null);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		trigger = (int) (60 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	/** hides the labels once the caller has its data */
	public final void onRefreshComplete() {
		refreshing = false;
		show(header, 0, "");
		show(footer, 0, "");
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing) {
			float dy = ev.getY() - downY;
			if (dy > touchSlop && mode != Mode.DISABLED && !refreshableView.canScrollVertically(-1)) {
				pulling = header;
			} else if (dy < -touchSlop && mode == Mode.BOTH && !refreshableView.canScrollVertically(1)) {
				pulling = footer;
			}
		}
		return pulling != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pulling == null) {
			return false;
		}
		int distance = (int) Math.abs(ev.getY() - downY);
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE) {
			show(pulling, Math.min(distance / 2, trigger),
					distance < trigger ? (pulling == header ? "下拉刷新" : "上拉加载更多") : "松开刷新");
		} else if (action == MotionEvent.ACTION_UP && distance >= trigger && listener != null) {
			TextView label = pulling;
			pulling = null;
			refreshing = true;
			show(label, trigger, "正在加载...");
			if (label == header) {
				listener.onPullDownToRefresh(this);
			} else {
				listener.onPullUpToRefresh(this);
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			pulling = null;
			onRefreshComplete();
		}
		return true;
	}

	/** a label of height 0 is hidden */
	private static void show(TextView label, int height, String text) {
		label.getLayoutParams().height = height;
		label.setText(text);
		label.requestLayout();
	}
}
