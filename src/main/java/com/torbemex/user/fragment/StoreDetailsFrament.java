/*
 * Shows a store's details: opening hours, phone, address, up to four promotion rows, and service
 * and delivery-speed ratings. onActivityCreated sends request 8806 with the user's community,
 * store and location; mHandler parses the JSON reply and fills the views that init looked up in
 * onCreateView. Tapping the phone number asks for confirmation and then places a call, using the
 * first entry of the parsed list.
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
import com.torbemex.user.adapter.StoreDetailsBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 商家界面
 * 
 */
public class StoreDetailsFrament extends BaseFragment implements View.OnClickListener{

	private TextView tvTime,tvPhone,tvAdress,tvTao,tvCu,tvJian,tvZeng;
	private LinearLayout lnTao,lnZeng,lnJian,lnCu;
	private TextView speedNum,serverNum;
	private TextView tvReport;
	private RatingBar starServer,starSpeed;
	AlertDialog.Builder builder;
	/**
	 * Null until request 8806 succeeds; only its first entry is ever read.
	 */
	List<StoreDetailsBean.Sjlist> sjlist;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.frament_store_details, null);
		// Views are looked up here, before onActivityCreated starts the request whose reply writes
		// into them.
		init(view);
		return view;
	}
	private void init(View view) {
		tvTime=(TextView) view.findViewById(R.id.tv_detail_time);
		tvPhone=(TextView) view.findViewById(R.id.tv_detail_phone);
		tvAdress=(TextView) view.findViewById(R.id.tv_detail_adress);
		tvTao=(TextView) view.findViewById(R.id.tv_detail_tao);
		tvCu=(TextView) view.findViewById(R.id.tv_detail_cu);
		tvJian=(TextView) view.findViewById(R.id.tv_detail_jian);
		tvZeng=(TextView) view.findViewById(R.id.tv_detail_zeng);
		lnTao = (LinearLayout) view.findViewById(R.id.ll_detail_tao);
		lnZeng = (LinearLayout) view.findViewById(R.id.ll_detail_zeng);
		lnJian = (LinearLayout) view.findViewById(R.id.ll_detail_jian);
		lnCu= (LinearLayout) view.findViewById(R.id.ll_detail_cu);
		speedNum=(TextView) view.findViewById(R.id.tv_detail_speed);
		serverNum=(TextView) view.findViewById(R.id.tv_detail_server);
		tvReport= (TextView) view.findViewById(R.id.tv_detail_report);
		
		starServer=(RatingBar) view.findViewById(R.id.star_server);
		starSpeed=(RatingBar) view.findViewById(R.id.star_speed);
		tvPhone.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_detail_phone:
			// A tap before the details arrive does nothing, because there is no number to call
			// yet.
			if (sjlist == null) {
				break;
			}
			builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("确定呼叫" + sjlist.get(0).getTelephone());
			builder.setCancelable(true);
			builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// ACTION_CALL places the call directly instead of opening the dialer.
							Intent intent = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:" + sjlist.get(0).getTelephone()));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
					});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder.show();
			break;

		default:
			break;
		}
		
	}
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getDetailDate();
		
	}

	public void getDetailDate() {
		String StrXml = "<Y_EachStoreDetailIntroduce_1_0><communityid>"
				+ UserInfo.getInstance().getCommunityId()
				+ "</communityid><storeid>"
				+UserInfo.getInstance().getStoreId()
				+ "</storeid><longitude>" + UserInfo.getInstance().getLongitude() + "</longitude> <latitude>"
				+ UserInfo.getInstance().getLatitude() + "</latitude></Y_EachStoreDetailIntroduce_1_0>";
		RequestThread mRequest = new RequestThread(8806, StrXml, mHandler);
		mRequest.start();
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// arg1 is 0 for a failed request and 1 for a reply to parse.
			if (msg.what == 8806) {
				switch (msg.arg1) {
				case 0:
					// 错误
					String error = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(error)) {
						MethodUtils.myToast(getActivity(), "获取数据失败");
					} else {
						MethodUtils.myToast(getActivity(), error);
					}
					break;
				case 1:
					// 返回商家详情成功
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						Gson gson = new Gson();
						StoreDetailsBean storeb = gson.fromJson(ret, StoreDetailsBean.class);
						sjlist=storeb.getSjlist();
						tvTime.setText("营业时间："+sjlist.get(0).getSjyytime());
						tvPhone.setText("商家电话："+sjlist.get(0).getTelephone());
						tvAdress.setText("商家地址："+sjlist.get(0).getSjaddress());
						// An empty promotion string hides its whole row; non-empty text is set on
						// the row's label below.
						if(sjlist.get(0).getTao().equals("")){
							lnTao.setVisibility(View.GONE);
						}
						if(sjlist.get(0).getZeng().equals("")){
							lnZeng.setVisibility(View.GONE);
						}
						if(sjlist.get(0).getCu().equals("")){
							lnCu.setVisibility(View.GONE);
						}
						if(sjlist.get(0).getJian().equals("")){
							lnJian.setVisibility(View.GONE);
						}
						
						tvTao.setText(sjlist.get(0).getTao());
						tvCu.setText(sjlist.get(0).getCu());
						tvJian.setText(sjlist.get(0).getJian());
						tvZeng.setText(sjlist.get(0).getZeng());
						// The scores are parsed as fractions and scaled to whole percentages:
						// "0.95" becomes 95 and is shown as "95%"; the same integer becomes the
						// rating bar's progress.
						serverNum.setText((int)(Float.parseFloat(sjlist.get(0).getSjfwtd())*100) + "%");
						speedNum.setText((int)(Float.parseFloat(sjlist.get(0).getSjfhsd())*100) + "%");
						starServer.setProgress((int)(Float.parseFloat(sjlist.get(0).getSjfwtd())*100));
						starSpeed.setProgress((int)(Float.parseFloat(sjlist.get(0).getSjfhsd())*100));
						tvReport.setText(sjlist.get(0).getReport());						
					}
					break;

				default:
					break;

				}
			}
		}
	};
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are paired in onResume and onPause so the analytics page time covers
		// only the visible period.
		MobclickAgent.onPageStart("StoreDetailsFrament"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("StoreDetailsFrament");
	}
}
