/*
 * Builds a home tab with a header of scan, points and community controls, a sign-in points card, a
 * horizontal row of speed-buy items, a grid of function shortcuts and a paged store list with
 * three filters. Data arrives by two routes: HttpClientUtils callbacks fill the store, points,
 * function and speed-buy views, and RequestThread jobs report back to mHandler as messages keyed
 * by a what code. The UserInfo singleton is the shared state: position replies and the location
 * listener write the community, coordinates and user state into it, and each store request reads
 * them back. initView must run before any request starts, because the callbacks write straight
 * into the views and lists it creates. Scrolling drives paging by raising pageSize and appending
 * the next page.
 */
package com.torbemex.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torbemex.user.R;
import com.torbemex.user.activity.AreaListActivity;
import com.torbemex.user.activity.FunctionCataActivity;
import com.torbemex.user.activity.GrabActivity;
import com.torbemex.user.activity.GroupBuyActivity;
import com.torbemex.user.activity.IntegralAvtivityActivity;
import com.torbemex.user.activity.MineIntegralManageActivity;
import com.torbemex.user.activity.MyCVSActivity;
import com.torbemex.user.activity.QRCodeActivity;
import com.torbemex.user.activity.StoreListActivity;
import com.torbemex.user.adapter.FragmentLifeCataAdapter;
import com.torbemex.user.adapter.FragmentLifeStoreAdapter;
import com.torbemex.user.bean.CataBean;
import com.torbemex.user.bean.KuaiQiangBean;
import com.torbemex.user.bean.SearchInfo;
import com.torbemex.user.bean.StoreBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.bean.UserPositionBean;
import com.torbemex.user.commons.ContantsCata;
import com.torbemex.user.http.AjaxCallBack;
import com.torbemex.user.http.HttpClientUtils;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.Util;
import com.torbemex.user.view.GridViewForScrollView;
import com.torbemex.user.view.ListViewForScrollView;
import com.torbemex.user.view.PopWindowFromTop;
import com.torbemex.user.view.PopWindowStoreCata;
import com.torbemex.user.view.ScrollViewBottom;
import com.torbemex.user.view.ScrollViewListener;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for each header, card and filter view registered in initView, and
 * as the scroll listener of the outer ScrollViewBottom, which shows the floating filter bar and
 * loads more store pages.
 */
public class LifeFragment extends Fragment implements View.OnClickListener, ScrollViewListener {

    /**
     * lnTab is a floating filter bar. It is made visible only once the scroll offset reaches
     * lnTab1's top inside the scrolled content, so the filters seem to stick to the top.
     */
    @BindView(R.id.ln_tab)
    LinearLayout lnTab;
    @BindView(R.id.ln_tab1)
    LinearLayout lnTab1;

    /**
     * ********************************  topView  ************************************
     */
    private View vTitle;
    /**
     * Its global layout callback is the point at which the header height is read, once, after the
     * first layout pass.
     */
    private View vMainFunction;
    private ImageView ivScanCode, ivScanCodeCopy;
    private TextView tvCommunity, tvCommunityCopy;
    private TextView tvState;
    private View vScanCode, vEarnPoints, vReward, vMap;
    private ImageView ivEarnPointsCopy, ivRewardCopy, ivMapCopy;
    /**
     * A second header that is shown whenever the page is scrolled away from the top. Its scan,
     * earn, reward, map and community views repeat the actions of the main header.
     */
    private View vTitleCopy;
    /**
     * ********************************************************************************
     */

    //我的积分
    private View vPoints;
    private TextView tvPointsBalance;
    private TextView tvPointsTips;
    /**
     * Static so it can be reached without a reference to this fragment. initView reassigns it, so
     * it refers to the image of the most recently created view.
     */
    public static ImageView ivSignIn;
    /**
     * Decides what a tap on the points card does: open points management when true, or send a
     * sign-in request when false. Replies 8803 and 8804 set it.
     */
    public static boolean isSignIn = false;//true 已签到，false 未签到

    private RecyclerView recyclerView;
    /**
     * Adapter over quickList, built in getKuaiQiang. It keeps that list object, so the list is
     * appended to in place and then notified.
     */
    private CommonAdapter quickAdapter;
    private List<KuaiQiangBean.ItemLstBean> quickList;

    private View vSpecial2;
    private TextView tvSpecial2Name, tvSpecial2ProName;
    private ImageView ivSpecial2;

    private View vSpecial3;
    private TextView tvSpecial3Name, tvSpecial3ProName;
    private ImageView ivSpecial3;

    private GridViewForScrollView gridViewForCata;

    private ScrollViewBottom scrollView;
    private View scrollViewContent;

    private ImageView ivBackToTop;

    //商店
    private ListViewForScrollView listViewStore;

    /**
     * There are two parallel sets of filter buttons and labels, 1/2/3 and 11/22/33. Both sets
     * write the same filter1Name to filter3Name, but each popup only relabels the set that was
     * tapped.
     */
    private View vFilter1, vFilter2, vFilter3;
    private View vFilter11, vFilter22, vFilter33;
    private TextView tvFilter1Text, tvFilter11Text;
    private TextView tvFilter2Text, tvFilter22Text;
    private TextView tvFilter3Text, tvFilter33Text;

    /**
     * Stores accumulated across pages. The list is cleared whenever a filter changes or a position
     * reply arrives, and page 1 is fetched again afterwards.
     */
    private List<StoreBean> beanListStore;
    /**
     * Scratch reference reused for each store parsed in getStore. Each loop pass assigns a fresh
     * StoreBean, so entries already added are not overwritten.
     */
    private StoreBean beanStore;
    private FragmentLifeCataAdapter adapterForCata;
    private FragmentLifeStoreAdapter adapterStore;

