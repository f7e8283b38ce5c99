/*
 * A horizontal row of title tabs for a ViewPager, with an underline that follows paging.
 * setTabItem builds one TextView per title, each sized as a fraction of the screen width.
 * setViewPager links the pager: its scroll callbacks move the underline and its selection changes
 * recolor the tabs. Tapping a tab asks the pager for that page. mVisibleCount is read both when
 * tabs are built and when the view is sized, so it must be set before either.
 */
package com.torbemex.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * ViewPager上方的标签栏：每个标题一个标签，当前页的标签高亮，下面的指示线跟着翻页移动，
 * 点标签翻到对应的页
 */
public class ViewPagerIndictaor extends LinearLayout {

	private static final int COLOR_NORMAL = Color.parseColor("#666666");
	private static final int COLOR_SELECTED = Color.parseColor("#ff9900");

	/**
	 * The divisor for the tab and underline widths, so it must be positive.
	 */
	private int mVisibleCount = 4;// 一屏显示的标签数
	/**
	 * The width of one tab, derived from the view's own width in onSizeChanged and used for the
	 * underline position.
	 */
	private int mTabWidth;
	private float mTranslationX;
	private Paint mPaint = new Paint();
	private ViewPager mViewPager;

	public ViewPagerIndictaor(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		mPaint.setAntiAlias(true);
		mPaint.setColor(COLOR_SELECTED);
		setWillNotDraw(false);
	}

	public void setVisibleCount(int count) {
		mVisibleCount = count;
	}

	/**
	 * 按标题生成标签
	 */
	public void setTabItem(List<String> titles) {
		removeAllViews();
		for (int i = 0; i < titles.size(); i++) {
			TextView tv = new TextView(getContext());
			LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
			// For example, a 1080 px screen with 4 visible tabs gives 270 px per tab; more titles
			// than that extend past the row.
			lp.width = getScreenWidth() / mVisibleCount;
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setTextColor(COLOR_NORMAL);
			tv.setText(titles.get(i));
			// A final copy of i, so each click listener opens its own page.
			final int index = i;
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mViewPager != null) {
						mViewPager.setCurrentItem(index);
					}
				}
			});
			addView(tv, lp);
		}
	}

	/**
	 * 关联ViewPager并翻到pos页
	 */
	public void setViewPager(ViewPager viewPager, int pos) {
		mViewPager = viewPager;
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				// position plus the fractional offset moves the line continuously; for example, a
				// tab width of 270, position 1 and offset 0.5 give 405 px.
				mTranslationX = mTabWidth * (position + offset);
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				highLight(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		viewPager.setCurrentItem(pos);
		// Highlights pos directly as well, so the starting tab is colored without waiting for a
		// page-selected callback.
		highLight(pos);
	}

	private void highLight(int pos) {
		// Every child is cast to TextView, which holds as long as setTabItem is the only thing
		// that adds children.
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == pos ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Recomputed on every resize, using the visible count at that moment.
		mTabWidth = w / mVisibleCount;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// 标签下面的指示线，宽度是标签的一半
		float lineHeight = 3 * getResources().getDisplayMetrics().density;
		// The underline is half a tab wide and centered, starting a quarter of a tab in; with a
		// 270 px tab it runs from 67.5 to 202.5 inside that tab.
		float left = mTranslationX + mTabWidth / 4f;
		// 3 dp tall along the bottom edge, drawn after the children so it appears over them.
		canvas.drawRect(left, getHeight() - lineHeight, left + mTabWidth / 2f, getHeight(), mPaint);
	}

	private int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}
}
