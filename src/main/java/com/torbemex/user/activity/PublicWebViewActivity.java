/*
 * A general-purpose web page screen that shows the "title" extra in the title bar, or "详情" if it
 * is null or empty, and loads the "url" extra into a WebView. The back control finishes the
 * activity.
 */
package com.torbemex.user.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;

public class PublicWebViewActivity extends BaseActivity implements View.OnClickListener{
	
	private View vBack;//返回控件
	private TextView tvTitle; //页面标题
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_webview);
		MethodUtils.myLog("PublicWebViewActivity");
		MyApplication.addActivity(this);
		initView();
		//接收数据
		//把上一个页面传过来的title显示到标题栏
		tvTitle.setText((getIntent().getStringExtra("title")!=null&&!"".equals(getIntent().getStringExtra("title")))?getIntent().getStringExtra("title"):"详情");
		
		// A null or empty "url" extra is turned into an empty string before it is passed to
		// loadUrl.
		webView.loadUrl((getIntent().getStringExtra("url")!=null&&!"".equals(getIntent().getStringExtra("url")))?getIntent().getStringExtra("url"):"");//加载URL
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		vBack = findViewById(R.id.activity_public_webview_back);
		tvTitle = (TextView) findViewById(R.id.activity_public_webview_title);
		webView = (WebView) findViewById(R.id.activity_public_webview_webview);
		// Only the back control gets a listener, and onClick acts on that id alone.
		vBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_public_webview_back://监听返回按钮的点击，finish当前页面
			finish();
			break;

		default:
			break;
		}
		
	}

}
