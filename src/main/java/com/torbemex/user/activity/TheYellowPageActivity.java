/*
 * Shows a screen with nine directory categories, a rotating ad banner, and the user's current
 * state and community. onCreate wires the views in initView and then requests the ads. The ad
 * success callback fills three parallel lists of image, title and link, and the banner click
 * listener reads them by position. Tapping a category opens TheYellowPageListActivity with its
 * number 1–9. Tapping the state label opens a drop-down; the choice sends a position request, and
 * mHandler handles the reply by updating the shared UserInfo and the labels, or by opening
 * AreaListActivity.
 */
package com.torbemex.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.bean.UserPositionBean;
import com.torbemex.user.http.AjaxCallBack;
import com.torbemex.user.http.HttpClientUtils;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.Util;
import com.torbemex.user.view.GlideImageLoader;
import com.torbemex.user.view.PopWindowFromTop;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TheYellowPageActivity extends BaseActivity implements View.OnClickListener {



    /**
     * Made anew on each tap of the state label; itemsOnClick dismisses it, so it is always set
     * before one of its items can be clicked.
     */
    private PopWindowFromTop popWindow;
    private TextView tvCommunity;
    private TextView tvState;
    private View back;
    private TextView lifehyText1,
                    lifehyText2,
                    lifehyText3,
                    lifehyText4,
                    lifehyText5,
                    lifehyText6,
                    lifehyText7,
                    lifehyText8,
                    lifehyText9;



    private Banner mAdView;

    /**
     * Used only by the banner click listener; intent(int) builds its own local Intent.
     */
    private Intent intent;
    private String latitude,
                longtitude;
    /**
     * Last category number tapped, 1–9, set just before it is passed to intent(int).
     */
    private int type;
    /**
     * Drop-down choice, kept so mHandler can pass it to AreaListActivity when the reply has a
     * blank community.
     */
    private String userState;

    /**
     * Parallel lists: index i in each belongs to ad item i, so the banner's click position picks
     * the link and title that match the shown image. They are only ever appended to.
     */
    private List<String>
            imgList = new ArrayList<>(),
            titleList = new ArrayList<>(),
            urlList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yellow_page);
        MethodUtils.myLog(TheYellowPageActivity.class.getSimpleName());
        MyApplication.addActivity(this);

        // Must run before getScrollAd, because the ad callback and onStart use mAdView.
        initView();

        getScrollAd();

    }

    /**
     * Asks for ads of one type with an empty area, today's date as both start and end, page 1 and
     * a count of 25; the reply fills the banner.
     */
    private void getScrollAd() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("AdTypeSysno", "ADTY65");
        map.put("AreaSysno", "");
        map.put("StartTime", MethodUtils.getCurrentTimeDay());
        map.put("EndTime", MethodUtils.getCurrentTimeDay());
        map.put("CurPage", "1");
        map.put("AllShowCount", "25");

        HttpClientUtils.getAdForUser(map, new AjaxCallBack() {

            @Override
            public void onSuccess(String message) {
                List<String> dataURl = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(message));
                    String AllCount = jsonObject.optString("AllCount");
                    // An AllCount of exactly "0" or a missing ItemLst skips the banner. Any other
                    // AllCount value, including a missing one, is read as having items.
                    JSONArray ItemLst = jsonObject.optJSONArray("ItemLst");
                    if (!"0".equals(AllCount) && ItemLst != null) {
                        mAdView.setVisibility(View.VISIBLE);
                        for (int i = 0; i < ItemLst.length(); i++) {
                            // Each array entry wraps its fields in an "Item" object.
                            JSONObject Item = ItemLst.optJSONObject(i).optJSONObject("Item");
                            // The decoded content holds the title and the image address separated
                            // by the first "<br>"; e.g. "Sale<br>pic.jpg" gives title "Sale" and
                            // image "pic.jpg".
                            String Content = MethodUtils.baseToStr(Item.optString("Content"));
                            // The +4 skips the four characters of "<br>" itself; any later "<br>"
                            // is stripped from the image part.
                            imgList.add(Content.substring(Content.indexOf("<br>") + 4, Content.length()).replaceAll("<br>", ""));
                            titleList.add(Content.substring(0, Content.indexOf("<br>")));
                            urlList.add(MethodUtils.baseToStr(Item.optString("AdLinkContent")));

                        }
                        //设置图片加载器
                        mAdView.setImageLoader(new GlideImageLoader());
                        //设置图片集合
                        mAdView.setImages(imgList);
                        //banner设置方法全部调用完毕时最后调用
                        mAdView.start();
                    }
                } catch (JSONException e) {
                    // Items added before a parse failure stay in the lists.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {

                // Only a toast; the banner stays as initView left it.
                MethodUtils.myToast(TheYellowPageActivity.this, "请检查网络情况");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs only while the screen is started and is paused again in onStop.
        mAdView.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mAdView.stopAutoPlay();
    }

    /**
     * Finds the views, fills the state and community labels from UserInfo, configures the banner
     * and sends every click to onClick.
     */
    private void initView() {
        back = findViewById(R.id.mine_return);
        tvCommunity = (TextView) findViewById(R.id.fuwu_nameText);
        tvState = (TextView) findViewById(R.id.find_tv_state);
        // In the "在路上" state the community label shows that state text instead of the stored
        // community.
        if (UserInfo.getInstance().getUserstate().equals("在路上")) {
            tvCommunity.setText("在路上");
        } else {
            tvCommunity.setText(UserInfo.getInstance().getCommunity());
        }
        tvState.setText(UserInfo.getInstance().getUserstate());
        lifehyText1 = (TextView) findViewById(R.id.lifehy_lifehyText1);
        lifehyText2 = (TextView) findViewById(R.id.lifehy_lifehyText2);
        lifehyText3 = (TextView) findViewById(R.id.lifehy_lifehyText3);
        lifehyText4 = (TextView) findViewById(R.id.lifehy_lifehyText4);
        lifehyText5 = (TextView) findViewById(R.id.lifehy_lifehyText5);
        lifehyText6 = (TextView) findViewById(R.id.lifehy_lifehyText6);
        lifehyText7 = (TextView) findViewById(R.id.lifehy_lifehyText7);
        lifehyText8 = (TextView) findViewById(R.id.lifehy_lifehyText8);
        lifehyText9 = (TextView) findViewById(R.id.lifehy_lifehyText9);


        // Only display settings are applied here; images are set later, in the ad callback.
        mAdView = (Banner) findViewById(R.id.ad_view);
        //设置banner样式
        mAdView.setBannerStyle(1);
        //设置banner动画效果
        mAdView.setBannerAnimation(Transformer.DepthPage);
        //设置轮播时间
        mAdView.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        mAdView.setIndicatorGravity(6);

        // The position indexes urlList and titleList, which line up with imgList.
        mAdView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                intent = new Intent(TheYellowPageActivity.this, ScollAdDetailsActivity.class);
                intent.putExtra("url", urlList.get(position));
                intent.putExtra("title", titleList.get(position));
                startActivity(intent);
            }
        });
        back.setOnClickListener(this);
        lifehyText1.setOnClickListener(this);
        lifehyText2.setOnClickListener(this);
        lifehyText3.setOnClickListener(this);
        lifehyText4.setOnClickListener(this);
        lifehyText5.setOnClickListener(this);
        lifehyText6.setOnClickListener(this);
        lifehyText7.setOnClickListener(this);
        lifehyText8.setOnClickListener(this);
        lifehyText9.setOnClickListener(this);
        tvCommunity.setOnClickListener(this);
        tvState.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_return:
                finish();
                break;
            case R.id.find_tv_state:
                // The drop-down's item clicks go to itemsOnClick; showAsDropDown anchors it under
                // the state label.
                popWindow = new PopWindowFromTop(this, itemsOnClick, 0);
                popWindow.showAsDropDown(tvState);
                break;

            case R.id.lifehy_lifehyText1:
                // TheYellowPageListActivity turns these numbers 1–9 into the page title it sends
                // to the server.
                type = 1;
                intent(type);
                break;

            case R.id.lifehy_lifehyText2:
                type = 2;
                intent(type);
                break;

            case R.id.lifehy_lifehyText3:
                type = 3;
                intent(type);
                break;

            case R.id.lifehy_lifehyText4:
                type = 4;
                intent(type);
                break;

            case R.id.lifehy_lifehyText5:
                type = 5;
                intent(type);
                break;

            case R.id.lifehy_lifehyText6:
                type = 6;
                intent(type);

                break;


            case R.id.lifehy_lifehyText7:
                type = 7;
                intent(type);
                break;

            case R.id.lifehy_lifehyText8:
                type = 8;
                intent(type);
                break;

            case R.id.lifehy_lifehyText9:
                type = 9;
                intent(type);
                break;
        }
    }

    /**
     * The local Intent shadows the field of the same name.
     */
    private void intent(int type) {
        Intent intent = new Intent(TheYellowPageActivity.this, TheYellowPageListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Wraps the chosen state in the XML request; the reply arrives in mHandler with what set to
     * 8801.
     */
    private void getUserStateInfo(String text) {
        String StrXml = "<Y_GetUserPosition_1_0><userstate>" + text + "</userstate></Y_GetUserPosition_1_0>";
        new RequestThread(8801, StrXml, mHandler).start();
    }
    /**
     * arg1 0 is a failure and 1 a success with the JSON reply in obj; messages with any other what
     * are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8801) {
                switch (msg.arg1) {
                    case 0: {
                        Util.dissProgressDialog();
                        // Falls back to "失败" when the reply carries no error text.
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(TheYellowPageActivity.this, "失败");
                        } else {
                            MethodUtils.myToast(TheYellowPageActivity.this, err);
                        }
                        break;
                    }
                    case 1: {
                        if (msg.obj != null) {
                            String ret = String.valueOf(msg.obj);
                            Gson gson = new Gson();
                            UserPositionBean userPositionBean = gson.fromJson(ret, UserPositionBean.class);

                            // For "在路上" the state label shows the stored UserInfo state, which
                            // this branch does not change.
                            if (userPositionBean.getUserstate().equals("在路上")) {
                                tvState.setText(UserInfo.getInstance().getUserstate());
                                tvCommunity.setText("在路上");
                            } else {
                                List<UserPositionBean.MyList> list = userPositionBean.getList();
                                // Each entry is handled in turn: a blank community opens
                                // AreaListActivity with the chosen userState, otherwise UserInfo
                                // is overwritten. With several entries, the last non-blank one is
                                // left in UserInfo, and every blank one starts its own activity.
                                for (UserPositionBean.MyList myList : list) {
                                    if (myList.getCommunity().equals("")) {
                                        Intent intent = new Intent(TheYellowPageActivity.this, AreaListActivity.class);
                                        intent.putExtra("userState", userState);
                                        TheYellowPageActivity.this.startActivity(intent);
                                    } else {
                                        // UserInfo is a shared singleton;
                                        // TheYellowPageListActivity, for one, reads the community
                                        // id stored here.
                                        UserInfo.getInstance().setUserstate(userPositionBean.getUserstate());
                                        UserInfo.getInstance().setLatitude(myList.getLatitude());
                                        UserInfo.getInstance().setLongitude(myList.getLongitude());
                                        UserInfo.getInstance().setAreaId(myList.getCityid());
                                        UserInfo.getInstance().setCommunity(myList.getCommunity());
                                        UserInfo.getInstance().setCommunityId(myList.getCommunityid());
                                        UserInfo.getInstance().setStore(myList.getStores());
                                        UserInfo.getInstance().setStoreId(myList.getStoresid());
                                        tvState.setText(UserInfo.getInstance().getUserstate());
                                        tvCommunity.setText(UserInfo.getInstance().getCommunity());
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
    };

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        // Each choice stores userState before sending the request, so mHandler can pass it on.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home:
                    userState = "家";
                    getUserStateInfo("家");
                    break;
                case R.id.company:
                    userState = "公司";
                    getUserStateInfo("公司");
                    break;
                case R.id.school:
                    userState = "学校";
                    getUserStateInfo("学校");
                    break;
                default:
                    break;
            }
            // Dismisses the drop-down on every click, including ids with no case.
            popWindow.dismiss();
        }
    };

}
