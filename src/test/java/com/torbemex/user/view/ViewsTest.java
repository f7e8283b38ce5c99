/*
 * Tests two custom views under Robolectric, each given an exact size before synthetic touch events
 * are fed to it. The SideBar is 270 pixels high for 27 entries, 10 pixels each, so a y position
 * picks an entry; the test checks what the listener receives and what the dialog shows. The
 * ClearEditText is focused and filled, then tapped near its right edge.
 */
package com.torbemex.user.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

	/**
	 * Down time and event time are both now; meta state is 0.
	 */
	private static MotionEvent event(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, x, y, 0);
	}

	/**
	 * EXACTLY specs fix the measured size, then layout at the origin gives the view these bounds,
	 * since a detached view otherwise has none.
	 */
	private static void layout(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}

	/** 按住字母条滑动：每换一个字母报一次，提示框显示它，松手后提示框隐藏 */
	@Test
	public void sideBarReportsTouchedLetter() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SideBar sideBar = new SideBar(activity, null);
		TextView dialog = new TextView(activity);
		sideBar.setTextView(dialog);
		final List<String> letters = new ArrayList<String>();
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				letters.add(s);
			}
		});
		layout(sideBar, 30, 270);// 27个字母，每个10像素高

		// y 5 falls in the first slot, A; y 8 is still A and is not reported again; y 25 is slot
		// 2, C.
		sideBar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 15, 5));
		sideBar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 15, 8));
		sideBar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 15, 25));
		assertEquals("C", dialog.getText().toString());
		assertEquals(View.VISIBLE, dialog.getVisibility());
		// y 265 is slot 26, the last entry, reported as "#".
		sideBar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 15, 265));
		sideBar.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 15, 265));

		assertEquals("[A, C, #]", letters.toString());
		assertEquals(View.INVISIBLE, dialog.getVisibility());
	}

	/** 有焦点有文字时右侧出现删除图标，点它清空文字 */
	@Test
	public void clearEditTextClearsOnIconTap() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ClearEditText edit = new ClearEditText(activity, null);
		activity.setContentView(edit);
		edit.requestFocus();
		edit.setText("北京");
		layout(edit, 400, 80);
		assertEquals(true, edit.getCompoundDrawables()[2] != null);

		// y 40 is the middle of the 80-pixel height; x sits 5 pixels in from the right padding.
		float x = 400 - edit.getPaddingRight() - 5;
		edit.onTouchEvent(event(MotionEvent.ACTION_DOWN, x, 40));
		edit.onTouchEvent(event(MotionEvent.ACTION_UP, x, 40));

		assertEquals("", edit.getText().toString());
		assertEquals(null, edit.getCompoundDrawables()[2]);
	}
}
