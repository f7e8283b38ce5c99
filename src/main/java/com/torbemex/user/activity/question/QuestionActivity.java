/*
 * Shows a day's questions one per page in a ViewPager and counts the results. onCreate wires the
 * back button and a page listener that keeps the "n/total" counter in step, then getQuestion sends
 * the user id and community id and, on success, fills the static mList and installs a pager
 * adapter that builds one ReadFragment per position. Each fragment reports a choice through work,
 * which tallies selected and correct answers across the whole of mList. work then either toasts
 * the score or turns to the next page one second later. Pending page turns on mHandler are cleared
 * in onDestroy.
 */
package com.torbemex.user.activity.question;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torbemex.user.R;
import com.torbemex.user.activity.BaseActivity;
import com.torbemex.user.bean.GetQuestionBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.fragment.ReadFragment;
import com.torbemex.user.http.AjaxCallBack;
import com.torbemex.user.http.HttpClientUtils;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每日答题：每道题一页（ReadFragment），选完一题翻到下一题，全部答完提示答对几题
 */
public class QuestionActivity extends BaseActivity implements View.OnClickListener, ReadFragment.Callback {

	/**
	 * 今日的题目，ReadFragment 按位置读取并记下所选答案
	 */
	public static List<GetQuestionBean.QuestionListBean> mList = new ArrayList<GetQuestionBean.QuestionListBean>();

	private ViewPager mViewPager;
	private TextView tvNum;
	/**
	 * Used only for the delayed page turn in work. Its queue is emptied in onDestroy, so a queued
	 * turn cannot run after the activity is gone.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);
		MethodUtils.myLog("QuestionActivity");
		MyApplication.addActivity(this);
		findViewById(R.id.question_back).setOnClickListener(this);
		tvNum = (TextView) findViewById(R.id.question_num);
		mViewPager = (ViewPager) findViewById(R.id.question_viewpager);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// position is zero-based, so the first of 5 pages shows "1/5". The size is read at
				// selection time, so it follows whichever list is currently loaded.
				tvNum.setText((position + 1) + "/" + mList.size());
			}
		});
		// Called last because onSuccess writes to both tvNum and mViewPager, which must already be
		// found.
		getQuestion();
	}

	/**
	 * 获取今日题目
	 */
	private void getQuestion() {
		MethodUtils.LoadingDialog(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("UserSysno", UserInfo.getInstance().getId());
		map.put("UserAreaSysno", UserInfo.getInstance().getCommunityId());
		HttpClientUtils.getHomePageInfo("GetQuestion", map, new AjaxCallBack() {
			@Override
			public void onSuccess(String message) {
				MethodUtils.DismissDialog();
				GetQuestionBean bean = new Gson().fromJson(message, GetQuestionBean.class);
				// With a null bean, a null list or an empty list, no adapter is set and mList
				// keeps its previous contents. The user only sees the toast.
				if (bean == null || bean.getQuestionList() == null || bean.getQuestionList().size() == 0) {
					MethodUtils.myToast(QuestionActivity.this, "今日暂无题目");
					return;
				}
				// Replaces the static list rather than filling it. ReadFragment reads questions by
				// position from this same field, so the adapter has to be installed after this
				// assignment.
				mList = bean.getQuestionList();
				// The page listener reports only page changes, so the counter for the first page
				// is set here.
				tvNum.setText("1/" + mList.size());
				mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
					@Override
					public Fragment getItem(int position) {
						ReadFragment fragment = ReadFragment.newInstance(position);
						fragment.setCallback(QuestionActivity.this);
						return fragment;
					}

					@Override
					public int getCount() {
						// Reads mList on each call, so the page count always matches the list the
						// fragments index into.
						return mList.size();
					}
				});
			}

			@Override
			public void onFail(String message) {
				MethodUtils.DismissDialog();
				MethodUtils.myToast(QuestionActivity.this, "请检查网络情况");
			}
		});
	}

	/**
	 * 选了一题：还有题就稍后翻到下一题，都答完了提示结果
	 */
	@Override
	public void work(boolean isRight) {
		// Example: answering on the second of 5 pages (index 1) gives next = 2.
		final int next = mViewPager.getCurrentItem() + 1;
		int answered = 0, right = 0;
		// Counts over the whole list, not only up to the current page, so questions answered out
		// of order still count. Example: 5 questions, all selected, 3 right, gives "共5题，答对3题".
		for (GetQuestionBean.QuestionListBean bean : mList) {
			if (bean.isSelect()) {
				answered++;
			}
			if (bean.isRight()) {
				right++;
			}
		}
		// The finished check wins over paging. On the last page with an earlier question still
		// open, next equals the size and neither branch runs, so nothing happens.
		if (answered == mList.size()) {
			MethodUtils.myToast(this, "今日答题完成，共" + mList.size() + "题，答对" + right + "题");
		} else if (next < mList.size()) {
			// The page turns 1000 ms after the choice. `next` is final so the Runnable can capture
			// it.
			mHandler.postDelayed(new Runnable() {
				public void run() {
					mViewPager.setCurrentItem(next);
				}
			}, 1000);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.question_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending callback and message on this handler.
		mHandler.removeCallbacksAndMessages(null);
	}
}
