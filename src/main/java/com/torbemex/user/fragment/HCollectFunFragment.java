/*
 * Shows a two-way pull-to-refresh list backed by ItemLocalNewsAdapter and HLocalNewsBean rows,
 * opens NewsWebActivity when a row is tapped, and marks the resumed period with MobclickAgent page
 * events. onResume clears beanList and starts a RequestThread whose XML body carries a fixed state
 * of 2, the page number and 30 rows per page. It then calls initTestData, which swaps beanList for
 * a new list of 20 placeholder beans. Replies return on mHandler, which stops the refresh
 * indicator, then reads the "list" array on arg1 1 or shows an error toast on arg1 0. Pull-down
 * sets page back to 1 and pull-up advances it; neither clears the list.
 */
package com.torbemex.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torbemex.user.R;
import com.torbemex.user.activity.NewsWebActivity;
import com.torbemex.user.adapter.ItemLocalNewsAdapter;
import com.torbemex.user.bean.HLocalNewsBean;
import com.torbemex.user.bean.TeSeAiXinBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HCollectFunFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView listview;
    /**
     * Set to 1 in initView rather than here. onCreateView runs before onResume, so the first
     * request asks for page 1.
     */
    private int page;
    /**
     * initTestData replaces this reference with a plain ArrayList, so after the first resume the
     * field no longer points at the synchronized list.
     */
    private List<HLocalNewsBean> beanList= Collections.synchronizedList(new ArrayList<HLocalNewsBean>());
    private ItemLocalNewsAdapter adapter;
    /**
     * Holds the most recently built placeholder; after initTestData it is the twentieth one.
     */
    private HLocalNewsBean bean;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.h_fragment_collect_fun_layout,null);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        beanList.clear();
        // The request runs on its own thread, and initTestData is called right after it starts.
        sendData(page);
        initTestData();
        super.onResume();
        // onPause ends the same "MainScreen" label, so the two calls bracket the time this
        // fragment is resumed.
        MobclickAgent.onPageStart("MainScreen");
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd( "MainScreen");
    }
    private void initTestData() {
        beanList=new ArrayList<>();

        // Builds 20 separate beans with identical placeholder counts, date, digest and title.
        for (int i=0;i<20;i++){
            bean=new HLocalNewsBean();
            bean.setFollows("100");
            bean.setShares("100");
            bean.setComments("100");
            bean.setTime("2015-12-01");
            bean.setDigest("内容摘要");
            bean.setTitle("标题title");
            beanList.add(bean);
        }
        listview.setAdapter(adapter);
    }

    private void initView(View view) {
        page=1;
        listview=(PullToRefreshListView)view.findViewById(R.id.fragment_listview_tab_tese_listviewTab1);
        listview.setAdapter(adapter);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(this);

        // The Intent carries no extras, so every row opens NewsWebActivity the same way regardless
        // of position.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), NewsWebActivity.class);
                startActivity(intent);
            }
        });
    }

    private void sendData(int page) {
        // For page 3 the body is
        // <ShopFeatures_1_0><state>2</state><p>3</p><per>30</per></ShopFeatures_1_0>; only p
        // changes between calls.
        String StrXml="<ShopFeatures_1_0><state>2</state><p>"+page+"</p><per>30</per></ShopFeatures_1_0>";
        new RequestThread(8832, StrXml, mHandler).start();
    }
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message before the code checks, so the pull indicator always stops.
            listview.onRefreshComplete();
            switch (msg.what) {
                case 8832:
                    switch (msg.arg1)
                    {
                        case 1:
                            if (msg.obj!=null) {
                                String ret=String.valueOf(msg.obj);
                                try
                                {
                                    JSONObject obj0 = new JSONObject(ret);
                                    // A missing "list" key or item field throws, and the catch
                                    // below only prints the stack trace, with no toast and no
                                    // notify.
                                    JSONArray ja=obj0.getJSONArray("list");

                                    for (int i=0; i < ja.length(); i++){

                                        JSONObject obj = ja.getJSONObject(i);
                                        TeSeAiXinBean mineBean = new TeSeAiXinBean();
                                        mineBean.setName(obj.getString("pname"));
                                        mineBean.setPid(obj.getString("pid"));
                                        mineBean.setPimg(obj.getString("pimg"));
                                        mineBean.setPrice(obj.getString("unitprice"));
                                        mineBean.setRelationship(obj.getString("relationship"));
                                        beanList.add(bean);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 0:
                            // Shows getErrText's message, or the fixed failure text when that
                            // message is empty.
                            String str=MethodUtils.getErrText(msg.obj);
                            if (MethodUtils.isEmpty(str))
                                MethodUtils.myToast(getActivity(), "失败");
                            else
                                MethodUtils.myToast(getActivity(), str);
                            break;
                    }
                    break;

            } }};

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list is not cleared here, so rows from this reply are added to the ones already
        // held.
        page=1;
        sendData(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page is not reset by onResume: after two pull-ups, leaving and returning sends p=3
        // again.
        page++;
        sendData(page);
    }
}
