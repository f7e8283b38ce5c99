/*
 * Builds a full-screen cart popup from the static cart state in ShopFrament (myList, num,
 * allprice, qiSongPrice). It shows the item count and the total. Below the threshold it shows a
 * shortfall message instead of the submit button. Its views and list adapter are published through
 * static fields, so each new instance replaces the ones set by the one before. Submit, clean and
 * go-to-cart clicks are passed to the caller's listener, and other taps close the popup.
 */
package com.torbemex.user.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.PopShopcarAdapter;
import com.torbemex.user.fragment.ShopFrament;
import com.torbemex.user.tools.MethodUtils;

public abstract class PopWindowShopCar extends PopupWindow {

    private View mMenuView;
    private ListView lvShopcar;
    private ImageView ivclean;
    private TextView tvGoMyShopcart;
    /**
     * These static fields are shared by every instance and are reassigned on each construction, so
     * they always point at the views of the most recently built popup.
     */
    public static ImageView ivShopCar;
    public static TextView tvAllPrice;
    public static TextView tvShopNum;
    public static TextView tvQisong;
    public static TextView tvSubmit;
    public static PopShopcarAdapter adapter;

    @SuppressLint("InflateParams")
    public PopWindowShopCar(Activity context, OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_shopcar, null);

        tvSubmit = (TextView) mMenuView.findViewById(R.id.tv_mycvs_submit);
        lvShopcar = (ListView) mMenuView.findViewById(R.id.lv_pop_shop);
        tvAllPrice = (TextView) mMenuView.findViewById(R.id.tv_mycvs_allprice);
        ivShopCar = (ImageView) mMenuView.findViewById(R.id.iv_pop_shopcart);
        tvShopNum = (TextView) mMenuView.findViewById(R.id.tv_pop_goodsnum);
        ivclean = (ImageView) mMenuView.findViewById(R.id.tv_pop_clean);
        tvQisong = (TextView) mMenuView.findViewById(R.id.tv_qisong);
        tvGoMyShopcart = (TextView) mMenuView.findViewById(R.id.pop_shopcart_go_my_shopcart);

        // The adapter is built over the list object held in ShopFrament.myList and also receives
        // the ListView it is bound to.
        adapter = new PopShopcarAdapter(ShopFrament.myList, context, lvShopcar);
        lvShopcar.setAdapter(adapter);
        tvShopNum.setText(ShopFrament.num + "");
        // The double total is turned into a string before formatting, and the currency sign is
        // prefixed here rather than by the formatter.
        tvAllPrice.setText("￥" + MethodUtils.formatPrice(ShopFrament.allprice + ""));
        // The comparison is inclusive, so a total exactly equal to qiSongPrice already shows the
        // submit button.
        if (ShopFrament.allprice >= ShopFrament.qiSongPrice) {
            tvQisong.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.VISIBLE);
        } else {
            tvQisong.setVisibility(View.VISIBLE);
            tvSubmit.setVisibility(View.GONE);
            // With allprice 20 and qiSongPrice 30, the formatted difference of 10 is placed
            // between the prefix and the suffix, and submit stays hidden.
            tvQisong.setText("还差￥" + MethodUtils.formatPrice((ShopFrament.qiSongPrice - ShopFrament.allprice) + "") + "起送");
        }
        ivShopCar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mMenuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 设置按钮监听
        tvSubmit.setOnClickListener(itemsOnClick);
        ivclean.setOnClickListener(itemsOnClick);
        tvGoMyShopcart.setOnClickListener(itemsOnClick);
        // 设置PopupWindow的View
        this.setContentView(mMenuView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体可获得焦点
        this.setFocusable(true);
        // 设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(android.R.color.transparent));
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 点击mMenuView时关闭弹出框
        mMenuView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

    }

}
