/*
 * Stand-in for the pull-load-more library, which no registry here serves: a RecyclerView in a
 * SwipeRefreshLayout that calls onRefresh when pulled down and onLoadMore when scrolled to its end,
 * showing a footer text while more loads. Only what InformaticaListFragment calls.
 */
package com.wuxiaolong.pullloadmorerecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PullLoadMoreRecyclerView extends LinearLayout {

	public interface PullLoadMoreListener {
		void onRefresh();

		void onLoadMore();
	}

	private final SwipeRefreshLayout swipe;
	private final RecyclerView recyclerView;
	private final TextView footer;
	private PullLoadMoreListener listener;
	private boolean loadingMore;

	public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		swipe = new SwipeRefreshLayout(context);
		recyclerView = new RecyclerView(context);
		swipe.addView(recyclerView);
		addView(swipe, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		footer.setPadding(pad, pad, pad, pad);
		footer.setVisibility(GONE);
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (listener != null && !loadingMore) {
					listener.onRefresh();
				} else {
					swipe.setRefreshing(false);
				}
			}
		});
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView view, int dx, int dy) {
				if (dy > 0 && !view.canScrollVertically(1) && listener != null && !loadingMore
						&& !swipe.isRefreshing()) {
					loadingMore = true;
					footer.setVisibility(VISIBLE);
					listener.onLoadMore();
				}
			}
		});
	}

	/** rows one below the other */
	public void setLinearLayout() {
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
	}

	public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
		recyclerView.addItemDecoration(decoration);
	}

	public void setAdapter(RecyclerView.Adapter adapter) {
		recyclerView.setAdapter(adapter);
	}

	/** what the footer says while more loads */
	public void setFooterViewText(CharSequence text) {
		footer.setText(text);
	}

	public void setColorSchemeResources(int... colorResIds) {
		swipe.setColorSchemeResources(colorResIds);
	}

	public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
		this.listener = listener;
	}

	/** ends the refresh or load-more under way, once the caller has its data */
	public void setPullLoadMoreCompleted() {
		swipe.setRefreshing(false);
		loadingMore = false;
		footer.setVisibility(GONE);
	}
}
