/*
 * A FrameLayout holding a full-size WebView with a thin horizontal progress bar over its top edge.
 * The WebView's chrome client shows page-load progress in the bar while it is below 100 and hides
 * the bar at 100. Callers configure and load pages through getWebView.
 */
package com.torbemex.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的网页：里面是一个WebView和一条横向进度条，页面加载完进度条隐藏。
 * 设置和加载都对getWebView()返回的WebView做
 */
public class ProgressWebView extends FrameLayout {

	private WebView webView;
	private ProgressBar progressbar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		webView = new WebView(context);
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The horizontal style makes a determinate bar; the max of 100 matches the 0–100 progress
		// the chrome client reports.
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressbar.setMax(100);
		addView(progressbar, new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (3 * getResources().getDisplayMetrics().density)));
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Only exactly 100 hides the bar; any lower value shows it again.
				if (newProgress == 100) {
					progressbar.setVisibility(View.GONE);
				} else {
					progressbar.setVisibility(View.VISIBLE);
					progressbar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	public WebView getWebView() {
		return webView;
	}
}
