/*
 * Shows a small menu screen with a return button and two entries, each opening another activity.
 * All three views share this activity's one click listener, which picks an action from the view
 * id.
 */
package com.torbemex.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torbemex.user.R;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;

/**我的服务*/
public class HMyServiceActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Reused for both launches; each case sets it just before startActivity.
	 */
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_activity_my_service);
        MethodUtils.myLog("HMyServiceActivity");
		MyApplication.addActivity(this);
		initView();
	}

	private void initView() {
		// These views are kept as locals because onClick only needs their ids, not references to
		// them.
		View mReturn = findViewById(R.id.mine_return);
		View mDaiCunBtn = findViewById(R.id.layout3_daicunBtn);
		View mHuiShowBtn = findViewById(R.id.layout3_huishouBtn);
		
		mReturn.setOnClickListener(this);
		mDaiCunBtn.setOnClickListener(this);
		mHuiShowBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_return:
			// Return only finishes this screen; the two entries open their screens on top of it.
			finish();
			break;
		case R.id.layout3_daicunBtn:
			intent = new Intent(this, HistoryKuaiDaiActivity.class);
			startActivity(intent);
			break;
		
		case R.id.layout3_huishouBtn:
			intent = new Intent(this, MineHuiShowActivity.class);
			startActivity(intent);
			break;
		}
		
	}
	
}
