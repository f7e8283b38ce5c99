/*
 * Shows a paged local news list with pull-to-refresh that can be re-sorted from a popup. Every
 * load goes through getNewsData, which sends the sort type and page number on a RequestThread, and
 * mHandler appends each reply's items to myLocalNews, the list behind the static adapter. page and
 * type are the shared state: pull-down resets page to 1, pull-up increments it, a sort choice sets
 * type and resets page, and a failed request steps page back.
 */
package com.torbemex.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.ItemLocalNewsAdapter;
import com.torbemex.user.bean.LocalNewsBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.view.PopWindowForSort;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地新闻
 */
public class LocalNewsActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView listView;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvState;
    /**
     * Static, so it outlives the instance; onDestroy sets it to null, and mHandler builds a new
     * one whenever it finds it null.
     */
    public static ItemLocalNewsAdapter adapter;
    /**
     * Holds every page loaded so far for the current sort; cleared before any reload from page 1.
     */
    private List<LocalNewsBean.Localnewslist> myLocalNews = new ArrayList<LocalNewsBean.Localnewslist>() ;
    /**
     * page is the page to request next and starts at 1; type is sent as sortingType and starts at
     * 0.
     */
    private int page,type;
    private PopWindowForSort popWindow;//排序popUtils
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_news);
        MethodUtils.myLog("LocalNewsActivity");
        MyApplication.addActivity(this);
        initView();
        page = 1;
        type=0;
        getNewsData(type,page);
    }

    @Override
    protected void onDestroy() {
        adapter = null;
        super.onDestroy();
    }
    private void requestData(int page){
        MethodUtils.LoadingDialog(this);

    }

    private void initView() {
        tvTitle = (TextView)findViewById(R.id.local_title);
        tvState = (TextView)findViewById(R.id.local_state);
        tvTitle.setText("本地新闻");
        ivBack = (ImageView) findViewById(R.id.local_back);
        listView = (PullToRefreshListView) findViewById(R.id.local_listview);
        listView.setOnRefreshListener(this);
        // BOTH turns on pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        tvState.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.local_back://返回
                finish();
                break;
            case R.id.local_state://排序
                popWindow = new PopWindowForSort(this, itemsOnClick);
                popWindow.showAsDropDown(tvState);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Cleared and notified at once, so the old rows disappear before the reload arrives.
        myLocalNews.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        getNewsData(type, page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Raised before the request; if the request fails the handler steps it back, so page 3
        // failing returns page to 2 and the next pull-up asks for 3 again.
        page++;
        getNewsData(type, page);
    }
    /**
     * 获取新闻列表 -Y_LocalNews/1.0
     * @param type  排序类型
     * @param page  页码
     */
    public void getNewsData(int type,int page) {
        MethodUtils.LoadingDialog(this);
        // psize carries the page number and pcount is fixed at 30; the reply comes back tagged
        // 8801.
        String StrXml = "<Y_LocalNews_1_0>" +
                "<psize>"+page+"</psize>" +
                "<pcount>30</pcount>" +
                "<sortingType>"+type+"</sortingType>" +
                "</Y_LocalNews_1_0>";
        RequestThread thread=new RequestThread(8801,StrXml,mHandler);
        thread.start();
    }

    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8801) {
                switch (msg.arg1) {
                    case 0:
                        MethodUtils.DismissDialog();
                        // Undoes the increment from a failed pull-up; page never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        String err = MethodUtils.getErrText(msg.obj);
                        if(MethodUtils.isEmpty(err)){
                            MethodUtils.myToast(getApplicationContext(),"联网失败");
                        }else{
                            MethodUtils.myToast(getApplicationContext(), err);
                        }
                        break;
                    case 1:

                        if(msg.obj!=null){
                            String ret = String.valueOf(msg.obj);
                            Gson gson=new Gson();
                            LocalNewsBean localNewsBean=gson.fromJson(ret,LocalNewsBean.class);
                            List<LocalNewsBean.Localnewslist> localNews=localNewsBean.getLocalnewslist();
                            myLocalNews.addAll(localNews);
                            // The list view only takes a new adapter on the first page.
                            if(page == 1 || adapter == null){
                                adapter = new ItemLocalNewsAdapter(LocalNewsActivity.this, myLocalNews);
                                listView.setAdapter(adapter);
                            }
                            listView.onRefreshComplete();
                            adapter.notifyDataSetChanged();
                            MethodUtils.DismissDialog();
                        }
                        break;
                }
            }
            // These lines run for every message, so the refresh indicator and the dialog stop even
            // when arg1 is neither 0 nor 1.
            listView.onRefreshComplete();
            MethodUtils.DismissDialog();
        }
    };
    /**
     * popupWindow点击响应函数
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sort_data:
                    // Each option clears the loaded items, sets its own type from 0 to 3 and
                    // reloads from page 1, where the handler puts in a new adapter.
                    myLocalNews.clear();
                    type=0;
                    page = 1;
                    getNewsData(type,page);
                    break;
                case R.id.sort_guanzhu:
                    myLocalNews.clear();
                    type=1;
                    page = 1;
                    getNewsData(type,page);
                    break;
                case R.id.sort_share:
                    myLocalNews.clear();
                    type=2;
                    page = 1;
                    getNewsData(type,page);
                    break;
                case R.id.sort_com:
                    myLocalNews.clear();
                    type=3;
                    page = 1;
                    getNewsData(type,page);
                    break;
                default:
                    break;
            }
            // Closed after any click, including ids with no case.
            popWindow.dismiss();
        }
    };

}
