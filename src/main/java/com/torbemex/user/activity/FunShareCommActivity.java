/*
 * Lists the comments of one anecdote share, identified by the funId extra, in pages of 30 with
 * pull-to-refresh. getComms sends the share id and page number, and mHandler parses the reply with
 * Gson, appends it to comList and refreshes the adapter. Because onStart clears the list and
 * reloads page 1, the comments are fetched again each time the screen becomes visible, such as
 * after returning from the comment-posting screen.
 */
package com.torbemex.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.FunShareCommAdapter;
import com.torbemex.user.bean.FunShareComBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享评论
 */
public class FunShareCommActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_comm);
		MethodUtils.myLog("FunShareCommActivity");
		MyApplication.addActivity(this);
		initview();
		funId = "";
		// funId has to be set here, before onStart issues the first request that embeds it.
		funId = getIntent().getStringExtra("funId");
	}

	private TextView tvToCom;
	private FrameLayout flReturn;
	private PullToRefreshListView listView;

	private void initview() {
		tvToCom = (TextView) findViewById(R.id.news_com_tocom);
		flReturn = (FrameLayout) findViewById(R.id.mine_return);
		listView = (PullToRefreshListView) findViewById(R.id.news_com_lv);
		page = 1;
		tvToCom.setOnClickListener(this);
		flReturn.setOnClickListener(this);
		listView.setOnRefreshListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Clearing before reloading stops repeat visits from duplicating comments already shown.
		comList.clear();
		page = 1;
		getComms(page);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_return:
			finish();
			break;
		case R.id.news_com_tocom:
			Intent intent = new Intent(FunShareCommActivity.this,FunShareTocomtActivity.class);
			// Passes the same share id on so the new comment is attached to this share.
			intent.putExtra("funId", funId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private String funId;
	private FunShareCommAdapter adapter;
	private int page;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		comList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		page = 1;
		getComms(page);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// comList is kept, so the next page's reply is added below the current comments.
		page++;
		getComms(page);
	}

	private List<FunShareComBean.Anecdotesharescommentslist> comList = new ArrayList<FunShareComBean.Anecdotesharescommentslist>();

	public void getComms(int page) {
		MethodUtils.LoadingDialog(this);
		// funId goes in as-is under newsid, with the page number and a page size of 30.
		String StrXml = "<Y_AnecdoteSharesComments_1_0>" + "<newsid>" + funId
				+ "</newsid>" + "<psize>" + page + "</psize>"
				+ "<pcount>30</pcount>"
				+ "</Y_AnecdoteSharesComments_1_0>";
		new RequestThread(8801, StrXml, mHandler).start();
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 0:// 请求失败
					MethodUtils.DismissDialog();
					String str = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(str)) {
						MethodUtils
								.myToast(getApplicationContext(), "联网失败");
					} else {
						MethodUtils.myToast(getApplicationContext(), str);
					}
					// Ends the pull indicator on failure so the list can be pulled again.
					listView.onRefreshComplete();
					break;
				case 1:// 请求成功
					if (msg.obj == null) {
						return;
					}
					String ret = String.valueOf(msg.obj);

					Gson gson = new Gson();
					FunShareComBean fromJson = gson.fromJson(ret, FunShareComBean.class);
					List<FunShareComBean.Anecdotesharescommentslist> commentslist = fromJson.getAnecdotesharescommentslist();
					comList.addAll(commentslist);
					// A new adapter is built for page 1 or when none exists yet, e.g. a pull-up
					// before any reply has arrived; otherwise the existing adapter over comList is
					// just notified.
					if (page == 1 || adapter == null) {
						adapter = new FunShareCommAdapter(
								FunShareCommActivity.this, comList);
						listView.setAdapter(adapter);
					}
					listView.onRefreshComplete();
					adapter.notifyDataSetChanged();
					MethodUtils.DismissDialog();
					break;
				}
			}
		}
	};

}
