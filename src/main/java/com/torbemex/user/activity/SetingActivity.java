/*
 * Settings screen: it wires each row to its action and fetches two values from the server in the
 * background. onCreate starts two RequestThread calls, each with an XML payload and a request
 * code. Replies come back to mHandler, which picks a branch by code in what and by arg1 (0 for
 * error, 1 for success). The hotline reply fills tel and the bound-phone label, which the call
 * dialog and the binding-phone screen read later. A version-check reply creates an UpdateManager.
 * The click handler routes the rows to other activities, dialogs, logout, or a cache-clearing
 * worker thread.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbemex.user.R;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.DataCleanManager;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.SpUtils;
import com.torbemex.user.tools.UpdateManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.social.UMPlatformData;

import org.json.JSONObject;

public class SetingActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout mineReturn;//返回
    private TextView tvVersionName;
    private RelativeLayout mySetingVersionUpLayout, mySetingTelLayout,
            mySetingFeedbackLayout, mySetingAddressManagerLayout,
            mySetingBundleTelLayout, mySetingCleanLayout,
            mySetingAboutUsLayout, mySetingPhone;
    private TextView tvExit, setPhone,mySetingPhoneTv;
    private Intent intent;

    /**
     * Static reference to the current instance, set in initView; it is used as the Context for the
     * version label and for UpdateManager.
     */
    public static Activity getActivity;
    AlertDialog.Builder builder;
    /**
     * Starts empty and is filled only by a successful hotline reply, so the call dialog shows and
     * dials an empty number until that reply arrives.
     */
    private String tel = "";

    /**
     * Created with the default constructor while the activity is built on the main thread, so
     * messages are handled there and the view updates below run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 8801 is the request code updateVersion passes to RequestThread; arg1 0 is the error
            // path, which shows the server's error text or a network-check message if that text is
            // empty.
            if (msg.what == 8801) {
                switch (msg.arg1) {
                    case 0:
                        MethodUtils.DismissDialog();
                        String str = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(str))
                            str = "请检查您的网络环境...";
                        MethodUtils.myToast(getApplicationContext(), str);
                        break;
                    case 1: //获取版本更新信息
                        if (msg.obj != null) {
                            String json = String.valueOf(msg.obj);
                            try {
                                JSONObject json1 = new JSONObject(json);
                                // Literal backslash-n sequences in the update notes are turned
                                // into real newlines before display; if the JSON fails to parse,
                                // the exception is caught and nothing is shown.
                                new UpdateManager(getActivity, json1.optString("url"),
                                        json1.optString("updateinformation").replace("\\n", "\n"));
                            } catch (Exception e) {
                            }
                        }
                        break;
                }
            }//End 检测版本更新信息

            // 8803 is the code getServiceInfo uses; its error branch matches the version-check
            // one.
            if (msg.what == 8803) {
                switch (msg.arg1) {
                    case 0:
                        MethodUtils.DismissDialog();
                        String str = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(str))
                            str = "请检查您的网络环境...";
                        MethodUtils.myToast(getApplicationContext(), str);
                        break;
                    case 1: //获取客服热线
                        if (msg.obj != null) {
                            String json = String.valueOf(msg.obj);
                            try {
                                JSONObject json1 = new JSONObject(json);
                                // Kept in a field because the call dialog and the ACTION_CALL
                                // intent read it later.
                                tel = json1.optString("telephone");
                                setPhone.setText(tel);
                                // The bound phone shown here is what the binding-phone row passes
                                // on as an extra.
                                mySetingPhoneTv.setText(json1.optString("bindingPhone"));

                            } catch (Exception e) {
                            }
                        }
                        break;
                }
            }//End 获取客服热线
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_my_seting);
        MethodUtils.myLog("SetingActivity");
        MyApplication.addActivity(this);
        initView();
        // Started during creation so the hotline number and bound phone load without user action.
        getServiceInfo();
        // Reports fixed identifier strings to the analytics agent, not the real user's values.
        MobclickAgent.onProfileSignIn("userID");

        UMPlatformData umdate = new UMPlatformData(UMPlatformData.UMedia.TENCENT_QQ, "user_id");

        // 设置性别
        umdate.setGender(UMPlatformData.GENDER.MALE);
        MobclickAgent.onSocialEvent(SetingActivity.this, umdate);
    }

    private void initView() {
        // Must be assigned first because the version label on the next lines uses it as the
        // Context.
        getActivity = this;
        mineReturn = (FrameLayout) findViewById(R.id.mine_return);
        mineReturn.setOnClickListener(this);
        mySetingVersionUpLayout = (RelativeLayout) findViewById(R.id.my_seting_version_up_layout);
        mySetingVersionUpLayout.setOnClickListener(this);
        tvVersionName = (TextView) findViewById(R.id.tv_versionname);
        tvVersionName.setText(MethodUtils.getCurrentVersion(getActivity));
        mySetingTelLayout = (RelativeLayout) findViewById(R.id.my_seting_tel_layout);
        mySetingTelLayout.setOnClickListener(this);
        mySetingFeedbackLayout = (RelativeLayout) findViewById(R.id.my_seting_feedback_layout);
        mySetingFeedbackLayout.setOnClickListener(this);
        mySetingAddressManagerLayout = (RelativeLayout) findViewById(R.id.my_seting_address_manager_layout);
        mySetingAddressManagerLayout.setOnClickListener(this);
        mySetingBundleTelLayout = (RelativeLayout) findViewById(R.id.my_seting_bundle_tel_layout);
        mySetingBundleTelLayout.setOnClickListener(this);
        // The field is reused for the change-password row; the bundle-tel row already has its
        // listener, so both rows still reach onClick.
        mySetingBundleTelLayout = (RelativeLayout) findViewById(R.id.my_seting_change_password);
        mySetingBundleTelLayout.setOnClickListener(this);
        mySetingCleanLayout = (RelativeLayout) findViewById(R.id.my_seting_clean_layout);
        mySetingCleanLayout.setOnClickListener(this);
        mySetingAboutUsLayout = (RelativeLayout) findViewById(R.id.my_seting_about_us_layout);
        mySetingAboutUsLayout.setOnClickListener(this);
        tvExit = (TextView) findViewById(R.id.exit_logins);
        tvExit.setOnClickListener(this);
        setPhone = (TextView) findViewById(R.id.set_phone);

        mySetingPhone = (RelativeLayout) findViewById(R.id.my_seting_phone);
        mySetingPhoneTv = (TextView) findViewById(R.id.my_setting_phone_text);
        mySetingPhone.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_return:
                finish();
                break;
            case R.id.exit_logins://退出登录
                // Logout clears the stored userInfo string and the singleton's name and head. It
                // finishes MainActivity through its static reference if one exists, then opens
                // LoginActivity.
                SpUtils.put(getApplicationContext(), "userInfo", "");
                UserInfo.getInstance().setsName("");
                UserInfo.getInstance().setsHead("");
                if (MainActivity.getActivity != null) {
                    MainActivity.getActivity.finish();
                }

                intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                MobclickAgent.onProfileSignOff();
                break;

            case R.id.my_seting_version_up_layout:
                // The installed version string is sent so the server can decide whether to reply
                // with update information.
                String version = MethodUtils.getCurrentVersion(getActivity);
                updateVersion(version);
                MobclickAgent.onEvent(getApplicationContext(), "Action1");
                break;

            case R.id.my_seting_tel_layout:
                builder = new AlertDialog.Builder(this);
                builder.setTitle("联系客服");
                builder.setMessage("是否拨打客服热线：" + tel);
                builder.setCancelable(true);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // ACTION_CALL dials at once with no dialer screen; if tel is still empty
                        // the URI is just "tel:".
                        Intent _intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                        _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(_intent);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
                break;
            case R.id.my_seting_feedback_layout:
                intent = new Intent(this, FeedBackActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(getApplicationContext(), "Action2");
                break;
            case R.id.my_seting_address_manager_layout:
                intent = new Intent(this, AddressManagerActivity.class);
                intent.putExtra("initType", "setting");
                startActivity(intent);
                MobclickAgent.onEvent(getApplicationContext(), "Action3");
                break;
            case R.id.my_seting_phone:
                // Passes whatever the bound-phone label shows at click time, which is empty if the
                // hotline reply has not arrived.
                startActivity(new Intent(this, BindingPhoneActivity.class).putExtra("bindingPhone",mySetingPhoneTv.getText().toString()));
                break;
            case R.id.my_seting_change_password://修改密码
                intent = new Intent(this, ChangePasswordActivity.class);
                startActivity(intent);
                break;

            case R.id.my_seting_clean_layout:
                showDirlog();
                break;

            case R.id.my_seting_about_us_layout:
                intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(this, "seting");
                break;

            default:
                break;
        }

    }

    private void updateVersion(String version) {
        // The version goes inside the edition element, and source is a fixed value in the request.
        String StrXml = "<Y_Version_1_0><edition>" + version + "</edition>"
                + "<source>5</source></Y_Version_1_0>";
        // The reply is delivered to mHandler, and the handler matches it by checking what against
        // this same code.
        new RequestThread(8801, StrXml,
                mHandler).start();
    }
    private void getServiceInfo() {
        String StrXml = "<Y_CustomerServiceHotline_1_0></Y_CustomerServiceHotline_1_0>";
        new RequestThread(8803, StrXml,
                mHandler).start();
    }

    /**
     * 确认提示框
     */
    private void showDirlog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否清空缓存？");
        builder.setTitle("提示");
        // The progress dialog is kept in a field of the listener so the worker thread can dismiss
        // it.
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

            private ProgressDialog pd;

            @Override
            public void onClick(android.content.DialogInterface p1, int p2) {
                pd = ProgressDialog.show(SetingActivity.this, "提示", "正在清空缓存中，请稍后……");

                // 模拟进度条停止用
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            // 延迟2秒执行
                            Thread.sleep(2000);
                            // 进度条停止
                            pd.dismiss();
                            // Looper.prepare gives this worker thread a message queue, which Toast
                            // needs before it can be created off the main thread.
                            Looper.prepare();
                            DataCleanManager.cleanInternalCache(SetingActivity.this.getApplicationContext());

                            Toast.makeText(getApplicationContext(), "清除成功",
                                    300).show();
                            // Looper.loop then blocks this thread processing its queue, so the run
                            // method does not return here.
                            Looper.loop();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(android.content.DialogInterface p1, int p2) {

            }
        });
        // Nothing is cleared unless the user confirms; cancelling just closes the dialog.
        builder.create().show();
    }


}
