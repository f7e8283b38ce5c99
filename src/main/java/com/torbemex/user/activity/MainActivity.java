/*
 * Runs the main tabbed screen: a pager holds four fragments, and a bottom radio group picks the
 * page by index, except the shop button, which opens a store activity and then restores the
 * previous selection. Each server call starts a RequestThread with a code and mHandler, and
 * mHandler dispatches the reply on msg.what, treating arg1 0 as an error and 1 as a result whose
 * JSON text is in msg.obj. onCreate builds the pages, then either sends the user to area selection
 * and finishes, or requests a version check. onStart requests the user's position each time, and
 * the reply fills the UserInfo singleton and writes it to SpUtils. Pressing back twice within two
 * seconds exits.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.torbemex.user.R;
import com.torbemex.user.bean.SearchInfo;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.bean.UserPositionBean;
import com.torbemex.user.fragment.BaseFragment;
import com.torbemex.user.fragment.FindFragmentNew;
import com.torbemex.user.fragment.LifeFragment;
import com.torbemex.user.fragment.MineFragment;
import com.torbemex.user.http.Constants;
import com.torbemex.user.http.IntentConstans;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.SpUtils;
import com.torbemex.user.tools.UpdateManager;
import com.torbemex.user.view.CustomDialogText;
import com.torbemex.user.view.NoScrollViewPager;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 *	@ClassName: MainActivity 
 *	@Description: 主界面
 */
