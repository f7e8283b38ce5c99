/*
 * Posts one comment on an anecdote share: the share id from the funId extra and the typed text go
 * out in an XML request, and a successful reply shows a toast and closes the screen. Returning to
 * FunShareCommActivity then reloads its comments in onStart.
 */
package com.torbemex.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.torbemex.user.R;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;

/**
 * 发表趣闻评论
 */
public class FunShareTocomtActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_tocom);
		MethodUtils.myLog("FunShareTocomtActivity");
		MyApplication.addActivity(this);
		funId = "";
		funId = getIntent().getStringExtra("funId");
		rlReturn = (FrameLayout) findViewById(R.id.mine_return);
		rlReturn.setOnClickListener(this);
		etCom = (EditText) findViewById(R.id.news_tocom_edt);
		findViewById(R.id.news_tocom_submit_btn).setOnClickListener(this);
	}

	private EditText etCom;
	private FrameLayout rlReturn;
	private String funId;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mine_return:
			finish();
			break;
		case R.id.news_tocom_submit_btn:// 评论上传
			SubmitCom();
			break;
		default:
			break;
		}
	}

	/**
	 * arg1 1 means success; a null body returns without finishing, leaving the user on the form.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 0:// 请求失败
					MethodUtils.DismissDialog();
					String str = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(str)) {
						MethodUtils
								.myToast(getApplicationContext(), "联网失败");
					} else {
						MethodUtils.myToast(getApplicationContext(), str);
					}
					break;
				case 1:// 请求成功
					if (msg.obj == null) {
						return;
					}
					MethodUtils.myToast(getApplicationContext(), "评论成功");
					finish();
					break;
				}
			}
		}
	};

	// 评论
	public void SubmitCom() {
		// The comment text is HTML-escaped so characters such as < and & cannot break the XML;
		// pushtime is sent empty and funId goes in as received.
		String StrXml = "<Y_AnecdoteSharesPushComment_1_0>" + "<newsid>"
				+ funId + "</newsid>" + "<pushtime></pushtime>"
				+ "<pushcomments>" + TextUtils.htmlEncode(etCom.getText().toString())
				+ "</pushcomments>"
				+ "</Y_AnecdoteSharesPushComment_1_0>";
		new RequestThread(8801, StrXml, mHandler).start();
	}

}
