/*
 * Fetches the express company list once when the screen opens and shows it in a plain ListView,
 * reusing the yellow-page layout. initData sends a Y_ExpressPost_1_0 request with psize 1 and
 * pcount 30 on a RequestThread tagged 8801. mHandler parses the JSON reply with Gson and appends
 * each company to the list the adapter reads.
 */
package com.torbemex.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.ExpressListAdapter;
import com.torbemex.user.bean.ExpressListBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.Util;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 快递公司列表
 */
public class ExpressListActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backImage;
	private ListView phoneList;
	/**
	 * Synchronized wrapper; the adapter holds this same list, so entries added in the handler
	 * appear once it is notified.
	 */
	private List<ExpressListBean.Expresses>beanList=Collections.synchronizedList(new ArrayList<ExpressListBean.Expresses>());
	private ExpressListAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yellow_page_list);
		MethodUtils.myLog("ExpressListActivity");
		MyApplication.addActivity(this);
		initView();
	}
	private void initView() {
		backImage=(ImageView)findViewById(R.id.yellowpage_backImage);
		phoneList=(ListView)findViewById(R.id.yellowpage_phoneLists);
		backImage.setOnClickListener(this);
		adapter=new ExpressListAdapter(beanList,ExpressListActivity.this);
		phoneList.setAdapter(adapter);
		// Called after the adapter is attached, so the reply always has a bound list to fill.
		initData();
	}

	/**
	 * 请求快递公司列表信息
	 */
	private void initData() {
		String StrXml = "<Y_ExpressPost_1_0>" 
				+"<psize>" + 1+ "</psize>"	
				+"<pcount>" + 30+ "</pcount>"	
				+"</Y_ExpressPost_1_0>";
		new RequestThread(8801, StrXml, mHandler).start();
	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yellowpage_backImage:
			finish();
			break;
		default:
			break;
		}

	}
	/* 请求回调监听 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 0:
					// Failure: closes the progress dialog through Util and shows the server's
					// error text, or a generic message when it is empty.
					Util.dissProgressDialog();
					String errStr = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(errStr)) {
						MethodUtils.myToast(ExpressListActivity.this, "失败");
					} else {
						MethodUtils.myToast(ExpressListActivity.this, errStr);
					}
					break;
				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						Gson gson = new Gson();
						List<ExpressListBean.Expresses> expresses = gson.fromJson(ret, ExpressListBean.class).getExpresses();
						// Entries are appended, not replaced, and the adapter is notified after
						// each one.
						for(ExpressListBean.Expresses epBean : expresses){
							beanList.add(epBean);
							adapter.notifyDataSetChanged();
						}
					}
					break;
				default:
					break;
				}
			}
		}
	};
}