public class MainActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {
	/**
	 * Pages are only changed here by setCurrentItem from onCheckedChanged, using the indices of
	 * the fragments list.
	 */
	private NoScrollViewPager	viewPager;
	private LifeFragment		lifeFragment;						// 服务Fragment
	private FindFragmentNew		findFragment;						// 发现Fragment
	private MineFragment		mineFragment;						// 我的Fragment
	/**
	 * Order matters: 0 is lifeFragment, 1 shopFrament, 2 findFragment, 3 mineFragment, and
	 * onCheckedChanged selects 0, 2 and 3 by number; index 1 is never selected there.
	 */
	private ArrayList<Fragment>	fragments;							// Fragment集合
	/**
	 * Static, so it holds the group of the most recently created MainActivity.
	 */
	public static RadioGroup	mainRadioGroup;
	/**
	 * Holds "fragmentFuWu", "fragmentFind" or "fragmentMine" for the visible tab; the shop branch
	 * reads it to re-check the right button after launching its activity.
	 */
	public String				flag;
	// 获取指定Id的对象，传入是Key
	UMSocialService				mController	= UMServiceFactory
													.getUMSocialService("com.umeng.login");
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at that same instance.
	 */
	public static Activity		getActivity;
	private ImageView			ivInstuction;
	/**
	 * Shown or hidden by the reply to isHaveNew (code 8810).
	 */
	private ImageView			isnewall;	// 有无新的（右上角小点）
	private PushAgent			mPushAgent;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show it.
	 */
	private long				mExitTime;
	private BaseFragment shopFrament;
	/**
	 * Created with no looper argument while the activity is constructed, so it runs on the UI
	 * thread and may touch views; RequestThread replies are matched by the code they were started
	 * with.
	 */
	private Handler				mHandler	= new Handler() {
												@Override
												public void handleMessage(
														Message msg) {
													// Reply to getUserPosition.
													if (msg.what == 8805) {
														switch (msg.arg1) {
														case 0:
															String err = MethodUtils
																	.getErrText(msg.obj);
															// An empty error text falls back to a generic
															// network message; otherwise the server's text is
															// shown.
															if (MethodUtils
																	.isEmpty(err)) {
																MethodUtils
																		.myToast(
																				MainActivity.this,
																				"请检查您的网络环境...");
															} else {
																MethodUtils
																		.myToast(
																				MainActivity.this,
																				err);
															}
															break;
														case 1:
															if (msg.obj != null) {
																String ret = String
																		.valueOf(msg.obj);
																Gson gson = new Gson();
																// Gson maps the JSON fields onto UserPositionBean,
																// whose userstate and list feed UserInfo.
																UserPositionBean userPositionBean = gson
																		.fromJson(
																				ret,
																				UserPositionBean.class);
																UserInfo.getInstance()
																		.setUserstate(
																				userPositionBean
																						.getUserstate());
																// Every entry writes the same UserInfo fields, so
																// with several entries the last one wins; an empty
																// list leaves the earlier location values in place.
																for (UserPositionBean.MyList myList : userPositionBean
																		.getList()) {
																	UserInfo.getInstance()
																			.setLatitude(
																					myList.getLatitude());
																	UserInfo.getInstance()
																			.setLongitude(
																					myList.getLongitude());
																	UserInfo.getInstance()
																			.setAreaId(
																					myList.getCityid());
																	UserInfo.getInstance()
																			.setCommunity(
																					myList.getCommunity());
																	UserInfo.getInstance()
																			.setCommunityId(
																					myList.getCommunityid());
																	UserInfo.getInstance()
																			.setStore(
																					myList.getStores());
																	UserInfo.getInstance()
																			.setStoreId(
																					myList.getStoresid());
																}
																// Writes the values just placed in UserInfo to
																// SpUtils under the Constants keys. It uses this
																// activity as the context.
																SpUtils.put(
																		MainActivity.this,
																		Constants.USERID,
																		UserInfo.getInstance()
																				.getId());
																SpUtils.put(
																		MainActivity.this,
																		Constants.STORE_NAME,
																		UserInfo.getInstance()
																				.getStore());
																SpUtils.put(
																		MainActivity.this,
																		Constants.STOREID,
																		UserInfo.getInstance()
																				.getStoreId());
																SpUtils.put(
																		MainActivity.this,
																		Constants.COMMID,
																		UserInfo.getInstance()
																				.getCommunity());
																SpUtils.put(
																		MainActivity.this,
																		Constants.STATE,
																		UserInfo.getInstance()
																				.getUserstate());
																SpUtils.put(
																		MainActivity.this,
																		Constants.LAT,
																		UserInfo.getInstance()
																				.getLatitude());
																SpUtils.put(
																		MainActivity.this,
																		Constants.LON,
																		UserInfo.getInstance()
																				.getLongitude());
															}

															break;
														default:
															break;
														}
													}
													// Reply to the version request from updateVersion.
													if (msg.what == 8808) {
														switch (msg.arg1) {
														case 0:
															MethodUtils
																	.DismissDialog();
															String err = MethodUtils
																	.getErrText(msg.obj);
															// Only an empty error text produces a toast here; a
															// non-empty error is dropped without any message.
															if (MethodUtils
																	.isEmpty(err)) {
																MethodUtils
																		.myToast(
																				getApplicationContext(),
																				"请检查您的网络环境...");
															}
															break;
														case 1:
															if (msg.obj != null) {
																String ret = String
																		.valueOf(msg.obj);
																JSONObject object;
																try {
																	object = new JSONObject(
																			ret);
																	Log.e("gcc",
																			UserInfo.getInstance()
																					.getUpdate());
																	UpdateManager updateManager = new UpdateManager(
																			MainActivity.this,
																			object.optString("url"),
																			object.optString(
																					"updateinformation")
																					.replace(
																							"\\n",
																							"\n"));
																} catch (Exception e) {
																}

															}
															break;
														default:
															break;
														}
													}
													// Reply to isHaveNew.
													if (msg.what == 8810) {
														switch (msg.arg1) {
														case 0:
															MethodUtils
																	.DismissDialog();
															String err = MethodUtils
																	.getErrText(msg.obj);
															if (MethodUtils
																	.isEmpty(err)) {
																MethodUtils
																		.myToast(
																				getApplicationContext(),
																				"请检查您的网络环境...");
															}
															break;
														case 1:
															if (msg.obj != null) {
																String ret = String
																		.valueOf(msg.obj);
																try {
																	JSONObject object = new JSONObject(
																			ret);

																	// optString returns "" for a missing key, so only an
																	// explicit "1" shows the dot; any other value hides
																	// it.
																	if (object
																			.optString(
																					"isnewall")
																			.equals("1")) {
																		isnewall.setVisibility(View.VISIBLE);
																	} else {
																		isnewall.setVisibility(View.GONE);
																	}
																} catch (Exception e) {

																}
															}
															break;
														default:
															break;
														}
													}
													if (msg.what == 8803) {
														switch (msg.arg1) {
														case 0:
																LifeFragment.isSignIn=false;
																CustomDialogText.Builder builderText = new CustomDialogText.Builder(
																		MainActivity.this);
																builderText
																		.setTitle(
																				"掌心社区提醒您")
																		.setContentText(
																				"您今日还未签到，赶快签到赚取积分吧！")
																		.setPositiveButton(
																				"马上签到",
																				new DialogInterface.OnClickListener() {
																					public void onClick(
																							DialogInterface dialog,
																							int which) {
																						MethodUtils
																								.LoadingDialog(
																										MainActivity.this,
																										"正在签到，请耐心等待");
																						dialog.dismiss();

																					}
																				});
																builderText
																		.setNegativeButton(
																				"狠心离开",
																				new DialogInterface.OnClickListener() {
																					public void onClick(
																							DialogInterface dialog,
																							int which) {
																						dialog.dismiss();
																					}
																				});
																builderText
																		.setStrAdUrl("");
																CustomDialogText customDialogText = builderText
																		.create();
																customDialogText
																		.show();
															break;
														case 1:
																LifeFragment.isSignIn=true;
															break;
														default:
															break;
														}
													}
													if (msg.what == 8804) {
														switch (msg.arg1) {
														case 0:
															LifeFragment.isSignIn=false;
															CustomDialogText.Builder builderText = new CustomDialogText.Builder(
																	MainActivity.this);
															builderText
																	.setTitle(
																			"掌心社区提醒您")
																	.setContentText(
																			"您今日还未签到，赶快签到赚取积分吧！")
																	.setPositiveButton(
																			"马上签到",
																			new DialogInterface.OnClickListener() {
																				public void onClick(
																						DialogInterface dialog,
																						int which) {
																				}
																			});
															builderText
																	.setNegativeButton(
																			"狠心离开",
																			new DialogInterface.OnClickListener() {
																				public void onClick(
																						DialogInterface dialog,
																						int which) {
																					dialog.dismiss();
																				}
																			});
															builderText
																	.setStrAdUrl("");
															CustomDialogText customDialogText = builderText
																	.create();
															customDialogText
																	.show();
															break;
														case 1:
															LifeFragment.isSignIn=true;
															LifeFragment.ivSignIn
																	.setImageResource(R.drawable.yiqiandao);
															CustomDialogText.Builder builderText1 = new CustomDialogText.Builder(
																	MainActivity.this);
															builderText1
																	.setTitle(
																			"掌心社区提醒您")
																	.setContentText(
																			"签到成功！快去看看今日天气吧！分享给好友还可获取更多积分哦！")
																	.setPositiveButton(
																			"去看看",
																			new DialogInterface.OnClickListener() {
																				public void onClick(
																						DialogInterface dialog,
																						int which) {
																					dialog.dismiss();
																					startActivity(new Intent(MainActivity.this,WeatherWebActivity.class));//天气详情
																				}
																			});
															builderText1
																	.setNegativeButton(
																			"狠心离开",
																			new DialogInterface.OnClickListener() {
																				public void onClick(
																						DialogInterface dialog,
																						int which) {
																					dialog.dismiss();
																				}
																			});
															builderText1
																	.setStrAdUrl("");
															CustomDialogText customDialogText1 = builderText1
																	.create();
															customDialogText1
																	.show();
															MethodUtils
																	.DismissDialog();
															break;
														default:
															break;
														}
													}
												}
											};

