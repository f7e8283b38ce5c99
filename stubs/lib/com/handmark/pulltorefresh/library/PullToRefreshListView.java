/*
 * Stand-in for the pull-to-refresh library, which no registry here serves (see PullToRefreshBase):
 * a ListView that refreshes when pulled. Its pull-down label is the list's header row, so item
 * positions count from 1, as the callers' item clicks expect.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs, new ListView(context, attrs));
		// a list measures a row of height 0 by its content, so the label sits in a row that wraps it
		FrameLayout row = new FrameLayout(context);
		row.addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		getRefreshableView().addHeaderView(row, null, false);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
