/*
 * Lets the signed-in user change the password. onClick checks that all three fields are filled and
 * that the two new entries match, then requestData sends the phone number with MD5 hashes of the
 * old and new passwords through RequestThread. On failure mHandler shows the error text. On
 * success it closes this screen, closes MainActivity and SetingActivity if they are open, and
 * starts LoginActivity so the user signs in again.
 */
package com.torbemex.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torbemex.user.R;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.Util;

/**
 * 修改密码页面
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
	private ImageView tvChange;
	private EditText etOld,etNew1,etNew2;
	private FrameLayout flReturn;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		MethodUtils.myLog("ChangePasswordActivity");
		MyApplication.addActivity(this);
		initView();

	}

	private void initView() {
		tvChange = (ImageView) findViewById(R.id.sure_change);
		etOld = (EditText) findViewById(R.id.old_pass);
		etNew1 = (EditText) findViewById(R.id.new_pass1);
		etNew2 = (EditText) findViewById(R.id.new_pass2);
		flReturn = (FrameLayout) findViewById(R.id.mine_return);

		tvChange.setOnClickListener(ChangePasswordActivity.this);
		flReturn.setOnClickListener(ChangePasswordActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_return:
			ChangePasswordActivity.this.finish();
			break;
		case R.id.sure_change:
			// The empty-field check comes first, so the mismatch toast only appears when every
			// field has text.
			if (!(MethodUtils.getstr(etOld).equals("") || MethodUtils.getstr(etNew1).equals("") || MethodUtils.getstr(etNew2).equals(""))) {//都已填写
				
				if (MethodUtils.getstr(etNew1).equals(MethodUtils.getstr(etNew2))) {
					requestData();
				}else {
					MethodUtils.myToast(ChangePasswordActivity.this, "两次输入密码不一致");
				}
			}else {
				MethodUtils.myToast(ChangePasswordActivity.this, "有未填项");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 修改密码
	 */
	private void requestData() {
		MethodUtils.LoadingDialog(ChangePasswordActivity.this); // 加载进度条
		String StrXml = "<Y_ChangePassword_1_0>"
				+ "<phone>"+UserInfo.getInstance().getPhone()+"</phone>"
				+ "<newpassword>"+ Util.md5(MethodUtils.getstr(etNew2))+"</newpassword>"
				+ "<oldpassword>"+ Util.md5(MethodUtils.getstr(etOld))+"</oldpassword>"
				+ "</Y_ChangePassword_1_0>";
		RequestThread getServiceThread = new RequestThread(8801, StrXml, mHandler);
		getServiceThread.start();

	}
	
	/**
	 * Runs on the UI thread; what 8801 is the only request this screen sends.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 8801:
				switch (msg.arg1) {
				case 0: // 失败
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(ChangePasswordActivity.this, "失败");
					}
					else {
						MethodUtils.myToast(ChangePasswordActivity.this, err);
					}
					break;
				case 1:
					if (msg.obj != null) {
						String.valueOf(msg.obj);
						MethodUtils.myLongToast(getApplicationContext(), "修改成功");
						ChangePasswordActivity.this.finish();
						Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
						startActivity(intent);
						// These are static references to other screens; the null checks skip any
						// screen that is not open.
						if (MainActivity.getActivity!=null) {
							MainActivity.getActivity.finish();
						}
						if (SetingActivity.getActivity!=null) {
							SetingActivity.getActivity.finish();
						}
					}
					break;
				}
			}
			// Dismisses the progress dialog from requestData after any reply.
			MethodUtils.DismissDialog();
		};
	};
	
}
