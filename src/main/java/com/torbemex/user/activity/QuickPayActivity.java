/*
 * Runs a quick-pay screen where the user types an amount on an on-screen keypad, sees how many of
 * their points are applied as a discount, and pays a store by one of four methods. On start it
 * requests the store's name, the user's point total and the discount rules, and the handler stores
 * them. Each keypad change reruns the discount calculation in changeText, which also resets the
 * points seek bar; dragging the bar lowers or raises the discount. Tapping a payment icon records
 * the method in PAY_TYPE and requests an order, and the order response hands the order number to
 * the matching payment class or to a balance confirmation dialog. All server calls go through
 * RequestThread and come back to one Handler, keyed by the request code in msg.what.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.QuickPayInfoBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.Constants;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.pay.PayByAli;
import com.torbemex.user.pay.PayByUnion;
import com.torbemex.user.pay.PayByWeChat;
import com.torbemex.user.pay.PayInfo;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.view.CustomDialogText;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 掌心快付页面
 */
public class QuickPayActivity extends BaseActivity implements View.OnClickListener{

    private ImageView ivReturn, ivShopImg, ivEgg, ivWechatPay, ivAliPay, ivUnionPay, ivBalancePay, ivDelete;
    private RelativeLayout rlIntoShop;
    private TextView tvTitle, tvShopName, tvAllPoint, tvAllPrice, tvCutPrice, tvUsePoint, tvOffsetPrice, tvPayPoint;
    private TextView tvPay1, tvPay2, tvPay3, tvPay4, tvPay5, tvPay6, tvPay7, tvPay8, tvPay9, tvPay0;
    private EditText tvInputPrice;
    AlertDialog.Builder builder;

    /**
     * Holds the amount exactly as typed on the keypad; the EditText only mirrors it, and every
     * recalculation parses this buffer, not the EditText.
     */
    private StringBuffer sb;
    /**
     * Set from the "storeid" intent extra, or left as an empty string when the extra is absent.
     */
    private String storeid;
    private String storename;
    /**
     * Chooses the payment path once the order response arrives: 0 PayByAli, 1 PayByUnion, 2
     * PayByWeChat, 3 balance payment.
     */
    private int PAY_TYPE;//支付方式

    /**
     * Discount rules, each with a min and max amount and a rate; starts empty and is replaced by
     * the store info response.
     */
    private List<QuickPayInfoBean.IntegralRule> ruleList;

    private View vPointsContent;//用户积分使用抵扣内容

    /**
     * Static reference to the current instance, used as the Context for toasts, dialogs and the
     * payment classes.
     */
    public static Activity mActivity;
    private Intent intent;

    /**
     * Points and money are kept as floats; 100 points take one unit of money off the price
     * (myCutMoney = myUsePoint / 100), and the seek bar counts in steps of 10 points.
     */
    private float myAllPoint = 0;//用户级分
    private float myUsePoint = 0;//使用积分
    private float sbrMax = 0;//积分条最大值
    private float sbProgress = 0;//积分条当前值
    private float myInputMoney = 0;//输入金额
    private float myCutMoney = 0;//抵扣金额
    private float myPayMoney = 0;//支付金额
    /**
     * Rate of the last rule whose range contained the input amount; it keeps its old value when no
     * rule matches, and starts at 0.
     */
    private float myRule = 0;//抵扣规则比例
    private String myOrderId = "";
    /**
     * Static so other classes can read the order number; written when the order response arrives.
     */
    public static String myOrderNum = "";

