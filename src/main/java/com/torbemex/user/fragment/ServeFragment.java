/*
 * Shows the service home screen: a rolling ad banner, the user's current place state and
 * community, and a grid of service entries that either open a screen or show a toast. Network
 * requests run on RequestThread under two codes, 8807 for banner pictures and 8801 for the user's
 * position in a chosen state. Both results come back to mHandler, which writes them into the
 * UserInfo singleton, the static ADList.infos cache and the two static labels. A Baidu location
 * client, started in initView, keeps latitude and longtitude current so that choosing "在路上" can
 * copy them into UserInfo. onResume refreshes the labels from UserInfo, and the banner cycles
 * between onResume and onPause.
 */
package com.torbemex.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torbemex.user.R;
import com.torbemex.user.ScrollPic.ADInfo;
import com.torbemex.user.ScrollPic.ADList;
import com.torbemex.user.ScrollPic.ImageCycleView;
import com.torbemex.user.activity.AreaListActivity;
import com.torbemex.user.activity.CVSSelectListActivity;
import com.torbemex.user.activity.SaveKdActivity;
import com.torbemex.user.activity.MyCVSActivity;
import com.torbemex.user.activity.QRCodeActivity;
import com.torbemex.user.activity.RESListActivity;
import com.torbemex.user.activity.RecycleActivity;
import com.torbemex.user.activity.ScollAdDetailsActivity;
import com.torbemex.user.activity.TheYellowPageActivity;
import com.torbemex.user.activity.UnLockActivity;
import com.torbemex.user.bean.ScrollPicBean;
import com.torbemex.user.bean.SearchInfo;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.bean.UserPositionBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.Util;
import com.torbemex.user.view.PopWindowFromTop;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ServeFragment extends BaseFragment implements View.OnClickListener {

	private ImageView ivQrCode;
	private Intent intent;
	/**
	 * These are static, so they always point at the labels of the most recently created view of
	 * any instance of this fragment; mHandler and onResume write through them.
	 */
	public static TextView tvCommunity, tvState;
	private LocationClient locationClient;
	private PopWindowFromTop popWindow;
	
	

	private ImageCycleView mAdView;
	/**
	 * userState is passed to AreaListActivity as the "userState" extra. latitude and longtitude
	 * are strings built from the latest location fix and stay null until the first fix arrives.
	 */
	private String userState, latitude, longtitude;

	private View bianli, yao, can, kuai, sheng, fei, jia, chong, kai;

	/**
	 * A Handler built without a Looper binds to the looper of the thread that creates the
	 * fragment, so RequestThread results are applied to the views on that thread. In both request
	 * codes, arg1 is handled as 0 for an error carried in obj and 1 for JSON text carried in obj.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// 8801: 用户位置状态请求的结果
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 0:
					Util.dissProgressDialog();
					// When no error text can be read from msg.obj, the generic "失败" toast is shown
					// instead.
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(getActivity(), "失败");
					}else{
						MethodUtils.myToast(getActivity(), err);
					}
					break;

				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						Gson gson = new Gson();
						UserPositionBean userPositionBean = gson.fromJson(ret,
								UserPositionBean.class);
						
						// A "在路上" reply has no community to store. By the time it arrives,
						// itemsOnClick has already set the state in UserInfo, so the labels show
						// that state and the literal "在路上".
						if (userPositionBean.getUserstate().equals("在路上")) {
							
							tvState.setText(UserInfo.getInstance().getUserstate());
							tvCommunity.setText("在路上");
							
						} else {
						
							// Entries are handled in order. Each entry with a community overwrites
							// UserInfo and the labels, so with several entries the last non-empty
							// one wins. Each entry with an empty community opens its own
							// AreaListActivity so the user can pick a community for that state.
							for (UserPositionBean.MyList myList : userPositionBean.getList()) {
								
								if(myList.getCommunity().equals("")){
									// a user who left before this reply has no screen to pick from
									if (getActivity() == null)
										continue;
									Intent intent = new Intent(getActivity(), AreaListActivity.class);
									intent.putExtra("userState", userState);
									startActivity(intent);
								}else{
									
									// The store id saved here is what the shop entry in onClick
									// checks to choose between the store picker and MyCVSActivity.
									UserInfo.getInstance().setUserstate(userPositionBean.getUserstate());
									UserInfo.latitude = myList.getLatitude();
									UserInfo.longitude = myList.getLongitude();
									UserInfo.getInstance().setAreaId(myList.getCityid());
									UserInfo.getInstance().setCommunity(myList.getCommunity());
									UserInfo.getInstance().setCommunityId(myList.getCommunityid());
									
									UserInfo.getInstance().setStore(myList.getStores());
									UserInfo.getInstance().setStoreId(myList.getStoresid());
									tvState.setText(UserInfo.getInstance().getUserstate());
									tvCommunity.setText(UserInfo.getInstance().getCommunity());
								}
							}
						}
						

					}
					break;

				default:
					break;
				}
			}
			// 8807: 轮播图请求的结果
			if (msg.what == 8807) {
				switch (msg.arg1) {
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(getActivity(), "失败");
					}else{
						MethodUtils.myToast(getActivity(), err);
					}
					break;
				case 1:
					// The cache is cleared first so that a repeated reply replaces the list
					// instead of appending to it. If obj is null, the cache stays empty and the
					// banner is not updated, so the next initView sends the request again.
					ADList.infos.clear();
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						MethodUtils.myLog("url:" + ret);
						Gson gson = new Gson();
						ScrollPicBean scrollPicBean = gson.fromJson(ret,
								ScrollPicBean.class);
						List<ScrollPicBean.Pics> list = scrollPicBean.getPics();
						for (ScrollPicBean.Pics pics : list) {
							// picsImg becomes the URL that displayImage loads; picsUrl, picsTitle
							// and picsId are carried as content, title and id.
							ADInfo adInfo = new ADInfo();
							adInfo.setUrl(pics.getPicsImg());
							adInfo.setContent(pics.getPicsUrl());
							adInfo.setTitle(pics.getPicsTitle());
							adInfo.setId(pics.getPicsId());
							MethodUtils.myLog("url:" + pics.getPicsImg());
							ADList.infos.add(adInfo);
						}
						mAdView.setImageResources(ADList.infos,
								mAdCycleViewListener);
					}
					break;

				default:
					break;
				}
			}

		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_serve, null);
		initView(view);
		return view;
	};

	private void initView(View view) {

		tvCommunity = (TextView) view.findViewById(R.id.fuwu_nameText);
		tvState = (TextView) view.findViewById(R.id.server_tv_state);
		
		bianli = view.findViewById(R.id.fuwu_fuwuText1);//找商店
		yao = view.findViewById(R.id.fuwu_fuwuText2);//找夜宵
		can = view.findViewById(R.id.fuwu_fuwuText3);//找美食
		kuai = view.findViewById(R.id.fuwu_fuwuText4);//找快递
		sheng = view.findViewById(R.id.fuwu_fuwuText5);//找生活
		fei = view.findViewById(R.id.fuwu_fuwuText6);//找废品
		jia = view.findViewById(R.id.jiazheng);//找家政
		chong = view.findViewById(R.id.chongwu);//找宠物
		kai = view.findViewById(R.id.fuwu_kaisuo);//找开锁
		
		
		ivQrCode = (ImageView) view.findViewById(R.id.qr_code);
		ivQrCode.setOnClickListener(this);

		// 广告的轮播图
		mAdView = (ImageCycleView) view.findViewById(R.id.ad_view);
		
		// ADList.infos is static, so the pictures are fetched only while the cache is empty. A
		// view recreated later in the same process reuses the list without sending another 8807
		// request.
		if (ADList.infos.size() == 0) {
			String StrXml = "<Y_GetRollingAdPic_1_0></Y_GetRollingAdPic_1_0>";
			new RequestThread(8807, StrXml, mHandler).start();
		} else {
			mAdView.setImageResources(ADList.infos, mAdCycleViewListener);
		}

		/**
		 * 百度地图的定位
		 */
		locationClient = new LocationClient(getActivity());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开GPS
		option.setCoorType("bd09ll");// 设置坐标类型
		option.setPriority(LocationClientOption.NetWorkFirst); // 设置网络优先
		// A scan span of 5000 ms asks for a new fix every five seconds rather than a single fix.
		option.setScanSpan(5000); // 设置定位间隔5.0s
		locationClient.setLocOption(option);
		locationClient.start();

		// This listener is the only writer of latitude and longtitude. A null location is ignored,
		// so the fields keep the previous fix.
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Receive Location
				if (location != null) {
					latitude = location.getLatitude() + "";
					longtitude = location.getLongitude() + "";
				}

			}
		});

		tvCommunity.setOnClickListener(this);
		tvState.setOnClickListener(this);
		
		bianli.setOnClickListener(this);//找商店
		yao.setOnClickListener(this);//找夜宵
		can.setOnClickListener(this);//找美食
		kuai.setOnClickListener(this);//找快递
		sheng.setOnClickListener(this);//找生活
		fei.setOnClickListener(this);//找废品
		jia.setOnClickListener(this);//找家政
		chong.setOnClickListener(this);//找宠物
		kai.setOnClickListener(this);//找开锁
	
	}

	@Override
	public void onResume() {
		super.onResume();
		// Cycling starts here and is paused through pushImageCycle in onPause.
		mAdView.startImageCycle();
		tvState.setText(UserInfo.getInstance().getUserstate());
		MethodUtils.myLog("userstate"+ UserInfo.getInstance().getUserstate());
		
		// This follows the same label rule as the 8801 handler: "在路上" shows the literal, and any
		// other state shows the stored community.
		if (UserInfo.getInstance().getUserstate().equals("在路上")) {
			tvCommunity.setText("在路上");
		} else {
			tvCommunity.setText(UserInfo.getInstance().getCommunity());
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		mAdView.pushImageCycle();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mAdView.pushImageCycle();
	}

	// The location client is made with each view, so it stops with it.
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		locationClient.stop();
	}

	/**
	 * 点击事件
	 * 
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.fuwu_nameText:// 小区的切换
			
			// The current state is sent so the area list works on that state's community, and the
			// boolean extra "MainActivity" is set to true.
			userState = UserInfo.getInstance().getUserstate();
			intent = new Intent(getActivity(), AreaListActivity.class);
			intent.putExtra("userState", userState);
			intent.putExtra("MainActivity", true);
			startActivity(intent);
			break;
		case R.id.qr_code:// 签到码

			intent = new Intent(getActivity(), QRCodeActivity.class);
			startActivity(intent);

			break;

		case R.id.server_tv_state:// 用户的状态选择

			// itemsOnClick receives the taps on the popup's items; the third argument is passed as
			// 0.
			popWindow = new PopWindowFromTop(getActivity(), itemsOnClick, 0);
			// 显示窗口
			popWindow.showAsDropDown(tvState);

			break;

		case R.id.fuwu_fuwuText1:// 找商铺
			
			// The store picker opens with initType "shop" when no store id is saved or the user is
			// "在路上". Otherwise the saved id is placed in SearchInfo.storeId before MyCVSActivity
			// is opened.
			if (UserInfo.getInstance().getStoreId().equals("")||UserInfo.getInstance().getUserstate().equals("在路上")) {
				Intent i = new Intent(getActivity(),
						CVSSelectListActivity.class);
				i.putExtra("initType", "shop");
				startActivity(i);
			} else {
				SearchInfo.storeId = UserInfo.getInstance().getStoreId();
				startActivity(new Intent(getActivity(), MyCVSActivity.class));
			}
			break;

		case R.id.fuwu_fuwuText2:// 找夜宵
			
			MethodUtils.myToast(getActivity(), "商家火速加盟中");
			
			break;

		case R.id.fuwu_fuwuText3:// 找饭

			intent = new Intent(getActivity(), RESListActivity.class);
			startActivity(intent);
		
			break;
		case R.id.fuwu_fuwuText4:// 帮我代发显示
			
			intent = new Intent(getActivity(),
					SaveKdActivity.class);
			startActivity(intent);

			break;

		case R.id.fuwu_fuwuText5:// 找生活 
		
			intent = new Intent(getActivity(), TheYellowPageActivity.class);
			startActivity(intent);
			
			break;

		case R.id.fuwu_fuwuText6:// 找废品
			
			intent = new Intent(getActivity(), RecycleActivity.class);
			startActivity(intent);
			break;
		case R.id.jiazheng:// 找家政
			
			MethodUtils.myToast(getActivity(), "商家火速加盟中");
			
			break;
		case R.id.chongwu:// 找宠物
			
			MethodUtils.myToast(getActivity(), "商家火速加盟中");
			break;
		case R.id.fuwu_kaisuo:// 找开锁
			
			intent = new Intent(getActivity(), UnLockActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * 选择家、公司、学校、在路上
	 * 
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		// Each place choice records the state and sends an 8801 request. The popup is dismissed
		// after any item, including ids that match no case.
		public void onClick(View v) {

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

			case R.id.ontheway:
				// Both branches copy the same last fix into UserInfo; the else branch restarts the
				// client first. If no fix has arrived yet, latitude and longtitude are still null
				// at this point.
				locationClient.start();
				if(locationClient==null){
					
					MethodUtils.myToast(getActivity(),
							"定位失败，请开启gps后重试");
					return;
					}
				if (locationClient.isStarted()) {
					MethodUtils.myLog("是开启状态");
					MethodUtils.myLog("开启"+latitude);
					UserInfo.latitude = latitude;
					UserInfo.longitude = longtitude;
				} else {
					locationClient.start();
					MethodUtils.myLog("重新开启");
					MethodUtils.myLog("开启"+latitude);
					UserInfo.latitude = latitude;
					UserInfo.longitude = longtitude;
				}
				getUserStateInfo("在路上");
				MethodUtils.myLog("经纬度" + latitude + "==" + longtitude);

				// The state is set locally right after sending the request, so the 8801 reply and
				// onResume both see "在路上".
				UserInfo.getInstance().setUserstate("在路上");
				break;
			default:
				break;
			}
			popWindow.dismiss();

		}

	};

	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			// The extra named "id" carries the clicked position in the banner list, for example 0
			// for the first picture.
			getActivity().startActivity(
					new Intent(getActivity(), ScollAdDetailsActivity.class)
							.putExtra("id", position));

			MethodUtils.myLog("title==" + position);

		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			// Each banner URL is loaded asynchronously through ImageLoader's shared instance.
			ImageLoader.getInstance().displayImage(imageURL, imageView);
		}
	};

	/**
	 * The state is inserted into the XML as is; for "家" the request is
	 * <Y_GetUserPosition_1_0><userstate>家</userstate></Y_GetUserPosition_1_0>. The reply reaches
	 * mHandler under code 8801.
	 */
	private void getUserStateInfo(String userState) {
		String StrXml = "<Y_GetUserPosition_1_0>"
				+ "<userstate>" + userState + "</userstate>"
				+ "</Y_GetUserPosition_1_0>";
		new RequestThread(8801, StrXml, mHandler)
				.start();
	}
	
	
	/**
	 * This builds and sends the same 8801 request as getUserStateInfo.
	 */
	private void getUserStateInfo2(String userState) {
		String StrXml = "<Y_GetUserPosition_1_0>"
				+ "<userstate>" + userState + "</userstate>"
				+ "</Y_GetUserPosition_1_0>";
		new RequestThread(8801, StrXml, mHandler)
				.start();
	}

}
