/*
 * Lets the user type feedback and send it. Submit is refused when the trimmed text is empty.
 * Otherwise the text is HTML-encoded into an XML request. On success the handler shows a toast and
 * closes the screen; on failure it shows the server's error text, or a generic message when that
 * text is empty.
 */
package com.torbemex.user.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	RelativeLayout feedbackBackImg;
	TextView tvSubmit;
	EditText feedbackIdeaEdt;

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		MethodUtils.myLog("FeedBackActivity");
		MyApplication.addActivity(this);
		feedbackBackImg = (RelativeLayout) findViewById(R.id.feedback_back_layout);
		tvSubmit = (TextView) findViewById(R.id.feedback_submit_btn);
		feedbackIdeaEdt = (EditText) findViewById(R.id.feedback_idea_edt);
		tvSubmit.setOnClickListener(this);
		feedbackBackImg.setOnClickListener(this);

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_back_layout:
			finish();
			break;
		case R.id.feedback_submit_btn:
			// Trimming first means text made only of spaces counts as empty and is not sent.
			if (feedbackIdeaEdt.getText().toString().trim().equals("")) {
				MethodUtils.myToast(getApplicationContext(), "反馈不能为空");
				return;
			} else {
				submitFeed();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 反馈提交
	 */
	public void submitFeed() {
		String StrXml = "<Y_Feedback_1_0>"
				+ "<content>"+ TextUtils.htmlEncode(feedbackIdeaEdt.getText().toString().trim()) + "</content>"
				+ "</Y_Feedback_1_0>";

		new RequestThread(8801, StrXml, mHandler).start();
	}

	/**
	 * Receives the result of the request tagged 8801 and branches on msg.arg1: 1 is success and 0
	 * is failure.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 1:
					if (msg.obj != null) {
						// The response body is not read; a non-null msg.obj is enough to treat the
						// request as done. With arg1 1 and a null obj, nothing happens.
						@SuppressWarnings("unused")
						String ret = String.valueOf(msg.obj);

						MethodUtils.myToast(FeedBackActivity.this, "反馈成功");
						finish();
					}
					break;
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(FeedBackActivity.this, "失败");
					} else {
						MethodUtils.myToast(FeedBackActivity.this, err);
					}
					break;
				}

			}

		};
	};
}
