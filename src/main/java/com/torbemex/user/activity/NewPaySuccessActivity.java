/*
 * Shows the payment-success screen for an order. On creation it closes the quick-pay screen and
 * asks the web service for the order's payout and share data. A successful reply fills the amount
 * and message views, sets up the share panel and then pops up a reward popup that lists rebate
 * points. Tapping the share icon or share text opens that panel, and a share that completes with
 * code 200 is reported back through shareReturn, whose server message is toasted. The share
 * listener registered in init is removed in onDestroy.
 */
package com.torbemex.user.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbemex.user.R;
import com.torbemex.user.bean.PaySuccBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.commons.HttpString;
import com.torbemex.user.http.Constants;
import com.torbemex.user.http.WebServiceUtils;
import com.torbemex.user.pay.PayInfo;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.UmengUtils;
import com.torbemex.user.view.CustomPopWindow;
import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPaySuccessActivity extends BaseActivity {

    @BindView(R.id.recycle_return)
    ImageView recycleReturn;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_jiesheng)
    TextView tvJiesheng;
    @BindView(R.id.tv_jiangli)
    TextView tvJiangli;
    @BindView(R.id.iv_toget)
    ImageView ivToget;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * Single share controller used on both sides of sharing: getInfo sets the panel content on it,
     * init registers its post listener, and the share buttons open it.
     */
    private final UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    /**
     * Title, image and link taken from the order-info response and handed to UmengUtils.share;
     * they stay empty if that request fails or returns a non-success status.
     */
    private String shareTitle="",shareImg="",shareUrl="";
    /**
     * Assigned at the end of showPopHongbao, after its click listeners are attached, so it is
     * already set by the time any of them can fire.
     */
    private CustomPopWindow popHongbao;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newpaysuccess);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        //关闭快捷付款界面
        if (QuickPayActivity.mActivity != null) {
            QuickPayActivity.mActivity.finish();
        }
        tvTitle.setText(Constants.STORE_NAME);
        getInfo();
        mController.registerListener(new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
                MethodUtils.myToast(NewPaySuccessActivity.this, "开始分享");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode,
                                   SocializeEntity entity) {
                MethodUtils.myLog("ecode:" + eCode);
                // Only code 200 counts as a completed share. It is then reported with share type
                // "6" and the order number held by PayInfo; every other code just shows a failure
                // toast.
                if (eCode == 200) {
                    shareReturn("6", PayInfo.mOrderNum);
                } else {
                    MethodUtils.myToast(NewPaySuccessActivity.this, "分享失败");
                }
            }
        });
    }


    /**
     * Builds and shows a full-screen popup over a dimmed background with the paid amount and three
     * rebate lines. price, jiangli, huodong and fanli are shown as given, and type prefixes the
     * last label, so fanli "20" ends that line with "返利：20积分".
     */
    private void showPopHongbao(String price, String jiangli, String fanli, String huodong ,String type) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_hongbao, null);
        final ImageView ivLing= (ImageView) contentView.findViewById(R.id.iv_ling);
        TextView tvPrice= (TextView) contentView.findViewById(R.id.tv_price);
        TextView tvJiang= (TextView) contentView.findViewById(R.id.tv_jiangli);
        TextView tvFan= (TextView) contentView.findViewById(R.id.tv_fanli);
        TextView tvHuodong= (TextView) contentView.findViewById(R.id.tv_huodong_fanli);
        tvPrice.setText("￥"+price);
        tvJiang.setText("平台返利："+jiangli+"积分");
        tvHuodong.setText("活动返利："+huodong+"积分");
        tvFan.setText(type+"返利："+fanli+"积分");
        // One listener serves all four registered views. out_view dismisses the popup, iv_ling
        // plays the claim animation and then dismisses it, and tv_look opens the points management
        // screen. rl1 has no case, so its taps are taken in with no effect.
        View.OnClickListener listener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.out_view:
                        if (popHongbao!=null){
                            popHongbao.dissmiss();
                        }
                        break;
                    case R.id.iv_ling:
                        // The 17 keyframes on each axis squash the button over 1500 ms. Width
                        // grows to 1.25 while height shrinks to 0.75, then the two swap and settle
                        // in damped steps back to 1, so the icon ends at its original size.
                        ObjectAnimator ob1 = ObjectAnimator.ofFloat(ivLing, "scaleX",1f,1.1f,1.15f,1.18f,1.2f,1.22f,1.23f,1.235f,1.24f,1.245f,1.2475f,1.25f,0.75f,1.15f,0.95f,1.05f,1f);
                        ObjectAnimator ob2 = ObjectAnimator.ofFloat(ivLing, "scaleY",1f,0.9f,0.85f,0.82f,0.8f,0.78f,0.77f,0.765f,0.76f,0.755f,0.7525f,0.75f,1.25f,0.85f,1.15f,0.95f,1f);
                        AnimatorSet set = new AnimatorSet();
                        set.play(ob1).with(ob2);
                        set.setDuration(1500).start();
                        // The listener is added right after start(), but the set ends later, so
                        // onAnimationEnd still fires. It closes the popup and confirms the claim
                        // with a toast.
                        set.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                popHongbao.dissmiss();
                                MethodUtils.myToast(NewPaySuccessActivity.this,"领取成功");
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        break;
                    case R.id.tv_look:
                        MethodUtils.startActivity(NewPaySuccessActivity.this, MineIntegralManageActivity.class);
                        break;
                }
            }
        };
        contentView.findViewById(R.id.out_view).setOnClickListener(listener);
        contentView.findViewById(R.id.iv_ling).setOnClickListener(listener);
        contentView.findViewById(R.id.rl1).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_look).setOnClickListener(listener);
        popHongbao = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setAnimationStyle(R.style.AnimTop)
                .setOutsideTouchable(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
                .create()
                .showAtLocation(findViewById(R.id.root_view), Gravity.CENTER, 0, 0);
    }
    @OnClick({R.id.recycle_return, R.id.tv_share, R.id.iv_toget, R.id.iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recycle_return:
                finish();
                break;
            case R.id.iv_toget:
                MethodUtils.startActivity(this, IntegralAvtivityActivity.class);
                break;
            // Both share views open the same panel. Its content is only configured once the info
            // request has succeeded and called UmengUtils.share.
            case R.id.iv_share:
                mController.openShare(this, false);
                break;
            case R.id.tv_share:
                mController.openShare(this, false);
                break;
        }
    }


    /**
     * 获取支付结果与分享信息
     */
    private void getInfo() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("userid", UserInfo.getInstance().getId());
        // The order id comes from Constants.ORDER_ID and is wrapped in the Y_ShoppShare_1_0 XML
        // envelope. The request goes to the user's web service URL, with the user id as a separate
        // parameter.
        String info = "<Y_ShoppShare_1_0><OrderId>" + Constants.ORDER_ID + "</OrderId></Y_ShoppShare_1_0>";
        params.put("request", info);
        WebServiceUtils.callWebService(UserInfo.getInstance().getWebfUrl(), "XmlSubmit", params, new WebServiceUtils.WebServiceCallBack() {
            @Override
            public void callBack(String result) {
                // An empty string is treated as a network error. Any other body is parsed as
                // PaySuccBean JSON, and its status is checked with isEquals1 before any view is
                // changed.
                if (!result.equals("")) {
                    Gson gson=new Gson();
                    final PaySuccBean paySuccBean = gson.fromJson(result, PaySuccBean.class);
                    if(MethodUtils.isEquals1(paySuccBean.getStatus())) {
                        // The amount line joins the formatted cash price and the point part; for
                        // example, a paypoint of "30" ends the text with " + 30积分".
                        tvMoney.setText("￥"+MethodUtils.formatPrice(paySuccBean.getPayprice())+" + "+paySuccBean.getPaypoint()+"积分");
                        tvJiesheng.setText(paySuccBean.getShowtext1());
                        tvJiangli.setText(paySuccBean.getShowtext2());
                        shareTitle = paySuccBean.getShoppsharetitle();
                        shareImg = paySuccBean.getShoppshareimg();
                        shareUrl = paySuccBean.getShoppshareurl();
                        String mReturnMoney = paySuccBean.getReturnpoint();
                        String mPoint = paySuccBean.getFanli();
                        String msum = paySuccBean.getTotalMoney();
                        UmengUtils.share(NewPaySuccessActivity.this, mController, "掌心购物分享", shareTitle, shareImg, shareUrl);
                        //弹出红包
                        getWindow().getDecorView().post(new Runnable() {
                            @Override
                            public void run() {
                                // Popup values come straight from the bean: total money as the
                                // price, returnpoint as the platform rebate, fanli as the shop
                                // rebate, activity pay points as the activity rebate, and shop
                                // type as the label prefix.
                                showPopHongbao(paySuccBean.getTotalMoney(),paySuccBean.getReturnpoint(),paySuccBean.getFanli(),paySuccBean.getHuoDongPayPoints(),paySuccBean.getShopType());
                            }
                        });
                    }else{
                        MethodUtils.myToast(NewPaySuccessActivity.this,paySuccBean.getMsg());
                    }
                }else{
                    MethodUtils.myToast(NewPaySuccessActivity.this,HttpString.RERROR);
                }
            }
        });
    }


    /**
     * 分享返回值
     */
    public void shareReturn(String type, String id) {
        // Sends the share type and id inside a Y_ShareReturn_1_0 envelope to the same XmlSubmit
        // method that getInfo uses.
        String StrXml = "<Y_ShareReturn_1_0><sharetype>" + type + "</sharetype><shareid>" + id + "</shareid></Y_ShareReturn_1_0>";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("userid", UserInfo.getInstance().getId());
        params.put("request", StrXml);
        WebServiceUtils.callWebService(UserInfo.getInstance().getWebfUrl(), "XmlSubmit", params, new WebServiceUtils.WebServiceCallBack() {
            @Override
            public void callBack(String result) {
                if (!result.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Whatever msg the server returns is toasted, whether the share was
                        // accepted or not. A body that is not valid JSON is only printed, with no
                        // toast.
                        String msg = jsonObject.optString("msg");// 提示信息
                        MethodUtils.myToast(NewPaySuccessActivity.this, msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    MethodUtils.myToast(NewPaySuccessActivity.this, HttpString.RERROR);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in init, so the controller's config no longer holds
        // callbacks that reference this activity after it is destroyed.
        mController.getConfig().cleanListeners();
    }
}
