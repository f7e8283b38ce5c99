/*
 * Shows a paged, pull-to-refresh list of local news items of the kind picked by the newsType
 * extra, with isMy passed to the server as IsMyNews and used to choose the title. init wires the
 * views and adapter and loads page 1; a pull-down clears the shared newsList and reloads page 1,
 * and a pull-up advances pageNum and appends the next page. The getNewsList callback appends
 * results to newsList and notifies the adapter. On an error, a failed request or an empty page, it
 * steps pageNum back so the same page is asked for again.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	
	/**
	 * Static handle to the live instance, set in onCreate and reset to null in onDestroy.
	 */
	public static Activity getActivity;
	private PullToRefreshListView lvNews;
	private Intent intent;
	private TextView tvTitle;
	private ImageView ivReturn;
	private String newsType = "1";//1为本地头条，2为本地趣闻
	private List<NewsListBean.Localnewslst> newsList;
	private NewsListAdapter newsAdapter;
	/**
	 * 1-based page index sent as psize; a pull-down resets it to 1 and a pull-up increments it
	 * before the request.
	 */
	private int pageNum = 1;
	private int onepage = 30; 
	private Activity mActivity;
	/**
	 * "1" picks the "my" titles in init and is sent as IsMyNews; stays "0" when the extra is
	 * absent.
	 */
	private String isMy = "0";
	private TextView tvSend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_list);
		getActivity = this;
		MethodUtils.myLog("NewsListActivity");
		MyApplication.addActivity(this);
		intent = getIntent();
		// Extras override the defaults only when present, so a launch without them shows type "1"
		// with isMy "0".
		if (intent.getStringExtra("newsType") != null) {
			newsType = intent.getStringExtra("newsType");
		}
		if (intent.getStringExtra("isMy") != null) {
			isMy = intent.getStringExtra("isMy");
		}
		init();
	}
	
	@Override
    protected void onDestroy() {
    	getActivity = null;
		super.onDestroy();
	}

	/**
	 * 初始化
	 */
	private void init() {
		mActivity = this;
		lvNews = (PullToRefreshListView) findViewById(R.id.lv_news_lists);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvSend = (TextView) findViewById(R.id.tv_tosends);
		
		// Type "1" always hides the send button; for other types it keeps its layout visibility
		// and opens SendNewsActivity.
		if (newsType.equals("1")) {
			if (isMy.equals("1")) {
				tvTitle.setText("我的新闻");
				tvSend.setVisibility(View.GONE);
			} else {
				tvTitle.setText("本地新闻");
				tvSend.setVisibility(View.GONE);
			}
		} else {
			if (isMy.equals("1")) {
				tvTitle.setText("我的趣闻");
			} else {
				tvTitle.setText("趣闻分享");
			}
		}
		ivReturn = (ImageView) findViewById(R.id.recycle_return);

		newsList = new ArrayList<NewsListBean.Localnewslst>();
		lvNews.setOnRefreshListener(this);
		// BOTH enables pull-down (reload from page 1) and pull-up (next page), routed to the
		// OnRefreshListener2 callbacks below.
		lvNews.setMode(PullToRefreshBase.Mode.BOTH);
		// The adapter holds this same list instance, so views update by changing newsList in place
		// and calling notifyDataSetChanged; assigning a new list to newsList would detach it from
		// the adapter.
		newsAdapter = new NewsListAdapter(newsList, mActivity, newsType);
		lvNews.setAdapter(newsAdapter);
		getNewsList(newsType, isMy, pageNum, onepage);
		tvSend.setOnClickListener(this);
		ivReturn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recycle_return:
			finish();
			break;
		case R.id.tv_tosends:
			intent = new Intent(mActivity, SendNewsActivity.class);
			intent.putExtra("newsType", newsType);
			// Request code 1 is not checked on return; onActivityResult reacts to result code 10
			// alone.
			startActivityForResult(intent, 1);
			break;

		default:
			break;
		}
	}

	/**
	 * 获取新闻列表
	 * @param type新闻类型
	 * @param isMy是否是自己的
	 * @param psize页数
	 * @param pcount每页数量
	 */
	private void getNewsList(String type, String isMy, final int psize, int pcount) {
		MethodUtils.LoadingDialog(mActivity);
		Map<String, String> map = new HashMap<String, String>();
		// Sort order "0", page index, page size and IsMyNews go in the map; the news type is
		// passed separately to getAsyn along with the action name.
		map.put("sortingType", "0");
		map.put("psize", psize + "");
		map.put("pcount", pcount + "");
		map.put("IsMyNews", isMy);
		HttpClientUtils.getAsyn("GetLocalNewsLst", type, map,
				new AjaxCallBack() {

					@Override
					public void onSuccess(String data) {
						Gson gson = new Gson();
						NewsListBean fromJson = gson.fromJson(data, NewsListBean.class);
						// Response code "0" is the error branch: the server message is toasted and
						// nothing is added to the list.
						if (fromJson.getResponsecode().equals("0")) {
							MethodUtils.myToast(mActivity, fromJson.getResponsemessage());
							// Rolls back so a failed page is retried: a failed request for page 3
							// leaves pageNum at 2, and the next pull-up asks for 3 again; Math.max
							// keeps a failed first page at 1.
							pageNum = Math.max(1, psize - 1);
							lvNews.onRefreshComplete();
						} else {
							// A non-empty page is appended to the end, so pages pile up in order
							// until a pull-down clears them.
							if (fromJson.getLocalnewslst() != null && fromJson.getLocalnewslst().size() !=0) {
								newsList.addAll(fromJson.getLocalnewslst());
								newsAdapter.notifyDataSetChanged();
							} else {
								MethodUtils.myToast(mActivity, "没有更多数据了");
								pageNum = Math.max(1, psize - 1);
							}
							// onRefreshComplete is called on every path of both callbacks to stop
							// the pull indicator.
							lvNews.onRefreshComplete();
						}
					}

					@Override
					public void onFail(String json) {
						MethodUtils.myToast(mActivity, "请检查网络情况");
						pageNum = Math.max(1, psize - 1);
						lvNews.onRefreshComplete();
					}
				});
	}

	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 10://刷新我的新闻
			// Same reset as a pull-down: clear, notify so stale rows disappear at once, then
			// reload page 1.
			pageNum = 1;
			newsList.clear();
			newsAdapter.notifyDataSetChanged();
			getNewsList(newsType, isMy, pageNum, onepage);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageNum = 1;
		// The list stays empty from here until the response arrives.
		newsList.clear();
		newsAdapter.notifyDataSetChanged();
		getNewsList(newsType, isMy, pageNum, onepage);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advances before the request; the callback undoes this when the page fails or comes back
		// empty.
		pageNum += 1;
		getNewsList(newsType, isMy, pageNum, onepage);
	}

}
