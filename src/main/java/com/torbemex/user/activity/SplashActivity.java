/*
 * Shows a launch screen with an optional advert and a three-second countdown, then sends the user
 * on to the next screen. onCreate builds the full-screen layout, asks the ad service for a morning
 * or afternoon advert and starts a countdown thread. After 3000 ms it reads stored preferences:
 * with no saved user it opens the guide or login screen, otherwise it starts a chain of server
 * requests whose replies come back through mHandler. The 8804 reply leads either to the area list
 * or to an 8805 request, whose reply fills the UserInfo singleton and opens MainActivity.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.torbemex.user.R;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.bean.UserPositionBean;
import com.torbemex.user.http.AjaxCallBack;
import com.torbemex.user.http.HttpClientUtils;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.pay.PayInfo;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.SpUtils;
import com.torbemex.user.view.RoundProgressBar;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {

    private WebView webView;
    private View roundProgressBarView;
    private RoundProgressBar roundProgressBar;
    /**
     * Countdown counter running from 0 to 300, the bar maximum set in initView; each step sleeps
     * about 10 ms, so the ring fills in roughly three seconds.
     */
    private int progress = 0;
    /**
     * Message code the countdown thread sends on mHandler; it is distinct from the 8804 to 8806
     * request codes the handler switches on.
     */
    private final static int COUNTDOWN_FINISHED = 21548;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: it sets the content view and finds webView and
        // roundProgressBar, which requestSplashAd's callbacks and countdown thread use.
        initView();
        requestSplashAd();
        MyApplication.addActivity(SplashActivity.this);

        // The 3000 ms delay matches the countdown length; mHandler also receives the request
        // replies, so onDestroy can cancel this runnable and those replies together.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                // An empty stored userInfo means no login is saved; then an empty firstGuide value
                // sends the user to the guide pages and any other value sends them to login.
                if ("".equals((SpUtils.get(getApplicationContext(), "userInfo", "")))) {//如果没登陆过
                    if((SpUtils.get(getApplicationContext(), "firstGuide", "").equals(""))){//显示引导页面
                        Intent intent = new Intent(SplashActivity.this,GuidePageActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        Intent mainIntent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(mainIntent);
                        finish();
                    }



                } else {//如果有登陆信息，则请求网络然后跳转
                    // The saved user is checked with the server; the reply is handled in mHandler
                    // under code 8804, which passes it to getUseInfo.
                    String StrXml = "<Y_IsOrNotExistenceUserstate_1_0></Y_IsOrNotExistenceUserstate_1_0>";
                    new RequestThread(8804, StrXml, mHandler).start();
                }


            }
        }, 3000);


    }

    @Override
    protected void onDestroy() {
        // Drops the pending 3000 ms runnable and any queued replies, so none of them starts an
        // activity after this screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Builds the ad query and also starts the countdown right away, whether or not the ad request
     * succeeds.
     */
    private void requestSplashAd() {
        Map<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        // Calendar.AM_PM chooses the ad type: before noon ADTY9, from noon on ADTY10; start and
        // end are both today, with one page and one item.
        if(mCalendar.get(Calendar.AM_PM)==Calendar.AM){
            map.put("AdTypeSysno", "ADTY9");
        }else{
            map.put("AdTypeSysno", "ADTY10");
        }

        map.put("AreaSysno", "");
        map.put("StartTime",MethodUtils.getCurrentTimeDay());
        map.put("EndTime", MethodUtils.getCurrentTimeDay());
        map.put("CurPage", "1");
        map.put("AllShowCount", "1");

        HttpClientUtils.getAdForUser(map, new AjaxCallBack() {
            @Override
            public void onSuccess(String message) {
                try {
                    JSONObject object = new JSONObject(String.valueOf(message));
                    // An AllCount of "0" means there is no advert, so the web view and the
                    // countdown ring are both hidden; any other value shows them and loads the
                    // items.
                    if("0".equals(object.optString("AllCount"))){
                        webView.setVisibility(View.GONE);
                        roundProgressBarView.setVisibility(View.GONE);
                    }else {
                        webView.setVisibility(View.VISIBLE);
                        roundProgressBarView.setVisibility(View.VISIBLE);
                        JSONArray array = object.optJSONArray("ItemLst");
                        // For each item with ContentType 2, the Content is decoded by
                        // MethodUtils.baseToStr and every <img tag gets a full-width style to fit
                        // the web view; each later load replaces the earlier one, so the last such
                        // item is what shows.
                        for(int i = 0; i< array.length(); i++){
                            final JSONObject Item = array.optJSONObject(i).optJSONObject("Item");
                            switch (Integer.parseInt(Item.optString("ContentType"))){
                                case 2://富文本消息
                                    webView.loadDataWithBaseURL("",  MethodUtils.baseToStr(Item.optString("Content")).replaceAll("<img", "<img style='width:100%;' "),
                                            "text/html", "UTF-8", null);
                                    break;
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {
                MethodUtils.myToast(SplashActivity.this, "请检查网络情况");
                // On failure only the web view is hidden; the countdown ring keeps its current
                // visibility.
                webView.setVisibility(View.GONE);
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs 300 steps of 10 ms: progress goes 1, 2, … 300 against a bar maximum of 300,
                // so the ring completes after about 3 s.
                while (progress<300){
                    progress+=1;
                    roundProgressBar.setProgress(progress);
                    try {
                        Thread.sleep(10);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // COUNTDOWN_FINISHED is sent once, on the step where progress reaches 299, one
                    // step before the loop ends.
                    if(progress ==299){
                        mHandler.sendEmptyMessage(COUNTDOWN_FINISHED);
                    }
                }
            }
        }).start();
    }

    private void initView() {
        // Loads the saved user id into the UserInfo singleton; it is empty when no login is
        // stored.
        UserInfo.getInstance().setId((String) SpUtils.get(getApplicationContext(), "userInfo", ""));
        PayInfo.PayType = "CZ";
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to be called before setContentView, or Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
        setContentView(R.layout.activity_splash);
        webView =(WebView) findViewById(R.id.activity_splash_webview);
        roundProgressBarView = findViewById(R.id.activity_splash_countdown_content);
        roundProgressBar = (RoundProgressBar)findViewById(R.id.activity_splash_countdown);
        // The web view takes the full window width and 80% of its height; a window 1920 pixels
        // tall, for example, gives a view 1536 pixels tall.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        params.width = MethodUtils.getWindowWidth(this);
        params.height =(int)(MethodUtils.getWindowHeight(this)*0.8);
        webView.setLayoutParams(params);
        // LOAD_NO_CACHE makes the web view load the advert content without using its cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        roundProgressBar.setMax(300);
    }



    /**
     * Created with the main thread's looper during construction, so replies sent by RequestThread
     * run on the UI thread; what 8804 is the login check, and 8805 and 8806 both carry position
     * data.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 8804: // Y_IsOrNotExistenceUserstate 的返回
                    getUseInfo(msg);
                    break;
                case 8805: // Y_GetUserPosition 的返回
                    getUserCommunity(msg);
                    break;
                case 8806:
                    getUserCommunity(msg);
                    break;

            }

        }

        /**
         * @param msg 获取用户的所在小区信息
         */
        private void getUserCommunity(Message msg) {
            // arg1 0 is a failure whose obj becomes an error toast, and 1 is a success with JSON
            // in obj; any other value is ignored.
            switch (msg.arg1) {
                case 0:
                    getErrorMessage(msg);
                    break;
                case 1:
                    if (msg.obj != null) {
                        Gson gson = new Gson();
                        UserPositionBean userPositionBean = gson.
                                fromJson(String.valueOf(msg.obj), UserPositionBean.class);
                        // Every list entry overwrites the same UserInfo fields, so with several
                        // entries the last one wins; an empty list leaves them unchanged and still
                        // opens MainActivity.
                        for (UserPositionBean.MyList myList : userPositionBean.getList()) {//把服务器返回的坐标信息等写入userInfo
                            UserInfo.getInstance().setLatitude(myList.getLatitude());
                            UserInfo.getInstance().setLongitude(myList.getLongitude());
                            UserInfo.getInstance().setAreaId(myList.getCityid());
                            UserInfo.getInstance().setCommunity(myList.getCommunity());
                            UserInfo.getInstance().setCommunityId(myList.getCommunityid());
                            UserInfo.getInstance().setStore(myList.getStores());
                            UserInfo.getInstance().setStoreId(myList.getStoresid());
                        }
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();
                    }
                    break;
            }

        }

        /**
         * @param msg 判断用户信息是否正确
         */
        private void getUseInfo(Message msg) {
            switch (msg.arg1) {
                case 0:
                    getErrorMessage(msg);
                    break;
                case 1:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject
                                    (String.valueOf(msg.obj));
                            // The value is cast to String, so userstate must be a JSON string; get
                            // throws JSONException when the key is missing, which is printed
                            // below, and no next screen is started.
                            String userstate = (String) jsonObject.get("userstate");
                            UserInfo.getInstance().setUserstate(userstate);

                            // An empty userstate is replaced with "家" and AreaListActivity opens
                            // with that value as its userState extra; otherwise the stored state
                            // is sent as the userstate element of an 8805 request.
                            if (userstate.equals("")) {//如果用户第一次登陆
                                UserInfo.getInstance().setUserstate("家");
                                Intent intent = new Intent(getApplicationContext(),
                                        AreaListActivity.class);
                                intent.putExtra("userState", "家");
                                startActivity(intent);
                                finish();
                            } else {// 请求用户社区信息
                                String StrXml = "<Y_GetUserPosition_1_0><userstate>"
                                        + UserInfo.getInstance().getUserstate()
                                        + "</userstate></Y_GetUserPosition_1_0>";
                                new RequestThread(8805, StrXml, mHandler).start();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }

        }

        //错误信息
        private void getErrorMessage(Message msg) {
            // MethodUtils.getErrText takes text from obj; when that text is empty a generic "失败"
            // toast is shown instead.
            String err = MethodUtils.getErrText(msg.obj);
            if (MethodUtils.isEmpty(err)) {
                MethodUtils.myToast(
                        getApplicationContext(),
                        "失败");
            } else {
                MethodUtils.myToast(
                        getApplicationContext(), err);
            }
        }

    };

}
