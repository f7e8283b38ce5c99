/*
 * A GridView that measures all of its rows and lets the user reorder items by long-pressing and
 * dragging. A long press on an item whose adapter entry is in manage mode snapshots the cell into
 * a bitmap and records its position. Each move over a different cell calls the adapter's exchange,
 * and the drag then follows the item to its new position. Lifting or cancelling ends the drag. The
 * touch point is kept by both touch callbacks, so startDrag can compute where the finger grabbed
 * the cell, and dispatchDraw paints the bitmap over the children at that offset.
 */
package com.torbemex.user.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.torbemex.user.adapter.FunctionCataMineAdapter;

/**
 * 我的功能表格(放在ScrollView里，按全部行的高度测量)：管理状态下长按一项可拖动排序，
 * 手指经过别的位置时与它交换(FunctionCataMineAdapter.exchange)，拖动中的那一格空着，
 * 一张它的图跟着手指走
 */
public class GridViewForFunctionCata extends GridView {

	/**
	 * INVALID_POSITION means no drag is running; onTouchEvent uses it to choose between normal
	 * grid handling and drag handling.
	 */
	private int dragPosition = AdapterView.INVALID_POSITION;// 拖动中的项现在的位置
	private Bitmap dragBitmap;// 跟着手指的图
	private int offsetX, offsetY;// 手指在那一格里的位置
	/**
	 * The last touch point in grid coordinates, updated on the events that pass through here.
	 */
	private int touchX, touchY;

	public GridViewForFunctionCata(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter must be a FunctionCataMineAdapter, or this cast throws.
				FunctionCataMineAdapter adapter = (FunctionCataMineAdapter) getAdapter();
				// 只有管理状态下可以拖动
				if (!adapter.getItem(position).isManage()) {
					return false;
				}
				startDrag(view, position);
				return true;
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A very large AT_MOST height lets the grid measure every row. The shift by two keeps the
		// size clear of the top two bits, which a measure spec uses for the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Stored on ACTION_DOWN because the long-press callback carries no coordinates;
			// startDrag reads them to compute the grab offset.
			touchX = (int) ev.getX();
			touchY = (int) ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	private void startDrag(View view, int position) {
		// Math.max(1, …) keeps createBitmap from receiving a zero width or height.
		dragBitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(dragBitmap));
		// For example, a touch at (130, 75) in a cell whose left and top are (100, 50) gives an
		// offset of (30, 25). The image is then drawn at the touch point minus (30, 25), so the
		// same spot stays under the finger.
		offsetX = touchX - view.getLeft();
		offsetY = touchY - view.getTop();
		dragPosition = position;
		// 外面的ScrollView不要抢走拖动
		if (getParent() != null) {
			// From here on, ancestors stop intercepting this gesture, so the drag keeps receiving
			// moves.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		FunctionCataMineAdapter adapter = (FunctionCataMineAdapter) getAdapter();
		// Passes the drag state to the adapter; stopDrag later calls the same two methods with
		// true and -1.
		adapter.setShowDropItem(false);
		adapter.setRemove(position);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without a drag, the touch point is still tracked and the grid scrolls and clicks as
		// usual.
		if (dragPosition == AdapterView.INVALID_POSITION) {
			touchX = (int) ev.getX();
			touchY = (int) ev.getY();
			return super.onTouchEvent(ev);
		}
		touchX = (int) ev.getX();
		touchY = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			onMove(touchX, touchY);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			break;
		default:
			break;
		}
		// While dragging, every event is consumed, so the grid's own scroll and click handling
		// never sees it.
		return true;
	}

	/** 手指到了另一项上就和它交换位置 */
	private void onMove(int x, int y) {
		// pointToPosition gives INVALID_POSITION over gaps and outside items; those points and the
		// dragged item's own cell are ignored.
		int position = pointToPosition(x, y);
		if (position == AdapterView.INVALID_POSITION || position == dragPosition) {
			return;
		}
		FunctionCataMineAdapter adapter = (FunctionCataMineAdapter) getAdapter();
		adapter.exchange(dragPosition, position);
		// dragPosition moves with the item, so the next exchange starts from where it now sits.
		dragPosition = position;
		adapter.setRemove(position);
	}

	private void stopDrag() {
		dragPosition = AdapterView.INVALID_POSITION;
		// Clearing the bitmap stops dispatchDraw from painting the floating image.
		dragBitmap = null;
		FunctionCataMineAdapter adapter = (FunctionCataMineAdapter) getAdapter();
		adapter.setShowDropItem(true);
		adapter.setRemove(-1);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragBitmap != null) {
			// Drawn after the children, so it appears above the grid.
			canvas.drawBitmap(dragBitmap, touchX - offsetX, touchY - offsetY, null);
		}
	}
}
