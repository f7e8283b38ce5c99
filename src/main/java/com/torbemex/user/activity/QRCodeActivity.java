/*
 * Takes a code typed into qrcode_code and, when it is not empty, opens ErWeiMaResultActivity with
 * the code as the erweimaCode extra and finishes; an empty entry shows a toast and stays.
 * qrcode_back just finishes.
 */
package com.torbemex.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.torbemex.user.R;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;

/**
 * 扫一扫：取得商品的二维码/条形码后打开扫码搜索结果（ErWeiMaResultActivity）
 */
public class QRCodeActivity extends BaseActivity implements View.OnClickListener {

	private EditText etCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode);
		MethodUtils.myLog("QRCodeActivity");
		MyApplication.addActivity(this);
		etCode = (EditText) findViewById(R.id.qrcode_code);
		findViewById(R.id.qrcode_back).setOnClickListener(this);
		findViewById(R.id.qrcode_search).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qrcode_back:
			finish();
			break;
		case R.id.qrcode_search:
			String code = MethodUtils.getstr(etCode);
			if (code.equals("")) {
				MethodUtils.myToast(this, "请输入二维码或条形码");
				// Breaking here keeps the screen open for another try.
				break;
			}
			Intent intent = new Intent(this, ErWeiMaResultActivity.class);
			intent.putExtra("erweimaCode", code);
			startActivity(intent);
			// Finishing removes this screen, so going back from the result does not return here.
			finish();
			break;
		default:
			break;
		}
	}
}
