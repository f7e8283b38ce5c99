package com.torbemex.user.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torbemex.user.R;

/**
 * 加入购物车的动画：一个小球从点击的控件飞到购物车控件，落下后消失
 */
public class AddShopcartAnim {

	private Context context;
	private View startView;
	private View endView;

	public AddShopcartAnim(Context context, View startView, View endView) {
		this.context = context;
		this.startView = startView;
		this.endView = endView;
	}

	/**
	 * 开始动画。小球放在界面最上层，起点和终点都按屏幕坐标算
	 */
	public void setAnim() {
		if (!(context instanceof Activity) || endView == null) {
			return;
		}
		final ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView();
		int[] rootLocation = new int[2];
		int[] start = new int[2];
		int[] end = new int[2];
		root.getLocationInWindow(rootLocation);
		startView.getLocationInWindow(start);
		endView.getLocationInWindow(end);

		final ImageView ball = new ImageView(context);
		ball.setImageResource(R.drawable.shopcart_ball);
		int size = (int) (16 * context.getResources().getDisplayMetrics().density);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
		lp.leftMargin = start[0] - rootLocation[0] + startView.getWidth() / 2 - size / 2;
		lp.topMargin = start[1] - rootLocation[1] + startView.getHeight() / 2 - size / 2;
		root.addView(ball, lp);

		int endX = end[0] - start[0] + endView.getWidth() / 2 - startView.getWidth() / 2;
		int endY = end[1] - start[1] + endView.getHeight() / 2 - startView.getHeight() / 2;
		// 横向匀速、纵向加速，画出一条抛物线
		TranslateAnimation translateX = new TranslateAnimation(0, endX, 0, 0);
		translateX.setInterpolator(new LinearInterpolator());
		TranslateAnimation translateY = new TranslateAnimation(0, 0, 0, endY);
		translateY.setInterpolator(new AccelerateInterpolator());
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateY);
		set.addAnimation(translateX);
		set.setDuration(600);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				ball.setVisibility(View.GONE);
				root.post(new Runnable() {
					@Override
					public void run() {
						root.removeView(ball);
					}
				});
			}
		});
		ball.startAnimation(set);
	}
}
