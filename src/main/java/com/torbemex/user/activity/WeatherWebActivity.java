/*
 * Shows a weather page in a web view and lets the user share it. onCreate binds the views and
 * loads the weather share address. It then sets the share controller's title, image and target,
 * and registers a post listener. When a share is reported with code 200, the listener shows a
 * dialog that points to the question screen and calls shareReturn("4", "") to request points; any
 * other code shows a failure toast. shareReturn sends request 8806, and mHandler shows the reply's
 * "msg" field as a toast.
 */
package com.torbemex.user.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.question.QuestionActivity;
import com.torbemex.user.http.MyWebAddress;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.UmengUtils;
import com.torbemex.user.view.CustomDialogText;
import com.torbemex.user.view.ProgressWebView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气分享界面
 *
 */

@SuppressLint("SetJavaScriptEnabled")
public class WeatherWebActivity extends BaseActivity implements View.OnClickListener{
	private Activity mActivity;
	private ImageView ivReturn;
	private ImageView ivShare;//分享
	private TextView tvTitle;
	private ProgressWebView web;
	private WebView wv;
	/**
	 * One share controller per screen: onCreate sets its content and listener, the share icon
	 * opens it, and onDestroy clears its listeners.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather);
		MethodUtils.myLog("WeatherWebActivity");
		MyApplication.addActivity(this);
		
		// initView must run first, because it sets mActivity, which the listener's toasts use.
		initView();
		
		UmengUtils.share(WeatherWebActivity.this, mController, "掌心天气分享", "掌心天气分享", "http://share.example/img/about_x.png", MyWebAddress.weather_share());
		mController.registerListener(new SocializeListeners.SnsPostListener() {
			
			@Override
			public void onStart() {
				MethodUtils.myToast(mActivity, "开始分享");
			}
			
			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
				// Only code 200 counts as success; "go answer" opens QuestionActivity and finishes
				// this screen, while the other button only closes the dialog.
				if (eCode == 200) {								
					CustomDialogText.Builder builderText = new CustomDialogText.Builder(WeatherWebActivity.this);
		 			builderText.setTitle("掌心社区提醒您").setContentText("分享天气成功！您今天还未答题呐，去答题赚取更多积分！").setPositiveButton("去答题", new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(WeatherWebActivity.this, QuestionActivity.class));
							finish();
						}
		 			});
		 			builderText.setNegativeButton("狠心离开", new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		 			builderText.setStrAdUrl("");
			    	builderText.create().show();
					
					// The points request is sent as soon as the dialog is shown, without waiting
					// for the user to pick a button.
					shareReturn("4", "");//天气分享返积分
				} else {
					MethodUtils.myToast(mActivity, "分享失败");
				}
			}
		});
	}
	

	private void initView(){
		mActivity = this;
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("天气分享");
		ivReturn = (ImageView) findViewById(R.id.recycle_return);
		ivShare = (ImageView) findViewById(R.id.iv_share);
		web = (ProgressWebView) findViewById(R.id.web);
		wv = web.getWebView();
		
		ivShare.setOnClickListener(this);
		ivReturn.setOnClickListener(this);
		
		WebSettings webSettings = wv.getSettings();
		// JavaScript is enabled for the page, and wide viewport with overview mode zooms the page
		// out to fit the screen width.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		wv.loadUrl(MyWebAddress.weather_share());
	}
	
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.iv_share:
			mController.openShare(WeatherWebActivity.this, false);
			break;
		case R.id.recycle_return:
			finish();
			break;

		default:
			break;
		}
	}
	
	public void onDestroy() {
		super.onDestroy();
		
		// Clearing the listeners stops the registered post listener, an inner class that holds
		// this activity, from being called after the activity is destroyed.
		mController.getConfig().cleanListeners();
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns null when no sign-in handler is registered for this request code, and then the
		// result is ignored here.
		UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	/**  分享后返还积分的接口
	 * @param type  分享类型，4为天气分享
	 * @param id  分享的社区的id,如果是天气，则此处为空
	 */
	public void shareReturn(String type, String id) {
		// Type and id are inserted unchanged; for a weather share the id is empty, so the shareid
		// element is empty.
		String StrXml = "<Y_ShareReturn_1_0>";
		StrXml += "<sharetype>" + type + "</sharetype>";
		StrXml += "<shareid>" + id + "</shareid>";
		StrXml += "</Y_ShareReturn_1_0>";
		new RequestThread(8806, StrXml, mHandler).start();
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Only replies tagged 8806 are read; arg1 0 is failure and 1 is success.
			if (msg.what == 8806) {
				switch (msg.arg1) {
				case 0:
					MethodUtils.DismissDialog();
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
						try {
							JSONObject params;
							params = new JSONObject(ret);
							// optString returns an empty string when "msg" is missing, so the
							// toast can be blank.
							String str = params.optString("msg");
							MethodUtils.myToast(mActivity, str);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;

				default:
					break;
				}
			}
			// Runs after every message, whatever its code or result.
			MethodUtils.DismissDialog();
		}
	};
}
