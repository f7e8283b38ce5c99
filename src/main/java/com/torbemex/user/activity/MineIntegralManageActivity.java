/*
 * Shows the user's points total and a list of point records from request 8801, filtered to all,
 * spent or earned records. The three filter tabs exist twice: lnTab1 scrolls with the content, and
 * lnTab2 is a second row made visible once the scroll offset reaches lnTab1's top. setSelect
 * therefore recolours both rows and moves both underlines together. Choosing a tab maps it to a
 * type code, animates the underlines and calls getIntegralDetail. The reply reaches mHandler,
 * which sets the total and replaces the list and adapter. Tab positions are measured in
 * onWindowFocusChanged, which also attaches the scroll listener.
 */
package com.torbemex.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.IntegralListAdapter;
import com.torbemex.user.bean.IntegralDetailBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.view.ListViewForScrollView;
import com.torbemex.user.view.MyScrollView;
import com.torbemex.user.view.MyScrollView.OnScrollListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * [个人中心--积分]
 */
public class MineIntegralManageActivity extends BaseActivity implements OnClickListener, OnScrollListener {
    private FrameLayout flReturn;
    private ImageView ivRule;
    private TextView tvIntegralNum;// 积分数
    private TextView earnIntegral;// 挣取积分
    private TextView costIntegral;// 消费积分
    private ListViewForScrollView listView;
    private IntegralListAdapter adapter;
    private List<IntegralDetailBean.mList> list;
    private TextView tvAll1, tvChu1, tvJin1;// 全部 消费 进账
    private TextView tvAll2, tvChu2, tvJin2;// 全部 消费 进账
    private ImageView yellowLine1, yellowLine2;
    /**
     * currentIndex is the tab the underlines sit under, starting at 0; screenWidth is one third of
     * the window width, the width of one tab.
     */
    private int currentIndex, screenWidth;
    private LinearLayout lnTab1, lnTab2;
    private MyScrollView scroll;
    /**
     * These stay 0 until onWindowFocusChanged runs with focus, which is also where the scroll
     * listener is set.
     */
    private int tabLayoutTop, tabLayoutHeight;
    private int myScrollViewTop;
    private ImageView ivTop;// 返回顶部
    private int type = -1;// 类型:-1查询全部积分 0:查询消费积分 1:查询进账积分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_integral_manage);
        MethodUtils.myLog("MineIntegralManageActivity");
        MyApplication.addActivity(this);
        initView();
    }

    private void initView() {
        flReturn = (FrameLayout) findViewById(R.id.mine_return);
        ivRule = (ImageView) findViewById(R.id.jifen_rules);
        tvIntegralNum = (TextView) findViewById(R.id.integral_num);
        earnIntegral = (TextView) findViewById(R.id.earn_integral);
        costIntegral = (TextView) findViewById(R.id.cost_integral);
        ivTop = (ImageView) findViewById(R.id.to_top);
        listView = (ListViewForScrollView) findViewById(R.id.integral_listview);
        scroll = (MyScrollView) findViewById(R.id.scroll);
        tvAll1 = (TextView) findViewById(R.id.all1);
        tvAll2 = (TextView) findViewById(R.id.all2);
        tvChu1 = (TextView) findViewById(R.id.chu1);
        tvChu2 = (TextView) findViewById(R.id.chu2);
        tvJin1 = (TextView) findViewById(R.id.jin1);
        tvJin2 = (TextView) findViewById(R.id.jin2);
        yellowLine1 = (ImageView) findViewById(R.id.yellow_line1);
        yellowLine2 = (ImageView) findViewById(R.id.yellow_line2);
        lnTab1 = (LinearLayout) findViewById(R.id.ln_tab1);
        lnTab2 = (LinearLayout) findViewById(R.id.ln_tab2);

        // Example: on a 1080-pixel-wide window each tab and underline is 360 pixels wide.
        screenWidth = MethodUtils.getWindowWidth(this) / 3;

        // 设置底部黄色的线
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, MethodUtils.setIPx(this, 2));
        // Both underlines share one LayoutParams instance, so they get the same size.
        yellowLine1.setLayoutParams(lp);
        yellowLine2.setLayoutParams(lp);

        earnIntegral.setOnClickListener(this);
        costIntegral.setOnClickListener(this);
        ivRule.setOnClickListener(this);
        flReturn.setOnClickListener(this);
        ivTop.setOnClickListener(this);
        tvAll1.setOnClickListener(this);
        tvAll2.setOnClickListener(this);
        tvChu1.setOnClickListener(this);
        tvChu2.setOnClickListener(this);
        tvJin1.setOnClickListener(this);
        tvJin2.setOnClickListener(this);
        listView.setFocusable(false);

        // list and adapter start empty and this adapter is not attached to listView; mHandler
        // replaces both and attaches the new adapter when a reply arrives.
        list = new ArrayList<IntegralDetailBean.mList>();
        adapter = new IntegralListAdapter(list, MineIntegralManageActivity.this);

        // The first load uses type -1, so it asks for all records.
        getIntegralDetail(type);
        // Only the inline tab row shows at first; onScroll reveals the second one.
        lnTab2.setVisibility(View.GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sizes and positions read 0 before layout, so they are taken once the window has focus
        // and the views are laid out. getTop is relative to the parent, and tabLayoutTop is
        // compared directly with the scroll offset.
        if (hasFocus) {
            // 在这算tab1的高度
            tabLayoutHeight = lnTab1.getHeight();
            tabLayoutTop = lnTab1.getTop();
            // 算scroll的top值
            myScrollViewTop = scroll.getTop();
        }
        // 设置滚动监听
        scroll.setOnScrollListener(this);
    }

    @Override
    public void onScroll(int scrollY) {
        // Example with tabLayoutTop 500: scrollY 520 shows lnTab2. scrollY 300 takes the else
        // branch, and any value below tabLayoutTop is also at most tabLayoutTop plus a
        // non-negative height, so the second row is hidden whenever scrollY is below tabLayoutTop.
        if (scrollY >= tabLayoutTop) {
            lnTab2.setVisibility(View.VISIBLE);
        } else if (scrollY <= tabLayoutTop + tabLayoutHeight) {
            lnTab2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_return:// 返回
                finish();
                break;
            case R.id.jifen_rules:// 积分规则
                startActivity(new Intent(this, IntegralRuleActivity.class));
                break;
            case R.id.earn_integral:// 挣取更多
                startActivity(new Intent(this, IntegralAvtivityActivity.class));
                break;
            case R.id.cost_integral:// 消耗更多
                startActivity(new Intent(this, IntegralCostActivity.class));
                break;

            // The matching tab ids in both rows map to the same index, so tapping either copy has
            // the same effect.
            case R.id.all1:// 全部-1
                setSelect(0);
                break;
            case R.id.chu1:// 消费-1
                setSelect(1);
                break;
            case R.id.jin1:// 进账-1
                setSelect(2);
                break;
            case R.id.all2:// 全部-2
                setSelect(0);
                break;
            case R.id.chu2:// 消费-2
                setSelect(1);
                break;
            case R.id.jin2:// 进账-2
                setSelect(2);
                break;

            case R.id.to_top:// 返回顶部
                // lnTab2 is hidden here directly instead of being left to onScroll.
                scroll.scrollTo(0, 0);
                lnTab2.setVisibility(View.GONE);
                break;
            default:
                break;

        }

    }

    /**
     * 获取积分明细
     *
     * @param type
     */
    private void getIntegralDetail(int type) {
        MethodUtils.LoadingDialog(this);
        // After a reply, list and adapter are the server's list and the attached adapter, so
        // clearing and notifying here empties the visible rows while the new request runs.
        list.clear();
        adapter.notifyDataSetChanged();
        // Always asks for page 1 with 30 records; type -1, 0 or 1 selects all, spent or earned
        // records as listed on the type field.
        String StrXml = "<Y_IntegralRecord_1_0>" + "<psize>1</psize>" + "<pcount>30</pcount>" + "<type>" + type
                + "</type>" + "</Y_IntegralRecord_1_0>";
        RequestThread rt = new RequestThread(8801, StrXml, mHandler);
        rt.start();
    }

    private void setSelect(int i) {
        // Maps the tab index to a type code: 0 gives -1, 1 gives 0, 2 gives 1. The chosen tab in
        // both rows turns font_brow and the others font_black, and lnTab2 is hidden before the
        // reload.
        switch (i) {
            case 0:
                lnTab2.setVisibility(View.GONE);
                tvAll1.setTextColor(getResources().getColor(R.color.font_brow));
                tvAll2.setTextColor(getResources().getColor(R.color.font_brow));
                tvJin1.setTextColor(getResources().getColor(R.color.font_black));
                tvJin2.setTextColor(getResources().getColor(R.color.font_black));
                tvChu2.setTextColor(getResources().getColor(R.color.font_black));
                tvChu1.setTextColor(getResources().getColor(R.color.font_black));
                onPageSelected(0);
                type = -1;
                getIntegralDetail(type);
                break;
            case 1:
                lnTab2.setVisibility(View.GONE);
                tvAll1.setTextColor(getResources().getColor(R.color.font_black));
                tvAll2.setTextColor(getResources().getColor(R.color.font_black));
                tvJin1.setTextColor(getResources().getColor(R.color.font_black));
                tvJin2.setTextColor(getResources().getColor(R.color.font_black));
                tvChu2.setTextColor(getResources().getColor(R.color.font_brow));
                tvChu1.setTextColor(getResources().getColor(R.color.font_brow));
                onPageSelected(1);
                type = 0;
                getIntegralDetail(type);
                break;
            case 2:
                lnTab2.setVisibility(View.GONE);
                tvAll1.setTextColor(getResources().getColor(R.color.font_black));
                tvAll2.setTextColor(getResources().getColor(R.color.font_black));
                tvJin1.setTextColor(getResources().getColor(R.color.font_brow));
                tvJin2.setTextColor(getResources().getColor(R.color.font_brow));
                tvChu2.setTextColor(getResources().getColor(R.color.font_black));
                tvChu1.setTextColor(getResources().getColor(R.color.font_black));
                onPageSelected(2);
                type = 1;
                getIntegralDetail(type);
                break;
        }
    }

    /**
     * 设置底部滑动画面
     *
     * @param position
     */
    public void onPageSelected(int position) {

        // Moves the underlines from the current tab's offset to the new one. With 360-pixel tabs,
        // going from index 0 to 2 animates x from 0 to 720. currentIndex is updated at once, so
        // the next call starts where this one ends.
        Animation animation = new TranslateAnimation(screenWidth * currentIndex, screenWidth
                * position, 0, 0);
        currentIndex = position;
        animation.setDuration(300);
        // fillAfter keeps the underline at the end position after the 300 ms run, because the
        // animation does not change the view's layout position.
        animation.setFillAfter(true);
        // Both underlines run the same Animation instance, so they stay aligned.
        yellowLine1.startAnimation(animation);
        yellowLine2.startAnimation(animation);
    }


    /**
     * 处理消息
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 1 means success with JSON in obj; 0 means failure with error data in obj.
            if (msg.what == 8801) {
                switch (msg.arg1) {
                    case 1:
                        if (msg.obj != null) {
                            String ret = String.valueOf(msg.obj);
                            Gson gson = new Gson();
                            IntegralDetailBean fromJson = gson.fromJson(ret, IntegralDetailBean.class);
                            tvIntegralNum.setText(fromJson.getAllpoints());// 设置积分总数
                            // The list and adapter are replaced rather than refilled; this is the
                            // list the next getIntegralDetail clears.
                            list = fromJson.getList();
                            adapter = new IntegralListAdapter(list, MineIntegralManageActivity.this);
                            listView.setAdapter(adapter);
                        }
                        break;
                    case 0:
                        String errText = MethodUtils.getErrText(msg.obj);
                        // Shows a generic failure toast when no error text is found in the reply.
                        if (MethodUtils.isEmpty(errText)) {
                            MethodUtils.myToast(MineIntegralManageActivity.this, "失败");
                        } else {
                            MethodUtils.myToast(MineIntegralManageActivity.this, errText);
                        }
                        break;
                }
            }
            // Runs for every message this handler gets, whether success, failure or an unmatched
            // code, so the loading dialog opened by getIntegralDetail is dismissed whenever a
            // reply arrives.
            MethodUtils.DismissDialog();
        }
    };

}
