/*
 * Shows the signed-in user's page in a WebView and decides for each tapped link whether to stay in
 * the page or leave it: a cart link opens SureOrderActivity with an id cut from the URL, and any
 * other link reloads in place and is stored in currentUrl. The share icon reads currentUrl to pick
 * one of two share messages. The order icon opens GrabMineActivity. The back icon finishes the
 * screen, but first shows a prompt at most once per stored day value, kept through SpUtils under
 * "TODAY".
 */
package com.torbemex.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.torbemex.user.R;
import com.torbemex.user.bean.SearchInfo;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.MyWebAddress;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.SpUtils;
import com.torbemex.user.tools.UmengUtils;
import com.torbemex.user.view.CustomDialogText;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GrabActivity extends BaseActivity implements View.OnClickListener {
    private View vBack;
    private ImageView ivOrder, ivShare;
    private WebView webView;
    /**
     * Address of the page currently shown; it starts as the entry address and is updated on each
     * in-page navigation, so the share button works from the visible page.
     */
    private String currentUrl;

    // 声明Share对象
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab);
        MethodUtils.myLog("GrabActivity");
        MyApplication.addActivity(this);

        // initView must run first, because the lines below use webView, which it looks up.
        initView();

        // The base address and the user's id are joined directly, with no separator added here.
        currentUrl = MyWebAddress.GRAB() + UserInfo.getInstance().getId();
        MethodUtils.myLog("地址：" + MyWebAddress.GRAB() + UserInfo.getInstance().getId());
        webView.loadUrl(MyWebAddress.GRAB() + UserInfo.getInstance().getId());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Both branches return true, so the WebView never follows a link by itself; the else
        // branch loads it explicitly so that currentUrl stays in step with the page.
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("BuyAddToGWC")) {
                    // "DestSysno=" is ten characters long, so adding 10 to its index starts at the
                    // value; for a URL ending in "DestSysno=42" the extra is "42". Everything up
                    // to the end of the URL is taken, including any later parameters.
                    startActivity(new Intent(GrabActivity.this, SureOrderActivity.class).putExtra("LastPage", "GrabActivity").putExtra("DestSysno", url.substring(url.indexOf("DestSysno=") + 10, url.length())));
                    MethodUtils.myLog("地址：" + url);
                } else {
                    view.loadUrl(url);
                    currentUrl = url;
                    MethodUtils.myLog("地址：" + url);
                }
                return true;
            }
        });
    }

    private void initView() {
        vBack = findViewById(R.id.activity_grab_back);
        ivOrder = (ImageView) findViewById(R.id.activity_grab_order);
        ivShare = (ImageView) findViewById(R.id.activity_grab_share);
        webView = (WebView) findViewById(R.id.activity_grab_webview);

        vBack.setOnClickListener(this);
        ivOrder.setOnClickListener(this);
        ivShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_grab_back:
                // Only the day of the month is formatted, so a stored "05" in one month equals
                // "05" in the next, and no prompt appears then.
                SimpleDateFormat formatter = new SimpleDateFormat("dd");
                Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                // With no stored day, today's day is recorded and the prompt is shown. Later, the
                // prompt shows whenever the stored day differs from today's, and that branch
                // records today's day. When the days match, the screen finishes at once.
                if (SpUtils.get(getApplicationContext(), "TODAY", "").equals("")) {
                    // Today's day is saved before the dialog shows, so later back taps on the same
                    // day go straight to finish().
                    SpUtils.put(getApplicationContext(), "TODAY", formatter.format(curDate));
                    CustomDialogText.Builder builderText = new CustomDialogText.Builder(this);
                    builderText.setTitle("掌心社区提醒您")
                            .setContentText("没你想要的，客官别急，去掌心直营店瞅瞅呀")
                            .setPositiveButton("不了，谢谢", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Declining closes both the dialog and this screen.
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                    builderText.setNegativeButton("去看看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Accepting sets the user's store to a fixed id and name and then
                            // copies that id into SearchInfo.storeId, which must come after
                            // setStoreId to pick up the new value. This screen stays open
                            // underneath MyCVSActivity.
                            UserInfo.getInstance().setStoreId("87");
                            UserInfo.getInstance().setStore("掌心直营店");
                            SearchInfo.storeId = UserInfo.getInstance().getStoreId();
                            startActivity(new Intent(GrabActivity.this, MyCVSActivity.class));

                        }
                    });
                    builderText.create().show();
                } else if (!SpUtils.get(getApplicationContext(), "TODAY", "").equals(formatter.format(curDate))) {
                    // The prompt is the same as in the first branch; only the condition that leads
                    // here differs.
                    SpUtils.put(getApplicationContext(), "TODAY", formatter.format(curDate));
                    CustomDialogText.Builder builderText = new CustomDialogText.Builder(this);
                    builderText.setTitle("掌心社区提醒您")
                            .setContentText("没你想要的，客官别急，去掌心直营店瞅瞅呀")
                            .setPositiveButton("不了，谢谢", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                    builderText.setNegativeButton("去看看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UserInfo.getInstance().setStoreId("87");
                            UserInfo.getInstance().setStore("掌心直营店");
                            SearchInfo.storeId = UserInfo.getInstance().getStoreId();
                            startActivity(new Intent(GrabActivity.this, MyCVSActivity.class));

                        }
                    });
                    builderText.create().show();
                } else {
                    finish();
                }
                break;
            case R.id.activity_grab_order:
                startActivity(new Intent(GrabActivity.this, GrabMineActivity.class));
                break;
            case R.id.activity_grab_share:
                // A page whose address contains "cpInfoSpeed" is shared as a support request for
                // its order; any other page shares the general event page.
                if (currentUrl.contains("cpInfoSpeed")) {
                    // "OrderSysno=" is eleven characters long, so adding 11 starts at the value; a
                    // currentUrl ending in "OrderSysno=7001" puts "7001" at the end of the support
                    // link.
                    UmengUtils.share(this, mController, "我的掌心快抢就差你一票！快来支持我吧！", "您的好友已在掌心快抢活动中获得免费领取权，就差你的支持啦，赶快分享并支持他吧！", "http://www.shop-portal.example/Web2/image/store/logo.png", "http://www.shop-portal.example/Web2/KuaiQiang/UserSupport.aspx?OrderSysno="
                            + currentUrl.substring(currentUrl.indexOf("OrderSysno=") + 11, currentUrl.length()));
                    // openShare shows the panel with the content that UmengUtils.share just set,
                    // so these two calls must stay in this order.
                    mController.openShare(this, false);
                    MethodUtils.myLog(this, "分享：我的掌心快抢就差你一票！快来支持我吧！" + "http://www.shop-portal.example/Web2/KuaiQiang/UserSupport.aspx?OrderSysno="
                            + currentUrl.substring(currentUrl.indexOf("OrderSysno=") + 11, currentUrl.length()));
                } else {
                    // This is the fallback share, with a fixed title, text, image and link that do
                    // not depend on currentUrl.
                    UmengUtils.share(this, mController, "火速来参加掌心快抢吧，千元豪礼免费送！", "掌心积分除了去便利店和餐饮店打折外,还能干什么捏，为了满足掌心粉的需求，上一期我们推出了掌心直营店，受到掌心粉的热烈追捧。但是，但是捏，我们觉得这还是不够滴，我们还会陆续放出许多大招，本月我们放出的第一个大招就是掌心快抢！", "http://www.shop-portal.example/Web2/image/store/logo.png", "http://www.shop-portal.example/Web2/KuaiQiang/Index.aspx");
                    mController.openShare(this, false);
                    MethodUtils.myLog(this, "分享：" + "火速来参加掌心快抢吧，千元豪礼免费送！ http://www.shop-portal.example/Web2/KuaiQiang/Index.aspx");
                }
                break;
        }
    }
}
