/*
 * Hub screen for a door service: the back icon closes it, one text opens RecycleRequestActivity
 * and the other opens RecycleActivity. It also defines a helper that posts a Y_GetUserPosition_1_0
 * request tagged 8801 and a handler for that tag.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.Util;

public class DoorServiceActivity extends BaseActivity implements View.OnClickListener{
	private Activity mActivity;
	private ImageView ivReturn;
	private TextView tvAllRequest,tvToRecycle;
	/**
	 * Shared by both navigation branches; each click builds a new Intent into it.
	 */
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_door_service);
		
		MethodUtils.myLog("DoorServiceActivity");
		MyApplication.addActivity(this);
		
		initView();
	}
	
	private void initView() {
		mActivity = this;
		
		ivReturn = (ImageView) findViewById(R.id.iv_return);
		tvAllRequest = (TextView) findViewById(R.id.doorservice_myrequest);
		tvToRecycle = (TextView) findViewById(R.id.to_recycle);
		
		tvAllRequest.setOnClickListener(this);
		tvToRecycle.setOnClickListener(this);
		ivReturn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_return:
			finish();
			break;
		case R.id.doorservice_myrequest:
			intent=new Intent(DoorServiceActivity.this,RecycleRequestActivity.class);
			startActivity(intent);
			break;
		case R.id.to_recycle:
			intent=new Intent(DoorServiceActivity.this,RecycleActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/* 请求回调监听 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs on the main thread and handles only messages whose what is 8801, with arg1 0
			// meaning failure and 1 meaning a response.
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 0:
					// Closes the progress dialog, then shows the server's error text, or a generic
					// one when it is empty.
					Util.dissProgressDialog();
					String errStr = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(errStr)) {
						MethodUtils.myToast(mActivity, "失败");
					} else {
						MethodUtils.myToast(mActivity, errStr);
					}

					break;
				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
					}
					break;
				default:
					break;
				}
			}
		}
	};
	
	/**
	 * userState goes into the XML as given; the reply reaches mHandler under the same 8801 tag
	 * that it checks.
	 */
	private void getUserStateInfo(String userState){
		String StrXml = "<Y_GetUserPosition_1_0>" + "<userstate>" +userState+ "</userstate>"
				+ "</Y_GetUserPosition_1_0>";
		new RequestThread(8801, StrXml, mHandler).start();
	}
}
