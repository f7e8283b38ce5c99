/*
 * Shows one news item as a two-page ViewPager, with the article on page 0 and its comments on page
 * 1, and lets the user like, collect, share and comment on it. init reads the item id and type
 * from the launching Intent into public static fields, registers an Umeng share listener, then
 * starts the detail request and four ad-text requests, all asynchronous, so their replies can
 * arrive in any order. The pager, its fragments, the counters, the icon states and the share
 * content are set only when the detail reply succeeds. Like, collect, share-report and comment
 * requests go through HttpClientUtils.getAsyn, and on success they update the local counters and
 * icons and toast the matching ad text fetched earlier. The comment input is an inner PopupWindow
 * subclass that calls back into this activity's counter and comment fragment.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbemex.user.R;
import com.torbemex.user.bean.NewsDetialBean;
import com.torbemex.user.fragment.InfoCommentFragment;
import com.torbemex.user.fragment.InfoDetailFragment;
import com.torbemex.user.http.AjaxCallBack;
import com.torbemex.user.http.HttpClientUtils;
import com.torbemex.user.http.MyWebAddress;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.UmengUtils;
import com.torbemex.user.view.CustomDialogText;
import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the detail screen; its static fields are readable by any class and keep the
 * last values written here, even after this instance is gone.
 */
