/*
 * Builds a small drop-down popup whose content depends on a mode code: code 0 shows a three-choice
 * address-type menu, and any other value shows a four-choice store filter menu. Every choice
 * reports to the one click listener the caller passes in. The popup's size is taken from the
 * window width, and lifting a finger above the menu's top layout closes it.
 */
package com.torbemex.user.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.tools.MethodUtils;

public class PopWindowAddressState extends PopupWindow {

    private View mMenuView;

    public PopWindowAddressState(Activity context, View.OnClickListener itemsOnClick,int code) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only 0 selects the address layout; negative and positive codes alike fall through to the
        // filter layout.
        if (code==0){
            mMenuView = inflater.inflate(R.layout.pop_address_user_state, null);
            tvHome = (TextView) mMenuView.findViewById(R.id.home);
            tvCompany = (TextView) mMenuView.findViewById(R.id.company);
            tvSchool = (TextView) mMenuView.findViewById(R.id.school);
            tvHome.setOnClickListener(itemsOnClick);
            tvCompany.setOnClickListener(itemsOnClick);
            tvSchool.setOnClickListener(itemsOnClick);
        }else {
            mMenuView = inflater.inflate(R.layout.pop_top_store_filter, null);
            tvGuimo= (TextView) mMenuView.findViewById(R.id.pop_scale);
            tvSonghuo= (TextView) mMenuView.findViewById(R.id.pop_speed);
            tvFuwu= (TextView) mMenuView.findViewById(R.id.pop_serve);
            tvJingying= (TextView) mMenuView.findViewById(R.id.pop_manage);
            tvGuimo.setOnClickListener(itemsOnClick);
            tvSonghuo.setOnClickListener(itemsOnClick);
            tvFuwu.setOnClickListener(itemsOnClick);
            tvJingying.setOnClickListener(itemsOnClick);
        }
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth((int)(MethodUtils.getWindowWidth(context)*0.3));
        // 设置弹出窗体的高
        this.setHeight((int)(MethodUtils.getWindowWidth(context)*0.4));
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimTop);
        // 实例化一个ColorDrawable颜色为黑色
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#000000"));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        /** 设置触摸外面时消失 */
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Each layout in use must contain a view with id pop_top_layout, because both
                // branches reach this lookup on every touch.
                int height = mMenuView.findViewById(R.id.pop_top_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The touch counts as outside only when released above that layout's top edge;
                    // releases on or below it leave the popup open.
                    if (y < height) {
                         dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, including down and move
                // events that never dismiss.
                return true;
            }
        });

    }
    /**
     * Only the fields for the chosen layout are assigned; those for the other mode stay null.
     */
    private TextView tvHome,tvCompany,tvSchool,tvGuimo,tvSonghuo,tvFuwu,tvJingying;



}
