/*
 * Shows a ViewPager of images that moves on by itself every CYCLE_DELAY milliseconds, with a row
 * of dots over its bottom edge marking the current page. setImageResources copies the entries,
 * builds one dot per entry, installs a new adapter and starts the cycle, and the adapter asks the
 * listener to load each page's image and reports clicks to it. A self-reposting Runnable on a
 * main-looper Handler drives the cycle, and isCycling decides whether it posts again. The
 * page-change listener repaints the dots after both swipes and automatic moves.
 */
package com.torbemex.user.ScrollPic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;


import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播图：图片自动轮流显示，底部的小圆点标出当前的一张，点击图片交给ImageCycleViewListener。
 * 图片由listener的displayImage加载
 */
public class ImageCycleView extends FrameLayout {

	/**
	 * Milliseconds between automatic moves, and also the wait before the first move after a start.
	 */
	private static final long CYCLE_DELAY = 3000;

	private ViewPager mViewPager;
	private LinearLayout mGroup;// 小圆点
	private List<ADInfo> mInfos = new ArrayList<ADInfo>();
	private ImageCycleViewListener mListener;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean isCycling = false;

	/**
	 * With 4 entries on page 3 this moves to (3+1)%4 = 0, wrapping back to the first page; with
	 * zero or one entry it moves nothing but still reposts while cycling.
	 */
	private Runnable mCycleTask = new Runnable() {
		@Override
		public void run() {
			if (mInfos.size() > 1) {
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mInfos.size());
			}
			if (isCycling) {
				mHandler.postDelayed(this, CYCLE_DELAY);
			}
		}
	};

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mGroup = new LinearLayout(context);
		mGroup.setGravity(Gravity.CENTER);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM);
		lp.bottomMargin = dip(6);
		// Added after the pager, so the dot row draws on top of the images.
		addView(mGroup, lp);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setDot(position);
			}
		});
	}

	/**
	 * 设置要显示的广告，重新生成图片和小圆点，从第一张开始
	 */
	public void setImageResources(List<ADInfo> infoList, ImageCycleViewListener listener) {
		mListener = listener;
		// Copying keeps later changes to the caller's list from altering the count the adapter
		// reports.
		mInfos = new ArrayList<ADInfo>(infoList);
		mGroup.removeAllViews();
		for (int i = 0; i < mInfos.size(); i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dip(7), dip(7));
			lp.leftMargin = lp.rightMargin = dip(3);
			mGroup.addView(dot, lp);
		}
		// A fresh adapter makes the pager rebuild its pages from the new list, and the dots are
		// reset to page 0 to match.
		mViewPager.setAdapter(new CyclePagerAdapter());
		setDot(0);
		startImageCycle();
	}

	/** 开始(或继续)自动轮播 */
	public void startImageCycle() {
		// Cancelling first keeps repeated starts from stacking several pending posts of the same
		// task.
		pushImageCycle();
		isCycling = true;
		mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
	}

	/** 暂停自动轮播 */
	public void pushImageCycle() {
		isCycling = false;
		mHandler.removeCallbacks(mCycleTask);
	}

	private void setDot(int position) {
		for (int i = 0; i < mGroup.getChildCount(); i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == position ? Color.parseColor("#ff9900") : Color.parseColor("#aaffffff"));
			mGroup.getChildAt(i).setBackgroundDrawable(dot);
		}
	}

	private int dip(int dp) {
		// Rounds dp to whole pixels: 7 dp at density 1.5 gives 10.5 + 0.5 = 11 px.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	private class CyclePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mInfos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by the ImageView itself, which is what instantiateItem returns.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						// position is fixed when the page is built, and the entry is read from the
						// current list at click time.
						mListener.onImageClick(mInfos.get(position), position, imageView);
					}
				}
			});
			container.addView(imageView);
			// Image loading is left to the listener; without one the page shows no image.
			if (mListener != null) {
				mListener.displayImage(mInfos.get(position).getUrl(), imageView);
			}
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 * 轮播图的回调
	 */
	public interface ImageCycleViewListener {
		/** 加载图片 */
		void displayImage(String imageURL, ImageView imageView);

		/** 点击了一张图片 */
		void onImageClick(ADInfo info, int position, View imageView);
	}
}
