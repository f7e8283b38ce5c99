/*
 * Shows a how-to-improve text for one of four ranking categories, chosen by the integer extra
 * "code". onCreate sends request 8801 with that code and sets the title from it, and the handler
 * later fills the content view from the reply's "contents" field. A code outside 0 to 3 still
 * requests content but leaves the layout's default title.
 */
package com.torbemex.user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;

import org.json.JSONObject;

public class BoostActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Defaults to 0 when the extra is missing, which selects the first category.
     */
    private int code = 0;
    private TextView tvContent;
    private TextView tvTitle;
    private View back; // 返回
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A failure shows the server text or a generic failure toast. This screen shows no
            // loading dialog, so none is dismissed here.
            if (msg.what == 8801) {
                switch (msg.arg1) {
                    case 0:
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(BoostActivity.this,"失败");
                        } else {
                            MethodUtils.myToast(BoostActivity.this,err);
                        }
                        break;
                    case 1:
                        if (msg.obj != null) {
                            String ret = String.valueOf(msg.obj);
                            try {
                                JSONObject object = new JSONObject(ret);
                                // optString yields an empty string when "contents" is absent. An
                                // unparsable reply is swallowed and the view keeps its old text.
                                tvContent.setText(object.optString("contents"));
                            } catch (Exception e) {

                            }
                        }
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivty_boost);
        MethodUtils.myLog("BoostActivity");
        MyApplication.addActivity(this);
        code = getIntent().getIntExtra("code",0);
        tvContent = (TextView) findViewById(R.id.boost_tv);
        tvTitle = (TextView) findViewById(R.id.boost_title);
        back = findViewById(R.id.mine_return);
        back.setOnClickListener(this);
        getContent(code);
        switch (code) {
            case 0:
                tvTitle.setText("如何提升人品");
                break;
            case 1:
                tvTitle.setText("如何提升财富");
                break;
            case 2:
                tvTitle.setText("如何提升智商");
                break;
            case 3:
                tvTitle.setText("如何提升活跃度");
                break;
        }
    }

    private void getContent(int code) {
        // For example, code 2 sends <Y_IncreaseRanking_1_0><code>2</code></Y_IncreaseRanking_1_0>.
        String StrXml = "<Y_IncreaseRanking_1_0><code>" + code +"</code></Y_IncreaseRanking_1_0>";
        new RequestThread(8801, StrXml, mHandler).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_return:
                this.finish();
                break;
        }
    }
}
