/*
 * Shows one shop order's details and lets the user pay for it or confirm receipt. onCreate copies
 * amounts from the launching intent, then picks one of three fetches: a first-order request built
 * from SureOrderActivity's chosen pay way when PayInfo.ORDERTYPE is 1, a shared-order request when
 * isShare is "1", or otherwise a request for the order stored by MyOrderOutAdapter. Each network
 * call runs on a RequestThread or RequestThreadJson that posts back to mHandler with msg.what set
 * to the request tag and arg1 set to 0 on failure or 1 on success. The handler fills the views,
 * stores ordernum, orderPrice, orderid and oState, and for an order in state "待付款" starts payment
 * at once through topayType. The pay way is shared through the static SureOrderActivity.PAY_WAY,
 * and the order identity through static PayInfo fields that several methods here read and write.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.MyOrderOutAdapter;
import com.torbemex.user.adapter.OrderDetailItemAdapter;
import com.torbemex.user.bean.OrderDetailBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.http.RequestThreadJson;
import com.torbemex.user.pay.PayByAli;
import com.torbemex.user.pay.PayByUnion;
import com.torbemex.user.pay.PayByWeChat;
import com.torbemex.user.pay.PayInfo;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.UmengUtils;
import com.torbemex.user.view.CustomDialogText;
import com.torbemex.user.view.PopWindowPayWay;
import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情主页
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * onCreate sets both to "" and replaces them only with non-null extras, so isShare.equals("1")
     * and the XML built from storeId never meet a null from a missing extra.
     */
    private String storeId, isShare;
    //商品总金额,应付金额,使用积分,运费
    private String allprice, paymoney, points, postmoney;
    /**
     * Filled only by the 8801, 8803 and 8804 reply branches of mHandler; until one of them
     * succeeds they show their layout defaults.
     */
    private TextView orderNum, orderState, orderUserName, orderUserPhone, orderUserAddress, orderPayType, orderPostTime,
            orderSaleTime, orderAllPrice, orderPostMoney, orderPoint, orderFirst, orderPayPrice, toPay;
    /**
     * rlPayType opens the pay-way popup. Each detail reply turns its clickability on or off
     * depending on the order state and pay way.
     */
    private RelativeLayout rlPayType, rlUserInfo;
    private FrameLayout flBack;
    private ImageView ivState;
    /**
     * Set only from a successful detail reply, so they stay null until one arrives; topayType,
     * reflushDetail, getAd and the confirm-receipt intent all read them.
     */
    private String orderid, orderPrice, ordernum;
    private ListView listView;
    private Intent intent;
    /**
     * The goods list from the last detail reply, handed straight to a new OrderDetailItemAdapter
     * each time a reply arrives.
     */
    private List<OrderDetailBean.Goodslists> beanList;
    /**
     * State text from the last detail reply; onClick compares it with "配送中" to choose between
     * confirming receipt and paying.
     */
    private String oState;
    /**
     * Static reference set in initView; the share listener callbacks, the share panel and the
     * payment loading dialogs use it as their context.
     */
    public static Activity mActivity;
    /**
     * A new popup is built on every tap of the pay-type row; itemsOnClick dismisses it once a
     * choice is made.
     */
    private PopWindowPayWay popwindow;
    /**
     * Shared by yuePay and integralPay; each call replaces it with a fresh builder before showing
     * its dialog.
     */
    AlertDialog.Builder builder;

    /**
     * The order of steps matters: the extras are read first, and initView must run before any
     * request starts, because the reply handler writes to the views and the share callbacks use
     * mActivity, both of which initView sets up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        MethodUtils.myLog("OrderDetailActivity");
        MyApplication.addActivity(this);
        storeId = "";
        isShare = "";
        intent = getIntent();
        // PayInfo.PayType is a shared static field, so it is set on every opening of this screen,
        // before any payment can start from here.
        PayInfo.PayType = "GW";
        // Each extra is copied only when present. A missing "isShare" or "storeid" keeps the empty
        // default, while a missing amount keeps the field null.
        if (intent.getStringExtra("isShare") != null) {
            isShare = intent.getStringExtra("isShare");
        }
        if (intent.getStringExtra("storeid") != null) {
            storeId = intent.getStringExtra("storeid");
        }
        if (intent.getStringExtra("allprice") != null) {
            allprice = intent.getStringExtra("allprice");
        }
        if (intent.getStringExtra("paymoney") != null) {
            paymoney = intent.getStringExtra("paymoney");
        }
        if (intent.getStringExtra("points") != null) {
            points = intent.getStringExtra("points");
        }
        if (intent.getStringExtra("postmoney") != null) {
            postmoney = intent.getStringExtra("postmoney");
        }
        initView();
        // Finishes any of these earlier screens still held in their static getActivity fields, so
        // pressing back from here does not return to them.
        if (MyCVSActivity.getActivity != null) {
            MyCVSActivity.getActivity.finish();
        }
        if (SureOrderActivity.getActivity != null) {
            SureOrderActivity.getActivity.finish();
        }
        if (MyRESActivity.getActivity != null) {
            MyRESActivity.getActivity.finish();
        }



        // ORDERTYPE 1 requests the detail using the pay way and address chosen in
        // SureOrderActivity. The 8801 success branch resets ORDERTYPE to 0, so a later opening of
        // this screen takes one of the other two branches.
        if (PayInfo.ORDERTYPE == 1) {
            // Maps the PAY_WAY index to the pay-way code sent to the server. mHandler maps the
            // same codes back: PAY_WAY 3 sends "YinLian", and a reply carrying "YinLian" sets
            // PAY_WAY to 3 again. A value outside 0 to 5 sends no request and shows no loading
            // dialog.
            switch (SureOrderActivity.PAY_WAY) {
                case 0://微信支付
                    getOrderDetail("WeiXin", SureOrderActivity.addressId);
                    break;
                case 1://货到付款
                    getOrderDetail("HuoDaoFuKuan", SureOrderActivity.addressId);
                    break;
                case 2://余额支付
                    getOrderDetail("YuE", SureOrderActivity.addressId);
                    break;
                case 3://银联支付
                    getOrderDetail("YinLian", SureOrderActivity.addressId);
                    break;
                case 4://支付宝支付
                    getOrderDetail("ZhiFuBao", SureOrderActivity.addressId);
                    break;
                case 5://积分支付
                    getOrderDetail("JiFenZhiFu", SureOrderActivity.addressId);
                    break;
            }
        } else if (isShare.equals("1")) {
            // The shared-order path reads the community, store and order ids left in PayInfo by an
            // earlier request, not the intent's extras.
            ShareOrderDetail();
        } else {
            // Default path for an order opened from the order list; its reply shares tag 8801 with
            // getOrderDetail.
            requestOrderDetail();
        }


        // 注册分享监听器
        mController.registerListener(new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
                MethodUtils.myToast(mActivity, "开始分享");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                MethodUtils.myLog("ecode:" + eCode);
                // Only eCode 200 counts as a successful share. It is reported to the server with
                // share type "6" and the current PayInfo.mOrderNum, and the reply comes back as
                // tag 8806.
                if (eCode == 200) {
                    shareReturn("6", PayInfo.mOrderNum);
                } else {
                    MethodUtils.myToast(mActivity, "分享失败");
                }
            }
        });


    }

    /**
     * Sets mActivity before anything else, then looks up every view the reply handler writes to.
     */
    private void initView() {
        mActivity = this;
        rlPayType = (RelativeLayout) findViewById(R.id.ordetail_rl_paytype);
        rlUserInfo = (RelativeLayout) findViewById(R.id.ordetail_rl_userinfo);
        orderNum = (TextView) findViewById(R.id.ordetail_tv_id);
        orderState = (TextView) findViewById(R.id.ordetail_tv_state);
        orderUserName = (TextView) findViewById(R.id.ordetail_tv_name);
        orderUserPhone = (TextView) findViewById(R.id.ordetail_tv_phone);
        orderUserAddress = (TextView) findViewById(R.id.ordetail_tv_address);
        orderPayType = (TextView) findViewById(R.id.ordetail_tv_paytype);
        orderPostTime = (TextView) findViewById(R.id.ordetail_tv_posttime);
        orderSaleTime = (TextView) findViewById(R.id.ordetail_tv_saletime);
        orderAllPrice = (TextView) findViewById(R.id.ordetail_tv_allprice);
        orderPostMoney = (TextView) findViewById(R.id.ordetail_tv_postmoney);
        orderPoint = (TextView) findViewById(R.id.ordetail_tv_usepoint);
        orderFirst = (TextView) findViewById(R.id.ordetail_tv_first);
        orderPayPrice = (TextView) findViewById(R.id.ordetail_tv_payprice);
        toPay = (TextView) findViewById(R.id.ordetail_tv_topay);
        ivState = (ImageView) findViewById(R.id.ordetail_iv_state);
        flBack = (FrameLayout) findViewById(R.id.mine_return);
        listView = (ListView) findViewById(R.id.ordetail_listview);
        // toPay stays hidden until a detail reply shows it for the "待付款" or "配送中" states.
        toPay.setVisibility(View.GONE);

        // Only these three views use this activity as their listener, so onClick handles just
        // their ids.
        rlPayType.setOnClickListener(this);
        toPay.setOnClickListener(this);
        flBack.setOnClickListener(this);
    }

    /**
     * A "pay_result" extra equal to "success" (case ignored) runs the same after-payment steps as
     * a successful 8802 balance payment. Any other non-null value shows the failure toast, and a
     * missing value shows nothing. If data is null, both this check and the SSO hand-off below are
     * skipped.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            String returncode = bundle.getString("pay_result");
            if (returncode != null) {
                if (returncode.equalsIgnoreCase("success")) {
                    MethodUtils.myToast(getApplicationContext(),
                            "支付成功");
                    // The detail is refreshed first. Then the list screens are finished, and the
                    // share info and rebate message are requested. The 8802 and 100221 success
                    // branches use the same sequence.
                    reflushDetail();
                    if (MyCVSActivity.getActivity != null) {
                        MyCVSActivity.getActivity.finish();
                    }
                    if (MyRESActivity.getActivity != null) {
                        MyRESActivity.getActivity.finish();
                    }
                    getShareInfo();
                    getAd();
                } else {
                    MethodUtils.myToast(getApplicationContext(),
                            "支付取消或失败");
                }
            }

            // Passes the result to the share library's SSO handler registered for this request
            // code, if there is one, so a share sign-in started from the share panel can finish.
            UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_return:
                finish();
                break;
            case R.id.ordetail_rl_paytype:
                // The popup is anchored below the pay-type row and reports the user's choice to
                // itemsOnClick.
                popwindow = new PopWindowPayWay(this, itemsOnClick, 0);
                popwindow.showAsDropDown(rlPayType);
                break;
            case R.id.ordetail_tv_topay:
                // In "配送中" the button reads "确认收货". It opens ComPayActivity with the store,
                // community and order number, then closes this screen. In any other state it pays
                // with the current PAY_WAY.
                if (oState.equals("配送中")) { //确定收货
                    Intent intent = new Intent(OrderDetailActivity.this, ComPayActivity.class);
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("comId", UserInfo.getInstance().getCommunityId());
                    intent.putExtra("orderNum", ordernum);
                    startActivity(intent);

                    finish();
                } else {
                    topayType();
                }
                break;

        }
    }

    /**
     * Dispatches on PAY_WAY, which is set by the last detail reply and overwritten by
     * itemsOnClick, so a choice made in the popup decides the next payment. Cases 0 and 3 show a
     * loading dialog first, case 1 only shows a toast, cases 2 and 5 ask for confirmation, and
     * case 4 starts at once. The pay classes each receive this activity, 1, ordernum, null and
     * orderPrice.
     */
    private void topayType() {
        switch (SureOrderActivity.PAY_WAY) {
            case 0://微信支付
                MethodUtils.LoadingDialog(mActivity,"正在调起支付...");
                new PayByWeChat(this, 1, ordernum, null, orderPrice);
                break;
            case 1://货到付款
                MethodUtils.myToast(this, "货到付款待开通");
                break;
            case 2://余额支付
                yuePay(orderPrice, ordernum, orderid);
                break;
            case 3://银联支付
                MethodUtils.LoadingDialog(mActivity,"正在调起支付...");
                new PayByUnion(this,1,ordernum,null,orderPrice);
                break;
            case 4://支付宝支付
                new PayByAli(this,1,ordernum,null,orderPrice);
                break;
            case 5://积分支付
                integralPay(ordernum);
                break;
        }
    }

    /**
     * 第一次下单之后刷新
     *
     * @param payWay
     * @param address
     */
    private void getOrderDetail(String payWay, String address) {
        // Also stores the community and store in PayInfo. Together with mOrderNum, which the 8801
        // reply sets, these are the values ShareOrderDetail and getShareInfo send later.
        MethodUtils.LoadingDialog(this);
        PayInfo.mCommunityId=UserInfo.getInstance().getCommunityId();
        PayInfo.mStroreId=storeId;
        // Every value goes through xmlText, so characters such as < or & cannot break the element
        // structure. For example, a store id "a&b" is sent as "a&amp;b".
        String StrXml = "<Y_OrderDetailFromEachStore_1_0><communityid>"
                + xmlText(UserInfo.getInstance().getCommunityId())
                + "</communityid><storeid>"
                + xmlText(storeId)
                + "</storeid><integral_money>"
                + xmlText(points)
                + "</integral_money><express_way>"
                + xmlText(SureOrderActivity.postWay)
                + "</express_way><addressid>"
                + xmlText(address)
                + "</addressid><pay_way>"
                + xmlText(payWay)
                + "</pay_way><pay_money>"
                + xmlText(paymoney)
                + "</pay_money><express_fee>"
                + xmlText(postmoney)
                + "</express_fee><good_total_price>"
                + xmlText(allprice)
                + "</good_total_price></Y_OrderDetailFromEachStore_1_0>";
        // Tag 8801 is shared with requestOrderDetail, so both replies are handled by the same
        // branch of mHandler.
        new RequestThread(8801, StrXml, mHandler).start();
    }

    /**
     * String.valueOf turns null into the text "null" before htmlEncode escapes <, >, & and quotes.
     * For example, null becomes "null" and "1<2" becomes "1&lt;2".
     */
    private static String xmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * 点击列表获取订单详情
     */
    private void requestOrderDetail() {
        // Copies the static ids that MyOrderOutAdapter holds into PayInfo before sending, so that
        // later share and share-return calls refer to this same order.
        MethodUtils.LoadingDialog(this);
        PayInfo.mCommunityId= MyOrderOutAdapter.communityId;
        PayInfo.mStroreId= MyOrderOutAdapter.storeId;
        PayInfo.mOrderNum= MyOrderOutAdapter.orderCode;
        String StrXml = "<Y_OrderDetail_1_0><communityid>"
                + MyOrderOutAdapter.communityId
                + "</communityid><storeid>"
                + MyOrderOutAdapter.storeId
                + "</storeid><orderid>"
                + MyOrderOutAdapter.orderCode
                + "</orderid></Y_OrderDetail_1_0>";
        new RequestThread(8801, StrXml, mHandler).start();
    }

    /**
     * 分享跳转进来的订单详情
     */
    private void ShareOrderDetail() {
        // Needs PayInfo.mCommunityId, mStroreId and mOrderNum to be set already. Its reply, tag
        // 8804, also requests the share info and the rebate message after the views are filled.
        MethodUtils.LoadingDialog(this);
        String StrXml = "<Y_OrderDetail_1_0><communityid>"
                +PayInfo.mCommunityId
                + "</communityid><storeid>"
                + PayInfo.mStroreId
                + "</storeid><orderid>"
                + PayInfo.mOrderNum
                + "</orderid></Y_OrderDetail_1_0>";
        new RequestThread(8804, StrXml, mHandler).start();
    }

    /**
     * 支付之后刷新订单详情
     */
    public void reflushDetail() {
        // Uses ordernum and storeId from this screen, so it only identifies the order after a
        // detail reply has set ordernum. Tag 8803 fills the views without any share or rebate
        // calls, because the callers make those calls themselves.
        MethodUtils.LoadingDialog(this);
        String StrXml = "<Y_OrderDetail_1_0><communityid>"
                + xmlText(UserInfo.getInstance().getCommunityId())
                + "</communityid><storeid>"
                + xmlText(storeId)
                + "</storeid><orderid>"
                + xmlText(ordernum)
                + "</orderid></Y_OrderDetail_1_0>";
        new RequestThread(8803, StrXml, mHandler).start();
    }

    /**
     * Tag 8805. The reply's title, URL and image configure the share content, and the handler then
     * opens the share panel.
     */
    public void getShareInfo() {
        String StrXml = "<Y_ShoppShare_1_0><OrderId>" +PayInfo.mOrderNum+ "</OrderId></Y_ShoppShare_1_0>";
        new RequestThread(8805, StrXml, mHandler).start();
    }

    /**
     * Tag 8806. The handler shows the reply's "msg" as a toast.
     */
    public void shareReturn(String type, String id) {
        String StrXml = "<Y_ShareReturn_1_0><sharetype>" + type
                + "</sharetype><shareid>" + id + "</shareid></Y_ShareReturn_1_0>";
        // Like getShareInfo and getAd, this starts no loading dialog, yet its failure branch still
        // calls DismissDialog.
        new RequestThread(8806, StrXml, mHandler).start();
    }

    /**
     * The amount and ids are captured when the dialog is built, so later changes to orderPrice do
     * not alter a dialog that is already open. Only "确定" sends the balance request, tagged 8802.
     * "取消" and the back key (the dialog is cancelable) send nothing.
     */
    private void yuePay(final String payMoney, final String orderNum, final String orderId) {
        builder = new AlertDialog.Builder(this);
        builder.setTitle("余额支付");
        builder.setMessage("是否确认余额支付？");
        builder.setCancelable(true);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String StrXml = "<Y_ToPayOfBalance_1_0><ordernum>" + orderNum
                                + "</ordernum><paymoney>" + payMoney
                                + "</paymoney><orderid>" + orderId
                                + "</orderid></Y_ToPayOfBalance_1_0>";
                        new RequestThread(8802, StrXml, mHandler).start();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.show();
    }

    /**
     * Tag 8810. The reply's "msg" is shown in a CustomDialogText that offers a dismiss button and
     * a button opening GrabActivity.
     */
    private void getAd() {
        String StrXml = "<GetPaySuccessInfoAboutRebate><orderNum>" + ordernum
                + "</orderNum></GetPaySuccessInfoAboutRebate>";
        new RequestThread(8810, StrXml, mHandler).start();
    }

    /**
     * Same confirmation pattern as yuePay. Confirming calls PointPay, which goes through
     * RequestThreadJson with tag 100221 instead of the XML RequestThread.
     */
    private void integralPay(final String orderNum) {
        builder = new AlertDialog.Builder(this);
        builder.setTitle("积分支付");
        builder.setMessage("是否确认积分支付？");
        builder.setCancelable(true);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PointPay(orderNum);
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.show();
    }
    // 弹出分享框
    private final UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    /**
     * Filled from the 8805 reply. optString returns "" for a missing key, so these fields never
     * become null.
     */
    private String shareUrl = "";
    private String shareContent = "";
    private String ShareImg = "";

    /**
     * Every reply tag is tested by its own if in turn, and each message matches at most one of
     * them. arg1 0 is the failure path and 1 the success path; any other arg1 value only reaches
     * the final DismissDialog.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Reply to getOrderDetail and requestOrderDetail, which both use tag 8801.
            if (msg.what == 8801) {
                switch (msg.arg1) {
                    case 0:
                        MethodUtils.DismissDialog();
                        // Shows the server's error text when getErrText finds one; otherwise shows
                        // the generic "失败".
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(OrderDetailActivity.this, "失败");
                        } else {
                            MethodUtils.myToast(OrderDetailActivity.this, err);
                        }
                        break;
                    case 1:
                        if (msg.obj != null) {
                            String ret = String.valueOf(msg.obj);
                            // Resetting ORDERTYPE here keeps the first-order branch in onCreate
                            // from running again the next time this screen opens.
                            PayInfo.ORDERTYPE = 0;
                            Gson gson = new Gson();
                            // Gson maps the JSON reply onto OrderDetailBean. getOrdered supplies
                            // the order number that is displayed, stored in ordernum, and stored
                            // in PayInfo.mOrderNum.
                            OrderDetailBean orderDetailBean = gson.fromJson(ret, OrderDetailBean.class);
                            PayInfo.mOrderNum=orderDetailBean.getOrdered();
                            orderNum.setText(orderDetailBean.getOrdered());
                            ordernum = orderDetailBean.getOrdered();
                            orderPrice = orderDetailBean.getPayMoney();
                            orderid = orderDetailBean.getOrderid();
                            oState = orderDetailBean.getState();
                            orderState.setText(orderDetailBean.getState());
                            beanList = orderDetailBean.getGoodslists();
                            OrderDetailItemAdapter adapter = new OrderDetailItemAdapter(beanList, getApplicationContext());
                            listView.setAdapter(adapter);
                            // An empty name hides the whole recipient block; otherwise the name,
                            // address and phone are filled in.
                            if (orderDetailBean.getName().equals("")) {
                                rlUserInfo.setVisibility(View.GONE);
                            } else {
                                orderUserName.setText(orderDetailBean.getName());
                                orderUserAddress.setText(orderDetailBean.getAddress());
                                orderUserPhone.setText(orderDetailBean.getTel());
                            }

                            // The state string picks the icon and the toPay button. "待付款" shows
                            // the button with its layout text, "配送中" shows it as "确认收货", and the
                            // other known states hide it. Any unrecognised state gets the yiquxiao
                            // icon.
                            if (orderDetailBean.getState().equals("待付款")) {
                                ivState.setImageResource(R.drawable.daifukuan);
                                toPay.setVisibility(View.VISIBLE);
                            } else if (orderDetailBean.getState().equals("待发货")) {
                                ivState.setImageResource(R.drawable.daifahuo);
                                toPay.setVisibility(View.GONE);
                            } else if (orderDetailBean.getState().equals("配送中")) {
                                ivState.setImageResource(R.drawable.peisongzhong);
                                toPay.setVisibility(View.VISIBLE);
                                toPay.setText("确认收货");
                            } else if (orderDetailBean.getState().equals("已完成")) {
                                ivState.setImageResource(R.drawable.yiwancheng);
                                toPay.setVisibility(View.GONE);
                            } else {
                                ivState.setImageResource(R.drawable.yiquxiao);
                                toPay.setVisibility(View.GONE);
                            }

                            // This runs after the state check, so "HuoDaoFuKuan" hides toPay even
                            // when the state check just showed it. Any pay-way code not listed
                            // falls to the last branch, which sets PAY_WAY to 5 and locks the row.
                            if (orderDetailBean.getPayWay().equals("WeiXin")) {
                                orderPayType.setText("微信支付");
                                SureOrderActivity.PAY_WAY = 0;
                            } else if (orderDetailBean.getPayWay().equals("HuoDaoFuKuan")) {
                                orderPayType.setText("货到付款");
                                toPay.setVisibility(View.GONE);
                                SureOrderActivity.PAY_WAY = 1;
                                rlPayType.setClickable(false);

                            } else if (orderDetailBean.getPayWay().equals("YuE")) {
                                orderPayType.setText("余额支付");
                                SureOrderActivity.PAY_WAY = 2;
                            } else if (orderDetailBean.getPayWay().equals("YinLian")) {
                                orderPayType.setText("银联支付");
                                SureOrderActivity.PAY_WAY = 3;
                            } else if (orderDetailBean.getPayWay().equals("ZhiFuBao")) {
                                orderPayType.setText("支付宝");
                                SureOrderActivity.PAY_WAY = 4;
                            } else {
                                orderPayType.setText("积分支付");
                                SureOrderActivity.PAY_WAY = 5;
                                rlPayType.setClickable(false);
                            }


                            // Amounts get a "￥" prefix. The points line shows the count and the
                            // deducted amount: IntegralNum "100" with IntegralPrice "1.00" shows
                            // "100(-￥1.00)".
                            orderPostTime.setText(orderDetailBean.getDeliveryTime());
                            orderSaleTime.setText(orderDetailBean.getOrderTime());
                            orderAllPrice.setText("￥" + orderDetailBean.getTotalPrice());
                            orderPostMoney.setText("￥" + orderDetailBean.getDeliveryPrice());
                            orderPoint.setText(orderDetailBean.getIntegralNum() + "(-￥" + orderDetailBean.getIntegralPrice() + ")");
                            orderFirst.setText("￥" + orderDetailBean.getCouponPrice());
                            orderPayPrice.setText("￥" + orderDetailBean.getPayMoney());
                            MethodUtils.DismissDialog();
                            // For "待付款", payment starts at once with the PAY_WAY just set. This
                            // check runs last, so for an unpaid order it re-enables the row even
                            // where the pay-way check locked it. Every other state locks the row.
                            if (orderDetailBean.getState().equals("待付款")) {
                                topayType();
                                rlPayType.setClickable(true);
                            } else {
                                rlPayType.setClickable(false);
                            }


                        }
                        break;
                }
            }
            // Reply to ShareOrderDetail. It fills the views like the 8801 branch but neither
            // resets ORDERTYPE nor writes PayInfo.mOrderNum.
            if (msg.what == 8804) {
                switch (msg.arg1) {
                    case 0:
                        MethodUtils.DismissDialog();
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(OrderDetailActivity.this, "失败");
                        } else {
                            MethodUtils.myToast(OrderDetailActivity.this, err);
                        }
                        break;
                    case 1:
                        if (msg.obj != null) {
                            String ret = String.valueOf(msg.obj);
                            Gson gson = new Gson();
                            OrderDetailBean orderDetailBean = gson.fromJson(ret, OrderDetailBean.class);
                            orderNum.setText(orderDetailBean.getOrdered());
                            ordernum = orderDetailBean.getOrdered();
                            orderPrice = orderDetailBean.getPayMoney();
                            orderid = orderDetailBean.getOrderid();
                            oState = orderDetailBean.getState();
                            orderState.setText(orderDetailBean.getState());
                            beanList = orderDetailBean.getGoodslists();
                            OrderDetailItemAdapter adapter = new OrderDetailItemAdapter(beanList, getApplicationContext());
                            listView.setAdapter(adapter);
                            if (orderDetailBean.getName().equals("")) {
                                rlUserInfo.setVisibility(View.GONE);
                            } else {
                                orderUserName.setText(orderDetailBean.getName());
                                orderUserAddress.setText(orderDetailBean.getAddress());
                                orderUserPhone.setText(orderDetailBean.getTel());
                            }
                            if (orderDetailBean.getState().equals("待付款")) {
                                ivState.setImageResource(R.drawable.daifukuan);
                                toPay.setVisibility(View.VISIBLE);
                            } else if (orderDetailBean.getState().equals("待发货")) {
                                ivState.setImageResource(R.drawable.daifahuo);
                                toPay.setVisibility(View.GONE);
                            } else if (orderDetailBean.getState().equals("配送中")) {
                                ivState.setImageResource(R.drawable.peisongzhong);
                                toPay.setVisibility(View.VISIBLE);
                                toPay.setText("确认收货");
                            } else if (orderDetailBean.getState().equals("已完成")) {
                                ivState.setImageResource(R.drawable.yiwancheng);
                                toPay.setVisibility(View.GONE);
                            } else {
                                ivState.setImageResource(R.drawable.yiquxiao);
                                toPay.setVisibility(View.GONE);
                            }

                            if (orderDetailBean.getPayWay().equals("WeiXin")) {
                                orderPayType.setText("微信支付");
                                SureOrderActivity.PAY_WAY = 0;
                            } else if (orderDetailBean.getPayWay().equals("HuoDaoFuKuan")) {
                                orderPayType.setText("货到付款");
                                toPay.setVisibility(View.GONE);
                                SureOrderActivity.PAY_WAY = 1;
                                rlPayType.setClickable(false);

                            } else if (orderDetailBean.getPayWay().equals("YuE")) {
                                orderPayType.setText("余额支付");
                                SureOrderActivity.PAY_WAY = 2;
                            } else if (orderDetailBean.getPayWay().equals("YinLian")) {
                                orderPayType.setText("银联支付");
                                SureOrderActivity.PAY_WAY = 3;
                            } else if (orderDetailBean.getPayWay().equals("ZhiFuBao")) {
                                orderPayType.setText("支付宝");
                                SureOrderActivity.PAY_WAY = 4;
                            } else {
                                orderPayType.setText("积分支付");
                                SureOrderActivity.PAY_WAY = 5;
                                rlPayType.setClickable(false);
                            }

                            orderPostTime.setText(orderDetailBean.getDeliveryTime());
                            orderSaleTime.setText(orderDetailBean.getOrderTime());
                            orderAllPrice.setText("￥" + orderDetailBean.getTotalPrice());
                            orderPostMoney.setText("￥" + orderDetailBean.getDeliveryPrice());
                            orderPoint.setText(orderDetailBean.getIntegralNum() + "(-￥" + orderDetailBean.getIntegralPrice() + ")");
                            orderFirst.setText("￥" + orderDetailBean.getCouponPrice());
                            orderPayPrice.setText("￥" + orderDetailBean.getPayMoney());
                            MethodUtils.DismissDialog();
                            if (orderDetailBean.getState().equals("待付款")) {
                                topayType();
                                rlPayType.setClickable(true);
                            } else {
                                rlPayType.setClickable(false);
                            }
                            // Requested on every successful shared-order reply, whatever the order
                            // state.
                            getShareInfo();
                            //支付成功之后的广告
                            getAd();

                        }
                        break;
                }
            }
            // Reply to reflushDetail after a payment. It fills the views in the same way and makes
            // no share or rebate calls, since the code that called reflushDetail already made
            // them.
            if (msg.what == 8803) {
                switch (msg.arg1) {
                    case 0:
                        MethodUtils.DismissDialog();
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(OrderDetailActivity.this, "失败");
                        } else {
                            MethodUtils.myToast(OrderDetailActivity.this, err);
                        }
                        break;
                    case 1:
                        if (msg.obj != null) {
                            String ret = String.valueOf(msg.obj);
                            Gson gson = new Gson();
                            OrderDetailBean orderDetailBean = gson.fromJson(ret, OrderDetailBean.class);
                            orderNum.setText(orderDetailBean.getOrdered());
                            ordernum = orderDetailBean.getOrdered();
                            orderPrice = orderDetailBean.getPayMoney();
                            orderid = orderDetailBean.getOrderid();
                            oState = orderDetailBean.getState();
                            orderState.setText(orderDetailBean.getState());
                            beanList = orderDetailBean.getGoodslists();
                            OrderDetailItemAdapter adapter = new OrderDetailItemAdapter(beanList, getApplicationContext());
                            listView.setAdapter(adapter);
                            if (orderDetailBean.getName().equals("")) {
                                rlUserInfo.setVisibility(View.GONE);
                            } else {
                                orderUserName.setText(orderDetailBean.getName());
                                orderUserAddress.setText(orderDetailBean.getAddress());
                                orderUserPhone.setText(orderDetailBean.getTel());
                            }

                            if (orderDetailBean.getState().equals("待付款")) {
                                ivState.setImageResource(R.drawable.daifukuan);
                                toPay.setVisibility(View.VISIBLE);
                            } else if (orderDetailBean.getState().equals("待发货")) {
                                ivState.setImageResource(R.drawable.daifahuo);
                                toPay.setVisibility(View.GONE);
                            } else if (orderDetailBean.getState().equals("配送中")) {
                                ivState.setImageResource(R.drawable.peisongzhong);
                                toPay.setVisibility(View.VISIBLE);
                                toPay.setText("确认收货");
                            } else if (orderDetailBean.getState().equals("已完成")) {
                                ivState.setImageResource(R.drawable.yiwancheng);
                                toPay.setVisibility(View.GONE);
                            } else {
                                ivState.setImageResource(R.drawable.yiquxiao);
                                toPay.setVisibility(View.GONE);
                            }
                            if (orderDetailBean.getPayWay().equals("WeiXin")) {
                                orderPayType.setText("微信支付");
                                SureOrderActivity.PAY_WAY = 0;
                            } else if (orderDetailBean.getPayWay().equals("HuoDaoFuKuan")) {
                                orderPayType.setText("货到付款");
                                toPay.setVisibility(View.GONE);
                                SureOrderActivity.PAY_WAY = 1;
                                rlPayType.setClickable(false);

                            } else if (orderDetailBean.getPayWay().equals("YuE")) {
                                orderPayType.setText("余额支付");
                                SureOrderActivity.PAY_WAY = 2;
                            } else if (orderDetailBean.getPayWay().equals("YinLian")) {
                                orderPayType.setText("银联支付");
                                SureOrderActivity.PAY_WAY = 3;
                            } else if (orderDetailBean.getPayWay().equals("ZhiFuBao")) {
                                orderPayType.setText("支付宝");
                                SureOrderActivity.PAY_WAY = 4;
                            } else {
                                orderPayType.setText("积分支付");
                                SureOrderActivity.PAY_WAY = 5;
                                rlPayType.setClickable(false);
                            }


                            orderPostTime.setText(orderDetailBean.getDeliveryTime());
                            orderSaleTime.setText(orderDetailBean.getOrderTime());
                            orderAllPrice.setText("￥" + orderDetailBean.getTotalPrice());
                            orderPostMoney.setText("￥" + orderDetailBean.getDeliveryPrice());
                            orderPoint.setText(orderDetailBean.getIntegralNum() + "(-￥" + orderDetailBean.getIntegralPrice() + ")");
                            orderFirst.setText("￥" + orderDetailBean.getCouponPrice());
                            orderPayPrice.setText("￥" + orderDetailBean.getPayMoney());
                            MethodUtils.DismissDialog();
                            if (orderDetailBean.getState().equals("待付款")) {
                                topayType();
                                rlPayType.setClickable(true);
                            } else {
                                rlPayType.setClickable(false);
                            }
                        }
                        break;
                }
            }
            // Reply to getShareInfo. Its failure path shows "联网失败" when the error text is empty.
            if (msg.what == 8805) {
                switch (msg.arg1) {
                    case 0:
                        MethodUtils.DismissDialog();
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(getApplicationContext(), "联网失败");
                        } else {
                            MethodUtils.myToast(getApplicationContext(), "" + err);
                        }
                        break;
                    case 1:
                        if (msg.obj != null) {
                            String ret = String.valueOf(msg.obj);
                            try {
                                JSONObject object = new JSONObject(ret);

                                // Keys missing from the reply give empty strings, which are still
                                // passed to UmengUtils.share before openShare shows the panel.
                                shareContent = object.optString("shoppsharetitle");
                                shareUrl = object.optString("shoppshareurl");
                                ShareImg = object.optString("shoppshareimg");

                                UmengUtils.share(mActivity, mController, "掌心购物分享", shareContent, ShareImg, shareUrl);
                                mController.openShare(mActivity, false);
                            } catch (Exception e) {

                            }
                        }
                        break;
                }
            }
            // Reply to the balance payment confirmed in yuePay. Any non-null success object counts
            // as paid.
            if (msg.what == 8802) {
                switch (msg.arg1) {
                    case 0:
                        MethodUtils.DismissDialog();
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(OrderDetailActivity.this, "失败");
                        } else {
                            MethodUtils.myToast(OrderDetailActivity.this, "" + err);
                        }
                        break;
                    case 1:
                        if (msg.obj != null) {
                            MethodUtils.myToast(OrderDetailActivity.this,
                                    "支付成功");
                            reflushDetail();
                            if (MyCVSActivity.getActivity != null) {
                                MyCVSActivity.getActivity.finish();
                            }
                            if (MyRESActivity.getActivity != null) {
                                MyRESActivity.getActivity.finish();
                            }
                            getShareInfo();
                            getAd();
                        }
                        break;
                }
            }
            // Reply to getAd. Its failure branch does not dismiss the dialog itself; the
            // DismissDialog call after all the branches does.
            if (msg.what == 8810) {
                switch (msg.arg1) {
                    case 0:
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(getApplicationContext(), "联网失败");
                        } else {
                            MethodUtils.myToast(getApplicationContext(), "" + err);
                        }
                        break;
                    case 1:
                        if (msg.obj != null) {
                            try {
                                String result = String.valueOf(msg.obj);
                                JSONObject jsonObject = new JSONObject(result);
                                CustomDialogText.Builder builderText = new CustomDialogText.Builder(OrderDetailActivity.this);
                                // The replace turns each literal backslash-n pair in "msg" into a
                                // real line break, so "a\\nb" is shown on two lines.
                                builderText.setTitle("掌心社区提醒您").setContentText("" + jsonObject.optString("msg").replace("\\n", "\n")).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                builderText.setNegativeButton("掌心快抢", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(OrderDetailActivity.this, GrabActivity.class));

                                    }
                                });
                                builderText.create().show();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
            // Reply to shareReturn; on success the reply's "msg" is shown as a toast.
            if (msg.what == 8806) {
                switch (msg.arg1) {
                    case 0:
                        MethodUtils.DismissDialog();
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(OrderDetailActivity.this, "失败");
                        } else {
                            MethodUtils.myToast(OrderDetailActivity.this, err);
                        }
                        break;
                    case 1:
                        if (msg.obj != null) {
                            String ret = String.valueOf(msg.obj);
                            try {
                                JSONObject object = new JSONObject(ret);
                                String text = object.optString("msg");
                                MethodUtils.myToast(OrderDetailActivity.this, text);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }


            // Reply to PointPay. The failure branch uses getErrTextByJson because this reply comes
            // from RequestThreadJson, not RequestThread.
            if (msg.what == 100221) {//积分
                switch (msg.arg1) {
                    case 0:
                        MethodUtils.DismissDialog();
                        String err = MethodUtils.getErrTextByJson(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(OrderDetailActivity.this, "失败");
                        } else {
                            MethodUtils.myToast(OrderDetailActivity.this, err);
                        }
                        break;
                    case 1:
                        if (msg.obj != null) {
                            String ret = String.valueOf(msg.obj);
                            try {
                                // Parsing serves only as a check: a reply that is a valid JSON
                                // object runs the paid steps, and one that is not only prints a
                                // stack trace.
                                new JSONObject(ret);
                                MethodUtils.myToast(OrderDetailActivity.this, "支付成功");
                                reflushDetail();
                                if (MyCVSActivity.getActivity != null) {
                                    MyCVSActivity.getActivity.finish();
                                }
                                if (MyRESActivity.getActivity != null) {
                                    MyRESActivity.getActivity.finish();
                                }
                                getShareInfo();
                                getAd();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }

            // Runs after every message, whatever its tag or arg1, so any loading dialog still open
            // at this point is closed.
            MethodUtils.DismissDialog();
        }
    };
    /**
     * A choice only updates the label and PAY_WAY; payment starts on the next tap of toPay. Five
     * ids are handled, none of them points payment, and a tap on any other id leaves the popup
     * open.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.pop_pay_way_balance://余额
                    orderPayType.setText("余额支付");
                    SureOrderActivity.PAY_WAY = 2;
                    popwindow.dismiss();
                    break;
                case R.id.pop_pay_way_wechatpay://微信支付：
                    orderPayType.setText("微信支付");
                    SureOrderActivity.PAY_WAY = 0;
                    popwindow.dismiss();
                    break;
                case R.id.pop_pay_way_alipay://支付宝支付
                    orderPayType.setText("支付宝");
                    SureOrderActivity.PAY_WAY = 4;
                    popwindow.dismiss();
                    break;
                case R.id.pop_pay_way_unionpay://银联支付：
                    orderPayType.setText("银联支付");
                    SureOrderActivity.PAY_WAY = 3;
                    popwindow.dismiss();
                    break;
                case R.id.pop_pay_way_after://货到付款
                    orderPayType.setText("货到付款");
                    SureOrderActivity.PAY_WAY = 1;
                    popwindow.dismiss();
                    break;

            }

        }
    };

    /**
     * Besides closing the loading dialog, clears the share controller's listeners, including the
     * one registered in onCreate that uses the static mActivity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MethodUtils.DismissDialog();
        mController.getConfig().cleanListeners();
    }

    /**
     * Closes the loading dialog whenever the screen is paused, for example when a payment screen
     * is opened on top of it.
     */
    @Override
    public void onPause() {
        super.onPause();
        MethodUtils.DismissDialog();
    }

    /**
     * Builds a map with OrderNo plus empty SendDate and Sing values and converts it to JSON with
     * map2json. It then posts that JSON to "PayPoints"/"DealPointPay" with tag 100221.
     */
    private void PointPay(final String orderNum) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("OrderNo", orderNum);
        map.put("SendDate", "");
        map.put("Sing", "");
        new RequestThreadJson("PayPoints", "DealPointPay", MethodUtils.map2json(map), 100221, mHandler).start();
    }
}
