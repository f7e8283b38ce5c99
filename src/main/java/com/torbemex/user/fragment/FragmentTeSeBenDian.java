/*
 * Shows a pull-to-refresh product list that is reloaded from page 1 each time the fragment
 * resumes. initView binds the list to an adapter over the shared beanList. onResume, pull-down and
 * pull-up all call sendData, which builds an XML request for one page of 30 items and runs it on a
 * RequestThread. mHandler receives the result on the main thread, stops the refresh indicator and
 * appends the parsed products to beanList. On failure it steps page back, so a failed pull-up can
 * be retried for the same page.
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

public class FragmentTeSeBenDian extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView listview;
    /**
     * The adapter and the handler share this list; the handler appends rows and the refresh paths
     * clear it.
     */
    private List<TeSeAiXinBean> beanList = Collections.synchronizedList(new ArrayList<TeSeAiXinBean>());
    private TeSeAiXinAdapter adapter;
    /**
     * Current page number, sent as the <p> value; set to 1 in initView and onResume, raised by
     * pull-up.
     */
    private int page;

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
        // The first load happens here, not in onCreateView. Clearing first means returning to this
        // fragment does not duplicate rows.
        beanList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        sendData(page);
    }

    /**
     * Fills a fresh plain list with 20 identical sample rows and binds a new adapter to it. This
     * replaces the list and adapter that mHandler and the refresh callbacks refer to.
     */
    private void initTestData() {
        beanList = new ArrayList<TeSeAiXinBean>();
        for (int i = 0; i < 20; i++) {
            TeSeAiXinBean bean = new TeSeAiXinBean();
            bean.setPid("1");
            bean.setName("测试");
            bean.setPrice("2.501");
            bean.setOldPrice("3.5");
            bean.setComments("56");
            bean.setPercents("98.6");
            beanList.add(bean);
        }
        adapter = new TeSeAiXinAdapter(beanList, getActivity());
        listview.setAdapter(adapter);
    }

    private void initView(View view) {
        page = 1;
        listview = (PullToRefreshListView) view.findViewById(R.id.fragment_listview_tab_tese_listviewTab);
        adapter = new TeSeAiXinAdapter(beanList, getActivity());
        listview.setAdapter(adapter);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(this);
    }

    /**
     * The parameter shadows the field, and its value goes into <p>. For example, page 3 gives
     * <p>3</p><per>30</per>, asking for items 61 to 90 if per is a page size.
     */
    private void sendData(int page) {
        String StrXml = "<ShopFeatures_1_0><state>2</state>" +
                "<p>" + page + "</p><per>30</per>" +
                "</ShopFeatures_1_0>";
        // 8832 is the msg.what value the handler checks before it parses anything.
        RequestThread thread = new RequestThread(8832, StrXml, mHandler);
        thread.start();
    }

    /**
     * 数据请求结果处理
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Stops the pull indicator for any message, before the what check.
            listview.onRefreshComplete();// 停止刷新
            if (msg.what == 8832) {
                switch (msg.arg1) {
                    case 0:
                        // Undo of the pull-up increment. For example, a failed request for page 3
                        // sets page back to 2, so the next pull-up asks for 3 again; a failed page
                        // 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        String errText = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(errText)) {
                            MethodUtils.myToast(getActivity(), "失败");
                        } else {
                            MethodUtils.myToast(getActivity(), errText);
                        }
                        break;
                    case 1:
                        //成功
                        if (msg.obj != null) {
                            String ret = String.valueOf(msg.obj);
                            try {
                                JSONObject jsonObject = new JSONObject(ret);
                                // getJSONArray and getString throw on a missing key. The loop then
                                // stops, rows already added stay and are shown with an error
                                // message.
                                JSONArray ja = jsonObject.getJSONArray("list");
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject obj = ja.getJSONObject(i);
                                    TeSeAiXinBean mineBean = new TeSeAiXinBean();
                                    mineBean.setName(obj.getString("pname"));
                                    mineBean.setPid(obj.getString("pid"));
                                    mineBean.setPimg(obj.getString("pimg"));
                                    mineBean.setPrice(obj.getString("unitprice"));
                                    mineBean.setRelationship(obj.getString("relationship"));
                                    beanList.add(mineBean);
                                }
                                // One notify after all rows are added.
                                adapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Notifies on error too, so rows added before the failing element
                                // are shown.
                                adapter.notifyDataSetChanged();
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
        // Removes the old rows from view before page 1 is requested again.
        beanList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        sendData(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Raised before sending; the failure branch in mHandler lowers it again.
        page++;
        sendData(page);
    }
}
