/*
 * Shows one fun-share article and lets the user like, collect, comment on and share it. onCreate
 * reads the article id, title and picture from the Intent, wires the views and sets up the Umeng
 * share panel with a post-share listener. Each onResume sends a detail request through
 * RequestThread. Every request posts its reply to mHandler, which tells the replies apart by
 * message code (8801 detail, 8802 like, 8803 collect, 8806 share report) and updates the views on
 * the main thread. The like state isf and the count floNum are filled from the detail reply and
 * changed locally after a successful like.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.FunShareWebBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.UmengUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 妙趣在线 详情
 */
public class FunShareWebActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout mineReturn;
    private WebView webview;//新闻内容
    private TextView tvGuanzhu, tvData, tvCom, tvShared, tvLaiyuan, tvTitle/*新闻标题*/;//新闻数据
    private ImageButton ibShare, ibShoucang;//分享、收藏按钮
    private Activity mActivity;
    private String funId;//新闻ID
    /**
     * Holds the server's isfollws value: "0" means not yet liked, and any other value is treated
     * as liked; stays null until a detail reply or a successful like sets it.
     */
    private String isf;//是否已点赞
    private RelativeLayout rlGuanzhu;//点赞布局
    private ImageView ivGuanzhu;//点赞图片

    /**
     * One share controller for this screen; onCreate configures it and registers the post
     * listener, and onDestroy clears that listener.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * mTitle and mPic start as "" so the share content never receives null when the Intent lacks
     * these extras.
     */
    private String mTitle = "";//新闻标题
    private String mPic = "";//新闻图片
    /**
     * Like count parsed from the detail reply, then raised by one locally after each successful
     * like so the label updates without a new request.
     */
    private int floNum;//点赞数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funshare_web);
        MethodUtils.myLog("FunShareWebActivity");
        MyApplication.addActivity(this);
        // Defaults to "" so the XML requests below still build when no funId extra was passed;
        // newsid is then sent empty.
        funId = "";
        Intent intent = getIntent();
        if (intent.getStringExtra("funId") != null) {
            funId = intent.getStringExtra("funId");
        }
        if (intent.getStringExtra("mTitle") != null) {
            mTitle = intent.getStringExtra("mTitle");
        }
        if (intent.getStringExtra("mPic") != null) {
            mPic = intent.getStringExtra("mPic");
        }
        MethodUtils.myLog("题目：" + mTitle + mPic);
        // Must run before UmengUtils.share, because initView is where mActivity is assigned;
        // called earlier, share and the listener toasts would receive null.
        initView();

        //分享
        UmengUtils.share(mActivity, mController, "示例趣闻分享", mTitle, mPic,
                "http://www.app-host.example/Web2/ArtucleFunContentForApp.aspx?ArticleId="+funId);

        /**
         * 注册分享回调函数
         */
        mController.registerListener(new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {
                MethodUtils.myToast(mActivity, "开始分享");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
                MethodUtils.myLog("ecode:" + eCode);
                // The listener treats eCode 200 as a completed post and reports it to the server
                // through shareReturn; any other code only shows a failure toast.
                if (eCode == 200) {
                    shareReturn("2",funId);
                } else {
                    MethodUtils.myToast(mActivity, "分享失败");
                }
            }
        });

    }

    private void initView() {
        mActivity = this;
        mineReturn = (FrameLayout) findViewById(R.id.mine_return);//返回键
        webview = (WebView) findViewById(R.id.news_web_webview);//新闻内容
        tvGuanzhu = (TextView) findViewById(R.id.news_web_yiguanzhu);//点赞数
        tvData = (TextView) findViewById(R.id.tv_itme_local_news_data);//时间
        tvCom = (TextView) findViewById(R.id.news_web_com);//评论数
        tvShared = (TextView) findViewById(R.id.news_web_shared);//分享数
        ibShare = (ImageButton) findViewById(R.id.news_web_share);//分享按钮
        ibShoucang = (ImageButton) findViewById(R.id.news_web_shoucang);//收藏按钮
        tvLaiyuan = (TextView) findViewById(R.id.news_particulars_fromuser_tv);//来源
        rlGuanzhu = (RelativeLayout) findViewById(R.id.rl_news_guanzhu);
        ivGuanzhu = (ImageView) findViewById(R.id.news_web_iv_guanzhu);
        tvTitle = (TextView) findViewById(R.id.news_web_title);
        rlGuanzhu.setOnClickListener(this);
        mineReturn.setOnClickListener(this);
        tvGuanzhu.setOnClickListener(this);
        tvCom.setOnClickListener(this);
        tvShared.setOnClickListener(this);
        ibShoucang.setOnClickListener(this);
        ibShare.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The share button and the share-count label both open the same share panel; the comment
        // label opens FunShareCommActivity for this funId.
        switch (v.getId()) {
            case R.id.mine_return://返回
                finish();
                break;
            case R.id.rl_news_guanzhu:
                // isf is only assigned by the detail reply that onResume requests or after a
                // successful like, so taps before that are ignored.
                if (isf == null) {
                    break;
                }
                if (isf.equals("0")) {
                    // Sends yesorno "1"; the field isf is set to "1" only when the 8802 success
                    // reply arrives, so a second tap made before that reply sends another request.
                    toFollow("1");
                }else {
                    MethodUtils.myToast(FunShareWebActivity.this,"已点赞");
                }
                break;
            case R.id.news_web_shoucang:
                collec();
                break;
            case R.id.news_web_share:
                mController.openShare(this, false);
                break;
            case R.id.news_web_com://评论
                Intent intent = new Intent(FunShareWebActivity.this, FunShareCommActivity.class);
                intent.putExtra("funId", funId);//ID
                startActivity(intent);
                break;
            case R.id.news_web_shared://分享
                mController.openShare(this, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listeners on the shared controller so the post callback registered in
        // onCreate no longer refers to this finished activity.
        mController.getConfig().cleanListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**SSO授权回调 */
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Handles replies from every RequestThread started here, on the main thread. msg.what names
     * the request, and arg1 is 0 for failure (obj holds error data) and 1 for success (obj holds
     * the reply text).
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8801) {//详细信息
                switch (msg.arg1) {
                    case 0:
                        MethodUtils.DismissDialog();
                        String err = MethodUtils.getErrText(msg.obj);
                        // An empty error text falls back to a generic network-failure toast;
                        // otherwise the server's message is shown.
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(getApplicationContext(),
                                    "联网失败");
                        } else {
                            MethodUtils.myToast(getApplicationContext(), err);
                        }
                        break;
                    case 1:
                        if (msg.obj != null) {
                            String ret = String.valueOf(msg.obj);
                            Gson gson = new Gson();
                            // Every field is read from the first entry of anecdotesharesdata, and
                            // the follows string is parsed to an int for the local counter.
                            FunShareWebBean funShareWebBean = gson.fromJson(ret, FunShareWebBean.class);
                            tvTitle.setText(funShareWebBean.getAnecdotesharesdata().get(0).getAnecdoteTitle());
                            tvShared.setText("分享(" + funShareWebBean.getAnecdotesharesdata().get(0).getShares() + ")");
                            tvCom.setText("评论(" + funShareWebBean.getAnecdotesharesdata().get(0).getComments() + ")");
                            floNum = Integer.parseInt(funShareWebBean.getAnecdotesharesdata()
                                    .get(0).getFollows());
                            tvGuanzhu.setText("赞(" + funShareWebBean.getAnecdotesharesdata().get(0).getFollows() + ")");
                            isf = funShareWebBean.getAnecdotesharesdata().get(0).getIsfollws();
                            // Chooses the icon from isf, for example "0" gives dianzan0 (not
                            // liked) and "1" gives dianzan1 (liked).
                            if (isf.equals("0")) {
                                ivGuanzhu.setImageResource(R.drawable.dianzan0);
                            } else {
                                ivGuanzhu.setImageResource(R.drawable.dianzan1);
                            }
                            tvLaiyuan.setText("来源：" + funShareWebBean.getAnecdotesharesdata().get(0).getDatasource());
                            String str = funShareWebBean.getAnecdotesharesdata().get(0).getContenturl();
                            // contenturl is loaded as HTML markup rather than as an address, with
                            // an empty base URL and UTF-8 encoding.
                            webview.loadDataWithBaseURL("", str, "text/html", "UTF-8", null);
                        }
                        break;
                }
            }

            if (msg.what == 8802){//点赞
                switch (msg.arg1) {
                    case 0:
                        MethodUtils.DismissDialog();
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(getApplicationContext(),
                                    "联网失败");
                        } else {
                            MethodUtils.myToast(getApplicationContext(), err);
                        }
                        break;
                    case 1:
                        if (msg.obj != null) {
                            String ret = String.valueOf(msg.obj);
                            MethodUtils.myToast(FunShareWebActivity.this,"赞+1");
                            // Updates the count without fetching the detail again, for example 12
                            // becomes 13 and the label reads 赞(13).
                            floNum++;
                            tvGuanzhu.setText("赞(" + floNum + ")");
                            // Marks the article as liked so a later tap on the like area only
                            // shows the already-liked toast.
                            isf = "1";
                            ivGuanzhu.setImageResource(R.drawable.dianzan1);
                        }
                        break;
                }
            }

            if (msg.what == 8803) {//收藏
                switch (msg.arg1) {
                    case 0:
                        MethodUtils.DismissDialog();
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(getApplicationContext(),
                                    "联网失败");
                        } else {
                            MethodUtils.myToast(getApplicationContext(), err);
                        }
                        break;
                    case 1:
                        if (msg.obj != null) {
                            String ret = String.valueOf(msg.obj);
                            MethodUtils.myToast(getApplicationContext(), "收藏成功");
                        }
                        break;
                }
            }

            if (msg.what == 8806){//分享回调
                switch (msg.arg1) {
                    case 0:
                        MethodUtils.DismissDialog();
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            // Share-report failures toast on mActivity and use a shorter fallback
                            // text than the other branches.
                            MethodUtils.myToast(mActivity,
                                    "失败");
                        } else {
                            MethodUtils.myToast(mActivity, err);
                        }
                        break;
                    case 1:
                        if (msg.obj != null) {
                            String ret = String.valueOf(msg.obj);
                            try {
                                JSONObject jb = new JSONObject(ret);
                                // Shows the server's msg field; optString gives "" when it is
                                // missing, and malformed JSON is only logged.
                                String m = jb.optString("msg");
                                MethodUtils.myToast(mActivity, m);
                                MethodUtils.myLog("diaole");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }

            // Runs after every message, whatever its code, so the progress dialog is closed even
            // for the success branches that do not close it themselves.
            MethodUtils.DismissDialog();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng analytics calls in onResume and onPause bracket each visible period of the
        // screen.
        MobclickAgent.onResume(this);
        // Runs on every resume, not only the first, so counts and like state refresh after
        // returning from the comment screen or from a share.
        getmyWeb();//网络请求
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 详细信息
     */
    public void getmyWeb() {
        // Wraps funId in the request XML; RequestThread posts the reply to mHandler under what
        // 8801.
        String StrXml = "<Y_AnecdoteSharesDetails_1_0><newsid>" + funId + "</newsid></Y_AnecdoteSharesDetails_1_0>";
        new RequestThread(8801, StrXml,
                mHandler).start();
    }

    /**
     * 点赞
     */
    private void toFollow(String isf) {
        String StrXml = "<Y_AnecdoteSharesFollowsIsNot_1_0><newsid>" + funId + "</newsid><yesorno>" +
                isf + "</yesorno></Y_AnecdoteSharesFollowsIsNot_1_0>";
        new RequestThread(8802, StrXml,
                mHandler).start();
    }

    /**
     * 收藏
     */
    public void collec() {
        // Has no local state change; the 8803 branch only shows a toast on success.
        String StrXml = "<Y_AnecdoteSharesCollection_1_0><newsid>" + funId + "</newsid></Y_AnecdoteSharesCollection_1_0>";
        new RequestThread(8803, StrXml,
                mHandler).start();
    }

    /**
     * Reports a completed share with the given type and id; called from the post listener with
     * type "2" and the current funId, and the reply arrives as what 8806.
     */
    public void shareReturn(String type,String id) {
        String StrXml = "<Y_ShareReturn_1_0><sharetype>" + type + "</sharetype><shareid>" + id + "</shareid></Y_ShareReturn_1_0>";
        new RequestThread(8806, StrXml,
                mHandler).start();
    }

}
