/*
 * Shows the user's own entries page in the layout GrabActivity uses, with the title changed. Every
 * tapped link loads in place and is recorded in currentUrl. The share icon builds one of two
 * messages from currentUrl, and the back icon simply finishes.
 */
package com.torbemex.user.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.MyWebAddress;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.UmengUtils;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public class GrabMineActivity extends BaseActivity implements View.OnClickListener {
    private View vBack;
    private TextView tvTitle;
    private ImageView ivOrder, ivShare;
    private WebView webView;
    private String currentUrl;

    // 声明Share对象
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is shared with GrabActivity, so the ids below are the activity_grab ones,
        // and initView replaces the title text.
        setContentView(R.layout.activity_grab);
        MethodUtils.myLog("GrabMineActivity");
        MyApplication.addActivity(this);

        initView();

        // The GRAB_MINE base address and the user's id are joined with no separator.
        currentUrl = MyWebAddress.GRAB_MINE() + UserInfo.getInstance().getId();
        MethodUtils.myLog("地址：" + MyWebAddress.GRAB_MINE() + UserInfo.getInstance().getId());
        webView.loadUrl(MyWebAddress.GRAB_MINE() + UserInfo.getInstance().getId());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            // No link leaves this page: each one is reloaded explicitly and the method returns
            // true, which keeps currentUrl equal to the page on screen.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                currentUrl = url;
                MethodUtils.myLog("地址：" + url);
                return true;
            }
        });
    }

    private void initView() {
        vBack = findViewById(R.id.activity_grab_back);
        tvTitle = (TextView) findViewById(R.id.activity_grab_title);
        ivOrder = (ImageView) findViewById(R.id.activity_grab_order);
        ivShare = (ImageView) findViewById(R.id.activity_grab_share);
        webView = (WebView) findViewById(R.id.activity_grab_webview);

        tvTitle.setText("我的快抢");
        vBack.setOnClickListener(this);
        ivOrder.setOnClickListener(this);
        ivShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_grab_back:
                // Unlike GrabActivity, back always finishes at once, with no daily prompt.
                finish();
                break;
            case R.id.activity_grab_share:
                // Same rule as GrabActivity: an address with "cpInfoSpeed" shares a support link
                // built from the eleven characters after the start of "OrderSysno=" onward, and
                // other pages share the general event link.
                if (currentUrl.contains("cpInfoSpeed")) {
                    UmengUtils.share(this,mController,"我的掌心快抢就差你一票！快来支持我吧！", "您的好友已在掌心快抢活动中获得免费领取权，就差你的支持啦，赶快分享并支持他吧！", "http://www.shop-portal.example/Web2/image/store/logo.png", "http://www.shop-portal.example/Web2/KuaiQiang/UserSupport.aspx?OrderSysno="
                            + currentUrl.substring(currentUrl.indexOf("OrderSysno=") + 11, currentUrl.length()));
                    mController.openShare(this, false);
                    // The title and the link are logged as two separate entries.
                    MethodUtils.myLog(this, "分享：我的掌心快抢就差你一票！快来支持我吧！");
                    MethodUtils.myLog(this, "http://www.shop-portal.example/Web2/KuaiQiang/UserSupport.aspx?OrderSysno="
                            + currentUrl.substring(currentUrl.indexOf("OrderSysno=") + 11, currentUrl.length()));
                } else {
                    UmengUtils.share(this,mController,"火速来参加掌心快抢吧，千元豪礼免费送！", "掌心积分除了去便利店和餐饮店打折外,还能干什么捏，为了满足掌心粉的需求，上一期我们推出了掌心直营店，受到掌心粉的热烈追捧。但是，但是捏，我们觉得这还是不够滴，我们还会陆续放出许多大招，本月我们放出的第一个大招就是掌心快抢！", "http://www.shop-portal.example/Web2/image/store/logo.png", "http://www.shop-portal.example/Web2/KuaiQiang/Index.aspx");
                    // openShare must follow UmengUtils.share so the panel shows the content just
                    // configured.
                    mController.openShare(this, false);
                    MethodUtils.myLog(this, "分享：火速来参加掌心快抢吧，千元豪礼免费送！ http://www.shop-portal.example/Web2/KuaiQiang/Index.aspx");
                }
                break;
        }
    }


}