    /**
     * The full function list plus a trailing "ALL" entry. The copy holds the first seven entries
     * plus its own "ALL" entry when the full list has eight or more entries, and is null
     * otherwise. Grid clicks index into the copy whenever it is non-null.
     */
    private List<CataBean> beanListForCata;
    private List<CataBean> beanListForCataCopy;
    private CataBean beanForCata;

    /**
     * beanListForFilter1 stays null until getStoreCata succeeds. The other two lists are fixed and
     * are built in getFilterData.
     */
    private List<CataBean> beanListForFilter1, beanListForFilter2, beanListForFilter3;
    private CataBean beanCata;
    private PopWindowStoreCata popWindowForCate;

    /**
     * The defaults match list entries built in this class. "" is the id of the leading "全部类型"
     * entry of filter 1, "1" is the first entry of filter 2, and "FLT5" is the third entry of
     * filter 3.
     */
    private String filter1Name = "";
    private String filter2Name = "1";
    private String filter3Name = "FLT5";

    /**
     * Despite its name, this is the page number sent as "PageSize". It starts at 1, rises by one
     * at each bottom hit, drops back after an empty page, and returns to 1 on any reset.
     */
    private int pageSize = 1;//列表分页

    /**
     * Set from vTitle's measured height, not vMainFunction's, when the first layout pass
     * completes.
     */
    private int vMainFunctionHeight;

    private PopWindowFromTop popWindow;
    /**
     * Records the state chosen in the state popup, or the state current when the community picker
     * was opened.
     */
    private String userState;

    /**
     * Built in initBaiDuLocation but started only from the "ontheway" popup item.
     */
    private LocationClient locationClient;

