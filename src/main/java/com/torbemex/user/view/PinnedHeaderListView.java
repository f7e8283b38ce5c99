/*
 * A ListView that draws the current section's header pinned at its top. It registers itself as its
 * own scroll listener. On each scroll it asks the SectionedBaseAdapter which section holds the
 * first visible row, gets and measures that header, and pushes it upward once the next section's
 * header reaches it. dispatchDraw paints the header over the rows at that offset. A caller's
 * listener is stored separately and called after this work is done.
 */
package com.torbemex.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.torbemex.user.adapter.SectionedBaseAdapter;

/**
 * 组头悬停的分组列表：当前组的组头一直画在列表顶部，下一组的组头上来时把它顶走。
 * mCurrentSection是顶部正在显示的组，在调用方的OnScrollListener收到onScroll之前更新
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Static, so it is shared by every instance and can be read without a reference to the list.
	 */
	public static int mCurrentSection = 0;

	private OnScrollListener mOnScrollListener;
	private SectionedBaseAdapter mAdapter;
	private View mCurrentHeader;
	private int mCurrentHeaderSection = -1;
	private float mHeaderOffset;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Calls super because the overridden setter only stores the caller's listener.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// An adapter that is not a SectionedBaseAdapter turns the pinned header off. The cached
		// header is cleared so that a view from the previous adapter is not reused.
		mAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
		mCurrentHeader = null;
		mCurrentHeaderSection = -1;
		super.setAdapter(adapter);
	}

	/**
	 * 调用方的滚动监听放在这里，由本列表转交
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mOnScrollListener = l;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// With no adapter, an empty adapter or no first row, nothing is pinned.
		if (mAdapter == null || mAdapter.getCount() == 0 || firstVisibleItem < 0) {
			mCurrentHeader = null;
			mHeaderOffset = 0;
		} else {
			int section = mAdapter.getSectionForPosition(firstVisibleItem);
			mCurrentSection = section;
			mCurrentHeader = getSectionHeaderView(section);
			measureHeader();
			mHeaderOffset = 0;
			// 下一行是下一组的组头时，当前组头跟着它往上移
			for (int i = firstVisibleItem + 1; i < firstVisibleItem + visibleItemCount; i++) {
				if (mAdapter.isSectionHeader(i)) {
					View next = getChildAt(i - firstVisibleItem);
					// For example, with a 60-tall header and the next header's top at 40, the
					// offset is -20, so the pinned header slides up by 20. When the next header's
					// top reaches 0, the offset is -60 and the pinned header is fully pushed off.
					if (next != null && next.getTop() < mCurrentHeader.getMeasuredHeight()) {
						mHeaderOffset = next.getTop() - mCurrentHeader.getMeasuredHeight();
					}
					break;
				}
			}
			invalidate();
		}
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	private View getSectionHeaderView(int section) {
		// The cached view is passed back as the convertView only when the section has not changed,
		// so the adapter can reuse it.
		View header = mAdapter.getSectionHeaderView(section,
				section == mCurrentHeaderSection ? mCurrentHeader : null, this);
		mCurrentHeaderSection = section;
		return header;
	}

	private void measureHeader() {
		int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
				MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// A positive fixed layout height is used exactly; otherwise the header is measured at its
		// natural height.
		if (mCurrentHeader.getLayoutParams() != null && mCurrentHeader.getLayoutParams().height > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(mCurrentHeader.getLayoutParams().height,
					MeasureSpec.EXACTLY);
		}
		mCurrentHeader.measure(widthSpec, heightSpec);
		// The header is laid out at the origin; dispatchDraw places it by translating the canvas.
		mCurrentHeader.layout(0, 0, mCurrentHeader.getMeasuredWidth(), mCurrentHeader.getMeasuredHeight());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mAdapter == null || mCurrentHeader == null) {
			return;
		}
		int saveCount = canvas.save();
		// The canvas shifts by the left padding and the push-up offset, and the clip limits
		// painting to the header's height.
		canvas.translate(getPaddingLeft(), mHeaderOffset);
		canvas.clipRect(0, 0, getWidth(), mCurrentHeader.getMeasuredHeight());
		mCurrentHeader.draw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
