/*
 * Handles phone registration, then logs the new user in and loads their location state through a
 * chain of requests on one handler. getVCode sends 8804 and starts a 60-second resend lock on
 * success. regist sends 8802, and on success the handler logs in with 8801. That reply fills the
 * shared UserInfo singleton and asks for the user state with 8803. An empty state opens area
 * selection. Otherwise getUserPosition sends 8805, its reply copies the position into UserInfo,
 * and MainActivity opens.
 */
package com.torbemex.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.bean.UserPositionBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.SpUtils;
import com.torbemex.user.tools.Util;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 注册
 * 
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

	private ImageView ivBack;
	private EditText etPhone;
	private EditText etPassword;
	private EditText etVCode;
	private Button btGetVCode;
	private ImageView ivAgreement;
	private TextView tvAgreement;
	private TextView tvAgreementText;// 用户协议文本
	private Button btSubmit;

	/**
	 * Toggled by the checkbox image or its label, and it must be true before submit calls regist.
	 */
	private boolean isAgree;// 是否同意协议

	private String phoneStr;
	private String passwordStr;
	private String vcodeStrBack;
	private String vcodeStr;// 自己的验证码
	/**
	 * Cancelled in onDestroy so that ticks stop changing the button after the screen is gone.
	 */
	private CountDownTimer vcodeTimer;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 8804) {// 验证码
				switch (msg.arg1) {
				case 0:
					String errText = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(errText)) {
						MethodUtils.myToast(getApplicationContext(), "失败");
					} else {
						MethodUtils.myToast(getApplicationContext(), errText);
					}
					break;
				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						try {
							// Parsed only to check that the reply is JSON. On a JSONException
							// nothing but the stack trace happens, and the button stays clickable.
							new JSONObject(ret);
							MethodUtils.myToast(RegistActivity.this,"发送成功,60s后可重新发送");
							btGetVCode.setClickable(false);
							// Runs for 60000 ms with a tick each 1000 ms. Integer division shows
							// 59500 ms as "59s". onFinish unlocks the button and resets its text.
							vcodeTimer = new CountDownTimer(60000, 1000) {
								@Override
								public void onTick(long millisUntilFinished) {
									btGetVCode.setText("剩余： "	+ millisUntilFinished / 1000 + "s");
								}

								@Override
								public void onFinish() {
									btGetVCode.setClickable(true);
									btGetVCode.setText("获取手机验证码!");
								}
							}.start();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				}
			} else if (msg.what == 8802) {// 注册
				switch (msg.arg1) {
				case 0:
					String errText = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(errText)) {
						MethodUtils.myToast(getApplicationContext(), "失败");
					} else {
						MethodUtils.myToast(getApplicationContext(), errText);
					}
					break;
				case 1:
					if (msg.obj != null) {
						try {
							MethodUtils.myLongToast(RegistActivity.this, "注册成功,正在登录");
							
							// 自动登陆，获取用户信息
							String ret1 = Util.md5(etPassword.getText().toString());
							String StrXml = "<Y_Login_1_0>" + "<phone>"
									+ TextUtils.htmlEncode(etPhone.getText().toString()) + "</phone>"
									+ "<password>" + ret1 + "</password>"
									+ "</Y_Login_1_0>";
							new RequestThread(8801, StrXml, mHandler).start();
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				}
			}

			// A separate if rather than else-if. Each message carries one what value, so only one
			// block ever runs.
			if (msg.what == 8801) {// 登陆
				switch (msg.arg1) {
				case 0:
					// Login failure closes Util's progress dialog, in addition to
					// MethodUtils.DismissDialog at the end of handleMessage.
					Util.dissProgressDialog();
					String errText = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(errText)) {
						MethodUtils.myToast(RegistActivity.this, "失败");
					} else {
						MethodUtils.myToast(RegistActivity.this, errText);
					}
					break;
				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						try {
							JSONObject jsonObject = new JSONObject(ret);
							// 用户信息赋值
							UserInfo.getInstance().setId(jsonObject.optString("userid"));
							UserInfo.getInstance().setPhone(jsonObject.optString("phone"));
							
							MethodUtils.myLog(UserInfo.getInstance().getId());
							
							// 再次请求，获取userState
							String StrXml = "<Y_IsOrNotExistenceUserstate_1_0>" + "</Y_IsOrNotExistenceUserstate_1_0>";
							new RequestThread(8803, StrXml,
									mHandler).start();
						} catch (JSONException e) {
							e.printStackTrace();
							Util.dissProgressDialog();
							MethodUtils.myToast(RegistActivity.this, "失败");
						}
					}
					break;
				}
			}

			// 请求得到userstate
			if (msg.what == 8803) {
				switch (msg.arg1) {
				case 0:
					Util.dissProgressDialog();
					String errText = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(errText)) {
						MethodUtils.myToast(RegistActivity.this, "失败");
					} else {
						MethodUtils.myToast(RegistActivity.this, errText);
					}
					break;
				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						// The user id is saved before the reply is parsed, so it is stored even
						// when parsing fails below.
						SpUtils.put(getApplicationContext(), "userInfo", UserInfo.getInstance().getId());

						try {
							JSONObject jsonObject = new JSONObject(ret);
							// get throws if "userstate" is missing, and the cast throws if it is
							// not a String. The catch below turns both into the "失败" toast.
							String userstate = (String) jsonObject
									.get("userstate");
							UserInfo.getInstance().setUserstate(userstate);
							// 返回的状态为空时跳转到选择地区界面
							if (userstate.equals("")) {// 家庭用户选择地区，第一次进入
								// An empty state is replaced with "家" both in UserInfo and in the
								// intent extra, so area selection starts as a household user.
								UserInfo.getInstance().setUserstate("家");
								Intent intent = new Intent(getApplicationContext(),AreaListActivity.class);
								intent.putExtra("userState", "家");
								startActivity(intent);
								finish();
							} else {
								// 不为空就请求用户所在城市
								getUserPosition();
							}

						} catch (Exception e) {
							e.printStackTrace();
							MethodUtils.myToast(RegistActivity.this, "失败");
						}
					}
					break;
				}
			}

			// 请求城市
			if (msg.what == 8805) {
				switch (msg.arg1) {
				case 0:
					String errText = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(errText)) {
						MethodUtils.myToast(RegistActivity.this, "失败");
					} else {
						MethodUtils.myToast(RegistActivity.this, errText);
					}
					break;
				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						Gson gson = new Gson();
						UserPositionBean userPositionBean;
						try {
							userPositionBean = gson.fromJson(ret,
									UserPositionBean.class);
						} catch (JsonParseException e) {
							userPositionBean = null;
						}
						// Bad JSON leaves the bean null. Either a null bean or a missing list
						// stops with a toast, and break still reaches DismissDialog.
						if (userPositionBean == null || userPositionBean.getList() == null) {
							MethodUtils.myToast(RegistActivity.this, "失败");
							break;
						}
						// Each entry overwrites the same UserInfo fields, so with two entries the
						// second wins. An empty list leaves them unchanged and still opens
						// MainActivity.
						for (Iterator<UserPositionBean.MyList> i = userPositionBean
								.getList().iterator(); i.hasNext();) {
							UserPositionBean.MyList myList = i.next();
							UserInfo.getInstance()
									.setLatitude(myList.getLatitude());
							UserInfo.getInstance().setLongitude(
									myList.getLongitude());
							UserInfo.getInstance().setAreaId(myList.getCityid());
							UserInfo.getInstance().setCommunity(
									myList.getCommunity());
							UserInfo.getInstance().setCommunityId(
									myList.getCommunityid());
							UserInfo.getInstance().setStore(myList.getStores());

							UserInfo.getInstance().setStoreId(
									myList.getStoresid());
						}

						startActivity(new Intent(getApplicationContext(),MainActivity.class));
						finish();
					}
					break;
				}
			}

			// Closes the MethodUtils loading dialog after any message, including the middle steps
			// of the chain.
			MethodUtils.DismissDialog();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		MethodUtils.myLog("RegistActivity");
		MyApplication.addActivity(this);// 管理所有的activity
		initView();
	}

	@Override
	protected void onDestroy() {
		if (vcodeTimer != null) {
			vcodeTimer.cancel();
		}
		super.onDestroy();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.regist_back);
		etPhone = (EditText) findViewById(R.id.regist_phone);
		etPassword = (EditText) findViewById(R.id.regist_password);
		etVCode = (EditText) findViewById(R.id.regist_vcode1);
		btGetVCode = (Button) findViewById(R.id.regist_get_vcode);
		ivAgreement = (ImageView) findViewById(R.id.regist_agreement);
		tvAgreement = (TextView) findViewById(R.id.regist_agreement_text);
		tvAgreementText = (TextView) findViewById(R.id.regist_agreement_text_text);
		btSubmit = (Button) findViewById(R.id.regist_submit);

		isAgree = false;

		ivBack.setOnClickListener(this);
		btGetVCode.setOnClickListener(this);
		ivAgreement.setOnClickListener(this);
		tvAgreement.setOnClickListener(this);
		tvAgreementText.setOnClickListener(this);
		btSubmit.setOnClickListener(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a down press can hide the keyboard, and only when MethodUtils.isShouldHideInput
		// approves the focused view. Other actions go to the window first and then to
		// onTouchEvent.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (MethodUtils.isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_back:
			finish();
			break;
		case R.id.regist_get_vcode:
			// The phone must be non-empty and pass isMobileNO before a code is requested.
			if (!MethodUtils.isEmpty(etPhone.getText().toString())
					&& MethodUtils.isMobileNO(etPhone.getText().toString())) {
				getVCode(etPhone.getText().toString());
			} else {
				MethodUtils.myToast(RegistActivity.this, "请输入正确手机号");
			}
			break;
		case R.id.regist_agreement:
			// Same toggle as the label case below. xuanzhong1 is shown while isAgree is true and
			// xuanzhong2 while it is false.
			if (isAgree) {
				ivAgreement.setImageResource(R.drawable.xuanzhong2);
				isAgree = false;
			} else {
				ivAgreement.setImageResource(R.drawable.xuanzhong1);
				isAgree = true;
			}
			break;
		case R.id.regist_agreement_text:
			if (isAgree) {
				ivAgreement.setImageResource(R.drawable.xuanzhong2);
				isAgree = false;
			} else {
				ivAgreement.setImageResource(R.drawable.xuanzhong1);
				isAgree = true;
			}
			break;
		case R.id.regist_agreement_text_text:
			startActivity(new Intent(RegistActivity.this,
					UserAgreementActivity.class));
			break;
		case R.id.regist_submit:

			phoneStr = etPhone.getText().toString();
			passwordStr = etPassword.getText().toString();
			vcodeStr = etVCode.getText().toString();

			// 判断手机号和密码是否正确
			if (MethodUtils.isEmpty(phoneStr)
					|| MethodUtils.isEmpty(passwordStr)) {
				MethodUtils.myToast(RegistActivity.this, "手机号有误");
			} else if (MethodUtils.isEmpty(vcodeStr)) {// 判断验证码是否为空
				MethodUtils.myToast(RegistActivity.this, "验证码错误");
			} else if (!isAgree) {// 是否同意用户协议
				MethodUtils.myToast(RegistActivity.this, "请同意用户使用手册");
			} else {
				regist(phoneStr, passwordStr, vcodeStr);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 注册
	 */
	private void regist(String phoneStr, String passwordStr, String vcodeStr) {
		// The dialog opened here is closed by DismissDialog when the reply reaches the handler.
		MethodUtils.LoadingDialog(RegistActivity.this);
		// The password is sent only as its MD5 hash. Phone and code are HTML-escaped before being
		// placed in the XML.
		String StrXml = "<Y_Register_1_0>" + "<phone>" + TextUtils.htmlEncode(phoneStr) + "</phone>"
				+ "<password>" + Util.md5(passwordStr) + "</password>"
				+ "<vcode>" + TextUtils.htmlEncode(vcodeStr) + "</vcode>" + "</Y_Register_1_0>";
		new RequestThread(8802, StrXml, mHandler).start();
	}

	private void getUserPosition() {
		// The state set from the 8803 reply is placed in the request as it is.
		String StrXml = "<Y_GetUserPosition_1_0>" + "<userstate>"
				+ UserInfo.getInstance().getUserstate() + "</userstate>"
				+ "</Y_GetUserPosition_1_0>";
		new RequestThread(8805, StrXml, mHandler).start();
	}

	// 获取验证码
	private void getVCode(String phone) {
		MethodUtils.LoadingDialog(RegistActivity.this);
		// The phone parameter is not used. The number is read from the field again and placed into
		// the XML without escaping, with verifytype 0.
		phoneStr = etPhone.getText().toString();
		passwordStr = etPassword.getText().toString();
		vcodeStr = etVCode.getText().toString();

		String StrXml = "<Y_GetVerifyCode_1_0>" + "<phone>" + phoneStr
				+ "</phone>" + "<verifytype>0</verifytype>"
				+ "</Y_GetVerifyCode_1_0>";
		new RequestThread(8804, StrXml, mHandler).start();
	}
}
