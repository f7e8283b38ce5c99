/*
 * Shows a pull-to-refresh list of points records, with a total above it. onCreateView inflates the
 * layout and calls initView to wire the list, the adapter and this fragment as refresh listener.
 * It then starts the first request on a RequestThread that reports back through mHandler. The
 * handler runs on the main thread and fills the shared beanList and the total text, then closes
 * the loading dialog and stops the refresh indicator. Pull-down empties the list and starts again
 * at page 1, while pull-up raises page and appends the next result to the rows already shown.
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

public class FragmentJiFenAll extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView listview;
    /**
     * The adapter holds this same list instance, so the rows the handler adds or the refresh
     * callbacks clear appear once notifyDataSetChanged runs.
     */
    private List<JiFenBean> beanList = Collections.synchronizedList(new ArrayList<JiFenBean>());
    private JiFenAdapter adapter;
    /**
     * Scratch holder for the parse loop; each row gets a new instance, so afterwards this field
     * keeps only the last row parsed.
     */
    private JiFenBean bean;
    private TextView tvAllPoints;
    private View vAllPoints;
    private int page;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jifen_tab, null);
        initView(view);
        // page is 1 here because initView has just set it; the request runs on another thread, so
        // the view returns before any data arrive.
        requetData(page);
        return view;
    }

    /**
     * Opens a loading dialog that mHandler closes; the code 8842 given to the thread must match
     * the handler's msg.what check, or the result is not parsed.
     */
    private void requetData(int page) {
        MethodUtils.LoadingDialog(getActivity());
        String StrXml = "";
        RequestThread thread = new RequestThread(8842, StrXml, mHandler);
        thread.start();
    }

    private void initView(View view) {
        // Reset for each new view, so the first load and later pull-ups count from page 1.
        page = 1;
        listview = (PullToRefreshListView) view.findViewById(R.id.mine_points_listview);
        vAllPoints = view.findViewById(R.id.mine_points_ll);
        tvAllPoints = (TextView) view.findViewById(R.id.points_all);
        // Placeholder shown until a response supplies a total.
        tvAllPoints.setText("0");
        adapter = new JiFenAdapter(beanList, getActivity());
        // BOTH lets the list be pulled from the top and the bottom, which calls
        // onPullDownToRefresh and onPullUpToRefresh.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(this);
        listview.setAdapter(adapter);

        // When the hosting activity was started with a "balance" extra, the total row is hidden,
        // but the list still loads.
        if(getActivity().getIntent().getStringExtra("balance") != null) {
            vAllPoints.setVisibility(View.GONE);
        }
    }

    /**
     * 数据请求结果处理
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Messages with another what value skip parsing but still reach the dismiss and
            // refresh-complete calls at the end.
            if (msg.what == 8842) {
                switch (msg.arg1) {
                    // arg1 0 is the failure result: show the server's error text, or a generic
                    // failure toast when there is none.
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
                                // optString returns "" for a missing or empty "allpoints", and "0"
                                // is shown instead of a blank total.
                                if ("".equals(object.optString("allpoints"))) {
                                    tvAllPoints.setText("0");
                                } else {
                                    tvAllPoints.setText(object.optString("allpoints"));
                                }
                                JSONArray arrList = object.optJSONArray("list");
                                // Rows are appended to what is already there; only a pull-down
                                // empties the list first.
                                for (int i = 0; i < arrList.length(); i++) {
                                    bean = new JiFenBean();
                                    JSONObject arrObj = arrList.getJSONObject(i);
                                    bean.setTime(arrObj.optString("time"));
                                    bean.setName(arrObj.optString("name"));
                                    bean.setState(arrObj.optString("state"));
                                    bean.setPoints(arrObj.optString("points"));
                                    beanList.add(bean);
                                }
                                // One notify after the loop, so the list redraws once per page
                                // rather than once per row.
                                adapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        break;
                }
            }
            // Placed after the switch so the dialog from requetData closes and the pull indicator
            // stops on both success and failure.
            MethodUtils.DismissDialog();
            listview.onRefreshComplete();// 停止刷新
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing and notifying before the request removes the old rows from the screen while the
        // new page loads.
        beanList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        requetData(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Raised before the request and not lowered again if the request fails.
        page++;
        requetData(page);
    }
}
