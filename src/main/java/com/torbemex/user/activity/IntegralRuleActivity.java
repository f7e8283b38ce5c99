/*
 * Shows the points rules page. onCreate shows a loading dialog and starts a RequestThread tagged
 * 8801, and the Handler field takes the reply on the main thread, closes the dialog and renders
 * the returned HTML in the WebView.
 */
package com.torbemex.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.torbemex.user.R;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;

import org.json.JSONObject;

/**
 * 积分赚取 规则页面
 */
public class IntegralRuleActivity extends BaseActivity implements View.OnClickListener {

    private WebView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_rule);
        MethodUtils.myLog("IntegralRuleActivity");
        MyApplication.addActivity(this);
        initView();
        MethodUtils.LoadingDialog(this);
        String StrXml= "<Y_IntegralRule_1_0>" +
                "" +
                "</Y_IntegralRule_1_0>";
        // Handler here is the field declared below, not the android.os.Handler class; field
        // initializers run at construction, so it is set before onCreate.
        RequestThread thread=new RequestThread(8801,StrXml,Handler);
        thread.start();
    }

    private void initView() {
        findViewById(R.id.mine_return).setOnClickListener(this);
        tvContent = (WebView) findViewById(R.id.act_content_body);
    }

    private Handler Handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Closed before any check, so the dialog goes away for every reply, whatever its what
            // or arg1.
            MethodUtils.DismissDialog();
            if(msg.what==8801){
                switch (msg.arg1){
                    case 0:
                        String err=MethodUtils.getErrText(msg.obj);
                        if(MethodUtils.isEmpty(err)){
                            MethodUtils.myToast(IntegralRuleActivity.this,"失败");
                        }else{
                            MethodUtils.myToast(IntegralRuleActivity.this, err);
                        }
                        break;
                    case 1:
                        if(msg.obj!=null){
                            String ret=String.valueOf(msg.obj);
                            try{
                                JSONObject object;
                                object = new JSONObject(ret);
                                // The Integralurl value is loaded as HTML markup with a null base
                                // URL, not opened as an address. A missing key makes getString
                                // throw, and the catch only prints the trace and leaves the page
                                // blank.
                                tvContent.loadDataWithBaseURL(null, object.getString("Integralurl"), "text/html",  "UTF-8", null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mine_return:
                finish();
                break;
        }
    }
}
