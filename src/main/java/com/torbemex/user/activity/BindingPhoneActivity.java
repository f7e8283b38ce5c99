/*
 * Binds or changes the user's phone number in two server round trips. The get-code button checks
 * the number and sends request 8801, and the confirm button sends the number with the typed code
 * as request 8802. Both run on a RequestThread that reports back through mHandler, where arg1 0
 * means failure and 1 means success. A successful 8801 locks the get-code button behind a
 * 60-second countdown, a successful 8802 closes the screen, and onDestroy cancels any countdown
 * still running.
 */
package com.torbemex.user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号
 */
public class BindingPhoneActivity extends BaseActivity implements View.OnClickListener {
    private View vBack;
    private TextView tvTitle, tvGetVCode, tvConfirm;
    private EditText etPhone, etVCode;
    /**
     * Created only after a successful code request and null until then, which is why onDestroy
     * checks it before cancelling.
     */
    private CountDownTimer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        MethodUtils.myLog("BindingPhoneActivity");
        MyApplication.addActivity(this);
        initView();
    }

    private void initView() {
        vBack = findViewById(R.id.activity_binding_phone_back);
        tvTitle = (TextView) findViewById(R.id.activity_binding_phone_title);
        tvGetVCode = (TextView) findViewById(R.id.activity_binding_phone_get_vcode);
        tvConfirm = (TextView) findViewById(R.id.activity_binding_phone_confirm);
        etPhone = (EditText) findViewById(R.id.activity_binding_phone_phone);
        etVCode = (EditText) findViewById(R.id.activity_binding_phone_vcode);

        vBack.setOnClickListener(this);
        tvGetVCode.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // The caller passes the current binding text in the extra. Any value other than the
        // not-yet-bound placeholder means a number is already bound, so the title switches to the
        // change-number wording. The extra must be present.
        if (!getIntent().getStringExtra("bindingPhone").equals("暂未绑定")) {
            tvTitle.setText("更换绑定手机号");
        } else {
            tvTitle.setText("绑定手机号");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_binding_phone_back:
                this.finish();
                break;
            case R.id.activity_binding_phone_get_vcode:
                if (MethodUtils.isMobileNO(etPhone.getText().toString())) {
                    String StrXml = "<GetVerifyCodeForUpdateTelPhone><phone>" + etPhone.getText().toString() +
                            "</phone><verifytype>2</verifytype>" +
                            "</GetVerifyCodeForUpdateTelPhone>";
                    // The request id 8801 comes back as msg.what, so the shared handler can tell
                    // this reply apart from the confirm reply.
                    new RequestThread(8801, StrXml, mHandler).start();
                } else {
                    MethodUtils.myToast(this, "请输入正确手机号");
                }
                break;
            case R.id.activity_binding_phone_confirm:
                // Sends only when the number passes the mobile check and the code field is
                // non-empty. Otherwise a toast asks for correct input and nothing is sent.
                if (MethodUtils.isMobileNO(etPhone.getText().toString()) && etVCode.getText().toString() !=null
                        && !etVCode.getText().toString().equals("")) {
                    // The code is HTML-encoded so that characters such as < or & typed by the user
                    // cannot break the XML envelope.
                    String StrXml = "<Y_BindingMobilePhone_1_0><phone>" + etPhone.getText().toString() +
                            "</phone><vcode>" + TextUtils.htmlEncode(etVCode.getText().toString()) + "</vcode>" +
                            "</Y_BindingMobilePhone_1_0>";
                    new RequestThread(8802, StrXml, mHandler).start();
                } else {
                    MethodUtils.myToast(this, "请正确输入");
                }
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A failure on either request shows the server's error text, or a generic
            // network-failure toast when that text is empty.
            if (msg.what==8801){
                switch (msg.arg1) {
                    case 0:
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(getApplicationContext(), "联网失败");
                        } else {
                            MethodUtils.myToast(getApplicationContext(), err);
                        }
                        break;
                    case 1:
                        if (msg.obj != null) {
                            try {
                                // The reply is parsed only to confirm that it is valid JSON. A
                                // JSONException skips the toast and the countdown, so the button
                                // stays clickable.
                                JSONObject jsonObject = new JSONObject(String.valueOf(msg.obj));
                                MethodUtils.myToast(BindingPhoneActivity.this, "发送成功,60s后可重新发送");
                                tvGetVCode.setClickable(false);
                                // Counts 60000 ms in 1000 ms steps. The label shows whole seconds
                                // by integer division, so 45300 ms left displays 45s. onFinish
                                // makes the button clickable again and restores its text.
                                timer = new CountDownTimer(60000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        tvGetVCode.setText("剩余： " + millisUntilFinished / 1000 + "s");
                                    }

                                    @Override
                                    public void onFinish() {
                                        tvGetVCode.setClickable(true);
                                        tvGetVCode.setText("获取验证码");
                                    }
                                }.start();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
            if (msg.what==8802){
                switch (msg.arg1) {
                    case 0:
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(getApplicationContext(), "联网失败");
                        } else {
                            MethodUtils.myToast(getApplicationContext(), err);
                        }
                        break;
                    case 1:
                        // Any non-null success reply is enough, and its content is not read before
                        // the screen closes.
                        if (msg.obj != null) {
                            MethodUtils.myToast(BindingPhoneActivity.this, "成功");
                            BindingPhoneActivity.this.finish();
                        }
                        break;
                }
            }
            // Runs after every message, whatever the request or its result.
            MethodUtils.DismissDialog();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, so the analytics session covers only the time this screen is in the
        // foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from writing to the views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
