/*
 * Shows the comments on the news item whose id, type, title and author-time are held in static
 * fields of InformationDetailActivity, in a list inside a custom scroll view. init fills the
 * header, builds an adapter over comList and requests page 1. Reaching the bottom of the scroll
 * view raises page and requests the next page, and each successful response appends to comList and
 * refreshes the adapter. The field page is shared by the scroll listener and the failure callback,
 * which steps it back. Each row's like icon sends a like request and, on success, updates that
 * comment's bean and row in place.
 */
package com.torbemex.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torbemex.user.R;
import com.torbemex.user.activity.InformationDetailActivity;
import com.torbemex.user.bean.NewsCommentsBean;
import com.torbemex.user.http.AjaxCallBack;
import com.torbemex.user.http.HttpClientUtils;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.view.ListViewForScrollView;
import com.torbemex.user.view.ScrollViewBottom;
import com.torbemex.user.view.ScrollViewListener;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InfoCommentFragment extends BaseFragment implements ScrollViewListener{


    @BindView(R.id.lv_comments)
    ListViewForScrollView lvComments;
    private CommonAdapter mAdapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_author_time)
    TextView tvAuthorTime;
    @BindView(R.id.scrollView)
    ScrollViewBottom scrollView;  //滑动到底部自定义scrollView
    @BindView(R.id.ln_content)
    LinearLayout lnContent;

    /**
     * Backing list handed to the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so the adapter keeps seeing the same instance until init runs again.
     */
    private List<NewsCommentsBean.Commentslst> comList;
    /**
     * Next page number to request, starting at 1; it goes up on reaching the bottom and down when
     * a comments request fails.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_comment, null);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        tvTitle.setText(MethodUtils.baseToStr(InformationDetailActivity.newsTitle));
        tvAuthorTime.setText(InformationDetailActivity.newsAuthorTime);
        comList = new ArrayList<>();
        // Each row binds name, content, like count, time and avatar, and uses the yellow like icon
        // only when getIsFollws() is 1.
        mAdapter = new CommonAdapter<NewsCommentsBean.Commentslst>(getActivity(), R.layout.item_infomation_com, comList) {
            @Override
            protected void convert(final ViewHolder viewHolder, final NewsCommentsBean.Commentslst item, int position) {
                viewHolder.setText(R.id.tv_name,item.getUsername());
                viewHolder.setText(R.id.tv_content,MethodUtils.baseToStr(item.getContents()));
                viewHolder.setText(R.id.tv_zan,item.getFollowsNum()+"");
                viewHolder.setText(R.id.tv_time,item.getTime());
                ImageLoader.getInstance().displayImage(item.getUserimgurl(),(ImageView) viewHolder.getView(R.id.iv_head));
                viewHolder.setImageResource(R.id.iv_zan,item.getIsFollws()==1 ? R.drawable.dianzan_huang : R.drawable.dianzan);
                viewHolder.setOnClickListener(R.id.iv_zan, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only a comment with getIsFollws() == 0 sends a request, with NewsId and
                        // YesOrNo set to 1; any other value just shows the already-liked toast.
                        if(item.getIsFollws() == 0){
                            //未点赞，请求点赞
                            Map<String,String> map = new HashMap<String, String>();
                            map.put("NewsId",item.getSysNo());
                            map.put("YesOrNo","1");
                            HttpClientUtils.getAsyn("LocalNewsFollows","12",map,new AjaxCallBack(){
                                @Override
                                public void onSuccess(String data) {
                                    try {
                                        JSONObject json = new JSONObject(data);
                                        // Only responseCode "1" changes state; any other code, and
                                        // any parse exception, leaves the icon and count as they
                                        // were and shows no message.
                                        if(json.optString("responseCode").equals("1")){
                                            item.setIsFollws(1);
                                            viewHolder.setImageResource(R.id.iv_zan,item.getIsFollws()==1 ? R.drawable.dianzan_huang : R.drawable.dianzan);
                                            // The count adds one locally, on the bean's
                                            // FollowsNum as well, so a rebind keeps it.
                                            item.setFollowsNum(item.getFollowsNum()+1);
                                            viewHolder.setText(R.id.tv_zan,item.getFollowsNum()+"");
                                        }
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void onFail(String json) {
                                    MethodUtils.myToast(getActivity(),"请检查网络情况");
                                }
                            });
                        }else{
                            //已点赞
                            MethodUtils.myToast(getActivity(),"已点赞");
                        }
                    }
                });
            }
        };
        lvComments.setAdapter(mAdapter);
        // page is 1 here, so the success callback clears comList before adding.
        getNewsComments(InformationDetailActivity.newsType,InformationDetailActivity.newsId,page);
        scrollView.setScrollViewListener(this);
        lvComments.setFocusable(false);  //listview获取焦点之后页面就不会在顶部了，所以要设置listview不获取焦点
    }

    @Override
    public void onScrollChanged(ScrollViewBottom scrollView, int x, int y, int oldx, int oldy) {
        // Fires only when the scroll offset exactly equals content height minus viewport height,
        // e.g. 1500 - 800 = 700; each callback at that exact offset advances page and sends
        // another request.
        if(scrollView.getScrollY() == (lnContent.getHeight() - scrollView.getHeight())){
            //判断当前已经到底部
            page ++;
            getNewsComments(InformationDetailActivity.newsType,InformationDetailActivity.newsId,page);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs again here after onCreateView, creating a new comList and adapter and
        // requesting with the current page value once more.
        init();
    }
    //获取评论列表
    public void getNewsComments(String type,String newId,final int mPage){
        Map<String,String> map = new HashMap<String, String>();
        map.put("newsid",newId);
        // pcount is the fixed size of 30 and psize carries the page number passed in.
        map.put("pcount","30");
        map.put("psize",mPage+"");
        HttpClientUtils.getAsyn("GetLocalNewsCommentLst", type, map, new AjaxCallBack() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                NewsCommentsBean fromJson = gson.fromJson(data, NewsCommentsBean.class);
                // Only responsecode "1" counts as success. Page 1 clears the list first, so a
                // reload replaces the list instead of duplicating it, while later pages append. A
                // null or empty list leaves the adapter untouched.
                if(fromJson.getResponsecode().equals("1")){
                    if(mPage == 1){
                        comList.clear();
                    }
                    if(fromJson.getCommentslst()!=null && fromJson.getCommentslst().size() != 0){
                        comList.addAll(fromJson.getCommentslst());
                        mAdapter.notifyDataSetChanged();
                    }
                }else{
                    MethodUtils.myToast(getActivity(),fromJson.getResponsemessage());
                }
            }

            @Override
            public void onFail(String json) {
                MethodUtils.myToast(getActivity(),"请检查网络情况");
                // Steps the shared field back, not mPage, so the next bottom-reach asks for the
                // same page again.
                page --;
            }
        });
    }
}