    private SeekBar sbrPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_pay);
        MethodUtils.myLog("QuickPayActivity");
        MyApplication.addActivity(this);
        // initView starts the store info request; initSeekBar must also run here, before any
        // keypad tap, because changeText writes to sbrPoint.
        initView();
        initSeekBar();
        // Keeps the system keyboard hidden so the amount can only be entered through the on-screen
        // keypad that builds sb.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void initView() {
        storeid = "";
        intent = getIntent();
        if (intent.getStringExtra("storeid") != null){
            storeid = intent.getStringExtra("storeid");
        }
        mActivity = this;
        // Sets the shared PayInfo.PayType before any payment starts from this screen.
        PayInfo.PayType = "KF";
        sb = new StringBuffer("");
        rlIntoShop = (RelativeLayout) findViewById(R.id.rl_into_shop);
        ivReturn = (ImageView) findViewById(R.id.recycle_return);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("掌心快付");
        ivShopImg = (ImageView) findViewById(R.id.iv_shop_img);
        ivEgg = (ImageView) findViewById(R.id.iv_egg);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        tvInputPrice = (EditText) findViewById(R.id.tv_input_price);
        tvAllPoint = (TextView) findViewById(R.id.tv_all_points);
        tvOffsetPrice = (TextView) findViewById(R.id.tv_all_points_2);
        tvAllPrice = (TextView) findViewById(R.id.tv_all_price);
        tvCutPrice = (TextView) findViewById(R.id.tv_cut_price);
        tvUsePoint = (TextView) findViewById(R.id.tv_use_point);
        tvUsePoint = (TextView) findViewById(R.id.tv_use_point);
        vPointsContent = findViewById(R.id.quick_pay_points_use);


        tvPay1 = (TextView) findViewById(R.id.tv_pay_1);
        tvPay2 = (TextView) findViewById(R.id.tv_pay_2);
        tvPay3 = (TextView) findViewById(R.id.tv_pay_3);
        tvPay4 = (TextView) findViewById(R.id.tv_pay_4);
        tvPay5 = (TextView) findViewById(R.id.tv_pay_5);
        tvPay6 = (TextView) findViewById(R.id.tv_pay_6);
        tvPay7 = (TextView) findViewById(R.id.tv_pay_7);
        tvPay8 = (TextView) findViewById(R.id.tv_pay_8);
        tvPay9 = (TextView) findViewById(R.id.tv_pay_9);
        tvPay0 = (TextView) findViewById(R.id.tv_pay_0);
        tvPayPoint = (TextView) findViewById(R.id.tv_pay_point);

        ivAliPay = (ImageView) findViewById(R.id.iv_pay_ali);
        ivBalancePay = (ImageView) findViewById(R.id.iv_pay_balance);
        ivWechatPay = (ImageView) findViewById(R.id.iv_pay_wechat);
        ivUnionPay = (ImageView) findViewById(R.id.iv_pay_union);
        ivDelete = (ImageView)findViewById(R.id.iv_num_delete);

        tvPay1.setOnClickListener(this);
        tvPay2.setOnClickListener(this);
        tvPay3.setOnClickListener(this);
        tvPay4.setOnClickListener(this);
        tvPay5.setOnClickListener(this);
        tvPay6.setOnClickListener(this);
        tvPay7.setOnClickListener(this);
        tvPay8.setOnClickListener(this);
        tvPay9.setOnClickListener(this);
        tvPay0.setOnClickListener(this);
        tvPayPoint.setOnClickListener(this);

        ivAliPay.setOnClickListener(this);
        ivBalancePay.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        ivUnionPay.setOnClickListener(this);
        ivWechatPay.setOnClickListener(this);
        rlIntoShop.setOnClickListener(this);
        ivReturn.setOnClickListener(this);
        ivEgg.setOnClickListener(this);

        // An empty list lets changeText run before the rules arrive; the rate then stays 0 and no
        // points are applied.
        ruleList = new ArrayList<QuickPayInfoBean.IntegralRule>();
        getQuickPayInfo(storeid);
        //软键盘不弹出
        tvInputPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the amount field hides the system keyboard again, so input keeps flowing
                // only through the keypad buttons.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    /**
     * 生成可拖动的积分条
     */
    private void initSeekBar() {
        sbrPoint = (SeekBar)findViewById(R.id.sbr_point);
        // A maximum of 0 keeps the bar fixed until changeText sets a real maximum from the typed
        // amount.
        sbrPoint.setMax(0);
        sbrPoint.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in steps of 10 points; for example progress 34 gives 340 points, a
                // discount of 3.4 and a payment of the input minus 3.4.
                myUsePoint = progress * 10;
                myCutMoney = myUsePoint / 100;
                myPayMoney = myInputMoney - myCutMoney;
                // Dividing by 10 and multiplying by 10 in float arithmetic gives back myUsePoint
                // unchanged.
                tvUsePoint.setText(MethodUtils.formatInt("" + myUsePoint / (float)10 * 10));
                tvCutPrice.setText(MethodUtils.formatPrice("" + myCutMoney));
                tvAllPrice.setText(MethodUtils.formatPrice("" + myPayMoney));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes keypad digits and the decimal point to inputNum, the delete key to the buffer
        // trimming below, and the four payment icons to createQuickOrder.
        switch (v.getId()){
            case R.id.recycle_return:
                finish();
                break;
            case R.id.rl_into_shop:
                // Store ids containing "SHR" open MyRESActivity with the id and name as extras;
                // others store them in the UserInfo singleton and open MyCVSActivity. storename
                // stays null until the store info response arrives.
                if (storeid.contains("SHR")){
                    // Finishes any existing store page first, so only the newly started one stays
                    // on the stack.
                    if (MyRESActivity.getActivity != null){
                        MyRESActivity.getActivity.finish();
                    }
                    Intent intent = new Intent(this, MyRESActivity.class);
                    intent.putExtra("storeid", storeid);//门店ID
                    intent.putExtra("storeName", storename);//门店名称
                    startActivity(intent);
                }else {
                    UserInfo.getInstance().setStoreId(storeid);
                    UserInfo.getInstance().setStore(storename);
                    if (MyCVSActivity.getActivity != null) {
                        MyCVSActivity.getActivity.finish();
                    }
                    Intent intent = new Intent(this, MyCVSActivity.class);
                    startActivity(intent);
                }
                // Closes this screen after opening the store page, in both branches.
                finish();
                break;
            case R.id.iv_egg:
                // Reuses the intent field, replacing the launching intent it held.
                intent = new Intent(mActivity, IntegralEggActivity.class);
                intent.putExtra("storeid", storeid);//门店ID
                startActivity(intent);
                break;

            case R.id.tv_pay_1:
                inputNum("1");

                break;
            case R.id.tv_pay_2:
                inputNum("2");

                break;
            case R.id.tv_pay_3:
                inputNum("3");

                break;
            case R.id.iv_num_delete:
                // Does nothing on an empty buffer; otherwise removes the last character and
                // recalculates, using "0" once the buffer is empty so parsing still succeeds.
                if (!sb.toString().equals("")){
                    sb.deleteCharAt(sb.length() - 1);
                    tvInputPrice.setText(sb.toString());
                    tvInputPrice.setSelection(tvInputPrice.getText().toString().length());
                    if (sb.toString().equals("")){
                        changeText("0");
                    }else {
                        changeText(sb.toString());
                    }
                }
                break;
            case R.id.tv_pay_4:
                inputNum("4");

                break;
            case R.id.tv_pay_5:
                inputNum("5");

                break;
            case R.id.tv_pay_6:
                inputNum("6");

                break;
            case R.id.iv_pay_ali:
                // Only an exact zero is rejected, which covers an empty input and an amount fully
                // covered by points.
                if (myPayMoney == 0){
                    MethodUtils.myToast(mActivity, "请输入正确的金额");
                    return;
                }
                // PAY_TYPE must be set before the order request, because the order response reads
                // it to choose the payment path.
                PAY_TYPE = 0;
                createQuickOrder(myPayMoney, myUsePoint, storeid);

                break;
            case R.id.tv_pay_7:
                inputNum("7");

                break;
            case R.id.tv_pay_8:
                inputNum("8");

                break;
            case R.id.tv_pay_9:
                inputNum("9");

                break;
            case R.id.iv_pay_wechat:
                if (myPayMoney == 0){
                    MethodUtils.myToast(mActivity, "请输入正确的金额");
                    return;
                }
                PAY_TYPE = 2;
                createQuickOrder(myPayMoney, myUsePoint, storeid);
                break;
            case R.id.tv_pay_point:

                // Allows a single decimal point and never as the first character, so the buffer
                // never starts with "." or holds two.
                if (sb.toString().contains(".") || sb.toString().equals("")){

                }else {
                    inputNum(".");

                }

                break;
            case R.id.tv_pay_0:
                    inputNum("0");

                break;
            case R.id.iv_pay_balance:
                if (myPayMoney == 0){
                    MethodUtils.myToast(mActivity, "请输入正确的金额");
                    return;
                }
                PAY_TYPE = 3;
                createQuickOrder(myPayMoney, myUsePoint, storeid);
                break;
            case R.id.iv_pay_union:
                if (myPayMoney == 0){
                    MethodUtils.myToast(mActivity, "请输入正确的金额");
                    return;
                }
                PAY_TYPE = 1;
                createQuickOrder(myPayMoney, myUsePoint, storeid);

                break;
        }
    }

    private void changeText(String str){
        // Parses the amount, picks the rule rate, works out the points to use, caps them at the
        // user's total, then updates the texts and the seek bar.
        myInputMoney = Float.parseFloat(str);
        // Ranges are inclusive at both ends; if several rules contain the amount, the last one in
        // the list wins.
        for (QuickPayInfoBean.IntegralRule rule : ruleList){
            if (myInputMoney <= Float.parseFloat(rule.getMax()) && myInputMoney >= Float.parseFloat(rule.getMin())){
                myRule = Float.parseFloat(rule.getRule());
            }
        }
        // For example an input of 50 with rate 0.1 gives a product of 5, which times 100 becomes
        // 500 points.
        int offeredPoints = (int)(Float.parseFloat(MethodUtils.formatPrice("" + myInputMoney * myRule)) * 100);
        // Integer division rounds down to a multiple of 10, so 537 points become 530.
        myUsePoint = offeredPoints / 10 * 10;

        // When the points exceed the user's total, the total itself is used; with a total of 347
        // the points become 347.
        if (myUsePoint > myAllPoint){
            myUsePoint = myAllPoint / (float)10 * 10;
        }
        myCutMoney = myUsePoint / 100;
        // The bar's maximum and position both equal the points divided by 10, so 500 points give a
        // full bar at 50.
        sbrMax = myUsePoint / (float)10;
        sbProgress = myUsePoint / (float) 10;
        myPayMoney = myInputMoney - myCutMoney;
        tvUsePoint.setText(MethodUtils.formatInt("" + myUsePoint / (float)10 * 10));
        tvCutPrice.setText(MethodUtils.formatPrice("" + myCutMoney));
        tvAllPrice.setText(MethodUtils.formatPrice("" + myPayMoney));
        // setMax goes first because a progress above the old maximum would be clamped; when the
        // progress value changes, the listener recomputes the points as progress times 10, so a
        // capped 347 can end as 340.
        sbrPoint.setMax((int)sbrMax);
        sbrPoint.setProgress((int) sbProgress);
    }

    /**
     * 获取广告
     */
    private void getAd() {
        // Requests the message for a paid order using the static order number; the reply is shown
        // by getAdResult.
        String StrXml = "<GetPaySuccessInfoAboutRebate><orderNum>"+ myOrderNum +"</orderNum></GetPaySuccessInfoAboutRebate>";
        new RequestThread(8810, StrXml, mHandler).start();
    }

    /**
     * 输入固定金额
     * @param num
     */
    private void inputNum(String num){
        // position counts the characters after the decimal point; it is only used when the buffer
        // holds a point, e.g. "12.3" gives 4 - 2 - 1 = 1.
        int totalFen = sb.toString().length();
        int dianIndex = sb.toString().indexOf(".");
        int position = totalFen - dianIndex - 1;
        MethodUtils.myLog(position + "");
        if (!sb.toString().equals("")){
            // Once the amount reaches 99999.99, no more characters are appended, but changeText
            // still runs on the unchanged buffer.
            if (Float.parseFloat(sb.toString()) >= 99999.99){
                MethodUtils.myToast(mActivity, "已达到最大支付金额");
            }else {
                // With two decimals already typed, for example "12.34", the digit is dropped and
                // the method returns without recalculating.
                if (sb.toString().contains(".") && position >= 2){
                    return;
                }else {
                    sb.append(num);
                    tvInputPrice.setText(sb.toString());
                    tvInputPrice.setSelection(tvInputPrice.getText().toString().length());
                }
            }
        }else {
            // An empty buffer accepts the first character directly; the decimal-point key never
            // sends "." here because onClick blocks it.
            sb.append(num);
            tvInputPrice.setText(sb.toString());
            tvInputPrice.setSelection(tvInputPrice.getText().toString().length());
        }
        // Float.parseFloat accepts a trailing point, so a buffer such as "12." still parses as 12.
        changeText(sb.toString());
    }

    /**
     * 接口-获取积分抵扣规则
     * @param id
     */
    private void getQuickPayInfo(String id) {
        // The store id is HTML-encoded before it is placed inside the XML request.
        String StrXml = "<Y_GetQuickPayInfo_1_0><storeid>" + TextUtils.htmlEncode(id) +"</storeid></Y_GetQuickPayInfo_1_0>";
        new RequestThread(8801, StrXml, mHandler).start();
    }

    /**
     * 接口-生成掌心快付充值订单
     * @param money
     * @param point
     * @param id
     */
    private void createQuickOrder(float money, float point, String id) {
        // The loading dialog stays up until getOrderInfo dismisses it on failure or after reading
        // the order fields.
        MethodUtils.LoadingDialog(mActivity);
        // The amount is formatted by formatPrice and the points are cast to int, dropping any
        // fraction.
        String StrXml = "<Y_CreatePayOrder_1_0><price>" + MethodUtils.formatPrice("" + money) + "</price>" +
                "<storeid>" + TextUtils.htmlEncode(id) +"</storeid><integralnum>"+ (int)point +"</integralnum></Y_CreatePayOrder_1_0>";
        new RequestThread(8802, StrXml, mHandler).start();
    }

    /**
     * 接口-余额支付
     * @param payMoney
     * @param orderNum
     * @param orderId
     */
    private void yuePay(String payMoney, String orderNum, String orderId) {
        // Shows a confirmation dialog; the balance payment request is sent only when the user
        // confirms, and cancelling sends nothing.
        builder = new AlertDialog.Builder(this);
        builder.setTitle("余额支付");
        builder.setMessage("是否确认余额支付？");
        builder.setCancelable(true);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Uses the amount, order number and order id captured when the order response
                // arrived, not values read at confirmation time.
                String StrXml = "<Y_ToPayOfBalance_1_0><ordernum>" + orderNum +"</ordernum><paymoney>"+ payMoney +"</paymoney>" +
                        "<orderid>" + orderId +"</orderid></Y_ToPayOfBalance_1_0>";
                new RequestThread(8803, StrXml, mHandler).start();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Created on the main thread, so replies posted by RequestThread are handled on the UI thread;
     * msg.arg1 of 0 means failure and 1 success.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each what value matches the request code passed to RequestThread by the sending
            // method.
            switch (msg.what) {

                case 8801:
                    //接口-门店页面获取快付信息
                    getQuickPayInfo(msg);
                    break;
                case 8802:
                    //接口-生成掌心快付充值订单
                    getOrderInfo(msg);
                    break;

                case 8803:
                    //接口-余额支付
                    payResultByBalance(msg);
                    break;

                case 8810:
                    //接口-获取广告
                    getAdResult(msg);
                    break;
            }
        }

        /**
         * 接口-获取广告
         * @param msg
         */
        private void getAdResult(Message msg) {
            // On failure shows the error text, or a generic network failure toast when it is
            // empty; on success shows the reply's msg in a dialog.
            switch (msg.arg1){
                case 0:
                    String errInfo = MethodUtils.getErrText(msg.obj);
                    if (MethodUtils.isEmpty(errInfo)) {
                        MethodUtils.myToast(getApplicationContext(), "联网失败");
                    } else {
                        MethodUtils.myToast(getApplicationContext(), errInfo);
                    }
                    break;
                case 1:

                    if (msg.obj!= null){
                        try {
                            // Literal backslash-n sequences in msg are replaced with real line
                            // breaks before display.
                            JSONObject object = new JSONObject(String.valueOf(msg.obj));
                            CustomDialogText.Builder builderText = new CustomDialogText.Builder(QuickPayActivity.this);
                            builderText
                                    .setTitle("掌心社区提醒您")
                                    .setContentText("" + object.optString("msg").replace("\\n","\n"))
                                    .setPositiveButton("我知道了",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    // Returns to the store page with the same SHR
                                                    // branching as the store row click, then closes this
                                                    // screen.
                                                    if (storeid.contains("SHR")){
                                                        if (MyRESActivity.getActivity!= null){
                                                            MyRESActivity.getActivity.finish();
                                                        }
                                                        Intent intent = new Intent(QuickPayActivity.this, MyRESActivity.class);
                                                        intent.putExtra("storeid", storeid);//门店ID
                                                        intent.putExtra("storeName", storename);//门店名称
                                                        startActivity(intent);
                                                    }else {
                                                        UserInfo.getInstance().setStoreId(storeid);
                                                        UserInfo.getInstance().setStore(storename);
                                                        if (MyCVSActivity.getActivity!= null){
                                                            MyCVSActivity.getActivity.finish();
                                                        }
                                                        Intent intent = new Intent(QuickPayActivity.this, MyCVSActivity.class);
                                                        startActivity(intent);
                                                    }

                                                    finish();
                                                    dialog.dismiss();
                                                }
                                            });
                            // The second button opens GrabActivity and leaves this screen open.
                            builderText
                                    .setNegativeButton(
                                            "掌心快抢",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    startActivity(new Intent(QuickPayActivity.this, GrabActivity.class));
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

        /**
         * 接口-余额支付
         * @param msg
         */
        private void payResultByBalance(Message msg) {
            switch (msg.arg1) {
                case 0:
                    MethodUtils.DismissDialog();
                    String errInfo = MethodUtils.getErrText(msg.obj);
                    if (MethodUtils.isEmpty(errInfo)) {
                        MethodUtils.myToast(getApplicationContext(), "联网失败");
                    } else {
                        MethodUtils.myToast(getApplicationContext(), errInfo);
                    }
                    break;
                case 1:

                    // On success shows a toast and opens NewPaySuccessActivity; the reply body
                    // itself is not read.
                    if (msg.obj != null){

                        MethodUtils.myToast(mActivity, "支付成功");
                        MethodUtils.startActivity(getApplicationContext(), NewPaySuccessActivity.class);

                    }
                    break;
            }
        }

        /**
         * 接口-生成掌心快付充值订单
         * @param msg
         */
        private void getOrderInfo(Message msg) {
            // On success reads the order number and id, publishes them to static fields, then
            // starts the payment path chosen by PAY_TYPE.
            switch (msg.arg1){
                case 0:
                    // 请求失败
                    MethodUtils.DismissDialog();
                    String errInfo = MethodUtils.getErrText(msg.obj);
                    if (MethodUtils.isEmpty(errInfo)) {
                        MethodUtils.myToast(getApplicationContext(), "联网失败");
                    } else {
                        MethodUtils.myToast(getApplicationContext(), errInfo);
                    }
                    break;
                case 1:
                    // 请求成功
                    if (msg.obj != null){
                        String ret = String.valueOf(msg.obj);
                        try{
                            JSONObject object = new JSONObject(ret);
                            // The order number is kept both here and in Constants.ORDER_ID,
                            // together with the store name in Constants.STORE_NAME.
                            myOrderNum = object.optString("ordernum");
                            myOrderId = object.optString("orderid");
                            Constants.ORDER_ID = object.optString("ordernum");
                            Constants.STORE_NAME = storename;
                            MethodUtils.DismissDialog();
                            // The amount passed on is the current myPayMoney formatted by
                            // formatPrice, read when the response arrives.
                            switch (PAY_TYPE){
                                case 0:
                                    new PayByAli(mActivity, 1, myOrderNum, null, MethodUtils.formatPrice("" + myPayMoney));
                                    break;
                                case 1:
                                    new PayByUnion(mActivity, 1, myOrderNum, null, MethodUtils.formatPrice("" + myPayMoney));
                                    break;
                                case 2:
                                    new PayByWeChat(mActivity, 1, myOrderNum, null, MethodUtils.formatPrice("" + myPayMoney));
                                    break;
                                case 3:
                                    // Balance payment does not start at once; it first asks for
                                    // confirmation through yuePay.
                                    yuePay( MethodUtils.formatPrice("" + myPayMoney), myOrderNum, myOrderId);
                                    break;
                            }
                        }catch (Exception e){

                        }
                    }
                    break;
            }
        }

        /**
         * 接口-门店页面获取快付信息
         * @param msg
         */
        private void getQuickPayInfo(Message msg) {
            // Parses the store info reply with Gson and fills the title, the user's point total,
            // the rule list and the egg image.
            switch (msg.arg1){
                case 0:
                    // 请求失败
                    MethodUtils.DismissDialog();
                    String errInfo = MethodUtils.getErrText(msg.obj);
                    if (MethodUtils.isEmpty(errInfo)) {
                        MethodUtils.myToast(getApplicationContext(), "联网失败");
                    } else {
                        MethodUtils.myToast(getApplicationContext(), errInfo);
                    }
                    break;
                case 1:
                    // 请求成功
                    if (msg.obj != null){
                        String ret = String.valueOf(msg.obj);
                        Gson gson = new Gson();
                        QuickPayInfoBean fromJson = gson.fromJson(ret, QuickPayInfoBean.class);
                        // The title is replaced by the store name, and storename is what the store
                        // page navigation later passes on.
                        storename = fromJson.getStorename();
                        tvTitle.setText(storename);
                        // The point total is parsed as an integer, so a non-numeric value throws
                        // here.
                        myAllPoint = Integer.parseInt( fromJson.getUserIntegral());
                        tvAllPoint.setText(fromJson.getUserIntegral());
                        ruleList = fromJson.getIntegralRule();
                        // The egg image is shown and loaded only when isopen equals "1"; any other
                        // value hides it.
                        if (fromJson.getIsopen().equals("1")){
                            ivEgg.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(fromJson.getPicurl(), ivEgg);
                        }else {
                            ivEgg.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the payment result returned in the "pay_result" extra; any value other than
        // "success", compared ignoring case, is reported as cancelled or failed.
        if (data != null){

            String str = data.getExtras().getString("pay_result");
            if (str != null) {
                // A successful payment opens NewPaySuccessActivity, the same page the balance
                // payment path opens.
                if (str.equalsIgnoreCase("success")) {
                    MethodUtils.myToast(mActivity, "支付成功");
                    MethodUtils.startActivity(mActivity, NewPaySuccessActivity.class);
                } else {
                    MethodUtils.myToast(mActivity,"支付取消或失败");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen's resume and pause to the Umeng analytics agent.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
