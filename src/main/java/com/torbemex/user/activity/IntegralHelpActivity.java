/*
 * Shows the static points-help layout; onCreate only sets that layout, logs the screen name and
 * registers the activity with MyApplication.
 */
package com.torbemex.user.activity;

import android.os.Bundle;

import com.torbemex.user.R;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;

/**
 * 积分说明
 */
public class IntegralHelpActivity extends BaseActivity  {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_help);
		MethodUtils.myLog("IntegralHelpActivity");
		MyApplication.addActivity(this);
	}
}
