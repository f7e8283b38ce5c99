/*
 * Shows the group-buy page for the signed-in user in a WebView. A link to the cart page is handled
 * natively by opening MineShopcartActivity, and every other link loads in the WebView as usual.
 * The return icon finishes the screen.
 */
package com.torbemex.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.MyWebAddress;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;

public class GroupBuyActivity extends BaseActivity implements View.OnClickListener {

	private TextView mineTitle;
	private ImageView ivReturn;
	private WebView wv;
	/**
	 * Reused for each cart launch; it is only read by startActivity right after it is set.
	 */
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_buy);
        MethodUtils.myLog("GroupBuyActivity");
		MyApplication.addActivity(this);
		initView();
	}

	/**
	 * The annotation only silences the lint warning about turning on JavaScript.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		mineTitle = (TextView) findViewById(R.id.tv_title);
		mineTitle.setText("预约团购");
		ivReturn = (ImageView) findViewById(R.id.recycle_return);
		wv = (WebView) findViewById(R.id.web);

		ivReturn.setOnClickListener(this);
		wv.getSettings().setJavaScriptEnabled(true);
		// The client is set before loadUrl, so links on the first page are already intercepted.
		wv.setWebViewClient(new webViewClient());
		// The address is the group_buy base followed directly by the user's id.
		wv.loadUrl(MyWebAddress.group_buy() + UserInfo.getInstance().getId());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recycle_return:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * The match is a plain substring test on the tapped URL, so any address containing the cart
	 * path is caught.
	 */
	class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading the cart page; the group-buy page
			// stays visible behind the new screen.
			if(url.contains("myRelated/shoppingCart.aspx")){
				intent = new Intent(GroupBuyActivity.this, MineShopcartActivity.class);
				startActivity(intent);
				return true;
			}
			// Returning false lets the WebView load any other link itself.
			return false;
		}
	}

}
