/*
 * Draws a divider between RecyclerView items using the listDivider drawable from the context's
 * theme. getItemOffsets reserves room for it after each item: below the item in vertical mode, to
 * its right in horizontal mode. onDraw then paints the drawable into that gap for every attached
 * child. When the theme supplies no drawable, both methods return early, so no space is reserved
 * and nothing is drawn.
 */
package com.torbemex.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView的分割线，用系统的listDivider画。orientation取LinearLayoutManager.VERTICAL(1)时在每项下面画横线，
 * HORIZONTAL(0)时在每项右边画竖线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	/**
	 * A one-attribute array, so index 0 of the resulting TypedArray is listDivider.
	 */
	private static final int[] ATTRS = new int[] { android.R.attr.listDivider };
	private Drawable mDivider;
	private int mOrientation;

	public DividerItemDecoration(Context context, int orientation) {
		final TypedArray a = context.obtainStyledAttributes(ATTRS);
		mDivider = a.getDrawable(0);
		// The TypedArray is recycled right after reading; the drawable taken from it stays usable.
		a.recycle();
		// Only the two LinearLayoutManager constants pass, so later branches can treat anything
		// that is not VERTICAL as horizontal.
		if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
			throw new IllegalArgumentException("invalid orientation");
		}
		mOrientation = orientation;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (mDivider == null) {
			return;
		}
		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			if (mOrientation == LinearLayoutManager.VERTICAL) {
				// The line starts just past the child's bottom margin, inside the offset reserved
				// by getItemOffsets, and spans the width inside the padding. For example, bottom
				// 200, margin 8 and divider height 2 draw from 208 to 210.
				final int top = child.getBottom() + params.bottomMargin;
				mDivider.setBounds(parent.getPaddingLeft(), top,
						parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
			} else {
				final int left = child.getRight() + params.rightMargin;
				mDivider.setBounds(left, parent.getPaddingTop(), left + mDivider.getIntrinsicWidth(),
						parent.getHeight() - parent.getPaddingBottom());
			}
			// The same drawable is given new bounds and drawn once per child.
			mDivider.draw(c);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (mDivider == null) {
			return;
		}
		if (mOrientation == LinearLayoutManager.VERTICAL) {
			// Reserves exactly the intrinsic height that onDraw paints.
			outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
		} else {
			outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
		}
	}
}
