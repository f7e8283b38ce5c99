/*
 * Shows the user's current state and community, a rotating ad banner and a two-tab pager of list
 * pages, and lets the user change state or community. A fixed-place choice from the state popup
 * posts that state to a web service. The reply rewrites the shared UserInfo singleton and both
 * labels, or opens the area picker when an entry has no community. Choosing "在路上" starts a
 * one-shot location fix, and its listener stores the coordinates and posts that state. The banner
 * lists imgList, titleList and urlList are filled together, so one index ties an image to its
 * title and link.
 */
package com.torbemex.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torbemex.user.R;
import com.torbemex.user.activity.AreaListActivity;
import com.torbemex.user.activity.PostFunActivity;
import com.torbemex.user.activity.ScollAdDetailsActivity;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.bean.UserPositionBean;
import com.torbemex.user.http.AjaxCallBack;
import com.torbemex.user.http.HttpClientUtils;
import com.torbemex.user.http.WebServiceUtils;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.view.GlideImageLoader;
import com.torbemex.user.view.PopWindowFromTop;
import com.torbemex.user.view.ViewPagerIndictaor;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description :发现页
 */
public class FindFragmentNew extends BaseFragment{

    /**
     * These three bound views are also the click sources routed to onClick through the OnClick
     * annotation further down.
     */
    @BindView(R.id.find_tv_state)
    TextView findTvState;
    @BindView(R.id.find_tv_name)
    TextView findTvName;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    //广告
    @BindView(R.id.ad_view)
    Banner adView;
    //地址集合
    private List<String> imgList = new ArrayList<>();
    //标题集合
    private List<String> titleList = new ArrayList<>();
    //点击链接集合
    private List<String> urlList = new ArrayList<>();
    @BindView(R.id.vp_indectior)
    ViewPagerIndictaor vpIndectior;

