/*
 * Shows the points-earning screen: each row either signs the user in or opens the screen for that
 * way of earning, and the points and status texts come from a background request. onResume calls
 * getInfo, which starts a RequestThread whose reply reaches mHandler on the main thread. The
 * handler uses msg.what to tell the rule-list reply (8801) from the sign-in reply (8802), and arg1
 * to tell failure (0) from success (1). A successful sign-in calls getInfo again, so the status
 * texts are reloaded after each sign-in.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.IntegralPlayBean;
import com.torbemex.user.bean.SearchInfo;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

/**
 * 积分赚取 规则页面
 */
public class IntegralPlayActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private RelativeLayout rlSign;//签到
    private RelativeLayout rlFriend;//邀请好友
    private RelativeLayout rlQuestion;//问答方案
    private RelativeLayout rlWeather;//天气播报
    private RelativeLayout rlGames;//小游戏
    private RelativeLayout rlPostfun;//发布趣图
    private RelativeLayout rlShare;//分享转载
    private RelativeLayout rlInterack;//互动讨论
    private RelativeLayout rlShop;//消费返利
    private RelativeLayout rlRebate;//返利通道

    /**
     * Shared by the navigation branches in onClick; each branch overwrites it before starting its
     * screen, so it carries nothing from one click to the next.
     */
    private Intent intent;
    private TextView signRule;//签到文字
    private TextView signState;//签到状态
    private TextView friendRule;//邀请好友文字
    private TextView friendState;//邀请好友状态
    private TextView questionRule;//问答方案文字
    private TextView questionState;//问答方案状态
    private TextView shareRule;//分享转载文字
    private TextView interackRule;//互动讨论文字
    private TextView shopRule;//消费返利文字
    private TextView rebateRule;//返利通道文字
    private TextView postfunRule;//发布趣图文字
    /**
     * Set to this in initView and used as the Context for intents and toasts, including inside
     * mHandler, where a bare this would be the handler.
     */
    private Activity mActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_play);
        MethodUtils.myLog("IntegralPlayActivity");
        MyApplication.addActivity(this);
        // Views must be bound here, before onResume runs getInfo, because the first reply writes
        // straight into the TextView fields.
        initView();
    }

    private void initView() {
        mActivity=this;
        ivBack = (ImageView)findViewById(R.id.integral_back);
        rlSign = (RelativeLayout) findViewById(R.id.rl_sign);
        //邀请好友
        rlFriend = (RelativeLayout) findViewById(R.id.rl_invite_friend);
        rlQuestion = (RelativeLayout) findViewById(R.id.rl_question);
        rlShare = (RelativeLayout) findViewById(R.id.rl_share);
        rlShop = (RelativeLayout) findViewById(R.id.rl_rebate_shop);
        rlInterack = (RelativeLayout) findViewById(R.id.rl_interact);
        rlRebate = (RelativeLayout) findViewById(R.id.rl_rebate_charge);
        rlGames = (RelativeLayout) findViewById(R.id.rl_game);
        rlPostfun = (RelativeLayout) findViewById(R.id.rl_postfun);
        rlWeather = (RelativeLayout) findViewById(R.id.rl_weather);
        rlSign.setOnClickListener(this);
        rlFriend.setOnClickListener(this);
        rlQuestion.setOnClickListener(this);
        rlInterack.setOnClickListener(this);
        rlRebate.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        rlShop.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlGames.setOnClickListener(this);
        rlPostfun.setOnClickListener(this);
        rlWeather.setOnClickListener(this);
        // These TextViews get no listeners; only the 8801 branch of mHandler writes to them.
        signRule = (TextView) findViewById(R.id.tv_sign_num);
        signState = (TextView) findViewById(R.id.tv_is_sign);
        friendRule = (TextView) findViewById(R.id.tv_invite_friend_num);
        friendState = (TextView) findViewById(R.id.tv_is_invite_friend);
        questionRule = (TextView) findViewById(R.id.tv_question_num);
        questionState = (TextView) findViewById(R.id.tv_is_question);
        shareRule = (TextView) findViewById(R.id.tv_share_num);
        interackRule = (TextView) findViewById(R.id.tv_interact_num);
        shopRule = (TextView) findViewById(R.id.tv_rebate_shop_num);
        rebateRule = (TextView) findViewById(R.id.tv_rebate_charge_num);
        postfunRule = (TextView) findViewById(R.id.postfun_num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.integral_back://返回
                finish();
                break;
            case R.id.rl_sign://每天签到
                toSign();
                break;
            case R.id.rl_invite_friend://邀请好友
                intent=new Intent(mActivity, InviteFriendsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_question://问答方案
                intent=new Intent(mActivity,QuWenDaActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_weather://天气播报
                intent=new Intent(mActivity,WeatherWebActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_game://小游戏
                intent=new Intent(mActivity,IntegralGameActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_postfun://发布糗图
                intent=new Intent(mActivity,FunShareActivity.class);
                startActivity(intent);
                break;
            // The share row and the interact row both start NewsAndFunActivity with no extras, so
            // both rows open the same screen.
            case R.id.rl_share://分享转载
                intent=new Intent(mActivity,NewsAndFunActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_interact://互动话题
                intent=new Intent(mActivity,NewsAndFunActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_rebate_shop://消费返利
                // The store id from the UserInfo singleton is copied into the static
                // SearchInfo.storeId before MyCVSActivity is started, so the value is already set
                // when that screen is created.
                SearchInfo.storeId = UserInfo.getInstance().getStoreId();
                startActivity(new Intent(this, MyCVSActivity.class));
                break;
            case R.id.rl_rebate_charge://充值返利
                intent=new Intent(mActivity,ChongZhiActivity.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and each time the user returns from a screen opened here, so the
        // points and statuses are requested again every time.
        getInfo();
    }

    /**
     * 获取积分规则
     */
    public void getInfo(){
        // The body carries no parameters, only the wrapping element; 8801 is handed to
        // RequestThread and comes back as msg.what.
        String StrXml= "<Y_IntegralActivity_1_0>" +
                "" +
                "" +
                "</Y_IntegralActivity_1_0>";
        RequestThread thread=new RequestThread(8801,StrXml,mHandler);
        thread.start();
    }
    /**
     * 签到
     */
    public void toSign(){
        // Started from the sign-in row; 8802 keeps this reply apart from the rule-list reply in
        // mHandler.
        String StrXml= "<Y_IntegralSingIn_1_0>" +
                "" +
                "</Y_IntegralSingIn_1_0>";
        RequestThread thread=new RequestThread(8802,StrXml,mHandler);
        thread.start();
    }
    /**
     * Created on the main thread, so handleMessage runs there and may update views. In both
     * branches arg1 0 shows the text from MethodUtils.getErrText, or a generic message when that
     * text is empty.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8801) {
                switch (msg.arg1) {
                    case 0:
                        String err = MethodUtils.getErrText(msg.obj);
                        if(MethodUtils.isEmpty(err)){
                            MethodUtils.myToast(mActivity, "失败");
                        }else{
                            MethodUtils.myToast(mActivity, err);
                        }
                        break;
                    case 1:
                        if(msg.obj!=null){
                            String ret = String.valueOf(msg.obj);
                            Gson gson=new Gson();
                            // Gson maps the reply onto IntegralPlayBean, and the list is then read
                            // by fixed position, so it must hold at least nine entries in row
                            // order: 0 sign-in, 1 invite, 2 questions, 4 post pictures, 5 share, 6
                            // interact, 7 shop rebate, 8 charge rebate. Entry 3 is not read here.
                            IntegralPlayBean integral=gson.fromJson(ret,IntegralPlayBean.class);
                            List<IntegralPlayBean.Integrallist> integrallist=integral.getIntegrallist();
                            signRule.setText(integrallist.get(0).getIntegralNum());
                            // Only the first three rows show a status text as well as the points.
                            signState.setText(integrallist.get(0).getItemStatus());
                            friendRule.setText(integrallist.get(1).getIntegralNum());
                            friendState.setText(integrallist.get(1).getItemStatus());
                            questionRule.setText(integrallist.get(2).getIntegralNum());
                            questionState.setText(integrallist.get(2).getItemStatus());
                            postfunRule.setText(integrallist.get(4).getIntegralNum());
                            shareRule.setText(integrallist.get(5).getIntegralNum());
                            interackRule.setText(integrallist.get(6).getIntegralNum());
                            shopRule.setText(integrallist.get(7).getIntegralNum());
                            rebateRule.setText(integrallist.get(8).getIntegralNum());
                        }
                        break;
                }
            }
            //签到
            if (msg.what == 8802) {
                switch (msg.arg1) {
                    case 0:
                        String err = MethodUtils.getErrText(msg.obj);
                        if(MethodUtils.isEmpty(err)){
                            MethodUtils.myToast(mActivity, "失败");
                        }else{
                            MethodUtils.myToast(mActivity, err);
                        }
                        break;
                    case 1:
                        if(msg.obj!=null){
                            String ret = String.valueOf(msg.obj);
                            try{
                                // The toast shows the reply's msg field, and getInfo then reloads
                                // the list so the sign-in status changes on screen. A reply that
                                // is not valid JSON is dropped with no toast and no reload.
                                JSONObject object=new JSONObject(ret);
                                MethodUtils.myToast(mActivity, object.optString("msg"));
                                getInfo();
                            }catch (Exception e){}
                        }
                        break;
                }
            }
        }
    };
}
