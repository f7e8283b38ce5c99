/*
 * Lists the user's past requests and lets an order be cancelled from a swipe menu. onResume shows
 * a loading dialog and asks for the list under code 8802, so the list is reloaded each time the
 * screen returns, such as after a detail screen closes. The reply fills the total count and the
 * list field, which both the swipe listener and the row listener index by position. A cancel is
 * sent under code 8803, and when it succeeds the list is fetched again. Tapping a row opens a
 * detail screen chosen by the request type and passes on the requestId.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.torbemex.user.R;
import com.torbemex.user.adapter.RecycleRequestAdapter;
import com.torbemex.user.bean.RecycleRequestBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.Util;
import com.google.gson.Gson;

import java.util.List;

/**
 * 订单请求页面
 * 
 */
public class RecycleRequestActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView ivBack;
	private TextView tvTitle, requestNum;
	private SwipeMenuListView listview;
	private RecycleRequestAdapter adapter;
	private Intent intent;
	private Activity mActivity;
	/**
	 * Handles two replies: 8802 fills the request list, and 8803 is the result of a cancel. The
	 * dialog is dismissed after any message, except a successful cancel, whose reload keeps it open.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 8802) {
				switch (msg.arg1) {
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {

						MethodUtils.myToast(mActivity, "失败");
					} else {
						MethodUtils.myToast(mActivity, err);
					}
					break;
				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						Gson gson = new Gson();
						RecycleRequestBean info = gson.fromJson(ret,
								RecycleRequestBean.class);
						// The total count is shown as the server sends it, with no formatting.
						requestNum.setText(info.getAllNum());
						// The list field is replaced on each reload, so the listeners always index
						// into the list the adapter was built from.
						list = info.getList();
						adapter = new RecycleRequestAdapter(list, mActivity);
						listview.setAdapter(adapter);
						MethodUtils.DismissDialog();
					}
					break;
				}
			}
			if (msg.what == 8803) {
				switch (msg.arg1) {
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(mActivity, "失败");
					} else {
						MethodUtils.myToast(mActivity, err);
					}
					break;
				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						MethodUtils.myToast(mActivity, "取消成功");
						// The list is fetched again so the cancelled order shows its new status.
						getRequestList();
						return;
					}
					break;
				}
			}
			MethodUtils.DismissDialog();
		};
	};
	/**
	 * Null until the first successful 8802 reply.
	 */
	private List<RecycleRequestBean.requestList> list;;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_request);
		MethodUtils.myLog("RecycleRequestActivity");
		MyApplication.addActivity(this);
		initView();

	}

	private void initView() {
		mActivity = this;
		ivBack = (ImageView) findViewById(R.id.recycle_return);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		requestNum = (TextView) findViewById(R.id.request_num);
		listview = (SwipeMenuListView) findViewById(R.id.request_listview);
		tvTitle.setText("历史请求");
		ivBack.setOnClickListener(this);
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity);
				deleteItem.setBackground(R.color.red);
				deleteItem.setWidth(Util.setIPx(mActivity, 100));
				deleteItem.setTitle("取消订单");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		listview.setMenuCreator(creator);
		// index is the position of the menu item. The creator adds only one item, so only case 0
		// does anything.
		listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					// Orders with status "3" or "4" cannot be cancelled and get a toast. Any other
					// status, including an unknown one, sends the cancel.
					if (!list.get(position).getRequestStatus().equals("4")
							&& !list.get(position).getRequestStatus()
									.equals("3")) {
						cancleOrder(list.get(position).getRequestId());
					} else {
						MethodUtils.myToast(mActivity, "此状态订单无法取消");
					}
					break;
				case 1:
					break;
				}
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Type "1" opens RecycleDetailActivity and type "2" opens UnLockDetailActivity.
				// For example, a row of type "2" opens UnLockDetailActivity with that row's
				// requestId.
				if (list.get(arg2).getRequestType().equals("1")) {
					intent = new Intent(mActivity, RecycleDetailActivity.class);
				} else if (list.get(arg2).getRequestType().equals("2")) {
					intent = new Intent(mActivity, UnLockDetailActivity.class);
				}
				intent.putExtra("requestId", list.get(arg2).getRequestId());
				mActivity.startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recycle_return:
			finish();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate also covers the first display, because onResume
		// follows onCreate.
		getRequestList();
	}

	public void getRequestList() {
		MethodUtils.LoadingDialog(mActivity);

		// The request body is fixed and takes no arguments.
		String StrXml = "<Y_TheRequestOfEprotect_1_0><psize>1</psize><pcount>3000</pcount></Y_TheRequestOfEprotect_1_0>";
		new RequestThread(8802, StrXml, mHandler)
				.start();
	}

	/**
	 * No loading dialog is opened here. The order id is put into the XML as it is, and the result
	 * comes back to mHandler under code 8803.
	 */
	public void cancleOrder(final String orderNum) {
		String StrXml = "<Y_CancelTheOrder_1_0>" + "<order_id>" + orderNum
				+ "</order_id>" + "</Y_CancelTheOrder_1_0>";
		new RequestThread(8803, StrXml, mHandler).start();
	}

}
