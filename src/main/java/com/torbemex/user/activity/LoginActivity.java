/*
 * Drives the login screen: a phone-and-password sign-in and WeChat, Weibo and QQ sign-ins send XML
 * requests through RequestThread, and every reply comes back to one Handler. Both login paths
 * converge: after the server returns a user id, the code asks for the user's state. If that state
 * is empty it opens area selection; otherwise it asks for the user's position, copies it into the
 * UserInfo singleton and opens MainActivity. The remember flag, the saved username and password,
 * and the user id are kept in SpUtils preferences and restored on the next launch.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText etPhone;
	private EditText etPassword;
	private ImageView ivRemember;
	private TextView tvRemember;
	private TextView tvForget;
	private TextView btLogin;
	private TextView btRegist;
	private TextView testFlag;
	private ImageView ivDeleteUser;
	private boolean flag; // 记住密码、用户名是否被选中
	/**
	 * Shared by the three third-party flows; each registers its platform handler on this
	 * controller before calling doOauthVerify, and onActivityResult looks SSO handlers up on it.
	 */
	UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
	private String icon_url;
	private String name;
	/**
	 * These three fields are shared by all third-party flows and are never cleared, so if a
	 * platform's reply lacks a key, the value left from an earlier attempt is sent instead.
	 */
	private String accesstoken;

	private TextView tvWeiXinLogin, tvWeiBoLogin, tvQQLogin, tvMoMoLogin;
	public static Activity getActivity;

	/**
	 * Created as a field during construction on the main thread, so replies posted by
	 * RequestThread run on the UI thread. Replies are told apart by what, using the code passed to
	 * RequestThread, and arg1 is 0 for failure and 1 for success, with obj holding the payload or
	 * error.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// 获取用户位置
			if (msg.what == 8805) {
				// On failure this branch shows the error but, unlike the others, does not call
				// Util.dissProgressDialog; only the MethodUtils.DismissDialog at the end runs.
				switch (msg.arg1) {
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (!MethodUtils.isEmpty(err))
						MethodUtils.myToast(LoginActivity.this, err);
					else
						MethodUtils.myToast(LoginActivity.this, "失败");
					break;

				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);

						Gson gson = new Gson();
						UserPositionBean userPositionBean = gson.fromJson(ret, UserPositionBean.class);
						// Each entry overwrites the same UserInfo fields, so with several entries
						// the last one wins; with an empty list the defaults from initUserInfo
						// stay.
						for (UserPositionBean.MyList myList : userPositionBean.getList()) {
							UserInfo.getInstance().setLatitude(myList.getLatitude());
							UserInfo.getInstance().setLongitude(myList.getLongitude());
							UserInfo.getInstance().setAreaId(myList.getCityid());
							UserInfo.getInstance().setCommunity(myList.getCommunity());
							UserInfo.getInstance().setCommunityId(myList.getCommunityid());
							UserInfo.getInstance().setStore(myList.getStores());
							UserInfo.getInstance().setStoreId(myList.getStoresid());
						}
						// MainActivity opens whenever obj is non-null, even if the list set
						// nothing.
						startActivity(new Intent(getApplicationContext(), MainActivity.class));
					}
					break;

				default:
					break;

				}
			}
			// 手机号登录
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 0:
					Util.dissProgressDialog();
					String err = MethodUtils.getErrText(msg.obj);
					if (!MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(LoginActivity.this, err);
					} else {
						MethodUtils.myToast(LoginActivity.this, "失败");
					}

					break;

				case 1:
					if (msg.obj != null) {
						// Runs only on a successful phone login, so the remember choice and the
						// typed credentials are saved only after the server accepts them.
						isRememberPwd();// 记住密码
						String ret = String.valueOf(msg.obj);
						try {
							JSONObject object = new JSONObject(ret);
							// optString returns an empty string rather than throwing when a key is
							// missing, so a reply without userid still goes on to the state query
							// with an empty id.
							UserInfo.getInstance().setId(object.optString("userid"));
							UserInfo.getInstance().setPhone(object.optString("phone"));
							
							SpUtils.put(LoginActivity.this, "user_id", object.optString("userid"));
							
							MethodUtils.myLog(UserInfo.getInstance().getId());
							// The state query sends an empty element and carries no user id in its
							// body.
							String StrXml = "<Y_IsOrNotExistenceUserstate_1_0></Y_IsOrNotExistenceUserstate_1_0>";
							new RequestThread(8804, StrXml, mHandler).start();

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;

				default:
					break;

				}
			}

			// 第三方登录
			if (msg.what == 8803) {
				switch (msg.arg1) {
				case 0:
					Util.dissProgressDialog();
					String err = MethodUtils.getErrText(msg.obj);
					if (!MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(LoginActivity.this, err);
					} else {
						MethodUtils.myToast(LoginActivity.this, "失败");
					}

					break;

				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);

						try {
							JSONObject object = new JSONObject(ret);
							// Unlike the phone branch, getString throws JSONException when userid
							// is absent, which is caught below, so no state query is sent.
							String userid = object.getString("userid");
							UserInfo.getInstance().setId(userid);

							SpUtils.put(LoginActivity.this, "user_id", object.optString("userid"));
							
							MethodUtils.myLog(UserInfo.getInstance().getId());
							String StrXml = "<Y_IsOrNotExistenceUserstate_1_0></Y_IsOrNotExistenceUserstate_1_0>";
							new RequestThread(8804, StrXml, mHandler).start();

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
					break;

				default:
					break;

				}
			}

			// 查询用户状态
			if (msg.what == 8804) {
				switch (msg.arg1) {
				case 0:
					Util.dissProgressDialog();
					String err = MethodUtils.getErrText(msg.obj);
					if (!MethodUtils.isEmpty(err))
						MethodUtils.myToast(LoginActivity.this, err);
					else
						MethodUtils.myToast(LoginActivity.this, "失败");
					break;

				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);

						// Saves the id under "userInfo" before the state is parsed, so it is
						// stored even if the JSON below fails.
						SpUtils.put(getApplicationContext(), "userInfo", UserInfo.getInstance().getId());

						try {
							JSONObject object = new JSONObject(ret);
							String userstate = object.optString("userstate");
							UserInfo.getInstance().setUserstate(userstate);
							// A missing userstate also lands here because optString yields "". The
							// state is forced to "家" and area selection is opened with it, instead
							// of fetching a position.
							if (userstate.equals("")) {// 没有用户状态时先选择地区
								UserInfo.getInstance().setUserstate("家");
								Intent intent = new Intent(getApplicationContext(), AreaListActivity.class);
								intent.putExtra("userState", "家");
								startActivity(intent);
							} else {
								// With a known state, the chain continues to the position query
								// (code 8805), whose reply opens MainActivity.
								getUserPosition();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;

				default:
					break;

				}
			}
			// Runs after every message whatever its code or outcome, so the loading dialog closes
			// between chained requests too.
			MethodUtils.DismissDialog();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		MethodUtils.myLog("LoginActivity");
		MyApplication.addActivity(this);
		// initUserInfo runs before initView and getPhoneAndPwd, so the singleton holds default
		// placeholders before any request can return.
		initUMengPush();
		initUserInfo();
		initView();

		getPhoneAndPwd();

		// 友盟统计
		MobclickAgent.setDebugMode(true);

	}

	@Override
	protected void onDestroy() {
		MethodUtils.DismissDialog();
		super.onDestroy();
	}

	private void initUMengPush() {
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
	}

	// 初始化个人信息
	private void initUserInfo() {
		// Ids of "0" and placeholder names let later screens show something until a position reply
		// overwrites them; state id "1" with state "家" is the default pairing.
		UserInfo.getInstance().setAreaId("0");
		UserInfo.getInstance().setArea("未知开放地区");
		UserInfo.getInstance().setCommunityId("0");
		UserInfo.getInstance().setCommunity("未知小区");
		UserInfo.getInstance().setStoreId("0");
		UserInfo.getInstance().setStore("未知便利店");
		UserInfo.getInstance().setStateId("1");
		UserInfo.getInstance().setUserstate("家");
	}

	private void initView() {
		getActivity = this;
		testFlag = (TextView) findViewById(R.id.test);
		etPhone = (EditText) findViewById(R.id.login_phoneEdit);
		etPassword = (EditText) findViewById(R.id.login_passwordEdit);
		ivRemember = (ImageView) findViewById(R.id.login_rememberImage);
		tvRemember = (TextView) findViewById(R.id.login_rememberText);
		tvForget = (TextView) findViewById(R.id.login_forgetText);
		btLogin = (TextView) findViewById(R.id.login_loginButton);
		btRegist = (TextView) findViewById(R.id.login_registButton);
		tvWeiXinLogin = (TextView) findViewById(R.id.login_weixin);
		tvWeiBoLogin = (TextView) findViewById(R.id.login_weibo);
		tvQQLogin = (TextView) findViewById(R.id.login_qq);
		tvMoMoLogin = (TextView) findViewById(R.id.login_momo);
		ivDeleteUser = (ImageView) findViewById(R.id.iv_delete_user);

		// Hidden at start; the watcher below shows it once the phone field has non-blank text,
		// including text restored by getPhoneAndPwd.
		ivDeleteUser.setVisibility(View.GONE);
		ivDeleteUser.setOnClickListener(this);

		ivRemember.setOnClickListener(this);
		tvRemember.setOnClickListener(this);
		tvForget.setOnClickListener(this);
		btLogin.setOnClickListener(this);
		btRegist.setOnClickListener(this);
		tvWeiXinLogin.setOnClickListener(this);
		tvWeiBoLogin.setOnClickListener(this);
		tvQQLogin.setOnClickListener(this);
		tvMoMoLogin.setOnClickListener(this);

		etPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Trimming means a field holding only spaces still hides the clear button, e.g. "
				// " becomes "".
				if (arg0.toString().trim().equals("")) {
					ivDeleteUser.setVisibility(View.GONE);
				} else {
					ivDeleteUser.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
	}

	// 隐藏软键盘
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a press decides whether to hide the keyboard; the event is still passed on through
		// super so the tapped view receives it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 获得当前得到焦点的View，一般情况下就是EditText
			View v = getCurrentFocus();

			if (MethodUtils.isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		// Reached only for non-press events the window did not consume.
		return onTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_delete_user:

			// Clears both saved credentials and both fields but leaves the stored remember flag as
			// it is.
			SpUtils.put(getApplicationContext(), "username", "");
			SpUtils.put(getApplicationContext(), "password", "");
			etPhone.setText("");
			etPassword.setText("");

			break;

		case R.id.login_rememberImage:
			// The icon and text toggle the same flag; xuanzhong1 marks it on and xuanzhong2 off,
			// matching getPhoneAndPwd. The choice is stored only after a successful login.
			if (flag == true) {
				flag = false;
				ivRemember.setImageResource(R.drawable.xuanzhong2);
			} else {
				flag = true;
				ivRemember.setImageResource(R.drawable.xuanzhong1);
			}

			break;

		case R.id.login_rememberText:
			if (flag == true) {
				flag = false;
				ivRemember.setImageResource(R.drawable.xuanzhong2);
			} else {
				flag = true;
				ivRemember.setImageResource(R.drawable.xuanzhong1);
			}
			break;
		case R.id.login_forgetText:
			startActivity(new Intent(LoginActivity.this, ForgetPwdActivity.class));
			break;
		case R.id.login_loginButton:
			// The raw text is compared, so a field of spaces counts as filled.
			if ("".equals(etPhone.getText().toString()) || "".equals(etPassword.getText().toString())) {
				MethodUtils.myToast(LoginActivity.this, "有未填项");
			} else {
				MethodUtils.LoadingDialog(LoginActivity.this);
				// Only the result of Util.md5 goes into the request; the phone number is
				// HTML-escaped so characters such as < or & cannot break the XML body.
				String md5Pwd = Util.md5(etPassword.getText().toString());
				String StrXml = "<Y_Login_1_0><phone>" + TextUtils.htmlEncode(etPhone.getText().toString())
						+ "</phone>" + "<password>" + md5Pwd + "</password></Y_Login_1_0>";
				// The analytics sign-in is recorded when the request starts, before the server
				// replies.
				MobclickAgent.onProfileSignIn("Phone", etPhone.getText().toString());
				new RequestThread(8801, StrXml, mHandler).start();
			}
			break;
		case R.id.login_registButton:
			startActivity(new Intent(LoginActivity.this, RegistActivity.class));
			break;
		case R.id.login_weixin:
			MethodUtils.myToast(LoginActivity.this, "微信登录");
			logWeiXin();
			break;
		case R.id.login_weibo:
			MethodUtils.myToast(LoginActivity.this, "微博登录");
			sinLogin();
			break;
		case R.id.login_qq:
			MethodUtils.myToast(LoginActivity.this, "QQ登录");
			qqLogin();
			break;
		case R.id.login_momo:
			MethodUtils.myToast(LoginActivity.this, "陌陌登录");
			break;
		}
	}

	// 微信登录授权
	private void logWeiXin() {

		// 微信登录
		UMWXHandler wxHandler = new UMWXHandler(LoginActivity.this, "YOUR_WEIXIN_APP_ID",
				"YOUR_WEIXIN_APP_SECRET");
		// The handler must be added to the SDK before doOauthVerify so the WEIXIN platform is
		// available to the controller.
		wxHandler.addToSocialSDK();

		// Authorization and profile lookup are two steps: getPlatformInfo is called only from
		// onComplete, and onError does nothing, so a failed authorization shows nothing.
		mController.doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener() {

			@Override
			public void onStart(SHARE_MEDIA arg0) {

			}

			@Override
			public void onError(SocializeException arg0, SHARE_MEDIA arg1) {

			}

			@Override
			public void onComplete(Bundle arg0, SHARE_MEDIA arg1) {

				mController.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN,
						new SocializeListeners.UMDataListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(int status, Map<String, Object> info) {

						// The success toast here comes before the status check, so it also appears
						// when status is not 200.
						MethodUtils.myToast(getApplicationContext(), "登录成功");
						if (status == 200 && info != null) {
							StringBuilder sb = new StringBuilder();
							Set<String> keys = info.keySet();
							for (String key : keys) {
								if (key.equals("openid")) {
									// For this platform the openid from the profile serves as the
									// uid that thridPartyLogin hashes.
									accesstoken = info.get(key).toString();
								}

								else if (key.equals("headimgurl")) {
									icon_url = info.get(key).toString();
								}

								else if (key.equals("nickname")) {
									name = info.get(key).toString();
								}
								sb.append(key + "=" + info.get(key).toString() + "\r\n");
							}

							Log.d("TestData", sb.toString());

							// Called once after the loop, so each field holds the value of its key
							// if present, or the earlier value if not.
							thridPartyLogin(icon_url, name, accesstoken, "WeChat");

						} else {
							Log.d("TestData", "发生错误：" + status);
						}
					}
				});
			}

			@Override
			public void onCancel(SHARE_MEDIA arg0) {
				MethodUtils.myToast(getApplicationContext(), "取消登录");
			}
		});

	}

	// qq授权登录
	private void qqLogin() {
		// 添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(LoginActivity.this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

		qqSsoHandler.addToSocialSDK();

		mController.doOauthVerify(LoginActivity.this, SHARE_MEDIA.QQ, new SocializeListeners.UMAuthListener() {

			@Override
			public void onStart(SHARE_MEDIA arg0) {

			}

			@Override
			public void onError(SocializeException arg0, SHARE_MEDIA arg1) {

			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA arg1) {
				mController.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ,
						new SocializeListeners.UMDataListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(int status, Map<String, Object> info) {
						if (status == 200 && info != null) {

							MethodUtils.myToast(getApplicationContext(), "登录成功");

							StringBuilder sb = new StringBuilder();
							Set<String> keys = info.keySet();
							for (String key : keys) {
								if (key.equals("profile_image_url")) {
									icon_url = info.get(key).toString();
								}

								else if (key.equals("screen_name")) {
									name = info.get(key).toString();
								}
								sb.append(key + "=" + info.get(key).toString() + "\r\n");
							}
							// 授权结果含有令牌，不写入日志
							Set<String> keySet = value.keySet();
							for (String key : keySet) {
								if (key.equals("uid")) {
									// Here the uid comes from the authorization bundle, not from
									// the profile map as for the other two platforms.
									accesstoken = value.get(key).toString();
								}
							}
							thridPartyLogin(icon_url, name, accesstoken, "QQ");
							MethodUtils.myLog(sb.toString());

						} else {
							MethodUtils.myToast(getApplicationContext(), "授权失败");
							Log.d("TestData", "发生错误：" + status);
						}
					}
				});

			}

			@Override
			public void onCancel(SHARE_MEDIA arg0) {
				MethodUtils.myToast(getApplicationContext(), "取消登录");
			}
		});
	}

	// 微博登录授权
	private void sinLogin() {
		// 新浪微博SSO授权
		mController.getConfig().setSsoHandler(new SinaSsoHandler());

		mController.doOauthVerify(LoginActivity.this, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {

			@Override
			public void onStart(SHARE_MEDIA arg0) {
			}

			@Override
			public void onError(SocializeException arg0, SHARE_MEDIA arg1) {

			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA arg1) {

				// The authorization bundle must carry a non-empty uid before the profile is
				// fetched; otherwise only the failure toast appears.
				if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
					mController.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA,
							new SocializeListeners.UMDataListener() {

						@Override
						public void onStart() {
						}

						@Override
						public void onComplete(int status, Map<String, Object> info) {
							if (status == 200 && info != null) {

								MethodUtils.myToast(getApplicationContext(), "登录成功");

								StringBuilder sb = new StringBuilder();
								Set<String> keys = info.keySet();
								for (String key : keys) {
									if (key.equals("uid")) {
										accesstoken = info.get(key).toString();
									}

									else if (key.equals("profile_image_url")) {
										icon_url = info.get(key).toString();
									}

									else if (key.equals("screen_name")) {
										name = info.get(key).toString();
									}
									sb.append(key + "=" + info.get(key).toString() + "\r\n");
								}

								// The uid passed here is the one from the profile map, read in the
								// loop above.
								thridPartyLogin(icon_url, name, accesstoken, "WeiBo");
								MethodUtils.myLog(sb.toString());
								Log.d("TestData", name + icon_url + accesstoken);
							} else {
								Log.d("TestData", "发生错误：" + status);
							}
						}
					});
				} else {
					MethodUtils.myToast(getApplicationContext(), "授权失败");
				}
			}

			@Override
			public void onCancel(SHARE_MEDIA arg0) {
				MethodUtils.myToast(getApplicationContext(), "取消登录");
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** SSO授权回调 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	// 第三方登录
	private void thridPartyLogin(String icon, String name, String uid, String loginType) {
		String md5Uid = Util.md5(uid);
		// Concatenating a null yields the text "null", so a missing icon is sent as
		// <icon_url>null</icon_url>; non-null values are HTML-escaped.
		String StrXml = "<Y_ThirdPartyLogin_1_0><icon_url>" + (icon == null ? null : TextUtils.htmlEncode(icon))
				+ "</icon_url>" + "<name>" + (name == null ? null : TextUtils.htmlEncode(name))
				+ "</name><accesstoken>" + md5Uid + "</accesstoken><logintype>" + loginType
				+ "</logintype></Y_ThirdPartyLogin_1_0>";
		// The analytics id joins the name and the hashed uid, for example "Tom_" followed by the
		// hash, or "null_" plus the hash when no name was received.
		MobclickAgent.onProfileSignIn(loginType, name + "_" + md5Uid);
		new RequestThread(8803, StrXml, mHandler).start();
	}

	// 获取存储的密码 和用户名
	private void getPhoneAndPwd() {
		// Defaults to false when nothing is stored, so a first launch restores only an empty
		// username.
		flag = (Boolean) SpUtils.get(getApplicationContext(), "flag", false);
		if (flag) {
			etPhone.setText((CharSequence) SpUtils.get(getApplicationContext(), "username", ""));
			etPassword.setText((CharSequence) SpUtils.get(getApplicationContext(), "password", ""));
			ivRemember.setImageResource(R.drawable.xuanzhong1);
		} else {
			// The username is restored in both cases; only the password depends on the flag.
			etPhone.setText((CharSequence) SpUtils.get(getApplicationContext(), "username", ""));
			ivRemember.setImageResource(R.drawable.xuanzhong2);
		}
	}

	// 获取用户位置信息
	private void getUserPosition() {
		String StrXml = "<Y_GetUserPosition_1_0><userstate>" + UserInfo.getInstance().getUserstate()
				+ "</userstate></Y_GetUserPosition_1_0>";
		new RequestThread(8805, StrXml, mHandler).start();
	}

	// 是否记住密码
	private void isRememberPwd() {
		// Mirrors getPhoneAndPwd: the username is always saved, the password only when the flag is
		// on, and the flag itself is persisted for the next launch.
		if (flag) {
			SpUtils.put(getApplicationContext(), "username", etPhone.getText().toString());
			SpUtils.put(getApplicationContext(), "password", etPassword.getText().toString());
			SpUtils.put(getApplicationContext(), "flag", true);
		} else {
			SpUtils.put(getApplicationContext(), "username", etPhone.getText().toString());
			// Turning the option off also erases any password stored earlier.
			SpUtils.put(getApplicationContext(), "password", "");
			SpUtils.put(getApplicationContext(), "flag", false);
		}
	}

}
