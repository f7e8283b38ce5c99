/*
 * Lets the user type a title and content and posts them as a local news item through
 * HttpClientUtils.getAsyn with the SendLocalNews action and the current newsType. newsType starts
 * as "2" and is replaced by an intent extra when one is given; PostFunActivity sets that extra to
 * "2" before calling super.onCreate. A loading dialog covers the request, and a parsed reply whose
 * responseCode is not "0" counts as success and ends the screen with result code 10.
 */
package com.torbemex.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.http.AjaxCallBack;
import com.torbemex.user.http.HttpClientUtils;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发布新闻/趣闻。newsType：1为本地头条，2为本地趣闻；发布成功返回 10，列表据此刷新
 */
public class SendNewsActivity extends BaseActivity implements View.OnClickListener {

	private EditText etTitle, etContent;
	private String newsType = "2";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_news);
		MethodUtils.myLog("SendNewsActivity");
		MyApplication.addActivity(this);
		if (getIntent().getStringExtra("newsType") != null) {
			newsType = getIntent().getStringExtra("newsType");
		}
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		// "1" gives the 发布新闻 heading; any other value, including the default, gives 发布趣闻.
		tvTitle.setText("1".equals(newsType) ? "发布新闻" : "发布趣闻");
		etTitle = (EditText) findViewById(R.id.send_news_title);
		etContent = (EditText) findViewById(R.id.send_news_content);
		findViewById(R.id.recycle_return).setOnClickListener(this);
		findViewById(R.id.send_news_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recycle_return:
			finish();
			break;
		case R.id.send_news_submit:
			String title = MethodUtils.getstr(etTitle);
			String content = MethodUtils.getstr(etContent);
			// TextUtils.isEmpty treats null as empty too, so neither a null nor an empty field
			// reaches the request.
			if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
				MethodUtils.myToast(this, "标题和内容不能为空");
			} else {
				sendNews(title, content);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 发布，标题和内容用 base64 传
	 */
	private void sendNews(String title, String content) {
		MethodUtils.LoadingDialog(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("title", MethodUtils.strToBase(title));
		map.put("content", MethodUtils.strToBase(content));
		HttpClientUtils.getAsyn("SendLocalNews", newsType, map, new AjaxCallBack() {
			@Override
			public void onSuccess(String data) {
				// The dialog is dismissed first on every path, including a reply that fails to
				// parse.
				MethodUtils.DismissDialog();
				JSONObject object;
				try {
					object = new JSONObject(data);
				} catch (Exception e) {
					MethodUtils.myToast(SendNewsActivity.this, "发布失败");
					return;
				}
				// A responseCode of "0" shows the server's responseMessage and keeps the form open
				// for editing; every other value is taken as success.
				if ("0".equals(object.optString("responseCode"))) {
					MethodUtils.myToast(SendNewsActivity.this, object.optString("responseMessage"));
				} else {
					MethodUtils.myToast(SendNewsActivity.this, "发布成功");
					// Result code 10 reaches the caller only if it started this screen with
					// startActivityForResult.
					setResult(10);
					finish();
				}
			}

			@Override
			public void onFail(String message) {
				MethodUtils.DismissDialog();
				MethodUtils.myToast(SendNewsActivity.this, "请检查网络情况");
			}
		});
	}
}
