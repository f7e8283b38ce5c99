/*
 * Builds the "life" home tab: a scrolling page with a title bar, shortcut buttons, a
 * points-and-sign-in panel, a category grid, three featured panels, a nearby-store list and a
 * paged local news list. Requests start from onCreateView (sign-in status, stores, first news
 * page) and again from onResume (category functions, points balance). Results reach the UI either
 * through AjaxCallBack callbacks or through mHandler, which tells replies apart by the request
 * code passed to RequestThread. Scrolling drives two things: a duplicate sticky title bar and
 * loading of further news pages. The static isSignIn flag and ivSignIn view hold the sign-in state
 * and are updated by both the handler and the click logic.
 */
package com.torbemex.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torbemex.user.R;
import com.torbemex.user.activity.AreaListActivity;
import com.torbemex.user.activity.FunctionCataActivity;
import com.torbemex.user.activity.GrabActivity;
import com.torbemex.user.activity.GroupBuyActivity;
import com.torbemex.user.activity.IntegralAvtivityActivity;
import com.torbemex.user.activity.MineIntegralManageActivity;
import com.torbemex.user.activity.MyCVSActivity;
import com.torbemex.user.activity.QRCodeActivity;
import com.torbemex.user.activity.StoreListActivity;
import com.torbemex.user.adapter.FragmentLifeCataAdapter;
import com.torbemex.user.adapter.FragmentLifeStoreAdapter;
import com.torbemex.user.adapter.NewsListAdapter;
import com.torbemex.user.bean.CataBean;
import com.torbemex.user.bean.NewsListBean;
import com.torbemex.user.bean.SearchInfo;
import com.torbemex.user.bean.StoreBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.bean.UserPositionBean;
import com.torbemex.user.commons.ContantsCata;
import com.torbemex.user.http.AjaxCallBack;
import com.torbemex.user.http.HttpClientUtils;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.Util;
import com.torbemex.user.view.GridViewForScrollView;
import com.torbemex.user.view.ListViewForScrollView;
import com.torbemex.user.view.PopWindowFromTop;
import com.torbemex.user.view.ScrollViewBottom;
import com.torbemex.user.view.ScrollViewListener;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every click on its own views in one switch on view id, and receives scroll events from
 * the custom ScrollViewBottom so it can page news and toggle the sticky title.
 */
