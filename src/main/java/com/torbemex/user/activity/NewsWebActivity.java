/*
 * Shows one news item in a WebView with its date, source and its share, comment and like counts,
 * and offers like, favorite, comment and Umeng social sharing. Each request builds an XML string
 * and starts a RequestThread whose result returns to mHandler, which dispatches on msg.what: 8801
 * details, 8802 like, 8803 favorite, 8806 share report. Details are fetched in every onResume, so
 * counts refresh when returning from the comment screen. A share that reports code 200 triggers
 * shareReturn, and the like state lives in isf and floNum taken from the last detail reply.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.NewsWebBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.UmengUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsWebActivity extends BaseActivity implements View.OnClickListener {
	private WebView webview;
	private TextView tvCom;
	private TextView tvShared;
	private TextView tvGuanzhu;
	private TextView tvData;
	private Activity mActivity;
	private ImageButton ibShare;
	private ImageButton ibShoucang;
	private String newsId;
	private Intent intent;
	private FrameLayout mineReturn;
	private TextView tvLaiyuan;
	/**
	 * Null until the first details arrive; "0" means not yet liked, and it becomes "1" after a
	 * successful like.
	 */
	private String isf;
	private RelativeLayout rlGuanzhu;
	/**
	 * Like count parsed from the details so a successful like can be shown as count plus one
	 * without refetching.
	 */
	private int floNum;
	private ImageView ivGuanzhu;
	private String mTitle = "";
	private String mPic = "";
	/**
	 * Share content is set on this controller in onCreate, and its listeners are cleared in
	 * onDestroy.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_web);
		MethodUtils.myLog("NewsWebActivity");
		MyApplication.addActivity(this);
		newsId = "";
		intent = getIntent();
		// newsId, mTitle and mPic come only from extras; a missing newsId is null and string
		// concatenation then writes it as the text "null" into request XML.
		newsId = intent.getStringExtra("newsId");
		mTitle = intent.getStringExtra("mTitle");
		mPic = intent.getStringExtra("mPic");
		MethodUtils.myLog("图片地址：" + mPic + "++title：" + mTitle);
		initView();
		// Share content is set once here with title, picture and a link that embeds newsId; both
		// share buttons later open it.
		UmengUtils.share(this, mController, "新闻分享", mTitle, mPic,
				"http://www.news-app.example/Web2/ArtucleFunContentForApp.aspx?ArticleId="
						+ newsId);
		mController.registerListener(new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
				MethodUtils.myToast(mActivity, "开始分享");

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				MethodUtils.myLog("ecode:" + eCode);
				// Only code 200 counts as success; the share is then reported to the server with
				// type "1".
				if (eCode == 200) {
					shareReturn("1", newsId);
				} else {
					MethodUtils.myToast(mActivity, "分享失败");
				}

			}
		});
	}

	private void initView() {
		mActivity = this;
		mineReturn = (FrameLayout) findViewById(R.id.mine_return);
		webview = (WebView) findViewById(R.id.news_web_webview);
		tvGuanzhu = (TextView) findViewById(R.id.news_web_yiguanzhu);
		tvData = (TextView) findViewById(R.id.tv_itme_local_news_data);
		tvCom = (TextView) findViewById(R.id.news_web_com);
		tvShared = (TextView) findViewById(R.id.news_web_shared);
		ibShare = (ImageButton) findViewById(R.id.news_web_share);
		ibShoucang = (ImageButton) findViewById(R.id.news_web_shoucang);
		tvLaiyuan = (TextView) findViewById(R.id.news_particulars_fromuser_tv);
		rlGuanzhu = (RelativeLayout) findViewById(R.id.rl_news_guanzhu);
		ivGuanzhu = (ImageView) findViewById(R.id.news_web_iv_guanzhu);
		rlGuanzhu.setOnClickListener(this);
		mineReturn.setOnClickListener(this);
		tvGuanzhu.setOnClickListener(this);
		tvCom.setOnClickListener(this);
		tvShared.setOnClickListener(this);
		ibShoucang.setOnClickListener(this);
		ibShare.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mine_return:// 返回
			finish();
			break;
		case R.id.news_web_share:// 点击分享
			mController.openShare(this, false);
			break;
		case R.id.news_web_shoucang:// 点击收藏
			collec();
			break;
		case R.id.rl_news_guanzhu:// 点击点赞
			// Nothing is sent while isf is null, before details load; "0" sends a like, any other
			// value only toasts.
			if ("0".equals(isf)) {
				toFollow("1");
			} else if (isf != null) {
				MethodUtils.myToast(NewsWebActivity.this, "已点赞");
			}
			break;
		case R.id.news_web_com:// 点击评论
			Intent intent = new Intent(this, NewsCommActivity.class);
			intent.putExtra("newsId", newsId);
			startActivity(intent);
			break;
		case R.id.news_web_shared:
			mController.openShare(this, false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the listeners registered on the controller config, including the SnsPostListener
		// from onCreate.
		mController.getConfig().cleanListeners();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** SSO授权回调 */
		UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig()
				.getSsoHandler(requestCode);
		// SSO authorization returns through onActivityResult; a handler registered for this
		// requestCode, if any, finishes it.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Fetched on each resume rather than once, so coming back from NewsCommActivity shows
		// updated counts.
		getmyWeb(newsId);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 收藏
	 * */
	public void collec() {
		String StrXml = "<Y_LocalNewsCollection_1_0><newsid>" + newsId
				+ "</newsid></Y_LocalNewsCollection_1_0>";

		new RequestThread(8803, StrXml, mHandler).start();
	}

	/**
	 * 获取网页正文
	 * */
	public void getmyWeb(String newsid) {

		String StrXml = "<Y_LocalNewsDetails_1_0><newsid>" + newsid
				+ "</newsid></Y_LocalNewsDetails_1_0>";

		new RequestThread(8801, StrXml, mHandler).start();
	}

	/**
	 * 关注
	 * */
	private void toFollow(String isf) {
		// This parameter shadows the field; onClick always passes "1".
		String StrXml = "<Y_LocalNewsFollowsIsNot_1_0><newsid>" + newsId
				+ "</newsid><yesorno>" + isf
				+ "</yesorno></Y_LocalNewsFollowsIsNot_1_0>";

		new RequestThread(8802, StrXml, mHandler).start();
	}
	
	public void shareReturn(String type, String id) {

		// sharetype and shareid are sent as given; onComplete passes "1" and newsId.
		String StrXml = "<Y_ShareReturn_1_0><sharetype>" + type + "</sharetype><shareid>"
				+ id + "</shareid></Y_ShareReturn_1_0>";

		new RequestThread(8806, StrXml, mHandler).start();
	}

	/**
	 * 处理服务器返回的handler
	 * */
	private Handler mHandler = new Handler() {
		// The what values tested here must match those passed to RequestThread in getmyWeb,
		// toFollow, collec and shareReturn.
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 8801) {// 获取网页正文
				switch (msg.arg1) {
				case 0:// fail
					MethodUtils.DismissDialog();
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(getApplicationContext(),
								"联网失败");
					} else {
						MethodUtils.myToast(getApplicationContext(), err);
					}
					break;
				case 1:// success
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						Gson gson = new Gson();
						NewsWebBean fromJson = gson.fromJson(ret,
								NewsWebBean.class);
						// Only the first newsdata entry is read, and its contenturl value feeds
						// the WebView below.
						String str = fromJson.getNewsdata().get(0)
								.getContenturl();
						tvData.setText(fromJson.getNewsdata().get(0)
								.getNewsdataDate());
						tvShared.setText("分享("
								+ fromJson.getNewsdata().get(0).getShares()
								+ ")");
						// Example: follows "12" gives floNum 12, shown as "赞(12)" and becoming
						// "赞(13)" after a successful like.
						floNum=Integer.parseInt(fromJson.getNewsdata().get(0).getFollows());
						tvCom.setText("评论("
								+ fromJson.getNewsdata().get(0).getComments()
								+ ")");
						tvGuanzhu.setText("赞("
								+ fromJson.getNewsdata().get(0).getFollows()
								+ ")");
						isf = fromJson.getNewsdata().get(0).getIsfollws();
						// Icon dianzan0 only for "0"; any other value shows dianzan1.
						if (isf.equals("0")) {
							ivGuanzhu.setImageResource(R.drawable.dianzan0);
						} else {
							ivGuanzhu.setImageResource(R.drawable.dianzan1);
						}

						tvLaiyuan.setText("来源:"
								+ fromJson.getNewsdata().get(0)
										.getDatasource());
						// The contenturl value is passed as the HTML body itself, not loaded as a
						// URL, with an empty base URL and UTF-8 encoding.
						webview.loadDataWithBaseURL("", str, "text/html",
								"UTF-8", null);// 显示网页内容
					}
					break;
				}
			}
			if (msg.what == 8802) {// 点赞
				switch (msg.arg1) {
				case 0:// fail
					MethodUtils.DismissDialog();
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(getApplicationContext(),
								"联网失败");
					} else {
						MethodUtils.myToast(getApplicationContext(), err);
					}
					break;
				case 1:// success
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);

						MethodUtils.myToast(NewsWebActivity.this, "赞+1");
						// The local increment mirrors the server-side like, and setting isf to "1"
						// makes further clicks only toast.
						floNum++;
						tvGuanzhu.setText("赞("+floNum+")");
						isf = "1";
						ivGuanzhu.setImageResource(R.drawable.dianzan1);
					}
					break;
				}
			}
			if (msg.what == 8803) {// 收藏新闻
				switch (msg.arg1) {
				case 0:// fail
					MethodUtils.DismissDialog();
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(getApplicationContext(),
								"联网失败");
					} else {
						MethodUtils.myToast(getApplicationContext(), err);
					}
					break;
				case 1:// success
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						MethodUtils.myToast(getApplicationContext(), "收藏成功");
					}
					break;
				}
			}
			if (msg.what == 8806) {
				switch (msg.arg1) {
				case 0:// fail
					MethodUtils.DismissDialog();
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(mActivity, "失败");
					} else {
						MethodUtils.myToast(mActivity, err);
					}
					break;
				case 1:// success
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						try {
							// The reply is parsed as JSON and its "msg" field toasted, which
							// optString gives as "" when absent; a parse error is only printed.
							String str = new JSONObject(ret).optString("msg");
							MethodUtils.myToast(mActivity, str);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				}
			}
			// Runs after every message, matched or not, so any MethodUtils dialog is dismissed
			// once each reply is handled.
			MethodUtils.DismissDialog();
		};

	};

}
