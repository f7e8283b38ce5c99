/*
 * Lists the user's orders of one type, fetched from the server in pages of 30. onCreate takes the
 * type from the intent extra "orderType" (default "6"). initView then clears myList, sets page to
 * 1 and sends request 8801 through a RequestThread. mHandler receives the reply, parses it with
 * Gson, appends the orders to myList and shows or hides the empty-state view. Pull-down and a
 * result with request code 1 repeat the same clear-and-load cycle.
 */
package com.torbemex.user.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torbemex.user.R;
import com.torbemex.user.adapter.MyOrderOutAdapter;
import com.torbemex.user.bean.MineOrderBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单界面
 * 
 */
public class MineOrdersActivity extends BaseActivity implements OnClickListener,OnRefreshListener2<ListView>{

	private ImageView ivBack;
	private PullToRefreshListView listView;
	private MyOrderOutAdapter adapter;
	private int page;
	/**
	 * Sent as ordertype in every request; onCreate replaces it when the launching intent supplies
	 * a non-null "orderType".
	 */
	private String orderType="6"; 
	private Intent intent;
	private List<MineOrderBean.Specificorder> myList=new ArrayList<MineOrderBean.Specificorder>();
	/**
	 * Static handle to the open instance, set in initView and passed to each new adapter as its
	 * Activity.
	 */
	public static Activity getActivity=null;
	private RelativeLayout rlNoInfo;
	@SuppressLint("HandlerLeak")
	private Handler mHandler=new Handler()
	{
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 8801:
				// Stops the spinner and the loading dialog before the arg1 check, so both also end
				// on failure or on a success without a body.
				listView.onRefreshComplete();
				MethodUtils.DismissDialog();
				switch (msg.arg1) {
				case 0:
					String errText = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(errText)) {
						MethodUtils.myToast(MineOrdersActivity.this, "失败");
					}else {
						MethodUtils.myToast(MineOrdersActivity.this, errText);
					}
					break;

				case 1:
					if (msg.obj!=null) {
						String ret=String.valueOf(msg.obj);
						Gson gson = new Gson();
						MineOrderBean fromJson = gson.fromJson(ret,MineOrderBean.class);
						List<MineOrderBean.Specificorder> beanlist = fromJson.getSpecificorder();
						// Appends rather than replaces; each load path clears myList first, so the
						// list holds only the latest reply's orders.
						myList.addAll(beanlist);
						adapter=new MyOrderOutAdapter(myList, getActivity);
						// Only page 1 attaches the new adapter to the list view, and every load
						// path in this class sets page to 1 before requesting.
						if (page == 1) {
							listView.setAdapter(adapter);
						}
						listView.onRefreshComplete();
						adapter.notifyDataSetChanged();
						MethodUtils.DismissDialog();
					 // The empty-state layout is shown only when the reply left myList empty.
					 if(myList.size()==0)
					 {
						rlNoInfo.setVisibility(View.VISIBLE);
					 }
					 else
					 {
						rlNoInfo.setVisibility(View.GONE);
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
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_order);
		MethodUtils.myLog("MineOrdersActivity");
		MyApplication.addActivity(this);
		intent = getIntent();
		if (intent.getStringExtra("orderType")!=null) {
			orderType = intent.getStringExtra("orderType");
		}
		initView();
	}
	public void onResume() {
		super.onResume();
	
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static reference is cleared only if it still points at this instance, so a newer
		// instance that set it in initView keeps its reference.
		if (getActivity == this) {
			getActivity = null;
		}
	}

	private void initView() {
		getActivity=this;
		ivBack = (ImageView) findViewById(R.id.history_order_back);
		listView = (PullToRefreshListView) findViewById(R.id.mine_order_list);
		rlNoInfo=(RelativeLayout)findViewById(R.id.rl_noinfo);
		ivBack.setOnClickListener(this);
		if (myList!=null||myList.size()>1) {
			myList.clear();
		}
		page = 1;
		getMineOrder(page, orderType);
		listView.setOnRefreshListener(this);

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    switch(requestCode) {
	    case 1:
	    	// A result with request code 1 reloads the orders from page 1, discarding the ones
	    	// already shown.
	    	if (myList!=null||myList.size()>1) {
				myList.clear();
			}
			page = 1;
			getMineOrder(page, orderType);
	      break;
	    }
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.history_order_back:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (myList!=null||myList.size()>1) {
			myList.clear();
			// adapter stays null until the first successful reply creates it, so the null check
			// guards a pull-down before that.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		page=1;
		getMineOrder(page, orderType);
    }
	@Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
	public void getMineOrder(int page,String type){
		MethodUtils.LoadingDialog(this);
		// psize carries the page number and pcount fixes the page size at 30; for example, page 1
		// with type "6" sends psize 1, pcount 30 and ordertype 6.
		String StrXml="<Y_GetSpecificOrder_1_0><psize>"+page+"</psize><pcount>30</pcount><ordertype>"+type+"</ordertype></Y_GetSpecificOrder_1_0>";
		new RequestThread(8801, StrXml, mHandler).start();
	}
}
