/*
 * Shows one store's opening hours, phone number, address, promotion texts and service and speed
 * ratings. Once the activity exists, getDetailDate builds an XML request from the user's
 * community, coordinates and the store id kept on MyRESActivity, then hands it to a RequestThread
 * along with mHandler. The handler parses a success reply with Gson into sjlist and fills the
 * views from its first entry, or shows an error toast. sjlist is shared with the phone click,
 * which does nothing until a reply has arrived. Once it has, the click asks for confirmation
 * before placing the call.
 */
package com.torbemex.user.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.MyRESActivity;
import com.torbemex.user.adapter.StoreDetailsBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.google.gson.Gson;

import java.util.List;

/**
 * 店铺详情页面
 */

public class FoodDetailsFrament extends BaseFragment implements View.OnClickListener {
    /**
     * Rows holding the promotion texts; a row is hidden when its text is empty.
     */
    private LinearLayout    lnTao,lnZeng,lnJian,lnCu;
    private TextView  tvTao,tvCu,tvJian,tvZeng,speedNum,serverNum,tvReport;
    private RatingBar starServer, starSpeed;
    private TextView tvTime, tvPhone, tvAdress;
    /**
     * Built during field initialisation, so it posts to the looper of the thread that creates the
     * fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 8806 is the request id passed to RequestThread in getDetailDate; messages with any
            // other id are ignored.
            if ((msg.what != 8806)) {
                return;
            }
            switch (msg.arg1) {
                case 0://出错
                    // arg1 0 marks an error; the server's error text is shown when there is one,
                    // and a generic message otherwise.
                    String err = MethodUtils.getErrText(msg.obj);
                    if (MethodUtils.isEmpty(err)) {
                        MethodUtils.myToast(getActivity(), "获取数据失败");
                    } else {
                        MethodUtils.myToast(getActivity(), err);
                    }
                    break;
                case 1://正常
                    // A success message without a payload leaves the views unchanged.
                    if (msg.obj != null) {
                        String ret = String.valueOf(msg.obj);
                        Gson gson = new Gson();
                        StoreDetailsBean storeDetailsBean = gson.fromJson(ret, StoreDetailsBean.class);
                        // Kept in the field so the phone dialog can read the number later; only
                        // the first entry is shown.
                        sjlist = storeDetailsBean.getSjlist();
                        tvTime.setText("营业时间："+sjlist.get(0).getSjyytime());
                        tvPhone.setText("商家电话："+sjlist.get(0).getTelephone());
                        tvAdress.setText("商家地址："+sjlist.get(0).getSjaddress());
                        // The tao, zeng and jian rows are each hidden when their text is empty;
                        // the cu row is not touched here.
                        if(sjlist.get(0).getTao().equals("")){
                            lnTao.setVisibility(View.GONE);
                        }
                        if(sjlist.get(0).getZeng().equals("")){
                            lnZeng.setVisibility(View.GONE);
                        }
                        if(sjlist.get(0).getJian().equals("")){
                            lnJian.setVisibility(View.GONE);
                        }
                        tvTao.setText(sjlist.get(0).getTao());
                        tvJian.setText(sjlist.get(0).getJian());
                        tvZeng.setText(sjlist.get(0).getZeng());
                        // Ratings arrive as fractions, so "0.5" becomes 50.0 and then "50%"; the
                        // int cast drops any fractional percent.
                        serverNum.setText((int)(Float.parseFloat(sjlist.get(0).getSjfwtd())*100)+"%");
                        speedNum.setText((int)(Float.parseFloat(sjlist.get(0).getSjfhsd())*100)+"%");
                        // The rating bars get the same whole-number percentages as their progress.
                        starServer.setProgress((int)(Float.parseFloat(sjlist.get(0).getSjfwtd())*100));
                        starSpeed.setProgress((int) (Float.parseFloat(sjlist.get(0).getSjfhsd()) * 100));
                        tvReport.setText(sjlist.get(0).getReport());
                    }
                    break;

                default:
                    break;
            }
        }

    };
    /**
     * Stays null until the first successful reply has been parsed.
     */
    List<StoreDetailsBean.Sjlist> sjlist;
    AlertDialog.Builder builder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frament_store_details, null);
        init(view);
        return view;
    }

    private void init(View view) {
        tvTime = (TextView) view.findViewById(R.id.tv_detail_time);
        tvPhone = (TextView) view.findViewById(R.id.tv_detail_phone);
        tvAdress = (TextView) view.findViewById(R.id.tv_detail_adress);
        tvTao= (TextView) view.findViewById(R.id.tv_detail_tao);
        tvCu= (TextView) view.findViewById(R.id.tv_detail_cu);
        tvJian= (TextView) view.findViewById(R.id.tv_detail_jian);
        tvZeng= (TextView) view.findViewById(R.id.tv_detail_zeng);
        lnTao= (LinearLayout) view.findViewById(R.id.ll_detail_tao);
        lnZeng= (LinearLayout) view.findViewById(R.id.ll_detail_zeng);
        lnJian= (LinearLayout) view.findViewById(R.id.ll_detail_jian);
        lnCu= (LinearLayout) view.findViewById(R.id.ll_detail_cu);
        speedNum= (TextView) view.findViewById(R.id.tv_detail_speed);
        serverNum= (TextView) view.findViewById(R.id.tv_detail_server);
        tvReport= (TextView) view.findViewById(R.id.tv_detail_report);
        starServer = (RatingBar) view.findViewById(R.id.star_server);
        starSpeed = (RatingBar) view.findViewById(R.id.star_speed);
        // The phone label is the only view with a click listener.
        tvPhone.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_detail_phone:
                // A tap before the details arrive is ignored, because there is no number to call
                // yet.
                if (sjlist == null) {
                    break;
                }
                builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(sjlist.get(0).getTelephone());
                builder.setCancelable(true);
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // ACTION_CALL with a "tel:" URI places the call straight away, so
                                // the dialog is the only confirmation step.
                                Intent intent = new Intent(
                                        Intent.ACTION_CALL, Uri
                                        .parse("tel:"
                                                + sjlist.get(0).getTelephone()));
                                // The call screen starts in a new task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
                // Cancelling only closes the dialog.
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });
                builder.show();
                break;
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request is sent once, when the host activity has been created.
        getDetailDate();
    }

    public void getDetailDate() {
        // The request carries the community id, the static MyRESActivity.storeid, and the user's
        // longitude and latitude.
        String StrXml = "<Y_EachStoreDetailIntroduce_1_0>"
                +"<communityid>"+UserInfo.getInstance().getCommunityId()
                +"</communityid><storeid>"+MyRESActivity.storeid
                +"</storeid><longitude>"+UserInfo.getInstance().getLongitude()
                +"</longitude> <latitude>"+UserInfo.getInstance().getLatitude()
                +"</latitude></Y_EachStoreDetailIntroduce_1_0>";
        // The reply comes back through mHandler tagged 8806, which handleMessage checks before
        // reading arg1.
        new RequestThread(8806, StrXml, mHandler).start();
    }
}
