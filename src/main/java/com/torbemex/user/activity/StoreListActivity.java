/*
 * Shows a paged, pull-to-refresh list of stores for the user's community, narrowed by three
 * drop-down filters (store type, display order, ranking). Tapping a row either opens a store
 * screen or hands the store back to the caller. The launching intent's "source" extra picks the
 * first filter values. onCreate loads the filter choices and page 1, and each onResume asks for
 * the user's position in the current state; that reply, handled in mHandler, updates the shared
 * UserInfo singleton and reloads page 1. pageSize holds the page number shared by refresh, paging,
 * filter picks and position replies.
 */
package com.torbemex.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torbemex.user.R;
import com.torbemex.user.adapter.FragmentLifeStoreAdapter;
import com.torbemex.user.bean.CataBean;
import com.torbemex.user.bean.SearchInfo;
import com.torbemex.user.bean.StoreBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.bean.UserPositionBean;
import com.torbemex.user.bean.UserPositionBean.MyList;
import com.torbemex.user.http.AjaxCallBack;
import com.torbemex.user.http.HttpClientUtils;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.Util;
import com.torbemex.user.view.PopWindowFromTop;
import com.torbemex.user.view.PopWindowStoreCata;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商店列表
 */
public class StoreListActivity extends BaseActivity implements OnClickListener,
		OnRefreshListener2<ListView> {

	/**
	 * Type code sent as StoreType; the empty code matches the "全部类型" entry that getStoreCata puts
	 * first in the type list.
	 */
	private static final String FILTER_1_ALL = "";
	private static final String FILTER_1_CVS = "EC1";
	private static final String FILTER_1_RESTAURANT = "EC2";
	/**
	 * Display-order codes sent as DisplayType; they equal the ids of the two entries built for
	 * beanListForFilter2.
	 */
	private static final String FILTER_2_REWARD = "0";
	private static final String FILTER_2_DISTANCE = "1";
	/**
	 * Ranking code sent as ShopOrderType; it equals the id of the "服务态度" entry in
	 * beanListForFilter3.
	 */
	private static final String FILTER_3_SERVICE = "FLT5";
	/**
	 * Current filter ids, set by getSource and by the popup choices, and passed to every getStore
	 * call.
	 */
	private String filter1Name = "";
	private String filter2Name = "";
	private String filter3Name = "";

	private ImageView ivBack;
	private TextView tvCommunity;
	private TextView tvState;
	private TextView tvFilter1Text;
	private TextView tvFilter2Text;
	private TextView tvFilter3Text;
	private PullToRefreshListView listView;
	private android.view.View vFilter1;
	private android.view.View vFilter2;
	private android.view.View vFilter3;

	private PopWindowStoreCata popWindow;
	private PopWindowFromTop popWindowState;

	/**
	 * Choice lists for the three popups; the type list stays null until the getStoreCata reply
	 * arrives, while the other two are filled at once in getFilterData.
	 */
	private List<CataBean> beanListForFilter1;
	private List<CataBean> beanListForFilter2;
	private List<CataBean> beanListForFilter3;
	/**
	 * Scratch bean reused while the choice lists are built.
	 */
	private CataBean beanCata;

	private List<StoreBean> beanListStore;
	private StoreBean beanStore;

	private FragmentLifeStoreAdapter adapterStore;

	/**
	 * Despite its name this is the current page number: 1 after a refresh, a filter pick or a
	 * position reply, plus one on each pull up, and minus one when a later page comes back empty
	 * or fails.
	 */
	private int pageSize = 1;
	private LocationClient locationClient;
	/**
	 * Last state picked in the state popup.
	 */
	private String userState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_list);
		MyApplication.addActivity(this);
		MethodUtils.LoadingDialog(this);

		// initView must run first because getSource writes the filter labels and vFilter1, and
		// getSource must come before getStore so the first query uses the filters for this source.
		initView();
		initBaiDuLocation();
		getSource();
		getFilterData();
		getStore(UserInfo.getInstance().getCommunityId(), filter1Name,
				filter2Name, filter3Name);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				try {

					// When opened for "快递代存", a tap returns the store's id and name with result
					// code 2 instead of opening the store; the pull-to-refresh header takes list
					// position 0, so tapping the first store gives arg2 = 1 and index 0.
					if ("快递代存".equals(getIntent().getStringExtra("source"))) {
						Intent intent = new Intent();
						// 告知ID
						intent.putExtra("storeId", beanListStore.get(arg2 - 1)
								.getId());
						// 告知名称
						intent.putExtra("storeName", beanListStore
								.get(arg2 - 1).getName());
						setResult(2, intent);
						finish();

					} else {
						// 非数字的ID抛出异常，转到餐馆页面
						Integer.parseInt(beanListStore.get(arg2 - 1).getId());
						// Closes any open convenience-store screen before opening one for the
						// newly chosen store.
						if (MyCVSActivity.getActivity != null) {
							MyCVSActivity.getActivity.finish();
						}
						// The chosen store goes into SearchInfo and UserInfo so later screens read
						// it from there.
						SearchInfo.storeId = beanListStore.get(arg2 - 1)
								.getId();

						UserInfo.getInstance().setStoreId(
								beanListStore.get(arg2 - 1).getId());
						UserInfo.getInstance().setStore(
								beanListStore.get(arg2 - 1).getName());
						// Outside the "在路上" state the choice is also sent to the server through
						// setCommonCVS.
						if (!UserInfo.getInstance().getUserstate()
								.equals("在路上")) {
							setCommonCVS(beanListStore.get(arg2 - 1).getId());
						}

						// 跳转
						beanListStore.get(arg2 - 1).getId();
						Intent intent = new Intent(StoreListActivity.this,
								MyCVSActivity.class);
						intent.putExtra("storeid",
								beanListStore.get(arg2 - 1).getId());
						startActivity(intent);
						if (MyCVSActivity.getActivity != null) {
							MyCVSActivity.getActivity.finish();
						}
					}
				} catch (Exception e) {
					// Reached by a non-numeric id, and also by any other exception thrown in the
					// try; the store then opens in the restaurant screen with its name and id.
					SearchInfo.storeId = beanListStore.get(arg2 - 1).getId();
					UserInfo.getInstance().setStoreId(
							beanListStore.get(arg2 - 1).getId());
					UserInfo.getInstance().setStore(
							beanListStore.get(arg2 - 1).getName());
					Intent intent2getStore = new Intent(StoreListActivity.this,
							MyRESActivity.class);
					intent2getStore.putExtra("storeName", beanListStore.get(arg2 - 1).getName());
					intent2getStore.putExtra("storeid",
							beanListStore.get(arg2 - 1).getId());
					startActivity(intent2getStore);
					if (MyRESActivity.getActivity != null) {
						MyRESActivity.getActivity.finish();
					}
				}
			}
		});
	}

	private void getSource() {
		// Maps the source to starting filter codes and labels; a source not listed here leaves all
		// three filters as empty strings.
		switch (getIntent().getStringExtra("source")) {
		case "便利店":
			filter1Name = StoreListActivity.FILTER_1_CVS;
			filter2Name = StoreListActivity.FILTER_2_DISTANCE;
			filter3Name = StoreListActivity.FILTER_3_SERVICE;
			tvFilter1Text.setText("便利店");
			tvFilter2Text.setText("离我最近");
			tvFilter3Text.setText("服务态度");
			break;
		case "餐馆":
			filter1Name = StoreListActivity.FILTER_1_RESTAURANT;
			filter2Name = StoreListActivity.FILTER_2_DISTANCE;
			filter3Name = StoreListActivity.FILTER_3_SERVICE;
			tvFilter1Text.setText("餐馆");
			tvFilter2Text.setText("离我最近");
			tvFilter3Text.setText("服务态度");
			break;
		case "查看更多":
			filter1Name = StoreListActivity.FILTER_1_ALL;
			filter2Name = StoreListActivity.FILTER_2_DISTANCE;
			filter3Name = StoreListActivity.FILTER_3_SERVICE;
			tvFilter1Text.setText("全部类型");
			tvFilter2Text.setText("离我最近");
			tvFilter3Text.setText("服务态度");
			break;
		case "返利榜":
			filter1Name = StoreListActivity.FILTER_1_ALL;
			filter2Name = StoreListActivity.FILTER_2_REWARD;
			filter3Name = StoreListActivity.FILTER_3_SERVICE;
			tvFilter1Text.setText("全部类型");
			tvFilter2Text.setText("返利比率");
			tvFilter3Text.setText("服务态度");
			break;
		case "快递代存":
			filter1Name = StoreListActivity.FILTER_1_CVS;
			filter2Name = StoreListActivity.FILTER_2_DISTANCE;
			filter3Name = StoreListActivity.FILTER_3_SERVICE;
			tvFilter1Text.setText("便利店");
			tvFilter2Text.setText("离我最近");
			tvFilter3Text.setText("服务态度");
			// Locks the list to convenience stores by making the type filter untappable; this
			// works because it runs after initView's setOnClickListener, which makes a view
			// clickable again.
			vFilter1.setClickable(false);
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every return to this screen re-asks the position for the saved state, so a community
		// chosen in AreaListActivity shows up, and the reply reloads page 1.
		getUserStateInfo(UserInfo.getInstance().getUserstate());
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.activity_store_list_back);
		tvCommunity = (TextView) findViewById(R.id.activity_store_list_community);
		tvState = (TextView) findViewById(R.id.activity_store_list_state);
		vFilter1 = findViewById(R.id.activity_store_list_filter_1);
		vFilter2 = findViewById(R.id.activity_store_list_filter_2);
		vFilter3 = findViewById(R.id.activity_store_list_filter_3);
		tvFilter1Text = (TextView) findViewById(R.id.activity_store_list_filter_1_text);
		tvFilter2Text = (TextView) findViewById(R.id.activity_store_list_filter_2_text);
		tvFilter3Text = (TextView) findViewById(R.id.activity_store_list_filter_3_text);
		listView = (PullToRefreshListView) findViewById(R.id.activity_store_list_listview);

		beanListStore = new ArrayList<StoreBean>();
		adapterStore = new FragmentLifeStoreAdapter(beanListStore,
				StoreListActivity.this);
		listView.setAdapter(adapterStore);
		listView.setOnRefreshListener(this);
		// BOTH enables pull down, which reloads page 1, and pull up, which loads the next page.
		listView.setMode(Mode.BOTH);

		ivBack.setOnClickListener(this);
		tvCommunity.setOnClickListener(this);
		tvState.setOnClickListener(this);
		vFilter1.setOnClickListener(this);
		vFilter2.setOnClickListener(this);
		vFilter3.setOnClickListener(this);

		// 初始化位置管理
		locationClient = new LocationClient(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_store_list_back:
			finish();
			break;
		case R.id.activity_store_list_community:
			// Opens the community picker for the current state.
			startActivity(new Intent(StoreListActivity.this,
					AreaListActivity.class).putExtra("userState",
					UserInfo.getInstance().getUserstate()));
			break;
		case R.id.activity_store_list_state:
			// The state popup sends its clicks to itemsOnClick.
			popWindowState = new PopWindowFromTop(StoreListActivity.this,
					itemsOnClick, 0);
			// 显示窗口
			popWindowState.showAsDropDown(tvState); // 设置layout在PopupWindow中显示的位置
			break;
		case R.id.activity_store_list_filter_1:
			// Tapping a type entry stores its id as the type filter and reloads the list from page
			// 1.
			popWindow = new PopWindowStoreCata(this, beanListForFilter1,
					new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							MethodUtils.LoadingDialog(StoreListActivity.this);
							tvFilter1Text.setText(beanListForFilter1
									.get(arg2).getName());
							filter1Name = beanListForFilter1.get(arg2).getId();
							popWindow.dismiss();
							// getStore appends the pages after the first, so the old results are
							// cleared and the page reset before each new filter query.
							beanListStore.clear();
							pageSize = 1;
							getStore(UserInfo.getInstance().getCommunityId(),
									filter1Name, filter2Name, filter3Name);
						}
					});
			// 显示窗口
			popWindow.showAsDropDown(vFilter1); // 设置layout在PopupWindow中显示的位置
			break;
		case R.id.activity_store_list_filter_2:
			// Same flow as the type filter, for the display order.
			popWindow = new PopWindowStoreCata(this, beanListForFilter2,
					new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							MethodUtils.LoadingDialog(StoreListActivity.this);
							tvFilter2Text.setText(beanListForFilter2
									.get(arg2).getName());
							filter2Name = beanListForFilter2.get(arg2).getId();
							popWindow.dismiss();
							beanListStore.clear();
							pageSize = 1;
							getStore(UserInfo.getInstance().getCommunityId(),
									filter1Name, filter2Name, filter3Name);
						}
					});
			// 显示窗口
			popWindow.showAsDropDown(vFilter2); // 设置layout在PopupWindow中显示的位置
			break;
		case R.id.activity_store_list_filter_3:
			// Same flow as the type filter, for the ranking.
			popWindow = new PopWindowStoreCata(this, beanListForFilter3,
					new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							MethodUtils.LoadingDialog(StoreListActivity.this);
							tvFilter3Text.setText(beanListForFilter3
									.get(arg2).getName());
							filter3Name = beanListForFilter3.get(arg2).getId();
							popWindow.dismiss();
							beanListStore.clear();
							pageSize = 1;
							getStore(UserInfo.getInstance().getCommunityId(),
									filter1Name, filter2Name, filter3Name);
						}
					});
			// 显示窗口
			popWindow.showAsDropDown(vFilter3); // 设置layout在PopupWindow中显示的位置
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clearing and notifying first removes the old rows from view while page 1 loads.
		beanListStore.clear();
		adapterStore.notifyDataSetChanged();
		pageSize = 1;
		getStore(UserInfo.getInstance().getCommunityId(), filter1Name,
				filter2Name, filter3Name);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// For example, after page 1, pageSize becomes 2 and the request carries PageSize "2"; if
		// that page comes back empty, getStore sets it back to 1.
		pageSize = pageSize + 1;
		getStore(UserInfo.getInstance().getCommunityId(), filter1Name,
				filter2Name, filter3Name);
	}

	private void getFilterData() {
		// Only the type choices come from the server; the display-order and ranking lists are
		// fixed here.
		getStoreCata();

		beanListForFilter2 = new ArrayList<CataBean>();
		// add
		beanCata = new CataBean();
		beanCata.setId("1");
		beanCata.setName("离我最近");
		beanListForFilter2.add(beanCata);
		beanCata = new CataBean();
		beanCata.setId("0");
		beanCata.setName("返利比率");
		beanListForFilter2.add(beanCata);

		beanListForFilter3 = new ArrayList<CataBean>();
		// add
		beanCata = new CataBean();
		beanCata.setId("FLT3");
		beanCata.setName("商店规模");
		beanListForFilter3.add(beanCata);
		beanCata = new CataBean();
		beanCata.setId("FLT4");
		beanCata.setName("送货速度");
		beanListForFilter3.add(beanCata);
		beanCata = new CataBean();
		beanCata.setId("FLT5");
		beanCata.setName("服务态度");
		beanListForFilter3.add(beanCata);
		beanCata = new CataBean();
		beanCata.setId("FLT6");
		beanCata.setName("经营好坏");
		beanListForFilter3.add(beanCata);
	}

	private void getStoreCata() {
		Map<String, String> map = new HashMap<String, String>();
		// Asks the server for the store types, with no parameters.
		HttpClientUtils.getHomePageInfo("BusinessBackMoreChooseLst_Y", map,
				new AjaxCallBack() {

					@Override
					public void onSuccess(String message) {
						try {
							JSONObject objAll = new JSONObject(String
									.valueOf(message));
							JSONArray array = objAll
									.optJSONArray("AppShopTypeLst");
							// The list is rebuilt on every reply, with "全部类型" and an empty id
							// first, so choosing index 0 clears the type filter.
							beanListForFilter1 = new ArrayList<CataBean>();
							// add
							beanCata = new CataBean();
							beanCata.setId("");
							beanCata.setName("全部类型");
							beanListForFilter1.add(beanCata);
							for (int i = 0; i < array.length(); i++) {
								JSONObject arrayObj = array.optJSONObject(i);
								beanCata = new CataBean();
								beanCata.setId(arrayObj.optString("TypeSysno"));
								beanCata.setName(arrayObj.optString("TypeName"));
								beanListForFilter1.add(beanCata);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(String message) {
						// On failure only a toast is shown, and the type list keeps its earlier
						// value.
						MethodUtils.myToast(StoreListActivity.this, "请检查网络情况");
					}
				});
	}

	private void getStore(String communityId, String filter1, String filter2,
			String filter3) {
		Map<String, String> map = new HashMap<String, String>();
		// The page number goes in as "PageSize" and rows per page as "ShowCount" (15); the
		// callbacks read this map to tell which page a reply belongs to.
		map.put("PageSize", "" + pageSize);
		map.put("ShowCount", "15");
		map.put("UserSysno", UserInfo.getInstance().getId());
		map.put("UserAreaSysno", communityId);
		map.put("Longitude",
				UserInfo.getInstance().getLongitude());
		map.put("Latitude", UserInfo.getInstance().getLatitude());
		map.put("StoreType", filter1);
		map.put("DisplayType", filter2);
		map.put("ShopKey", "");
		map.put("ShopOrderType", filter3);
		HttpClientUtils.getHomePageInfo("BusinessBackStoreItemLst", map,
				new AjaxCallBack() {

					@Override
					public void onSuccess(String message) {
						try {
							JSONObject objAll = new JSONObject(String
									.valueOf(message));
							JSONArray array = objAll
									.optJSONArray("HandHeartStoreLst");
							// Page 1's answer replaces the list: two requests for it (onCreate's
							// and the position answer's) each show the stores once.
							if ("1".equals(map.get("PageSize")))
								beanListStore.clear();
							// Each entry holds two objects: BaseStoreArr for name, address and
							// coupon texts, and BaseStoreEx for stars, monthly sales and reward
							// image.
							for (int i = 0; i < array.length(); i++) {
								JSONObject arrayObj = array.optJSONObject(i);

								JSONObject obj1 = arrayObj
										.optJSONObject("BaseStoreArr");
								beanStore = new StoreBean();
								beanStore.setId(obj1.optString("StoreSysno"));
								beanStore.setImg(obj1.optString("StoreImg"));
								beanStore.setName(obj1.optString("StoreName"));
								// The distance is read as a double, so a missing field gives NaN;
								// it is formatted through MethodUtils.formatPrice and "km" is
								// added.
								beanStore
										.setDistance(MethodUtils.formatPrice(""+obj1
												.optDouble("StoreDistance"))
												+ "km");
								beanStore.setAddress(obj1.optString("StoreAdd"));

								beanStore.setTips(obj1.optString("storeDes"));
								beanStore.setTao(obj1
										.optString("OverCouponDes"));
								beanStore
										.setZeng(obj1.optString("GetCouponDes"));
								beanStore.setCu(obj1.optString("GoCouponDes"));
								beanStore.setJian(obj1
										.optString("LittleCouponDes"));

								JSONObject obj2 = arrayObj
										.optJSONObject("BaseStoreEx");
								beanStore.setScore(obj2.optString("StoreStar"));
								// Sales label built as "月销" + count + "件".
								beanStore.setSales("月销"
										+ obj2.optString("StoreMonthSale")
										+ "件");
								beanStore.setRewards(obj2
										.optString("GetCouponImg"));
								beanListStore.add(beanStore);
							}
							// 没有更多数据时回退页码
							if (pageSize > 1 && array.length() == 0) {
								pageSize = pageSize - 1;
							}
							// Redraws the list, stops the refresh animation and hides the loading
							// dialog shown in onCreate or by a filter pick.
							adapterStore.notifyDataSetChanged();
							listView.onRefreshComplete();
							MethodUtils.DismissDialog();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(String message) {
						// Rolls back only if the failed request is still the current page: if page
						// 3 fails while pageSize is 3, it returns to 2; if a refresh has since
						// reset pageSize to 1, nothing changes.
						if (pageSize > 1 && ("" + pageSize).equals(map.get("PageSize"))) {
							pageSize = pageSize - 1;
						}
						listView.onRefreshComplete();
						MethodUtils.DismissDialog();
						MethodUtils.myToast(StoreListActivity.this, "请检查网络情况");
					}
				});
	}

	private void setCommonCVS(String storeId) {
		// Sends the chosen store id as an XML body; the reply goes to a plain new Handler, whose
		// default handleMessage does nothing, so the answer is not used here.
		String StrXml = "<Y_CommitStoreOfUserPosition_1_0><storeid>"
				+ storeId + "</storeid></Y_CommitStoreOfUserPosition_1_0>";
		RequestThread rtd = new RequestThread(
				8802, StrXml, new Handler());
		rtd.start();
	}

	private void initBaiDuLocation() {
		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		// GPS on, coordinates in bd09ll, and scan span 0; with stop() in the listener, each
		// start() yields a single fix.
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setPriority(2);
		option.setScanSpan(0);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				// Coordinates are stored as strings in UserInfo, then the position is requested
				// for "在路上" and location updates stop.
				UserInfo.getInstance().setLatitude(
						"" + location.getLatitude());
				UserInfo.getInstance().setLongitude(
						"" + location.getLongitude());

				getUserStateInfo("在路上");
				UserInfo.getInstance().setUserstate("在路上");
				locationClient.stop();
			}
		});
	}

	private void getUserStateInfo(String state) {
		// Asks for the user's position in the given state; the reply reaches mHandler tagged 8801.
		String StrXml = "<Y_GetUserPosition_1_0><userstate>" + state
				+ "</userstate></Y_GetUserPosition_1_0>";
		RequestThread rtd = new RequestThread(8801,
				StrXml, mHandler);
		rtd.start();
	}

	// 小区状态listener
	private OnClickListener itemsOnClick = new OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.home:
				userState = "家";
				getUserStateInfo(userState);
				break;
			case R.id.company:
				userState = "公司";
				getUserStateInfo(userState);
				break;
			case R.id.school:
				userState = "学校";
				getUserStateInfo(userState);
				break;
			case R.id.ontheway:
				locationClient.start();
				if (locationClient == null) {
					MethodUtils.myToast(StoreListActivity.this,
							"定位失败，请开启gps后重试");
					return;
				}

				locationClient.start();
				break;
			default:
				break;
			}
			// 销毁弹出框
			popWindowState.dismiss();
		}
	};

	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Only replies tagged 8801 are handled: arg1 0 means failure and 1 means success.
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 0:
					Util.dissProgressDialog();

					// Shows the server's error text, or "失败" when there is none.
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(StoreListActivity.this, "失败");
					} else {
						MethodUtils.myToast(StoreListActivity.this, err);
					}
					break;
				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						Gson gson = new Gson();
						// The JSON reply is parsed with Gson into UserPositionBean.
						UserPositionBean userPositionBean = gson.fromJson(ret,
								UserPositionBean.class);
						// For "在路上" the coordinates saved by the location listener stay in use,
						// and the community label shows "在路上".
						if (userPositionBean.getUserstate().equals("在路上")) {
							tvState.setText(UserInfo.getInstance()
									.getUserstate());
							tvCommunity.setText("在路上");
						} else {
							// An entry with an empty community opens the picker; any other entry
							// copies its state, coordinates, area, community and store into
							// UserInfo, so with several such entries the last one wins.
							for (Iterator<MyList> i = userPositionBean.getList()
									.iterator(); i.hasNext();) {
								MyList myList = i.next();
								// 没有小区
								if (myList.getCommunity().equals("")) {
									Intent intent = new Intent(
											StoreListActivity.this,
											AreaListActivity.class);
									// The picker is for the state this reply is about.
									intent.putExtra("userState", userPositionBean.getUserstate());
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
						// Any successful reply reloads page 1 with the community and coordinates
						// now in UserInfo.
						pageSize = 1;
						beanListStore.clear();
						getStore(UserInfo.getInstance().getCommunityId(),
								filter1Name, filter2Name, filter3Name);
					}
					break;
				}
			}
		}
	};
}
