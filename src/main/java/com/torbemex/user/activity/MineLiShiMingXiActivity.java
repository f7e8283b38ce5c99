/*
 * Shows account history entries in a pull-to-refresh list. onCreate builds the views and sends
 * request 8844 on a background RequestThread. The reply comes back to mHandler, which parses the
 * JSON and hands the entries to the adapter. Pulling either way sends the same request again, and
 * the handler closes the loading dialog and the refresh spinner after every message.
 */
package com.torbemex.user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.LiShiMingXiAdapter;
import com.torbemex.user.bean.LiShiMingXiBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineLiShiMingXiActivity extends BaseActivity implements OnClickListener,OnRefreshListener2<ListView>{
	private View mReturn;
	private LiShiMingXiBean bean;
	private List<LiShiMingXiBean> beanList;
	private PullToRefreshListView listview;
	private LiShiMingXiAdapter adapter;
	/**
	 * Page counter, set to 1 in onCreate and advanced by each pull-up.
	 */
	private int page;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_lishimingxi);
		MethodUtils.myLog("MineLiShiMingXiActivity");
		MyApplication.addActivity(this);
		initView();
		page = 1;
		sendData(page);
	}
	
	private void sendData(int page) {
		MethodUtils.LoadingDialog(this);
		String StrXml = "<AccountHistory_1_0></AccountHistory_1_0>";
		// The code 8844 is the value mHandler matches on to find this request's reply.
		new RequestThread(8844, StrXml, mHandler).start();
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler=new Handler()
	{
		public void handleMessage(Message msg) {
			JSONObject object;
			JSONArray array;
			JSONObject list;
			String ret;
			switch (msg.what) {
			case 8844:
				
				// arg1 0 is treated as a failed request and 1 as a reply with a body; any other
				// value falls through to the cleanup below.
				switch (msg.arg1) {
				case 0:
					String errText = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(errText)) {
						MethodUtils.myToast(MineLiShiMingXiActivity.this, "数据请求失败");
					}else {
						MethodUtils.myToast(MineLiShiMingXiActivity.this, errText);
					}
					break;

				case 1:
					if (msg.obj!=null) {
						ret=String.valueOf(msg.obj);
						try {
							object = new JSONObject(ret);
							// Status "0" carries a server message to show and "1" carries the
							// entries under "list"; any other status changes nothing.
							if (object.optString("status").equals("0")) {
								MethodUtils.myToast(MineLiShiMingXiActivity.this, object.optString("msg"));
							}else if (object.optString("status").equals("1")) {
								array = object.getJSONArray("list");
								// A fresh list is built for each reply, so the adapter shows only
								// this reply's entries, each with its info and time text.
								beanList=new ArrayList<LiShiMingXiBean>();
								for (int i = 0; i < array.length(); i++) {
									bean=new LiShiMingXiBean();
									list = array.getJSONObject(i);
									bean.setHistoryInfo(list.optString("info"));
									bean.setTime(list.optString("time"));
									beanList.add(bean);
								}
								adapter.setAdapter(beanList);
								adapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;

				default:
					break;
				}
				break;

			default:
				break;
			}
			// Runs for every message, so the loading dialog and the spinner end even on failure.
			MethodUtils.DismissDialog();
			listview.onRefreshComplete();
		};
	};


	private void initView() {
		mReturn=findViewById(R.id.tuijian_backImage);
		listview=(PullToRefreshListView) findViewById(R.id.lishimingxi_listview);
		beanList=new ArrayList<LiShiMingXiBean>();
		adapter=new LiShiMingXiAdapter(beanList,this);
		// BOTH enables pull-down and pull-up, which route to the two refresh callbacks below.
		listview.setMode(Mode.BOTH);
		listview.setOnRefreshListener(this);
		listview.setAdapter(adapter);
		mReturn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tuijian_backImage:
			finish();
			break;
		
		default:
			break;
		}
	}

	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Empties the shown list at once, so the view is blank while the new request is in flight.
		beanList.clear();
		adapter.notifyDataSetChanged();
		sendData(1);
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Post-increment passes the current page value and then advances the counter.
		sendData(page++);
	}
}
