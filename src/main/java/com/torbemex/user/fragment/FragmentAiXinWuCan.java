/*
 * Shows a paged list of ShopLoveFood items in a pull-to-refresh list. sendData posts a request for
 * one page of 30, and mHandler turns the reply's JSON "list" array into TeSeAiXinBean rows in
 * beanList, which the adapter displays. Resuming or pulling down starts again at page 1, while
 * pulling up asks for the next page. page holds the page last requested and loadedPage the last
 * one parsed in full, so a failed request can fall back to it.
 */
package com.torbemex.user.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.TeSeAiXinAdapter;
import com.torbemex.user.bean.TeSeAiXinBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特色爱心趴 午餐
 *
 */
public class FragmentAiXinWuCan extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{

    private PullToRefreshListView listview;
    private TeSeAiXinAdapter adapter;
    /**
     * The adapter is given this same list, so each change here needs notifyDataSetChanged before
     * the list view shows it.
     */
    private List<TeSeAiXinBean> beanList = Collections.synchronizedList(new ArrayList<TeSeAiXinBean>());
    int page = 1;
    /**
     * Last page whose reply parsed fully; a failure reply restores page to it. Example: after page
     * 2 loads, a pull-up asks for 3, and if that fails page returns to 2 so the next pull-up asks
     * for 3 again.
     */
    private int loadedPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_listview_tab_tese_aixin, null);
        initView(view);
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 every time the tab resumes; the page-1 reply replaces the rows.
        page = 1;
        sendData(page);
    }

    private void initView(View view) {

        listview = (PullToRefreshListView) view.findViewById(R.id.fragment_listview_tab_tese_listviewTab);
        adapter = new TeSeAiXinAdapter(beanList,getActivity());
        listview.setAdapter(adapter);
        // BOTH turns on pull-down and pull-up, which call onPullDownToRefresh and
        // onPullUpToRefresh below.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(this);
    }

    private void sendData(int page) {
        // Asks for page p with 30 rows per page; the reply arrives at mHandler as a message whose
        // what is 8833.
        String StrXml = "<ShopLoveFood_1_0><state>8</state><p>" + page + "</p><per>30</per></ShopLoveFood_1_0>";
        new RequestThread(8833, StrXml, mHandler).start();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ends the refresh animation first, for every message, so the list is not left
            // spinning after a failure.
            listview.onRefreshComplete();
            if (msg.what == 8833) {
                switch (msg.arg1) {
                    // arg1 0 is handled as a failure and 1 as success with the reply text in obj.
                    case 0:
                        page = loadedPage;
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(getActivity(), "失败");
                        } else
                            MethodUtils.myToast(getActivity(), err);
                        break;
                    case 1:
                        if (msg.obj != null) {
                            String ret = String.valueOf(msg.obj);
                            try {
                                // A response for page 1 replaces the list contents; later pages
                                // are appended to them.
                                if (page == 1) {
                                    beanList.clear();
                                }
                                JSONObject jobj = new JSONObject(ret);
                                JSONArray ja = jobj.getJSONArray("list");
                                // Every entry must have pname, pid, pimg, unitprice and
                                // relationship. A missing key throws, ending the loop; entries
                                // added before it stay, and the adapter is notified in the catch.
                                for (int i = 0; i < ja.length(); i++) {
                                    jobj = ja.getJSONObject(i);
                                    TeSeAiXinBean mineBean = new TeSeAiXinBean();
                                    mineBean.setName(jobj.getString("pname"));
                                    mineBean.setPid(jobj.getString("pid"));
                                    mineBean.setPimg(jobj.getString("pimg"));
                                    mineBean.setPrice(jobj.getString("unitprice"));
                                    mineBean.setRelationship(jobj.getString("relationship"));
                                    beanList.add(mineBean);
                                }
                                adapter.notifyDataSetChanged();
                                // Reached only when every entry parsed, so loadedPage does not
                                // advance to a page whose parsing threw.
                                loadedPage = page;
                            } catch (JSONException e) {
                                adapter.notifyDataSetChanged();
                                e.printStackTrace();
                                MethodUtils.myToast(getActivity(), "失败");
                            }
                        }
                        break;
                }
            }
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        // Rows are cleared at once, so the list stays empty until the page-1 reply arrives; that
        // reply clears again before adding.
        beanList.clear();
        adapter.notifyDataSetChanged();
        sendData(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page advances before the request is sent and is restored if that request fails.
        page++;
        sendData(page);
    }
}
