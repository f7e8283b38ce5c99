/*
 * Shows the user agreement. onCreate binds the back button and the web view, then requestData
 * shows a loading dialog and sends request 8803, and mHandler handles the reply on the main
 * thread. On success the reply is read as JSON and its "content" string is loaded into the WebView
 * as HTML. On failure a toast is shown, and the dialog is dismissed in either case.
 */
package com.torbemex.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.torbemex.user.R;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;

import org.json.JSONObject;

/**
 * 用户协议界面
 *
 */

public class UserAgreementActivity extends BaseActivity{
	private View back;
	private WebView tvContent;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement);
		MethodUtils.myLog("UserAgreementActivity");
		MyApplication.addActivity(this);
		
		initView();
		requestData();
	}
	
	private void requestData() {
		MethodUtils.LoadingDialog(this);
		String StrXml = "<Y_GetAgreement_1_0></Y_GetAgreement_1_0>";
		new RequestThread(8803, StrXml, mHandler).start();
	}

	private void initView(){
		back = findViewById(R.id.returnIv);
		tvContent = (WebView) findViewById(R.id.act_content_body);
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private Handler mHandler = new Handler(){
		private JSONObject object;

		@Override
		public void handleMessage(Message msg) {		
			if(msg.what == 8803){
				switch (msg.arg1) {				
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(UserAgreementActivity.this, "失败");
					} else {
						MethodUtils.myToast(UserAgreementActivity.this, err);
					}
					break;

				case 1:
					if (msg.obj != null) {						
						String ret = String.valueOf(msg.obj);
						try {
							object = new JSONObject(ret);
							// getString throws a JSONException when "content" is missing; that
							// exception is caught below, which leaves the page blank.
							if (object.getString("content") != null) {
								// With a null base URL, relative links inside the HTML have
								// nothing to resolve against.
								tvContent.loadDataWithBaseURL(null, object.getString("content"), "text/html", "UTF-8", null);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}	
					break;

				default:
					break;
				}
			}
			MethodUtils.DismissDialog();
		}
	};
	
}
