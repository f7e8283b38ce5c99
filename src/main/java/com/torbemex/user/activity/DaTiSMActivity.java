/*
 * Shows the activity_da_ti_sm layout, logs its name through MethodUtils.myLog, registers with
 * MyApplication.addActivity, and finishes when mine_return is tapped.
 */
package com.torbemex.user.activity;

import android.os.Bundle;
import android.view.View;

import com.torbemex.user.R;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;

/**
 * 答题说明
 */
public class DaTiSMActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_da_ti_sm);
		MethodUtils.myLog("DaTiSMActivity");
		MyApplication.addActivity(this);
		findViewById(R.id.mine_return).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
