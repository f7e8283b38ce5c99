/*
 * Shows a city picker on first launch and skips straight to SplashActivity once a city has been
 * chosen, using a stored IS_SELECT_AREA flag. initData builds an adapter over the shared mList and
 * then calls send, which fetches the city list and appends it to that same list. Tapping a row
 * copies that city's name, service addresses, H5 address and upgrade flag into the UserInfo
 * singleton. It then saves the flag and opens SplashActivity, so later launches take the skip path
 * in onCreate.
 */
package com.torbemex.user.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbemex.user.R;
import com.torbemex.user.bean.SelectAreaBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.IntentConstans;
import com.torbemex.user.http.OkHttpUtils;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.SpUtils;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectAreaActivity extends BaseActivity {

    @BindView(R.id.recycle_return)
    ImageView recycleReturn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Backing list shared by reference with the adapter; it starts empty and is filled only by the
     * response handler in send.
     */
    private List<SelectAreaBean.GetNCityLstResultBean.ItemLstBean> mList;
    private CommonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);
        ButterKnife.bind(this);

        // The flag defaults to false, so a first launch or cleared preferences shows the picker
        // instead of redirecting.
        Boolean isSelectArea = (Boolean) SpUtils.get(this, IntentConstans.IS_SELECT_AREA, false);
        if (isSelectArea) {
            MethodUtils.startActivity(this, SplashActivity.class);
            finish();
        } else {
            initData();
        }
    }

    /**
     * The adapter and layout manager are attached before the request starts so the response only
     * has to add items and notify.
     */
    private void initData() {
        tvTitle.setText("选择城市");

        mList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<SelectAreaBean.GetNCityLstResultBean.ItemLstBean>(this, R.layout.item_select_area, mList) {
            @Override
            protected void convert(ViewHolder holder, final SelectAreaBean.GetNCityLstResultBean.ItemLstBean o, int position) {
                TextView tv = holder.getView(R.id.tv_area);
                tv.setText(o.getAreaCityName());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodUtils.myLog("getAreaCityWcfAdress : " + o.getAreaCityWcfAdress());
                        MethodUtils.myLog("getAreaCityWebAdress : " + o.getAreaCityWebAdress());
                        MethodUtils.myLog("getAreaCityPayNotifyAdress : " + o.getAreaCityPayNotifyAdress());

                        // Each tap overwrites all six UserInfo values with the tapped item's
                        // values.
                        UserInfo.getInstance().setCity(o.getAreaCityName());
                        UserInfo.getInstance().setWcfUrl(o.getAreaCityWcfAdress());
                        UserInfo.getInstance().setWebfUrl(o.getAreaCityWebAdress());
                        UserInfo.getInstance().setPayUrl(o.getAreaCityPayNotifyAdress());
                        UserInfo.getInstance().setH5Url(o.getAreaCityH5Adress());
                        UserInfo.getInstance().setUpdate(o.getIsMustBeUpgraded());
                        // The flag is saved before navigating, so the next onCreate goes straight
                        // to SplashActivity.
                        SpUtils.put(SelectAreaActivity.this, IntentConstans.IS_SELECT_AREA, true);//保存城市选择状态
                        MethodUtils.startActivity(SelectAreaActivity.this, SplashActivity.class);
                        finish();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);

        send();
    }

    private void send() {
        // A city-list URL saved in preferences takes priority; otherwise the built-in default is
        // used.
        String url = (String) SpUtils.get(this, IntentConstans.CITY_LIST_URL, "http://203.0.113.10:9078/BRSD/News/GetNCityLst/");

        Map<String, String> map = new HashMap<>();
        map.put("userSysno", "56637");
        map.put("shopSysno", "");
        map.put("AreaSysno", "");
        map.put("requestId", "zxsq");
        map.put("requestDate", "2017");
        map.put("telType", "AND");
        map.put("pakeName", "CITY");
        map.put("pakeTypeNo", "1");

        // The parameter map becomes JSON, and the string MethodUtils.strToBase produces from it is
        // appended directly to the URL path rather than sent as a body.
        String json1 = MethodUtils.mapToJson(map);
        OkHttpUtils okHttpUtils = new OkHttpUtils();
        okHttpUtils.getJson(url + MethodUtils.strToBase(json1), new OkHttpUtils.HttpCallBack() {
            @Override
            public void onSusscess(String data) {
                MethodUtils.myLog(data);

                Gson gson = new Gson();

                SelectAreaBean s = gson.fromJson(data,SelectAreaBean.class);

                //判断是否请求成功
                if (MethodUtils.isEquals1(s.getGetNCityLstResult().getResponseCode())) {
                    //成功取得列表中的数据
                    mList.addAll(s.getGetNCityLstResult().getItemLst());
                    // notifyDataSetChanged redraws every row; it is needed because addAll changes
                    // the list behind the adapter's back.
                    adapter.notifyDataSetChanged();
                } else {
                    MethodUtils.myToast(SelectAreaActivity.this, "获取数据失败");
                }
            }
        });
    }

    @OnClick(R.id.recycle_return)
    public void onClick() {
        finish();
    }
}
