/*
 * Shows a paged list of the user's messages with pull-to-refresh at both ends. Each page is
 * requested as an XML string on a RequestThread, whose reply reaches mHandler with what 8802. The
 * handler parses the reply with Gson and appends it to the shared list. The page field tracks the
 * last requested page: pulling down resets it to 1 and clears the list, pulling up increments it,
 * and a failed request rolls it back.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.MessageListAdapter;
import com.torbemex.user.bean.MyMessagesBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyMessagesActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView listview;
	private List<MyMessagesBean.Mymessageslist> list;
	private MessageListAdapter adapter;
	private Activity mActivity;
	private ImageView ivReturn;
	/**
	 * Last requested page, starting at 1; the refresh callbacks and the failure branch keep it in
	 * step with the list contents.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_messages);
		MethodUtils.myLog("MyMessagesActivity");
		MyApplication.addActivity(this);
		initview();
		getMessage(page);
	}

	private void initview() {
		mActivity = this;
		ivReturn = (ImageView) findViewById(R.id.iv_return);
		listview = (PullToRefreshListView) findViewById(R.id.message_listview);
		list = new ArrayList<MyMessagesBean.Mymessageslist>();
		// This adapter is not attached to the list view yet; it exists so onPullDownToRefresh can
		// notify it before the first page arrives.
		adapter = new MessageListAdapter(list, this);
		ivReturn.setOnClickListener(this);
		listview.setOnRefreshListener(this);
		listview.setMode(PullToRefreshBase.Mode.BOTH);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 8802) {
				switch (msg.arg1) {
				case 0:
					MethodUtils.DismissDialog();
					listview.onRefreshComplete();
					// Undoes the increment from onPullUpToRefresh so the next pull-up asks for the
					// same page again, e.g. a failed page 3 leaves page at 2.
					if (page > 1) {
						page--;
					}
					String error = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(error)) {
						MethodUtils.myToast(getApplicationContext(), "联网失败");
					} else {
						MethodUtils.myToast(getApplicationContext(), error);
					}
					break;
				case 1: {
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						Gson gson = new Gson();
						MyMessagesBean mymessageBean = gson.fromJson(ret,
								MyMessagesBean.class);
						List<MyMessagesBean.Mymessageslist> mymessageslist = mymessageBean
								.getMymessageslist();
						list.addAll(mymessageslist);
						// On the first page a fresh adapter over the same list is attached; later
						// pages only notify it of the appended rows.
						if (page == 1) {
							adapter = new MessageListAdapter(list,
									mActivity);
							listview.setAdapter(adapter);
						}
						listview.onRefreshComplete();
						adapter.notifyDataSetChanged();
						MethodUtils.DismissDialog();
					}
				}
				}
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_return:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		list.clear();
		adapter.notifyDataSetChanged();
		getMessage(page);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page++;
		getMessage(page);
	}

	public void getMessage(int page) {
		MethodUtils.LoadingDialog(mActivity);
		// The page number goes in the psize element, and pcount is fixed at 30.
		String StrXml = "<Y_MyMessages_1_0><psize>" + page
				+ "</psize><pcount>30</pcount></Y_MyMessages_1_0>";
		new RequestThread(8802, StrXml, mHandler).start();
	}

}
