/*
 * Shows the shopping cart grouped by store and keeps the server copy in step with it. Each
 * onResume clears the static beanList and sends request 8801 for up to 1000 entries; mHandler
 * replaces beanList with the parsed stores and installs a new adapter. onPause sends every store,
 * goods id and quantity as one idsplice string (8803). Pull-down sends the same string (8804) and
 * reloads once that succeeds. The edit icon asks for confirmation, then sends an update with empty
 * store and idsplice (8802), after which the local list is cleared.
 */
package com.torbemex.user.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torbemex.user.R;
import com.torbemex.user.adapter.MineShopcartAdapter;
import com.torbemex.user.bean.MineShopcarBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MineShopcartActivity extends BaseActivity implements
		OnClickListener, OnRefreshListener2<ListView> {
	private ImageView ivBack;
	/**
	 * Static handle to this screen, set in initView and used by updateShopcarData and by the toast
	 * after a clear.
	 */
	public static Activity getActivity;
	private ImageView tvEdit;
	public PullToRefreshListView listView;
	/**
	 * Static and read by the static getStr; each 8801 reply replaces it and requestData clears it
	 * before every reload.
	 */
	public static List<MineShopcarBean.Displaylist> beanList = new ArrayList<MineShopcarBean.Displaylist>();
	private MineShopcartAdapter adapter;
	private RelativeLayout rlNoInfo;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 0:
					MethodUtils.DismissDialog();
					String errText = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(errText)) {
						MethodUtils.myToast(MineShopcartActivity.this, "失败");
					} else {
						MethodUtils
								.myToast(MineShopcartActivity.this, errText);
					}
					break;

				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						Gson gson = new Gson();
						MineShopcarBean fromJson = gson.fromJson(ret,
								MineShopcarBean.class);
						// The static list is replaced with the reply's stores, so a fresh adapter
						// is built around the new list object.
						beanList = fromJson.getDisplaylist();
						adapter = new MineShopcartAdapter(beanList,
								MineShopcartActivity.this);
						// The refresh listener is attached only here, so pull-to-refresh works
						// only after a first successful load.
						listView.setOnRefreshListener(MineShopcartActivity.this);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
					// These run even when the reply had no body, in which case the list stays
					// empty from requestData's clear.
					listView.onRefreshComplete();
					adapter.notifyDataSetChanged();
					MethodUtils.DismissDialog();
					if (beanList.size() == 0) {
						rlNoInfo.setVisibility(View.VISIBLE);
					} else {
						rlNoInfo.setVisibility(View.GONE);
					}
					break;

				default:
					break;
				}
			}
			if (msg.what == 8802) {
				switch (msg.arg1) {
				case 0:
					MethodUtils.DismissDialog();
					String errText = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(errText)) {
						MethodUtils.myToast(MineShopcartActivity.this, "失败");
					} else {
						MethodUtils
								.myToast(MineShopcartActivity.this, errText);
					}
					break;

				case 1:
					if (msg.obj != null) {
						// Success of the clear request only empties the local list, and the view
						// then switches to the empty state.
						beanList.clear();
					}
					adapter.notifyDataSetChanged();
					MethodUtils
							.myToast(MineShopcartActivity.getActivity, "清空完成");
					MethodUtils.DismissDialog();
					if (beanList.size() == 0) {
						rlNoInfo.setVisibility(View.VISIBLE);
					} else {
						rlNoInfo.setVisibility(View.GONE);
					}
					break;

				default:
					break;
				}
			}
			if (msg.what == 8803) {
				switch (msg.arg1) {
				case 0:
					String errText = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(errText)) {
						MethodUtils.myToast(MineShopcartActivity.this, "失败");
					} else {
						MethodUtils
								.myToast(MineShopcartActivity.this, errText);
					}
					break;

				case 1:
					// A successful bulk upload from onPause needs no further action.
					if (msg.obj != null) {

					}
					break;

				default:
					break;
				}
			}
			if (msg.what == 8804) {
				switch (msg.arg1) {
				case 0:
					String errText = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(errText)) {
						MethodUtils.myToast(MineShopcartActivity.this, "失败");
					} else {
						MethodUtils
								.myToast(MineShopcartActivity.this, errText);
					}
					break;

				case 1:
					// Once the pull-down upload succeeds, the cart is reloaded so the list shows
					// the server's state.
					if (msg.obj != null) {
						requestData();
					}
					break;

				default:
					break;
				}
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopcart);
		MethodUtils.myLog("MineShopcartActivity");
		MyApplication.addActivity(this);
		initView();
	}

	public void onResume() {
		super.onResume();
		// Reloads the cart each time the screen comes to the front, including the first time right
		// after onCreate.
		requestData();
	}

	protected void onStart() {
		super.onStart();
	}

	private void requestData() {
		// Clearing first empties the view while loading; this needs the adapter that initView
		// creates before the first onResume.
		beanList.clear();
		adapter.notifyDataSetChanged();
		MethodUtils.LoadingDialog(this);
		// psize 1 with pcount 1000 asks for the cart as a single page.
		String StrXml = "<Y_ShoppingCar_1_0><psize>1</psize><pcount>1000</pcount></Y_ShoppingCar_1_0>";
		new RequestThread(8801, StrXml, mHandler)
				.start();
	}

	private void initView() {
		getActivity = this;
		ivBack = (ImageView) findViewById(R.id.mine_shopcart_return);
		rlNoInfo = (RelativeLayout) findViewById(R.id.rl_noinfo);
		listView = (PullToRefreshListView) findViewById(R.id.mine_shopcart_listview);
		tvEdit = (ImageView) findViewById(R.id.mine_shopcart_edit);
		// Created here so that requestData, run from the first onResume, has an adapter to notify
		// before any reply arrives.
		adapter = new MineShopcartAdapter(beanList, this);
		ivBack.setOnClickListener(this);
		tvEdit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_shopcart_return:
			finish();
			break;
		case R.id.mine_shopcart_edit:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("清空购物车");
			builder.setMessage("是否确认清空购物车");
			builder.setCancelable(true);
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Sending an empty store id and an empty idsplice is how this screen
							// clears the whole cart.
							updateShopcarData("", "");
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			builder.show();

			break;

		default:
			break;
		}
	}

	AlertDialog.Builder builder;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MethodUtils.DismissDialog();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Uploads the current quantities of every cart item on each pause; the reply is handled
		// under 8803.
		updateShopcarAll(getStr());

	}

	/**
	 * Joins every goods entry of every store as storeid_goodsId_goodsNum, separated by "|". For
	 * store 5 with goods 11 (quantity 2) and 12 (quantity 1) the result is "5_11_2|5_12_1", and an
	 * empty cart gives an empty string.
	 */
	public static String getStr() {
		String str = "";
		// i only marks the first entry, which gets no leading separator.
		int i = 1;
		for (MineShopcarBean.Displaylist bean : beanList) {
			for (MineShopcarBean.Displaylist.Shoppingcargoodslist goods : bean
					.getShoppingcargoodslist()) {
				if (i == 1) {
					str += bean.getStoreid() + "_" + goods.getGoodsId() + "_"
							+ goods.getGoodsNum();
					i++;
				} else {
					str += "|" + bean.getStoreid() + "_" + goods.getGoodsId()
							+ "_" + goods.getGoodsNum();
				}

			}

		}
		return str;
	}

	// 下拉刷新时先提交当前购物车数量，成功后重新加载
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		updateShopcarAll1(getStr());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	/**
	 * Shows the loading dialog on the static getActivity and sends the current community id with
	 * the given store and idsplice under code 8802.
	 */
	public void updateShopcarData(String storeid, String idsplice) {
		MethodUtils.LoadingDialog(getActivity);
		String StrXml = "<Y_UpdateEachShoppingCarData_1_0><communityid>"
				+ UserInfo.getInstance().getCommunityId() + "</communityid>"
				+ "<storeid>" + storeid + "</storeid>" + "<idsplice>"
				+ idsplice + "</idsplice>"
				+ "</Y_UpdateEachShoppingCarData_1_0>";
		new RequestThread(8802, StrXml, mHandler)
				.start();
	}

	/**
	 * Unlike updateShopcarData, this sends empty communityid and storeid, shows no loading dialog
	 * and tags the reply 8803.
	 */
	public void updateShopcarAll(String idsplice) {
		String StrXml = "<Y_UpdateEachShoppingCarData_1_0><communityid></communityid>"
				+ "<storeid></storeid>"
				+ "<idsplice>"
				+ idsplice
				+ "</idsplice>"
				+ "</Y_UpdateEachShoppingCarData_1_0>";
		new RequestThread(8803, StrXml, mHandler)
				.start();
	}

	/**
	 * Same request as updateShopcarAll, but tagged 8804 so that its success triggers a reload.
	 */
	public void updateShopcarAll1(String idsplice) {
		String StrXml = "<Y_UpdateEachShoppingCarData_1_0><communityid></communityid>"
				+ "<storeid></storeid>"
				+ "<idsplice>"
				+ idsplice
				+ "</idsplice>"
				+ "</Y_UpdateEachShoppingCarData_1_0>";
		new RequestThread(8804, StrXml, mHandler)
				.start();
	}

}
