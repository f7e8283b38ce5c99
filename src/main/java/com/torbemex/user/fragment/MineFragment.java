/*
 * Shows the user's profile page: name, avatar, points, balance, cart and friend counts, per-status
 * order counts, and rows that each open another screen. onCreateView inflates the layout and lets
 * ButterKnife fill the @BindView fields. initView then looks up the remaining views by id, makes
 * this fragment the one click listener for all of them, and shows the name and avatar cached in
 * the UserInfo singleton. Whenever the fragment is marked visible, setUserVisibleHint calls
 * getMineInfo, which starts a RequestThread with code 8808 and mHandler. mHandler reacts only to
 * messages whose what is 8808: it parses a success reply with Gson into MineBean, fills the views
 * and writes the returned name and avatar back into UserInfo. onClick picks the screen to start
 * from the view id.
 */
package com.torbemex.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torbemex.user.R;
import com.torbemex.user.activity.IntegralAvtivityActivity;
import com.torbemex.user.activity.MineCollectActivity;
import com.torbemex.user.activity.MineFriendsActivity;
import com.torbemex.user.activity.MineIntegralManageActivity;
import com.torbemex.user.activity.MineShopcartActivity;
import com.torbemex.user.activity.MineTagActivity;
import com.torbemex.user.activity.MineYuEManageActivity;
import com.torbemex.user.activity.MyMessagesActivity;
import com.torbemex.user.activity.NewsListActivity;
import com.torbemex.user.activity.OrderListActivity;
import com.torbemex.user.activity.RecycleActivity;
import com.torbemex.user.activity.SetingActivity;
import com.torbemex.user.adapter.MineBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.IntentConstans;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * 显示个人信息的界面
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Row that opens RecycleActivity in onClick; it is looked up by id in initView rather than
     * bound by ButterKnife.
     */
    View mineService;

    private TextView testFlag;
    @BindView(R.id.tv_order1_num)
    TextView tvOrder1Num;
    @BindView(R.id.rl_order1)
    RelativeLayout rlOrder1;
    @BindView(R.id.tv_order2_num)
    TextView tvOrder2Num;
    /**
     * Bound to the mine_tag_name view; the handler writes the reply's level string into it.
     */
    @BindView(R.id.mine_tag_name)
    TextView tvLevel;
    @BindView(R.id.rl_order2)
    RelativeLayout rlOrder2;
    @BindView(R.id.tv_order3_num)
    TextView tvOrder3Num;
    @BindView(R.id.rl_order3)
    RelativeLayout rlOrder3;
    @BindView(R.id.tv_order4_num)
    TextView tvOrder4Num;
    @BindView(R.id.rl_order4)
    RelativeLayout rlOrder4;
    @BindView(R.id.tv_order5_num)
    TextView tvOrder5Num;
    @BindView(R.id.rl_order5)
    RelativeLayout rlOrder5;
    // 我的订单
    View MineOrder;
    // 我的购物车
    View MineShopcar;
    /**
     * Counters filled only from the MineBean reply: sign-in text, balance shown after a ￥ sign,
     * cart count and friend count.
     */
    private TextView tvSignIn, tvAccountNum, tvShopcarNum, tvFriendsNum;
    // 个人昵称
    private TextView userName;
    // 个人积分
    private TextView userPoint;
    // 显示个人头像的imageview控件
    private ImageView ivHead;

    /**
     * Rows for friends, for NewsListActivity opened with isMy set, and for the collect screen.
     */
    View rlFriends;
    View rlFunshare;
    View rlColect;
    /**
     * Application context taken in initView and used to build most Intents; the fragment's own
     * startActivity launches them through the host activity.
     */
    private Context context;

    /**
     * Overwritten on every click and only read in the same case branch that builds it.
     */
    private Intent intent;

    /**
     * Red-dot marker on the messages row: shown when the reply's isred is "1", hidden for any
     * other non-null value and also hidden when the messages row is tapped.
     */
    private ImageView isred;

    private RelativeLayout mySetingMyMsgLayout;
    // 点击跳转到我的积分界面
    View rlIntegral;

    View rlIntegralPlay;
    // 设置按钮
    View searchImage;
    View rlTag;
    View rlAccount;

    /**
     * Header row; tapping it opens the same IntegralAvtivityActivity as the mine_integral_play
     * row.
     */
    private RelativeLayout rlHead;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes of the layout's root are not applied against
        // the container.
        View view = inflater.inflate(R.layout.fragment_my_ui, null);
        // Must come before initView, which calls setOnClickListener on the rlOrder fields that
        // this call assigns.
        ButterKnife.bind(this, view);// 绑定注解
        initView(view);
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        // Depends on the fragment being attached; getActivity() is non-null during onCreateView.
        context = getActivity().getApplicationContext();
        searchImage = view.findViewById(R.id.tv_setting);// 设置
        testFlag = (TextView) view.findViewById(R.id.test);
        userName = (TextView) view.findViewById(R.id.mine_tv_username);
        userPoint = (TextView) view.findViewById(R.id.mine_tv_point);
        ivHead = (ImageView) view.findViewById(R.id.mine_iv_head);
        isred = (ImageView) view.findViewById(R.id.isread);
        MineOrder = view.findViewById(R.id.mine_order);
        MineShopcar = view.findViewById(R.id.mine_shopcar);
        rlAccount = view.findViewById(R.id.mine_account);
        rlIntegralPlay = view.findViewById(R.id.mine_integral_play);
        tvSignIn = (TextView) view.findViewById(R.id.to_sign_in);// 签到
        tvAccountNum = (TextView) view.findViewById(R.id.account_num);// 金额
        tvShopcarNum = (TextView) view.findViewById(R.id.car_num);// 我的购物车
        tvFriendsNum = (TextView) view.findViewById(R.id.friends_num);// 我的好友数
        rlTag = view.findViewById(R.id.mine_tag);
        rlColect = view.findViewById(R.id.mine_collect);
        rlFriends = view.findViewById(R.id.mine_friends);
        rlFunshare = view.findViewById(R.id.mine_funshare);
        rlIntegral = view.findViewById(R.id.mine_integral);
        mineService = view.findViewById(R.id.mine_service);

        rlHead = (RelativeLayout) view.findViewById(R.id.rl_head);
        mySetingMyMsgLayout = (RelativeLayout) view.findViewById(R.id.my_seting_my_msg_layout);
        // Every clickable view shares this one listener and onClick tells them apart by id, so
        // each view registered here needs a matching case there.
        mySetingMyMsgLayout.setOnClickListener(this);
        rlHead.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        rlIntegralPlay.setOnClickListener(this);
        MineOrder.setOnClickListener(this);
        MineShopcar.setOnClickListener(this);
        rlAccount.setOnClickListener(this);
        mineService.setOnClickListener(this);
        rlTag.setOnClickListener(this);
        rlColect.setOnClickListener(this);
        rlFriends.setOnClickListener(this);
        rlFunshare.setOnClickListener(this);
        rlIntegral.setOnClickListener(this);
        rlOrder1.setOnClickListener(this);
        rlOrder2.setOnClickListener(this);
        rlOrder3.setOnClickListener(this);
        rlOrder4.setOnClickListener(this);
        rlOrder5.setOnClickListener(this);
        // Shows the cached name and avatar straight away, so the header has content before the
        // 8808 reply arrives.
        userName.setText(UserInfo.getInstance().getsName());
        ImageLoader.getInstance().displayImage(UserInfo.getInstance().getsHead(), ivHead);
    }

    // 收到数据后刷新界面
    private Handler mHandler = new Handler() {
        // The no-argument Handler is tied to the Looper of the thread that constructs the
        // fragment, so these view updates run on that thread.
        public void handleMessage(Message msg) {
            // 8808 is the code getMineInfo passes to RequestThread. arg1 selects failure (0) or
            // success (1), and any other arg1 is ignored.
            if (msg.what == 8808) {
                switch (msg.arg1) {
                    case 0:// 失败
                        // Error text is taken from msg.obj; when it is empty, a generic failure
                        // toast is shown instead.
                        String str = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(str)) {
                            MethodUtils.myToast(getActivity(), "失败");
                        } else {
                            MethodUtils.myToast(getActivity(), str);
                        }
                        break;
                    case 1:// 成功
                        // A success message with a null obj leaves every view unchanged.
                        if (msg.obj != null) {
                            String jsonStr = String.valueOf(msg.obj);
                            Gson gson = new Gson();
                            MineBean bean = gson.fromJson(jsonStr, MineBean.class);
                            tvShopcarNum.setText(bean.getCarnum());// 我的购物车
                            // The account string is shown unchanged after the currency sign, for
                            // example "12.50" becomes "￥12.50".
                            tvAccountNum.setText("￥" + bean.getAccount());// 我的帐户
                            tvFriendsNum.setText(bean.getFriends());// 我的好友
                            tvSignIn.setText(bean.getSign());// 签到, 今日已签到,
                            tvLevel.setText(bean.getLevel());
                            userPoint.setText(bean.getMinepoints());
                            // The reply's name and avatar are shown only when the cached value is
                            // empty, because initView already displayed any cached ones.
                            if (UserInfo.getInstance().getsName().equals("")) {
                                userName.setText(bean.getMinename());
                            }
                            if (UserInfo.getInstance().getsHead().equals("")) {
                                ImageLoader.getInstance().displayImage(bean.getMineimg(), ivHead);
                            }
                            // 新信息显示
                            if (bean.getIsred() != null) {
                                if (bean.getIsred().equals("1")) {
                                    isred.setVisibility(View.VISIBLE);
                                } else {
                                    isred.setVisibility(View.GONE);
                                }
                            }

                            // The cache is overwritten whatever the checks above decided, so the
                            // next initView shows this reply's name and avatar.
                            UserInfo.getInstance().setsHead(bean.getMineimg());
                            UserInfo.getInstance().setsName(bean.getMinename());
                            // Each status badge is hidden when its count string is exactly "0" and
                            // shown otherwise; for example "3" shows the badge reading 3.
                            tvOrder1Num.setVisibility(bean.getMinewaitpay().equals("0") ? View.GONE : View.VISIBLE);
                            tvOrder1Num.setText(bean.getMinewaitpay());
                            tvOrder2Num.setVisibility(bean.getMinewaitsendgoods().equals("0") ? View.GONE : View.VISIBLE);
                            tvOrder2Num.setText(bean.getMinewaitsendgoods());
                            tvOrder3Num.setVisibility(bean.getMinedistribution().equals("0") ? View.GONE : View.VISIBLE);
                            tvOrder3Num.setText(bean.getMinedistribution());
                            tvOrder4Num.setVisibility(bean.getMinecompleted().equals("0") ? View.GONE : View.VISIBLE);
                            tvOrder4Num.setText(bean.getMinecompleted());
                            tvOrder5Num.setVisibility(bean.getMinechangingorreturning().equals("0") ? View.GONE : View.VISIBLE);
                            tvOrder5Num.setText(bean.getMinechangingorreturning());
                        }
                        break;
                }
            }
        }

        ;

    };

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing starts here and ends in onPause under the same page name.
        MobclickAgent.onPageStart("MineFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineFragment");
    }

    @Override
    public void onClick(View v) {
        // Views whose id has no case fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.tv_setting: // 设置
                intent = new Intent(context, SetingActivity.class);
                startActivity(intent);
                break;
            // Opens the same activity as the mine_integral_play case below.
            case R.id.rl_head: // 进入积分活动界面
                intent = new Intent(context, IntegralAvtivityActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_order: // 我的订单
                intent = new Intent(context, OrderListActivity.class);
                // ORDER_TYPE tells OrderListActivity which list to open. The main orders row sends
                // 0, and the status rows send 1 to 5 in the same order as the badges tvOrder1Num
                // to tvOrder5Num.
                intent.putExtra(IntentConstans.ORDER_TYPE, 0);
                startActivity(intent);
                break;
            case R.id.rl_order1: // 待付款
                intent = new Intent(context, OrderListActivity.class);
                intent.putExtra(IntentConstans.ORDER_TYPE, 1);
                startActivity(intent);
                break;
            case R.id.rl_order2: // 待发货
                intent = new Intent(context, OrderListActivity.class);
                intent.putExtra(IntentConstans.ORDER_TYPE, 2);
                startActivity(intent);
                break;
            case R.id.rl_order3: // 待收货
                intent = new Intent(context, OrderListActivity.class);
                intent.putExtra(IntentConstans.ORDER_TYPE, 3);
                startActivity(intent);
                break;
            case R.id.rl_order4: // 已完成
                intent = new Intent(context, OrderListActivity.class);
                intent.putExtra(IntentConstans.ORDER_TYPE, 4);
                startActivity(intent);
                break;
            case R.id.rl_order5: // 换/退货
                intent = new Intent(context, OrderListActivity.class);
                intent.putExtra(IntentConstans.ORDER_TYPE, 5);
                startActivity(intent);
                break;
            case R.id.mine_shopcar: // 我的购物车
                intent = new Intent(context, MineShopcartActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_account: // 我的帐户
                intent = new Intent(context, MineYuEManageActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_integral: // 积分管理
                intent = new Intent(context, MineIntegralManageActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_integral_play: // 积分活动
                intent = new Intent(context, IntegralAvtivityActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_tag: // 我的标签
                intent = new Intent(context, MineTagActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_friends: // 我的好友
                intent = new Intent(context, MineFriendsActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_service: // 客户服务,转到回收界面
                intent = new Intent(context, RecycleActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_funshare:
                // Built from getActivity() rather than the stored context. Both extras are Strings
                // ("2" and "1"), so the receiver has to read them with getStringExtra.
                intent = new Intent(getActivity(), NewsListActivity.class);
                intent.putExtra("newsType", "2");
                intent.putExtra("isMy", "1");
                startActivity(intent);
                break;
            case R.id.mine_collect: // 我的收藏
                intent = new Intent(context, MineCollectActivity.class);
                startActivity(intent);
                break;
            case R.id.my_seting_my_msg_layout: // 我的信息
                intent = new Intent(context, MyMessagesActivity.class);
                startActivity(intent);
                // Hides the dot as soon as the row is tapped; a later reply with isred "1" shows
                // it again.
                isred.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    // 获取个人信息
    private void getMineInfo() {
        // The request body is a fixed empty element with no parameters.
        String StrXml = "<Y_Mine_1_0></Y_Mine_1_0>";
        // Each call starts a new thread, so repeated visibility changes can leave several requests
        // in flight at once.
        new RequestThread(8808, StrXml, mHandler).start();
    }

    // 此方法是fragment可见状态发生变化时调用
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible triggers a fetch, so the data reloads every time the page is
        // shown again.
        if (isVisibleToUser) {
            getMineInfo();
        }
    }

}
