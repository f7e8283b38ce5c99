/*
 * Shows a pull-to-refresh list of points records, with a total above it. onCreateView sets up the
 * list through initView, puts "0" in the total and starts the first request on a RequestThread.
 * That thread reports to mHandler on the main thread. The handler first closes the loading dialog
 * and stops the refresh indicator, then parses the result into the shared beanList. Pull-down
 * empties the list and restarts at page 1, while pull-up raises page and appends the next result.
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
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.JiFenAdapter;
import com.torbemex.user.bean.JiFenBean;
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

public class FragmentJiFenXiaoFei extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView listview;
    /**
     * Shared by the adapter and the handler. Because it is the same instance, adding or clearing
     * rows followed by notifyDataSetChanged updates the list.
     */
    private List<JiFenBean> beanList = Collections.synchronizedList(new ArrayList<JiFenBean>());
    private JiFenAdapter adapter;
    /**
     * Scratch holder reused by the parse loop; each row still gets its own new object.
     */
    private JiFenBean bean;
    private TextView tvAllPoints;
    private View vAllPoints;

    /**
     * Set to 1 in initView, raised by pull-up and reset by pull-down.
     */
    private int page;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jifen_tab, null);
        initView(view);
        // Placeholder total until the first response arrives.
        tvAllPoints.setText("0");

        requetData(page);
        return view;
    }

    /**
     * The loading dialog opened here is closed first thing in mHandler. The 8842 code passed to
     * the thread is the msg.what value the handler accepts.
     */
    private void requetData(int page) {
        MethodUtils.LoadingDialog(getActivity());
        String StrXml = "";
        RequestThread thread = new RequestThread(8842, StrXml, mHandler);
        thread.start();
    }

    private void initView(View view) {
        page = 1;
        listview = (PullToRefreshListView) view.findViewById(R.id.mine_points_listview);
        vAllPoints = view.findViewById(R.id.mine_points_ll);
        tvAllPoints = (TextView) view.findViewById(R.id.points_all);
        adapter = new JiFenAdapter(beanList, getActivity());
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(this);
        listview.setAdapter(adapter);

        // A "balance" extra on the host activity's intent hides the total row; the list itself
        // still loads.
        if(getActivity().getIntent().getStringExtra("balance") != null) {
            vAllPoints.setVisibility(View.GONE);
        }
    }

    /**
     * 数据请求结果处理
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Done before any parsing, so the dialog and pull indicator end even if the message is
            // ignored or its JSON is bad.
            MethodUtils.DismissDialog();
            listview.onRefreshComplete();// 停止刷新
            if (msg.what == 8842) {
                switch (msg.arg1) {
                    // Failure result: show the server's error text if present, else a generic
                    // failure toast.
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
                            JSONObject object;
                            try {
                                object = new JSONObject(String.valueOf(msg.obj));
                                // No fallback here, so a missing "allpoints" leaves the total
                                // blank rather than "0".
                                tvAllPoints.setText(object.optString("allpoints"));
                                JSONArray arrList = object.optJSONArray("list");
                                // The null check means a response without a "list" array adds no
                                // rows instead of failing.
                                for (int i = 0; arrList != null && i < arrList.length(); i++) {
                                    bean = new JiFenBean();
                                    JSONObject arrObj = arrList.getJSONObject(i);
                                    bean.setTime(arrObj.optString("time"));
                                    bean.setName(arrObj.optString("name"));
                                    bean.setState(arrObj.optString("state"));
                                    bean.setPoints(arrObj.optString("points"));
                                    beanList.add(bean);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                MethodUtils.myToast(getActivity(), "失败");
                            }
                            // Outside the try, so the list redraws after success and after a parse
                            // error alike.
                            adapter.notifyDataSetChanged();

                        }
                        break;
                }
            }
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Old rows disappear at once, before the new first page is requested.
        beanList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        requetData(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Raised before the request and left as is if that request fails.
        page++;
        requetData(page);
    }
}
