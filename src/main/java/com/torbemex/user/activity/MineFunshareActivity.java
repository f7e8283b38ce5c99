/*
 * Lists the posts returned by request 8802 in a pull-to-refresh list, 30 per page, and lets the
 * user re-sort them from a popup. The fields page and type hold the current page and sort code.
 * onCreate, pull-down and each sort option clear myFunList, reset page to 1 and call getFunData,
 * while pull-up only increments page so the reply is appended. getFunData passes mHandler, created
 * on the main thread, to a RequestThread. mHandler parses the JSON reply into myFunList and
 * attaches or refreshes the adapter, or rolls page back on failure.
 */
package com.torbemex.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.ItemMineFunShareAdapter;
import com.torbemex.user.bean.FunShareBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.view.PopWindowForSort;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * [我的趣享]
 */
@SuppressLint("HandlerLeak")
public class MineFunshareActivity extends BaseActivity implements OnClickListener, OnRefreshListener2<ListView> {

    private TextView tvTitle, tvState, postFun;
    private ImageView ivBack;
    private List<FunShareBean.MyAnecdoteshareslist> myFunList = new ArrayList<FunShareBean.MyAnecdoteshareslist>();
    /**
     * page is the 1-based page number sent as psize; type is the sort code sent as sortingType, 0
     * to 3 as listed on getFunData.
     */
    private int page,type;
    private PullToRefreshListView listView;
    /**
     * Static, so it can be reached through the class name; it is built with this activity as
     * context, and onDestroy resets it to null so the field holds no adapter tied to a finished
     * activity.
     */
    public static ItemMineFunShareAdapter adapter;
    private PopWindowForSort popWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fun_share);
        MethodUtils.myLog("MineFunshareActivity");
        MyApplication.addActivity(this);
        initView();
        // Starts from an empty list on page 1 with sort code 0, the first option in the sort
        // popup.
        myFunList.clear();
        page = 1;
        type = 0;
        getFunData(type,page);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so the analytics session covers only the
        // time this screen is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.local_title);
        tvState = (TextView) findViewById(R.id.local_state);
        tvTitle.setText("我的趣闻");
        ivBack = (ImageView) findViewById(R.id.local_back);
        postFun = (TextView) findViewById(R.id.postFun);
        listView = (PullToRefreshListView) findViewById(R.id.fun_listview);

        postFun.setVisibility(View.GONE);
        listView.setOnRefreshListener(this);
        postFun.setOnClickListener(this);
        // Mode.BOTH enables both gestures, so pull-down reaches onPullDownToRefresh and pull-up
        // reaches onPullUpToRefresh through the listener set above.
        listView.setMode(Mode.BOTH);
        tvState.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.local_back:
                finish();
                break;
            case R.id.postFun:
                Intent intent = new Intent(this,PostFunActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.local_state:
                // A new popup is built on every tap, and itemsOnClick dismisses whichever one
                // popWindow holds at that moment.
                popWindow = new PopWindowForSort(MineFunshareActivity.this, itemsOnClick);
                popWindow.showAsDropDown(tvState);
                break;
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clears and notifies before the request so the old rows disappear at once; the reply then
        // refills the list starting from page 1.
        myFunList.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        page = 1;
        getFunData(type,page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Asks for the next page and the reply is appended. Example: after pages 1 and 2 a pull-up
        // requests 3, and if that fails mHandler sets page back to 2 so the next pull-up requests
        // 3 again.
        page++;
        getFunData(type,page);
    }

    /**
     * 0:热度 1:关注 2:分享 3:评论
     *
     * @param type
     * @param page
     */
    public void getFunData(int type, int page) {
        MethodUtils.LoadingDialog(MineFunshareActivity.this);
        // Uses the arguments rather than the fields, and the page size is fixed at 30 in pcount,
        // so getFunData(2, 3) asks for the third page of 30 sorted by code 2.
        String StrXml = "<Y_TheAnecdoteOfMine_1_0>"
                + "<psize>" + page + "</psize>"
                + "<pcount>30</pcount>"
                + "<sortingType>" + type +"</sortingType>"
                + "</Y_TheAnecdoteOfMine_1_0>";
        // 8802 is the code mHandler checks in msg.what to recognise this reply.
        RequestThread rt = new RequestThread(8802, StrXml, mHandler);
        rt.start();
    }


    /**
     * 点击选择分类事件
     */
    private OnClickListener itemsOnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sort_data://热度
                    // Each option clears the list, sets its sort code and restarts from page 1, so
                    // rows from the previous sort are not mixed with the new ones.
                    myFunList.clear();
                    type = 0;
                    page = 1;
                    getFunData(type,page);
                    break;
                case R.id.sort_guanzhu://收藏
                    myFunList.clear();
                    type = 1;
                    page = 1;
                    getFunData(type,page);
                    break;
                case R.id.sort_share://分享
                    myFunList.clear();
                    type = 2;
                    page = 1;
                    getFunData(type,page);
                    break;
                case R.id.sort_com://评论
                    myFunList.clear();
                    type = 3;
                    page=1;
                    getFunData(type,page);
                    break;
            }
            // Notifying after the clear removes the old rows while the new request loads; then the
            // popup that called this listener is closed.
            if (adapter != null) adapter.notifyDataSetChanged();
            popWindow.dismiss();
        }
    };

    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            // arg1 is 1 for success with the JSON body in obj, and 0 for failure with error data
            // in obj.
            if (msg.what == 8802) {
                switch (msg.arg1) {
                    case 1:
                        if (msg.obj != null) {
                            String ret = String.valueOf(msg.obj);
                            Gson gson = new Gson();
                            FunShareBean fromJson = gson.fromJson(ret, FunShareBean.class);
                            List<FunShareBean.MyAnecdoteshareslist> anecdoteshareslist = fromJson.getMyAnecdoteSharesList();

                            // Appending lets a pull-up page add to the rows already shown;
                            // refreshes and sort changes emptied the list before requesting.
                            myFunList.addAll(anecdoteshareslist);
                            // Page 1, or the first load that succeeds, attaches an adapter. Later
                            // pages use the one already attached, which wraps the same myFunList.
                            if(page==1 || adapter == null){
                                adapter = new ItemMineFunShareAdapter(MineFunshareActivity.this, myFunList);
                                listView.setAdapter(adapter);
                            }
                            // Ends the pull gesture's spinner before the list redraws with the new
                            // rows.
                            listView.onRefreshComplete();
                            adapter.notifyDataSetChanged();
                            MethodUtils.DismissDialog();
                        }
                        break;
                    case 0:
                        MethodUtils.DismissDialog();
                        listView.onRefreshComplete();
                        // Undoes the increment made by onPullUpToRefresh so the failed page is
                        // requested again; page 1 stays at 1.
                        if (page > 1) page--;
                        String err = MethodUtils.getErrText(msg.obj);
                        // Falls back to a fixed network-failure toast when the reply carries no
                        // error text.
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(getApplicationContext(), "联网失败");
                        } else {
                            MethodUtils.myToast(getApplicationContext(), err);
                        }
                        break;

                }

            }
        }
    };


}
