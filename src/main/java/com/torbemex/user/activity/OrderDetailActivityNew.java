/*
 * Shows one shop order and drives its payment, cancellation and confirm-receipt actions. initData
 * picks one of three XML requests: place a new order (code 8801, when PayInfo.ORDERTYPE is 1),
 * load an order chosen from the list (also 8801), or load a shared order (8804). Each
 * RequestThread reply comes back through mHandler, which fills the views and saves ordernum,
 * orderid, orderPrice and oState. When the state is "待付款" it calls topayType right away. topayType
 * reads the static SureOrderActivity.PAY_WAY, which the pay-type rows and the reply parsing both
 * set. It then starts a balance, points or SDK payment, and a successful payment leads to
 * reflushDetail (8803).
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbemex.user.R;
import com.torbemex.user.adapter.MyOrderOutAdapter;
import com.torbemex.user.adapter.OrderDetailItemAdapter;
import com.torbemex.user.bean.BaseBean;
import com.torbemex.user.bean.MessageEvent;
import com.torbemex.user.bean.OrderDetailBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.Constants;
import com.torbemex.user.http.IntentConstans;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.http.RequestThreadJson;
import com.torbemex.user.http.WebServiceUtils;
import com.torbemex.user.pay.PayByAli;
import com.torbemex.user.pay.PayByUnion;
import com.torbemex.user.pay.PayByWeChat;
import com.torbemex.user.pay.PayInfo;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.view.CustomDialogText;
import com.torbemex.user.view.ListViewForScrollView;
import com.google.gson.Gson;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//详情
public class OrderDetailActivityNew extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills the annotated views below, so none of them may be used
     * before that call.
     */
    @BindView(R.id.recycle_return)
    ImageView recycleReturn;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.rl_no_pay)
    RelativeLayout rlNoPay;
    @BindView(R.id.rl_adress)
    RelativeLayout rlAdress;
    @BindView(R.id.tv_adress_name)
    TextView tvAdressName;
    @BindView(R.id.tv_adress_info)
    TextView tvAdressInfo;
    @BindView(R.id.ln_pay_type)
    LinearLayout lnPayType;
    @BindView(R.id.ln_content)
    LinearLayout lnContent;
    @BindView(R.id.pay1)
    ImageView pay1;
    @BindView(R.id.rl_pay1)
    RelativeLayout rlPay1;
    @BindView(R.id.pay3)
    ImageView pay3;
    @BindView(R.id.rl_pay3)
    RelativeLayout rlPay3;
    @BindView(R.id.pay4)
    ImageView pay4;
    @BindView(R.id.rl_pay4)
    RelativeLayout rlPay4;
    @BindView(R.id.pay5)
    ImageView pay5;
    @BindView(R.id.rl_pay5)
    RelativeLayout rlPay5;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_adress_phone)
    TextView tvAdressPhone;
    @BindView(R.id.rl_pay_way)
    RelativeLayout rlPayWay;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_use_point)
    TextView tvUsePoint;
    @BindView(R.id.tv_youhui)
    TextView tvYouhui;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_paytype)
    TextView tvPaytype;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.lv_product)
    ListViewForScrollView listView;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    /**
     * Goods lines from the last order-detail reply. Each reply replaces this list and sets a new
     * OrderDetailItemAdapter on listView.
     */
    private List<OrderDetailBean.Goodslists> beanList;
    /**
     * Whether the pay-type list lnPayType is open. The rl_pay_way click toggles it, and picking
     * any pay row resets it to false.
     */
    private boolean isVisPay = false;
    private String storeName;
    /**
     * Order state string from the last reply. The tv_pay click compares it with "配送中" and "联系卖家"
     * to decide between confirm-receipt and paying.
     */
    private String oState;
    private String storeId;
    private Intent intent;
    /**
     * Order number from the last reply. It is used for refresh, cancel, the pre-payment check and
     * the payment calls, so those only work after a reply has arrived.
     */
    private String ordernum;
    /**
     * Order id from the reply. Only yuePay sends it, as the orderid element.
     */
    private String orderid;
    AlertDialog.Builder builder;
    /**
     * Amount to pay (bean.getPayMoney()). Every payment path passes it: the balance request and
     * the PayByWeChat, PayByUnion and PayByAli constructors.
     */
    private String orderPrice;//如果是余额支付获取订单最终支付金额
    /**
     * Set to this activity in initData. The WebService callbacks, the handler and the pay classes
     * use it as their Context.
     */
    public static Activity mActivity;
    /**
     * Copied from Intent extras of the same names. Only getOrderDetail sends them. A missing extra
     * leaves the field null, and string concatenation writes that as the text null.
     */
    private String allprice, paymoney, points, postmoney;
    /**
     * Set to "" first so that equals("1") in initData cannot throw when the extra is absent.
     */
    private String isShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_new);
        ButterKnife.bind(this);
        // initData must run after ButterKnife.bind, because it writes to tvTitle and tvStoreName
        // and starts requests whose replies fill bound views.
        initData();
    }

    /**
     * 加载数据
     */
    private void initData() {
        // Published before any request starts, so the handler and callbacks can show toasts and
        // dialogs against this activity.
        mActivity = this;
        storeId = "";
        isShare = "";
        intent = getIntent();
        // Written unconditionally each time the screen opens, before any payment is started from
        // it.
        PayInfo.PayType = "GW";
        // Each extra is copied only when present, so a field keeps its earlier value ("" for
        // storeId and isShare, null for the price fields) when the caller leaves it out.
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
        tvTitle.setText("订单详情");
        if (intent.getStringExtra(IntentConstans.ORDER_NAME) != null) {
            tvStoreName.setText(intent.getStringExtra(IntentConstans.ORDER_NAME));
            storeName = intent.getStringExtra(IntentConstans.ORDER_NAME);
        }

        //结束多余的Activity
        if (MyCVSActivity.getActivity != null) {
            // Closes the cart and checkout screens kept in static getActivity fields, so going
            // back from this screen skips them.
            MyCVSActivity.getActivity.finish();
        }
        if (SureOrderActivity.getActivity != null) {
            SureOrderActivity.getActivity.finish();
        }
        if (MyRESActivity.getActivity != null) {
            MyRESActivity.getActivity.finish();
        }
        // An ORDERTYPE of 1 means the order is being placed now. PAY_WAY is turned into the
        // server's pay_way code: 0 WeiXin, 1 HuoDaoFuKuan, 2 YuE, 3 YinLian, 4 ZhiFuBao, 5
        // JiFenZhiFu. A PAY_WAY outside 0..5 matches no case, so no request is sent and no loading
        // dialog is shown.
        if (PayInfo.ORDERTYPE == 1) {//如果是点击确定下单进来。
            // For example, PAY_WAY 2 calls getOrderDetail("YuE", SureOrderActivity.addressId). The
            // reply handler then resets ORDERTYPE to 0, so a later visit loads an existing order
            // instead.
            switch (SureOrderActivity.PAY_WAY) {//下单进来是支付
                case 0:// 微信
                    getOrderDetail("WeiXin", SureOrderActivity.addressId);
                    break;

                case 1://货到付款
                    getOrderDetail("HuoDaoFuKuan", SureOrderActivity.addressId);
                    break;

                case 2://余额
                    getOrderDetail("YuE", SureOrderActivity.addressId);
                    break;
                case 3://银联
                    getOrderDetail("YinLian", SureOrderActivity.addressId);
                    break;
                case 4://支付宝
                    getOrderDetail("ZhiFuBao", SureOrderActivity.addressId);
                    break;
                case 5://积分支付
                    getOrderDetail("JiFenZhiFu", SureOrderActivity.addressId);
                    break;
            }
        } else {//订单返回
            // Any isShare value other than "1", including the default "", loads the order picked
            // in the order list.
            if (isShare.equals("1")) {//分享订单详情
                ShareOrderDetail();
            } else {
                requestOrderDetail();
            }
        }
    }

    /**
     * Handles taps on the back button, the pay-way row, the four pay-type rows, and the pay and
     * cancel buttons.
     */
    @OnClick({R.id.recycle_return, R.id.rl_pay_way,
            R.id.rl_pay1, R.id.rl_pay3, R.id.rl_pay4, R.id.rl_pay5, R.id.tv_pay,
            R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recycle_return:
                finish();
                break;
            case R.id.rl_pay_way:
                // Opens or closes the pay-type list. The handler makes rlPayWay unclickable for
                // cash-on-delivery, points, and every state other than "待付款", which blocks this
                // toggle.
                if (isVisPay) {
                    lnPayType.setVisibility(View.GONE);
                    isVisPay = false;
                } else {
                    lnPayType.setVisibility(View.VISIBLE);
                    isVisPay = true;
                }
                break;

            case R.id.tv_pay:
                // While the order is "配送中", the pay button confirms receipt. It hands store,
                // community and order number to ComPayActivity and closes this screen.
                if ("配送中".equals(oState)) {//需跳转到确认收货
                    // This local intent shadows the field that holds the launching Intent. Only
                    // the local one is sent.
                    Intent intent = new Intent(OrderDetailActivityNew.this, ComPayActivity.class);
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("comId", UserInfo.getInstance().getCommunityId());
                    intent.putExtra("orderNum", ordernum);
                    startActivity(intent);
                    finish();
                } else if (oState != null && !oState.equals("联系卖家")) {//去支付
                    topayType();
                }
                break;

            case R.id.tv_cancel://取消订单
                // Cancelling needs confirmation. Only the positive button calls CancleOrder, and
                // the negative button just closes the dialog.
                builder = new AlertDialog.Builder(OrderDetailActivityNew.this);
                builder.setTitle("取消订单");
                builder.setMessage("是否确认取消订单？");
                builder.setCancelable(true);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CancleOrder();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
                break;

            // The four pay rows only change the label and the shared PAY_WAY, then close the list.
            // No request is sent until tv_pay or the next "待付款" reply calls topayType. Mapping:
            // rl_pay1→2, rl_pay3→4, rl_pay4→0, rl_pay5→3.
            case R.id.rl_pay1:
                tvPaytype.setText("余额支付");
                SureOrderActivity.PAY_WAY = 2;
                lnPayType.setVisibility(View.GONE);
                isVisPay = false;
                break;
            case R.id.rl_pay3:
                tvPaytype.setText("支付宝支付");
                SureOrderActivity.PAY_WAY = 4;
                lnPayType.setVisibility(View.GONE);
                isVisPay = false;
                break;
            case R.id.rl_pay4:
                tvPaytype.setText("微信支付");
                SureOrderActivity.PAY_WAY = 0;
                lnPayType.setVisibility(View.GONE);
                isVisPay = false;
                break;
            case R.id.rl_pay5:
                tvPaytype.setText("银联支付");
                SureOrderActivity.PAY_WAY = 3;
                lnPayType.setVisibility(View.GONE);
                isVisPay = false;
                break;
            default:
                break;
        }
    }

    //获取订单详情(提交订单)
    private void getOrderDetail(String payWay, String address) {
        // Creates the order on the server and gets its details back in one call. The reply goes to
        // the same 8801 branch as requestOrderDetail.
        MethodUtils.LoadingDialog(this);
        // Records community and store in PayInfo so that later payment and share code can read
        // them without this activity.
        PayInfo.mCommunityId = UserInfo.getInstance().getCommunityId();
        PayInfo.mStroreId = storeId;
        // The request carries points, postage, SureOrderActivity.postWay, address, pay way and
        // both totals, all taken from the extras and the checkout screen's statics.
        String StrXml = "<Y_OrderDetailFromEachStore_1_0>" + "<communityid>"
                + UserInfo.getInstance().getCommunityId() + "</communityid>"
                + "<storeid>" + storeId + "</storeid>" + "<integral_money>"
                + points + "</integral_money><express_way>"
                + SureOrderActivity.postWay + "</express_way><addressid>" + address
                + "</addressid><pay_way>" + payWay + "</pay_way><pay_money>" + paymoney
                + "</pay_money><express_fee>" + postmoney + "</express_fee><good_total_price>"
                + allprice + "</good_total_price></Y_OrderDetailFromEachStore_1_0>";
        // RequestThread posts its result to mHandler with what = 8801. msg.arg1 tells success (1)
        // from failure (0).
        new RequestThread(8801, StrXml, mHandler).start();
    }

    //从订单列表获取订单详情
    private void requestOrderDetail() {
        // Loads an order chosen in the order list. The keys come from static fields on
        // MyOrderOutAdapter, so that adapter must have set them before this screen opened.
        MethodUtils.LoadingDialog(this);
        // The same keys are copied into PayInfo, so ShareOrderDetail and the payment classes can
        // find this order later.
        PayInfo.mCommunityId = MyOrderOutAdapter.communityId;
        PayInfo.mStroreId = MyOrderOutAdapter.storeId;
        PayInfo.mOrderNum = MyOrderOutAdapter.orderCode;
        String StrXml = "<Y_OrderDetail_1_0>" + "<communityid>"
                + MyOrderOutAdapter.communityId + "</communityid>"
                + "<storeid>" + MyOrderOutAdapter.storeId + "</storeid>"
                + "<orderid>" + MyOrderOutAdapter.orderCode + "</orderid></Y_OrderDetail_1_0>";
        new RequestThread(8801, StrXml, mHandler).start();
    }

    //获取分享的订单详情
    private void ShareOrderDetail() {
        MethodUtils.LoadingDialog(this);
        // Relies on PayInfo.mCommunityId, mStroreId and mOrderNum already naming the shared order.
        // This class sets them in getOrderDetail, requestOrderDetail and the 8801 reply. The reply
        // uses code 8804, which also refreshes the order list.
        String StrXml = "<Y_OrderDetail_1_0>" + "<communityid>"
                + PayInfo.mCommunityId + "</communityid>"
                + "<storeid>" + PayInfo.mStroreId + "</storeid>"
                + "<orderid>" + PayInfo.mOrderNum + "</orderid></Y_OrderDetail_1_0>";
        new RequestThread(8804, StrXml, mHandler).start();
    }

    //支付成功之后重新刷新
    public void reflushDetail() {
        // Re-reads the order after a payment, using the storeId and ordernum kept from earlier.
        // Its 8803 reply also hides the cancel button once the order is neither "待付款" nor "配送中".
        MethodUtils.LoadingDialog(this);
        String StrXml = "<Y_OrderDetail_1_0>" + "<communityid>"
                + UserInfo.getInstance().getCommunityId() + "</communityid>"
                + "<storeid>" + storeId + "</storeid>"
                + "<orderid>" + ordernum + "</orderid></Y_OrderDetail_1_0>";
        new RequestThread(8803, StrXml, mHandler).start();
    }

    //成功分享之后通知服务器
    public void shareReturn(String type, String id) {
        // Reports a finished share. This call shows no loading dialog, and the 8806 reply only
        // toasts the server's msg.
        String StrXml = "<Y_ShareReturn_1_0>" + "<sharetype>" + type
                + "</sharetype>" + "<shareid>" + id + "</shareid></Y_ShareReturn_1_0>";
        new RequestThread(8806, StrXml, mHandler).start();
    }

    //余额支付
    private void yuePay(final String payMoney, final String orderNum,
                        final String orderId) {
        // Balance payment waits for confirmation. Only the positive button shows the loading
        // dialog and sends the 8802 request, using the order values captured by the final
        // parameters.
        builder = new AlertDialog.Builder(OrderDetailActivityNew.this);
        builder.setTitle("余额支付");
        builder.setMessage("是否确认余额支付？");
        builder.setCancelable(true);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MethodUtils.LoadingDialog(OrderDetailActivityNew.this);
                // payMoney is orderPrice from the last detail reply, so the amount charged is the
                // one the server last reported.
                String StrXml = "<Y_ToPayOfBalance_1_0>" + "<ordernum>"
                        + orderNum + "</ordernum>" + "<paymoney>" + payMoney
                        + "</paymoney>" + "<orderid>" + orderId
                        + "</orderid></Y_ToPayOfBalance_1_0>";
                new RequestThread(8802, StrXml, mHandler)
                        .start();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    //获取广告
    private void getAd() {
        // Asks for the post-payment rebate message of the current order. The 8810 reply shows it
        // in a CustomDialogText.
        String StrXml = "<GetPaySuccessInfoAboutRebate>" + "<orderNum>" + ordernum + "</orderNum></GetPaySuccessInfoAboutRebate>";
        new RequestThread(8810, StrXml, mHandler).start();
    }

    //积分支付
    private void integralPay(final String orderNum) {
        // Points payment also asks for confirmation first. The actual call is PointPay, whose
        // reply arrives as 100221.
        builder = new AlertDialog.Builder(OrderDetailActivityNew.this);
        builder.setTitle("积分支付");
        builder.setMessage("是否确认积分支付？");
        builder.setCancelable(true);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PointPay(orderNum);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the shared loading dialog when the screen goes away, so it does not stay on
        // screen for a finished activity.
        MethodUtils.DismissDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also runs when a payment SDK screen covers this one, so the "正在调起支付..." dialog goes away
        // when that screen opens.
        MethodUtils.DismissDialog();
    }

    /**
     * 积分支付
     *
     * @param orderNum 订单号
     */
    private void PointPay(String orderNum) {
        // Unlike the XML requests, this one is a JSON body built from the map by
        // MethodUtils.map2json. SendDate and Sing are sent as empty strings.
        Map<String, String> map = new HashMap<>();
        map.put("OrderNo", orderNum);
        map.put("SendDate", "");
        map.put("Sing", "");
        new RequestThreadJson("PayPoints", "DealPointPay", MethodUtils.map2json(map), 100221, mHandler).start();
    }

    //支付方式

    private void topayType() {
        // Order number and store name go into Constants before any payment starts, where the
        // payment screens can read them.
        Constants.ORDER_ID = ordernum;
        Constants.STORE_NAME=storeName;
        // Works on the shared PAY_WAY, which the last reply or a pay-row tap set. Balance (2) goes
        // straight to its confirm dialog. WeChat (0), union (3), Alipay (4) and points (5) first
        // pass the server check in isPay. Cash on delivery (1) only shows a toast.
        switch (SureOrderActivity.PAY_WAY) {
            case 0:// 微信
                isPay(0);
                break;
            case 1://货到付款
                // Cash on delivery is not payable here. The reply handler also hides tvPay for it.
                MethodUtils.myToast(this, "货到付款待开通");
                break;

            case 2://余额
                // Balance payment skips the isPay check and relies on the 8802 reply to report a
                // shortfall.
                yuePay(orderPrice, ordernum, orderid);
                break;
            case 3://银联
                isPay(3);
                break;
            case 4://支付宝
                isPay(4);
                break;
            case 5://积分支付
                isPay(5);
                break;
            default:
                break;
        }
    }

    //调起支付之前校验用户余额或积分
    private void isPay(final int payway) {
        // Asks the server, with the order number and a fixed paytype of 2, whether the user can
        // pay this order before any payment SDK is opened. LinkedHashMap keeps userid before
        // request in the call.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("userid", UserInfo.getInstance().getId());
        params.put("request", "<Y_CheckUserMoneyOrPointWithOrder_1_0><ordernum>" + ordernum + "</ordernum><paytype>2</paytype></Y_CheckUserMoneyOrPointWithOrder_1_0>");
        // The reply arrives in callBack as a JSON string. An empty string is treated as a
        // transport failure and shows a toast.
        WebServiceUtils.callWebService(UserInfo.getInstance().getWebfUrl(), "XmlSubmit", params, new WebServiceUtils.WebServiceCallBack() {
            @Override
            public void callBack(String result) {
                if (!result.equals("")) {
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                    // When MethodUtils.isEquals1 accepts the status, the method that payway
                    // selects starts. Otherwise the server's msg is shown and nothing is paid.
                    if (MethodUtils.isEquals1(baseBean.getStatus())) {
                        switch (payway) {
                            case 0://微信支付
                                MethodUtils.LoadingDialog(mActivity, "正在调起支付...");
                                // Each pay class takes the activity, a 1, the order number, null
                                // and orderPrice. The result comes back through onActivityResult
                                // as the pay_result extra.
                                new PayByWeChat(mActivity, 1, ordernum, null, orderPrice);
                                break;
                            case 3:
                                //银联支付
                                new PayByUnion(mActivity, 1, ordernum, null, orderPrice);
                                break;
                            case 4:
                                //支付宝支付
                                new PayByAli(mActivity, 1, ordernum, null, orderPrice);
                                break;
                            case 5:
                                //积分支付
                                integralPay(ordernum);
                                break;
                        }

                    } else {
                        MethodUtils.myToast(mActivity, baseBean.getMsg());
                    }
                } else {
                    Toast.makeText(mActivity, "获取WebService数据错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //取消订单
    private void CancleOrder() {
        // Cancels the current order by community, store and order number through the same
        // XmlSubmit web service as isPay.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("userid", UserInfo.getInstance().getId());
        params.put("request", "<Y_CancelAnOrder_1_0><communityid>" + UserInfo.getInstance().getCommunityId() + "</communityid><storeid>" + storeId + "</storeid><orderid>" + ordernum + "</orderid></Y_CancelAnOrder_1_0>");
        WebServiceUtils.callWebService(UserInfo.getInstance().getWebfUrl(), "XmlSubmit", params, new WebServiceUtils.WebServiceCallBack() {
            @Override
            public void callBack(String result) {
                if (!result.equals("")) {
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                    if (MethodUtils.isEquals1(baseBean.getStatus())) {
                        MethodUtils.myToast(mActivity, "取消成功");
                        // A successful cancel posts a "reflush" MessageEvent for any EventBus
                        // subscriber, then closes this screen.
                        EventBus.getDefault().post(new MessageEvent("reflush"));
                        finish();
                    } else {
                        // If the reply has error text, MethodUtils.getErrText supplies it. If that
                        // text is empty, the BaseBean msg is shown instead.
                        String err = MethodUtils.getErrText(result);
                        MethodUtils.myToast(mActivity, MethodUtils.isEmpty(err) ? baseBean.getMsg() : err);
                    }
                } else {
                    Toast.makeText(mActivity, "获取WebService数据错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results from payment screens and social-login screens. With no data Intent,
        // nothing is done.
        if (data != null) {
            // The payment screens report through the pay_result extra. A null value means the
            // result came from another screen, and only the SSO handling below runs.
            String returncode = data.getExtras().getString("pay_result");
            if (returncode != null) {
                // Compares ignoring case, so "SUCCESS" also counts. Any other non-null value
                // counts as cancelled or failed.
                if (returncode.equalsIgnoreCase("success")) {
                    MethodUtils.myToast(getApplicationContext(), "支付成功");
                    reflushDetail();
                    if (MyCVSActivity.getActivity != null) {
                        MyCVSActivity.getActivity.finish();
                    }
                    if (MyRESActivity.getActivity != null) {
                        MyRESActivity.getActivity.finish();
                    }
                    MethodUtils.startActivity(mActivity, NewPaySuccessActivity.class);
                    if (OrderListActivity.getActivity != null) {
                        // Refreshes the first three order-list tabs when that list is open, so the
                        // paid order moves tab. This needs myFragments to hold at least three
                        // entries.
                        OrderListActivity.myFragments.get(0).reflush();
                        OrderListActivity.myFragments.get(1).reflush();
                        OrderListActivity.myFragments.get(2).reflush();
                    }
                } else {
                    MethodUtils.myToast(getApplicationContext(), "支付取消或失败");
                }
            }
            // Forwards the result to the SSO handler registered for this requestCode, if one
            // exists. This happens whether or not a pay_result was present.
            UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(
                    requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    //网络请求
    private Handler mHandler = new Handler() {
        // Runs on the thread that created this activity and routes each reply by msg.what: 8801
        // order detail, 8804 shared detail, 8803 refresh, 8806 share return, 8802 balance pay,
        // 100221 points pay, 8810 rebate message. In every branch msg.arg1 0 is a failure and 1 is
        // a success with the body in msg.obj.
        @Override
        public void handleMessage(Message msg) {
            //订单详情
            if (msg.what == 8801) {
                // On failure, the server's error text is shown if there is any, otherwise "失败".
                switch (msg.arg1) {
                    case 0:
                        MethodUtils.DismissDialog();
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(mActivity, "失败");
                        } else {
                            MethodUtils.myToast(mActivity, err);
                        }
                        break;
                    case 1:
                        if (null != msg.obj) {
                            String ret = String.valueOf(msg.obj);

                            // Resets ORDERTYPE to 0, so reopening this screen loads the existing
                            // order instead of placing the order again.
                            PayInfo.ORDERTYPE = 0;
                            Gson gson = new Gson();
                            OrderDetailBean bean = gson.fromJson(ret, OrderDetailBean.class);
                            // The server's order number replaces the local and PayInfo values.
                            // Every later refresh, cancel and payment uses it.
                            PayInfo.mOrderNum = bean.getOrdered();
                            ordernum = bean.getOrdered();//订单号
                            orderPrice = bean.getPayMoney();//实付金额
                            orderid = bean.getOrderid();
                            oState = bean.getState();
                            tvOrderState.setText(bean.getState());//订单状态
                            beanList = bean.getGoodslists();

                            OrderDetailItemAdapter adapter = new OrderDetailItemAdapter(beanList, getApplicationContext());
                            listView.setAdapter(adapter);

                            // An empty name means the order has no delivery address, so the
                            // address block is hidden.
                            if (bean.getName().equals("")) {
                                rlAdress.setVisibility(View.GONE);
                            } else {
                                tvAdressName.setText(bean.getName());
                                tvAdressInfo.setText(bean.getAddress());
                                tvAdressPhone.setText(bean.getTel());
                            }
                            // Maps the server's pay-way code back to a label and to PAY_WAY. Any
                            // code outside the five listed, including a new one, is treated as
                            // points payment (5). Cash on delivery and points also lock the
                            // pay-way row, and cash on delivery hides the pay button.
                            if (bean.getPayWay().equals("WeiXin")) {//支付方式
                                tvPaytype.setText("微信支付");
                                SureOrderActivity.PAY_WAY = 0;

                            } else if (bean.getPayWay().equals("HuoDaoFuKuan")) {
                                tvPaytype.setText("货到付款");
                                tvPay.setVisibility(View.GONE);
                                SureOrderActivity.PAY_WAY = 1;
                                rlPayWay.setClickable(false);

                            } else if (bean.getPayWay().equals("YuE")) {
                                tvPaytype.setText("余额支付");
                                SureOrderActivity.PAY_WAY = 2;

                            } else if (bean.getPayWay().equals("YinLian")) {
                                tvPaytype.setText("银联支付");
                                SureOrderActivity.PAY_WAY = 3;

                            } else if (bean.getPayWay().equals("ZhiFuBao")) {
                                tvPaytype.setText("支付宝");
                                SureOrderActivity.PAY_WAY = 4;

                            } else {
                                tvPaytype.setText("积分支付");
                                SureOrderActivity.PAY_WAY = 5;
                                rlPayWay.setClickable(false);
                            }
                            tvOrderTime.setText("下单时间：" + bean.getOrderTime());//订单时间
                            tvOrderNum.setText("订单号：" + bean.getOrdered());//订单号
                            tvOrderState.setText(bean.getState());//订单状态
                            tvProductPrice.setText("￥" + bean.getTotalPrice());//商品金额
                            tvFreight.setText("￥" + bean.getDeliveryPrice());//运费
                            // Shows points used and the money they cover. For example, 200 points
                            // worth 2 appear as "200(-￥2)".
                            tvUsePoint.setText(bean.getIntegralNum() + "(-￥" + bean.getIntegralPrice() + ")");//使用积分（-积分币优惠）
                            tvYouhui.setText("￥" + bean.getCouponPrice());//优惠
                            tvPrice.setText("￥" + bean.getPayMoney());//实付(订单的最终支付金额)
                            MethodUtils.DismissDialog();

                            // An unpaid order starts payment straight away through topayType, and
                            // the pay-way row and cancel button become active. For other states
                            // only tvPay changes, and states not listed keep its current text and
                            // visibility.
                            if (bean.getState().equals("待付款")) {
                                topayType();//调取支付方式
                                rlPayWay.setClickable(true);
                                tvCancel.setVisibility(View.VISIBLE);
                            } else {
                                rlPayWay.setClickable(false);
                                // "待发货" and "退换货" get new text, but the button is hidden at once,
                                // so only "配送中" leaves a visible action (confirm receipt).
                                if (bean.getState().equals("待发货")) {
                                    tvPay.setText("申请退货");
                                    tvPay.setVisibility(View.GONE);
                                } else if (bean.getState().equals("配送中")) {
                                    tvPay.setText("确认收货");
                                } else if (bean.getState().equals("退换货")) {
                                    tvPay.setText("联系卖家");
                                    tvPay.setVisibility(View.GONE);
                                } else if (bean.getState().equals("已完成")) {
                                    tvPay.setVisibility(View.GONE);
                                }
                            }

                        }
                        break;

                    default:
                        break;
                }
            }


            //分享过来的订单详情
            if (msg.what == 8804) {
                // Same reply handling as 8801, except that ORDERTYPE and PayInfo.mOrderNum are
                // left unchanged, the state ending differs, and the order list is refreshed
                // afterwards.
                switch (msg.arg1) {
                    case 0:
                        MethodUtils.DismissDialog();
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(mActivity, "失败");
                        } else {
                            MethodUtils.myToast(mActivity, err);
                        }
                        break;
                    case 1:

                        if (null != msg.obj) {
                            String ret = String.valueOf(msg.obj);
                            Gson gson = new Gson();
                            OrderDetailBean bean = gson.fromJson(ret, OrderDetailBean.class);


                            ordernum = bean.getOrdered();//订单号
                            orderPrice = bean.getPayMoney();//实付金额
                            orderid = bean.getOrderid();
                            oState = bean.getState();
                            tvOrderState.setText(bean.getState());//订单状态
                            beanList = bean.getGoodslists();

                            OrderDetailItemAdapter adapter = new OrderDetailItemAdapter(beanList, getApplicationContext());
                            listView.setAdapter(adapter);

                            if (bean.getName().equals("")) {
                                rlAdress.setVisibility(View.GONE);
                            } else {
                                tvAdressName.setText(bean.getName());
                                tvAdressInfo.setText(bean.getAddress());
                                tvAdressPhone.setText(bean.getTel());
                            }
                            if (bean.getPayWay().equals("WeiXin")) {//支付方式
                                tvPaytype.setText("微信支付");
                                SureOrderActivity.PAY_WAY = 0;

                            } else if (bean.getPayWay().equals("HuoDaoFuKuan")) {
                                tvPaytype.setText("货到付款");
                                tvPay.setVisibility(View.GONE);
                                SureOrderActivity.PAY_WAY = 1;
                                rlPayWay.setClickable(false);

                            } else if (bean.getPayWay().equals("YuE")) {
                                tvPaytype.setText("余额支付");
                                SureOrderActivity.PAY_WAY = 2;

                            } else if (bean.getPayWay().equals("YinLian")) {
                                tvPaytype.setText("银联支付");
                                SureOrderActivity.PAY_WAY = 3;

                            } else if (bean.getPayWay().equals("ZhiFuBao")) {
                                tvPaytype.setText("支付宝");
                                SureOrderActivity.PAY_WAY = 4;

                            } else {
                                tvPaytype.setText("积分支付");
                                SureOrderActivity.PAY_WAY = 5;
                                rlPayWay.setClickable(false);
                            }
                            tvOrderTime.setText("下单时间：" + bean.getOrderTime());//订单时间
                            tvOrderNum.setText("订单号：" + bean.getOrdered());//订单号
                            tvOrderState.setText(bean.getState());//订单状态
                            tvProductPrice.setText("￥" + bean.getTotalPrice());//商品金额
                            tvFreight.setText("￥" + bean.getDeliveryPrice());//运费
                            tvUsePoint.setText(bean.getIntegralNum() + "(-￥" + bean.getIntegralPrice() + ")");//使用积分（-积分币优惠）
                            tvYouhui.setText("￥" + bean.getCouponPrice());//优惠
                            tvPrice.setText("￥" + bean.getPayMoney());//实付(订单的最终支付金额)
                            MethodUtils.DismissDialog();

                            if (bean.getState().equals("待付款")) {
                                topayType();//调取支付方式
                                rlPayWay.setClickable(true);
                                tvCancel.setVisibility(View.VISIBLE);
                            } else {
                                // For a shared order, every state other than "待付款" and "配送中" locks
                                // the pay-way row and hides the pay button.
                                if (bean.getState().equals("配送中")) {
                                    tvPay.setText("确认收货");
                                } else {
                                    rlPayWay.setClickable(false);
                                    tvPay.setVisibility(View.GONE);
                                }
                            }

                            // Refreshes the first three tabs of the order list when it is open.
                            // This needs at least three fragments in myFragments.
                            if (OrderListActivity.getActivity != null) {
                                OrderListActivity.myFragments.get(0).reflush();
                                OrderListActivity.myFragments.get(1).reflush();
                                OrderListActivity.myFragments.get(2).reflush();
                            }
                        }
                        break;

                    default:
                        break;
                }
            }

            //刷新订单详情
            if (msg.what == 8803) {
                // Refresh after payment. It binds the same fields as 8801 but does not touch the
                // order list.
                switch (msg.arg1) {
                    case 0:
                        MethodUtils.DismissDialog();
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(mActivity, "失败");
                        } else {
                            MethodUtils.myToast(mActivity, err);
                        }
                        break;
                    case 1:
                        if (null != msg.obj) {
                            String ret = String.valueOf(msg.obj);
                            Gson gson = new Gson();
                            OrderDetailBean bean = gson.fromJson(ret,
                                    OrderDetailBean.class);

                            ordernum = bean.getOrdered();//订单号
                            orderPrice = bean.getPayMoney();//实付金额
                            orderid = bean.getOrderid();
                            oState = bean.getState();

                            tvOrderState.setText(bean.getState());//订单状态
                            beanList = bean.getGoodslists();
                            OrderDetailItemAdapter adapter = new OrderDetailItemAdapter(beanList, getApplicationContext());
                            listView.setAdapter(adapter);

                            if (bean.getName().equals("")) {
                                rlAdress.setVisibility(View.GONE);
                            } else {
                                tvAdressName.setText(bean.getName());
                                tvAdressInfo.setText(bean.getAddress());
                                tvAdressPhone.setText(bean.getTel());
                            }
                            if (bean.getPayWay().equals("WeiXin")) {//支付方式
                                tvPaytype.setText("微信支付");
                                SureOrderActivity.PAY_WAY = 0;

                            } else if (bean.getPayWay().equals("HuoDaoFuKuan")) {
                                tvPaytype.setText("货到付款");
                                tvPay.setVisibility(View.GONE);
                                SureOrderActivity.PAY_WAY = 1;
                                rlPayWay.setClickable(false);

                            } else if (bean.getPayWay().equals("YuE")) {
                                tvPaytype.setText("余额支付");
                                SureOrderActivity.PAY_WAY = 2;

                            } else if (bean.getPayWay().equals("YinLian")) {
                                tvPaytype.setText("银联支付");
                                SureOrderActivity.PAY_WAY = 3;
                            } else if (bean.getPayWay().equals("ZhiFuBao")) {
                                tvPaytype.setText("支付宝");
                                SureOrderActivity.PAY_WAY = 4;
                            } else {
                                tvPaytype.setText("积分支付");
                                SureOrderActivity.PAY_WAY = 5;
                                rlPayWay.setClickable(false);
                            }
                            tvOrderTime.setText("下单时间：" + bean.getOrderTime());//订单时间
                            tvOrderNum.setText("订单号：" + bean.getOrdered());//订单号
                            tvOrderState.setText(bean.getState());//订单状态
                            tvProductPrice.setText("￥" + bean.getTotalPrice());//商品金额
                            tvFreight.setText("￥" + bean.getDeliveryPrice());//运费
                            tvUsePoint.setText(bean.getIntegralNum() + "(-￥" + bean.getIntegralPrice() + ")");//使用积分（-积分币优惠）
                            tvYouhui.setText("￥" + bean.getCouponPrice());//优惠
                            tvPrice.setText("￥" + bean.getPayMoney());//实付(订单的最终支付金额)
                            MethodUtils.DismissDialog();

                            // Unlike the other branches, a finished or other state here also hides
                            // the cancel button. That can matter because it may have been shown
                            // before the payment.
                            if (bean.getState().equals("待付款")) {
                                topayType();//调取支付方式
                                rlPayWay.setClickable(true);
                                tvCancel.setVisibility(View.VISIBLE);
                            } else if (bean.getState().equals("配送中")) {
                                tvPay.setText("确认收货");
                            } else {
                                rlPayWay.setClickable(false);
                                tvPay.setVisibility(View.GONE);
                                tvCancel.setVisibility(View.GONE);
                            }
                        }
                        break;

                    default:
                        break;
                }
            }

            //成功分享返回
            if (msg.what == 8806) {
                // Share confirmation. The reply is parsed only to show its msg field, and a body
                // that is not JSON is only logged.
                switch (msg.arg1) {
                    case 0:
                        MethodUtils.DismissDialog();
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(mActivity, "失败");
                        } else {
                            MethodUtils.myToast(mActivity, err);
                        }
                        break;
                    case 1:
                        if (null != msg.obj) {
                            String ret = String.valueOf(msg.obj);
                            try {
                                JSONObject object = new JSONObject(ret);
                                String message = object.optString("msg");
                                MethodUtils.myToast(mActivity, message);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            //余额支付
            if (msg.what == 8802) {
                // Balance payment reply. The body is not examined, and any success starts the
                // refresh and opens NewPaySuccessActivity.
                switch (msg.arg1) {
                    case 0:
                        MethodUtils.DismissDialog();
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(mActivity, "失败");
                        } else {
                            MethodUtils.myToast(mActivity, err);
                        }
                        break;
                    case 1:
                        if (null != msg.obj) {
                            String ret = String.valueOf(msg.obj);
                            // Toasts success, then reloads the order through 8803, closes the
                            // cart/checkout screens kept in static fields, and refreshes the order
                            // list if it is open.
                            MethodUtils.myToast(mActivity, "支付成功");
                            reflushDetail();
                            if (MyCVSActivity.getActivity != null) {
                                MyCVSActivity.getActivity.finish();
                            }
                            if (MyRESActivity.getActivity != null) {
                                MyRESActivity.getActivity.finish();
                            }
                            // The shared loading dialog is dismissed here, and the 8803 refresh
                            // started just above shows it again while that request runs.
                            MethodUtils.DismissDialog();
                            MethodUtils.startActivity(mActivity, NewPaySuccessActivity.class);
                            if (OrderListActivity.getActivity != null) {
                                MethodUtils.myLog("第2部");
                                OrderListActivity.myFragments.get(0).reflush();
                                OrderListActivity.myFragments.get(1).reflush();
                                OrderListActivity.myFragments.get(2).reflush();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            //积分支付
            if (msg.what == 100221) {
                // Points payment reply. It is a JSON request, so errors come from
                // getErrTextByJson.
                switch (msg.arg1) {
                    case 0:
                        MethodUtils.DismissDialog();
                        String err = MethodUtils.getErrTextByJson(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(mActivity, "失败");
                        } else {
                            MethodUtils.myToast(mActivity, err);
                        }
                        break;
                    case 1:
                        if (null != msg.obj) {
                            String ret = String.valueOf(msg.obj);
                            try {
                                // The body only has to parse as JSON to count as paid. Unlike the
                                // balance branch, no success screen is opened.
                                JSONObject jsonObject = new JSONObject(ret);
                                MethodUtils.myToast(mActivity, "支付成功");
                                reflushDetail();
                                if (MyCVSActivity.getActivity != null) {
                                    MyCVSActivity.getActivity.finish();
                                }
                                if (MyRESActivity.getActivity != null) {
                                    MyRESActivity.getActivity.finish();
                                }
                                if (OrderListActivity.getActivity != null) {
                                    OrderListActivity.myFragments.get(0).reflush();
                                    OrderListActivity.myFragments.get(1).reflush();
                                    OrderListActivity.myFragments.get(2).reflush();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            //获取广告
            if (msg.what == 8810) {
                // Rebate message reply. Failures use the application context and the text "联网失败".
                switch (msg.arg1) {
                    case 0:
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(getApplicationContext(), "联网失败");
                        } else {
                            MethodUtils.myToast(getApplicationContext(), err);
                        }
                        break;
                    case 1:
                        if (null != msg.obj) {
                            try {
                                // The literal two-character sequence backslash-n in msg becomes a
                                // real line break. For example, "a\nb" is shown on two lines.
                                JSONObject object = new JSONObject(String.valueOf(msg.obj));
                                CustomDialogText.Builder builderText = new CustomDialogText.Builder(mActivity);
                                builderText.setTitle("掌心社区提醒您")
                                        .setContentText("" + object.optString("msg").replace("\\n", "\n"))
                                        .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                // The second button opens GrabActivity without closing the dialog.
                                builderText.setNegativeButton("掌心快抢", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(mActivity, GrabActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                builderText.create().show();


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            // Runs after every message, whatever its code, so the loading dialog is closed even
            // for branches that do not dismiss it themselves.
            MethodUtils.DismissDialog();
        }
    };
}
