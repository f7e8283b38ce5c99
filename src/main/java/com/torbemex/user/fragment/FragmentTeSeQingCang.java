/*
 * Shows a two-way pull-to-refresh list of TeSeAiXinBean rows loaded by a background RequestThread
 * and parsed from a JSON reply. onCreateView builds the view and binds the adapter to the shared
 * beanList, so onResume and both refresh callbacks can change that list and then call
 * notifyDataSetChanged. onResume and pull-down clear the rows before requesting, while pull-up
 * only raises page, so its results are appended after the rows already shown. Every reply arrives
 * on mHandler, which stops the refresh indicator, then parses the "list" array for arg1 1 or shows
 * an error toast for arg1 0.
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

public class FragmentTeSeQingCang extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView listview;
    private TeSeAiXinAdapter adapter;
    /**
     * The adapter keeps this same list object, so each clear and add here is what it draws after
     * notifyDataSetChanged. The synchronized wrapper locks each single call, not the whole parse
     * loop.
     */
    private List<TeSeAiXinBean> beanList=Collections.synchronizedList(new ArrayList<TeSeAiXinBean>());
    /**
     * Starts at 1, goes back to 1 on pull-down and grows by one on each pull-up; onResume does not
     * reset it.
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
        // BOTH turns on pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh through the listener set next.
        listview.setMode(PullToRefreshBase.Mode.BOTH);

        listview.setOnRefreshListener(this);
        // This must be created here, before onResume runs, because onResume calls
        // adapter.notifyDataSetChanged.
        adapter=new TeSeAiXinAdapter(beanList,getActivity());
        listview.setAdapter(adapter);

    }
    @Override
    public void onResume() {
        super.onResume();
        // Emptying and notifying first means each resume reloads from nothing rather than stacking
        // a second copy of the rows.
        beanList.clear();
        adapter.notifyDataSetChanged();
        sendData(page);
    }

    private void sendData(int page) {
        String StrXml="";
        // handleMessage acts only when msg.what is 8832, the same code passed to the thread here.
        new RequestThread(8832, StrXml, mHandler).start();
    }
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Runs before any branch, so the indicator stops for success, failure and unknown
            // codes alike.
            listview.onRefreshComplete();
            switch (msg.what) {
                case 8832:
                    // 1 carries the JSON text in obj and 0 an error object; any other value only
                    // stops the refresh.
                    switch (msg.arg1)
                    {
                        case 1:
                            // A null payload on success shows nothing and leaves the list
                            // untouched.
                            if (msg.obj!=null) {
                                String ret=String.valueOf(msg.obj);
                                try
                                {
                                    JSONObject obj0 = new JSONObject(ret);
                                    // A missing "list" key or item field throws JSONException.
                                    // Items added before the throw stay in the list, and the catch
                                    // notifies the adapter and shows the generic toast.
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
                                    // One notification after the loop: a reply with three items
                                    // appends three beans and the list redraws once.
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
                            // Falls back to the fixed failure text when getErrText yields an empty
                            // string.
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
        beanList.clear();
        adapter.notifyDataSetChanged();
        page=1;
        sendData(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Current rows stay in place, so whatever this reply holds is appended below them.
        page++;
        sendData(page);
    }
}
