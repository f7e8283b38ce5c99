/*
 * Shows a rules page as HTML in a web view. onCreate binds the views first, then starts a
 * RequestThread under code 8857 with an empty body, and shows a loading dialog while it runs. The
 * reply comes back to mHandler on the main thread. On failure it shows a toast, and on success it
 * loads the JSON "content" field into the web view. Every message that reaches the handler closes
 * the dialog.
 */
package com.torbemex.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.view.ProgressWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class TuanGouRulesActivity extends BaseActivity implements View.OnClickListener {

    private WebView tvContent;
    private View back;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoll_ad_details);
        initView();
        // Must run after initView, because the handler writes into tvContent once the reply
        // arrives.
        requestUrl();

    }

    private void requestUrl() {
        MethodUtils.LoadingDialog(TuanGouRulesActivity.this);
        String StrXml = "";
        // Code 8857 is the value mHandler checks in msg.what to recognise this reply.
        RequestThread th = new RequestThread(8857, StrXml, mHandler);
        th.start();


    }

    private void initView() {
        back = findViewById(R.id.returnIv);
        title = (TextView) findViewById(R.id.scoll_ad_title);
        tvContent = ((ProgressWebView) findViewById(R.id.act_content_body)).getWebView();
        // Lets scripts inside the returned HTML run.
        tvContent.getSettings().setJavaScriptEnabled(true);
        back.setOnClickListener(this);
        title.setText("团购规则");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnIv:
                finish();
                break;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages with any other what code skip parsing but still close the dialog below.
            if (msg.what == 8857) {
                switch (msg.arg1) {
                    case 0:
                        String errcode = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(errcode)) {
                            MethodUtils.myToast(getApplicationContext(), "失败");
                        } else {
                            MethodUtils.myToast(getApplicationContext(), errcode);
                        }
                        // 失败
                        break;
                    case 1:
                        if (msg.obj != null) {
                            final String ret = String.valueOf(msg.obj);
                            try {
                                JSONObject object = new JSONObject(ret);
                                // With a null base URL, relative links in the HTML do not resolve
                                // against any site. A missing "content" key throws JSONException,
                                // which is only logged, so the page stays blank.
                                tvContent.loadDataWithBaseURL(null, object.getString("content"), "text/html", "UTF-8", null);
                                JSONObject jsonObject = new JSONObject(ret);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }


                        break;
                }
            }
            // Runs on every path, including errors, so the loading dialog never stays open.
            MethodUtils.DismissDialog();
        }
    };

}
