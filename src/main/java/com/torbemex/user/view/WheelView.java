/*
 * A vertical picker that draws the adapter's items in a column around a tinted middle band, with
 * the current item in bold and followed by the label. Touches go to a GestureDetector. A drag
 * feeds pixel deltas straight into doScroll. A fling starts a Scroller, and flingTask reposts
 * itself to feed the scroller's movement into doScroll. doScroll keeps scrollingOffset under one
 * row by moving currentItem, and justify snaps off what is left. startScrolling and justify share
 * isScrollingPerformed, so onScrollingFinished is only sent after onScrollingStarted, and each is
 * sent once per scroll.
 */
package com.torbemex.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * Numeric wheel view: shows VISIBLE_ITEMS items of the adapter, the current one in the middle
 * band with the label after it. Dragging or flinging scrolls the items; when the wheel stops it
 * snaps to the nearest item and tells the scrolling listeners.
 */
public class WheelView extends View {

	/**
	 * Sets the measured height to 5 rows. onDraw draws VISIBLE_ITEMS / 2 + 1 = 3 rows on each side
	 * of the middle, one more than fit, so a row sliding in during a scroll is already drawn.
	 */
	private static final int VISIBLE_ITEMS = 5;
	/**
	 * Scaled by screen density. Rows are twice the text size, so at density 2 the text is 36 px
	 * and each row is 72 px.
	 */
	private static final int TEXT_SIZE_DP = 18;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private String label;
	private boolean isCyclic = false;
	/**
	 * Called in the order they were added; adding the same listener twice calls it twice.
	 */
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	private Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint bandPaint = new Paint();

	/**
	 * Positive values move the rows down, since onDraw adds it to every row's y. doScroll keeps it
	 * strictly under one row height.
	 */
	private int scrollingOffset;// 当前项偏离中间的像素
	/**
	 * Set by startScrolling and cleared by justify; onDown only stops a fling while it is set.
	 */
	private boolean isScrollingPerformed;
	/**
	 * Scroller y seen on the previous flingTask run. onFling resets it to 0 because every fling
	 * starts at y = 0.
	 */
	private int lastScrollY;
	private Scroller scroller;
	private GestureDetector gestureDetector;

