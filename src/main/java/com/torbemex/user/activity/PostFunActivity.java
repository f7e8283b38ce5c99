package com.torbemex.user.activity;

import android.os.Bundle;

/**
 * 发布趣闻：趣闻即 newsType 为 "2" 的本地新闻，由 SendNewsActivity 发布
 */
public class PostFunActivity extends SendNewsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("newsType", "2");
		super.onCreate(savedInstanceState);
	}
}
