/*
 * Shows a titled web page whose title and address come from the launching intent's "title" and
 * "url" extras, with JavaScript enabled on the inner WebView of a ProgressWebView. The share icon
 * opens the panel of a Umeng social service; its SSO result is forwarded in onActivityResult and
 * its listeners are cleared in onDestroy. shareReturn posts an XML request on a RequestThread, and
 * mHandler turns each reply into a toast, or for code 8836 into HTML loaded into the web view.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.view.ProgressWebView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ScollAdDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView title;

	private ProgressWebView wv;
	private WebView web;

	private Activity mActivity;

	private ImageView ivShare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scoll_ad_details);

		MethodUtils.myLog("ScollAdDetailsActivity");

		MyApplication.addActivity(this);

		initView();

		setTitleAndContent();

	}

	private void setTitleAndContent() {

		title.setText(getIntent().getStringExtra("title"));

		web.loadUrl(getIntent().getStringExtra("url"));
	}

	private void initView() {

		mActivity = this;

		findViewById(R.id.returnIv).setOnClickListener(this);

		title = (TextView) findViewById(R.id.scoll_ad_title);

		wv = (ProgressWebView) findViewById(R.id.act_content_body);
		// The settings change and the loads below act on the WebView taken from the wrapper, so
		// initView must run before setTitleAndContent.
		web = wv.getWebView();
		ivShare = (ImageView) findViewById(R.id.iv_share);
		ivShare.setOnClickListener(this);
		web.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.returnIv:
			finish();
			break;
		case R.id.iv_share:
			mController.openShare(this, false);
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mController.getConfig().cleanListeners();
	}

	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			// Replies are told apart by msg.what. Within each, arg1 0 takes the error path,
			// showing the text from getErrText or a generic failure toast when that text is empty,
			// and arg1 1 carries the reply string in msg.obj.
			if (msg.what == 8836) {

				switch (msg.arg1) {
				case 0: {
					String err = MethodUtils.getErrText(msg.obj);

					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(getApplicationContext(), "失败");
					} else {
						MethodUtils.myToast(getApplicationContext(), err);
					}

				}

					break;

				case 1: {

					if (msg.obj != null) {

						String ret = String.valueOf(msg.obj);
						try {
							JSONObject json = new JSONObject(ret);

							// The reply's "content" field is rendered as UTF-8 HTML with no base
							// URL. A missing field throws JSONException, which is only logged, so
							// the page keeps what it already showed.
							web.loadDataWithBaseURL(null,
									json.getString("content"), "text/html",
									"UTF-8", null);

							JSONObject object = new JSONObject(ret);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}

					break;

				}

			}

			if (msg.what == 8806) {

				switch (msg.arg1) {
				case 0: {
					MethodUtils.DismissDialog();
					String err = MethodUtils.getErrText(msg.obj);

					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(mActivity, "失败");
					} else {
						MethodUtils.myToast(mActivity, err);
					}

				}

					break;

				case 1: {

					if (msg.obj != null) {

						String ret = String.valueOf(msg.obj);
						try {
							JSONObject json = new JSONObject(ret);

							String str = json.optString("msg");

							MethodUtils.myToast(mActivity, str);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}

					break;

				}

			}

			// Runs after every message whatever its code, so the loading dialog is closed even for
			// replies that neither branch matches.
			MethodUtils.DismissDialog();
		}

	};

	/**
	 * This field is set up with the instance, before onCreate runs, so onClick, onActivityResult
	 * and onDestroy can use it directly.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	public void shareReturn(String type, String id) {
		// For example, type "1" and id "9" give
		// <Y_ShareReturn_1_0><sharetype>1</sharetype><shareid>9</shareid></Y_ShareReturn_1_0>; the
		// values are joined in as they are.
		String StrXml = "<Y_ShareReturn_1_0><sharetype>" + type
				+ "</sharetype><shareid>" + id
				+ "</shareid></Y_ShareReturn_1_0>";

		new RequestThread(8806,
				StrXml, mHandler).start();
	}
}
