/*
 * Shows a web page in a ProgressWebView and turns its link taps into native screens. onResume
 * loads the page for the current user each time the screen resumes. webViewClient catches every
 * navigation: a URL containing a known keyword opens the matching activity, and any other URL
 * loads in the same WebView. Two branches set the user's store before opening the store screen.
 */
package com.torbemex.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.question.QuestionActivity;
import com.torbemex.user.bean.SearchInfo;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.MyWebAddress;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.view.ProgressWebView;

public class IntegralAvtivityActivity extends BaseActivity implements OnClickListener{
	private TextView tvTitle;
	private ImageView ivReturn;
	private Intent intent;
	private WebView wv;
	private ProgressWebView web;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_game);
		MethodUtils.myLog("IntegralAvtivityActivity");
		MyApplication.addActivity(this);
		initView();
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void initView(){
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("积分互动");
		
		ivReturn = (ImageView) findViewById(R.id.recycle_return);
		web = (ProgressWebView) findViewById(R.id.web);
		wv = web.getWebView();
		wv.setWebViewClient(new webViewClient());
		
		ivReturn.setOnClickListener(this);
		// JavaScript and window.open are enabled for the page. Wide viewport with overview mode
		// scales the page to fit the screen width.
		WebSettings webSettings = wv.getSettings();  
		webSettings.setJavaScriptEnabled(true);   //设置使得WebView支持javascript  
		webSettings.setLoadWithOverviewMode(true);  
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许网页执行window.open()方法，打开新窗口  
		webSettings.setUseWideViewPort(true);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recycle_return:
			finish();
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The URL is the base from MyWebAddress with the user id appended. It reloads on each
		// resume, so the page refreshes after the user returns from a screen it opened.
		MethodUtils.myLog("++++++++++++++++++++++++++++++ : "+MyWebAddress.integral_activity() + UserInfo.getInstance().getId());
		wv.loadUrl(MyWebAddress.integral_activity() + UserInfo.getInstance().getId());
	}
	
	class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.contains("mrdt")) {
				intent = new Intent(IntegralAvtivityActivity.this,QuestionActivity.class);
				startActivity(intent);
				
			}else if (url.contains("tqfx")) {
				intent = new Intent(IntegralAvtivityActivity.this,WeatherWebActivity.class);
				startActivity(intent);
			}else if (url.contains("qwyx")) {
				intent = new Intent(IntegralAvtivityActivity.this,IntegralGameActivity.class);
				startActivity(intent);
				
			}else if (url.contains("fqw")) {
				MethodUtils.startActivity(IntegralAvtivityActivity.this, PostFunActivity.class);
				
			}else if (url.contains("mrfx")) {
				intent = new Intent(IntegralAvtivityActivity.this,NewsAndFunActivity.class);
				startActivity(intent);
				
			}else if (url.contains("mrfd")) {
				intent = new Intent(IntegralAvtivityActivity.this,NewsAndFunActivity.class);
				startActivity(intent);
				
			}else if (url.contains("gwfl")) {
				// Uses store "86" only when no store is set, then copies the store id into
				// SearchInfo.storeId before the store screen opens.
				if (UserInfo.getInstance().getStoreId().equals("")) {
					UserInfo.getInstance().setStoreId("86");
					UserInfo.getInstance().setStore("本期特惠精选");
				}
				SearchInfo.storeId = UserInfo.getInstance().getStoreId();
				startActivity(new Intent(IntegralAvtivityActivity.this,MyCVSActivity.class));
				
			}else if (url.contains("czfl")) {
				intent = new Intent(IntegralAvtivityActivity.this,ChongZhiActivity.class);
				startActivity(intent);
				
			}else if (url.contains("mfljd")) {
				intent = new Intent(IntegralAvtivityActivity.this,IntegralEggActivity.class);
				startActivity(intent);
				
			}else if (url.contains("jfsc")) {
				// Unlike the gwfl branch, this one always replaces the current store with "87".
				UserInfo.getInstance().setStoreId("87");
				UserInfo.getInstance().setStore("掌心积分超市");
				SearchInfo.storeId = UserInfo.getInstance().getStoreId();
				startActivity(new Intent(IntegralAvtivityActivity.this,MyCVSActivity.class));
			}else if (url.contains("add-person")) {
				startActivity(new Intent(IntegralAvtivityActivity.this,MineFriendsActivity.class));
			}else{
				wv.loadUrl(url);
			}
			return true;
		}
	}
}
