/*
 * Shows the goods of one brand in the current community and store, together with a cart-count
 * badge. init reads the "brandid" extra, wires the back and cart buttons, and sends request 8801
 * through a RequestThread. The handler decodes the reply with Gson into an ItemBrandBean, stores
 * the cart count, writes it into the badge and builds an ItemBrandAdapter from the goods and the
 * store name. The pull-to-refresh callbacks are empty, so the list is loaded once per screen.
 */
package com.torbemex.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.ItemBrandAdapter;
import com.torbemex.user.bean.ItemBrandBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 品牌下的商品列表
 */
public class BrandListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private String brandId;
    private ImageView ivBack;
    private PullToRefreshListView listview;
    private Intent intent;
    /**
     * These are static so other code can reach the cart icon, badge and count without a reference
     * to this activity. Each init overwrites them with the views of the newest instance.
     */
    public static ImageView ivShopcar;
    public static TextView tvNum;
    /**
     * Holds the count from the last reply, and the badge text is built from it.
     */
    public static int carNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        MethodUtils.myLog("BrandListActivity");
        MyApplication.addActivity(this);
        init();
    }

    private void init() {
        intent = getIntent();
        brandId = intent.getStringExtra("brandid");
        ivBack = (ImageView) findViewById(R.id.local_back);
        ivBack.setOnClickListener(this);
        ivShopcar = (ImageView) findViewById(R.id.search_iv_shopcar);
        tvNum = (TextView) findViewById(R.id.search_tv_num);
        listview = (PullToRefreshListView) findViewById(R.id.search_result_listview);
        ivShopcar.setOnClickListener(this);
        getBrand(brandId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.local_back:
                this.finish();
                break;
            case R.id.search_iv_shopcar:
                Intent intent = new Intent(this, MineShopcartActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8801) {
                // Dismisses the loading dialog as soon as the reply arrives, before either branch
                // runs.
                MethodUtils.DismissDialog();
                switch (msg.arg1) {
                    case 0:
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(BrandListActivity.this, "失败");
                        } else {
                            MethodUtils.myToast(BrandListActivity.this, err);
                        }
                        break;
                    case 1:
                        if (msg.obj != null) {
                            String ret = String.valueOf(msg.obj);
                            Gson gson = new Gson();
                            ItemBrandBean fromJson = gson.fromJson(ret, ItemBrandBean.class);

                            // carnum must be a decimal integer string, because Integer.parseInt
                            // throws NumberFormatException otherwise. A value of "3", for example,
                            // puts 3 in the badge.
                            carNum = Integer.parseInt(fromJson.getCarnum());
                            tvNum.setText(carNum + "");
                            List<ItemBrandBean.GoodsList> goodsList = fromJson.getGoodsList();
                            // Each successful reply replaces the previous adapter with a new one.
                            ItemBrandAdapter adapter = new ItemBrandAdapter(goodsList, fromJson.getStoreName(), BrandListActivity.this);
                            listview.setAdapter(adapter);
                        }
                        break;
                }
            }
        }
    };

    private void getBrand(String brandId) {
        // Opens the loading dialog that the handler dismisses when request 8801 replies.
        MethodUtils.LoadingDialog(BrandListActivity.this);
        // psize and pcount are fixed at 1 and 1000, and this screen never requests any other page.
        String StrXml = "<Y_TheGoodsOfMore_1_0><communityid>" + UserInfo.getInstance().getCommunityId() + "</communityid>" +
                "<storeid>" + UserInfo.getInstance().getStoreId() + "</storeid><brandid>" + brandId + "</brandid>" +
                "<psize>1</psize><pcount>1000</pcount></Y_TheGoodsOfMore_1_0>";
        new RequestThread(8801, StrXml, mHandler).start();
    }
}
