/*
 * Shows a paged news list of one type in a pull-to-refresh, load-more recycler view and opens
 * InformationDetailActivity for a tapped item. The type arrives through the arguments made by
 * newInStance, and onCreateView builds the adapter and requests page 1. Refresh resets page to 1
 * and clears the list before reloading, while load-more raises page. getNewsList appends each
 * non-empty response and ends the pull indicator on success and on failure. The field page is
 * shared by these listeners and the failure callback, which steps it back.
 */
package com.torbemex.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torbemex.user.R;
import com.torbemex.user.activity.InformationDetailActivity;
import com.torbemex.user.bean.NewsListBean;
import com.torbemex.user.http.AjaxCallBack;
import com.torbemex.user.http.HttpClientUtils;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.view.DividerItemDecoration;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯
 */

public class InformaticaListFragment extends Fragment {
    /**
     * Argument key under which newInStance stores the value that is later read as newsType.
     */
    public static final String TITLE = "title";

    /**
     * Type used when the fragment has no arguments; otherwise replaced by the TITLE argument.
     */
    private String newsType = "1";
    /**
     * Sent as IsMyNews on every list request; nothing here changes it from 0.
     */
    private String isMy = "0";

    private List<NewsListBean.Localnewslst> newsList;
    private CommonAdapter mAdapter;
    PullLoadMoreRecyclerView mRecyclerView;
    private int page = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The TITLE argument becomes the request type, so the title passed to newInStance also
            // serves as the news type.
            newsType = bundle.getString(TITLE);
        }
        View view = inflater.inflate(R.layout.fragment_list_view, container, false);
        mRecyclerView = (PullLoadMoreRecyclerView)view.findViewById(R.id.mRecyclerView);
        initAdapter();
        // Initial load starts from page 1, since the list was just recreated empty.
        page = 1;
        getNewsList(newsType,isMy,page);
        return view;
    }

    public static InformaticaListFragment newInStance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        InformaticaListFragment fragment = new InformaticaListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initAdapter() {
        newsList = new ArrayList<>();
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),1));
        mRecyclerView.setLinearLayout();
        mAdapter = new CommonAdapter<NewsListBean.Localnewslst>(getActivity(), R.layout.item_information_list, newsList) {
            @Override
            protected void convert(ViewHolder holder, final NewsListBean.Localnewslst bean, int position) {
                ImageLoader.getInstance().displayImage(bean.getImgurl(), (ImageView) holder.getView(R.id.iv_news_pic));
                holder.setText(R.id.tv_news_title,MethodUtils.baseToStr(bean.getTitle()));
                holder.setText(R.id.tv_news_dianzan,bean.getFollowsnum()+"赞");
                holder.setText(R.id.tv_news_pinglun,bean.getCommentsnum()+"评");
                holder.setOnClickListener(R.id.rl_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转到详情页
                        Intent intent = new Intent(getActivity(),InformationDetailActivity.class);
                        // The detail screen receives this item's sysno and this list's type as
                        // extras.
                        intent.putExtra("newsId",bean.getSysno());
                        intent.putExtra("newsType",newsType);
                        startActivity(intent);
                    }
                });
                // When isnew is null, the badge is hidden.
                if(bean.getIsnew() != null){
                    if(bean.getIsnew().equals("1")){
                        //显示新消息
                        holder.setVisible(R.id.isnew,true);
                    }else{
                        //不显示新消息
                        holder.setVisible(R.id.isnew,false);
                    }
                }else{
                    holder.setVisible(R.id.isnew,false);
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setFooterViewText("正在加载...");
        mRecyclerView.setColorSchemeResources(R.color.theme_yellow, R.color.theme_yellow);
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before the request empties the view at once; the response
                // then fills the list from page 1.
                page = 1;
                newsList.clear();
                mAdapter.notifyDataSetChanged();
                getNewsList(newsType,isMy,page);
            }

            @Override
            public void onLoadMore() {
                // Advances before requesting, e.g. from 2 to 3; onFail rolls it back if the
                // request fails.
                page ++;
                getNewsList(newsType,isMy,page);
            }
        });
    }
    //资讯列表
    private void getNewsList(String type, final String isMy, final int psize) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sortingType", "0");
        // psize carries the page number and pcount the fixed size of 30.
        map.put("psize", psize + "");
        map.put("pcount", "30");
        map.put("IsMyNews", isMy);

        HttpClientUtils.getAsyn("GetLocalNewsLst", type, map, new AjaxCallBack() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                NewsListBean fromJson = gson.fromJson(data, NewsListBean.class);
                // Only code "0" is handled as an error, showing the server message; any other code
                // goes to the list branch.
                if (fromJson.getResponsecode().equals("0")) {
                    MethodUtils.myToast(getActivity(), fromJson.getResponsemessage());
                } else {
                    List<NewsListBean.Localnewslst> list = fromJson.getLocalnewslst();
                    if (list == null || list.size() == 0) {
                        // A null or empty list shows a no-more-data toast and leaves newsList
                        // unchanged.
                        MethodUtils.myToast(getActivity(), "没有更多数据了");
                    } else {
                        newsList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // Stops the refresh or load-more indicator whatever the response code was.
                mRecyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onFail(String json) {
                MethodUtils.myToast(getActivity(),"请检查网络情况");
                // Rolls back only if this request was for the current page and that page is above
                // 1: a failed load of page 3 while page is 3 sets page to 2, and a failed page 1
                // keeps page at 1.
                if (psize == page && page > 1) {
                    page--;
                }
                mRecyclerView.setPullLoadMoreCompleted();
            }
        });
    }
}
