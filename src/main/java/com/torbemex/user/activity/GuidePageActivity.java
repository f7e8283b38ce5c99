/*
 * Shows a full-screen WebView with JavaScript on, loaded from MyWebAddress.guide_page(), and
 * leaves for LoginActivity when the skip view is tapped or when the page tries to navigate
 * anywhere. Both paths go through toLogin, which stores firstGuide as "1" with SpUtils, starts
 * LoginActivity and finishes this activity.
 */
package com.torbemex.user.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torbemex.user.R;
import com.torbemex.user.http.MyWebAddress;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.SpUtils;

/**
 * 引导页：第一次打开应用时显示网页引导（MyWebAddress.guide_page()），
 * 看完（网页跳走）或点“跳过”后记下 firstGuide，进入登录页
 */
public class GuidePageActivity extends Activity implements View.OnClickListener {

	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must run before setContentView, because Android throws if a window feature is requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		setContentView(R.layout.activity_guide_page);
		MethodUtils.myLog("GuidePageActivity");
		MyApplication.addActivity(this);

		findViewById(R.id.guide_page_skip).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.guide_page_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			// 引导网页的最后一页跳往别处时，引导结束
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				toLogin();
				// Returning true stops the WebView from loading the new URL, so the guide never
				// shows a second page.
				return true;
			}
		});
		webView.loadUrl(MyWebAddress.guide_page());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_page_skip:
			toLogin();
			break;
		}
	}

	/** 记下引导页已看过，进入登录页 */
	private void toLogin() {
		// Skip and a navigation can both fire; once finish has run this returns early, so
		// LoginActivity is started only once.
		if (isFinishing())
			return;
		SpUtils.put(getApplicationContext(), "firstGuide", "1");
		startActivity(new Intent(GuidePageActivity.this, LoginActivity.class));
		finish();
	}
}
