/*
 * Shows a pull-to-refresh product list that is reloaded each time the fragment resumes. initView
 * binds an adapter over the shared beanList and registers this fragment for pulls from both ends.
 * onResume, pull-down and pull-up call sendData, which starts a RequestThread whose result reaches
 * mHandler on the main thread. The handler stops the refresh indicator and appends the parsed
 * products; on failure it shows a toast.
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

public class FragmentTeSeDuJia extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView listview;
    /**
     * The list instance the adapter displays; the handler adds to it and the refresh paths clear
     * it.
     */
    private List<TeSeAiXinBean> beanList = Collections.synchronizedList(new ArrayList<TeSeAiXinBean>());
    private TeSeAiXinAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview_tab_tese_aixin, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        listview = (PullToRefreshListView) view.findViewById(R.id.fragment_listview_tab_tese_listviewTab);
        adapter = new TeSeAiXinAdapter(beanList, getActivity());
        // BOTH enables the top pull, which calls onPullDownToRefresh, and the bottom pull, which
        // calls onPullUpToRefresh.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(this);
        listview.setAdapter(adapter);
    }

    /**
     * Starts at 1 when the fragment object is created; only pull-down sets it back to 1, onResume
     * does not.
     */
    int page = 1;

    @Override
    public void onResume() {
        super.onResume();
        // Cleared so that each resume shows a freshly loaded list rather than the same rows twice.
        beanList.clear();
        adapter.notifyDataSetChanged();
        // Passes the current page value, which is still raised by any earlier pull-ups.
        sendData(page);
    }

    private void sendData(int page) {
        String StrXml = "";
        // The 8832 code must match the msg.what the handler tests, or the result is not parsed.
        RequestThread thread = new RequestThread(8832, StrXml, mHandler);
        thread.start();
    }

    /**
     * 数据请求结果处理
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Runs before the what check, so the indicator stops for every message received.
            listview.onRefreshComplete();// 停止刷新
            if (msg.what == 8832) {
                switch (msg.arg1) {
                    // Failure result: server error text if there is one, else a generic failure
                    // toast; page is left unchanged.
                    case 0:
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
                                // stops, earlier rows stay, and the catch below tells the adapter and the user.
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
                                // A single notify once all rows of the page are in.
                                adapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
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
        // Clears and redraws first so stale rows vanish, then resets to page 1 before requesting.
        beanList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        sendData(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented before the request and kept even if the request fails.
        page++;
        sendData(page);
    }
}
