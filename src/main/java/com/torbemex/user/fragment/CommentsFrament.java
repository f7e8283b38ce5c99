/*
 * Shows the comment list for the user's current community and store. onCreateView inflates the
 * layout and looks up the list and the empty-state image, and onActivityCreated then calls
 * getCommentsDate. That method sends an XML request on a RequestThread whose reply comes back as a
 * Message to mHandler. On success the handler parses the JSON reply with Gson, binds a new
 * adapter, and shows or hides the empty image based on the list size. Page start and end are
 * reported to analytics in onResume and onPause.
 */
package com.torbemex.user.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.CommentsListAdapter;
import com.torbemex.user.bean.CommentListBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 评论fragment
 */

public class CommentsFrament extends BaseFragment {
    /**
     * Starts as an empty list in initView, so a failed first request still reaches the size check
     * and shows the empty image.
     */
    private List<CommentListBean.Commentlist> beanList;
    private ListView lv_comments;
    private CommentsListAdapter adapter;
    private ImageView ivNoinfo;// 无信息

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comments, null);
        initView(view);
        return view;
    }

    /**
     * Must run before any reply reaches mHandler, because the handler reads beanList, lv_comments
     * and ivNoinfo without null checks.
     */
    private void initView(View view) {
        beanList = new ArrayList<>();
        lv_comments = (ListView) view.findViewById(R.id.lv_comments);
        ivNoinfo = (ImageView) view.findViewById(R.id.iv_noinfo);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getCommentsDate();
    }

    /*
     * 获取评论列表
     */
    public void getCommentsDate() {
        // The community and store ids are read from the UserInfo singleton when this method is
        // called; the other tags carry fixed literal values.
        String StrXml = "<Y_EachStoreComments_1_0><communityid>" + UserInfo.getInstance().getCommunityId() +
                "</communityid><storeid>" + UserInfo.getInstance().getStoreId() +
                "</storeid><goodid>0</goodid> <type>0</type><psize>1</psize><pcount>33</pcount></Y_EachStoreComments_1_0>";
        // The code 8805 is the request code and also the msg.what value mHandler checks, so a
        // reply carrying another code is ignored.
        new RequestThread(8805, StrXml, mHandler).start();

    }

    /**
     * Created with the no-argument constructor during field initialisation, so it binds to the
     * looper of the thread that builds the fragment, and the view updates in handleMessage run
     * there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 8805) {
                String ret;
                switch (msg.arg1) {
                    case 0:// 失败
                        String err = MethodUtils.getErrText(msg.obj);
                        if (!MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(getActivity(), err);
                        }
                        break;
                    case 1:
                        if (msg.obj != null) {
                            ret = String.valueOf(msg.obj);
                            Gson gson = new Gson();
                            CommentListBean fromJson = gson.fromJson(ret, CommentListBean.class);
                            // The parsed list replaces the field, and a new adapter is built on
                            // every successful reply rather than the old one being refreshed.
                            beanList = fromJson.getCommentlist();
                            adapter = new CommentsListAdapter(beanList, getActivity());
                            lv_comments.setAdapter(adapter);
                        }
                        break;
                    default:
                        break;
                }
                // Runs after every reply with this code, including failures, so the empty image
                // reflects whatever list the field holds at that point.
                if (beanList.size() == 0) {
                    ivNoinfo.setVisibility(View.VISIBLE);
                } else {
                    ivNoinfo.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CommentsFrament"); // 手动统计页面("CommentsFrament"为页面名称，可自定义)
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommentsFrament");
    }
}
