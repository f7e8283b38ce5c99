/*
 * Presents a pull-to-refresh list in both directions using ItemLocalNewsAdapter over
 * HLocalNewsBean rows; tapping any row starts NewsWebActivity, and MobclickAgent page start and
 * end calls bracket the resumed state. On resume, beanList is cleared, a RequestThread is started
 * with an XML body holding state 2, the page number and 30 rows per page, and initTestData then
 * replaces beanList with 20 placeholder beans. mHandler receives the reply, stops the refresh
 * animation, and either walks the "list" array for arg1 1 or shows an error toast for arg1 0.
 * Pull-down resets page to 1 and pull-up increments it, and neither empties the list.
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

public class HCollectNewsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView listview;
    /**
     * Given its first value, 1, in initView. Since the view is created before the fragment
     * resumes, the initial request uses page 1.
     */
    private int page;
    /**
     * This synchronized list is only the starting value; initTestData assigns a fresh ArrayList to
     * the field on each resume.
     */
    private List<HLocalNewsBean> beanList= Collections.synchronizedList(new ArrayList<HLocalNewsBean>());
    private ItemLocalNewsAdapter adapter;
    /**
     * Ends up pointing at the last placeholder that initTestData created.
     */
    private HLocalNewsBean bean;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.h_fragment_collect_new_layout,null);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        beanList.clear();
        // Starts the background request; initTestData runs immediately afterwards on this thread.
        sendData(page);
        initTestData();
        super.onResume();
        // Uses the same label that onPause ends, so the analytics page spans exactly the resumed
        // period.
        MobclickAgent.onPageStart("MainScreen");
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd( "MainScreen");
    }
    private void initTestData() {
        beanList=new ArrayList<>();

        // Twenty distinct beans are created, all with the same placeholder field values.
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

        // No data from the clicked row is put into the Intent, so every position opens the same
        // screen.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), NewsWebActivity.class);
                startActivity(intent);
            }
        });
    }

    private void sendData(int page) {
        // page 2 gives <ShopFeatures_1_0><state>2</state><p>2</p><per>30</per></ShopFeatures_1_0>;
        // state and per never change.
        String StrXml="<ShopFeatures_1_0><state>2</state><p>"+page+"</p><per>30</per></ShopFeatures_1_0>";
        new RequestThread(8832, StrXml, mHandler).start();
    }
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Called before any code is examined, so even unrecognised messages end the pull
            // animation.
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
                                    // A JSONException from a missing key skips the notify and is
                                    // only logged by printStackTrace, with no message to the user.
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
                            // A non-empty error text is shown as is; an empty one is replaced by
                            // the fixed failure message.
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
        // Leaves existing rows in place, so the new reply's rows are appended to them.
        page=1;
        sendData(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // onResume does not reset page, so after one pull-up a later resume requests p=2.
        page++;
        sendData(page);
    }
}