	/** (공통)Main */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initFragment, because initFragment looks up views by id.
		super.onCreate(savedInstanceState);
		MethodUtils.myLog("MainActivity");
		MyApplication.addActivity(this);
		setContentView(R.layout.activity_main);
		getActivity = this;
		// A login screen still open behind this one is closed.
		if (LoginActivity.getActivity != null) {
			LoginActivity.getActivity.finish();
		}
		initFragment();
		// Relies on getActivity being assigned just above; if updateVersion finishes the activity,
		// the rest of onCreate still runs.
		updateVersion(MethodUtils.getCurrentVersion(getActivity));

		// 推送1
		initUMengPush();

		// 推送2
		final HandlerThread handlerThread = new HandlerThread("myHandlerThread");
		// 启动HandlerThread线程
		handlerThread.start();
		// 在HandlerThread线程中创建Handler对象
		Handler handler = new Handler(handlerThread.getLooper());
		// Alias registration runs on the worker thread's looper rather than the UI thread.
		handler.post(new UMengRunnable());
		// Messages on one looper run in order, so the thread quits only after UMengRunnable has
		// finished.
		handler.post(new Runnable() {
			@Override
			public void run() {
				handlerThread.quit();
			}
		});

		ivInstuction = (ImageView) findViewById(R.id.main_instuction);

