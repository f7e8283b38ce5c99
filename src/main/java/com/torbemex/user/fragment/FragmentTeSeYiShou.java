/*
 * Lists TeSeAiXinBean rows in a pull-to-refresh view that supports both directions, filling them
 * from JSON returned by a RequestThread. The adapter is bound in onCreateView to beanList, the
 * list that onResume, the refresh callbacks and mHandler all modify. onResume and pull-down empty
 * the list and notify the adapter before sending, while pull-up increments page and keeps the
 * existing rows. mHandler ends the refresh animation on every message, turns each "list" item into
 * a bean when arg1 is 1, and shows an error toast when arg1 is 0.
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

public class FragmentTeSeYiShou extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView listview;
    private TeSeAiXinAdapter adapter;
    /**
     * Shared with the adapter by reference, so changes show up only after notifyDataSetChanged.
     * The wrapper synchronizes individual calls such as add and clear.
     */
    private List<TeSeAiXinBean> beanList=Collections.synchronizedList(new ArrayList<TeSeAiXinBean>());
    /**
     * Reset to 1 by pull-down and increased by pull-up; a later onResume sends the value it
     * already has.
     */
    int page=1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_listview_tab_tese_aixin,null);
        initView(view);
        return view;
    }

    private void initView(View view) {

        listview=(PullToRefreshListView)view.findViewById(R.id.fragment_listview_tab_tese_listviewTab);
        // Both gestures are enabled, so pulling down and pulling up each trigger one of the two
        // callbacks below.
        listview.setMode(PullToRefreshBase.Mode.BOTH);

        listview.setOnRefreshListener(this);
        // onResume notifies this adapter, so it has to exist by the time the fragment resumes.
        adapter=new TeSeAiXinAdapter(beanList,getActivity());
        listview.setAdapter(adapter);

    }
    @Override
    public void onResume() {
        super.onResume();
        // Clears and redraws before the request, so returning to the fragment never shows stale
        // rows beside fresh ones.
        beanList.clear();
        adapter.notifyDataSetChanged();
        sendData(page);
    }

    private void sendData(int page) {
        String StrXml="";
        // The 8832 code is what handleMessage matches in msg.what to recognise this reply.
        new RequestThread(8832, StrXml, mHandler).start();
    }
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Called first for every message, so a failed or unrecognised reply still ends the
            // pull animation.
            listview.onRefreshComplete();
            switch (msg.what) {
                case 8832:
                    // arg1 selects the outcome: 1 means JSON in obj, 0 means failure; other values
                    // fall through silently.
                    switch (msg.arg1)
                    {
                        case 1:
                            // A success reply with a null obj is ignored without a toast.
                            if (msg.obj!=null) {
                                String ret=String.valueOf(msg.obj);
                                try
                                {
                                    JSONObject obj0 = new JSONObject(ret);
                                    // JSONException from a missing key ends the loop early. Rows
                                    // already added stay in the list, and the adapter is
                                    // notified in the catch below.
                                    JSONArray ja=obj0.getJSONArray("list");

                                    for (int i=0; i < ja.length(); i++){

                                        JSONObject obj = ja.getJSONObject(i);
                                        TeSeAiXinBean mineBean = new TeSeAiXinBean();
                                        mineBean.setName(obj.getString("pname"));
                                        mineBean.setPid(obj.getString("pid"));
                                        mineBean.setPimg(obj.getString("pimg"));
                                        mineBean.setPrice(obj.getString("unitprice"));
                                        mineBean.setRelationship(obj.getString("relationship"));
                                        beanList.add(mineBean);
                                    }
                                    // The adapter is notified once per reply: ten items in "list"
                                    // means ten appended beans, then a single redraw.
                                    adapter.notifyDataSetChanged();
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                    adapter.notifyDataSetChanged();
                                    MethodUtils.myToast(getActivity(), "失败");
                                }
                            }
                            break;
                        case 0:
                            String str=MethodUtils.getErrText(msg.obj);
                            // An empty error text falls back to the fixed failure message.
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
        beanList.clear();
        // The notify keeps the view in step with the cleared list before the reply arrives.
        adapter.notifyDataSetChanged();
        page=1;
        sendData(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No clear here, so the reply's rows land after the ones already listed.
        page++;
        sendData(page);
    }
}
