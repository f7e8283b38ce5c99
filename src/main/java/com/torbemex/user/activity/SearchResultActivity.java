/*
 * Searches the current store for the keyword passed in the "keyword" extra and shows the matching
 * items in a pull-to-refresh list with pulling turned off. getSearch shows a loading dialog and
 * sends an XML request on a RequestThread. mHandler parses the JSON reply with Gson into a
 * SearchResultBean, updates the cart count and fills a SearchOutAdapter. A no-info image appears
 * when the result list is empty, and the cart icon opens MineShopcartActivity.
 */
package com.torbemex.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.SearchOutAdapter;
import com.torbemex.user.bean.SearchInfo;
import com.torbemex.user.bean.SearchResultBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ShowToast")
public class SearchResultActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private Intent intent;
	private ImageView ivBack;
	private String keyword;
	private TextView tvKeyword;
	private PullToRefreshListView listview;
	private List<SearchResultBean.Storesreachlist> storesreachlist;
	/**
	 * These views and carNum are static, so they are shared by all instances and point at the ones
	 * from the screen that ran init most recently.
	 */
	public static ImageView ivShopcar;
	private SearchOutAdapter adapter;
	private ImageView iv_noinfo;

	public static TextView tvNum;
	public static int carNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		MethodUtils.myLog("SearchResultActivity");

		MyApplication.addActivity(this);

		init();
	}

	private void init() {
		intent = getIntent();
		keyword = intent.getStringExtra("keyword");
		tvKeyword = (TextView) findViewById(R.id.search_textvalue);
		tvKeyword.setText(keyword);
		ivBack = (ImageView) findViewById(R.id.local_back);
		ivBack.setOnClickListener(this);
		ivShopcar = (ImageView) findViewById(R.id.search_iv_shopcar);
		iv_noinfo = (ImageView) findViewById(R.id.iv_no_info);
		tvNum = (TextView) findViewById(R.id.search_tv_num);

		listview = (PullToRefreshListView) findViewById(R.id.search_result_listview);

		// With the mode set to DISABLED, the two refresh callbacks below stay empty, and the list
		// is filled only by the reply to the request sent from init.
		listview.setMode(PullToRefreshBase.Mode.DISABLED);

		getSearch(keyword);

		// This is assigned after the request is sent, yet still in time. The handler belongs to
		// the main thread's looper and cannot run until onCreate returns, so the empty check in
		// the handler sees this list if the request fails.
		storesreachlist = new ArrayList<SearchResultBean.Storesreachlist>();
		ivShopcar.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.local_back:
			finish();
			break;
		case R.id.search_iv_shopcar:
			Intent intent = new Intent(this, MineShopcartActivity.class);
			startActivity(intent);
			break;
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	private void getSearch(String keyword) {

		MethodUtils.LoadingDialog(this);
		// 关键字转义后再放入请求XML
		String safeKeyword = keyword == null ? null : TextUtils.htmlEncode(keyword);
		String StrXml = "<Y_StoreSreach_1_0><storeid>" + SearchInfo.storeId
				+ "</storeid>" + "<keyword>" + safeKeyword
				+ "</keyword></Y_StoreSreach_1_0>";
		new RequestThread(8801,
				StrXml, mHandler).start();

	}

	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			if (msg.what == 8801) {

				switch (msg.arg1) {
				case 0: {
					MethodUtils.DismissDialog();
					String err = MethodUtils.getErrText(msg.obj);

					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(SearchResultActivity.this, "失败");
					} else {
						MethodUtils.myToast(SearchResultActivity.this, err);
					}

				}

					break;

				case 1: {

					if (msg.obj != null) {

						String ret = String.valueOf(msg.obj);

						Gson gson = new Gson();

						SearchResultBean fromJson = gson.fromJson(ret,
								SearchResultBean.class);

						// The cart count arrives as a string and is shown only when present, so a
						// reply without it keeps the previous number.
						if (fromJson.getCarnum() != null) {

							carNum = Integer.parseInt(fromJson.getCarnum());
							tvNum.setText("" + carNum);
						}

						storesreachlist = fromJson.getStoresreachlist();

						// A new adapter is built for each reply, replacing whatever the list
						// showed before.
						adapter = new SearchOutAdapter(storesreachlist,
								SearchResultActivity.this);
						listview.setAdapter(adapter);
						listview.onRefreshComplete();

						adapter.notifyDataSetChanged();
						MethodUtils.DismissDialog();
					}
					break;
				}
				}

				// This runs after both failure and success for code 8801, so after a failure the
				// list held from before decides whether the no-info image shows.
				if (storesreachlist.size() == 0) {

					iv_noinfo.setVisibility(View.VISIBLE);
				} else {

					iv_noinfo.setVisibility(View.GONE);
				}
			}
		}

	};

}