		// An empty "instruction" value means the guide overlay was never dismissed; the overlay
		// stays until it is tapped, and storing "1" hides it on later launches.
		if (SpUtils.get(getApplicationContext(), "instruction", "")
						.equals("")) {
			ivInstuction.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ivInstuction.setVisibility(View.GONE);
					SpUtils.put(getApplicationContext(), "instruction", "1");
				}
			});
		} else {

			ivInstuction.setVisibility(View.GONE);

		}
		// The window height goes into a static field on UserInfo so other code can read it without
		// a context.
		UserInfo.windowHeigth = MethodUtils.getWindowHeight(this);
		// The id is stored only when it is non-empty, so a previously saved user_id is not
		// overwritten with "".
		if (!UserInfo.getInstance().getId().equals("")) {
			SpUtils.put(this, "user_id", UserInfo.getInstance().getId());
		}
	}

	/**
	 * onstart
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the activity becomes visible again, so returning from another screen
		// refreshes the position and userstate.
		getUserPosition();
	}

	/** 初始化Fragment */
	private void initFragment() {
		// Looked up here, before any reply can arrive, because the 8810 branch calls setVisibility
		// on it.
		isnewall = (ImageView) findViewById(R.id.isnewall);
		viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
		flag = "fragmentFuWu";
		lifeFragment = new LifeFragment();// 服务
		findFragment = new FindFragmentNew();// 发现
		mineFragment = new MineFragment();// 我的
		
		shopFrament=new BaseFragment();
		
		// viewpage中放的
		fragments = new ArrayList<Fragment>();
		fragments.add(lifeFragment);
		fragments.add(shopFrament);
		fragments.add(findFragment);
		fragments.add(mineFragment);

		mainRadioGroup = (RadioGroup) findViewById(R.id.main_radioGroup);
		mainRadioGroup.setOnCheckedChangeListener(this);

		viewPager
				.setAdapter(new myFragmentAdapter(getSupportFragmentManager(),
						fragments));
		// Page 0 is the service tab, matching the initial flag "fragmentFuWu".
		viewPager.setCurrentItem(0);// 默认打开是第一个，也就是服务类
		// With four pages, a limit of 4 keeps every fragment alive once created, so switching tabs
		// does not recreate them.
		viewPager.setOffscreenPageLimit(4);// 缓存4个
	}

	/**
	 * 底部按钮的点击事件//进入指定fragment
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every button, including the shop one, also asks the server whether there is new content
		// for the dot.
		switch (checkedId) {
		case R.id.main_fuwuRButton: // 服务
			isHaveNew();
			flag = "fragmentFuWu";
			viewPager.setCurrentItem(0);
			break;
		case R.id.main_findRButton: // 发现 
			isHaveNew();
			viewPager.setCurrentItem(2);
			flag = "fragmentFind";
			break;
		case R.id.main_mineRButton: // 我的 
			isHaveNew();
			flag = "fragmentMine";
			viewPager.setCurrentItem(3);
			break;
		// Shows no page; it opens the store list when no store is chosen or the userstate is
		// "在路上", and otherwise sets SearchInfo.storeId and opens MyCVSActivity.
		case R.id.main_cvsRButton: // 掌心购
			isHaveNew();
			if (UserInfo.getInstance().getStoreId().equals("")
					|| UserInfo.getInstance().getUserstate().equals("在路上")) {
				Intent intent = new Intent(this, StoreListActivity.class);
				intent.putExtra("source", "便利店");
				startActivity(intent);
			} else {
				SearchInfo.storeId = UserInfo.getInstance().getStoreId();
				startActivity(new Intent(this, MyCVSActivity.class));
			}
			// check() to a different button fires this listener again, which calls isHaveNew a
			// second time and reselects that button's page; any flag other than find or service
			// falls through to the mine button.
			if (flag.equals("fragmentFind")) {
				mainRadioGroup.check(R.id.main_findRButton);
			} else if(flag.equals("fragmentFuWu")) {
				mainRadioGroup.check(R.id.main_fuwuRButton);
			} else {
				mainRadioGroup.check(R.id.main_mineRButton);
			}
			break;

		default:
			break;
		}
	}

	/** 滑动类（）： 》FragmentPagerAdapter 根据positon获取一个fragment */
	public class myFragmentAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> list;

		public myFragmentAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		public Fragment getItem(int arg0) {
			return list.get(arg0);
		}

		public int getCount() {
			return list.size();
		}
	}

	/** 重写获取按键事件 实现双击“返回”退出程序 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Example: mExitTime 0 and a press at 10000 ms gives a difference over 2000, so the toast
		// shows and mExitTime becomes 10000; a press at 11500 gives 1500, so the activity
		// finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				MethodUtils.myToast(getApplicationContext(), "再按一次退出程序");
				mExitTime = System.currentTimeMillis();
			} else {
				// Because of the else-if, at most one of the two list screens is finished, and the
				// area list takes precedence.
				if (AreaListActivity.getActivity != null) {// AreaListActivity
															// 小区地址列表，
					AreaListActivity.getActivity.finish();
				} else if (CommunityListActivity.getActivity != null) {// CommunityListActivity.java
																		// 小区列表
					CommunityListActivity.getActivity.finish();
				}
				finish();
			}
			// Returning true consumes every back press, so the default back behaviour never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 获取用户当期那位置与状态 */
	private void getUserPosition() {
		// Sends the current userstate; the reply is handled in the 8805 branch, which may replace
		// it.
		String StrXml = "<Y_GetUserPosition_1_0>" + "<userstate>"
				+ UserInfo.getInstance().getUserstate() + "</userstate>"
				+ "</Y_GetUserPosition_1_0>";
		RequestThread requestThread = new RequestThread(
				8805, StrXml, mHandler);
		requestThread.start();
	}

	/** (公用)为了统计应用启动数据而必须调用此函数 */
	@Override
	public void onResume() {
		super.onResume();
		// MobclickAgent.onResume and onPause are called as a pair so the analytics session is
		// tracked.
		MobclickAgent.onResume(this);

	}

	/** (公用)页面暂停时统计 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer MainActivity may already have replaced the static reference, and that newer one
		// must not be cleared.
		if (getActivity == this) {
			getActivity = null;
		}
	}

	/** (推送)初始化推送 */
	private void initUMengPush() {
		// Push is enabled with a five-second mute duration.
		mPushAgent = PushAgent.getInstance(this);// 获取推送实例
		mPushAgent.enable();
		mPushAgent.setMuteDurationSeconds(5);
	}

	/** (推送)添加会员别名 */
	private class UMengRunnable implements Runnable {
		@Override
		public void run() {
			// Registers the user id as both a normal and an exclusive alias of type "UserID"; any
			// exception is printed and ignored.
			try {
				UserInfo.getInstance().getId();// 获取用户ID
				// 使用会员的ID添加别名
				mPushAgent.addAlias(UserInfo.getInstance().getId(), "UserID");
				// 使用会员的ID添加独占别名
				mPushAgent.addExclusiveAlias(UserInfo.getInstance().getId(),
						"UserID");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/** 获取版本，若没有穿值，则有地图选择界面 */
	private void updateVersion(final String current) {
		// An empty update value sets IS_SELECT_AREA to false, opens SelectAreaActivity and
		// finishes this activity without a version request; otherwise the current version string
		// is sent.
		if (UserInfo.getInstance().getUpdate().equals("")) {
			SpUtils.put(this, IntentConstans.IS_SELECT_AREA, false);
			MethodUtils.startActivity(this, SelectAreaActivity.class);
			finish();
		} else {
			String StrXml = "<Y_Version_1_0>" + "<edition>" + current
					+ "</edition>" + "<source>5</source>" + "</Y_Version_1_0>";// <edition>当前版本号</edition>
																				// <source>出处</source>

			RequestThread requestThread = new RequestThread(8808,
					StrXml, mHandler);
			requestThread.start();
		}
	}

	/** 获取是否有新通知 返回isnewall为1时,右上角就有小点 */
	private void isHaveNew() {
		// The request has an empty body; its reply is handled by the 8810 branch.
		String StrXml = "<Y_ISHaveNew_1_0>" + "</Y_ISHaveNew_1_0>";
		RequestThread requestThread = new RequestThread(
				8810, StrXml, mHandler);
		requestThread.start();
	}
	
	/** 获取用户是否签到 */
	private void getUserSignInInfo(){
		String StrXml = "<IsNotSignIn>" + "</IsNotSignIn>";
		RequestThread requestThread = new RequestThread(
				8803, StrXml, mHandler);
		requestThread.start();
	}
	
	/** 签到 */
	private void requestSignIn(){
		String StrXml = "<SignIn>" + "</SignIn>";
		RequestThread requestThread = new RequestThread(
				8804, StrXml, mHandler);
		requestThread.start();
	}
}
