/*
 * Stand-in for the banner library, which no registry here serves: a strip of images that turns to
 * the next one every few seconds, loads each image through the given loader, shows a dot per image
 * and reports a tap with the image's position. Only the members the app calls, written from its
 * callers (FindFragment, FindFragmentNew, IntegralCostActivity, TheYellowPageActivity).
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

	private final ViewPager pager;
	private final LinearLayout dots;
	private List<?> images = new ArrayList<Object>();
	private ImageLoader imageLoader;
	private OnBannerListener listener;
	private int delayTime = 3000;
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
			postDelayed(this, delayTime);
		}
	};

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dots = new LinearLayout(context);
		int gap = dp(4);
		dots.setPadding(gap, gap, gap, gap);
		dots.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markDot(position);
			}
		});
	}

	/** 0 shows no dots; any other style (the callers give 1) a dot per image */
	public void setBannerStyle(int style) {
		dots.setVisibility(style == 0 ? GONE : VISIBLE);
	}

	/** where the dots sit: 5 left, 6 (the callers' value) in the middle, 7 right */
	public void setIndicatorGravity(int gravity) {
		dots.setGravity(gravity == 5 ? Gravity.LEFT : gravity == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
	}

	public void setBannerAnimation(Transformer transformer) {
		pager.setPageTransformer(true, transformer);
	}

	/** milliseconds between two turns */
	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	public void setImages(List<?> images) {
		this.images = images;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public void setOnBannerListener(OnBannerListener listener) {
		this.listener = listener;
	}

	/** shows the images given to setImages, from the first, and turns them */
	public void start() {
		pager.setAdapter(new Pages(new ArrayList<Object>(images)));
		dots.removeAllViews();
		for (int i = 0; i < images.size(); i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
			params.setMargins(dp(3), 0, dp(3), 0);
			dots.addView(dot, params);
		}
		markDot(0);
		startAutoPlay();
	}

	public void startAutoPlay() {
		removeCallbacks(next);
		if (pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
			postDelayed(next, delayTime);
		}
	}

	public void stopAutoPlay() {
		removeCallbacks(next);
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAutoPlay();
		super.onDetachedFromWindow();
	}

	/** the shown image's dot is white, the others grey */
	private void markDot(int position) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			GradientDrawable round = new GradientDrawable();
			round.setShape(GradientDrawable.OVAL);
			round.setColor(i == position ? Color.WHITE : 0x88888888);
			dots.getChildAt(i).setBackground(round);
		}
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	private class Pages extends PagerAdapter {

		private final List<Object> shown;

		Pages(List<Object> shown) {
			this.shown = shown;
		}

		@Override
		public int getCount() {
			return shown.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLoader.displayImage(getContext(), shown.get(position), image);
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.OnBannerClick(position);
					}
				}
			});
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
