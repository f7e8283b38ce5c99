/*
 * Draws a gray ring with a colored arc over it, sweeping clockwise from the top by progress/max of
 * a full turn. All sizes are taken from the view's current size at each draw. setMax and
 * setProgress are synchronized, and setProgress redraws through postInvalidate, which can be
 * called off the UI thread.
 */
package com.torbemex.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条(启动页的倒计时)：灰色圆环上按进度画一段彩色圆弧。setProgress可以在子线程调用
 */
public class RoundProgressBar extends View {

	private Paint paint = new Paint();
	private RectF oval = new RectF();
	private int roundColor = Color.parseColor("#cccccc");// 圆环的颜色
	private int roundProgressColor = Color.parseColor("#ff9900");// 进度的颜色
	private int max = 100;
	private int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The ring is 1/12 of the smaller side thick, and at least 2 px.
		float roundWidth = Math.max(2, Math.min(getWidth(), getHeight()) / 12f);
		float centre = getWidth() / 2f;
		// The radius is reduced by half the stroke width so the stroke stays inside the view. For
		// example, 120×120 gives a stroke of 10 and a radius of 55, which puts the outer edge at
		// 60.
		float radius = Math.min(getWidth(), getHeight()) / 2f - roundWidth / 2;
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(centre, getHeight() / 2f, radius, paint);
		paint.setColor(roundProgressColor);
		oval.set(centre - radius, getHeight() / 2f - radius, centre + radius,
				getHeight() / 2f + radius);
		// -90 degrees starts the arc at the top; for example, progress 25 of 100 sweeps 90
		// degrees.
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
	}

	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	/**
	 * 进度超过max时按max画
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		// Clamped to the current max; negative values are rejected above.
		this.progress = Math.min(progress, max);
		postInvalidate();
	}
}
