/*
 * Shows a screen with a back image and two text options, all handled by the one onClick method:
 * one option opens ExpressPhoneListActivity, the other opens ExpressSaveActivity, and the back
 * image closes this screen. The activity registers itself with MyApplication when it is created.
 */
package com.torbemex.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;

public class SaveKdActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backImage;
	private TextView faText;
	private TextView cunText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_savekd);
		MethodUtils.myLog("SaveKdActivity");
		MyApplication.addActivity(this);
		initView();

	}

	private void initView() {
		backImage = (ImageView) findViewById(R.id.savekd_backImage);
		faText = (TextView) findViewById(R.id.savekd_faText);
		cunText = (TextView) findViewById(R.id.savekd_cunText);
		backImage.setOnClickListener(this);
		faText.setOnClickListener(this);
		cunText.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Clicks are dispatched by view id, so each of the three views wired up in initView must
		// keep its layout id for its click to do anything. Any other id falls through with no
		// effect.
		switch (v.getId()) {
		case R.id.savekd_backImage:
			finish();
			break;
		case R.id.savekd_faText:
			Intent intent = new Intent(this, ExpressPhoneListActivity.class);
			startActivity(intent);
			break;
		case R.id.savekd_cunText:
			Intent intent1 = new Intent(this, ExpressSaveActivity.class);
			startActivity(intent1);
			break;
		}

	}

}
