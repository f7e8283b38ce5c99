/*
 * Lets the user bind a bank card by entering the holder name, card number and bank. Submission is
 * refused with a toast when any field is empty. Otherwise the three values are HTML-escaped into
 * an XML request and sent through RequestThread. A success reply shows a toast and finishes the
 * screen, and the account screen reloads its card list when it resumes.
 */
package com.torbemex.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;

/**
 * 
 * @ClassName: MineAddBankActivity
 * @Description: 添加银行卡
 * 
 */
public class MineAddBankActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * The holder name, card number and bank name fields, read both by the empty check and by
	 * submitBankcard.
	 */
	private EditText cardname, cardnum, cardyinhang;

	private TextView tvSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_add_bank);
		MethodUtils.myLog("MineAddBankActivity");
		MyApplication.addActivity(this);
		initView();
	}

	private void initView() {
		View mReturn = findViewById(R.id.mine_return);
		cardname = (EditText) findViewById(R.id.addcard_name);
		cardnum = (EditText) findViewById(R.id.addcard_num);
		cardyinhang = (EditText) findViewById(R.id.addcard_bank);
		tvSubmit = (TextView) findViewById(R.id.addbank_submit);
		mReturn.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_return:
			finish();
			break;
		case R.id.addbank_submit:
			// The empty check uses the values from MethodUtils.getstr, and submitBankcard reads
			// and trims the fields again on its own.
			String name = MethodUtils.getstr(cardname);
			String num = MethodUtils.getstr(cardnum);
			String yinhang = MethodUtils.getstr(cardyinhang);
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(num)
					|| TextUtils.isEmpty(yinhang)) {
				MethodUtils.myToast(MineAddBankActivity.this, "绑定的银行卡信息不能为空");
			} else {
				submitBankcard();
			}
			break;
		}
	}

	private void submitBankcard() {
		// 用户输入需转义，避免破坏请求的XML结构
		String AddBankCard = "<Y_AddBankCard_1_0><name>"
				+ TextUtils.htmlEncode(cardname.getText().toString().trim()) + "</name>"
				+ "<cardnum>" + TextUtils.htmlEncode(cardnum.getText().toString().trim())
				+ "</cardnum>" + "<bank>" + TextUtils.htmlEncode(cardyinhang.getText().toString().trim())
				+ "</bank></Y_AddBankCard_1_0>";
		// Uses the same 8801 code that mHandler switches on.
		new RequestThread(8801, AddBankCard, mHandler)
				.start();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 8801:
				switch (msg.arg1) {
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err))
						MethodUtils.myToast(MineAddBankActivity.this,
								"失败");
					else
						MethodUtils.myToast(MineAddBankActivity.this, err);
					break;
				case 1:
					// The screen closes only when the success reply has a payload, and that
					// payload's contents are not checked.
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						MethodUtils.myToast(getApplicationContext(), "添加银行卡成功");
						finish();
					}
					break;
				}
				break;
			}
		}
	};
}
