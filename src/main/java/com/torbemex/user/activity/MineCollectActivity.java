/*
 * Lists the user's collected items in a pull-to-refresh list with two tabs: type "1" for coll_news
 * and type "2" for coll_fun. Pages are fetched 30 at a time through HttpClientUtils.getAsyn.
 * Switching tabs resets to page 1, clears the list and builds an adapter for the new type. Pulling
 * down reloads page 1, and pulling up appends the next page. A cursor image slides under the
 * selected tab, and the tab state lives in currentIndex and screenWidth.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.NewsListAdapter;
import com.torbemex.user.bean.NewsListBean;
import com.torbemex.user.http.AjaxCallBack;
import com.torbemex.user.http.HttpClientUtils;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName: MineCollectActivity
 * @Description: 我的收藏
 * 
 */
public class MineCollectActivity extends BaseActivity implements OnClickListener, OnRefreshListener2<ListView> {
	private PullToRefreshListView lvNews;
	private NewsListAdapter newsAdapter;
	private List<NewsListBean.Localnewslst> newsList;
	private View mReturn;
	private Activity mActivity;
	private TextView collFun, collNews;
	/**
	 * pageNum is a 1-based page index sent as "psize", and onePage is the page size sent as
	 * "pcount".
	 */
	private int pageNum = 1, onePage = 30;
	/**
	 * newsType is passed both to the request and to each new NewsListAdapter, so the adapter must
	 * be rebuilt whenever the type changes.
	 */
	private String newsType = "1",isMy = "0";
	private ImageView cursorImage;
	/**
	 * The tab index, 0 or 1, that the cursor rests under, used as the start point of the next
	 * slide.
	 */
	private int currentIndex;
	private int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_collect);
		MethodUtils.myLog("MineCollectActivity");
		MyApplication.addActivity(this);
		initView();
	}

	private void initView() {
		mActivity = this;
		mReturn = findViewById(R.id.mine_return);
		collFun = (TextView) findViewById(R.id.coll_fun);
		collNews = (TextView) findViewById(R.id.coll_news);
		cursorImage = (ImageView) findViewById(R.id.aixin_cursorImage);
		lvNews = (PullToRefreshListView) findViewById(R.id.search_result_listview);
		newsList = new ArrayList<NewsListBean.Localnewslst>();
		newsAdapter = new NewsListAdapter(newsList, mActivity, newsType);
		lvNews.setAdapter(newsAdapter);

		// Half the window width is the width of one tab. A 1080px window gives 540, which is both
		// the cursor width and the distance of one slide.
		screenWidth = MethodUtils.getWindowWidth(MineCollectActivity.this) / 2;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				screenWidth, MethodUtils.setIPx(MineCollectActivity.this, 2));
		cursorImage.setLayoutParams(lp);

		lvNews.setOnRefreshListener(this);
		mReturn.setOnClickListener(this);
		collFun.setOnClickListener(this);
		// BOTH enables the pull-down and pull-up callbacks below.
		lvNews.setMode(Mode.BOTH);
		collNews.setOnClickListener(this);

		setSelect(0);
		getNewsList(newsType, pageNum, onePage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_return:
			finish();
			break;
		case R.id.coll_news:
			setSelect(0);
			newsType = "1";
			pageNum = 1;
			// Clearing the list first keeps the previous tab's items from showing while the new
			// request is pending.
			newsList.clear();
			newsAdapter = new NewsListAdapter(newsList, mActivity, newsType);
			lvNews.setAdapter(newsAdapter);
			getNewsList(newsType, pageNum, onePage);
			break;
		case R.id.coll_fun:
			setSelect(1);
			newsType = "2";
			pageNum = 1;
			newsList.clear();
			newsAdapter = new NewsListAdapter(newsList,mActivity, newsType);
			lvNews.setAdapter(newsAdapter);
			getNewsList(newsType, pageNum, onePage);
			break;
		}
	}

	private void setSelect(int i) {
		switch (i) {
		case 0:
			collNews.setTextColor(getResources().getColor(R.color.font_brow));
			collFun.setTextColor(getResources().getColor(R.color.font_black));
			onPageSelected(0);
			break;
		case 1:
			collNews.setTextColor(getResources().getColor(R.color.font_black));
			collFun.setTextColor(getResources().getColor(R.color.font_brow));
			onPageSelected(1);
			break;
		default:
			break;
		}
	}

	public void onPageSelected(int position) {
		// Slides from the old tab offset to the new one. With a width of 540, going from tab 0 to
		// tab 1 moves from 0 to 540. setFillAfter keeps the cursor at the end position, because
		// the animation does not change the view's layout.
		Animation animation = new TranslateAnimation(currentIndex * screenWidth, position * screenWidth, 0, 0);
		currentIndex = position;
		animation.setDuration(300);
		animation.setFillAfter(true);
		cursorImage.startAnimation(animation);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The list is emptied and redrawn before the request, so it stays blank while page 1
		// reloads.
		newsList.clear();
		newsAdapter.notifyDataSetChanged();
		pageNum = 1;
		getNewsList(newsType, pageNum, onePage);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page index is advanced before the request and is rolled back only when it fails.
		pageNum++;
		getNewsList(newsType, pageNum, onePage);
	}

	/**
	 * psize receives the page number and pcount receives the page size, matching the map keys sent
	 * to the server.
	 */
	private void getNewsList(String type, int psize, int pcount) {
		MethodUtils.LoadingDialog(mActivity);
		Map<String, String> map = new HashMap<String, String>();
		map.put("sortingType", "0");
		map.put("psize", psize + "");
		map.put("pcount", pcount + "");

		HttpClientUtils.getAsyn("GetMyCollectionLocalNewsLst", type, map,
				new AjaxCallBack() {
					@Override
					public void onSuccess(String data) {
						MethodUtils.DismissDialog();
						Gson gson = new Gson();
						NewsListBean fromJson = gson.fromJson(data,
								NewsListBean.class);
						// A response code of "0" is shown as an error with the server's message,
						// and any other code is handled as success.
						if (fromJson.getResponsecode().equals("0")) {
							MethodUtils.myToast(mActivity,fromJson.getResponsemessage());
							// Every outcome calls onRefreshComplete, otherwise the pull indicator
							// would stay spinning.
							lvNews.onRefreshComplete();
						} else {
							// An empty or missing page only shows a "no more data" toast, and the
							// existing items stay.
							if (fromJson.getLocalnewslst() == null ||fromJson.getLocalnewslst().size() == 0) {
								MethodUtils.myToast(mActivity,"没有更多数据了");
							} else {
								newsList.addAll(fromJson.getLocalnewslst());
								newsAdapter.notifyDataSetChanged();
							}
							lvNews.onRefreshComplete();
						}
					}

					@Override
					public void onFail(String json) {
						MethodUtils.DismissDialog();
						// The check keeps pageNum at or above 1. A failed pull-up from page 2 goes
						// back to 1, and a failed page-1 load stays at 1.
						if (pageNum > 1) {
							pageNum--;
						}
						MethodUtils.myToast(mActivity, "请检查网络情况");
						lvNews.onRefreshComplete();
					}
				});
	}
}
