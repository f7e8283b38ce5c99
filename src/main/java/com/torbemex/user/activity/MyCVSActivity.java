/*
 * Runs a convenience-store screen: a ViewPager with three fragment tabs sits between a title bar
 * and a cart bar, and the buttons around it open related screens. Before most of these screens
 * open, getSplice flattens the cart counts held in ShopFrament's static lists into one string.
 * That string is posted as XML through RequestThread, and mHandler receives the replies, told
 * apart by the request code in msg.what. A location fix, or a state picked in the top popup, leads
 * to getUserPosition, whose reply rewrites the UserInfo singleton and then opens a store list, an
 * area list or a fresh copy of this activity. Several cart views and the cart popup are held in
 * public static fields, so they can be reached without an instance.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torbemex.user.R;
import com.torbemex.user.bean.GoodsListBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.bean.UserPositionBean;
import com.torbemex.user.fragment.CommentsFrament;
import com.torbemex.user.fragment.ShopFrament;
import com.torbemex.user.fragment.StoreDetailsFrament;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.pay.PayInfo;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.view.PopWindowFromTop;
import com.torbemex.user.view.PopWindowShopCar;
import com.torbemex.user.view.RootLiner;
import com.torbemex.user.view.ScrollerLiner;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
Activity描述：个人便利店
 */
