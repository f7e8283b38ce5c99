/*
 * Runs a two-step password reset: the first panel takes a phone number and an SMS code, and the
 * second takes a new password entered twice. Each action builds an XML request and starts a
 * RequestThread tagged 8801 (check phone and code), 8802 (send code) or 8803 (set password), and
 * mHandler routes each reply by that tag. A loading dialog opens before every request and closes
 * at the end of each handled reply. The second panel appears only after a check reply that parses
 * as JSON, and the activity finishes after a successful password change.
 */
package com.torbemex.user.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torbemex.user.R;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpwd);
		MethodUtils.myLog("ForgetPwdActivity");
		MyApplication.addActivity(this);
		initView();
	}

	/**
	 * etphone and etsms sit on the act_forget_next panel, and etpassword and etfirempwd on
	 * act_forget_save; both panels stay in the layout and only their visibility is swapped.
	 */
	private EditText etphone, etsms, etpassword, etfirempwd;
	private Button btSendSms;
	private View linforget_next, linforget_save;

	private void initView() {
		findViewById(R.id.mine_return).setOnClickListener(this);
		linforget_next = findViewById(R.id.act_forget_next);
		linforget_save = findViewById(R.id.act_forget_save);
		findViewById(R.id.forget_next).setOnClickListener(this);
		findViewById(R.id.act_forgetpwd_tvsave).setOnClickListener(this);
		findViewById(R.id.act_forget_return).setOnClickListener(this);
		etphone = (EditText) findViewById(R.id.forget_phoneEdit);
		etsms = (EditText) findViewById(R.id.forget_vcodeEdit);
		etpassword = (EditText) findViewById(R.id.act_forget_passwordEdit);
		etfirempwd = (EditText) findViewById(R.id.act_forget__affirmPwdEdit);
		btSendSms = (Button) findViewById(R.id.forget_testButton);
		btSendSms.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_return:
			finish();
			break;
		case R.id.forget_next:// 下一步
			String phone = etphone.getText().toString().trim();
			String sms = etsms.getText().toString().trim();
			// Only blank fields are rejected here; the phone format is checked only when
			// requesting a code, and the code itself is judged by the server reply handled under
			// 8801.
			if (phone.equals("") || sms.equals("")) {
				MethodUtils.myToast(ForgetPwdActivity.this, "有未填项");
				return;
			}
			forgetPwd(phone, sms);
			break;
		case R.id.forget_testButton:// 获取验证码
			phoneNum = etphone.getText().toString().trim();
			if (!MethodUtils.isMobileNO(phoneNum)) {
				MethodUtils.myToast(ForgetPwdActivity.this, "请输入正确的手机号");
				break;
			}
			getVCode(phoneNum);
			break;
		case R.id.act_forget_return:// 上一步
			// Going back only swaps visibility, so the typed phone and code stay in their fields.
			linforget_next.setVisibility(View.VISIBLE);
			linforget_save.setVisibility(View.GONE);
			break;
		case R.id.act_forgetpwd_tvsave:// 保存
			String onepwd = etpassword.getText().toString();
			String twopwd = etfirempwd.getText().toString();
			// The phone is re-read from the first panel's field at save time, so the password is
			// changed for whatever number that field holds now.
			phoneNum = etphone.getText().toString().trim();
			if (TextUtils.isEmpty(onepwd) || TextUtils.isEmpty(twopwd)) {
				MethodUtils.myToast(ForgetPwdActivity.this, "两次密码输入不能为空");
				break;
			} else {// 两次输入密码不同时
				if (!onepwd.equals(twopwd)) {
					MethodUtils.myToast(ForgetPwdActivity.this, "两次输入密码不相同");
					break;
				}
				// Accepts lengths 6 to 18 inclusive: a 5-character password is rejected and an
				// 18-character one passes.
				if (twopwd.length() < 6 || twopwd.length() > 18) {
					MethodUtils.myToast(ForgetPwdActivity.this, "密码必须为6~10位!");
					break;
				}
				// 前提信息填写完毕
				changePwd(phoneNum, twopwd);
			}
			break;
		default:
			break;
		}
	}
	
	private String phoneNum;
	private String code;
	/**
	 * Holds the running countdown so onDestroy can cancel it; otherwise onTick and onFinish would
	 * keep updating btSendSms after the activity is destroyed.
	 */
	private CountDownTimer smsTimer;

	@Override
	protected void onDestroy() {
		if (smsTimer != null) {
			smsTimer.cancel();
		}
		super.onDestroy();
	}

	// 忘记密码
	private void forgetPwd(String phoneNum, String vcode) {
		// The code is HTML-escaped so characters such as < or & cannot break the XML, while the
		// phone goes in as typed; the reply reaches mHandler as what 8801.
		MethodUtils.LoadingDialog(this);
		String StrXml = "<Y_ForgetPassword_1_0>" + "<phone>" + phoneNum
				+ "</phone><vcode>" + TextUtils.htmlEncode(vcode) + "</vcode></Y_ForgetPassword_1_0>";
		new RequestThread(8801, StrXml, mHandler).start();
	}

	// 忘记密码后修改密码
	private void changePwd(String phoneNum, String newPassword) {
		MethodUtils.LoadingDialog(this);
		// Only the MD5 hash of the new password goes into the request; the reply is handled under
		// 8803.
		String StrXml = "<Y_ChangePasswordAfterForgetPassword_1_0>" + "<phone>"
				+ phoneNum + "</phone><newpassword>"
				+ Util.md5(newPassword)
				+ "</newpassword></Y_ChangePasswordAfterForgetPassword_1_0>";
		new RequestThread(8803, StrXml, mHandler).start();
	}

	// 获取验证码
	private void getVCode(String phone) {
		MethodUtils.LoadingDialog(this);
		// verifytype is sent as 1 for this flow; the reply arrives as 8802 and, on success, starts
		// the resend countdown.
		String StrXml = "<Y_GetVerifyCode_1_0>" + "<phone>" + phone
				+ "</phone><verifytype>1</verifytype></Y_GetVerifyCode_1_0>";
		new RequestThread(8802, StrXml, mHandler).start();
	}

	/**
	 * Created on the main thread, so it may touch views directly. arg1 is 0 on failure and 1 on
	 * success; on failure the text from MethodUtils.getErrText is shown, with a generic toast when
	 * it is empty.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 8803) {
				switch (msg.arg1) {
				case 0:// 请求失败
					String str = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(str)) {
						MethodUtils.myToast(ForgetPwdActivity.this, "失败");
					} else {
						MethodUtils.myToast(ForgetPwdActivity.this, str);
					}
					break;
				case 1:// 请求成功
					// A success with no body does nothing more but still falls through to
					// DismissDialog at the end.
					if (msg.obj == null) {
						break;
					}
					MethodUtils.myToast(ForgetPwdActivity.this, "密码重置成功，请登录");
					finish();
					break;
				}
			} else if (msg.what == 8801) {
				switch (msg.arg1) {
				case 0:// 请求失败
					String str = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(str)) {
						MethodUtils.myToast(getApplicationContext(), "失败");
					} else {
						MethodUtils.myToast(getApplicationContext(), str);
					}
					break;
				case 1:// 请求成功
					if (msg.obj == null) {
						break;
					}
					try {
						String ret = String.valueOf(msg.obj);
						// 返回内容须为合法 JSON 才进入下一步
						new JSONObject(ret);
						linforget_next.setVisibility(View.GONE);
						linforget_save.setVisibility(View.VISIBLE);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}
			} else if (msg.what == 8802) {//获取验证码
				switch (msg.arg1) {
				case 0:// 请求失败
					String str = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(str)) {
						MethodUtils.myToast(getApplicationContext(), "失败");
					} else {
						MethodUtils.myToast(getApplicationContext(), str);
					}
					break;
				case 1:// 请求成功
					if (msg.obj == null) {
						break;
					}
					try {
						String ret = String.valueOf(msg.obj);
						JSONObject jsonobj = new JSONObject(ret);
						// getString throws JSONException when the reply has no status key, which
						// skips the toast and the countdown.
						jsonobj.getString("status");
						MethodUtils.myToast(ForgetPwdActivity.this, "发送成功，请耐心等待");
						btSendSms.setClickable(false);
						// Sixty seconds in one-second ticks; the label shows whole seconds by
						// integer division, e.g. 59500 ms left displays 59s, and the button stays
						// unclickable until onFinish.
						smsTimer = new CountDownTimer(60000, 1000) {
							public void onTick(long millisUntilFinished) {
								btSendSms.setText("剩余： "
										+ millisUntilFinished / 1000 + "s");
							}

							public void onFinish() {
								btSendSms.setClickable(true);
								btSendSms.setText("获取手机验证码!");
							}
						}.start();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}
			}
			// Reached for every message, including unknown tags and empty successes, so the dialog
			// opened before each request is closed.
			MethodUtils.DismissDialog();
		};
	};

}
