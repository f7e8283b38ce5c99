/*
 * Shows the wallet's account balance and links to the history and recharge screens. onResume calls
 * getAccountInfo, which opens a loading dialog and sends an XML request on a RequestThread.
 * mHandler closes the dialog, then either toasts the error or parses the JSON into BankCardBean
 * and shows the formatted balance.
 */
package com.torbemex.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.BankCardBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.google.gson.Gson;

/**
 * 我的钱包（账户余额）
 */
public class MineYuEActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvZhanghu, tvKeyong, tvDongjie, toPay;
	private View mLSMX, mReturn;
	private Intent intent;
	private Bundle bundle;
	/**
	 * 账户余额
	 */
	private String zhanghuyue;
	/**
	 * 可用余额
	 */
	private String keyongyue;
	/**
	 * 冻结余额
	 */
	private String dongjiejine;

	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			// Closes the dialog opened by getAccountInfo before anything else, so it also goes
			// away on failure and on messages with other ids.
			MethodUtils.DismissDialog();
			if(msg.what == 8801){
				switch (msg.arg1) {
				case 0:
					//失败
					String err = MethodUtils.getErrText(msg.obj);
					if(MethodUtils.isEmpty(err)){
						MethodUtils.myToast(MineYuEActivity.this, "失败");
					}else{
						MethodUtils.myToast(MineYuEActivity.this, err);
					}
					break;
				case 1:
					//成功
					if(msg.obj != null){
						String ret = String.valueOf(msg.obj);
						Gson gson = new Gson();
						// Gson maps the reply onto BankCardBean; only mybalance is shown,
						// formatted by MethodUtils.formatPrice.
						BankCardBean bean = gson.fromJson(ret, BankCardBean.class);
						tvZhanghu.setText(MethodUtils.formatPrice(bean.getMybalance()));
					}
					break;

				default:
					break;
				}
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_yu_e);
		MethodUtils.myLog("MineYuEActivity");
		MyApplication.addActivity(this);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on first display and on every return, such as coming back from ChongZhiActivity, so
		// each visit fetches the balance again with its own loading dialog.
		getAccountInfo();
	}
	private void initView() {
		mReturn = findViewById(R.id.tuijian_backImage);
		mLSMX = findViewById(R.id.lishimingxi);
		tvZhanghu = (TextView) findViewById(R.id.yue_num);
		toPay = (TextView) findViewById(R.id.yue_chongzhi);
		mReturn.setOnClickListener(this);
		mLSMX.setOnClickListener(this);
		toPay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tuijian_backImage:
			finish();
			break;
		case R.id.lishimingxi: {
			Intent intent = new Intent(this,
					MineYuEManageActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.yue_chongzhi: {
			Intent intent = new Intent(this,
					ChongZhiActivity.class);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}


	/**
	 * 获取用户钱包信息
	 */
	private void getAccountInfo() {
		MethodUtils.LoadingDialog(this);
		String StrXml = "<Y_MyAccount_1_0></Y_MyAccount_1_0>";
		new RequestThread(8801, StrXml, mHandler).start();
	}

}
