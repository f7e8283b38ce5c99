/*
 * Runs the discovery screen: an ad banner, shortcuts to news, group-buy, points and red-packet
 * pages, and a label pair showing the user's state and community. initView reads UserInfo for the
 * labels, loads banner ads from the network or from lists kept from an earlier view, and starts a
 * location client whose listener keeps the latest coordinates in fields. Choosing a state in the
 * top popup sends a request with code 8801, and each resume sends one with code 8805. Both replies
 * go to the same mHandler, which tells them apart by msg.what and then updates UserInfo, the
 * labels or the two "new" badge images.
 */
package com.torbemex.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torbemex.user.R;
import com.torbemex.user.activity.AreaListActivity;
import com.torbemex.user.activity.GrabActivity;
import com.torbemex.user.activity.GroupBuyActivity;
import com.torbemex.user.activity.IntegralAvtivityActivity;
import com.torbemex.user.activity.NewsListActivity;
import com.torbemex.user.activity.ScollAdDetailsActivity;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.bean.UserPositionBean;
import com.torbemex.user.http.AjaxCallBack;
import com.torbemex.user.http.HttpClientUtils;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.view.GlideImageLoader;
import com.torbemex.user.view.PopWindowFromTop;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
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

/**
 * @Description: 发现
 */

public class FindFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout rlJifen;// 集分宝活动
    private RelativeLayout rlXinwen;// 新闻
    private RelativeLayout rlTuangou;// 团购
    private RelativeLayout rlQuwen;// 趣闻
    private RelativeLayout rlGrab;// 抢红包
    private Banner mAdView;// 滚动广告
    TextView tvState;
    TextView tvName;
    LinearLayout ll_yuyue;

    private PopWindowFromTop popWindow;

    /**
     * These three lists are parallel: ad i fills index i of each one in the same loop pass, so a
     * banner position indexes all three.
     */
    private List<String> imgList = new ArrayList<String>();
    private List<String> titleList = new ArrayList<String>();
    private List<String> urlList = new ArrayList<String>();
    private LayoutInflater inflater;
    /**
     * Set only by the location listener, so both fields stay null until the first fix arrives.
     */
    private String longtitude;
    private String latitude;
    private LocationClient locationClient;
    private String userState;
    /**
     * Used only by the banner click; onClick uses its own local Intent.
     */
    private Intent intent;
    private ImageView isnewfun;
    private ImageView isnewnews;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, null);
        this.inflater = inflater;
        initView(view);
        return view;
    }

    /*
     * 初始化控件
     */
    private void initView(View view) {
        rlJifen = (RelativeLayout) view.findViewById(R.id.rl_jifen);
        rlQuwen = (RelativeLayout) view.findViewById(R.id.rl_quwen);
        rlXinwen = (RelativeLayout) view.findViewById(R.id.rl_xinwen);
        rlTuangou = (RelativeLayout) view.findViewById(R.id.rl_tuangou);
        rlGrab = (RelativeLayout) view.findViewById(R.id.rl_grab);
        tvState = (TextView) view.findViewById(R.id.find_tv_state);
        tvName = (TextView) view.findViewById(R.id.find_tv_name);
        isnewfun = (ImageView) view.findViewById(R.id.isnewfun);
        isnewnews = (ImageView) view.findViewById(R.id.isnewnews);

        // In the "在路上" state the name label repeats the state instead of showing a community name.
        if (UserInfo.getInstance().getUserstate().equals("在路上")) {
            tvName.setText("在路上");
        } else {
            tvName.setText(UserInfo.getInstance().getCommunity());
        }
        tvState.setText(UserInfo.getInstance().getUserstate());
        mAdView = (Banner) view.findViewById(R.id.ad_view);
        mAdView.setBannerStyle(1);
        mAdView.setBannerAnimation(Transformer.DepthPage);// 设置切换动画
        mAdView.setDelayTime(3000);// 自动轮播间隔时间
        mAdView.setIndicatorGravity(6);

        mAdView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                intent = new Intent(getActivity(), ScollAdDetailsActivity.class);
                // The clicked position indexes urlList and titleList, which are filled alongside
                // imgList, so the link and title belong to the clicked image.
                intent.putExtra("url", urlList.get(position));
                intent.putExtra("title", titleList.get(position));
                startActivity(intent);
            }

        });
        getScrollAd();

        locationClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        // GPS is enabled, coordinates come in bd09ll form, and the client scans every 5000 ms.
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setPriority(2);
        option.setScanSpan(5000);
        locationClient.start();

        locationClient.setLocOption(option);

        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Null fixes are ignored, so the fields keep the last known coordinates.
                if (location != null) {
                    latitude = location.getLatitude() + "";
                    longtitude = location.getLongitude() + "";
                }
            }
        });
        setListener();
    }

    /*
     * 设置监听器
     */
    private void setListener() {
        tvName.setOnClickListener(this);
        tvState.setOnClickListener(this);
        rlXinwen.setOnClickListener(this);
        rlQuwen.setOnClickListener(this);
        rlTuangou.setOnClickListener(this);
        rlGrab.setOnClickListener(this);
        rlJifen.setOnClickListener(this);
    }

    /**
     * 获取滚动广告
     */
    private void getScrollAd() {
        // The lists are instance fields and outlive the view, so when the view is rebuilt in the
        // same fragment the stored ads are shown again without a new request.
        if (imgList.size() != 0) {
            mAdView.setVisibility(View.VISIBLE);
            mAdView.setImageLoader(new GlideImageLoader());
            mAdView.setImages(imgList);
            mAdView.start();
        } else {
            Map<String, String> map = new HashMap<String, String>();
            // Requests one page of up to 25 ads of the given type, with no area and with both the
            // start and end date set to today's date from MethodUtils.
            map.put("AdTypeSysno", "ADTY21");
            map.put("AreaSysno", "");
            map.put("StartTime", MethodUtils.getCurrentTimeDay());
            map.put("EndTime", MethodUtils.getCurrentTimeDay());
            map.put("CurPage", "1");
            map.put("AllShowCount", "25");
            HttpClientUtils.getAdForUser(map, new AjaxCallBack() {

                @Override
                public void onSuccess(String t) {
                    try {
                        JSONObject json = new JSONObject(String.valueOf(t));
                        // Only the exact text "0" hides the banner; any other value, including a
                        // missing key (optString gives ""), goes on to parse ItemLst.
                        if ("0".equals(json.optString("AllCount"))) {
                            mAdView.setVisibility(View.GONE);
                        } else {
                            JSONArray itemLst = json.optJSONArray("ItemLst");
                            mAdView.setVisibility(View.VISIBLE);
                            for (int i = 0; i < itemLst.length(); i++) {
                                JSONObject item = itemLst.optJSONObject(i).optJSONObject("Item");
                                // The decoded content is split at its first "<br>": the text
                                // before it becomes the title and the text after it, with any
                                // further "<br>" removed, becomes the image URL. For
                                // "Sale<br>img.jpg<br>", indexOf gives 4, so the title is "Sale"
                                // and substring(8) gives "img.jpg<br>", which becomes "img.jpg".
                                String content = MethodUtils.baseToStr(item.optString("Content"));
                                imgList.add(content.substring(content.indexOf("<br>") + 4, content.length())
                                        .replaceAll("<br>", ""));
                                titleList.add(content.substring(0, content.indexOf("<br>")));
                                urlList.add(MethodUtils.baseToStr(item.optString("AdLinkContent")));
                            }
                            mAdView.setImageLoader(new GlideImageLoader());
                            mAdView.setImages(imgList);
                            mAdView.start();
                        }
                    } catch (JSONException e) {
                        // A parse error is only printed, so the banner keeps whatever visibility
                        // and images it had before.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String t) {
                    MethodUtils.myToast(getActivity(), "请检查网络情况");
                }


            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the badges are refreshed each time the screen comes back into
        // view.
        isHaveNew();
        MobclickAgent.onPageStart("FindFragment"); // 手动统计页面("FindFragment"为页面名称，可自定义)
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // The location client is made with each view, so it stops with it.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        locationClient.stop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner rotation follows the fragment's visibility: it starts in onStart and stops in
        // onStop.
        mAdView.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mAdView.stopAutoPlay();
    }

    @Override
    public void onClick(View v) {
        // The red-packet and group-buy cases reuse this Intent through setClass, while the other
        // cases replace it with a new Intent.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.find_tv_state:// 选择在路上 家 学校 公司
                // The popup is kept in a field so itemsOnClick can dismiss it after a choice.
                popWindow = new PopWindowFromTop(getActivity(), itemsOnClick, 0);
                popWindow.showAsDropDown(tvState);
                break;
            case R.id.find_tv_name:
                userState = UserInfo.getInstance().getUserstate();
                intent = new Intent(getActivity(), AreaListActivity.class);
                intent.putExtra("userState", userState);
                // Sends the current state together with a MainActivity flag set to true.
                intent.putExtra("MainActivity", true);
                startActivity(intent);
                break;
            case R.id.rl_xinwen:// 新闻
                intent = new Intent(getActivity(), NewsListActivity.class);
                // The news and fun-news entries open the same activity and differ only in the
                // newsType extra, "1" or "2".
                intent.putExtra("newsType", "1");
                intent.putExtra("isMy", "0");
                startActivity(intent);
                break;
            case R.id.rl_quwen:// 趣闻
                intent = new Intent(getActivity(), NewsListActivity.class);
                intent.putExtra("newsType", "2");
                intent.putExtra("isMy", "0");
                startActivity(intent);
                break;
            case R.id.rl_jifen:// 集分宝活动
                intent = new Intent(getActivity(), IntegralAvtivityActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_grab:// 抢红包
                intent.setClass(getActivity(), GrabActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_tuangou:// 团购
                intent.setClass(getActivity(), GroupBuyActivity.class);
                startActivity(intent);
                break;
            default:
                break;

        }

    }

    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // The three fixed states store the chosen text in the userState field, which the 8801
        // reply handler later reads, and then send the position request.
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.home:// 家
                    userState = "家";
                    getUserStateInfo("家");
                    break;
                case R.id.company:// 公司
                    userState = "公司";
                    getUserStateInfo("公司");
                    break;
                case R.id.school:// 学校
                    userState = "学校";
                    getUserStateInfo("学校");
                    break;
                case R.id.ontheway:// 在路上
                    // This return skips the dismiss at the end, so the popup stays open after the
                    // toast.
                    if (locationClient == null) {
                        MethodUtils.myToast(getActivity(), "定位失败，请开启gps后重试");
                        return;
                    }
                    // The coordinates copied into UserInfo are the ones already held, which are
                    // null before the first fix; requestLocation only triggers a new fix, and that
                    // fix reaches the fields later through the listener.
                    if (locationClient.isStarted()) {
                        MethodUtils.myLog("是开启状态");
                        MethodUtils.myLog("开启" + latitude);
                        UserInfo.getInstance().setLatitude(latitude);
                        UserInfo.getInstance().setLongitude(longtitude);
                        locationClient.requestLocation();
                    }
                    getUserStateInfo("在路上");
                    MethodUtils.myLog("经纬度" + latitude + "==" + longtitude);
                    // The state in UserInfo is set right away, before the server has replied.
                    UserInfo.getInstance().setUserstate("在路上");
                    break;
                default:
                    break;
            }
            // Reached by every path except the early return, so any other click, including one the
            // switch does not handle, closes the popup.
            popWindow.dismiss();
        }

    };

    /*
     * 获取用户位置信息
     */
    private void getUserStateInfo(String userState) {
        // The state text goes unchanged between the userstate tags.
        String StrXml = "<Y_GetUserPosition_1_0><userstate>" + userState + "</userstate></Y_GetUserPosition_1_0>";
        new RequestThread(8801, StrXml, mHandler).start();

    }

    /**
     * 判断是否添加有新活动及新闻
     */
    private void isHaveNew() {
        String StrXml = "<Y_ISHaveNew_1_0></Y_ISHaveNew_1_0>";
        // Uses code 8805, which sends its reply to the second branch of mHandler.
        new RequestThread(8805, StrXml, mHandler).start();
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 8801) {
                String ret;
                switch (msg.arg1) {
                    case 0:// 失败
                        String err = MethodUtils.getErrText(msg.obj);
                        // An empty error text falls back to a generic failure toast; otherwise the
                        // server's text is shown.
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(getActivity(), "失败");
                        } else {
                            MethodUtils.myToast(getActivity(), err);
                        }
                        break;
                    case 1:
                        if (msg.obj != null) {
                            ret = String.valueOf(msg.obj);
                            Gson gson = new Gson();
                            UserPositionBean fromJson = gson.fromJson(ret, UserPositionBean.class);
                            // If the server reports "在路上", the labels show that state, and the
                            // method returns before the list loop, so the stored community and
                            // store fields in UserInfo stay as they were.
                            if (fromJson.getUserstate().equals("在路上")) {
                                tvState.setText(UserInfo.getInstance().getUserstate());
                                tvName.setText("在路上");
                                UserInfo.getInstance().setUserstate(fromJson.getUserstate());
                                return;
                            }
                            List<UserPositionBean.MyList> list = fromJson.getList();
                            // Each entry is handled on its own: an empty community opens the area
                            // list once for each such entry, and a filled one overwrites the
                            // location, community and store in UserInfo, so the last filled entry
                            // wins.
                            for (UserPositionBean.MyList bean : list) {
                                if (bean.getCommunity().equals("")) {
                                    Intent intent = new Intent(getActivity(), AreaListActivity.class);
                                    // userState here is the field set by the popup listener, not a
                                    // value from the reply.
                                    intent.putExtra("userState", userState);
                                    startActivity(intent);
                                } else {
                                    UserInfo.getInstance().setLatitude(bean.getLatitude());
                                    UserInfo.getInstance().setLongitude(bean.getLongitude());
                                    UserInfo.getInstance().setAreaId(bean.getCityid());
                                    UserInfo.getInstance().setCommunity(bean.getCommunity());
                                    UserInfo.getInstance().setCommunityId(bean.getCommunityid());
                                    UserInfo.getInstance().setStore(bean.getStores());
                                    UserInfo.getInstance().setStoreId(bean.getStoresid());
                                    UserInfo.getInstance().setUserstate(fromJson.getUserstate());
                                    tvState.setText(UserInfo.getInstance().getUserstate());
                                    tvName.setText(UserInfo.getInstance().getCommunity());
                                }
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
            if (msg.what == 8805) {
                String ret;
                switch (msg.arg1) {
                    case 0:// 失败
                        // Any dialog opened through MethodUtils is closed first; the network toast
                        // appears only when no error text is given, and a non-empty error text is
                        // not shown.
                        MethodUtils.DismissDialog();
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(getActivity(), "请检查您的网络环境...");
                        }
                        break;
                    case 1:
                        if (msg.obj != null) {
                            ret = String.valueOf(msg.obj);
                            try {
                                JSONObject obj = new JSONObject(ret);
                                // Only "1" shows a badge; any other value, or a missing key, hides
                                // it, and a parse exception leaves both badges unchanged.
                                if (obj.optString("isnewfun").equals("1")) {
                                    isnewfun.setVisibility(View.VISIBLE);
                                } else {
                                    isnewfun.setVisibility(View.GONE);
                                }
                                if (obj.optString("isnewnews").equals("1")) {
                                    isnewnews.setVisibility(View.VISIBLE);
                                } else {
                                    isnewnews.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {

                            }
                            break;
                        }
                    default:
                        break;
                }
            }
        }
    };
}
