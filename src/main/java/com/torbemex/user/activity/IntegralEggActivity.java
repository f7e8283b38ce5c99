/*
 * Shows a web page for the free-egg points event and lets the user share it through the Umeng
 * share SDK. initView reads the store id and sets up the WebView, then requests the page title and
 * URL for that store. onCreate then sets the share content and registers a post listener; a share
 * reported with code 200 calls shareReturn, and that reply's message is shown as a toast. Both
 * requests go through RequestThread and come back to mHandler, split by message code: 8801 for the
 * page and 8806 for the share reward.
 */
package com.torbemex.user.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.UmengUtils;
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
 * 积分免费领鸡蛋
 */
@SuppressLint("HandlerLeak")
public class IntegralEggActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private TextView tvTitle;
	private ImageView ivReturn, ivShare;
	private Intent intent;
	private ProgressWebView web;
	private WebView wv;
	/**
	 * Default store id, used when the starting Intent carries no "storeid" extra.
	 */
	private String storeid = "0";

	/**
	 * Set in initView and used as the toast context by the share listener and the handler.
	 */
	private Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_game);
		MethodUtils.myLog("IntegralEggActivity");
		MyApplication.addActivity(this);
		initView();
		// Sets the share title, text, image and target page on mController before the share panel
		// can be opened from the share icon.
		UmengUtils.share(this, mController, "免费领鸡蛋", "掌心积分免费领鸡蛋",
				"http://shop.example/img/about_x.png", "http://testinterface.shop-api.example/Web2/UserAPP/HuoDongGuiZe.aspx");
		mController.registerListener(new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
				MethodUtils.myToast(mActivity, "开始分享");
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				MethodUtils.myLog("ecode:" + eCode);
				// eCode 200 is the only case that asks the server for the share reward, with share
				// type "5" and an empty share id. Any other code just reports the failure.
				if (eCode == 200) {
					shareReturn("5", "");
				} else {
					MethodUtils.myToast(mActivity, "分享失败");
				}
			}
		});
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		mActivity = this;
		// The extra replaces the default only when present, so a missing extra keeps "0".
		intent = getIntent();
		if (intent.getStringExtra("storeid") != null) {
			storeid = intent.getStringExtra("storeid");
		}
		tvTitle = (TextView) findViewById(R.id.tv_title);
		ivShare = (ImageView) findViewById(R.id.iv_share);
		ivShare.setVisibility(View.VISIBLE);
		ivShare.setOnClickListener(this);

		ivReturn = (ImageView) findViewById(R.id.recycle_return);
		web = (ProgressWebView) findViewById(R.id.web);
		wv = web.getWebView();
		// The custom client keeps page navigation inside this WebView, except for links it sends
		// to IntegralAvtivityActivity.
		wv.setWebViewClient(new webViewClient());
		ivReturn.setOnClickListener(this);
		WebSettings webSettings = wv.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 支持viewport宽度
		webSettings.setUseWideViewPort(true);

		// Runs last, after wv is ready, because the success reply loads its URL into wv.
		getActivityInfo_2();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recycle_return:
			finish();
			break;
		case R.id.iv_share:
			// Opens the share panel with the content configured in onCreate.
			mController.openShare(this, false);
			break;
		}

	}

	private void getActivityInfo_2() {
		String StrXml = "<Y_GetActivityADWebUrl_1_0><storeid>" + storeid
				+ "</storeid></Y_GetActivityADWebUrl_1_0>";
		new RequestThread(8801, StrXml, mHandler).start();
	}

	class webViewClient extends WebViewClient// 设置不跳到系统的浏览器
	{
		/**
		 * Any URL containing "shop.example" opens IntegralAvtivityActivity and returns true, so
		 * the WebView does not load it. Other URLs return false and load inside the WebView.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.contains("shop.example")) {
				intent = new Intent(IntegralEggActivity.this,
						IntegralAvtivityActivity.class);
				startActivity(intent);
				return true;
			}
			return false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the listeners registered on the controller's config, including the post listener
		// added in onCreate.
		mController.getConfig().cleanListeners();
	}

	/**
	 * Branches on msg.what to tell the page-info reply (8801) from the share-reward reply (8806);
	 * arg1 0 means failure and 1 success in both.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 0:
					// The failure path dismisses any progress dialog before showing the server
					// error or a generic network-failure toast.
					MethodUtils.DismissDialog();
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(getApplicationContext(), "联网失败");
					} else {
						MethodUtils.myToast(getApplicationContext(), err);
					}
					break;
				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						try {
							JSONObject object = new JSONObject(ret);
							// The reply's eggname becomes the title and contenturl is loaded into
							// the WebView; parse errors are caught and ignored.
							tvTitle.setText(object.optString("eggname"));
							wv.loadUrl(object.optString("contenturl"));
							MethodUtils.myLog("url:"
									+ object.optString("contenturl"));
						} catch (Exception e) {

						}
					}
					break;
				default:
					break;
				}
			}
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
							// Shows the server's "msg" text from the reward reply as a toast.
							String str = new JSONObject(ret).optString("msg");
							MethodUtils.myToast(mActivity, str);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				}

			}
		};
	};

	/**
	 * A field initializer, so it is ready before onCreate uses it even though it is declared after
	 * mHandler.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** SSO授权回调 */
		UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig()
				.getSsoHandler(requestCode);
		// The SSO handler is looked up by requestCode; a result that doesn't belong to an SSO
		// login yields null and is ignored.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 分享之后获取积分
	 */

	public void shareReturn(String sharetype,String shareid) {
		// Sends the share type and share id as XML under code 8806, so mHandler's 8806 branch
		// shows the result.
		String StrXml = "<Y_ShareReturn_1_0><sharetype>"
				+ sharetype + "</sharetype><shareid>"
				+ shareid + "</shareid></Y_ShareReturn_1_0>";
		new RequestThread(8806, StrXml, mHandler).start();
	}
}
