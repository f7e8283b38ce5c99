/*
 * Shows a paged, sortable list of anecdote shares in a pull-to-refresh list. Every load goes
 * through getFunData, which sends the page number, a page size of 30 and the sort type. mHandler
 * parses the JSON reply with Gson and appends it to myFunList, which backs the adapter. Creating
 * the screen, choosing a sort option, pulling down and returning from the post screen all clear
 * the list and reload page 1, while pulling up loads the next page with the current sort.
 */
package com.torbemex.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.ItemFunShareAdapter;
import com.torbemex.user.bean.FunShareBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.view.PopWindowForSort;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 趣闻分享
 */
public class FunShareActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fun_share);
		MethodUtils.myLog("FunShareActivity");
		MyApplication.addActivity(this);
		initView();
		// Starts from an empty list at page 1 with sort 0 before the first request.
		myFunList.clear();
		page = 1;
		type = 0;
		getFunData(type, page);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private ImageView ivBack;
	private TextView tvTitle, postFun;
	private PullToRefreshListView listView;
	private TextView tvState;

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.local_title);
		tvState = (TextView) findViewById(R.id.local_state);
		tvTitle.setText("趣闻分享");
		ivBack = (ImageView) findViewById(R.id.local_back); 
		postFun = (TextView) findViewById(R.id.postFun);
		listView = (PullToRefreshListView) findViewById(R.id.fun_listview);
		listView.setOnRefreshListener(this);
		postFun.setOnClickListener(this);
		// BOTH enables pulling down to reload and pulling up to append the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		tvState.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.local_back:
			finish();
			break;
		case R.id.postFun://发布趣闻
			Intent intent = new Intent(FunShareActivity.this,PostFunActivity.class);
			// Request code 2 is matched in onActivityResult to reload after posting.
			startActivityForResult(intent, 2);
			break;
		case R.id.local_state://状态
			popWindow = new PopWindowForSort(this, itemsOnClick);
			popWindow.showAsDropDown(tvState);
			break;
		default:
			break;
		}
	}
	
	
	private PopWindowForSort popWindow;
	/**
	 * Each choice resets to page 1 with an empty list so items of different sort orders never mix;
	 * type values 0 to 3 go straight into sortingType.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.sort_data:// 数据
				myFunList.clear();
				type = 0;
				page =1;
				getFunData(type,page);
				break;
			case R.id.sort_guanzhu:// 关注
				myFunList.clear();
				type = 1;
				page =1;
				getFunData(type,page);
				break;
			case R.id.sort_share:// 分享
				myFunList.clear();
				type = 2;
				page =1;
				getFunData(type,page);
				break;
			case R.id.sort_com:// 评论
				myFunList.clear();
				type = 3;
				page =1;
				getFunData(type,page);
				break;
			default:
				break;
			}
			popWindow.dismiss();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		MethodUtils.myLog("data:"+ data);
		MethodUtils.myLog("code:"+ requestCode);
		// Reloads for any result code, so the list is refreshed even when nothing was posted.
		if(requestCode == 2)
		{
			myFunList.clear();
			page = 1;
			type = 0;
			getFunData(type, page);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		myFunList.clear();
		// Notifying right after clearing empties the visible list before the reply arrives.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		page = 1;
		getFunData(type, page);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The page advances before the request; the failure branch in mHandler steps it back so a
		// retry asks for the same page.
		page++;
		getFunData(type, page);
	}


	private int page;
	private int type;// 0 typedate,1 typelove,2 typeshare,3 typecomments

	public void getFunData(int type, int page) {
		MethodUtils.LoadingDialog(this);
		// psize carries the page number and pcount the fixed page size of 30.
		String StrXml = "<Y_AnecdoteShares_1_0>" + "<psize>" + page + "</psize>"
				+ "<pcount>30</pcount>" + "<sortingType>" + type
				+ "</sortingType>" + "</Y_AnecdoteShares_1_0>";
		new RequestThread(8802, StrXml, mHandler).start();
	}

	private List<FunShareBean.Anecdoteshareslist> myFunList = new ArrayList<FunShareBean.Anecdoteshareslist>();

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 8802) {
				switch (msg.arg1) {
				case 0:// 请求失败
					MethodUtils.DismissDialog();
					listView.onRefreshComplete();
					// Undoes the increment made by onPullUpToRefresh; page 1 is never decremented.
					if (page > 1) {
						page--;
					}
					String str = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(str)) {
						MethodUtils
								.myToast(getApplicationContext(), "联网失败");
					} else {
						MethodUtils.myToast(getApplicationContext(), str);
					}
					break;
				case 1:// 请求成功
					if (msg.obj == null) {
						return;
					}
					String ret = String.valueOf(msg.obj);

					Gson gson = new Gson();
					FunShareBean fromJson = gson.fromJson(ret, FunShareBean.class);
					//获取anecdoteshareslist集合并且添加到myFunList集合中
					List<FunShareBean.Anecdoteshareslist> anecdoteshareslist = fromJson.getAnecdoteshareslist();
					// Replies always append, so a page-1 load relies on its caller having cleared
					// the list.
					myFunList.addAll(anecdoteshareslist);
					// A fresh adapter is set only for page 1; later pages reuse it, so it must
					// already exist from an earlier page-1 reply.
					if (page == 1) {
						adapter = new ItemFunShareAdapter(FunShareActivity.this, myFunList);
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

	/**
	 * Public and static, so it is reachable as FunShareActivity.adapter without an instance; it
	 * refers to the adapter from the most recent page-1 load.
	 */
	public static ItemFunShareAdapter adapter;

}
