/*
 * Shows express entries in a ListView titled from the launching intent, reusing the yellow-page
 * layout. onCreate finds the views and sets the title. It then sends a Y_ExpressPost_1_0 request
 * with psize 1 and pcount 30, tagged 8801. mHandler parses the JSON reply with Gson and appends
 * each entry to the synchronized list the adapter reads.
 */
package com.torbemex.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.ExpressPhoneListAdapter;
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
 * 快递人员信息列表页
 */
public class ExpressPhoneListActivity extends BaseActivity implements View.OnClickListener {

	private TextView title;
	private ImageView backImage;
	private ListView phoneList;
	private List<ExpressListBean.Expresses>epBeanList=Collections.synchronizedList(new ArrayList<ExpressListBean.Expresses>());
	private ExpressPhoneListAdapter epListAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yellow_page_list);
		MethodUtils.myLog("ExpressPhoneListActivity");
		MyApplication.addActivity(this);
		initView();
		// Must follow initView, which finds the title view this call writes to.
		setTitleByType();
		initData();
	}
	private void setTitleByType(){
		// The type extra defaults to 0, the only value handled; any other value leaves the
		// layout's own title.
		switch(getIntent().getIntExtra("type", 0)){
		case 0:
			title.setText("快递公司");
			break;
		}
	}
	private void initView() {
		backImage=(ImageView)findViewById(R.id.yellowpage_backImage);
		title=(TextView)findViewById(R.id.yellowpage_titleText);
		phoneList=(ListView)findViewById(R.id.yellowpage_phoneLists);
		backImage.setOnClickListener(this);
		epListAdapter=new ExpressPhoneListAdapter(epBeanList,ExpressPhoneListActivity.this);
		phoneList.setAdapter(epListAdapter);
	}

	/**
	 * 请求电话列表信息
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
						MethodUtils.myToast(ExpressPhoneListActivity.this, "失败");
					} else {
						MethodUtils.myToast(ExpressPhoneListActivity.this, errStr);
					}
					break;
				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						Gson gson = new Gson();
						List<ExpressListBean.Expresses> expresses = gson.fromJson(ret, ExpressListBean.class).getExpresses();
						// Each entry is appended and the adapter notified; the call after the loop
						// also notifies when the reply holds no entries.
						for(ExpressListBean.Expresses epBean : expresses){
							epBeanList.add(epBean);
							epListAdapter.notifyDataSetChanged();
						}
						epListAdapter.notifyDataSetChanged();
					}
					break;
				default:
					break;
				}
			}
		}
	};
}