public class MyCVSActivity extends BaseActivity implements OnClickListener {
    private ImageView cvsReturn, cvsQuickPay, cvsQrcode, cvsSearch;
    public static ImageView cvsShopCart;
    private TextView cvsName, cvsState;
    /**
     * Cart-bar views. The clean-cart case in shopCarOnclick resets these together with the
     * matching static views of PopWindowShopCar.
     */
    public static TextView tvShopNum, tvShopPrice, tvQisong, tvSubmit;
    private View tvBrand, tvFeature, tvGroBuy, tvHeart;
    public static TextView tvLine;
    /**
     * Created only when the cart icon is tapped while ShopFrament.num is nonzero. The clean-cart
     * case dismisses it.
     */
    public static PopWindowShopCar popDing;
    private PopWindowFromTop popWindow;
    private Intent intent;
    /**
     * Assigned in onCreate, so it holds the most recently created instance. It is the Context for
     * toasts, loading dialogs, the location client and several intents.
     */
    public static Activity getActivity;
    /**
     * Set only by the fixed-state choices in itemsOnClick. It is passed to AreaListActivity when a
     * position reply has an empty community id, and it stays null if the request came from the
     * location-fix path.
     */
    private String userState;
    private RelativeLayout ttileRelayout, rlShop;
    private RootLiner rootliner;
    private ScrollerLiner scrollerLiner;
    private ViewPager viewPager;
    private LinearLayout engine;
    private List<Fragment> listFrament;
    @BindView(R.id.mTabLayout)
    XTabLayout mTabLayout;
    /**
     * Kept in the same order as listFrament, because getPageTitle and getItem index both lists
     * with the same position.
     */
    private List<String> titles = Arrays.asList("商品", "评价", "商家");
    private LocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MethodUtils.myLog("MyCVSActivity");
        MyApplication.addActivity(this);
        setContentView(R.layout.activity_my_cvs);
        ButterKnife.bind(this);
        // Must run before initView, which builds the LocationClient with getActivity as its
        // context.
        getActivity = this;
        initView();
    }

    private void initView() {
        tvBrand = findViewById(R.id.store_brand);
        tvFeature = findViewById(R.id.store_feature);
        tvQisong = (TextView) findViewById(R.id.tv_qisong);
        tvGroBuy = findViewById(R.id.store_gro_buy);
        tvHeart = findViewById(R.id.store_heart);
        cvsName = (TextView) findViewById(R.id.tv_mycvs_name);
        cvsState = (TextView) findViewById(R.id.tv_mycvs_state);
        cvsReturn = (ImageView) findViewById(R.id.iv_mycvs_return);
        cvsQuickPay = (ImageView) findViewById(R.id.iv_mycvs_quickpay);
        cvsQrcode = (ImageView) findViewById(R.id.iv_mycvs_qrcode);
        cvsSearch = (ImageView) findViewById(R.id.iv_mycvs_search);
        cvsShopCart = (ImageView) findViewById(R.id.iv_mycvs_shopcart);
        tvShopPrice = (TextView) findViewById(R.id.tv_mycvs_allprice);
        rlShop = (RelativeLayout) findViewById(R.id.rl_cvs_shopcart);
        tvSubmit = (TextView) findViewById(R.id.tv_mycvs_submit);
        tvShopNum = (TextView) findViewById(R.id.tv_mycvs_goodsnum);
        ttileRelayout = (RelativeLayout) findViewById(R.id.ttileRelayout);
        rootliner = (RootLiner) findViewById(R.id.rootliner);
        rootliner.setTittleView(ttileRelayout);
        scrollerLiner = (ScrollerLiner) findViewById(R.id.scrollerLiner);
        scrollerLiner.setHeader(rootliner);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        engine = (LinearLayout) findViewById(R.id.texframent);
        listFrament = new ArrayList<>();
        listFrament.add(new ShopFrament());
        listFrament.add(new CommentsFrament());
        listFrament.add(new StoreDetailsFrament());
        // With three pages, a limit of 3 keeps every fragment attached, so switching tabs does not
        // destroy any of them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new PagerFramentAdapter(getSupportFragmentManager()));
        // Called after the adapter is set, so the tabs are built from the adapter's getPageTitle
        // values.
        mTabLayout.setupWithViewPager(viewPager);

        // These read the heights declared in the layout, so the subtraction below only gives a
        // pixel size when all three views have fixed heights. WRAP_CONTENT and MATCH_PARENT read
        // as negative constants.
        int shopcatHeigth = rlShop.getLayoutParams().height;
        int titleHeigth = ttileRelayout.getLayoutParams().height;
        int engHeigth = engine.getLayoutParams().height;
        // The pager gets whatever vertical space is left. For example, a 1848 px window minus a
        // 144 px title, a 300 px header and a 150 px cart bar leaves 1254 px.
        int myHeigth = getWindowHeight(this) - (titleHeigth + engHeigth + shopcatHeigth);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        linearParams.height = myHeigth;
        viewPager.setLayoutParams(linearParams);
        //设置便利店名称和用户状态
        cvsName.setText(UserInfo.getInstance().getStore());
        cvsState.setText(UserInfo.getInstance().getUserstate());
        //点击事件监听
        cvsName.setOnClickListener(this);
        cvsQrcode.setOnClickListener(this);
        cvsReturn.setOnClickListener(this);
        cvsSearch.setOnClickListener(this);
        cvsQuickPay.setOnClickListener(this);
        cvsState.setOnClickListener(this);
        cvsShopCart.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvBrand.setOnClickListener(this);
        tvFeature.setOnClickListener(this);
        tvGroBuy.setOnClickListener(this);
        tvHeart.setOnClickListener(this);
        // 启动定位信息
        locationClient = new LocationClient(getActivity);
        //声明LocationClientOption对象
        LocationClientOption option = new LocationClientOption();
        //打开GPS
        option.setOpenGps(true);
        //设置坐标类型
        option.setCoorType("bd09ll");
        //设置定位优先级
        option.setPriority(2);
        //重置扫描间隔，<1000(ms)，进行一次定位
        option.setScanSpan(0);
        //设置locationClientOption
        locationClient.setLocOption(option);
        //注册、监听LocationListener
        locationClient.registerLocationListener(new BDLocationListener() {
            // The listener is registered here, but the client is started only from the ontheway
            // option in itemsOnClick, so this callback runs only after that choice.
            @Override
            public void onReceiveLocation(BDLocation location) {
                //获取经纬度
                UserInfo.getInstance().setLatitude(location.getLatitude() + "");
                // The coordinates are saved to UserInfo as strings before the position request,
                // which then reports the on-the-way state.
                UserInfo.getInstance().setLongitude(location.getLongitude() + "");
                //根据定位获取当前用户状态
                getUserPosition("在路上");
                // Stopping after the first fix means each later ontheway choice gets a fresh,
                // single fix instead of repeated callbacks.
                locationClient.stop();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still open from a pending request when the screen goes away.
        MethodUtils.DismissDialog();
    }

    @Override
    public void onClick(View v) {
        // Every navigating case except quick pay first posts the current cart with code 8802, so
        // the server holds the same counts as the local lists before the screen changes. Opening
        // the cart popup does not post the cart.
        switch (v.getId()) {
            case R.id.store_brand: //品牌信息
                updateShopcarData(UserInfo.getInstance().getStoreId(), getSplice());
                intent = new Intent(this, BrandActivity.class);
                startActivity(intent);
                break;
            case R.id.store_feature: //便利店特色
                updateShopcarData(UserInfo.getInstance().getStoreId(), getSplice());
                intent = new Intent(this, CvsFeatureActivity.class);
                startActivity(intent);
                break;
            case R.id.store_gro_buy: //团购
                updateShopcarData(UserInfo.getInstance().getStoreId(), getSplice());
                intent = new Intent(this, GroupBuyActivity.class);
                startActivity(intent);
                break;
            case R.id.store_heart: //爱心
                updateShopcarData(UserInfo.getInstance().getStoreId(), getSplice());
                intent = new Intent(this, CvsHeartActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_mycvs_return:
                updateShopcarData(UserInfo.getInstance().getStoreId(), getSplice());
                finish();
                break;
            case R.id.iv_mycvs_search:
                updateShopcarData(UserInfo.getInstance().getStoreId(), getSplice());
                intent = new Intent(getApplicationContext(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_mycvs_qrcode:
                updateShopcarData(UserInfo.getInstance().getStoreId(), getSplice());
                intent = new Intent(getApplicationContext(), QRCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_mycvs_state:
                updateShopcarData(UserInfo.getInstance().getStoreId(), getSplice());
                //显示POP(切换状态选择)
                popWindow = new PopWindowFromTop(this, itemsOnClick, 0);
                popWindow.showAtLocation(cvsState, Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_mycvs_name:
                updateShopcarData(UserInfo.getInstance().getStoreId(), getSplice());
                startActivity(new Intent(this, StoreListActivity.class).putExtra("source", "便利店"));
                break;
            case R.id.iv_mycvs_shopcart:
                // The popup opens only when at least one item is counted; tapping an empty cart
                // does nothing.
                if (ShopFrament.num != 0) {
                    popDing = new PopWindowShopCar(MyCVSActivity.this, shopCarOnclick) {
                    };
                    popDing.showAtLocation((View) findViewById(R.id.rl_mycvs_main), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.iv_mycvs_quickpay://快速支付
                intent = new Intent(getActivity, QuickPayActivity.class);
                intent.putExtra("storeid", UserInfo.getInstance().getStoreId());
                startActivity(intent);
                break;
            case R.id.tv_mycvs_submit://去结算
                // An empty splice means no goods item has a count other than "0". In that case a
                // toast is shown and no request is sent.
                if (getSplice().equals("")) {
                    MethodUtils.myToast(getActivity, "请选购商品后结算");
                } else {
                    MethodUtils.LoadingDialog(getActivity);
                    // This variant posts with code 8803, and a successful reply to 8803 opens the
                    // order confirmation. The loading dialog opened just before is closed in the
                    // handler's last step.
                    updateShopcarData2(UserInfo.getInstance().getStoreId(), getSplice());
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Returns the display height minus the status bar. The status bar height is read by
     * reflection. If any step fails, statusBarHeight stays 0 and the full display height is returned.
     */
    public static int getWindowHeight(Activity activity) {
        int statusBarHeight = 0;
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimen = dimenClass.newInstance();
            int statusBarHeightId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimen).toString());
            statusBarHeight = activity.getResources().getDimensionPixelSize(statusBarHeightId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WindowManager windowManager = activity
                .getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // For example, a 1920 px display with a 72 px status bar returns 1848. If the reflection
        // failed, the result is the full 1920.
        int screenHeight = display.getHeight() - statusBarHeight;
        return screenHeight;
    }


    //拦截返回键，更新购物车
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The cart is posted on back, and the event is still passed to super, so normal back
        // handling goes on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            updateShopcarData(UserInfo.getInstance().getStoreId(), getSplice());
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The store id, community id and splice are concatenated into the element text exactly as
     * given. The clean-cart case calls this with an empty splice to empty the server cart. Code
     * 8802 replies only surface errors.
     */
    public void updateShopcarData(String storeid, String idsplice) {
        String StrXml = "<Y_UpdateEachShoppingCarData_1_0>" +
                "<communityid>" + UserInfo.getInstance().getCommunityId() + "</communityid>" +
                "<storeid>" + storeid + "</storeid>" +
                "<idsplice>" + idsplice + "</idsplice>" +
                "</Y_UpdateEachShoppingCarData_1_0>";
        // mHandler tells replies apart by this code in msg.what.
        new RequestThread(8802, StrXml, mHandler).start();
    }

    /**
     * Same payload as updateShopcarData, but code 8803 makes a successful reply open
     * SureOrderActivity.
     */
    public void updateShopcarData2(String storeid, String idsplice) {
        String StrXml = "<Y_UpdateEachShoppingCarData_1_0>" +
                "<communityid>" + UserInfo.getInstance().getCommunityId() + "</communityid>" +
                "<storeid>" + storeid + "</storeid>" +
                "<idsplice>" + idsplice + "</idsplice>" +
                "</Y_UpdateEachShoppingCarData_1_0>";
        new RequestThread(8803, StrXml, mHandler).start();
    }

    public void getUserPosition(String state) {
        // Opened here and closed by the final step of mHandler, which dismisses for every code
        // except 8802.
        MethodUtils.LoadingDialog(getActivity);
        String StrXml = "<Y_GetUserPosition_1_0>" +
                "<userstate>" + state + "</userstate>" +
                "</Y_GetUserPosition_1_0>";
        new RequestThread(8801, StrXml, mHandler).start();
    }

    /**
     * Builds one "storeId_goodsId_count" entry for each goods item whose count is not "0", joined
     * by "|". For example, store 5 with goods 12 x2 and goods 30 x1 gives "5_12_2|5_30_1". If
     * nothing is selected, the result is the empty string.
     */
    public String getSplice() {
        String idsplice = "";
        int i = 0;
        for (List<GoodsListBean.Storegoodslist.Gdlist> gdlist1 : ShopFrament.mycat3) {
            for (GoodsListBean.Storegoodslist.Gdlist gdlist : gdlist1)
                if (!gdlist.getGdnum().equals("0")) {
                    // i counts only the entries already appended, so the first entry gets no
                    // leading "|".
                    if (i == 0) {
                        idsplice += UserInfo.getInstance().getStoreId() + "_" + gdlist.getGdid() + "_" + gdlist.getGdnum();
                    } else {
                        idsplice += "|" + UserInfo.getInstance().getStoreId() + "_" + gdlist.getGdid() + "_" + gdlist.getGdnum();
                    }
                    i++;
                }
        }
        return idsplice;
    }

    /**
     * Handles taps inside the cart popup: checkout, clearing the cart and opening the full cart
     * screen.
     */
    private OnClickListener shopCarOnclick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Same checkout path as the bottom bar's submit button in onClick.
                case R.id.tv_mycvs_submit:
                    if (getSplice().equals("")) {
                        MethodUtils.myToast(getActivity, "请选购商品后结算");
                    } else {
                        MethodUtils.LoadingDialog(getActivity);
                        updateShopcarData2(UserInfo.getInstance().getStoreId(), getSplice());
                    }
                    break;
                case R.id.tv_pop_clean: //清空购物车
                    // The local counts are zeroed first, and then the server is sent an empty
                    // splice. The static totals, the list and both adapters are reset, so the
                    // popup and this screen's cart bar both show the empty state.
                    cleanShopCar();
                    updateShopcarData(UserInfo.getInstance().getStoreId(), "");
                    ShopFrament.allprice = 0;
                    ShopFrament.num = 0;
                    // Clearing myList and then notifying both adapters keeps the popup list and
                    // the goods list in step with the zeroed counts.
                    ShopFrament.myList.clear();
                    PopWindowShopCar.adapter.notifyDataSetChanged();
                    ShopFrament.adapterRight.notifyDataSetChanged();
                    PopWindowShopCar.tvAllPrice.setText("购物车空空如也");
                    PopWindowShopCar.ivShopCar.setImageResource(R.drawable.shopcar_normal);
                    PopWindowShopCar.tvShopNum.setVisibility(View.INVISIBLE);
                    tvShopPrice.setText("购物车空空如也");
                    cvsShopCart.setImageResource(R.drawable.shopcar_normal);
                    tvShopNum.setVisibility(View.INVISIBLE);
                    popDing.dismiss();
                    break;
                case R.id.pop_shopcart_go_my_shopcart: //进入我的购物车
                    startActivity(new Intent(MyCVSActivity.this, MineShopcartActivity.class));
                    break;
            }

        }

    };


    //处理Post请求后的服务器返回数据
    private Handler mHandler = new Handler() {
        // For each code, arg1 0 means the request failed, and the server's error text is shown (or
        // "失败" if there is none); arg1 1 means success. Only 8803 and 8801 act on a successful
        // reply.
        public void handleMessage(Message msg) {
            if (msg.what == 8802) {
                //arg1=0向服务器请求失败
                if (msg.arg1 == 0) {
                    //返回错误文本
                    String err = MethodUtils.getErrText(msg.obj);
                    if (MethodUtils.isEmpty(err)) {
                        MethodUtils.myToast(MyCVSActivity.this, "失败");
                    } else {
                        MethodUtils.myToast(MyCVSActivity.this, err);
                    }
                }
                //arg1=1向服务器请求成功
                if (msg.arg1 == 1) {
                    //判断是否返回空值
                    if (msg.obj != null) {
                        String ret = String.valueOf(msg.obj);
                    }
                }
            }

            if (msg.what == 8803) {
                //arg1=0向服务器请求失败
                if (msg.arg1 == 0) {
                    //返回错误文本
                    String err = MethodUtils.getErrText(msg.obj);
                    if (MethodUtils.isEmpty(err)) {
                        MethodUtils.myToast(MyCVSActivity.this, "失败");
                    } else {
                        MethodUtils.myToast(MyCVSActivity.this, err);
                    }
                }
                //arg1=1向服务器请求成功
                if (msg.arg1 == 1) {
                    //判断是否返回空值
                    if (msg.obj != null) {
                        String ret = String.valueOf(msg.obj);
                        // Set before the order screen opens, and passed along with
                        // ShopFrament.allprice as the order price and the current store id.
                        PayInfo.ShopCarType = 11;
                        intent = new Intent(getApplicationContext(), SureOrderActivity.class);
                        intent.putExtra("orderprice", ShopFrament.allprice + "");
                        intent.putExtra("storeid", UserInfo.getInstance().getStoreId());
                        startActivity(intent);
                    }
                }
            }

            // The position reply is parsed with Gson and leads to one of four routes: on the way,
            // no community, a community without a store, or a community with a store.
            if (msg.what == 8801) {
                //arg1=0向服务器请求失败
                if (msg.arg1 == 0) {
                    //返回错误文本
                    String err = MethodUtils.getErrText(msg.obj);
                    if (MethodUtils.isEmpty(err)) {
                        MethodUtils.myToast(MyCVSActivity.this, "失败");
                    } else {
                        MethodUtils.myToast(MyCVSActivity.this, err);
                    }
                }
                //arg1=1向服务器请求成功
                if (msg.arg1 == 1) {
                    //判断是否返回空值
                    if (msg.obj != null) {
                        String ret = String.valueOf(msg.obj);
                        Gson gson = new Gson();
                        UserPositionBean userPositionBean = gson.fromJson(ret, UserPositionBean.class);
                        // In the on-the-way state, only the user state is stored and shown, and
                        // the store list opens in convenience-store mode.
                        if (userPositionBean.getUserstate().equals("在路上")) {
                            UserInfo.getInstance().setUserstate(userPositionBean.getUserstate());
                            cvsState.setText(UserInfo.getInstance().getUserstate());
                            Intent intent = new Intent(getActivity, StoreListActivity.class);
                            intent.putExtra("source", "便利店");
                            startActivity(intent);
                        } else {
                            // Every other state reads only the first list entry, so the reply must
                            // have at least one entry; an empty list throws here.
                            String communityid = userPositionBean.getList().get(0).getCommunityid();
                            String storeId = userPositionBean.getList().get(0).getStoresid();
                            // An empty community id sends the user to pick an area, passing along
                            // the state chosen in the popup.
                            if (communityid.equals("")) {
                                Intent intent = new Intent(getActivity, AreaListActivity.class);
                                intent.putExtra("userState", userState);
                                startActivity(intent);
                            } else {
                                // If a community is known but no store is, the coordinates, city
                                // and community are copied into UserInfo, and the user picks a
                                // store from the list.
                                if (storeId.equals("")) {
                                    UserInfo.getInstance().setUserstate(userPositionBean.getUserstate());
                                    //经纬度
                                    UserInfo.getInstance().setLatitude(userPositionBean.getList().get(0).getLatitude());
                                    UserInfo.getInstance().setLongitude(userPositionBean.getList().get(0).getLongitude());
                                    //城市
                                    UserInfo.getInstance().setAreaId(userPositionBean.getList().get(0).getCityid());
                                    //小区
                                    UserInfo.getInstance().setCommunity(userPositionBean.getList().get(0).getCommunity());
                                    UserInfo.getInstance().setCommunityId(userPositionBean.getList().get(0).getCommunityid());
                                    Intent intent = new Intent(getActivity, StoreListActivity.class);
                                    intent.putExtra("source", "便利店");
                                    startActivity(intent);
                                } else {
                                    // If both are known, the store fields are also overwritten, so
                                    // the relaunched screen reads the new store in initView.
                                    UserInfo.getInstance().setUserstate(userPositionBean.getUserstate());
                                    //经纬度
                                    UserInfo.getInstance().setLatitude(userPositionBean.getList().get(0).getLatitude());
                                    UserInfo.getInstance().setLongitude(userPositionBean.getList().get(0).getLongitude());
                                    //城市
                                    UserInfo.getInstance().setAreaId(userPositionBean.getList().get(0).getCityid());
                                    //小区
                                    UserInfo.getInstance().setCommunity(userPositionBean.getList().get(0).getCommunity());
                                    UserInfo.getInstance().setCommunityId(userPositionBean.getList().get(0).getCommunityid());
                                    //商店
                                    UserInfo.getInstance().setStore(userPositionBean.getList().get(0).getStores());
                                    UserInfo.getInstance().setStoreId(userPositionBean.getList().get(0).getStoresid());
                                    // A new instance is started and this one finished, instead of
                                    // refreshing views in place. getActivity then points to the
                                    // new instance.
                                    Intent intent = new Intent(getActivity, MyCVSActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    }
                }
            }
            // This runs for the position and checkout replies, closing the loading dialog opened by
            // getUserPosition or by checkout.
            if (msg.what != 8802) {
                MethodUtils.DismissDialog();
            }
        }
    };

    //POP窗口点击事件
    private OnClickListener itemsOnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Each fixed state asks the server right away and records the choice in userState,
                // which the area-list route passes on.
                case R.id.home://家
                    getUserPosition("家");
                    userState = "家";
                    break;
                case R.id.company://公司
                    getUserPosition("公司");
                    userState = "公司";
                    break;
                case R.id.school://学校
                    getUserPosition("学校");
                    userState = "学校";
                    break;
                case R.id.ontheway://在路上
                    // 启动定位信息
                    locationClient.start();
                    if (locationClient == null) {
                        MethodUtils.myToast(getActivity, "定位失败，请开启gps后重试");
                        return;
                    }
                    break;
            }
            // Closes the state popup after a choice has been handled.
            popWindow.dismiss();
        }
    };

    /*
            * 功能：清空购物车
            * */
    public void cleanShopCar() {
        // Sets every nonzero count to "0" in place in ShopFrament.mycat3, so getSplice returns the
        // empty string afterwards.
        for (List<GoodsListBean.Storegoodslist.Gdlist> gdlist1 : ShopFrament.mycat3) {
            for (GoodsListBean.Storegoodslist.Gdlist gdlist : gdlist1) {
                if (!gdlist.getGdnum().equals("0")) {
                    gdlist.setGdnum("0");
                }
            }
        }
    }

    /**
     * 配置FragmentPagerAdapter
     */
    class PagerFramentAdapter extends FragmentPagerAdapter {

        /**
         * Serves the three prebuilt fragments from listFrament, with tab titles from titles.
         */
        public PagerFramentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no existing fragment for the
            // position, so the instances in listFrament are the ones shown.
            return listFrament.get(position);
        }

        @Override
        public int getCount() {
            return listFrament.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    public void onResume() {
        super.onResume();
        // 统计页面
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        // 友盟统计
        MobclickAgent.onPause(this);
    }
}
