/*
 * Shows a pull-to-refresh list of local news for one category, chosen by an int flag. newInStance
 * puts the flag into the arguments, and onCreateView reads it back, using 0 when it is absent.
 * initData creates newsList, wraps it in NewsListAdapter and loads page 1. getNewsList calls
 * GetLocalNewsLst with the flag as a string and appends any non-empty result to newsList. Pulling
 * down clears the list and reloads page 1, pulling up asks for the next page, and every callback
 * path ends with onRefreshComplete so the refresh indicator stops.
 */
package com.torbemex.user.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torbemex.user.R;
import com.torbemex.user.adapter.NewsListAdapter;
import com.torbemex.user.bean.NewsListBean;
import com.torbemex.user.http.AjaxCallBack;
import com.torbemex.user.http.HttpClientUtils;
import com.torbemex.user.tools.MethodUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private Activity mActivity;
    private int mFlag;
    /**
     * The adapter is given this same list, which is only changed in place before
     * notifyDataSetChanged, so it must never be replaced by a new instance.
     */
    private List<NewsListBean.Localnewslst> newsList;
    private NewsListAdapter newsAdapter;
    public static final String BUNDLE_FLAG = "title";
    /**
     * Page number starting at 1, sent as the psize parameter together with pcount 30; pull-down
     * resets it and pull-up increments it.
     */
    private int page = 1;

    /**
     * 新闻列表
     */
    @BindView(R.id.listview)
    PullToRefreshListView listview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, mFlag stays 0 and is sent as category "0".
            mFlag = bundle.getInt(BUNDLE_FLAG, 0);
        }

        View view = inflater.inflate(R.layout.fragment_news, null);
        ButterKnife.bind(this, view);
        initData();

        return view;
    }

    private void initData() {
        mActivity = getActivity();
        newsList = new ArrayList<NewsListBean.Localnewslst>();
        listview.setOnRefreshListener(this);
        // BOTH turns on pull-down refresh and pull-up loading, which call the two listener methods
        // below.
        listview.setMode(PullToRefreshBase.Mode.BOTH);

        newsAdapter = new NewsListAdapter(newsList, mActivity, mFlag + "");
        listview.setAdapter(newsAdapter);
        getNewsList(mFlag + "", page);

    }

    /**
     * 非直接调用构造函数，放入argument参数
     *
     * @param flag
     * @return NewsFragment
     */
    public static NewsFragment newInStance(int flag) {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_FLAG, flag);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void getNewsList(String type, int psize) {
        MethodUtils.LoadingDialog(mActivity);
        Map<String, String> map = new HashMap<String, String>();
        map.put("sortingType", "0");
        map.put("psize", "" + psize);
        map.put("pcount", "30");
        map.put("IsMyNews", "0");
        HttpClientUtils.getAsyn("GetLocalNewsLst", type, map, new AjaxCallBack() {

            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                NewsListBean bean = gson.fromJson(json, NewsListBean.class);
                // A responsecode of "0" counts as an error whose message is shown; any other code
                // is treated as success.
                if (bean.getResponsecode().equals("0")) {
                    MethodUtils.myToast(mActivity, bean.getResponsemessage());
                    listview.onRefreshComplete();
                } else {
                    // An empty or missing page only shows a "no more data" toast and leaves the
                    // current items in place.
                    if (bean.getLocalnewslst() == null || bean.getLocalnewslst().size() == 0) {
                        MethodUtils.myToast(mActivity, "没有更多数据了");
                    } else {
                        newsList.addAll(bean.getLocalnewslst());
                        newsAdapter.notifyDataSetChanged();
                    }
                    listview.onRefreshComplete();
                }
            }

            @Override
            public void onFail(String json) {
                MethodUtils.myToast(mActivity, "请检查网络情况");
                listview.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list is cleared before the request so the reload does not append to the old items.
        page = 1;
        newsList.clear();
        newsAdapter.notifyDataSetChanged();
        getNewsList(mFlag + "", page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page counter moves on before the request, and a failed or empty page does not move
        // it back.
        page++;
        getNewsList(mFlag + "", page);
    }
}
