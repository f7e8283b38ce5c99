/*
 * Shows one message's HTML content. onCreate reads the "id" extra, shows a loading dialog and
 * starts a RequestThread with code 8801. The Handler receives the reply, loads the "content" field
 * into a WebView and closes the dialog after any message.
 */
package com.torbemex.user.activity;

import android.content.Intent;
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

public class MessageDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private WebView tvContent;
	private Intent intent;
	private String id;
	/**
	 * handle
	 */
	private Handler Handler = new Handler() {
		private JSONObject object;

		public void handleMessage(Message msg) {
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(MessageDetailActivity.this, "失败");
					} else {
						MethodUtils.myToast(MessageDetailActivity.this, err);
					}
					break;
				case 1:
					// The content is loaded as UTF-8 HTML with no base URL; a missing "content"
					// key throws, the exception is printed, and the page stays blank.
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);

						try {
							object = new JSONObject(ret);
							tvContent.loadDataWithBaseURL(null,object.getString("content"), "text/html",
						            "UTF-8", null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;

				default:
					break;
				}
			}
			// Runs for every message, success or failure, so the dialog opened in onCreate is
			// always closed.
			MethodUtils.DismissDialog();
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		MethodUtils.myLog("MessageDetailActivity");
		MyApplication.addActivity(this);
		id = "";
		intent = getIntent();
		// If there is no "id" extra, string concatenation puts the text "null" into the request.
		id = intent.getStringExtra("id");
		initView();
		// The dialog is shown before the request starts, and the Handler closes it when the reply
		// arrives.
		MethodUtils.LoadingDialog(this);
		getMessageDetail(id);

	}

	private void initView() {
		findViewById(R.id.mine_return).setOnClickListener(this);
		tvContent = (WebView) findViewById(R.id.message_content);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_return: // 返回
			finish();
			break;

		default:
			break;
		}
	}

	private void getMessageDetail(String id) {
		String StrXml = "<Y_MyMessagesDetail_1_0>" + "<messageid>" + id
				+ "</messageid>" + "</Y_MyMessagesDetail_1_0>";
		RequestThread requestThread = new RequestThread(
				8801, StrXml, Handler);
		requestThread.start();
	}

}