	/**
	 * Long press is turned off so that holding a finger still and then moving it still yields
	 * scroll events instead of ending the gesture.
	 */
	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converts the dp text size to pixels for this screen.
		float density = getResources().getDisplayMetrics().density;
		itemPaint.setTextSize(TEXT_SIZE_DP * density);
		itemPaint.setColor(Color.parseColor("#999999"));
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setTextSize(TEXT_SIZE_DP * density);
		valuePaint.setColor(Color.parseColor("#333333"));
		valuePaint.setFakeBoldText(true);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		bandPaint.setColor(Color.parseColor("#22ff9900"));
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Clamps a position the new adapter doesn't have to its last item. For example, 30 with a
		// 28-item adapter becomes 27; an empty adapter gives max(0, -1) = 0.
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		invalidate();
	}

	/** 当前项后面显示的文字，如"年" */
	public void setLabel(String newLabel) {
		label = newLabel;
		invalidate();
	}

	/** 为true时滚过最后一项接着显示第一项 */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Only moves the current item. scrollingOffset is left as it is and no listener is told.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Java's % keeps the sign of the dividend, so adding count and taking % again maps
			// negatives into range. With count 12, -1 gives 11 and 25 gives 1.
			index = ((index % count) + count) % count;
		}
		currentItem = index;
		invalidate();
	}

	/**
	 * Measuring, drawing, scrolling and snapping all use this one value, so changing it rescales
	 * all of them together.
	 */
	private int getItemHeight() {
		return (int) (itemPaint.getTextSize() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for 5 text sizes of width and 5 rows of height; resolveSize gives way to an exact
		// or at-most size from the parent.
		int width = resolveSize((int) (itemPaint.getTextSize() * 5), widthMeasureSpec);
		int height = resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		int centerY = getHeight() / 2;
		// The band is drawn before the empty check, so it shows even with no items, and it lies
		// under the text.
		canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, bandPaint);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// ascent is negative and descent positive, so half their negated sum moves the baseline
		// down enough to centre the glyphs on the row's middle.
		float textOffset = -(itemPaint.descent() + itemPaint.ascent()) / 2;
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = getItemText(currentItem + i);
			// Past either end of a non-cyclic list getItemText gives null, and that row stays
			// blank.
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollingOffset + textOffset;
			if (i == 0) {
				canvas.drawText(label != null ? text + label : text, getWidth() / 2f, y, valuePaint);
			} else {
				canvas.drawText(text, getWidth() / 2f, y, itemPaint);
			}
		}
	}

	/**
	 * onDraw calls this only after checking that the adapter exists and has items.
	 */
	private String getItemText(int index) {
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return null;
			}
			index = ((index % count) + count) % count;
		}
		return adapter.getItem(index);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events are still consumed with no adapter, so touches don't fall through to the views
		// below.
		if (adapter == null) {
			return true;
		}
		// After a fling the detector reports the up event as handled, and flingTask snaps once the
		// scroller stops. After a plain drag or a tap it does not, so the wheel snaps at once.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	/**
	 * 按像素滚动：偏离超过一项的高度就换到相邻的一项
	 */
	private void doScroll(int delta) {
		// Example with 72 px rows at item 5 and offset 0: a delta of +150 gives offset 150 and
		// count 2, so pos is 3 and 150 - 144 = 6 px remain. Dragging down moves to earlier items.
		scrollingOffset += delta;
		int itemHeight = getItemHeight();
		// Integer division truncates toward zero, so what is left keeps the offset's sign and
		// stays below one row.
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		int itemsCount = adapter.getItemsCount();
		if (isCyclic && itemsCount > 0) {
			pos = ((pos % itemsCount) + itemsCount) % itemsCount;
		} else if (pos < 0) {
			// Non-cyclic clamp at the top. From item 1, a delta of +150 would give pos -1, so only
			// 1 row is consumed and the 78 px left are zeroed below.
			count = currentItem;
			pos = 0;
		} else if (pos >= itemsCount) {
			// Here count is negative: it counts only the rows up to the last item.
			count = currentItem - itemsCount + 1;
			pos = itemsCount - 1;
		}
		int offset = scrollingOffset;
		if (pos != currentItem) {
			currentItem = pos;
		}
		scrollingOffset = offset - count * itemHeight;
		// Stops a non-cyclic wheel from being pulled past its first or last item.
		if (!isCyclic && ((pos == 0 && scrollingOffset > 0)
				|| (pos == itemsCount - 1 && scrollingOffset < 0))) {
			scrollingOffset = 0;
		}
		invalidate();
	}

	private void startScrolling() {
		// onScroll arrives many times per drag; the flag makes onScrollingStarted fire once.
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/**
	 * 停下时把偏离的部分滚回，对齐到最近的一项，然后通知滚动结束
	 */
	private void justify() {
		// Stops any running fling so the scroller cannot move the wheel after the snap.
		scroller.forceFinished(true);
		int itemHeight = getItemHeight();
		int offset = scrollingOffset;
		// More than half a row off snaps to the neighbour. With 72 px rows and offset -50, offset
		// becomes 22, doScroll(-22) reaches -72, and the wheel moves on one item. With offset -20,
		// doScroll(20) just returns it to 0.
		if (Math.abs(offset) > itemHeight / 2) {
			offset += offset < 0 ? itemHeight : -itemHeight;
		}
		doScroll(-offset);
		// Makes the wheel rest exactly on a row whatever the clamps in doScroll left.
		scrollingOffset = 0;
		invalidate();
		// A tap that never scrolled sends no finished event.
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}

	private Runnable flingTask = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				int currY = scroller.getCurrY();
				// The fling runs with the negated finger velocity, so last minus current gives the
				// finger's direction, the same sign as onScroll's -distanceY.
				int delta = lastScrollY - currY;
				lastScrollY = currY;
				if (delta != 0) {
					doScroll(delta);
				}
				if (scroller.isFinished()) {
					justify();
				} else {
					// Reposts itself until the scroller finishes; each branch that ends the fling
					// goes through justify.
					post(this);
				}
			} else {
				justify();
			}
		}
	};

	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// A touch during a fling stops it where it is. Returning true keeps the detector
			// delivering the rest of the gesture.
			if (isScrollingPerformed) {
				scroller.forceFinished(true);
				removeCallbacks(flingTask);
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			// distanceY is the old y minus the new, so negating it makes a downward drag a
			// positive offset.
			doScroll((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			startScrolling();
			lastScrollY = 0;
			// The y limits are Integer.MIN_VALUE + 1 and Integer.MAX_VALUE, so the fling is never
			// cut short by a bound; the wheel's own clamps apply in doScroll.
			scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
			// Drops any pending run so only one fling loop is active.
			removeCallbacks(flingTask);
			post(flingTask);
			return true;
		}
	};
}
