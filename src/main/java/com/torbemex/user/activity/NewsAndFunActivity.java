/*
 * Lists local news in two tabs, news (type "1") and fun (type "2"), inside a pull-to-refresh list
 * that pages through the GetLocalNewsLst service 30 items at a time. Switching tabs or pulling
 * down resets to page 1 and clears the shared list, while pulling up requests the next page and
 * appends to it. When a later page fails, the page counter is rolled back. A cursor image one tab
 * wide slides under the selected tab.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.NewsListAdapter;
import com.torbemex.user.bean.NewsListBean;
import com.torbemex.user.http.AjaxCallBack;
import com.torbemex.user.http.HttpClientUtils;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsAndFunActivity extends BaseActivity implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    // 标题返回按钮
    private View mReturn;
    private Activity mActivity;
    private TextView collFun;
    private TextView collNews;
    /**
     * pageNum is the current 1-based page and is sent as psize; onePage is the page size and is
     * sent as pcount.
     */
    private int pageNum = 1, onePage = 30;
    private PullToRefreshListView lvNews;
    private NewsListAdapter newsAdapter;
    /**
     * newsType selects the tab and is passed both to the service and to the adapter; isMy is sent
     * as IsMyNews and is never changed here.
     */
    private String newsType = "1", isMy = "0";
    /**
     * One list instance is shared with every adapter created here, so clearing or appending to it
     * changes what the list shows after notifyDataSetChanged.
     */
    private List<NewsListBean.Localnewslst> newsList;
    /**
     * Holds half the window width, i.e. one tab's width, not the full screen width; the cursor is
     * sized to it and moves in steps of it.
     */
    private int screenWidth;
    private ImageView cursorImage;
    /**
     * Index of the tab under the cursor, used as the start point of the next slide.
     */
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_and_fun);
        MethodUtils.myLog("NewsAndFunActivity");
        MyApplication.addActivity(this);
        initView();
    }

    private void initView() {
        mActivity = this;
        mReturn = findViewById(R.id.mine_return);
        collFun = (TextView) findViewById(R.id.coll_fun);
        collNews = (TextView) findViewById(R.id.coll_news);
        cursorImage = (ImageView) findViewById(R.id.aixin_cursorImage);
        lvNews = (PullToRefreshListView) findViewById(R.id.search_result_listview);
        newsList = new ArrayList<>();
        newsAdapter = new NewsListAdapter(newsList, mActivity, newsType);
        lvNews.setAdapter(newsAdapter);
        // On a 1080-pixel-wide window this gives 540, so the cursor becomes 540 wide and
        // setIPx(this, 2) tall.
        screenWidth = MethodUtils.getWindowWidth(this)/2;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, MethodUtils.setIPx(this, 2));
        cursorImage.setLayoutParams(lp);
        lvNews.setOnRefreshListener(this);
        mReturn.setOnClickListener(this);
        collFun.setOnClickListener(this);
        // Mode BOTH enables both the pull-down and pull-up callbacks below.
        lvNews.setMode(PullToRefreshBase.Mode.BOTH);
        collNews.setOnClickListener(this);
        setSelect(0);
        getNewsList(newsType, isMy, pageNum, onePage);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.mine_return:
                finish();
                break;
            case R.id.coll_news:
                setSelect(0);
                newsType = "1";
                pageNum = 1;
                newsList.clear();
                // A new adapter is built because the type is passed to its constructor. It reuses
                // the same cleared list, and page 1 of the new type is then requested.
                newsAdapter = new NewsListAdapter(newsList, mActivity, newsType);
                lvNews.setAdapter(newsAdapter);
                getNewsList(newsType, isMy, pageNum, onePage);
                break;
            case R.id.coll_fun:
                setSelect(1);
                newsType = "2";
                pageNum = 1;
                newsList.clear();
                newsAdapter = new NewsListAdapter(newsList, mActivity, newsType);
                lvNews.setAdapter(newsAdapter);
                getNewsList(newsType, isMy, pageNum, onePage);
                break;
        }
    }

    // 设置当前页卡
    private void setSelect(int i) {
        switch (i) {
            case 0:
                collNews.setTextColor(getResources().getColor(R.color.black));
                collFun.setTextColor(getResources().getColor(R.color.zi_hui));
                onPageSelected(0);
                break;
            case 1:
                collNews.setTextColor(getResources().getColor(R.color.zi_hui));
                collFun.setTextColor(getResources().getColor(R.color.black));
                onPageSelected(1);
                break;
            default:
                break;
        }
    }

    // 将下划线移动到选中的页卡
    public void onPageSelected(int arg0) {
        // The slide starts at the cursor's current tab and ends at the chosen one; with
        // screenWidth 540, moving from tab 0 to tab 1 goes from x 0 to x 540. currentIndex must be
        // read here, before the next line updates it.
        Animation animation = new TranslateAnimation(screenWidth * currentIndex, screenWidth * arg0, 0, 0);
        currentIndex = arg0;
        animation.setDuration(300);
        animation.setFillAfter(true);// True:图片停在动画结束位置
        cursorImage.startAnimation(animation);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing and notifying first empties the list on screen, then page 1 is fetched again.
        newsList.clear();
        newsAdapter.notifyDataSetChanged();
        pageNum = 1;
        getNewsList(newsType, isMy, pageNum, onePage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before the request; getNewsList undoes this if that page fails.
        pageNum++;
        getNewsList(newsType, isMy, pageNum, onePage);
    }

    /**
     * 设置页面结束和开始时间
     */
    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics page timing, which must stay paired with the MobclickAgent call in
        // onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void getNewsList(String type, String isMy, final int psize, int pcount) {
        MethodUtils.LoadingDialog(mActivity);
        Map<String, String> map = new HashMap<String, String>();
        // sortingType is fixed at "0", psize carries the page number and pcount the page size,
        // e.g. page 2 with 30 items.
        map.put("sortingType", "0");
        map.put("psize", psize + "");
        map.put("pcount", pcount + "");
        map.put("IsMyNews", isMy);
        HttpClientUtils.getAsyn("GetLocalNewsLst", type, map, new AjaxCallBack() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                NewsListBean fromJson = gson.fromJson(data, NewsListBean.class);
                // Response code "0" is handled as an error: the server message is toasted and the
                // page rolled back.
                if (fromJson.getResponsecode().equals("0")) {
                    MethodUtils.myToast(mActivity, fromJson.getResponsemessage());
                    // Rolls back only if no reset happened since the request. After pulling up
                    // from page 2 to 3, a failed page 3 sets pageNum back to 2, but if a pull-down
                    // has already reset pageNum to 1 it is left alone. Page 1 is never
                    // decremented.
                    if (psize > 1 && pageNum == psize) pageNum--;
                    lvNews.onRefreshComplete();
                } else {
                    // A reply with no items shows a "no more data" toast; otherwise the items are
                    // appended to the shared list.
                    if (fromJson.getLocalnewslst() == null || fromJson.getLocalnewslst().size() == 0) {
                        MethodUtils.myToast(mActivity, "没有更多数据了");
                    } else {
                        newsList.addAll(fromJson.getLocalnewslst());
                        newsAdapter.notifyDataSetChanged();
                    }
                    lvNews.onRefreshComplete();
                }
            }

            @Override
            public void onFail(String json) {
                MethodUtils.myToast(mActivity, "请检查网络情况");
                if (psize > 1 && pageNum == psize) pageNum--;
                lvNews.onRefreshComplete();
            }
        });
    }
}