public class InformationDetailActivity extends BaseActivity {
    /**
     * Overwritten in init only when the Intent carries "newsId", so a launch without the extra
     * reuses the id left by an earlier instance, or "" on first use.
     */
    public static String newsId = "";
    /**
     * Defaults to "1" but, like newsId, keeps any earlier value when the Intent has no "newsType"
     * extra; it is passed as the second argument of every getAsyn call.
     */
    public static String newsType = "1";
    /**
     * Never reassigned in this class, so the detail request always sends "0" as IsMyNews.
     */
    public static String isMy = "0";
    /**
     * Filled by the detail reply just before initFragment runs, so fragments created there can
     * already read it.
     */
    public static String newsTitle = "";
    /**
     * Source label and send time joined by two spaces, built in the detail reply handler.
     */
    public static String newsAuthorTime = "";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.ln_pinglun)
    LinearLayout lnPinglun;
    @BindView(R.id.ln_comment)
    LinearLayout lnComment;
    @BindView(R.id.ln_like)
    LinearLayout lnLike;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.ln_content)
    LinearLayout lnContent;
    @BindView(R.id.ln_zhengwen)
    LinearLayout lnZhengwen;
    @BindView(R.id.tv_pinglun_num)
    TextView tvPinglunNum;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.iv_piglun)
    ImageView ivPiglun;
    @BindView(R.id.iv_zhengwen)
    ImageView ivZhengwen;

    /**
     * Liked and collected flags come from the detail reply and only ever turn true afterwards;
     * while true, the matching click sends no request.
     */
    private boolean isZan = false;
    private boolean isCollect = false;
    /**
     * Local comment and like counts, seeded from the detail reply and then incremented by one per
     * successful comment or like, without refetching from the server.
     */
    private int PingNum = 0;
    private int LikeNum = 0;


    private Activity mContext;
    private Intent intent;
    private List<Fragment> mFragments;
    private FragmentPagerAdapter mAdapter;
    private InfoDetailFragment deFragment;
    private InfoCommentFragment coFragment;
    /**
     * A fresh popup is created on each comment tap and replaces the previous reference.
     */
    private PopWindowForNews popNews;
    /**
     * Ad texts used as success toasts; each stays null until its own getAdForUser reply sets it.
     */
    private String strAdForCollectSuccess;
    private String strAdForCommentsSuccess;
    private String strAdForLikeSuccess;
    private String strAdForShareSuccess;

    /**
     * Share service shared by openShare, UmengUtils.share and the listener registered in init.
     */
    private final UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    private String shareContent = "";
    private String sharePic = "";
    /**
     * Kept in a field so onDestroy can unregister the exact listener instance that init
     * registered.
     */
    private SocializeListeners.SnsPostListener snsPostListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_detail);
        // Binding must happen before init, because init's reply callbacks write to the bound
        // views.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the listener, which touches this activity, is not
        // left attached to the share service.
        mController.unregisterListener(snsPostListener);
        super.onDestroy();
    }

    private void init() {
        mContext = this;
        intent = getIntent();

        // On completion, code 200 is treated as success: the share ad text is toasted and the
        // share is reported to the server through toShare; any other code only toasts a failure
        // message.
        mController.registerListener(snsPostListener = new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {
                MethodUtils.myLog("11111111111111");
                MethodUtils.myToast(mContext, "开始分享");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode,
                                   SocializeEntity entity) {
                MethodUtils.myLog("11111111111111:" + eCode);
                if (eCode == 200)
                {
                    MethodUtils.myToast(mContext, strAdForShareSuccess);

                    toShare(newsType, newsId);
                } else {
                    MethodUtils.myToast(mContext, "分享失败");
                }
            }
        });

        // Each extra replaces the static value only when present; an absent extra leaves the
        // earlier value in place.
        if (intent.getStringExtra("newsId") != null) {
            newsId = intent.getStringExtra("newsId");
        }

        if (intent.getStringExtra("newsType") != null) {
            newsType = intent.getStringExtra("newsType");
        }
        // The detail request carries the loading dialog; the four ad requests run beside it, and
        // their texts may still be null if the user acts before they return.
        getNewsDetail(newsType, newsId, isMy);
        getAdForCollectSuccess();
        getAdForCommentsSuccess();
        getAdForLikeSuccess();
        getAdForShareSuccess();
    }

    /**
     * Runs on each successful detail reply; the order of mFragments fixes the page indexes, with
     * the detail fragment at 0 and the comment fragment at 1.
     */
    private void initFragment() {
        mFragments = new ArrayList<>();

        deFragment = new InfoDetailFragment();
        coFragment = new InfoCommentFragment();

        mFragments.add(deFragment);
        mFragments.add(coFragment);

        // 适配器
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        // Fragments are reached only through this adapter; coFragment is also kept in a field so
        // sendComments can reload its list.
        mViewPager.setAdapter(mAdapter);

        //设置ViewPager切换监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left edge and positionOffset runs from 0 to 1 while
                // dragging toward the next page.
                MethodUtils.myLog(position + "==" + positionOffset + "==" + positionOffsetPixels);
                switch (position) {
                    case 0:
                        // An offset of 0 means the pager has settled, so the last translation and
                        // alpha are kept. Example on page 0 at offset 0.25: lnContent moves by a
                        // quarter of -60dp, lnPinglun alpha becomes 0.75 and lnZhengwen becomes
                        // 0.25, cross-fading the two bottom buttons.
                        if (positionOffset != 0) {
                            lnContent.setTranslationX(MethodUtils.dip2px(mContext, -60) * positionOffset);
                            lnPinglun.setAlpha(1 - positionOffset);
                            lnZhengwen.setAlpha(positionOffset);
                        }

                        break;
                    case 1:
                        if (positionOffset != 0) {
                            lnContent.setTranslationX(MethodUtils.dip2px(mContext, 60) * positionOffset);
                            lnPinglun.setAlpha(1 - positionOffset);
                            lnZhengwen.setAlpha(positionOffset);
                        }
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Recorded here because onBackPressed and the back icon decide between paging back
                // and finishing from this value.
                selectPosition = position;
                switch (position) {
                    case 0:
                        tvTitle.setText("新闻详情");
                        break;
                    case 1:
                        tvTitle.setText("评论");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Starts at 0 to match the pager's first page before any selection event fires.
     */
    private int selectPosition = 0;

    @Override
    public void onBackPressed() {

        // On the comments page, back returns to the article page instead of closing the activity.
        if (selectPosition == 1) {
            mViewPager.setCurrentItem(0);
        } else {
            finish();
        }
    }

    /**
     * Single handler for every clickable view bound by ButterKnife, dispatched on the view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_collect, R.id.ln_pinglun, R.id.ln_zhengwen, R.id.ln_comment, R.id.ln_like})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (selectPosition == 1) {
                    mViewPager.setCurrentItem(0);
                } else
                    finish();
                break;
            case R.id.iv_share:
                // Opens the share panel whose content was configured by UmengUtils.share in the
                // detail reply.
                mController.openShare(this, false);
                break;
            case R.id.iv_collect:
                // Collecting is one-way: once isCollect is true, further taps do nothing.
                if (!isCollect)
                    toShoucang(newsType, newsId);
                break;
            case R.id.ln_pinglun:
                mViewPager.setCurrentItem(1, true);
                break;
            case R.id.ln_zhengwen:
                mViewPager.setCurrentItem(0, true);
                break;
            case R.id.ln_comment:
                // Shows the comment popup over the whole window; tvTitle only supplies the window
                // token, and Gravity.BOTTOM with zero offsets pins it to the bottom edge.
                popNews = new PopWindowForNews(mContext, newsType, newsId);
                popNews.showAtLocation(tvTitle,
                        Gravity.BOTTOM, 0, 0);

                break;
            case R.id.ln_like:
                // Liking is one-way as well: after isZan turns true, taps send no request.
                if (!isZan)
                    toDianzan(newsType, newsId);
                break;
        }
    }

    // 新闻详情
    private void getNewsDetail(String type, String newId, String isMy) {
        // Fetches the detail for the given type and id, then fills the statics, builds the pager
        // and sets counters, icons and share content.
        MethodUtils.LoadingDialog(mContext);
        Map<String, String> map = new HashMap<String, String>();

        map.put("NewsSysno", newId);
        map.put("IsMyNews", isMy);
        HttpClientUtils.getAsyn("GetLocalNewsDetail", type, map,
                new AjaxCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = new Gson();
                        NewsDetialBean bean = gson.fromJson(data,
                                NewsDetialBean.class);
                        // Only a response code accepted by MethodUtils.isEquals1 fills the screen;
                        // any other code toasts the server's message and leaves the pager without
                        // fragments.
                        if (MethodUtils.isEquals1(bean.getResponsecode())) {
                            newsTitle = bean.getTitle();
                            // An empty datasource falls back to a fixed label, so the line always
                            // reads label, two spaces, send time.
                            newsAuthorTime = MethodUtils.isEmpty(bean.getDatasource()) ? "掌心社区" + "  " + bean.getSendtime() : bean.getDatasource() + "  " + bean.getSendtime();
                            // Called only after newsTitle and newsAuthorTime are set, so the new
                            // fragments see the current item.
                            initFragment();
                            PingNum = bean.getCommentsnum();
                            LikeNum = bean.getFollowsnum();
                            tvPinglunNum.setText("" + PingNum);
                            tvLikeNum.setText("" + LikeNum);
                            // Any value other than 1 counts as not liked, and the same holds for
                            // the collection flag below.
                            if (bean.getIsfollws() == 1)
                                isZan = true;
                            else
                                isZan = false;

                            ivLike.setImageResource(isZan ? R.drawable.xihuan_hong : R.drawable.xihuan);

                            if (bean.getIsCollectionNum() == 1)
                                isCollect = true;
                            else
                                isCollect = false;

                            ivCollect.setImageResource(isCollect ? R.drawable.shoucang_huang : R.drawable.shoucang);

                            // The title goes through MethodUtils.baseToStr, the same converter
                            // applied to ad texts, before it becomes share text.
                            shareContent = MethodUtils.baseToStr(bean.getTitle());
                            sharePic = bean.getImgurl();
                            // The share link is MyWebAddress.news_share() with the news id
                            // appended directly.
                            UmengUtils.share(mContext, mController, "掌心分享", shareContent, sharePic, MyWebAddress.news_share() + newsId);
                        } else {
                            MethodUtils.myToast(mContext, bean.getResponsemessage());
                        }
                    }

                    @Override
                    public void onFail(String json) {
                        MethodUtils.myToast(mContext, "请检查网络情况");
                    }
                });
    }

    //新闻收藏
    private void toShoucang(String type, String newId) {
        Map<String, String> map = new HashMap<String, String>();

        map.put("NewsSysno", newId);
        HttpClientUtils.getAsyn("CollectionLocalNews", type, map,
                new AjaxCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        // Parse errors are swallowed and a non-success code gives no feedback, so
                        // the icon stays unchanged.
                        try {
                            JSONObject json = new JSONObject(data);
                            // Reads "responseCode" from the raw JSON, unlike the detail call,
                            // which reads it through NewsDetialBean.
                            if (MethodUtils.isEquals1(json.optString("responseCode"))) {
                                isCollect = true;

                                ivCollect.setImageResource(isCollect ? R.drawable.shoucang_huang : R.drawable.shoucang);
                                MethodUtils.myToast(mContext, strAdForCollectSuccess);
                            }

                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onFail(String json) {
                        MethodUtils.myToast(mContext, "请检查网络情况");
                    }
                });
    }

    //点赞
    private void toDianzan(String type, String newId) {

        Map<String, String> map = new HashMap<String, String>();

        map.put("NewsId", newId);
        // Always sends "1", so this call can only add a like; nothing in this class removes one.
        map.put("YesOrNo", "1");

        HttpClientUtils.getAsyn("LocalNewsFollows", type, map,
                new AjaxCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject json = new JSONObject(data);
                            if (json.optString("responseCode").equals("1")) {
                                isZan = true;
                                ivLike
                                        .setImageResource(isZan ? R.drawable.xihuan_hong
                                                : R.drawable.xihuan);
                                // The count is bumped locally rather than reloaded, so it reflects
                                // only this session's like on top of the detail reply.
                                LikeNum += 1;
                                tvLikeNum.setText("" + LikeNum);
                                MethodUtils.myToast(mContext, strAdForLikeSuccess);

                            }

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFail(String json) {
                        MethodUtils.myToast(mContext, "请检查网络情况");
                    }
                });
    }

    //获取收藏成功广告语
    private void getAdForCollectSuccess() {
        Map<String, String> map = new HashMap<String, String>();
        // The ad type is chosen from the raw Intent extra, not from the static newsType, so a
        // launch without the extra takes the else branch even though newsType may still be "1".
        if ("1".equals(intent.getStringExtra("newsType"))){
            map.put("AdTypeSysno", "ADTY39");
        }else {
            map.put("AdTypeSysno", "ADTY45");
        }
        map.put("AreaSysno", "");
        map.put("StartTime", MethodUtils.getCurrentTimeDay());
        map.put("EndTime", MethodUtils.getCurrentTimeDay());
        // Asks for page 1 with one item for today's date range, so a reply normally holds a single
        // ad.
        map.put("CurPage", "1");
        map.put("AllShowCount", "1");

        HttpClientUtils.getAdForUser(map, new AjaxCallBack() {
            @Override
            public void onSuccess(String message) {
                try {
                    JSONObject json = new JSONObject(String.valueOf(message));
                    // An AllCount of "0" leaves the text null; otherwise each item overwrites the
                    // field, so the last item's Content wins.
                    if (!"0".equals(json.optString("AllCount"))) {
                        JSONArray lstArray = json.optJSONArray("ItemLst");
                        // The null check stops the loop at once when ItemLst is missing from the
                        // reply.
                        for (int i = 0; lstArray != null && i < lstArray.length(); i++) {
                            JSONObject item = lstArray.optJSONObject(i);
                            JSONObject item1 = item.optJSONObject("Item");

                            strAdForCollectSuccess = MethodUtils.baseToStr(item1.optString("Content"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {
                MethodUtils.myToast(mContext, "请检查网络情况");
            }
        });
    }

    //获取点赞成功广告语
    private void getAdForLikeSuccess() {
        Map<String, String> map = new HashMap<String, String>();
        // Same request shape as the collect ad, with the type code again chosen by whether the
        // Intent extra equals "1".
        if ("1".equals(intent.getStringExtra("newsType"))){
            map.put("AdTypeSysno", "ADTY71");
        }else {
            map.put("AdTypeSysno", "ADTY45");
        }
        map.put("AreaSysno", "");
        map.put("StartTime", MethodUtils.getCurrentTimeDay());
        map.put("EndTime", MethodUtils.getCurrentTimeDay());
        map.put("CurPage", "1");
        map.put("AllShowCount", "1");

        HttpClientUtils.getAdForUser(map, new AjaxCallBack() {
            @Override
            public void onSuccess(String message) {
                try {
                    JSONObject json = new JSONObject(String.valueOf(message));
                    if (!"0".equals(json.optString("AllCount"))) {
                        JSONArray lstArray = json.optJSONArray("ItemLst");
                        // Each item overwrites strAdForLikeSuccess, so with several items only the
                        // last Content remains.
                        for (int i = 0; i < lstArray.length(); i++) {
                            JSONObject item = lstArray.optJSONObject(i);
                            JSONObject item1 = item.optJSONObject("Item");

                            strAdForLikeSuccess = MethodUtils.baseToStr(item1.optString("Content"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {
                MethodUtils.myToast(mContext, "请检查网络情况");
            }
        });
    }

    //获取评论成功广告语
    private void getAdForCommentsSuccess() {
        Map<String, String> map = new HashMap<String, String>();
        // Type code chosen from the Intent extra, as in the other ad requests.
        if ("1".equals(intent.getStringExtra("newsType"))){
            map.put("AdTypeSysno", "ADTY38");
        }else {
            map.put("AdTypeSysno", "ADTY44");
        }
        map.put("AreaSysno", "");
        map.put("StartTime", MethodUtils.getCurrentTimeDay());
        map.put("EndTime", MethodUtils.getCurrentTimeDay());
        map.put("CurPage", "1");
        map.put("AllShowCount", "1");

        HttpClientUtils.getAdForUser(map, new AjaxCallBack() {
            @Override
            public void onSuccess(String message) {
                try {
                    JSONObject json = new JSONObject(String.valueOf(message));
                    if (!"0".equals(json.optString("AllCount"))) {
                        JSONArray lstArray = json.optJSONArray("ItemLst");
                        // Last item wins here too; the resulting text is the toast shown after a
                        // posted comment.
                        for (int i = 0; i < lstArray.length(); i++) {
                            JSONObject item = lstArray.optJSONObject(i);
                            JSONObject item1 = item.optJSONObject("Item");

                            strAdForCommentsSuccess = MethodUtils.baseToStr(item1.optString("Content"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {
                MethodUtils.myToast(mContext, "请检查网络情况");
            }
        });
    }

    //获取分享成功广告语
    private void getAdForShareSuccess() {
        Map<String, String> map = new HashMap<String, String>();
        // Type code chosen from the Intent extra; the text is used both by the share listener and
        // by toShare.
        if ("1".equals(intent.getStringExtra("newsType"))){
            map.put("AdTypeSysno", "ADTY41");
        }else {
            map.put("AdTypeSysno", "ADTY47");
        }
        map.put("AreaSysno", "");
        map.put("StartTime", MethodUtils.getCurrentTimeDay());
        map.put("EndTime", MethodUtils.getCurrentTimeDay());
        map.put("CurPage", "1");
        map.put("AllShowCount", "1");

        HttpClientUtils.getAdForUser(map, new AjaxCallBack() {
            @Override
            public void onSuccess(String message) {
                try {
                    JSONObject json = new JSONObject(String.valueOf(message));
                    if (!"0".equals(json.optString("AllCount"))) {
                        JSONArray lstArray = json.optJSONArray("ItemLst");
                        // Last item's Content becomes the share success text.
                        for (int i = 0; i < lstArray.length(); i++) {
                            JSONObject item = lstArray.optJSONObject(i);
                            JSONObject item1 = item.optJSONObject("Item");

                            strAdForShareSuccess = MethodUtils.baseToStr(item1.optString("Content"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {
                MethodUtils.myToast(mContext, "请检查网络情况");
            }
        });
    }

    /**
     * Reports a completed share to the server; it is reached only from the share listener after a
     * code-200 completion.
     */
    private void toShare(String type, String newId) {

        Map<String, String> map = new HashMap<String, String>();

        map.put("NewsSysno", newId);
        map.put("YesOrNo", "1");
        HttpClientUtils.getAsyn("SharesLocalNews", type, map,
                new AjaxCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject json = new JSONObject(data);
                            if (json.optString("responseCode").equals("1")) {
                                // A successful report toasts the share ad again, since the
                                // listener already toasted it, then offers a two-button dialog.
                                MethodUtils.myToast(mContext, strAdForShareSuccess);

                                final CustomDialogText.Builder builderText = new CustomDialogText.Builder(mContext);
                                builderText.setTitle("掌心社区提醒您")
                                        .setContentText("分享成功！听说掌心快抢正在进行中，去瞅瞅呀！")
                                        .setPositiveButton("狠心离开", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                builderText.setNegativeButton("去看看", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The negative button opens GrabActivity; the dialog is
                                        // not dismissed in this handler.
                                        startActivity(new Intent(mContext, GrabActivity.class));
                                    }
                                });
                                builderText.create().show();
                            } else {
                                MethodUtils.myToast(mContext, json.optString("responseMessage"));
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFail(String json) {
                        MethodUtils.myToast(mContext, "请检查网络情况");
                    }
                });
    }

    /**
     * Non-static inner class so it can reach the activity's comment counter, ad text and
     * coFragment when a comment succeeds.
     */
    public class PopWindowForNews extends PopupWindow {

        private View mMenuView;
        private EditText etCom;
        private TextView tvSure;
        private Context context;

        @SuppressWarnings("deprecation")
        public PopWindowForNews(Activity context, final String newsType, final String newsId) {
            super(context);

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.pop_news_com, null);
            etCom = (EditText) mMenuView.findViewById(R.id.et_com);
            tvSure = (TextView) mMenuView.findViewById(R.id.tv_post);
            this.context = context;
            etCom.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Empty input turns the post button grey and any text turns it blue; this is
                    // only visual, as the click handler does its own empty check.
                    tvSure.setTextColor(charSequence.toString().length() == 0 ? getResources().getColor(R.color.zi_hui) : getResources().getColor(R.color.font_blue));
                    tvSure.setBackgroundResource(charSequence.toString().length() == 0 ? R.drawable.border_line_gray : R.drawable.border_line_blue);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // MethodUtils.getstr reads the field's text; empty input toasts a warning,
                    // otherwise the text passes through MethodUtils.strToBase before sending.
                    if (MethodUtils.getstr(etCom).equals("")) {
                        MethodUtils.myToast(context, "评论不能为空");
                    } else {
                        String content = MethodUtils.getstr(etCom);
                        sendComments(newsType, newsId, MethodUtils.strToBase(content));
                    }
                }
            });
            // Focuses the input and toggles the soft keyboard so typing can start as soon as the
            // popup opens.
            etCom.requestFocus();
            InputMethodManager imm = (InputMethodManager) etCom.getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            // 设置弹窗的View
            this.setContentView(mMenuView);
            // 设置弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体可获取焦点
            this.setFocusable(true);
            // 实例化一个透明的ColorDrawable
            ColorDrawable dw = new ColorDrawable(getResources().getColor(android.R.color.transparent));
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(dw);
            // 设置弹出窗体动画效果
            this.setAnimationStyle(R.style.AnimBottom);

            // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
            mMenuView.setOnTouchListener(new View.OnTouchListener() {

                // Treats the area above the R.id.sc view as outside the dialog: an ACTION_UP there
                // dismisses the popup, and returning true consumes every touch on the root view.
                public boolean onTouch(View v, MotionEvent event) {

                    int height = mMenuView.findViewById(R.id.sc).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });
        }

        /**
         * Posts the comment with lowercase keys; on a success code it bumps the comment count and
         * reloads page 1 of the comment list.
         */
        private void sendComments(String type, String newId, String content) {
            Map<String, String> map = new HashMap<String, String>();

            map.put("newsid", newId);
            map.put("pushcomments", content);

            HttpClientUtils.getAsyn("SendLocalNewsComment", type, map,
                    new AjaxCallBack() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject json = new JSONObject(data);
                                // A non-success code toasts the server's responseMessage and
                                // leaves the count unchanged.
                                if (json.optString("responseCode").equals("1")) {
                                    MethodUtils.myToast(mContext, strAdForCommentsSuccess);
                                    // Local increment only; the refreshed list comes from
                                    // coFragment's own request.
                                    PingNum += 1;
                                    tvPinglunNum.setText("" + PingNum);
                                    //刷新评论
                                    coFragment.getNewsComments(newsType,
                                            newsId, 1);
                                } else {
                                    MethodUtils.myToast(mContext, json.optString("responseMessage"));
                                }
                            } catch (Exception e) {
                            }
                            // Closes the popup after any reply that reaches onSuccess, even when
                            // parsing failed; on network failure it stays open with the typed text
                            // kept.
                            dismiss();
                        }

                        @Override
                        public void onFail(String json) {
                            // Uses the popup's stored context, which is the same activity passed
                            // to the constructor.
                            MethodUtils.myToast(context, "请检查网络情况");
                        }
                    });
        }
    }
}