    /**
     * The order of steps matters. Views and adapters must exist before any request callback writes
     * into them, so initView comes first, and the first store page is then requested with the
     * default filters and pageSize 1.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_life, null);
        // Binding comes before initView so that lnTab and lnTab1 are set by the time
        // onScrollChanged can fire.
        ButterKnife.bind(this, view);
        initView(view);
        initBaiDuLocation();
        getUserSignInInfo();
        getFilterData();
        getStore(UserInfo.getInstance().getCommunityId(), filter1Name, filter2Name, filter3Name);
        setGridViewForCataItemClick();

        // The nested list, grid and recycler view are kept unfocusable so they do not take focus
        // as their data loads. A focused child would pull the outer scroll view to its position.
        listViewStore.setFocusable(false);
        gridViewForCata.setFocusable(false);
        recyclerView.setFocusable(false);

        return view;
    }

    /**
     * Runs three independent checks on each scroll change: show the floating filter bar, load the
     * next page at the bottom, and toggle the copy header and the back-to-top button.
     */
    @Override
    public void onScrollChanged(ScrollViewBottom scrollView, int x, int y, int oldx, int oldy) {//y 为 scrollView已经滚动的距离
        // For example, with lnTab1 600 px down the content, the floating bar appears at a scroll
        // offset of 600 and hides again at 599.
        if (y >= lnTab1.getY()) {
            lnTab.setVisibility(View.VISIBLE);
        } else {
            lnTab.setVisibility(View.GONE);
        }

        // The bottom is detected by exact equality. With content 3000 px tall and a viewport of
        // 1200 px, only a scroll offset of 1800 matches. The list is not cleared here, so the new
        // page is appended after the existing rows.
        if (scrollView.getScrollY() == (scrollViewContent.getHeight() - scrollView.getHeight())) {
            pageSize++;
            getStore(UserInfo.getInstance().getCommunityId(), filter1Name, filter2Name, filter3Name);
        }

        // At the very top the duplicate header and the back-to-top button are hidden. Any positive
        // offset shows both.
        if (y <= 0) {
            vTitleCopy.setVisibility(View.GONE);
            ivBackToTop.setVisibility(View.GONE);
        } else {
            vTitleCopy.setVisibility(View.VISIBLE);
            ivBackToTop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up all views, registers this fragment as their listener, attaches the store adapter
     * and the scroll listener, then starts the speed-buy load.
     */
    private void initView(View view) {

        vTitle = view.findViewById(R.id.fragment_life_title);
        vTitleCopy = view.findViewById(R.id.fragment_life_title_copy);
        vMainFunction = view.findViewById(R.id.fragment_life_main_function);
        ivScanCode = (ImageView) view.findViewById(R.id.fragment_life_title_scan);
        tvCommunity = (TextView) view.findViewById(R.id.fragment_life_title_community);
        tvCommunityCopy = (TextView) view.findViewById(R.id.fragment_life_title_copy_community);
        tvState = (TextView) view.findViewById(R.id.fragment_life_title_state);
        vScanCode = view.findViewById(R.id.fragment_life_scan);
        vEarnPoints = view.findViewById(R.id.fragment_life_earn_points);
        vReward = view.findViewById(R.id.fragment_life_reward);
        vMap = view.findViewById(R.id.fragment_life_location);
        ivScanCodeCopy = (ImageView) view.findViewById(R.id.fragment_life_title_copy_scan);
        ivEarnPointsCopy = (ImageView) view.findViewById(R.id.fragment_life_title_copy_earn);
        ivRewardCopy = (ImageView) view.findViewById(R.id.fragment_life_title_copy_reward);
        ivMapCopy = (ImageView) view.findViewById(R.id.fragment_life_title_copy_dis);

        vPoints = view.findViewById(R.id.fragment_life_mine_points_content);
        tvPointsBalance = (TextView) view.findViewById(R.id.fragment_life_mine_points);
        tvPointsTips = (TextView) view.findViewById(R.id.fragment_life_mine_points_desc);
        ivSignIn = (ImageView) view.findViewById(R.id.fragment_life_mine_points_signin);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_qiang);

        vSpecial2 = view.findViewById(R.id.fragment_life_special_2);
        tvSpecial2Name = (TextView) view.findViewById(R.id.fragment_life_special_2_tv_1);
        tvSpecial2ProName = (TextView) view.findViewById(R.id.fragment_life_special_2_tv_2);
        ivSpecial2 = (ImageView) view.findViewById(R.id.fragment_life_special_2_iv);

        vSpecial3 = view.findViewById(R.id.fragment_life_special_3);
        tvSpecial3Name = (TextView) view.findViewById(R.id.fragment_life_special_3_tv_1);
        tvSpecial3ProName = (TextView) view.findViewById(R.id.fragment_life_special_3_tv_2);
        ivSpecial3 = (ImageView) view.findViewById(R.id.fragment_life_special_3_iv);

        gridViewForCata = (GridViewForScrollView) view.findViewById(R.id.fragment_life_cata_gridview);

        scrollView = (ScrollViewBottom) view.findViewById(R.id.fragment_life_scrollview);
        scrollViewContent = view.findViewById(R.id.fragment_life_scrollview_content);
        ivBackToTop = (ImageView) view.findViewById(R.id.fragment_life_back_to_top);

        listViewStore = (ListViewForScrollView) view.findViewById(R.id.fragment_listview_1);
        vFilter1 = view.findViewById(R.id.activity_store_list_filter_1);
        vFilter2 = view.findViewById(R.id.activity_store_list_filter_2);
        vFilter3 = view.findViewById(R.id.activity_store_list_filter_3);
        tvFilter1Text = (TextView) view.findViewById(R.id.activity_store_list_filter_1_text);
        tvFilter2Text = (TextView) view.findViewById(R.id.activity_store_list_filter_2_text);
        tvFilter3Text = (TextView) view.findViewById(R.id.activity_store_list_filter_3_text);
        vFilter1.setOnClickListener(this);
        vFilter2.setOnClickListener(this);
        vFilter3.setOnClickListener(this);

        vFilter11 = view.findViewById(R.id.activity_store_list_filter_11);
        vFilter22 = view.findViewById(R.id.activity_store_list_filter_22);
        vFilter33 = view.findViewById(R.id.activity_store_list_filter_33);
        tvFilter11Text = (TextView) view.findViewById(R.id.activity_store_list_filter_11_text);
        tvFilter22Text = (TextView) view.findViewById(R.id.activity_store_list_filter_22_text);
        tvFilter33Text = (TextView) view.findViewById(R.id.activity_store_list_filter_33_text);
        vFilter11.setOnClickListener(this);
        vFilter22.setOnClickListener(this);
        vFilter33.setOnClickListener(this);

        gridViewForCata.setFocusable(false);
        listViewStore.setFocusable(false);
        beanListStore = new ArrayList<>();
        // The adapter holds beanListStore itself. getStore only adds to that list and notifies, so
        // replacing the field with a new list would leave the adapter showing the old one.
        adapterStore = new FragmentLifeStoreAdapter(beanListStore, getActivity(), true);
        listViewStore.setAdapter(adapterStore);

        scrollView.setScrollViewListener(this);

        ivScanCode.setOnClickListener(this);
        tvCommunity.setOnClickListener(this);
        tvState.setOnClickListener(this);
        vScanCode.setOnClickListener(this);
        vEarnPoints.setOnClickListener(this);
        vReward.setOnClickListener(this);
        vMap.setOnClickListener(this);
        vPoints.setOnClickListener(this);
        ivScanCodeCopy.setOnClickListener(this);
        ivEarnPointsCopy.setOnClickListener(this);
        ivRewardCopy.setOnClickListener(this);
        ivMapCopy.setOnClickListener(this);
        tvCommunityCopy.setOnClickListener(this);

        vSpecial2.setOnClickListener(this);
        vSpecial3.setOnClickListener(this);

        ivBackToTop.setOnClickListener(this);

        // Heights are zero until layout has run, so the height is read in a global layout
        // callback. The callback removes itself on its first call and therefore runs only once.
        ViewTreeObserver vto = vMainFunction.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                vMainFunction.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                vMainFunctionHeight = vTitle.getHeight();
            }
        });

        // Called last so that recyclerView is already bound when the horizontal adapter is
        // attached.
        getKuaiQiang();
    }

    /**
     * Attaches a horizontal adapter over an empty quickList, then sends one request for page 1
     * with up to 100 items. Success appends the parsed items and refreshes the row; failure only
     * shows a network toast.
     */
    private void getKuaiQiang() {
        quickList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each card shows the product name, the stock limit, the sign-up points, the formatted old
        // price, and a sold-to-stock ratio used for both the percentage text and the progress bar.
        quickAdapter = new CommonAdapter<KuaiQiangBean.ItemLstBean>(getActivity(), R.layout.item_kuaiqiang, quickList) {
            @Override
            protected void convert(ViewHolder holder, KuaiQiangBean.ItemLstBean bean, int position) {
                holder.setText(R.id.tv_title, bean.getEventProductName());
                holder.setText(R.id.tv_num, "限量" + bean.getItemInfo().getMaxSellStock() + "份");
                holder.setText(R.id.tv_point, bean.getItemRuleInfo().getSignUpPoints() + "积分");
                holder.setText(R.id.tv_price, "原价：￥" + MethodUtils.formatPrice(bean.getOldPrice() + ""));
                // The same ratio feeds the text as pro * 100 followed by "%", and the bar as that
                // value truncated to an int.
                float pro = bean.getItemInfo().getSellNumber() / bean.getItemInfo().getMaxSellStock();
                holder.setText(R.id.tv_progress, pro * 100f+"%");
                ImageLoader.getInstance().displayImage(bean.getItemInfo().getProductDetailImg(), ((ImageView) holder.getView(R.id.iv_img)));
                ProgressBar progress = holder.getView(R.id.my_progress);
                progress.setProgress((int)(pro*100));
                // A tap on any card opens GrabActivity with no extras, so the item tapped is not
                // passed along.
                holder.getView(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(),GrabActivity.class));
                    }
                });
            }
        };
        recyclerView.setAdapter(quickAdapter);
        //获取数据
        Map<String, String> map = new HashMap<>();
        map.put("CurPage", "1");
        map.put("AllShowCount", "100");
        map.put("userSysno", UserInfo.getInstance().getId());
        map.put("telType", "Android");
        HttpClientUtils.getHomePageInfo("GetSpeedBuyProductLst", map, new AjaxCallBack() {
            @Override
            public void onSuccess(String message) {
                Gson gson = new Gson();
                KuaiQiangBean kuaiQiangBean = gson.fromJson(message, KuaiQiangBean.class);
                // A reply without an item list leaves quickList empty and the adapter is not
                // notified.
                if(kuaiQiangBean.getItemLst()!=null){
                    quickList.addAll(kuaiQiangBean.getItemLst());
                    quickAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message) {
                MethodUtils.myToast(getActivity(), "请检查网络情况");
            }
        });
    }

    /**
     * Runs on each return to this page, so changes made in other screens, such as a new community
     * chosen in the area picker, reach the header. It also re-queries the sign-in state, the
     * function grid and the points balance.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LifeFragment");

        getUserSignInInfo();

        tvState.setText(UserInfo.getInstance().getUserstate());
        // UserInfo must already hold a non-null user state here, because equals is called on it.
        // In the "在路上" state the literal is shown in place of a community name.
        if (UserInfo.getInstance().getUserstate().equals("在路上")) {
            tvCommunity.setText("在路上");
            tvCommunityCopy.setText("在路上");
        } else {
            tvCommunity.setText(UserInfo.getInstance().getCommunity());
            tvCommunityCopy.setText(UserInfo.getInstance().getCommunity());

        }
        getCataFunction();
        getUserPointsInfo();
    }

    /**
     * Can be called before the view exists. A null tvState means views are not created yet, and
     * the position request is skipped then because its 8801 reply writes to the header views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (tvState != null) {
                getUserStateInfo(UserInfo.getInstance().getUserstate());
            }
            getUserSignInInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume, so each visit is counted as one page view.
        MobclickAgent.onPageEnd("LifeFragment");
    }

    /**
     * Positions refer to whichever list the adapter shows: the copy when it is non-null, otherwise
     * the full list. For example, 10 functions give a full list of 11 entries and a copy of 8, so
     * position 7 is "ALL". That entry opens FunctionCataActivity with the whole serialized list;
     * any other id goes to ContantsCata.startActivity. The grid gets no adapter until
     * getCataFunction succeeds, so no clicks can come before that.
     */
    private void setGridViewForCataItemClick() {
        gridViewForCata.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (beanListForCataCopy != null) {
                    if (beanListForCataCopy.get(arg2).getId().equals("ALL")) {
                        getActivity().startActivity(new Intent(getActivity(), FunctionCataActivity.class).putExtra("CATALIST", (Serializable) beanListForCata));
                    } else {
                        ContantsCata.startActivity(getActivity(), beanListForCataCopy.get(arg2).getId());
                    }
                } else {
                    if (beanListForCata.get(arg2).getId().equals("ALL")) {
                        getActivity().startActivity(new Intent(getActivity(), FunctionCataActivity.class).putExtra("CATALIST", (Serializable) beanListForCata));
                    } else {
                        ContantsCata.startActivity(getActivity(), beanListForCata.get(arg2).getId());
                    }
                }
            }
        });
    }

    /**
     * Wraps storeId in the request XML and hands it to a RequestThread tagged 8802, which reports
     * its result through mHandler.
     */
    private void setCommonCVS(String storeId) {
        String StrXml = "<Y_CommitStoreOfUserPosition_1_0><storeid>" + storeId + "</storeid></Y_CommitStoreOfUserPosition_1_0>";
        new RequestThread(8802, StrXml, mHandler).start();
    }

    /**
     * Dispatches on the clicked view's id. The main and copy headers lead to the same screens.
     * Each filter case builds a popup over its list; a selection shows the loading dialog,
     * relabels the tapped button, stores the chosen id, resets paging and refetches.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_store_list_filter_1:
                // Built with beanListForFilter1, which is only filled once getStoreCata has
                // succeeded.
                popWindowForCate = new PopWindowStoreCata(getActivity(), beanListForFilter1, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        MethodUtils.LoadingDialog(getActivity());
                        tvFilter1Text.setText(beanListForFilter1.get(arg2).getName());
                        filter1Name = beanListForFilter1.get(arg2).getId();
                        popWindowForCate.dismiss();

                        // Paging is reset to page 1 and the old rows are dropped, so the results
                        // of the new filter replace the list rather than append to it. The loading
                        // dialog opened above is closed in getStore's callbacks.
                        pageSize = 1;
                        beanListStore.clear();
                        getStore(UserInfo.getInstance().getCommunityId(), filter1Name, filter2Name, filter3Name);
                    }
                });
                popWindowForCate.showAsDropDown(vFilter1);
                break;
            case R.id.activity_store_list_filter_2:
                popWindowForCate = new PopWindowStoreCata(getActivity(), beanListForFilter2, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        MethodUtils.LoadingDialog(getActivity());
                        tvFilter2Text.setText(beanListForFilter2.get(arg2).getName());
                        filter2Name = beanListForFilter2.get(arg2).getId();
                        popWindowForCate.dismiss();

                        pageSize = 1;
                        beanListStore.clear();
                        getStore(UserInfo.getInstance().getCommunityId(), filter1Name, filter2Name, filter3Name);
                    }
                });
                popWindowForCate.showAsDropDown(vFilter2);
                break;
            case R.id.activity_store_list_filter_3:
                popWindowForCate = new PopWindowStoreCata(getActivity(), beanListForFilter3, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        MethodUtils.LoadingDialog(getActivity());
                        tvFilter3Text.setText(beanListForFilter3.get(arg2).getName());
                        filter3Name = beanListForFilter3.get(arg2).getId();
                        popWindowForCate.dismiss();

                        pageSize = 1;
                        beanListStore.clear();
                        getStore(UserInfo.getInstance().getCommunityId(), filter1Name, filter2Name, filter3Name);
                    }
                });
                popWindowForCate.showAsDropDown(vFilter3);
                break;

            case R.id.fragment_life_title_scan:
                startActivity(new Intent(getActivity(), QRCodeActivity.class));
                break;
            case R.id.fragment_life_title_community:
                // Passes the current user state to the area picker together with the MainActivity
                // flag. The header labels are then refreshed in onResume when this page returns.
                userState = UserInfo.getInstance().getUserstate();
                startActivity(new Intent(getActivity(), AreaListActivity.class).putExtra("userState", UserInfo.getInstance().getUserstate()).putExtra("MainActivity", true));
                break;
            case R.id.fragment_life_title_state://确定当前用户位置状态
                // The popup's item clicks go to itemsOnClick, which sends the chosen position
                // state to the server.
                popWindow = new PopWindowFromTop(getActivity(), itemsOnClick, 0);
                popWindow.showAtLocation(tvState, Gravity.CENTER, 0, 0);
                break;
            case R.id.fragment_life_title_copy_scan:
                startActivity(new Intent(getActivity(), QRCodeActivity.class));
                break;
            case R.id.fragment_life_title_copy_earn:
                startActivity(new Intent(getActivity(), IntegralAvtivityActivity.class));
                break;
            case R.id.fragment_life_title_copy_reward:
                startActivity(new Intent(getActivity(), StoreListActivity.class).putExtra("source", "返利榜"));
                break;
            case R.id.fragment_life_title_copy_dis:
                MethodUtils.myToast(getActivity(), "暂未开通，敬请期待哦！");
                break;
            case R.id.fragment_life_title_copy_community:
                userState = UserInfo.getInstance().getUserstate();
                startActivity(new Intent(getActivity(), AreaListActivity.class).putExtra("userState", UserInfo.getInstance().getUserstate()).putExtra("MainActivity", true));
                break;
            case R.id.fragment_life_back_to_top:
                // Scrolling to the top makes onScrollChanged see an offset of 0, which in turn
                // hides the copy header and this button.
                scrollView.fullScroll(View.FOCUS_UP);
                break;

            case R.id.fragment_life_scan:
                startActivity(new Intent(getActivity(), QRCodeActivity.class));
                break;
            case R.id.fragment_life_earn_points:
                startActivity(new Intent(getActivity(), IntegralAvtivityActivity.class));
                break;
            case R.id.fragment_life_reward:
                startActivity(new Intent(getActivity(), StoreListActivity.class).putExtra("source", "返利榜"));
                break;
            case R.id.fragment_life_location:
                MethodUtils.myToast(getActivity(), "暂未开通，敬请期待哦！");
                break;
            case R.id.fragment_life_mine_points_content:
                // When already signed in, a tap opens points management. Otherwise a loading
                // dialog is shown and the sign-in request is sent; the dialog is closed when the
                // 8804 reply is handled.
                if (isSignIn) {
                    startActivity(new Intent(getActivity(), MineIntegralManageActivity.class));
                } else {
                    MethodUtils.LoadingDialog(getActivity());
                    requestSignIn();
                }
                break;

            case R.id.fragment_life_special_2:
                // Writes a fixed store id and name into UserInfo and copies the id into
                // SearchInfo.storeId before MyCVSActivity is opened.
                UserInfo.getInstance().setStoreId("87");
                UserInfo.getInstance().setStore("掌心直营店");
                SearchInfo.storeId = UserInfo.getInstance().getStoreId();

                startActivity(new Intent(getActivity(), MyCVSActivity.class));
                break;
            case R.id.fragment_life_special_3:
                startActivity(new Intent(getActivity(), GroupBuyActivity.class));
                break;
            case R.id.fragment_listview_1_more:
                startActivity(new Intent(getActivity(), StoreListActivity.class).putExtra("source", "查看更多"));
                break;

            // The 11/22/33 buttons repeat the 1/2/3 filters: they share the lists and the stored
            // ids and differ only in the label they update and the anchor of the popup.
            case R.id.activity_store_list_filter_11:
                popWindowForCate = new PopWindowStoreCata(getActivity(), beanListForFilter1, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        MethodUtils.LoadingDialog(getActivity());
                        tvFilter11Text.setText(beanListForFilter1.get(arg2).getName());
                        filter1Name = beanListForFilter1.get(arg2).getId();
                        popWindowForCate.dismiss();

                        pageSize = 1;
                        beanListStore.clear();
                        getStore(UserInfo.getInstance().getCommunityId(), filter1Name, filter2Name, filter3Name);
                    }
                });
                popWindowForCate.showAsDropDown(vFilter11);
                break;
            case R.id.activity_store_list_filter_22:
                popWindowForCate = new PopWindowStoreCata(getActivity(), beanListForFilter2, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        MethodUtils.LoadingDialog(getActivity());
                        tvFilter22Text.setText(beanListForFilter2.get(arg2).getName());
                        filter2Name = beanListForFilter2.get(arg2).getId();
                        popWindowForCate.dismiss();

                        pageSize = 1;
                        beanListStore.clear();
                        getStore(UserInfo.getInstance().getCommunityId(), filter1Name, filter2Name, filter3Name);

                    }
                });
                popWindowForCate.showAsDropDown(vFilter22);
                break;
            case R.id.activity_store_list_filter_33:
                popWindowForCate = new PopWindowStoreCata(getActivity(), beanListForFilter3, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        MethodUtils.LoadingDialog(getActivity());
                        tvFilter33Text.setText(beanListForFilter3.get(arg2).getName());
                        filter3Name = beanListForFilter3.get(arg2).getId();
                        popWindowForCate.dismiss();

                        pageSize = 1;
                        beanListStore.clear();
                        getStore(UserInfo.getInstance().getCommunityId(), filter1Name, filter2Name, filter3Name);

                    }
                });
                popWindowForCate.showAsDropDown(vFilter33);
                break;
        }
    }

    /**
     * ********************************************* 获取百度地图定位信息 **************************************************
     */
    private void initBaiDuLocation() {
        // Configures a client with GPS on, bd09ll coordinates and a scan span of 0. It is not
        // started here. Its listener stops the client after its first result, so each start() from
        // the popup yields a single update.
        locationClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开gps
        option.setCoorType("bd09ll");//设置坐标类型
        option.setPriority(2);//设置定位优先级
        option.setScanSpan(0);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {

                // The coordinates are kept as strings in UserInfo, which is where getStore and the
                // other requests read "Longitude" and "Latitude" from.
                UserInfo.getInstance().setLatitude(location.getLatitude() + "");
                UserInfo.getInstance().setLongitude(location.getLongitude() + "");

                // A fix always reports the "在路上" state to the server, and the local user state is
                // also set to that value.
                getUserStateInfo("在路上");

                UserInfo.getInstance().setUserstate("在路上");

                locationClient.stop();
            }
        });
    }

    /**
     * Embeds state in the request XML. The reply comes back to mHandler as what 8801, where it
     * updates UserInfo and the header and reloads the stores.
     */
    private void getUserStateInfo(String state) {
        String StrXml = "<Y_GetUserPosition_1_0><userstate>" + state + "</userstate></Y_GetUserPosition_1_0>";
        new RequestThread(8801, StrXml, mHandler).start();
    }

    /**
     * Asks for today's sign-in status. The 8803 reply only sets isSignIn and the icon.
     */
    private void getUserSignInInfo() {
        String StrXml = "<IsNotSignIn></IsNotSignIn>";
        new RequestThread(8803, StrXml, mHandler).start();
    }

    /**
     * Sends the sign-in itself. The 8804 reply updates the icon, shows a toast, refreshes the
     * points and closes the loading dialog.
     */
    private void requestSignIn() {
        String StrXml = "<SignIn></SignIn>";
        new RequestThread(8804, StrXml, mHandler).start();
    }

    /**
     * Requests page pageSize with 15 stores per page. The user and community ids and the UserInfo
     * coordinates are sent, and the three filters map to StoreType, DisplayType and ShopOrderType.
     * Each HandHeartStoreLst entry carries a BaseStoreArr and a BaseStoreEx object, which are
     * merged into one StoreBean and appended to beanListStore.
     */
    private void getStore(String communityId, String filter1, String filter2, String filter3) {
        Map<String, String> map = new HashMap<>();
        map.put("PageSize", pageSize + "");
        map.put("ShowCount", "15");
        map.put("UserSysno", UserInfo.getInstance().getId());
        map.put("UserAreaSysno", communityId);
        map.put("Longitude", UserInfo.getInstance().getLongitude());
        map.put("Latitude", UserInfo.getInstance().getLatitude());
        map.put("StoreType", filter1);
        map.put("DisplayType", filter2);
        map.put("ShopKey", "");
        map.put("ShopOrderType", filter3);
        HttpClientUtils.getHomePageInfo("BusinessBackStoreItemLst", map, new AjaxCallBack() {
            @Override
            public void onSuccess(String message) {
                try {
                    JSONObject object = new JSONObject(String.valueOf(message));
                    JSONArray array = object.optJSONArray("HandHeartStoreLst");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject arrayObj = array.optJSONObject(i);

                        JSONObject obj1 = arrayObj.optJSONObject("BaseStoreArr");
                        beanStore = new StoreBean();
                        beanStore.setId(obj1.optString("StoreSysno"));
                        beanStore.setImg(obj1.optString("StoreImg"));
                        beanStore.setName(obj1.optString("StoreName"));
                        // The distance is formatted through formatPrice and gets the suffix "km".
                        beanStore.setDistance(MethodUtils.formatPrice(obj1.optDouble("StoreDistance") + "") + "km");
                        beanStore.setAddress(obj1.optString("StoreAdd"));
                        beanStore.setTips(obj1.optString("storeDes"));
                        beanStore.setTao(obj1.optString("OverCouponDes"));
                        beanStore.setZeng(obj1.optString("GetCouponDes"));
                        beanStore.setCu(obj1.optString("GoCouponDes"));
                        beanStore.setJian(obj1.optString("LittleCouponDes"));

                        JSONObject obj2 = arrayObj.optJSONObject("BaseStoreEx");
                        beanStore.setScore(obj2.optString("StoreStar"));
                        // The monthly count is wrapped as a label, so "12" becomes "月销12件".
                        beanStore.setSales("月销" + obj2.optString("StoreMonthSale") + "件");
                        beanStore.setRewards(obj2.optString("GetCouponImg"));

                        beanListStore.add(beanStore);
                    }
                    adapterStore.notifyDataSetChanged();

                    // An empty page past the first steps pageSize back. For example, page 3 coming
                    // back empty returns pageSize to 2, so the next bottom hit asks for page 3
                    // again instead of skipping ahead.
                    if (pageSize > 1 && array.length() == 0) {
                        pageSize--;
                    }

                    // The loading dialog opened by a filter tap is closed after a reply parses
                    // successfully or the request fails.
                    MethodUtils.DismissDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {
                // The loading dialog a filter tap may have opened is closed here too, before the
                // network toast.
                MethodUtils.DismissDialog();
                MethodUtils.myToast(getActivity(), "请检查网络情况");
            }
        });
    }

    /**
     * Fills the balance and tip labels from "Points" and "PointRemrk". Called on each resume and
     * again after a successful sign-in.
     */
    private void getUserPointsInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("PageSize", "10");
        map.put("ShowCount", "10");
        map.put("UserSysno", UserInfo.getInstance().getId());
        map.put("UserAreaSysno", UserInfo.getInstance().getCommunityId());
        map.put("Longitude", UserInfo.getInstance().getLongitude());
        map.put("Latitude", UserInfo.getInstance().getLatitude());

        HttpClientUtils.getHomePageInfo("GetUserPointInfo", map, new AjaxCallBack() {
            @Override
            public void onSuccess(String message) {
                try {
                    JSONObject object = new JSONObject(String.valueOf(message));

                    tvPointsBalance.setText("积分余额：" + object.optString("Points"));
                    tvPointsTips.setText(object.optString("PointRemrk"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {
                MethodUtils.myToast(getActivity(), "请检查网络情况");
            }
        });
    }

    /**
     * Rebuilds the function grid from scratch on each call: it parses FunInfoLst into a new full
     * list, appends an "ALL" entry, picks which list to show, and sets a new adapter on the grid.
     */
    private void getCataFunction() {
        Map<String, String> map = new HashMap<>();
        map.put("PageSize", "1");
        map.put("ShowCount", "10");
        map.put("UserSysno", UserInfo.getInstance().getId());
        map.put("UserAreaSysno", UserInfo.getInstance().getCommunityId());
        map.put("Longitude", UserInfo.getInstance().getLongitude());
        map.put("Latitude", UserInfo.getInstance().getLatitude());
        map.put("TypeSysno", "");
        map.put("FunStatus", "1");
        HttpClientUtils.getHomePageInfo("GetFunLst", map, new AjaxCallBack() {
            @Override
            public void onSuccess(String message) {
                try {
                    JSONObject object = new JSONObject(String.valueOf(message));

                    beanListForCata = new ArrayList<>();
                    beanListForCata.clear();
                    // The previous copy is emptied before the full list is rebuilt, so the copy
                    // never mixes entries from two replies.
                    if (beanListForCataCopy != null) {
                        beanListForCataCopy.clear();
                    }
                    JSONArray array = object.optJSONArray("FunInfoLst");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject arrayObj = array.optJSONObject(i);
                        beanForCata = new CataBean();
                        beanForCata.setId(arrayObj.optString("FunSysno"));
                        beanForCata.setImg(arrayObj.optString("FunImgUrl"));
                        beanForCata.setName(arrayObj.optString("FunName"));
                        beanListForCata.add(beanForCata);
                    }
                    // The full list gets its own "ALL" entry as well, so FunctionCataActivity
                    // receives the list with that entry at the end.
                    beanForCata = new CataBean();
                    beanForCata.setId("ALL");
                    beanForCata.setName("全部");
                    beanListForCata.add(beanForCata);
                    Log.e("gcc", beanListForCata.size() + "");
                    // 8 项及以上时只显示前 7 项和“全部”
                    if (beanListForCata.size() >= 8) {

                        // Worked cases: 9 functions give a full list of 10, and the copy keeps the
                        // first 7 functions plus "ALL", 8 cells in all. 7 functions give a full
                        // list of 8, so the copy again holds those 7 plus a new "ALL" entry. 6
                        // functions give 7 entries, and the full list is shown as it is.
                        beanListForCataCopy = new ArrayList<>();
                        for (int i = 0; i < 7; i++) {
                            beanListForCataCopy.add(beanListForCata.get(i));
                        }
                        beanForCata = new CataBean();
                        beanForCata.setId("ALL");
                        beanForCata.setName("全部");
                        beanListForCataCopy.add(beanForCata);
                        adapterForCata = new FragmentLifeCataAdapter(beanListForCataCopy, getActivity());
                    } else {
                        // A null copy tells the grid click handler to index into the full list.
                        beanListForCataCopy = null;
                        adapterForCata = new FragmentLifeCataAdapter(beanListForCata, getActivity());
                    }
                    gridViewForCata.setAdapter(adapterForCata);
                    gridViewForCata.setVisibility(View.VISIBLE);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {
                MethodUtils.myToast(getActivity(), "请检查网络情况");
            }
        });
    }

    // what: 8801 位置状态, 8803 签到状态, 8804 签到; arg1: 0 失败, 1 成功
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler was built with the looper of the thread that created this fragment, so
            // the results from RequestThread are applied to views on that thread and not on the
            // request thread.
            if (msg.what == 8801) {
                switch (msg.arg1) {
                    case 0:
                        Util.dissProgressDialog();

                        // An empty error text falls back to the generic "失败" toast.
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(getActivity(), "失败");
                        } else {
                            MethodUtils.myToast(getActivity(), err);
                        }

                        break;
                    case 1:
                        // A success message with no payload changes nothing, and the stores are
                        // not reloaded either.
                        if (msg.obj != null) {
                            String ret = String.valueOf(msg.obj);

                            Gson gson = new Gson();
                            UserPositionBean userPositionBean = gson.fromJson(ret, UserPositionBean.class);

                            // In the "在路上" state the community id is cleared, so the following
                            // getStore sends an empty UserAreaSysno along with the stored
                            // coordinates. tvState shows UserInfo's state, not the state in the
                            // reply.
                            if (userPositionBean.getUserstate().equals("在路上")) {

                                tvState.setText(UserInfo.getInstance().getUserstate());
                                tvCommunity.setText("在路上");
                                tvCommunityCopy.setText("在路上");

                                UserInfo.getInstance().setCommunityId("");

                            } else {

                                // Each list entry is handled on its own. An entry with a community
                                // copies its position, area, community and store into UserInfo and
                                // the header, so with several such entries the last one wins.
                                for (UserPositionBean.MyList myList : userPositionBean.getList()) {

                                    // An entry with an empty community opens the area picker for
                                    // the state this reply is about, unless the user has left.
                                    if (myList.getCommunity().equals("")) {
                                        if (getActivity() == null)
                                            continue;
                                        Intent intent = new Intent(getActivity(), AreaListActivity.class);
                                        intent.putExtra("userState", userPositionBean.getUserstate());
                                        startActivity(intent);
                                    } else {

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
                                        tvCommunityCopy.setText(UserInfo.getInstance().getCommunity());
                                    }
                                }

                            }
                            // Whichever branch ran, paging restarts at page 1 and the stores are
                            // reloaded for the community id that UserInfo now holds.
                            pageSize = 1;
                            beanListStore.clear();
                            getStore(UserInfo.getInstance().getCommunityId(), filter1Name, filter2Name, filter3Name);
                        }
                        break;
                }
            }
            // The status reply only sets the flag and the icon. There is no toast and no dialog to
            // close, because getUserSignInInfo opens none.
            if (msg.what == 8803) {
                switch (msg.arg1) {
                    case 0:
                        isSignIn = false;
                        ivSignIn.setImageResource(R.drawable.weiqiandao);

                        break;
                    case 1:
                        isSignIn = true;
                        ivSignIn.setImageResource(R.drawable.yiqiandao);

                        break;
                }
            }
            // Both outcomes close the loading dialog opened by the points card tap. Success also
            // refreshes the balance, since signing in changes the points.
            if (msg.what == 8804) {
                switch (msg.arg1) {
                    case 0:
                        isSignIn = false;
                        ivSignIn.setImageResource(R.drawable.weiqiandao);

                        MethodUtils.myToast(getActivity(), "签到失败，请重试");
                        MethodUtils.DismissDialog();
                        break;
                    case 1:
                        isSignIn = true;
                        ivSignIn.setImageResource(R.drawable.yiqiandao);

                        MethodUtils.myToast(getActivity(), "签到成功");
                        getUserPointsInfo();
                        MethodUtils.DismissDialog();
                        break;
                }
            }
        }
    };

    /**
     * Starts the asynchronous load of filter 1 and builds filters 2 and 3 locally. Their ids are
     * sent as DisplayType and ShopOrderType, and beanCata is reused as a scratch reference for
     * each new entry.
     */
    private void getFilterData() {
        getStoreCata();

        beanListForFilter2 = new ArrayList<>();
        beanCata = new CataBean();
        beanCata.setId("1");
        beanCata.setName("离我最近");
        beanListForFilter2.add(beanCata);
        beanCata = new CataBean();
        beanCata.setId("0");
        beanCata.setName("返利比率");
        beanListForFilter2.add(beanCata);

        beanListForFilter3 = new ArrayList<>();
        beanCata = new CataBean();
        beanCata.setId("FLT3");
        beanCata.setName("商店规模");
        beanListForFilter3.add(beanCata);
        beanCata = new CataBean();
        beanCata.setId("FLT4");
        beanCata.setName("送货速度");
        beanListForFilter3.add(beanCata);
        beanCata = new CataBean();
        beanCata.setId("FLT5");
        beanCata.setName("服务态度");
        beanListForFilter3.add(beanCata);
        beanCata = new CataBean();
        beanCata.setId("FLT6");
        beanCata.setName("经营好坏");
        beanListForFilter3.add(beanCata);
    }

    /**
     * Sends no parameters. The list is replaced only when a reply parses, and it starts with a
     * "全部类型" entry whose id "" matches the default filter1Name, followed by the server's
     * AppShopTypeLst types in order.
     */
    private void getStoreCata() {
        Map<String, String> map = new HashMap<>();
        HttpClientUtils.getHomePageInfo("BusinessBackMoreChooseLst_Y", map, new AjaxCallBack() {
            @Override
            public void onSuccess(String message) {
                try {
                    JSONObject object = new JSONObject(String.valueOf(message));
                    JSONArray array = object.optJSONArray("AppShopTypeLst");
                    beanListForFilter1 = new ArrayList<>();

                    beanCata = new CataBean();
                    beanCata.setId("");
                    beanCata.setName("全部类型");
                    beanListForFilter1.add(beanCata);

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject arrayObj = array.optJSONObject(i);
                        beanCata = new CataBean();
                        beanCata.setId(arrayObj.optString("TypeSysno"));
                        beanCata.setName(arrayObj.optString("TypeName"));
                        beanListForFilter1.add(beanCata);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {
                MethodUtils.myToast(getActivity(), "请检查网络情况");
            }
        });
    }

    //弹出窗口
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // The home, company and school items record the chosen state and send it to the server at
        // once. The "ontheway" item starts the location client instead, and its listener then
        // sends the "在路上" state once a fix arrives.
        @Override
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
                case R.id.ontheway:
                    locationClient.start();
                    if (locationClient == null) {
                        MethodUtils.myToast(getActivity(), "定位失败，请开启gps后重试");
                        return;
                    }
                    locationClient.start();
                    break;
                default:
                    break;
            }
            // Closes the state popup once the chosen item has been handled.
            popWindow.dismiss();
        }
    };
}
