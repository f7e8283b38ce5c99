/*
 * Shows the spin-wheel game as a web page with JavaScript on. initView loads the game page from
 * the MyWebAddress base URL, passing the current user id as Uid, and the back icon closes the
 * activity.
 */
package com.torbemex.user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.MyWebAddress;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.view.ProgressWebView;

/**
 * 转盘游戏
 */
@SuppressLint("HandlerLeak")
public class IntegralGameActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private TextView tvTitle;
	private ImageView ivReturn;
	private ProgressWebView web;
	private WebView wv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_game);
		MethodUtils.myLog("IntegralGameActivity");
		MyApplication.addActivity(this);
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("转盘游戏");
		ivReturn = (ImageView) findViewById(R.id.recycle_return);
		web = (ProgressWebView) findViewById(R.id.web);
		wv = web.getWebView();
		ivReturn.setOnClickListener(this);
		wv.getSettings().setJavaScriptEnabled(true);// 可用JS
		// Example: with base URL B and user id 12, this loads
		// B/Web2/UserCommunityGame.aspx?Uid=12.
		wv.loadUrl(MyWebAddress.getUrl()
				+ "/Web2/UserCommunityGame.aspx?Uid="
				+ UserInfo.getInstance().getId());
		Log.e("zzz", MyWebAddress.getUrl()+ "/Web2/UserCommunityGame.aspx?Uid="
				+ UserInfo.getInstance().getId());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recycle_return:
			finish();
			break;
		}

	}
}
