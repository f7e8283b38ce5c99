/*
 * Shows an order confirmation screen and turns the chosen delivery, payment and points into the
 * amounts handed to OrderDetailActivityNew. onCreate sends request 8801, either for a grab item
 * identified by DestSysno or for a store's cart with a total price. mHandler parses the JSON reply
 * into the address, store, prices, first-order discount, usable points and goods list. The seek
 * bar and the delivery/pickup options recompute the payable total from payMoney, postMoney and
 * points, and switch to points payment when that total formats to zero. An address picked in
 * AddressManagerActivity triggers request 8803 to refresh the address text, and the pay button
 * checks the minimum amount and the address before passing the amounts on as strings.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torbemex.user.R;
import com.torbemex.user.adapter.MineShopcartAdapter;
import com.torbemex.user.adapter.SureOrderInAdapter;
import com.torbemex.user.bean.AddressDetailBean;
import com.torbemex.user.bean.SureOrderBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.IntentConstans;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.pay.PayInfo;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.view.PopWindowPayWay;
import com.google.gson.Gson;

import java.util.List;

public class SureOrderActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView addressName, addressPhone, addressTv, storeName, freight, totalPrice, price, prompt;
    private LinearLayout lnChoseAddress;
    private RelativeLayout rlPayType, rlPoints, rlUnionPay, rlAliPay, rlWeChatPay, rlCash, rlBalancePay, root,
    rlFirst, rlChosePay, rlPostMoney;
    private ListView listView;
    private Button btnPay;

    private TextView tvPayType, tvPoint, tvUsePoint, tvFirst;
    private SureOrderInAdapter adapter;
    private String storeId;
    private String orderPrice;
    private List<SureOrderBean.Goodslist> beanList;
    private SeekBar seekPoint;
    private PopWindowPayWay popwindow;
    /**
     * Codes set in this class: 2 balance, 4 Alipay (the default from initView), 0 WeChat, 3
     * UnionPay, and 5 when points cover the whole total; it is static, so initView resets it for
     * each new screen.
     */
    public static int PAY_WAY;//支付方式
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Delivery fee, parsed from the formatted server value only if postWay is "0" when the order
     * reply arrives.
     */
    public float postMoney;//邮费
    /**
     * Server total before the first-order coupon; it is compared with emsMoney and sent as
     * "allprice".
     */
    public float allPrice;//订单总价
    /**
     * Empty means no address is chosen; it is filled from the first default address in the order
     * reply or from the address picker result.
     */
    public static String addressId;//地址ID
    /**
     * allPrice minus the first-order coupon, before postage and points.
     */
    private float payMoney;//购物车中共需要支付钱
    /**
     * Yuan value of the points used: progress × 10 points ÷ 100, so 25 steps are 250 points, or
     * 2.5 yuan.
     */
    private float points;//使用的积分
    private Intent intent;
    boolean payisVis = false;
    /**
     * Tracks whether the delivery-type panel is open, so the same row both opens and closes it.
     */
    private boolean isVisSend = false;
    private boolean isVisPay = false;

    /**
     * Static reference to the current instance, used as the context for dialogs and toasts;
     * onDestroy clears it only if it still points here.
     */
    public static Activity getActivity = null;
    /**
     * Label of the last chosen payment method, restored whenever the total stops being zero.
     */
    private String payType = "支付宝";

    @BindView(R.id.tv_send_type)
    TextView tvSendType;
    @BindView(R.id.rl_select_send)
    RelativeLayout rlSelectSend;
    @BindView(R.id.ln_send_type)
    LinearLayout lnSendType;
    @BindView(R.id.ln_type1)
    LinearLayout lnType1;
    @BindView(R.id.ln_type2)
    LinearLayout lnType2;
    @BindView(R.id.ln_pay_type)
    LinearLayout lnPayType;
    @BindView(R.id.rl_pay1)
    RelativeLayout rlPay1;
    @BindView(R.id.rl_pay3)
    RelativeLayout rlPay3;
    @BindView(R.id.rl_pay4)
    RelativeLayout rlPay4;
    @BindView(R.id.rl_pay5)
    RelativeLayout rlPay5;
    /**
     * True when points bring the payable total to zero; the pay button then forces PAY_WAY to 5.
     */
    public boolean isIntegralPay = false;   // 是否是积分支付
    public static String postWay; //发货方式  0：送货 1自提
    private float myemsMoney = 0;
    /**
     * Minimum order amount checked against allPrice before paying; it starts at 0.
     */
    private float emsMoney = 0;//起送费
    private String flag = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_order);
        // Must run before initView, which attaches listeners to the @BindView fields such as
        // rlSelectSend and rlPay1.
        ButterKnife.bind(this);
        MethodUtils.myLog("SureOrderActivity");
        MyApplication.addActivity(this);
        // Assigns seekPoint and resets the static state, so it must run before the listener below
        // is attached.
        initView();
        // Grab purchases send only DestSysno and the community id, so storeId is not read here and
        // the pay button substitutes store "87" instead.
        if ("GrabActivity".equals(getIntent().getStringExtra("LastPage"))) {
            String StrXml = "<Y_PurchaseGrabProduct><DestSysno>" + getIntent().getStringExtra("DestSysno") + "</DestSysno><communityid>" + UserInfo.getInstance().getCommunityId() + "</communityid></Y_PurchaseGrabProduct>";
            new RequestThread(8801, StrXml, mHandler).start();
        } else {
            // Starting from empty strings means a missing extra becomes an empty XML element
            // rather than the text "null".
            storeId = "";
            orderPrice = "";
            intent = getIntent();
            if (intent.getStringExtra("storeid") != null) {
                storeId = intent.getStringExtra("storeid");
            }
            if (intent.getStringExtra("orderprice") != null) {
                orderPrice = intent.getStringExtra("orderprice");
            }
            // Cart type 11 takes its price from the "orderprice" extra; any other type uses the
            // shared cart total in MineShopcartAdapter.
            if (PayInfo.ShopCarType == 11) {
                MethodUtils.LoadingDialog(this);
                orderDate(MethodUtils.formatPrice("" + orderPrice));
            } else {
                MethodUtils.LoadingDialog(this);
                orderDate(MethodUtils.formatPrice("" + MineShopcartAdapter.totalPrice));
            }
        }
        /**
         * 监听滚动条  计算积分
         */
        seekPoint.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvUsePoint.setText("当前使用" + (progress * 10) + "积分，省" + MethodUtils.formatPrice("" + (progress * 10f) / 100) + "元");
                points = progress * 10f / 100;

                // Delivery ("0") adds postMoney, and pickup leaves it out, the same way the
                // delivery options in onClick do.
                if (postWay.equals("0")) {
                    totalPrice.setText(MethodUtils.formatPrice("" + (payMoney + postMoney - points)));
                    // The zero test uses the value parsed back from formatPrice, so the decision
                    // matches the text just put into totalPrice.
                    if (Float.parseFloat(MethodUtils.formatPrice("" + (payMoney + postMoney - points))) == 0) {
                        isIntegralPay = true;
                        tvPayType.setText("积分支付");
                        // With points covering everything, the payment row stops responding so no
                        // other method can be picked.
                        rlPayType.setClickable(false);
                    } else {
                        isIntegralPay = false;
                        tvPayType.setText(payType);
                        rlPayType.setClickable(true);
                    }

                } else {
                    totalPrice.setText(MethodUtils.formatPrice("" + (payMoney - points)));
                    if (Float.parseFloat(MethodUtils.formatPrice("" + (payMoney - points))) == 0) {
                        isIntegralPay = true;
                        tvPayType.setText("积分支付");
                        rlPayType.setClickable(false);
                    } else {
                        isIntegralPay = false;
                        tvPayType.setText(payType);
                        rlPayType.setClickable(true);
                    }

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    private void initView() {

        // Published before any request is sent, because later handler callbacks and the pay button
        // use it as their context.
        getActivity = this;

        // These statics outlive earlier instances, so each new screen starts again with delivery,
        // Alipay and no address.
        points = 0;
        postWay = "0";
        PAY_WAY = 4;
        addressId = "";
        back = (ImageView) findViewById(R.id.mine_return);
        addressName = (TextView) findViewById(R.id.sureorder_tv_name);
        addressPhone = (TextView) findViewById(R.id.sureorder_tv_phone);
        addressTv = (TextView) findViewById(R.id.sureorder_tv_address);
        lnChoseAddress = (LinearLayout) findViewById(R.id.sureorder_ln_address);
        rlFirst = (RelativeLayout) findViewById(R.id.sureorder_rl_first);
        tvFirst = (TextView) findViewById(R.id.sureorder_tv_first);
        storeName = (TextView) findViewById(R.id.sureorder_tv_store_name);
        listView = (ListView) findViewById(R.id.sureorder_listview);
        rlPayType = (RelativeLayout) findViewById(R.id.sureorder_rl_paytype);
        rlPostMoney = (RelativeLayout) findViewById(R.id.rl_postprice);
        tvPayType = (TextView) findViewById(R.id.sureorder_tv_paytype);
        rlPoints = (RelativeLayout) findViewById(R.id.sureorder_rl_progress);
        tvPoint = (TextView) findViewById(R.id.sureorder_tv_integral);
        tvUsePoint = (TextView) findViewById(R.id.sureorder_tv_useinte);
        seekPoint = (SeekBar) findViewById(R.id.sureorder_seekbar_progress);
        freight = (TextView) findViewById(R.id.sureorder_tv_freight);
        totalPrice = (TextView) findViewById(R.id.sureorder_total_price);
        btnPay = (Button) findViewById(R.id.sureorder_btn_zf);
        price = (TextView) findViewById(R.id.sureorder_tv_price);
        prompt = (TextView) findViewById(R.id.sureorder_tv_prompt);
        lnChoseAddress.setOnClickListener(this);
        back.setOnClickListener(this);
        rlPayType.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        rlSelectSend.setOnClickListener(this);
        lnType1.setOnClickListener(this);
        lnType2.setOnClickListener(this);
        rlPay1.setOnClickListener(this);
        rlPay3.setOnClickListener(this);
        rlPay4.setOnClickListener(this);
        rlPay5.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_return:
                finish();
                break;
            case R.id.sureorder_ln_address:
                Intent intent = new Intent(SureOrderActivity.this, AddressManagerActivity.class);
                intent.putExtra("initType", "shop");
                // The address screen's result is handled in onActivityResult, which checks the
                // result code rather than this request code 1.
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_select_send://送货
                if (isVisSend) {
                    lnSendType.setVisibility(View.GONE);
                    isVisSend = false;
                } else {
                    lnSendType.setVisibility(View.VISIBLE);
                    isVisSend = true;
                }
                break;
            // Home delivery shows the address and postage rows and recomputes the total with
            // postMoney included.
            case R.id.ln_type1: //送货上门
                lnChoseAddress.setVisibility(View.VISIBLE);
                rlPostMoney.setVisibility(View.VISIBLE);
                postWay = "0";
                tvSendType.setText("送货上门");
                totalPrice.setText(MethodUtils.formatPrice("" + (payMoney + postMoney - points)));
                if (Float.parseFloat(MethodUtils.formatPrice("" + (payMoney + postMoney - points))) == 0) {
                    isIntegralPay = true;
                    tvPayType.setText("积分支付");
                    rlPayType.setClickable(false);
                } else {
                    isIntegralPay = false;
                    tvPayType.setText(payType);
                    rlPayType.setClickable(true);
                }
                lnSendType.setVisibility(View.GONE);
                isVisSend = false;
                break;
            // Pickup hides the address and postage rows, so the total and the zero test leave
            // postMoney out.
            case R.id.ln_type2: //到店自提
                lnChoseAddress.setVisibility(View.GONE);
                rlPostMoney.setVisibility(View.GONE);
                postWay = "1";
                tvSendType.setText("到店自提");
                totalPrice.setText(MethodUtils.formatPrice("" + (payMoney - points)));
                if (Float.parseFloat(MethodUtils.formatPrice("" + (payMoney - points))) == 0) {
                    isIntegralPay = true;
                    tvPayType.setText("积分支付");
                    rlPayType.setClickable(false);
                } else {
                    isIntegralPay = false;
                    tvPayType.setText(payType);
                    rlPayType.setClickable(true);
                }
                lnSendType.setVisibility(View.GONE);
                isVisSend = false;
                break;
            case R.id.sureorder_rl_paytype:
                if (isVisPay) {
                    lnPayType.setVisibility(View.GONE);
                    isVisPay = false;
                } else {
                    lnPayType.setVisibility(View.VISIBLE);
                    isVisPay = true;
                }
                break;

            case R.id.sureorder_btn_zf: //支付
                // The dialog is shown before validation, so each early return below must dismiss
                // it again.
                MethodUtils.LoadingDialog(getActivity);
                // Example: allPrice 15 and emsMoney 20 stop the order with a 5-yuan shortfall
                // message.
                if (allPrice < emsMoney) {
                    MethodUtils.myToast(getActivity, "还差" + MethodUtils.formatPrice("" + (emsMoney - allPrice)) + "元起送");
                    MethodUtils.DismissDialog();
                    return;
                }
                // An address is required only for delivery; pickup goes ahead without one.
                if (addressId.equals("") && postWay.equals("0")) {
                    MethodUtils.myToast(getActivity, "请填写地址信息");
                    MethodUtils.DismissDialog();
                    return;
                }
                if (isIntegralPay) {
                    PAY_WAY = 5;
                }
                PayInfo.ORDERTYPE = 1;
                Intent intentz = new Intent(this, OrderDetailActivityNew.class);
                // Grab orders have no storeId here, so the store id is fixed to "87", the same id
                // for which the order reply hides the pickup option.
                if ("GrabActivity".equals(getIntent().getStringExtra("LastPage"))) {
                    intentz.putExtra("storeid", "87");
                } else {
                    intentz.putExtra("storeid", storeId);
                }
                // Example: allPrice 100, coupon 10, postMoney 8 and points 2.5 send paymoney 95.5
                // for delivery, or 87.5 with postmoney "0" for pickup.
                intentz.putExtra("allprice", MethodUtils.formatPrice("" + allPrice));
                if (postWay.equals("0")) {
                    intentz.putExtra("paymoney", MethodUtils.formatPrice("" + (payMoney + postMoney - points)));
                    intentz.putExtra("postmoney", MethodUtils.formatPrice("" + postMoney));
                } else {
                    intentz.putExtra("paymoney", MethodUtils.formatPrice("" + (payMoney - points)));
                    intentz.putExtra("postmoney", "0");
                }
                intentz.putExtra("points", MethodUtils.formatPrice("" + points));
                intentz.putExtra(IntentConstans.ORDER_NAME, storeName.getText().toString());
                startActivity(intentz);
                break;
            // Each payment row stores its label for later restoring, sets its PAY_WAY code and
            // closes the payment panel.
            case R.id.rl_pay1: // 余额
                payType = "余额支付";
                tvPayType.setText(payType);
                PAY_WAY = 2;
                lnPayType.setVisibility(View.GONE);
                isVisPay = false;
                break;
            case R.id.rl_pay3: // 支付宝
                payType = "支付宝";
                tvPayType.setText(payType);
                PAY_WAY = 4;
                lnPayType.setVisibility(View.GONE);
                isVisPay = false;
                break;
            case R.id.rl_pay4: // 微信
                payType = "微信支付";
                tvPayType.setText(payType);
                PAY_WAY = 0;
                lnPayType.setVisibility(View.GONE);
                isVisPay = false;
                break;
            case R.id.rl_pay5: // 银联
                payType = "银联支付";
                tvPayType.setText(payType);
                PAY_WAY = 3;
                lnPayType.setVisibility(View.GONE);
                isVisPay = false;
                break;
            default:
                break;
        }
    }

    /**
     * 获取地址
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 is handled, with the address id in the "theAddress" extra; any other
        // result leaves the address unchanged.
        switch (resultCode) {
            case 1:
                addressId = data.getStringExtra("theAddress");
                // Fetches the chosen address's name, phone and text through request 8803.
                addrssDate(addressId);
                break;
        }
    }

    /**
     * 处理返回的数据
     */
    private Handler mHandler = new Handler() {
        // The handler is created with the activity on the main thread, so replies are handled
        // there and may touch views; what carries the request code given to RequestThread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    return;
                case 8801:
                    getOrderDetails(msg);
                    break;
                case 8803:
                    getAddressDetails(msg);
                    break;
            }
        }

        // arg1 1 means success with the JSON in obj, and arg1 0 means failure with error data in
        // obj.
        private void getAddressDetails(
                Message msg) {
            switch (msg.arg1) {
                default:
                    break;
                case 1:
                    if (msg.obj != null) {
                        String ret = String.valueOf(msg.obj);//获得返回的String
                        Gson gson = new Gson();//实例化Gson对象
                        AddressDetailBean myjson = gson.fromJson(ret, AddressDetailBean.class);
                        addressName.setText(myjson.getAddressname());
                        addressPhone.setText(myjson.getPhone());
                        addressTv.setText(myjson.getAddress());
                    }
                    MethodUtils.DismissDialog();
                    break;
                // Shows the server's error text, or the generic failure text when none can be
                // extracted.
                case 0:
                    MethodUtils.DismissDialog();
                    String res = MethodUtils.getErrText(msg.obj);
                    if (MethodUtils.isEmpty(res)) {
                        MethodUtils.myToast(SureOrderActivity.this, "失败");
                    } else {
                        MethodUtils.myToast(SureOrderActivity.this, res);
                    }
                    break;
            }

        }

        /**
         * 获取确认订单的全部数据
         * @param msg
         */
        private void getOrderDetails(Message msg) {
            // Fills the whole screen from one reply; the dialog is dismissed on both success and
            // failure.
            switch (msg.arg1) {
                default:
                    return;
                case 1:
                    if (msg.obj != null) {
                        String ret = String.valueOf(msg.obj);//获得返回的String
                        Gson gson = new Gson();//实例化Gson对象
                        SureOrderBean fromJson = gson.fromJson(ret, SureOrderBean.class);
                        // Store "87" offers no pickup, so its option is hidden.
                        if (fromJson.getStoreid().equals("87")) {
                            lnType2.setVisibility(View.GONE);
                        } else {
                            lnType2.setVisibility(View.VISIBLE);
                        }
                        // Expects at least one default address; an empty list throws on get(0).
                        addressName.setText(fromJson.getDefaultaddress().get(0).getUsername());
                        addressPhone.setText(fromJson.getDefaultaddress().get(0).getUserphone());
                        addressTv.setText(fromJson.getDefaultaddress().get(0).getUseraddress());
                        addressId = fromJson.getDefaultaddress().get(0).getAddressid();//获取地址ID
                        prompt.setText(fromJson.getPrompt()); //公告
                        storeName.setText(fromJson.getStorename());//店名
                        //计算钱
                        allPrice = Float.parseFloat(fromJson.getTotalPrice());
                        payMoney = allPrice;
                        price.setText("￥" + MethodUtils.formatPrice(fromJson.getTotalPrice()));
                        freight.setText("￥" + MethodUtils.formatPrice(fromJson.getDeliveryPrice()));
                        // If the user switched to pickup before the reply arrived, postMoney stays
                        // at its earlier value.
                        if (postWay.equals("0")) {
                            postMoney = Float.parseFloat(MethodUtils.formatPrice(fromJson.getDeliveryPrice()));
                        }
                        // "1" marks a first-order discount, which is shown and subtracted from
                        // payMoney.
                        if (fromJson.getIsFirst().equals("1")) {  //是否满足首单优惠
                            rlFirst.setVisibility(View.VISIBLE);
                            tvFirst.setText("-￥" + MethodUtils.formatPrice(fromJson.getFirstCoupon()));
                            payMoney = payMoney - Float.parseFloat(fromJson.getFirstCoupon()); //减优惠钱
                        } else {
                            rlFirst.setVisibility(View.GONE);
                        }

                        //可用积分
                        String usePointsMax = fromJson.getIntegralUsrnum();
                        // Usable points are rounded down to a multiple of 10: 257 shows 250 usable
                        // points, a saving of 2.5 yuan.
                        tvPoint.setText("您共有" + fromJson.getIntegralNum() + "积分，本次可用" + (Integer.parseInt(usePointsMax) / 10) * 10 + "积分");
                        tvUsePoint.setText("当前使用" + (Integer.parseInt(usePointsMax) / 10) * 10 + "积分，省" + MethodUtils.formatPrice("" + ((Integer.parseInt(usePointsMax) / 10) * 10) / 100f) + "元");
                        //取到可用积分，设置积分，
                        points = ((Integer.parseInt(usePointsMax) / 10) * 10) / 100f;
                        // The first total always includes postMoney, and setting the progress
                        // below then recomputes it through the seek bar listener.
                        totalPrice.setText(MethodUtils.formatPrice("" + (payMoney + postMoney - points)));
                        seekPoint.setMax(Integer.parseInt(usePointsMax) / 10);
                        // The bar starts at its maximum, so by default all usable points are
                        // applied (257 points give max and progress 25).
                        seekPoint.setProgress(Integer.parseInt(usePointsMax) / 10);
                        // This branch only turns points payment on; resetting it is left to the
                        // seek bar listener and the delivery options.
                        if (payMoney + postMoney - points == 0) {
                            isIntegralPay = true;
                            tvPayType.setText("积分支付");
                            rlPayType.setClickable(false);
                        }


                        // Hands the goods list to the adapter, which renders one row per item.
                        beanList = fromJson.getGoodslist();
                        adapter = new SureOrderInAdapter(beanList, SureOrderActivity.this);
                        listView.setAdapter(adapter);
                    }
                    MethodUtils.DismissDialog();
                    break;
                case 0:
                    MethodUtils.DismissDialog();
                    String res = MethodUtils.getErrText(msg.obj);
                    if (MethodUtils.isEmpty(res)) {
                        MethodUtils.myToast(SureOrderActivity.this, "失败");
                    } else {
                        MethodUtils.myToast(SureOrderActivity.this, res);
                    }
                    break;

            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MethodUtils.DismissDialog();
        // Clears the static only if it still refers to this instance, so a newer screen's
        // reference is kept.
        if (getActivity == this) {
            getActivity = null;
        }
    }

    /**
     * 获取订单数据
     *
     * @param price
     */
    private void orderDate(String price) {
        // Store order request: community id, store id and the formatted price; the reply arrives
        // as message 8801.
        String StrXml = "<Y_EachStoreChooseGoodsOk_1_0><communityid>" + UserInfo.getInstance().getCommunityId() + "</communityid><storeid>" + storeId + "</storeid><total_price>" + price + "</total_price></Y_EachStoreChooseGoodsOk_1_0>";
        new RequestThread(8801, StrXml, mHandler).start();
    }

    /**
     * 获取地址
     *
     * @param addressId
     */
    private void addrssDate(String addressId) {
        // Address detail request; the reply arrives as message 8803 and refreshes only the three
        // address fields.
        String StrXml = "<Y_ReceivingAddressDetailShow_1_0><addressid>" + addressId + "</addressid></Y_ReceivingAddressDetailShow_1_0>";
        new RequestThread(8803, StrXml, mHandler).start();

    }

}