public class LifeFragment1 extends Fragment implements View.OnClickListener,
		ScrollViewListener {
	private ImageView ivScanCode, ivScanCodeCopy, ivEarnPointsCopy,
			ivRewardCopy, ivMapCopy, ivSpecial1, ivSpecial2, ivSpecial3,
			ivBackToTop;
	/**
	 * Static, so whichever instance ran initView last owns this view; the handler swaps its image
	 * between the signed and unsigned drawables.
	 */
	public static ImageView ivSignIn;
	private TextView tvCommunity, tvCommunityCopy, tvState, tvStoreAll,
			tvPointsBalance, tvPointsTips, tvSpecial1Name, tvSpecial1ProName,
			tvSpecial1ProTips, tvSpecial2Name, tvSpecial2ProName,
			tvSpecial3Name, tvSpecial3ProName;
	private ListViewForScrollView listViewStore, listViewNews;
	private GridViewForScrollView gridViewForCata;
	private CataBean beanForCata;
	private List<CataBean> beanListForCata, beanListForCataCopy;
	private FragmentLifeCataAdapter adapterForCata;
	private StoreBean beanForStore;
	private List<StoreBean> beanListForStore;
	private FragmentLifeStoreAdapter adapterForStore;
	private List<NewsListBean.Localnewslst> beanListForNews;
	private NewsListAdapter adapterForNews;
	private PopWindowFromTop popWindow;
	private View vMainFunction, vTitle, vTitleCopy, vScanCode, vEarnPoints,
			vReward, vMap, vSpecial1, vSpecial2, vSpecial3, vPoints;
	/**
	 * newPage counts news requests, not server pages: it starts at 1 for the first 15-item load
	 * and is incremented before each further 5-item request.
	 */
	private int vMainFunctionHeight, newPage = 1;
	/**
	 * Set before each news request and cleared in both callbacks, so the bottom-of-scroll check
	 * cannot start a second request while one is in flight.
	 */
	private boolean isLoadingNews;
	private ScrollViewBottom scrollView;
	private View scrollViewContent;
	/**
	 * Static and shared across instances; a points-panel click opens the points manager when true
	 * and sends a sign-in request when false.
	 */
	public static boolean isSignIn = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are looked up and adapters bound first, because every request started below writes
		// its results into those views and lists.
		View view = inflater.inflate(R.layout.fragment_life1, null);
		initView(view);
		initBaiDuLocation();
		getUserSignInInfo();
		getStoreInfo();
		getNews("1", "0", newPage, 15);
		setGridViewForCataItemClick();
		return view;
	}

	private void initView(View view) {
		vTitle = view.findViewById(R.id.fragment_life_title);
		vTitleCopy = view.findViewById(R.id.fragment_life_title_copy);
		vMainFunction = view.findViewById(R.id.fragment_life_main_function);
		ivScanCode = (ImageView) view.findViewById(R.id.fragment_life_title_scan);
		tvCommunity = (TextView) view.findViewById(R.id.fragment_life_title_community);
		tvCommunityCopy = (TextView) view.findViewById(R.id.fragment_life_title_copy_community);
		tvState = (TextView) view.findViewById(R.id.fragment_life_title_state);
		vScanCode = view.findViewById(R.id.fragment_life_scan);
		vEarnPoints = view.findViewById(R.id.fragment_life_earn_points);
		vReward = view.findViewById(R.id.fragment_life_reward);
		vMap = view.findViewById(R.id.fragment_life_location);
		ivScanCodeCopy = (ImageView) view.findViewById(R.id.fragment_life_title_copy_scan);
		ivEarnPointsCopy = (ImageView) view.findViewById(R.id.fragment_life_title_copy_earn);
		ivRewardCopy = (ImageView) view.findViewById(R.id.fragment_life_title_copy_reward);
		ivMapCopy = (ImageView) view.findViewById(R.id.fragment_life_title_copy_dis);
		vPoints = view.findViewById(R.id.fragment_life_mine_points_content);
		tvPointsBalance = (TextView) view.findViewById(R.id.fragment_life_mine_points);
		tvPointsTips = (TextView) view.findViewById(R.id.fragment_life_mine_points_desc);
		ivSignIn = (ImageView) view.findViewById(R.id.fragment_life_mine_points_signin);
		vSpecial1 = view.findViewById(R.id.fragment_life_special_1);
		tvSpecial1Name = (TextView) view.findViewById(R.id.fragment_life_special_1_tv_1);
		tvSpecial1ProName = (TextView) view.findViewById(R.id.fragment_life_special_1_tv_2);
		tvSpecial1ProTips = (TextView) view.findViewById(R.id.fragment_life_special_1_tv_3);
		ivSpecial1 = (ImageView) view.findViewById(R.id.fragment_life_special_1_iv);
		vSpecial2 = view.findViewById(R.id.fragment_life_special_2);
		tvSpecial2Name = (TextView) view.findViewById(R.id.fragment_life_special_2_tv_1);
		tvSpecial2ProName = (TextView) view.findViewById(R.id.fragment_life_special_2_tv_2);
		ivSpecial2 = (ImageView) view.findViewById(R.id.fragment_life_special_2_iv);
		vSpecial3 = view.findViewById(R.id.fragment_life_special_3);
		tvSpecial3Name = (TextView) view.findViewById(R.id.fragment_life_special_3_tv_1);
		tvSpecial3ProName = (TextView) view.findViewById(R.id.fragment_life_special_3_tv_2);
		ivSpecial3 = (ImageView) view.findViewById(R.id.fragment_life_special_3_iv);
		gridViewForCata = (GridViewForScrollView) view.findViewById(R.id.fragment_life_cata_gridview);
		scrollView = (ScrollViewBottom) view.findViewById(R.id.fragment_life_scrollview);
		scrollViewContent = view.findViewById(R.id.fragment_life_scrollview_content);
		ivBackToTop = (ImageView) view.findViewById(R.id.fragment_life_back_to_top);
		listViewStore = (ListViewForScrollView) view.findViewById(R.id.fragment_listview_1);
		listViewNews = (ListViewForScrollView) view.findViewById(R.id.fragment_listview_2);
		tvStoreAll = (TextView) view.findViewById(R.id.fragment_listview_1_more);
		// The embedded grid and lists are made non-focusable so that, as they fill, they do not
		// take focus from the outer scroll view.
		gridViewForCata.setFocusable(false);
		listViewNews.setFocusable(false);
		listViewStore.setFocusable(false);

		//store adapter
		beanListForStore = new ArrayList<StoreBean>();
		// The adapter wraps the same list object that getStoreInfo appends to, so
		// notifyDataSetChanged alone refreshes the store list.
		adapterForStore = new FragmentLifeStoreAdapter(beanListForStore, getActivity(),true);
		listViewStore.setAdapter(adapterForStore);

		//news adapter
		beanListForNews = new ArrayList<NewsListBean.Localnewslst>();
		// News rows are appended to this shared list by getNews and never removed, so each extra
		// page grows the list.
		adapterForNews = new NewsListAdapter(beanListForNews, getActivity(),
				"1");
		listViewNews.setAdapter(adapterForNews);

		scrollView.setScrollViewListener(this);
		ivScanCode.setOnClickListener(this);
		tvCommunity.setOnClickListener(this);
		tvState.setOnClickListener(this);
		vScanCode.setOnClickListener(this);
		vEarnPoints.setOnClickListener(this);
		vReward.setOnClickListener(this);
		vMap.setOnClickListener(this);
		vPoints.setOnClickListener(this);
		ivScanCodeCopy.setOnClickListener(this);
		ivEarnPointsCopy.setOnClickListener(this);
		ivRewardCopy.setOnClickListener(this);
		ivMapCopy.setOnClickListener(this);
		tvCommunityCopy.setOnClickListener(this);
		vSpecial1.setOnClickListener(this);
		vSpecial2.setOnClickListener(this);
		vSpecial3.setOnClickListener(this);
		tvStoreAll.setOnClickListener(this);
		ivBackToTop.setOnClickListener(this);

		// Heights are 0 until the first layout pass, so the title height is read from a global
		// layout listener that removes itself after its first call.
		ViewTreeObserver vto = vMainFunction.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				vMainFunction.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				vMainFunctionHeight = vTitle.getHeight();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LifeFragment");
		locationClient.start();
		tvState.setText(UserInfo.getInstance().getUserstate());
		// The "on the road" state (在路上) has no community, so that label is shown in both title
		// bars; any other state shows the stored community name.
		if (UserInfo.getInstance().getUserstate().equals("在路上")) {
			tvCommunity.setText("在路上");
			tvCommunityCopy.setText("在路上");
		} else {
			tvCommunity.setText(UserInfo.getInstance().getCommunity());
			tvCommunityCopy.setText(UserInfo.getInstance().getCommunity());
		}
		// Categories and points are fetched on every resume, so values changed in other screens
		// show up when the user comes back.
		getCataFunction();
		getUserPointsInfo();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LifeFragment");
		// Stopping the location client here pairs with starting it in onResume, so location is not
		// requested while the page is hidden.
		locationClient.stop();
	}
	/**
	 * Holds the state last chosen in the popup or read when a community link is clicked; the
	 * handler passes it on when it must send the user to area selection.
	 */
	private String userState;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_life_title_scan:
			startActivity(new Intent(getActivity(), QRCodeActivity.class));
			break;
		case R.id.fragment_life_title_community:
			userState = UserInfo.getInstance().getUserstate();
			startActivity(new Intent(getActivity(), AreaListActivity.class)
					.putExtra("userState", UserInfo.getInstance().getUserstate())
					.putExtra("MainActivity", true));
			break;
		case R.id.fragment_life_title_state:
			// The popup reports its choice through itemsOnClick, which starts a user-position
			// request and then dismisses this window.
			popWindow = new PopWindowFromTop(getActivity(), itemsOnClick, 0);
			popWindow.showAsDropDown(tvState);
			break;
			//吸顶后的重复控件
		case R.id.fragment_life_title_copy_scan:
			startActivity(new Intent(getActivity(), QRCodeActivity.class));
			break;
		case R.id.fragment_life_title_copy_earn:
			startActivity(new Intent(getActivity(), IntegralAvtivityActivity.class));
			break;
		case R.id.fragment_life_title_copy_reward:
			startActivity(new Intent(getActivity(), StoreListActivity.class).putExtra("source","返利榜"));
			break;
		case R.id.fragment_life_title_copy_dis:
			MethodUtils.myToast(getActivity(), "暂未开通，敬请期待哦！");
			break;
		case R.id.fragment_life_title_copy_community:
			userState = UserInfo.getInstance().getUserstate();
			startActivity(new Intent(getActivity(), AreaListActivity.class)
					.putExtra("userState", UserInfo.getInstance().getUserstate())
					.putExtra("MainActivity", true));
			break;
			
		case R.id.fragment_life_back_to_top:
			// Scrolling to the top makes onScrollChanged see y at or below 0, which then hides the
			// sticky title copy and this button.
			scrollView.fullScroll(View.FOCUS_UP);
			break;
		case R.id.fragment_life_scan:
			startActivity(new Intent(getActivity(), QRCodeActivity.class));
			break;
		case R.id.fragment_life_earn_points:
			startActivity(new Intent(getActivity(), IntegralAvtivityActivity.class));
			break;
		case R.id.fragment_life_reward:
			startActivity(new Intent(getActivity(), StoreListActivity.class).putExtra("source","返利榜"));
			break;
		case R.id.fragment_life_location:
			MethodUtils.myToast(getActivity(), "暂未开通，敬请期待哦！");
			break;
		case R.id.fragment_life_mine_points_content:
			// A click before sign-in shows a loading dialog that the 8804 branch of mHandler
			// dismisses whether the request succeeds or fails.
			if (isSignIn) {
				startActivity(new Intent(getActivity(), MineIntegralManageActivity.class));
			} else {
				MethodUtils.LoadingDialog(getActivity(), "正在签到，请耐心等待");
				requestSignIn();
			}
			break;
		case R.id.fragment_life_special_2:// 掌心店
			// 直接进入固定的直营店铺
			UserInfo.getInstance().setStoreId("87");
			UserInfo.getInstance().setStore("掌心直营店");
			SearchInfo.storeId = UserInfo.getInstance().getStoreId();
			startActivity(new Intent(getActivity(), MyCVSActivity.class));
			break;
		case R.id.fragment_life_special_3:// 团购
			startActivity(new Intent(getActivity(), GroupBuyActivity.class));
			break;

		case R.id.fragment_listview_1_more:
			startActivity(new Intent(getActivity(), StoreListActivity.class).putExtra("source", "查看更多"));
			break;
		case R.id.fragment_life_special_1:
			startActivity(new Intent(getActivity(), GrabActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Maps a grid tap to the list the grid adapter was built from: the trimmed copy when it
	 * exists, otherwise the full list.
	 */
	private void setGridViewForCataItemClick() {
		gridViewForCata.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// When the copy exists the grid shows 7 functions plus a trailing ALL tile;
				// tapping ALL opens FunctionCataActivity with the full list, and tapping any other
				// tile dispatches on its function id through ContantsCata.
				if (beanListForCataCopy != null) {
					if (beanListForCataCopy.get(position).getId().equals("ALL")) {
						getActivity().startActivity(new Intent(getActivity(),FunctionCataActivity.class).putExtra("CATALIST", (Serializable) beanListForCata));
					} else {
						ContantsCata.startActivity(getActivity(),beanListForCataCopy.get(position).getId());
					}
				} else {
					if (beanListForCata.get(position).getId().equals("ALL")) {
						getActivity().startActivity(new Intent(getActivity(),FunctionCataActivity.class).putExtra("CATALIST", (Serializable) beanListForCata));
					} else {
						ContantsCata.startActivity(getActivity(),beanListForCata.get(position).getId());

					}
				}
			}
		});
	}

