/*
 * Shows a server-supplied list of stores, sorted by one of five tab criteria, and lets the user
 * change their position state. Each tab click sets mType, asks RequestThread for the list under
 * code 8801 and slides a yellow indicator under the tab. mHandler parses the JSON reply into
 * beanList and a new AcvsAdapter. Choosing a state in the top popup sends an 8802 request, whose
 * reply updates the shared UserInfo singleton and reloads the list. A Baidu LocationClient caches
 * the latest fix in fields, which the "在路上" choice copies into UserInfo; tapping a row saves the
 * store in SearchInfo and UserInfo and opens MyRESActivity.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torbemex.user.R;
import com.torbemex.user.adapter.AcvsAdapter;
import com.torbemex.user.bean.CVSListBean;
import com.torbemex.user.bean.SearchInfo;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.bean.UserPositionBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.Util;
import com.torbemex.user.view.PopWindowFromTop;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RESListActivity extends BaseActivity implements View.OnClickListener {
	private ImageView ivBack;
	private TextView tvJuli, tvGuimo, tvSonghuo, tvFuwu, tvJingying;
	/**
	 * mType is the sorttype sent with every list request. The default "4" matches tab index 0, and
	 * onClick maps tabs 0 to 4 onto "4", "0", "1", "2" and "3".
	 */
	private String mType = "4";
	private Activity mActivity;
	private Intent intent;
	/**
	 * Row clicks index this list by position, so it must be the same list the current adapter
	 * shows; the 8801 handler replaces it with each parsed reply.
	 */
	private List<CVSListBean.Stores> beanList = Collections
			.synchronizedList(new ArrayList<CVSListBean.Stores>());
	private ListView lv_cvs_select;
	private AcvsAdapter adapter;
	private PopWindowFromTop popWindow;
	private LocationClient locationClient;
	private BDLocationListener locationListener;
	/**
	 * screenWidth holds one fifth of the window width, the width of one tab. currentIndex is the
	 * tab the indicator now sits under. Example: a 1080 px window gives 216, so moving from tab 1
	 * to tab 3 animates x from 216 to 648.
	 */
	private int screenWidth, currentIndex;
	private ImageView yellowLine;
	private TextView tvCommunity, tvState;
	/**
	 * latitude and longtitude hold the last fix as strings and stay null until the listener
	 * delivers one; userState is the state last picked and is passed on to AreaListActivity.
	 */
	private String userState, latitude, longtitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_res_list);
		initView();
		MethodUtils.myLog("RESListActivity");
		MyApplication.addActivity(this);
		intent = getIntent();
	}

	private void initView() {
		mActivity = this;
		ivBack = (ImageView) findViewById(R.id.iv_return);
		tvJuli = (TextView) findViewById(R.id.juli);
		tvCommunity = (TextView) findViewById(R.id.fuwu_nameText);
		tvState = (TextView) findViewById(R.id.find_tv_state);
		// For the "在路上" state the community label shows that state instead of a community name.
		if (UserInfo.getInstance().getUserstate().equals("在路上")) {
			tvCommunity.setText("在路上");
		} else {
			tvCommunity.setText(UserInfo.getInstance().getCommunity());
		}
		tvState.setText(UserInfo.getInstance().getUserstate());
		tvGuimo = (TextView) findViewById(R.id.guimo);
		tvSonghuo = (TextView) findViewById(R.id.songhuo);
		lv_cvs_select = (ListView) findViewById(R.id.lv_cvs_select);
		tvFuwu = (TextView) findViewById(R.id.fuwu);
		tvJingying = (TextView) findViewById(R.id.jingying);
		yellowLine = (ImageView) findViewById(R.id.yellow_line);
		ivBack.setOnClickListener(this);
		tvFuwu.setOnClickListener(this);
		tvGuimo.setOnClickListener(this);
		tvJingying.setOnClickListener(this);
		tvJuli.setOnClickListener(this);
		tvSonghuo.setOnClickListener(this);
		// 用户小区定位
		tvCommunity.setOnClickListener(this);
		// 用户状态定位
		tvState.setOnClickListener(this);

		// The indicator line is sized to one tab's width and a height of 2 converted by setIPx.
		screenWidth = MethodUtils.getWindowWidth(this) / 5;// 获取分辨率宽度
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth,
				MethodUtils.setIPx(this, 2));
		yellowLine.setLayoutParams(lp);

		lv_cvs_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes beanList, the list set into the adapter, so the saved id and
				// name belong to the row that was tapped.
				SearchInfo.storeId = beanList.get(position).getStoresid();
				UserInfo.getInstance().setStoreId(
						beanList.get(position).getStoresid());
				MethodUtils.myLog("信息2：" + UserInfo.getInstance().getStoreId());
				UserInfo.getInstance().setStore(
						beanList.get(position).getStoresname());
				intent = new Intent(mActivity, MyRESActivity.class);
				intent.putExtra("storeName", beanList.get(position)
						.getStoresname());
				intent.putExtra("storeid", beanList.get(position)
						.getStoresid());
				startActivity(intent);
			}
		});

		// GPS is on, coordinates are bd09ll and the scan span is 5000 ms, so fixes keep arriving
		// about every five seconds while the client runs.
		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setPriority(2);
		option.setScanSpan(5 * 1000);
		locationClient.setLocOption(option);
		locationClient.start();
		locationListener = new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				// A null fix is ignored, so the previous cached coordinates stay in place.
				if (location != null) {
					latitude = location.getLatitude() + "";
					longtitude = location.getLongitude() + "";
				}
			}
		};
		locationClient.registerLocationListener(locationListener);
		// The first load uses an empty keyword and the default mType, then highlights tab 0 to
		// match.
		getRESInfo("");
		setSelect(0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a touch down, hides the soft keyboard when isShouldHideInput accepts the focused
		// view, then dispatches normally. Other actions go to the window first and fall back to
		// onTouchEvent if nothing consumed them.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (MethodUtils.isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		} else {
			if (getWindow().superDispatchTouchEvent(ev)) {
				return true;
			}
			return onTouchEvent(ev);
		}
	}

	@Override
	public void onClick(View v) {
		// Each sort tab sets mType before calling getRESInfo, because the request string reads
		// mType when it is built.
		switch (v.getId()) {
		case R.id.iv_return:// 返回
			finish();
			break;
		case R.id.juli:// 距离排序
			mType = "4";
			getRESInfo("");
			setSelect(0);
			break;
		case R.id.guimo:// 规模排序
			mType = "0";
			getRESInfo("");
			setSelect(1);
			break;
		case R.id.songhuo:// 送货速度
			mType = "1";
			getRESInfo("");
			setSelect(2);
			break;
		case R.id.fuwu:// 服务评级
			mType = "2";
			getRESInfo("");
			setSelect(3);
			break;
		case R.id.jingying:// 经营品种
			mType = "3";
			getRESInfo("");
			setSelect(4);
			break;
		case R.id.fuwu_nameText:// 用户小区定位
			userState = UserInfo.getInstance().getUserstate();
			Intent intent = new Intent(this, AreaListActivity.class);
			intent.putExtra("userState", userState);
			startActivity(intent);
			break;
		case R.id.find_tv_state:// 用户状态定位
			// The popup reports the chosen state to fil_itemsOnClick.
			popWindow = new PopWindowFromTop(this, fil_itemsOnClick, 0);
			popWindow.showAsDropDown(tvState);
			break;
		}
	}

	/**
	 * 获取餐厅列表
	 * 
	 * @param search
	 */
	private void getRESInfo(String search) {
		// The loading dialog opened here is closed by DismissDialog at the end of handleMessage.
		// Coordinates come from UserInfo, not from the cached location fields, and the request
		// asks for psize 1 and pcount 300.
		MethodUtils.LoadingDialog(this);
		String StrXml = "<Y_GetRestaurantLst_1_0><userstate>"
				+ UserInfo.getInstance().getUserstate() + "</userstate>"
				+ "<keyword>" + search + "</keyword>"
				+ "<longitude>" + UserInfo.getInstance().getLongitude()
				+ "</longitude>" + "<latitude>"
				+ UserInfo.getInstance().getLatitude() + "</latitude>"
				+ "<sorttype>" + mType
				+ "</sorttype> <psize>1</psize><pcount>300</pcount>"
				+ "</Y_GetRestaurantLst_1_0>";
		new RequestThread(8801, StrXml, mHandler).start();
	}

	/**
	 * Receives RequestThread results. msg.what is the request code given to the thread; arg1 0
	 * takes the error path and 1 parses msg.obj as JSON.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String ret;
			String err;
			switch (msg.what) {
			case 8801: {
				switch (msg.arg1) {
				case 0:
					// An empty error text falls back to a generic toast; otherwise the server text
					// is shown.
					err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(mActivity, "失败");
					} else {
						MethodUtils.myToast(mActivity, err);
					}
					break;
				case 1:
					if (msg.obj != null) {
						ret = String.valueOf(msg.obj);
						// A fresh adapter is built on the parsed list, so beanList and the
						// ListView stay in step for row clicks.
						beanList.clear();
						Gson gson = new Gson();
						CVSListBean fromJson = gson.fromJson(ret,
								CVSListBean.class);
						beanList = fromJson.getStores();
						adapter = new AcvsAdapter(beanList,
								getApplicationContext());
						lv_cvs_select.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				}
				break;
			}
			case 8802: {
				switch (msg.arg1) {
				case 0:
					// The 8802 failure path also closes Util's progress dialog, besides the one
					// closed at the end.
					Util.dissProgressDialog();
					err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(RESListActivity.this, "失败");
					} else {
						MethodUtils.myToast(RESListActivity.this, err);
					}
					break;
				case 1:
					if (msg.obj != null) {
						ret = String.valueOf(msg.obj);
						Gson gson = new Gson();
						UserPositionBean userPositionBean = gson.fromJson(ret,
								UserPositionBean.class);
						// For "在路上", only the labels change; UserInfo already holds that state and
						// the coordinates set by the popup handler.
						if (userPositionBean.getUserstate().equals("在路上")) {
							tvState.setText(UserInfo.getInstance()
									.getUserstate());
							tvCommunity.setText("在路上");
						} else {
							// The first entry with an empty community opens AreaListActivity. Every
							// other entry overwrites UserInfo, so the last non-empty entry wins.
							boolean areaShown = false;
							for (UserPositionBean.MyList myList : userPositionBean.getList()) {
								if (myList.getCommunity().equals("")) {// 空
									if (areaShown) {
										continue;
									}
									areaShown = true;
									Intent intent = new Intent(
											RESListActivity.this,
											AreaListActivity.class);
									intent.putExtra("userState", userState);
									startActivity(intent);
								} else {
									UserInfo.getInstance().setUserstate(
											userPositionBean.getUserstate());
									UserInfo.getInstance().setLatitude(
											myList.getLatitude());
									UserInfo.getInstance().setLongitude(
											myList.getLongitude());
									UserInfo.getInstance().setAreaId(
											myList.getCityid());
									UserInfo.getInstance().setCommunity(
											myList.getCommunity());
									UserInfo.getInstance().setCommunityId(
											myList.getCommunityid());
									UserInfo.getInstance().setStore(
											myList.getStores());
									UserInfo.getInstance().setStoreId(
											myList.getStoresid());
									tvState.setText(UserInfo.getInstance()
											.getUserstate());
									tvCommunity.setText(UserInfo.getInstance()
											.getCommunity());
								}
							}
						}
						// The list is reloaded after either branch, so it uses the coordinates
						// just written to UserInfo.
						getRESInfo("");
					}
					break;
				}
				break;
			}
			}
			// Runs after every message, including unknown codes, which closes the dialog that
			// getRESInfo opened.
			MethodUtils.DismissDialog();
		};
	};

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		// The listener is unregistered and the client stopped, so no fix reaches this activity
		// after destroy.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * 设置选中状态
	 * 
	 * @param index
	 */
	private void setSelect(int index) {
		// The chosen tab turns black and the other four turn zi_hui, then the indicator moves to
		// the same index.
		switch (index) {
		case 0:
			tvJuli.setTextColor(getResources().getColor(R.color.black));
			tvGuimo.setTextColor(getResources().getColor(R.color.zi_hui));
			tvSonghuo.setTextColor(getResources().getColor(R.color.zi_hui));
			tvFuwu.setTextColor(getResources().getColor(R.color.zi_hui));
			tvJingying.setTextColor(getResources().getColor(R.color.zi_hui));
			onPageSelected(0);
			break;
		case 1:
			tvJuli.setTextColor(getResources().getColor(R.color.zi_hui));
			tvGuimo.setTextColor(getResources().getColor(R.color.black));
			tvSonghuo.setTextColor(getResources().getColor(R.color.zi_hui));
			tvFuwu.setTextColor(getResources().getColor(R.color.zi_hui));
			tvJingying.setTextColor(getResources().getColor(R.color.zi_hui));
			onPageSelected(1);
			break;
		case 2:
			tvJuli.setTextColor(getResources().getColor(R.color.zi_hui));
			tvGuimo.setTextColor(getResources().getColor(R.color.zi_hui));
			tvSonghuo.setTextColor(getResources().getColor(R.color.black));
			tvFuwu.setTextColor(getResources().getColor(R.color.zi_hui));
			tvJingying.setTextColor(getResources().getColor(R.color.zi_hui));
			onPageSelected(2);
			break;
		case 3:
			tvJuli.setTextColor(getResources().getColor(R.color.zi_hui));
			tvGuimo.setTextColor(getResources().getColor(R.color.zi_hui));
			tvSonghuo.setTextColor(getResources().getColor(R.color.zi_hui));
			tvFuwu.setTextColor(getResources().getColor(R.color.black));
			tvJingying.setTextColor(getResources().getColor(R.color.zi_hui));
			onPageSelected(3);
			break;
		case 4:
			tvJuli.setTextColor(getResources().getColor(R.color.zi_hui));
			tvGuimo.setTextColor(getResources().getColor(R.color.zi_hui));
			tvSonghuo.setTextColor(getResources().getColor(R.color.zi_hui));
			tvFuwu.setTextColor(getResources().getColor(R.color.zi_hui));
			tvJingying.setTextColor(getResources().getColor(R.color.black));
			onPageSelected(4);
			break;
		}
	}

	public void onPageSelected(int position) {
		// The animation runs from the old tab offset to the new one. currentIndex is updated at
		// once so the next call starts from here, and fillAfter keeps the line at the end position
		// after the 300 ms run.
		Animation animation = new TranslateAnimation(screenWidth
				* currentIndex, screenWidth * position, 0, 0);
		currentIndex = position;
		animation.setDuration(300);
		animation.setFillAfter(true);
		yellowLine.startAnimation(animation);
	}

	/**
	 * 获取用户状态定位服务结果
	 * 
	 * @param state
	 */
	private void getUserStateInfo(String state) {
		// Only the state is sent; the reply goes to the 8802 branch of mHandler.
		String StrXml = "<Y_GetUserPosition_1_0><userstate>" + state
				+ "</userstate></Y_GetUserPosition_1_0>";
		new RequestThread(8802, StrXml, mHandler).start();
	}

	/**
	 * 选择状态
	 */
	private View.OnClickListener fil_itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Home, company and school record userState and request the position for that state.
			switch (v.getId()) {
			case R.id.home:
				userState = "家";
				getUserStateInfo("家");
				break;
			case R.id.company:
				userState = "公司";
				getUserStateInfo("公司");
				break;
			case R.id.school:
				userState = "学校";
				getUserStateInfo("学校");
				break;
			case R.id.ontheway:// 在路上
				// Restarts the client. With no cached fix yet it shows a toast and skips the
				// request. Otherwise it copies the cached coordinates into UserInfo first, so the
				// reload that follows the reply uses them.
				locationClient.start();
				if (locationClient == null) {
					MethodUtils.myToast(RESListActivity.this, "定位失败，请开启gps后重试");
					return;
				} else {
					if (latitude == null || longtitude == null) {
						MethodUtils.myToast(RESListActivity.this, "定位失败，请开启gps后重试");
						break;
					}
					// Both branches copy the last cached fix into UserInfo, once onReceiveLocation
					// has delivered one.
					if (locationClient.isStarted()) {
						MethodUtils.myLog("是开启状态");
						MethodUtils.myLog("开启" + latitude);
						UserInfo.getInstance().setLatitude(latitude);
						UserInfo.getInstance().setLongitude(longtitude);
					} else {
						locationClient.start();
						MethodUtils.myLog("重新开启");
						MethodUtils.myLog("开启" + latitude);
						UserInfo.getInstance().setLatitude(latitude);
						UserInfo.getInstance().setLongitude(longtitude);
					}
				}
				getUserStateInfo("在路上");
				MethodUtils.myLog("经纬度" + latitude + "==" + longtitude);
				// This is set before the reply arrives, because the reply is handled later on the
				// same main thread that mHandler runs on.
				UserInfo.getInstance().setUserstate("在路上");
				break;
			}
			// The break taken on a missing fix still reaches this dismiss; only the return path
			// skips it.
			popWindow.dismiss();
		}
	};
}
