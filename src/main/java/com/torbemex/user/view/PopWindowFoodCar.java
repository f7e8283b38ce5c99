/*
 * Shows the shopping cart as a full-screen popup, filling its list, total price and item count
 * from static values held by FoodFragment. It compares the total with the minimum order amount: it
 * shows either the submit button or how much more is needed. The submit button and the clear icon
 * both call the caller's listener, and a click on the background closes the popup.
 */
package com.torbemex.user.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.PopFoodcarAdapter;
import com.torbemex.user.fragment.FoodFragment;
import com.torbemex.user.tools.MethodUtils;

public abstract class PopWindowFoodCar extends PopupWindow {

    private View mMenuView;
    /**
     * These views and the adapter are static, so each new instance replaces the references every
     * other class sees.
     */
    public static ImageView ivShopCar;
    public static TextView tvSubmit,tvAllPrice,tvShopNum,tvQisong;
    private ListView lvShopcar;
    private ImageView tvclean;

    public static PopFoodcarAdapter adapter;
    public PopWindowFoodCar(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_shopcar, null);
        tvSubmit= (TextView) mMenuView.findViewById(R.id.tv_mycvs_submit);
        lvShopcar= (ListView) mMenuView.findViewById(R.id.lv_pop_shop);
        tvAllPrice= (TextView) mMenuView.findViewById(R.id.tv_mycvs_allprice);
        ivShopCar= (ImageView) mMenuView.findViewById(R.id.iv_pop_shopcart);
        tvShopNum= (TextView) mMenuView.findViewById(R.id.tv_pop_goodsnum);
        tvclean= (ImageView) mMenuView.findViewById(R.id.tv_pop_clean);
        tvQisong= (TextView) mMenuView.findViewById(R.id.tv_qisong);
        // The adapter reads FoodFragment.myList and also receives the list view it fills.
        adapter=new PopFoodcarAdapter(FoodFragment.myList,context,lvShopcar);
        lvShopcar.setAdapter(adapter);
        tvAllPrice.setText("￥"+ MethodUtils.formatPrice(""+FoodFragment.allprice));
        tvShopNum.setText(""+FoodFragment.num);
        // A total equal to the minimum counts as enough. With a minimum of 20 and a total of 15,
        // submit is hidden and the difference 5 is formatted into the shortfall text.
        if (FoodFragment.allprice>=FoodFragment.qiSongPrice){
            tvQisong.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.VISIBLE);
        }else {
            tvQisong.setVisibility(View.VISIBLE);
            tvSubmit.setVisibility(View.GONE);
            tvQisong.setText("还差￥"+MethodUtils.formatPrice((FoodFragment.qiSongPrice-FoodFragment.allprice)+"")+"起送");
        }

        //设置按钮监听
        tvSubmit.setOnClickListener(itemsOnClick);
        // Submit and clear share one listener, so the caller must tell them apart by view id.
        tvclean.setOnClickListener(itemsOnClick);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(android.R.color.black);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        /** 设置触摸外面时消失 */
        mMenuView.setOnClickListener(new View.OnClickListener() {

            // A click on any part of the root that has no click handler of its own closes the
            // popup; the submit and clear views handle their own clicks.
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


}