//cvs commen shop
	private void setCommonCVS(String storeid) {
		// Wraps the store id in an XML request body; the reply arrives at mHandler with what set
		// to 8802.
		String StrXml = "<Y_CommitStoreOfUserPosition_1_0><storeid>" + storeid
				+ "</storeid></Y_CommitStoreOfUserPosition_1_0>";
		new RequestThread(8802, StrXml, mHandler).start();
	}
	
	/**
	 * currentPage is sent as "psize" and showCount as "pcount"; sorting type is fixed at 0 and
	 * typeoma is passed as the request type.
	 */
	private void getNews(String typeoma, String isMyNewsma, int currentPage,
			int showCount) {
		isLoadingNews = true;
		Map<String, String> map = new HashMap<String, String>();
		map.put("sortingType", "0");
		map.put("psize", currentPage + "");
		map.put("pcount", showCount + "");
		map.put("IsMyNews", isMyNewsma);
		String type = typeoma;
		// 拉取本地新闻
		HttpClientUtils.getAsyn("GetLocalNewsLst", type, map,
				new AjaxCallBack() {
					@Override
					public void onSuccess(String paramString) {
						isLoadingNews = false;
						Gson gson = new Gson();
						NewsListBean news = gson.fromJson(paramString,
								NewsListBean.class);
						// A response code of "0" is treated as an error and its message is shown;
						// no rows are added in that case.
						if (news.getResponsecode().equals("0")) {
							MethodUtils.myToast(getActivity(),
									news.getResponsemessage());
						} else {
							// A null or empty list ends paging from the user's point of view with
							// a "no more data" toast, but newPage has already moved on.
							if (news.getLocalnewslst() == null
									|| news.getLocalnewslst().size() == 0) {
								MethodUtils.myToast(getActivity(), "没有更多数据了");
							} else {
								// Rows are appended rather than replaced, so pages accumulate in
								// arrival order.
								beanListForNews
										.addAll(news.getLocalnewslst());
								adapterForNews.notifyDataSetChanged();

								listViewNews.setVisibility(View.VISIBLE);
							}

						}
					}

					@Override
					public void onFail(String paramExceptionMessage) {
						// Clearing the flag on failure lets the next scroll to the bottom retry
						// with the next page number.
						isLoadingNews = false;
						MethodUtils.myToast(getActivity(), "请检查网络情况");
					}
				});
	}

	/**
	 * Fires on every scroll step; the bottom test needs scrollY to equal content height minus
	 * viewport height exactly, which is the largest scroll offset.
	 */
	@Override
	public void onScrollChanged(ScrollViewBottom scrollView, int x, int y,
			int oldx, int oldy) {
		// scrollView滑到底部
		if (!isLoadingNews && scrollView.getScrollY() == scrollViewContent.getHeight()
				- scrollView.getHeight()) {
			// The first load asked for page 1 with 15 rows, which is the same as pages 1 to 3 at 5
			// rows each, so the first follow-up is newPage 1 to 2, plus 2, giving page 4 of size
			// 5; the next gives page 5.
			getNews("1", "0", ++newPage + 2, 5);
		}
		// Any offset above the top shows the duplicate title bar and the back-to-top button;
		// offset 0 hides both.
		if (y <= 0) {
			vTitleCopy.setVisibility(View.GONE);
			ivBackToTop.setVisibility(View.GONE);
		} else {
			vTitleCopy.setVisibility(View.VISIBLE);
			ivBackToTop.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Created once in initBaiDuLocation and reused by onResume, onPause and the "on the road"
	 * popup choice.
	 */
	private LocationClient locationClient;
	/**
	 * Sent as Longitude and Latitude by getUserPointsInfo and getCataFunction; nothing in this
	 * class assigns them.
	 */
	private String longtitude, latitude;

	/**
	 * Configures the Baidu client for bd09ll coordinates with GPS enabled and a 5000 ms scan span,
	 * then starts it before registering the listener.
	 */
	private void initBaiDuLocation() {
		locationClient = new LocationClient(getActivity());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// GPS是否打开
		option.setCoorType("bd09ll");// 返回的数据类型
		option.setPriority(2);// 网络优先
		option.setScanSpan(5000);// 每隔5秒更新位置
		locationClient.setLocOption(option);
		locationClient.start();

		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
			}
		});
	}

	/**
	 * Receives replies from RequestThread on the main thread; msg.what is the request code given
	 * when the thread was created, and arg1 0 is treated as failure and 1 as success.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 8801 replies to getUserStateInfo; on failure it shows the error text from msg.obj,
			// or a generic "failed" toast when that text is empty.
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 0:
					Util.dissProgressDialog();
					String errString = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(errString)) {
						MethodUtils.myToast(getActivity(), "失败");
					} else {
						MethodUtils.myToast(getActivity(), errString);
					}

					break;
				case 1:
					if (msg.obj != null) {
						String s = String.valueOf(msg.obj);
						Gson gson = new Gson();
						UserPositionBean bean = gson.fromJson(s,
								UserPositionBean.class);
						// For the "on the road" state the title shows the state from UserInfo, not
						// from the reply, and both community labels show that state.
						if (bean.getUserstate().equals("在路上")) {
							tvState.setText(UserInfo.getInstance().getUserstate());
							tvCommunity.setText("在路上");
							tvCommunityCopy.setText("在路上");
						} else {
							List<UserPositionBean.MyList> list1 = bean.getList();
							// Each entry with an empty community sends the user to area selection
							// with the chosen state; each other entry overwrites the user's area,
							// community and store in UserInfo, so with several entries the last
							// non-empty one wins.
							for (UserPositionBean.MyList myList : list1) {
								if (myList.getCommunity().equals("")) {
									Intent intent = new Intent(getActivity(),
											AreaListActivity.class);
									intent.putExtra("userState", userState);
									startActivity(intent);
								}else {
									UserInfo.getInstance().setUserstate(bean.getUserstate());
									UserInfo.getInstance().setAreaId(myList.getCityid());
									UserInfo.getInstance().setCommunity(myList.getCommunity());
									UserInfo.getInstance().setCommunityId(myList.getCommunityid());
									UserInfo.getInstance().setStore(myList.getStores());
									UserInfo.getInstance().setStoreId(myList.getStoresid());
									tvState.setText(UserInfo.getInstance().getUserstate());
									tvCommunity.setText(UserInfo.getInstance().getCommunity());
									tvCommunityCopy.setText(UserInfo.getInstance().getCommunity());
								}

							}
						}

					}
					break;
				default:
					break;
				}
			}
			// 8803 replies to getUserSignInInfo and only sets the flag and icon, with no message
			// to the user.
			if (msg.what == 8803) {
				switch (msg.arg1) {
				case 0:
					isSignIn = false;
					ivSignIn.setImageResource(R.drawable.weiqiandao);
					break;
				case 1:
					isSignIn = true;
					ivSignIn.setImageResource(R.drawable.yiqiandao);
					break;

				}
			}
			// 8804 replies to requestSignIn; both branches dismiss the loading dialog opened in
			// onClick, and only failure shows a retry toast.
			if (msg.what == 8804) {
				switch (msg.arg1) {
				case 0:
					isSignIn = false;
					ivSignIn.setImageResource(R.drawable.weiqiandao);
					MethodUtils.myToast(getActivity(), "签到失败，请重试");
					MethodUtils.DismissDialog();
					break;
				case 1:
					isSignIn = true;
					ivSignIn.setImageResource(R.drawable.yiqiandao);
					MethodUtils.DismissDialog();
					break;
				}
			}
		};
	};

	/**
	 * Requests the user's position data for the given state; the reply is handled by the 8801
	 * branch of mHandler.
	 */
	private void getUserStateInfo(String userstate) {
		String StrXml = "<Y_GetUserPosition_1_0>" + "<userstate>" + userstate
				+ "</userstate>" + "</Y_GetUserPosition_1_0>";
		new RequestThread(8801, StrXml, mHandler).start();
	}

	/**
	 * Asks whether the user has signed in; the empty element is the whole request body.
	 */
	private void getUserSignInInfo() {
		String StrXml = "<IsNotSignIn>" + "</IsNotSignIn>";
		new RequestThread(8803, StrXml, mHandler).start();
	}

	/**
	 * Sends the sign-in request; the result comes back as 8804.
	 */
	private void requestSignIn() {
		String StrXml = "<SignIn>" + "</SignIn>";
		new RequestThread(8804, StrXml, mHandler).start();
	}

	/**
	 * Receives choices from the state popup; each branch records the state and requests matching
	 * position data, then the popup is dismissed.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.home:
				// The home, company and school choices (家, 公司, 学校) differ only in the state string
				// sent.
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
			// For "on the road" the location client is started, or restarted if not running, and
			// asked for a fresh fix before the state is sent and saved in UserInfo.
			case R.id.ontheway:
				locationClient.start();
				if (locationClient == null) {
					MethodUtils.myToast(getActivity(), "定位失败，请开启gps后重试");
					return;
				}
				if (locationClient.isStarted())
					locationClient.requestLocation();
				else {
					locationClient.start();
					locationClient.requestLocation();
				}
				getUserStateInfo("在路上");
				MethodUtils.myLog("经纬度" + latitude + "==" + longtitude);
				UserInfo.getInstance().setUserstate("在路上");
				break;

			default:
				break;
			}
			// Reached after every branch except the early return, so normally the popup closes
			// whatever was tapped.
			popWindow.dismiss();

		}
	};

	/**
	 * Loads the first 10 stores for the user's community with shop status 1 and appends them to
	 * the store list; it runs once from onCreateView.
	 */
	private void getStoreInfo() {
		final Map<String, String> map = new HashMap<String, String>();
		map.put("PageSize", "1");
		map.put("ShowCount","10");
		map.put("UserSysno",UserInfo.getInstance().getId());
		map.put("UserAreaSysno", UserInfo.getInstance().getCommunityId());
		map.put("TypeSysno", "");
		map.put("ShopStatus","1");
		HttpClientUtils.getHomePageInfo("GetHandHeartStoreItemLst", map, new AjaxCallBack() {
			@Override
			public void onSuccess(String message) {
				try {
					JSONObject j = new JSONObject(String.valueOf(message));
					JSONArray array = j.optJSONArray("HandHeartStoreLst");
					// A reply without the store array returns without touching the list or its
					// visibility.
					if (array == null) {
						return;
					}
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.optJSONObject(i);
						// Each store entry splits its fields between a BaseStoreArr object
						// (identity, address, coupon texts) and a BaseStoreEx object (rating,
						// monthly sales, reward image).
						JSONObject jb = object.optJSONObject("BaseStoreArr");
						beanForStore = new StoreBean();
						beanForStore.setId(jb.optString("StoreSysno"));
						beanForStore.setImg(jb.optString("StoreImg"));
						beanForStore.setName(jb.optString("StoreName"));
						// Distance comes as a number in km, is formatted by
						// MethodUtils.formatPrice and suffixed with "km".
						beanForStore.setDistance(MethodUtils.formatPrice(jb.optDouble("StoreDistance")+"")+"km");
						beanForStore.setAddress(jb.optString("StoreAdd"));
						beanForStore.setTips(jb.optString("storeDes"));
						beanForStore.setTao(jb.optString("OverCouponDes"));
						beanForStore.setZeng(jb.optString("GetCouponDes"));
						beanForStore.setCu(jb.optString("GoCouponDes"));
						beanForStore.setJian(jb.optString("LittleCouponDes"));
						JSONObject jb2 = object.optJSONObject("BaseStoreEx");
						beanForStore.setScore(jb2.optString("StoreStar"));
						beanForStore.setSales("月售"+jb2.optString("StoreMonthSale")+"件");
						beanForStore.setRewards(jb2.optString("GetCouponImg"));
						beanListForStore.add(beanForStore);
					}
					// The list becomes visible and focusable only after rows are added, so it
					// stays in its layout state until the first successful reply.
					adapterForStore.notifyDataSetChanged();
					listViewStore.setVisibility(View.VISIBLE);
                    listViewStore.setEnabled(true);
					listViewStore.setFocusable(true);
					listViewStore.setFocusableInTouchMode(true);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String message) {
				MethodUtils.myToast(getActivity(), "请检查网络情况");
			}
		});
	}

	/**
	 * Fetches the points balance and remark text for the current user and community and writes
	 * them into the points panel.
	 */
	private void getUserPointsInfo() {
		final Map<String, String> map = new HashMap<String, String>();
		map.put("PageSize", "10");
		map.put("ShowCount","10");
		map.put("UserSysno",UserInfo.getInstance().getId());
		map.put("UserAreaSysno", UserInfo.getInstance().getCommunityId());
		// Coordinates come from the two location fields, so they are whatever those fields hold
		// when onResume runs.
		map.put("Longitude", longtitude);
		map.put("Latitude", latitude);
		HttpClientUtils.getHomePageInfo("GetUserPointInfo", map, new AjaxCallBack() {
			@Override
			public void onSuccess(String message) {
				try {
					JSONObject j = new JSONObject(String.valueOf(message));
					tvPointsBalance.setText("积分余额：" + j.optString("Points"));
					tvPointsTips.setText(j.optString("PointRemrk"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String message) {
				MethodUtils.myToast(getActivity(), "请检查网络情况");
			}
		});
	}

	/**
	 * Splits the server's function list in two: the last three entries fill the three featured
	 * panels, and all earlier entries become grid categories followed by an ALL tile.
	 */
	private void getCataFunction() {
		final Map<String, String> map = new HashMap<String, String>();
		map.put("PageSize", "1");
		map.put("ShowCount","10");
		map.put("UserSysno",UserInfo.getInstance().getId());
		map.put("UserAreaSysno", UserInfo.getInstance().getCommunityId());
		map.put("Longitude", longtitude);
		map.put("Latitude", latitude);
		map.put("TypeSysno", "");
		map.put("FunStatus","1");
		HttpClientUtils.getHomePageInfo("GetFunLst", map, new AjaxCallBack() {
			@Override
			public void onSuccess(String message) {
				try {
					JSONObject j = new JSONObject(String.valueOf(message));
						// A new list is built on each call, so the full list handed to
						// FunctionCataActivity is never shared with an older adapter.
						beanListForCata = new ArrayList<CataBean>();
						beanListForCata.clear();
						if (beanListForCataCopy != null) {
							beanListForCataCopy.clear();
						}

					JSONArray array = j.optJSONArray("FunInfoLst");
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.optJSONObject(i);
						// Position is counted from the end: with 12 entries, index 9 fills the
						// first panel, 10 the second and 11 the third, and indices 0 to 8 go to
						// the grid.
						if (i==array.length()-3) {
							tvSpecial1Name.setText(object.optString("FunName"));
							tvSpecial1ProName.setText(object.optString("FunRemark"));
							tvSpecial1ProTips.setText(object.optString("FunExRemark"));
							ImageLoader.getInstance().displayImage(object.optString("FunImgUrlEx"), ivSpecial1);
						}else if (i==array.length()-2) {
							tvSpecial2Name.setText(object.optString("FunName"));
							tvSpecial2ProName.setText(object.optString("FunRemark"));
							ImageLoader.getInstance().displayImage(object.optString("FunImgUrlEx"), ivSpecial2);
						}else if (i==array.length()-1) {
							tvSpecial3Name.setText(object.optString("FunName"));
							tvSpecial3ProName.setText(object.optString("FunRemark"));
							ImageLoader.getInstance().displayImage(object.optString("FunImgUrlEx"), ivSpecial3);
						}else {
							beanForCata = new CataBean();
							beanForCata.setId(object.optString("FunSysno"));
							beanForCata.setImg(object.optString("FunImgUrl"));
							beanForCata.setName(object.optString("FunName"));
							beanListForCata.add(beanForCata);
						}
					}
					// The ALL tile is always the last entry of the full list, so
					// FunctionCataActivity receives it too.
					beanForCata = new CataBean();
					beanForCata.setId("ALL");
					beanForCata.setName("全部");
					beanListForCata.add(beanForCata);

					// With 8 or more entries, the grid shows only the first 7 plus a new ALL tile;
					// for example 9 functions plus ALL make 10 entries, trimmed to 8. With fewer,
					// the full list is shown and the copy is set to null so the click handler uses
					// the full list.
					if (beanListForCata.size() >= 8) {
						beanListForCataCopy = new ArrayList<CataBean>();
						for (int i = 0; i < 7; i++) {
							beanListForCataCopy.add(beanListForCata.get(i));
						}
						beanForCata = new CataBean();
						beanForCata.setId("ALL");
						beanForCata.setName("全部");
						beanListForCataCopy.add(beanForCata);
						adapterForCata = new FragmentLifeCataAdapter(beanListForCataCopy, getActivity());
					} else {
						beanListForCataCopy = null;
						adapterForCata = new FragmentLifeCataAdapter(beanListForCata, getActivity());
					}
					// A new adapter is set on each resume rather than notifying the old one,
					// because the backing list may have switched between the copy and the full
					// list.
					gridViewForCata.setAdapter(adapterForCata);
					gridViewForCata.setVisibility(View.VISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String message) {
				MethodUtils.myToast(getActivity(), "请检查网络情况");
			}
		});
	}

}
