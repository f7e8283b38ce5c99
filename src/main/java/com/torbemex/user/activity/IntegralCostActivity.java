/*
 * Shows the points-spending menu: an ad banner filled from the ad service, plus entries for
 * express saving, shop money, games and the points store. onCreate builds the views and then
 * requests the ads. Each ad adds an image, a title and a link at the same index of three parallel
 * lists, so a banner click at position n opens the link and title stored at n. The store entries
 * write a store id and name into the UserInfo singleton and copy the id to SearchInfo.storeId
 * before opening MyCVSActivity. The values come either from fixed constants or from a
 * user-position request whose reply arrives through mHandler.
 */
package com.torbemex.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.SearchInfo;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.bean.UserPositionBean;
import com.torbemex.user.http.AjaxCallBack;
import com.torbemex.user.http.HttpClientUtils;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.view.GlideImageLoader;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分消费
 */
@SuppressLint("HandlerLeak")
public class IntegralCostActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private ImageView ivBack;
	private TextView tvTitle, tvExpressSave, tvShopMoney, tvGames,
			tvIntegralShop;
	/**
	 * Shared by every navigation path and the banner listener; it holds whichever Intent was built
	 * last.
	 */
	private Intent intent;
	private Banner mAdView;

	/**
	 * imgList, titleList and urlList are parallel: index i of each describes the same ad.
	 * getScrollAd fills them together and the banner click listener reads them together.
	 */
	private List<String> imgList = new ArrayList<>();
	private List<String> titleList = new ArrayList<>();
	private List<String> urlList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_cost);
		MethodUtils.myLog("IntegralCostActivity");
		MyApplication.addActivity(this);
		initView();
		getScrollAd();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.recycle_return);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("积分消费");
		tvExpressSave = (TextView) findViewById(R.id.express_save);
		tvShopMoney = (TextView) findViewById(R.id.shop_money);
		tvGames = (TextView) findViewById(R.id.games);
		tvIntegralShop = (TextView) findViewById(R.id.integral_shop);
		mAdView = (Banner) findViewById(R.id.ad_view);
		// 设置Banner样式
		mAdView.setBannerStyle(1);
		// 设置Banner动画效果
		mAdView.setBannerAnimation(Transformer.DepthPage);
		// 设置轮播时间
		mAdView.setDelayTime(3000);
		// 设置指示器位置（当banner模式中有指示器时）
		mAdView.setIndicatorGravity(6);
		// The banner position indexes titleList and urlList directly, which relies on the images
		// handed to setImages being in the same order as those lists.
		mAdView.setOnBannerListener(new OnBannerListener() {

			@Override
			public void OnBannerClick(int position) {
				intent = new Intent(IntegralCostActivity.this,
						ScollAdDetailsActivity.class);
				intent.putExtra("url", urlList.get(position));
				intent.putExtra("title", titleList.get(position));
				startActivity(intent);
			}
		});
		ivBack.setOnClickListener(this);
		tvExpressSave.setOnClickListener(this);
		tvGames.setOnClickListener(this);
		tvIntegralShop.setOnClickListener(this);
		tvShopMoney.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.express_save:
			intent = new Intent(this, ExpressSaveActivity.class);
			startActivity(intent);
			break;
		case R.id.shop_money:

			// Does not open the store at once; MyCVSActivity starts only after mHandler gets a
			// successful 8801 reply for this user state.
			getUserPosition(UserInfo.getInstance().getUserstate());
			break;
		case R.id.games:
			intent = new Intent(this, IntegralAvtivityActivity.class);
			startActivity(intent);
			break;
		case R.id.integral_shop:
			// Uses a fixed store id and name, which are written before SearchInfo.storeId copies
			// the id, so MyCVSActivity sees the same store in both places.
			UserInfo.getInstance().setStoreId("87");
			UserInfo.getInstance().setStore("掌心积分超市");
			SearchInfo.storeId = UserInfo.getInstance().getStoreId();
			startActivity(new Intent(this, MyCVSActivity.class));
			break;
		case R.id.recycle_return:
			finish();
			break;
		}

	}

	/**
	 * Asks for at most 25 ads on the first page, with both start and end time set to the current
	 * day from MethodUtils.getCurrentTimeDay.
	 */
	private void getScrollAd() {
		Map<String, String> map = new HashMap<>();
		map.put("AdTypeSysno", "ADTY60");
		map.put("AreaSysno", "");
		map.put("StartTime", MethodUtils.getCurrentTimeDay());
		map.put("EndTime", MethodUtils.getCurrentTimeDay());
		map.put("CurPage", "1");
		map.put("AllShowCount", "25");
		HttpClientUtils.getAdForUser(map, new AjaxCallBack() {

			@Override
			public void onSuccess(String message) {
				try {
					JSONObject object = new JSONObject(String.valueOf(message));
					// The service's AllCount of "0" means there are no ads, so the banner is
					// hidden rather than left empty; any other value leads to reading ItemLst.
					if ("0".equals(object.optString("AllCount"))) {
						mAdView.setVisibility(View.GONE);
					} else {
						JSONArray array = object.optJSONArray("ItemLst");
						for (int i = 0; i < array.length(); i++) {
							JSONObject Item = array.optJSONObject(i);
							JSONObject obj = Item.optJSONObject("Item");
							// Content 格式：标题<br>图片地址<br>
							String content = MethodUtils.baseToStr(obj
									.optString("Content"));
							// Example: a decoded content of "Sale<br>a.png<br>" gives "a.png<br>"
							// after the first "<br>", and removing every "<br>" leaves the image
							// address "a.png", while the title below becomes "Sale".
							imgList.add(content
									.substring(content.indexOf("<br>") + 4,
											content.length())
									.replaceAll("<br>", ""));
							titleList.add(content.substring(0,
									content.indexOf("<br>")));
							// The link is decoded with baseToStr like the content, and it is added
							// in the same pass so that its index matches the image and title.
							urlList.add(MethodUtils.baseToStr(obj
									.optString("AdLinkContent")));
							// Runs inside the loop, so the banner is reloaded and restarted with
							// the images collected so far after each item.
							mAdView.setImageLoader(new GlideImageLoader());
							mAdView.setImages(imgList);
							mAdView.start();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String message) {
				MethodUtils.myToast(IntegralCostActivity.this, "请检查网络情况");
			}
		});
	}

	/**
	 * 开始轮播
	 */
	@Override
	public void onStart() {
		super.onStart();
		// Autoplay follows visibility: it starts in onStart and stops in onStop.
		mAdView.startAutoPlay();
	}

	/**
	 * 结束轮播
	 */
	@Override
	public void onStop() {
		super.onStop();
		mAdView.stopAutoPlay();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Builds the request XML with userstate inserted as is and sends it under code 8801, so the
	 * reply is handled in mHandler's 8801 branch.
	 */
	public void getUserPosition(String userstate) {
		String StrXml = "<Y_GetUserPosition_1_0><userstate>"// Y_GetUserPosition
				+ userstate + "</userstate></Y_GetUserPosition_1_0>";
		new RequestThread(8801, StrXml, mHandler).start();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Created with the no-argument constructor while the activity is built, so it runs on the main
	 * thread and may touch views and start activities for RequestThread replies.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == 8801) {
				switch (msg.arg1) {
				// arg1 0 is treated as failure: the server's error text is shown if there is one,
				// otherwise a generic failure toast.
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(IntegralCostActivity.this, "失败");
					} else {
						MethodUtils.myToast(IntegralCostActivity.this, err);
					}
					break;
				case 1:
					// On success the JSON becomes a UserPositionBean, and only its first list
					// entry is used.
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						Gson gson = new Gson();
						UserPositionBean userPositionBean = gson.fromJson(ret,
								UserPositionBean.class);
						// An empty store id falls back to the fixed id "86". An empty store name
						// falls back to a fixed title.
						if (userPositionBean.getList().get(0).getStoresid()
								.equals("")) {
							UserInfo.getInstance().setStoreId("86");
						} else {
							UserInfo.getInstance().setStoreId(
									userPositionBean.getList().get(0)
											.getStoresid());
						}
						if (userPositionBean.getList().get(0).getStores()
								.equals("")) {
							UserInfo.getInstance().setStore("本期特惠精选");
						} else {
							UserInfo.getInstance().setStore(
									userPositionBean.getList().get(0)
											.getStores());
						}
						// Copied only after both UserInfo fields are set, so the search state and
						// the user state agree when MyCVSActivity opens.
						SearchInfo.storeId = UserInfo.getInstance()
								.getStoreId();
						startActivity(new Intent(IntegralCostActivity.this,
								MyCVSActivity.class));
					}

					break;
				}
			}

		}
	};
}
