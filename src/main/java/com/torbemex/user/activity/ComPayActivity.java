/*
 * Shows the goods of one order and sends the customer's ratings for it. On creation it reads
 * comId, storeId and orderNum from the intent and sends request 8802. The static handler parses
 * that reply into the goods list. The user sets two star ratings and an anonymous toggle. Submit
 * joins the per-item entries held in ItemComPayAdapter.myList into one string and sends request
 * 8801. On success it toasts, posts a "SH" MessageEvent on EventBus and finishes. The handler
 * reaches the UI only through static fields that initView assigns, so initView must run before any
 * reply is handled.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.ItemComPayAdapter;
import com.torbemex.user.bean.ComPayInfo;
import com.torbemex.user.bean.ItemComPayBean;
import com.torbemex.user.bean.MessageEvent;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.view.ListViewForScrollView;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ComPayActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Two overall rating bars; starNum1 and starNum2 hold their values as strings for the submit
	 * request.
	 */
	private RatingBar starBar1, starBar2;
	private TextView submit;
	private ImageView ivNiming;
	private static ListViewForScrollView listView;
	private static List<ItemComPayBean.Confirmationofgoods> list;
	private Intent intent;
	private FrameLayout flReturn;
	private static Activity getActivity = null;
	/**
	 * Either "0" or "1", flipped by the anonymous icon and sent unchanged as is_cryptonym.
	 */
	private String isNiming = "0";
	private static ItemComPayAdapter adapter;
	String starNum1, starNum2;
	private String storeId = "";
	private String orderNum = "";
	private String comId = "";
	/**
	 * msg.what echoes the request code given to RequestThread, and arg1 is 1 for success or 0 for
	 * failure; being static, the handler touches the screen only through getActivity, listView and
	 * adapter.
	 */
	private static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			// 8801确认收货（提交评论）
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 0:
					// Uses the server's error text when there is one, otherwise a generic failure
					// toast.
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(getActivity, "失败");
					} else {
						MethodUtils.myToast(getActivity, err);
					}
					break;
				case 1:
					if (msg.obj != null) {
						String back = String.valueOf(msg.obj);
						// 成功
						MethodUtils.myToast(getActivity, "确认收货成功");
						// The "SH" event is posted before finish() so subscribers elsewhere hear
						// of the completed receipt while this screen closes.
						EventBus.getDefault().post(new MessageEvent("SH"));
						getActivity.finish();
					}
					MethodUtils.DismissDialog();
					break;
				}
			}
			if (msg.what == 8802) {
				switch (msg.arg1) {
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(getActivity, "失败");
					} else {
						MethodUtils.myToast(getActivity, err);
					}
					break;
				case 1:
					if (msg.obj != null) {
						// 8802客户确认送达
						String ret = String.valueOf(msg.obj);
						Gson gson = new Gson();
						ItemComPayBean bean = gson.fromJson(ret,
								ItemComPayBean.class);
						// Each 8802 reply replaces the static list and builds a fresh adapter over
						// it.
						list = bean.getConfirmationofgoods();
						adapter = new ItemComPayAdapter(list, getActivity);
						listView.setAdapter(adapter);

					}
					MethodUtils.DismissDialog();
					break;
				}
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_com_pay);
		MethodUtils.myLog("ComPayActivity");
		MyApplication.addActivity(this);
		intent = getIntent();
		if (intent.getStringExtra("storeId") != null) {

			storeId = intent.getStringExtra("storeId");
		}
		if (intent.getStringExtra("comId") != null) {

			comId = intent.getStringExtra("comId");
		}
		if (intent.getStringExtra("orderNum") != null) {

			orderNum = intent.getStringExtra("orderNum");
		}
		initView();
	}

	public void initView() {
		getActivity = this;
		starBar1 = (RatingBar) findViewById(R.id.com_star1);
		starBar2 = (RatingBar) findViewById(R.id.com_star2);
		// Reads the starting ratings so a submit without touching the bars still sends a value; ""
		// + 3.0f yields "3.0".
		starNum1 = "" + starBar1.getRating();
		starNum2 = "" + starBar2.getRating();
		submit = (TextView) findViewById(R.id.com_tv_submit);
		flReturn = (FrameLayout) findViewById(R.id.com_return);
		ivNiming = (ImageView) findViewById(R.id.com_iv_niming);
		listView = (ListViewForScrollView) findViewById(R.id.com_lv_goods);
		starBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {

				starBar1.setRating(rating);
				starNum1 = "" + rating;

			}
		});
		starBar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {

				starBar2.setRating(rating);
				starNum2 = "" + rating;

			}
		});
		submit.setOnClickListener(this);
		ivNiming.setOnClickListener(this);
		flReturn.setOnClickListener(this);
		surePay();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.com_return:
			finish();
			break;
		case R.id.com_iv_niming:
			MethodUtils.myLog(this, "star:" + starNum1);
			// Flips between the two icon images and the matching "1"/"0" value.
			if (isNiming.equals("0")) {
				ivNiming.setImageResource(R.drawable.dakai1);
				isNiming = "1";
			} else {
				ivNiming.setImageResource(R.drawable.guanbi1);
				isNiming = "0";
			}
			break;
		case R.id.com_tv_submit:
			String idSplice = getidSplice();
			oneCom(idSplice);
			break;
		}
	}

	/**
	 * Missing intent extras leave the empty-string defaults in the request.
	 */
	private void surePay() {
		String StrXml = "<Y_ConfirmationOfGoodsReceip_1_0><communityid>"
				+ comId
				+ "</communityid><storeid>"
				+ storeId
				+ "</storeid><orderid>"
				+ orderNum
				+ "</orderid>"
				+ " </Y_ConfirmationOfGoodsReceip_1_0>";
		RequestThread thread = new RequestThread(8802, StrXml, mHandler);
		thread.start();
	}

	private void oneCom(String idSplice) {
		// Ratings are rounded half up, so "3.5" sends 4 and "2.0" sends 2; only idSplice is
		// HTML-encoded, so characters such as < and & in item text cannot break the XML.
		String StrXml = "<Y_SubmitEvaluation_1_0><communityid>" + comId
				+ "</communityid><storeid>" + storeId + "</storeid><orderid>"
				+ orderNum + "</orderid><idsplice>" + TextUtils.htmlEncode(idSplice)
				+ "</idsplice><service_attitude>"
				+ Math.round(Float.parseFloat(starNum1))
				+ "</service_attitude><ondoor_speed>"
				+ Math.round(Float.parseFloat(starNum2))
				+ "</ondoor_speed><is_cryptonym>" + isNiming
				+ "</is_cryptonym></Y_SubmitEvaluation_1_0>";
		RequestThread thread = new RequestThread(8801, StrXml, mHandler);
		thread.start();
	}

	/**
	 * Joins every item as goodId_rating_text, separated by "|"; two items give
	 * "id1_r1_t1|id2_r2_t2", and an empty list gives "". The counter i only marks the first item
	 * so that no leading "|" is written.
	 */
	private String getidSplice() {
		String ip = "";
		int i = 1;
		for (ComPayInfo info : ItemComPayAdapter.myList) {
			if (i == 1) {
				ip = ip + info.getGoodId() + "_" + info.getRating() + "_"
						+ info.getEt();
				i++;
			} else {

				ip = ip + "|" + info.getGoodId() + "_" + info.getRating() + "_"
						+ info.getEt();
			}
		}

		return ip;
	}

}
