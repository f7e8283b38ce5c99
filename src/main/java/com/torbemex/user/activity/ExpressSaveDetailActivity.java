/*
 * Shows the details of one stored parcel. The caller passes a state and a code as extras. The
 * state chooses the title and which of the reminder and stored-time rows stay visible, and both
 * values are sent in a detail request whose JSON response fills the text views. A loading dialog
 * opens before the request and is dismissed when any message reaches the handler.
 */
package com.torbemex.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;

import org.json.JSONObject;

public class ExpressSaveDetailActivity extends BaseActivity implements View.OnClickListener{
	private ImageView ivBack;
	
	private RelativeLayout rlMind,rlSaveTime;
	
	private TextView integral, tvTitle, tvButton, tvMind,
			tvSaveTime;
	private TextView expressCode, time, name, address, phone, store, express, expressNum;
	
	
	private Intent intent;
	private String state = "",code = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_express_detail);
		MethodUtils.myLog("ExpressSaveDetailActivity");
		MyApplication.addActivity(this);
		
		// Both extras are expected: init calls equals on state, so a missing state would throw
		// there.
		intent = getIntent();
		state = intent.getStringExtra("state");
		code = intent.getStringExtra("code");
		
		// init runs first because it reads state and finds the views that the response writes
		// into.
		init();
		getDate(state,code);
	}
	private void init(){
		integral = (TextView) findViewById(R.id.detail_integral);
		expressCode = (TextView) findViewById(R.id.detail_code);
		time = (TextView) findViewById(R.id.detail_time);
		name = (TextView) findViewById(R.id.detail_name);
		address = (TextView) findViewById(R.id.detail_address);
		phone = (TextView) findViewById(R.id.detail_phone);
		store = (TextView) findViewById(R.id.detail_store);
		express = (TextView) findViewById(R.id.detail_express);
		expressNum = (TextView) findViewById(R.id.detail_expressnum);

		tvTitle = (TextView) findViewById(R.id.detail_title);
		tvButton = (TextView) findViewById(R.id.detail_button);
		tvMind = (TextView) findViewById(R.id.detail_mind);
		tvSaveTime = (TextView) findViewById(R.id.detail_savetime);
		
		rlMind = (RelativeLayout) findViewById(R.id.rl_mind);
		rlSaveTime = (RelativeLayout) findViewById(R.id.rl_savetime);
		
		ivBack = (ImageView) findViewById(R.id.detail_back);
		ivBack.setOnClickListener(this);
		tvButton.setOnClickListener(this);
		
		// State "0" hides both the reminder and stored-time rows, "1" keeps both, and any other
		// value hides only the reminder row.
		if(state.equals("0")){
			tvTitle.setText("待接收详情");
			rlMind.setVisibility(View.GONE);
			rlSaveTime.setVisibility(View.GONE);
			
		}else if(state.equals("1")){
			tvTitle.setText("未领取详情");
		}else{
			tvTitle.setText("已领取详情");
			rlMind.setVisibility(View.GONE);
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_back:
			finish();
			break;
		// The bottom button does nothing but close the screen, like the back icon.
		case R.id.detail_button:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void getDate(String state, String code) {
		MethodUtils.LoadingDialog(ExpressSaveDetailActivity.this);
		// state and code are inserted into the XML as passed, and the request is tagged 8801 for
		// the handler.
		String StrXml = "<Y_ExpressSaveDetail_1_0>" 
				+ "<ExpressSavestate>" + state + "</ExpressSavestate>"
				+ "<ExpressSaveid>" + code + "</ExpressSaveid>" 
				+ "</Y_ExpressSaveDetail_1_0>";

		new RequestThread(8801, StrXml, mHandler).start();
	}

	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(msg.what==8801){
				switch (msg.arg1) {
				case 1:
					if(msg.obj!=null){
						String ret = String.valueOf(msg.obj);
						
						try {
							JSONObject object = new JSONObject(ret);
							
							// optString returns an empty string for a missing key, so absent
							// fields show blank and the reminder and stored-time labels keep their
							// fixed text around an empty count.
							expressCode.setText(object.optString("ExpressSavecode"));
							time.setText(object.optString("time"));
							name.setText(object.optString("name"));
							phone.setText(object.optString("phone"));
							address.setText(object.optString("address"));
							store.setText(object.optString("storename"));
							express.setText(object.optString("expressname"));
							expressNum.setText(object.optString("expressnum"));
							
							tvMind.setText("提醒"+object.optString("remind")+"次");
							tvSaveTime.setText("已存放"+object.optString("savedtime")+"小时");
							integral.setText(object.optString("reducepoints"));
							
						} catch (Exception e) {
						}
					}
					break;
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(
								ExpressSaveDetailActivity.this,
								"失败");
					} else {
						MethodUtils.myToast(
								ExpressSaveDetailActivity.this,
								err);
					}
					break;
				}
			}
			// Dismisses the loading dialog opened in getDate, whether the request succeeded or
			// failed.
			MethodUtils.DismissDialog();
		}
	};
}