    /**
     * mTitles gives the tab labels and mTitlePosition the argument for each page fragment; they
     * pair by index, so "本地新闻" goes with "1" and "趣闻分享" with "2".
     */
    private List<String> mTitles = Arrays.asList(new String[]{"本地新闻", "趣闻分享"});
    private List<String> mTitlePosition = Arrays.asList(new String[]{"1", "2"});
    /**
     * The adapter reads pages from this list by position, so the pager has exactly as many pages
     * as the list holds.
     */
    private List<InformaticaListFragment> myFragments = new ArrayList<>();
    private FragmentPagerAdapter mAdapter;
    private PopWindowFromTop popWindow;
    private LocationClient locationClient;
    /**
     * Shared by the banner click and onClick; each path builds a fresh Intent before starting it.
     */
    private Intent intent;
    /**
     * Refers to the same Banner as adView, looked up again by id in initView; onStart and onStop
     * drive autoplay through it.
     */
    private Banner mAdView;
    /**
     * Written when a place is picked in the popup, and re-read from UserInfo before the area
     * picker is opened.
     */
    private String userState;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_new, null);
        // Binding has to run before initView, because initView writes to the bound TextViews,
        // indicator and pager.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // When the stored state is "在路上" the name label repeats that text instead of a community
        // name; getUserstate is expected to be non-null here.
        if (UserInfo.getInstance().getUserstate().equals("在路上")) {
            findTvName.setText("在路上");
        } else {
            findTvName.setText(UserInfo.getInstance().getCommunity());
        }
        findTvState.setText(UserInfo.getInstance().getUserstate());
        mAdView = (Banner) view.findViewById(R.id.ad_view);
        mAdView.setBannerStyle(1);
        mAdView.setBannerAnimation(Transformer.DepthPage);
        //设置轮播时间
        mAdView.setDelayTime(3000);
        mAdView.setIndicatorGravity(6);
        //点击监听
        mAdView.setOnBannerListener(new OnBannerListener() {
            // The position indexes the three parallel banner lists, so the tapped image opens the
            // title and link stored at the same index.
            @Override
            public void OnBannerClick(int position) {
                //设置点击事件
                intent = new Intent(getActivity(), ScollAdDetailsActivity.class);
                //广告链接
                intent.putExtra("url", urlList.get(position));
                //广告标题
                intent.putExtra("title", titleList.get(position));
                startActivity(intent);
            }
        });
        // Fetches or reuses the banner data before the location client and pager are set up.
        getScrollAd();

        //定位服务对象
        locationClient = new LocationClient(getActivity());
        //设置定位属性
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开GPS
        option.setCoorType("bd09ll");//设置坐标类型为bd09ll
        option.setPriority(2); //设置定位优先级
        option.setScanSpan(0);//设置单次模式
        locationClient.setLocOption(option);
        //注册定位服务接口回调的方法
        locationClient.registerLocationListener(new BDLocationListener() {
            // Runs once per start() from the "在路上" popup choice: it saves the coordinates as
            // strings, posts that state to the server, and marks it locally.
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                //得到经度和纬度
                UserInfo.getInstance().setLatitude(bdLocation.getLatitude() + "");
                UserInfo.getInstance().setLongitude(bdLocation.getLongitude() + "");
                getUserStateInfo("在路上");
                UserInfo.getInstance().setUserstate("在路上");
                // With scan span 0 the client only makes a single fix; stopping it means the next
                // "在路上" choice must call start() again.
                locationClient.stop();
            }
        });

        // The fragment list is a field that outlives the view, so clearing it keeps the page count
        // at two when the view is built again.
        myFragments.clear();
        for (String title : mTitlePosition) {
            InformaticaListFragment fragment = InformaticaListFragment.newInStance(title);
            myFragments.add(fragment);
        }
        // The child fragment manager keeps the page fragments nested under this fragment rather
        // than under the activity.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return myFragments.get(position);
            }

            @Override
            public int getCount() {
                return myFragments.size();
            }
        };
        // Both tab titles fit on screen at once, and passing 0 to setViewPager selects the first
        // page.
        vpIndectior.setVisibleCount(2);
        vpIndectior.setTabItem(mTitles);
        viewpager.setAdapter(mAdapter);
        vpIndectior.setViewPager(viewpager, 0);
    }

    /**
     * 获取滚动广告
     */
    private void getScrollAd() {
        // The lists are fields, so once filled, a rebuilt view reuses them and makes no new
        // request.
        if (imgList.size() != 0) {
            mAdView.setVisibility(View.VISIBLE);
            mAdView.setImageLoader(new GlideImageLoader());
            mAdView.setImages(imgList);
            mAdView.start();
        } else {
            Map<String, String> map = new HashMap<String, String>();
            //广告类型
            map.put("AdTypeSysno", "ADTY21");
            //地区编号
            map.put("AreaSysno", "");
            //生效起始时间
            map.put("StartTime", MethodUtils.getCurrentTimeDay());
            //生效结束时间
            map.put("EndTime", MethodUtils.getCurrentTimeDay());
            // Asks only for the first page, with at most 25 ads.
            map.put("CurPage", "1");
            map.put("AllShowCount", "25");
            HttpClientUtils.getAdForUser(map, new AjaxCallBack() {
                @Override
                public void onSuccess(String message) {
                    try {
                        JSONObject object = new JSONObject(String.valueOf(message));
                        // An AllCount of "0" hides the banner; any other value reads the ads from
                        // ItemLst.
                        if ("0".equals(object.optString("AllCount"))) {
                            mAdView.setVisibility(View.GONE);
                        } else {
                            JSONArray array = object.optJSONArray("ItemLst");
                            mAdView.setVisibility(View.VISIBLE);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject Item = array.optJSONObject(i).optJSONObject("Item");
                                //截取标题和图片地址
                                String content = MethodUtils.baseToStr(Item.optString("Content"));
                                // Content holds the title, then "<br>", then the image address;
                                // "Title<br>img.png<br>" gives indexOf 5, the substring from 9 is
                                // "img.png<br>", and stripping "<br>" leaves "img.png".
                                imgList.add(content.substring(content.indexOf("<br>") + 4, content.length()).replaceAll("<br>", ""));
                                // The title is everything before the first "<br>", so
                                // "Title<br>img.png<br>" yields "Title".
                                titleList.add(content.substring(0, content.indexOf("<br>")));
                                //广告链接
                                urlList.add(MethodUtils.baseToStr(Item.optString("AdLinkContent")));
                            }
                            // The loader and images are set only after every item is appended, so
                            // the banner starts with the full list.
                            mAdView.setImageLoader(new GlideImageLoader());
                            mAdView.setImages(imgList);
                            mAdView.start();
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged; the banner keeps whatever state it
                        // had.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String message) {
                    // A failed ad request only shows a toast, and the empty lists make the next
                    // call retry.
                    MethodUtils.myToast(getActivity(), "请检查网络情况");
                }
            });
        }
    }


    /**
     * @param state 用户的状态
     */
    private void getUserStateInfo(final String state) {
        // The state string is placed inside the userstate element of the request XML.
        String StrXml = "<Y_GetUserPosition_1_0><userstate>" + state + "</userstate></Y_GetUserPosition_1_0>";
        // LinkedHashMap keeps userid ahead of request when the parameters are iterated.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("userid", UserInfo.getInstance().getId());
        params.put("request", StrXml);
        // Calls the XmlSubmit operation at the web service address stored in UserInfo; the result
        // arrives through callBack.
        WebServiceUtils.callWebService(UserInfo.getInstance().getWebfUrl(), "XmlSubmit",
                params, new WebServiceUtils.WebServiceCallBack() {
                    @Override
                    public void callBack(String result) {
                        //请求成功
                        if (!result.equals("")) {
                            // An empty result counts as failure and only shows a toast; any other
                            // result is parsed as a UserPositionBean.
                            Gson gson = new Gson();
                            UserPositionBean userPositionBean = gson.fromJson(result, UserPositionBean.class);
                            //判断用户是否在路上
                            if (userPositionBean.getUserstate().equals("在路上")) {
                                //用户的状态
                                findTvState.setText(UserInfo.getInstance().getUserstate());
                                findTvName.setText("在路上");
                                // Only the state is copied here; the coordinates set by the
                                // location listener stay as they are.
                                UserInfo.getInstance().setUserstate(userPositionBean.getUserstate());
                            } else {
                                // Each entry is handled in turn: one with an empty community opens
                                // the area picker with the requested state, and any other copies
                                // its place into UserInfo; with several filled entries, the last
                                // one decides what the labels show.
                                List<UserPositionBean.MyList> list = userPositionBean.getList();
                                for (UserPositionBean.MyList myList : list) {
                                    //如果用户信息没有住址
                                    if (myList.getCommunity().equals("")) {
                                        // a user who left before this reply has no screen to pick from
                                        if (getActivity() == null)
                                            continue;
                                        //选择地区
                                        Intent intent = new Intent(getActivity(), AreaListActivity.class);
                                        //用户的状态
                                        intent.putExtra("userState", state);
                                        // Opens the area picker so the user can choose a community
                                        // for this state.
                                        startActivity(intent);
                                    } else {
                                        //用户纬度
                                        UserInfo.getInstance().setLatitude(myList.getLatitude());
                                        //用户经度
                                        UserInfo.getInstance().setLongitude(myList.getLongitude());
                                        //区域编码
                                        UserInfo.getInstance().setAreaId(myList.getCityid());
                                        //小区名称
                                        UserInfo.getInstance().setCommunity(myList.getCommunity());
                                        //小区编码
                                        UserInfo.getInstance().setCommunityId(myList.getCommunityid());
                                        //单位名称
                                        UserInfo.getInstance().setStore(myList.getStores());
                                        //单位编码
                                        UserInfo.getInstance().setStoreId(myList.getStoresid());
                                        //用户状态
                                        UserInfo.getInstance().setUserstate(userPositionBean.getUserstate());
                                        //显示用户状态和位置
                                        findTvState.setText(UserInfo.getInstance().getUserstate());
                                        // The labels are refreshed from UserInfo after it has been
                                        // updated, so they show the values just copied.
                                        findTvName.setText(UserInfo.getInstance().getCommunity());
                                    }
                                }
                            }
                            Log.i("ggg", result);
                        } else {
                            // Shown when the web service returns an empty string.
                            Toast.makeText(getActivity(), "获取WebService数据错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @OnClick({R.id.find_tv_state, R.id.find_tv_name, R.id.iv_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.find_tv_state:
                //选择用户状态
                popWindow = new PopWindowFromTop(getActivity(), itemsOnClick, 0);
                // The state popup is centred on screen, with findTvState serving only as the
                // anchor for its window.
                popWindow.showAtLocation(findTvState, Gravity.CENTER, 0, 0);
                break;
            case R.id.find_tv_name:
                //选择小区名称
                userState = UserInfo.getInstance().getUserstate();
                intent = new Intent(getActivity(), AreaListActivity.class);
                intent.putExtra("userState", userState);
                intent.putExtra("MainActivity", true);
                startActivity(intent);
                break;
            //找乐子页面
            case R.id.iv_send:
                // Opens the screen for posting a fun item.
                MethodUtils.startActivity(getActivity(), PostFunActivity.class);
                break;
        }
    }

    /**
     * 用户状态的点击事件
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each fixed place records userState and posts it at once; "在路上" posts nothing here
            // and waits for the location listener instead.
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
                case R.id.ontheway:
                    //判断定位客户端是否为空
                    if (locationClient == null) {
                        MethodUtils.myToast(getActivity(), "定位失败，请开启gps后重试");
                        return;
                    }
                    //开启客户端
                    locationClient.start();
                    break;
            }
            // Closes the popup after any choice other than a failed "在路上" start.
            popWindow.dismiss();
        }
    };

    @Override
    public void onStart() {
        // Autoplay follows onStart and onStop, so the banner only advances while the fragment is
        // started.
        super.onStart();
        //开始轮播
        mAdView.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mAdView.stopAutoPlay();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This hint can arrive before the view exists; the findTvState check skips the request
        // until the views are bound, and when the page becomes visible it re-posts the current
        // state to refresh the labels.
        super.setUserVisibleHint(isVisibleToUser);
        //判断状态
        if (isVisibleToUser && findTvState != null) {
            //刷新用户的状态
            getUserStateInfo(UserInfo.getInstance().getUserstate());
        }
    }
}
