/*
 * Shows the comments of one news item in a pull-to-refresh list and links to a screen for posting
 * a new one. Requests go through RequestThread with code 8801, and results come back to a Handler
 * created on the main thread. That handler either rolls back the page on failure or appends a page
 * of parsed comments. Each time the screen starts, including on return from the posting screen,
 * the list is cleared and page 1 is reloaded.
 */
package com.torbemex.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.NewsCommAdapter;
import com.torbemex.user.bean.NewComBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class NewsCommActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private TextView tvToCom;
    private Intent intent;
    private String newsId;
    private FrameLayout flReturn;
    private PullToRefreshListView listView;
    /**
     * Accumulates every loaded page and is cleared before page 1 is requested again.
     */
    private List<NewComBean.Commentslist> comList = new ArrayList<>();
    private NewsCommAdapter adapter;
    /**
     * 1-based page number of the latest request: advanced on pull-up and decremented when a later
     * page fails.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_comm);
        MethodUtils.myLog("NewsCommActivity");
        MyApplication.addActivity(this);
        initview();
        newsId = "";
        intent = getIntent();
        // Read after initview but before onStart runs, so the first getComms already has it. It is
        // null if the intent carries no "newsId" extra.
        newsId = intent.getStringExtra("newsId");
    }

    private void initview() {
        tvToCom = (TextView) findViewById(R.id.news_com_tocom);
        flReturn = (FrameLayout) findViewById(R.id.mine_return);
        listView = (PullToRefreshListView) findViewById(R.id.news_com_lv);
        page = 1;
        tvToCom.setOnClickListener(this);
        flReturn.setOnClickListener(this);
        listView.setOnRefreshListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on first display and again whenever the user comes back, for instance after
        // posting in NewsTocomtActivity, so the list always restarts from page 1.
        comList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        getComms(page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_return:
                finish();
                break;
            case R.id.news_com_tocom:
                Intent intent = new Intent(NewsCommActivity.this, NewsTocomtActivity.class);
                intent.putExtra("newsId", newsId);
                startActivity(intent);
                break;
        }
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 8801 matches the request code passed to RequestThread in getComms. arg1 0 means
            // failure, and 1 means a result in obj.
            if (msg.what == 8801) {
                switch (msg.arg1) {
                    case 0:
                        MethodUtils.DismissDialog();
                        listView.onRefreshComplete();
                        // Undoes the page++ of a failed pull-up: a failed page 3 returns page to
                        // 2, while page 1 stays 1.
                        if (page > 1) {
                            page--;
                        }
                        String err = MethodUtils.getErrText(msg.obj);
                        // Falls back to a generic "network failed" toast when the error text is
                        // empty.
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(getApplicationContext(), "联网失败");
                        } else {
                            MethodUtils.myToast(getApplicationContext(), err);
                        }
                        break;
                    case 1:
                        if (msg.obj != null) {
                            String ret = String.valueOf(msg.obj);
                            Gson gson = new Gson();
                            NewComBean inputBean = gson.fromJson(ret, NewComBean.class);
                            List<NewComBean.Commentslist> commentslist = inputBean.getCommentslist();
                            // comList accumulates across pages. The list view's adapter is created
                            // and set only when page is 1 or no adapter exists yet.
                            comList.addAll(commentslist);
                            if (page == 1 || adapter == null) {
                                adapter = new NewsCommAdapter(NewsCommActivity.this, comList);
                                listView.setAdapter(adapter);
                            }
                            listView.onRefreshComplete();
                            adapter.notifyDataSetChanged();
                            MethodUtils.DismissDialog();
                        }
                        break;
                }
            }
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        comList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        getComms(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        page++;
        getComms(page);
    }

    public void getComms(int page) {
        MethodUtils.LoadingDialog(this);
        // The page parameter shadows the field and is sent as psize, with pcount fixed at 30;
        // newsId is inserted into the XML as it is.
        String StrXml = "<Y_LocalNewsComments_1_0><newsid>" + newsId + "</newsid><psize>" + page + "</psize><pcount>30</pcount></Y_LocalNewsComments_1_0>";
        new RequestThread(8801, StrXml, mHandler).start();
    }
}
