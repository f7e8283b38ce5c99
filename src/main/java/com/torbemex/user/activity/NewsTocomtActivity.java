/*
 * Lets the user write a comment on the news item whose newsId came in the launching intent.
 * SubmitCom builds an XML request and starts a RequestThread with code 8801 and mHandler; the
 * reply comes back to mHandler as a message whose what is 8801. A failure shows an error toast,
 * and a non-null success result shows a toast and closes the screen.
 */
package com.torbemex.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.torbemex.user.R;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.umeng.analytics.MobclickAgent;

public class NewsTocomtActivity extends BaseActivity implements View.OnClickListener{

	private FrameLayout rlReturn;
	private String newsId;
	private Intent intent;
	private EditText etCom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_tocom);
		MethodUtils.myLog("NewsTocomtActivity");
		MyApplication.addActivity(this);
		intent = getIntent();
		// Read once here and reused by every SubmitCom call.
		newsId = intent.getStringExtra("newsId");
		rlReturn = (FrameLayout) findViewById(R.id.mine_return);
		rlReturn.setOnClickListener(this);
		etCom = (EditText) findViewById(R.id.news_tocom_edt);
		findViewById(R.id.news_tocom_submit_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mine_return:
			finish();
			break;
			case R.id.news_tocom_submit_btn:
				SubmitCom();
				break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics calls, paired with the one in onPause for each period the screen is
		// visible.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	/**
	 * Sends whatever the field holds, including an empty string; the pushtime element is always
	 * sent empty.
	 */
	public void SubmitCom() {
		// 评论内容转义后再拼入XML
		String StrXml = "<Y_LocalNewsPushComments_1_0><newsid>"
				+ newsId
				+ "</newsid><pushtime></pushtime><pushcomments>"
				+ TextUtils.htmlEncode(etCom.getText().toString())
				+ "</pushcomments></Y_LocalNewsPushComments_1_0>";

		// 8801 is the msg.what value mHandler tests, so the two must match.
		new RequestThread(8801, StrXml, mHandler).start();
	}
	/**
	 * Created with the no-arg constructor while the activity is built on the main thread, so
	 * handleMessage runs on the UI thread and can toast and call finish().
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 8801) {// 新闻评论
				switch (msg.arg1) {
					case 0:// fail
						MethodUtils.DismissDialog();
						String err = MethodUtils.getErrText(msg.obj);
						// When getErrText yields nothing, a generic network-failure toast is shown
						// instead.
						if (MethodUtils.isEmpty(err)) {
							MethodUtils.myToast(getApplicationContext(),
									"联网失败");
						} else {
							MethodUtils.myToast(getApplicationContext(), err);
						}
						break;
					case 1:// success
						// The screen closes only for a non-null result; a null obj leaves it open
						// with no message.
						if (msg.obj != null) {

							String ret = String.valueOf(msg.obj);
							MethodUtils.myToast(getApplicationContext(),
									"评论成功");
							finish();
						}
						break;
				}
			}
		};
	};
}
