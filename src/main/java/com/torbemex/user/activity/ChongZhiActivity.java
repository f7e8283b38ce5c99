/*
 * Tops up the user's account. The user picks a payment method and enters an amount, onClick
 * validates both, and submitPay sends the amount to the server through RequestThread. On success
 * mHandler reads the returned order number and starts the payment class chosen by PAY_WAY, passing
 * it the formatted amount. The payment outcome comes back in onActivityResult as a "pay_result"
 * extra, and "success" closes the screen.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.pay.PayByAli;
import com.torbemex.user.pay.PayByUnion;
import com.torbemex.user.pay.PayByWeChat;
import com.torbemex.user.pay.PayInfo;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值
 */
public class ChongZhiActivity extends BaseActivity implements View.OnClickListener {
	private View mReturn;// 返回
	private EditText etMoney;
	private TextView tvPay;
	private RadioGroup rgPaytype;
	/**
	 * Holds the amount after MethodUtils.formatPrice. It is set only once validation passes and
	 * goes to the payment class, while the server request sends the raw field text.
	 */
	private String payMoney;
	/**
	 * Public static reference to this screen, set in initView.
	 */
	public static Activity mActivity;
	public int PAY_WAY = -1; // -1：无效，0：微信，3：银联，4：支付宝

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongzhi);
		MethodUtils.myLog("ChongZhiActivity");
		MyApplication.addActivity(this);
		initView();
	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a non-null "pay_result" is acted on. Any value other than "success", compared
		// ignoring case, is treated as cancelled or failed.
		if (data != null) {
			String returncode = data.getExtras().getString("pay_result");
			if (returncode != null) {
				if (returncode.equalsIgnoreCase("success")) {
					MethodUtils.myToast(getApplicationContext(), "支付成功");
					ChongZhiActivity.this.finish();
				}
				else{
					MethodUtils.myToast(getApplicationContext(), "支付取消或失败");
				}
			}
		}
	}

	private void initView() {
		mActivity=this;
		// Marks the pay flow as a top-up before any payment class runs.
		PayInfo.PayType="CZ";
		mReturn = findViewById(R.id.mine_return);
		etMoney = (EditText) findViewById(R.id.et_paymoney);
		rgPaytype = (RadioGroup) findViewById(R.id.rg_paytype);
		tvPay = (TextView) findViewById(R.id.chongzhi_pay);

		// PAY_WAY stays -1 until a radio button is checked, and unknown ids leave it unchanged.
		rgPaytype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_wechat:// 微信
					PAY_WAY = 0;
					break;
				case R.id.rb_alipay:// 支付宝
					PAY_WAY = 4;
					break;
				case R.id.rb_unionpay:// 银联
					PAY_WAY = 3;
					break;
				default:
					break;
				}
			}
		});

		mReturn.setOnClickListener(this);
		tvPay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_return:// 返回
			ChongZhiActivity.this.finish();
			break;
		case R.id.chongzhi_pay:
			MethodUtils.myLog("价钱："+MethodUtils.getstr(etMoney));
			// The payment method is checked before the amount.
			if (PAY_WAY==-1) {
				MethodUtils.myToast(ChongZhiActivity.this, "请选择支付方式");
				return;
			}
			// The order of the || checks matters: parseFloat only runs after isAmount has accepted
			// the text, so input such as "abc" gets this toast instead of throwing.
			if (MethodUtils.getstr(etMoney).equals("") || !isAmount(MethodUtils.getstr(etMoney)) || Float.parseFloat(MethodUtils.getstr(etMoney)) == 0) {
				MethodUtils.myToast(ChongZhiActivity.this, "金额不能为空");
				return;
			} else if(!(Float.parseFloat(MethodUtils.getstr(etMoney)) >= 0.01d) || !(Float.parseFloat(MethodUtils.getstr(etMoney)) <= 999999.99d)){
				MethodUtils.myToast(ChongZhiActivity.this, "充值范围为￥0.01~￥99999.99，请核实后再充值，谢谢...");
				return ; 
			} else {
				payMoney = MethodUtils.formatPrice(MethodUtils.getstr(etMoney));
				submitPay();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Returns true whenever Float.parseFloat accepts the text, so "1e3" also counts as an amount.
	 */
	private boolean isAmount(String s) {
		try {
			Float.parseFloat(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 支付
	 */
	private void submitPay() {

		// The dialog is dismissed by mHandler after the reply.
		MethodUtils.LoadingDialog(this); // 加载进度条
		String StrXml = "<Y_AccountUserChongZhi_1_0>"
				+ "<price>"+MethodUtils.getstr(etMoney)+"</price>"
				+ "</Y_AccountUserChongZhi_1_0>";
		new RequestThread(8801, StrXml, mHandler).start();

	}

	private Handler mHandler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(ChongZhiActivity.this, "失败");
					} else {
						MethodUtils.myToast(ChongZhiActivity.this, err);
					}
					break;
				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						try {
							JSONObject jsonObject = new JSONObject(ret);
							// optString gives an empty string when the reply has no "ordernum",
							// and that value is passed on unchanged.
							String orderNum = jsonObject.optString("ordernum");
							// Picks the payment class from PAY_WAY as set by the radio group. Each
							// class receives this activity, the order number and payMoney.
							switch (PAY_WAY) {
							case 0:
								new PayByWeChat(ChongZhiActivity.this, 1, orderNum, null, payMoney);
								break;
							case 3:
								new PayByUnion(ChongZhiActivity.this, 1, orderNum, null, payMoney);
								break;
							case 4:
								new PayByAli(ChongZhiActivity.this, 1, orderNum, null, payMoney);
								break;
							default:
								break;
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				}
			}
			// Messages with what 8846 get the same failure toasts; on success they only dismiss
			// the dialog.
			if (msg.what == 8846) {
				switch (msg.arg1) {
				case 0:
					MethodUtils.DismissDialog();
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(ChongZhiActivity.this, "失败");
					} else {
						MethodUtils.myToast(ChongZhiActivity.this, err);
					}
					break;
				case 1:
					if (msg.obj != null) {
						
					}
					MethodUtils.DismissDialog();
					break;
				}
			}
			// Runs after every message, so the dialog closes on both success and failure.
			MethodUtils.DismissDialog();
		};
	};
}
