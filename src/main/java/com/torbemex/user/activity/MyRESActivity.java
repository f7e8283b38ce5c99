/*
 * Store page that shows goods, reviews and merchant info as three tabbed fragments and keeps the
 * shopping cart in sync with the server. Cart contents live in static fields of FoodFragment, and
 * this activity exposes its cart views, store id and popup as statics too. getSplice turns the
 * selected quantities into an idsplice string, and updateShopcarData sends it on a RequestThread
 * whose reply reaches mHandler. The jiesuan flag decides whether that reply opens
 * SureOrderActivity or is only a sync, as on back, return or clearing the cart.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.torbemex.user.R;
import com.torbemex.user.bean.FoodsBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.fragment.CommentsFrament;
import com.torbemex.user.fragment.FoodDetailsFrament;
import com.torbemex.user.fragment.FoodFragment;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.pay.PayInfo;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.view.PopWindowFoodCar;
import com.torbemex.user.view.RootLiner;
import com.torbemex.user.view.ScrollerLiner;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyRESActivity extends BaseActivity implements View.OnClickListener {
	private RootLiner rootliner;
	private RelativeLayout ttileRelayout;
	private ViewPager viewPager;
	private ImageView resSearch, resQuickPay, resReturn;
	/**
	 * Static so they can be reached without an instance, as shopCarOnclick does; each initView
	 * rebinds them to the newest instance's views.
	 */
	public static ImageView cvsShopCart;
	public static TextView tvShopPrice, tvQisong, tvShopNum, tvSubmit;
	private RelativeLayout rlShop;
	private ScrollerLiner scrollerLiner;
	private LinearLayout tvBrand, tvFeature, tvGroBuy, tvHeart;
	private TextView resName;
	public static PopWindowFoodCar popDing;
	public static Activity getActivity;
	private Intent intent;
	private LinearLayout engine;
	public static String storeid, storeName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MethodUtils.myLog("MyRESActivity");
		MyApplication.addActivity(this);
		setContentView(R.layout.activity_my_res);
		ButterKnife.bind(this);
		// Reset before reading extras so a missing extra leaves an empty string instead of the
		// previous store's value, since these fields are static.
		storeid = "";
		storeName = "";
		intent = getIntent();
		if (intent.getStringExtra("storeid")!=null) {
			storeid = intent.getStringExtra("storeid");
		}
		if (intent.getStringExtra("storeName")!=null) {
			storeName = intent.getStringExtra("storeName");
		}
		getActivity = this;
		initView();
	}

	private void initView() {
		tvQisong = (TextView) findViewById(R.id.tv_qisong);
		tvBrand = (LinearLayout) findViewById(R.id.store_brand);
		tvFeature = (LinearLayout) findViewById(R.id.store_feature);
		tvGroBuy = (LinearLayout) findViewById(R.id.store_gro_buy);
		tvHeart = (LinearLayout) findViewById(R.id.store_heart);
		resName = (TextView) findViewById(R.id.tv_myres_name);
		resReturn = (ImageView) findViewById(R.id.iv_myres_return);
		resQuickPay = (ImageView) findViewById(R.id.iv_mycvs_quickpay);
		resSearch = (ImageView) findViewById(R.id.iv_myres_search);
		cvsShopCart = (ImageView) findViewById(R.id.iv_mycvs_shopcart);
		tvShopPrice = (TextView) findViewById(R.id.tv_mycvs_allprice);
		rlShop = (RelativeLayout) findViewById(R.id.rl_cvs_shopcart);
		tvSubmit = (TextView) findViewById(R.id.tv_mycvs_submit);
		tvShopNum = (TextView) findViewById(R.id.tv_mycvs_goodsnum);
		ttileRelayout = (RelativeLayout) findViewById(R.id.ttileRelayout);
		rootliner = (RootLiner) findViewById(R.id.rootliner);
		rootliner.setTittleView(ttileRelayout);
		scrollerLiner = (ScrollerLiner) findViewById(R.id.scrollerLiner);
		scrollerLiner.setHeader(rootliner);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		engine = (LinearLayout) findViewById(R.id.texframent);
		listFrament = new ArrayList<Fragment>();
		FoodFragment foodframent = new FoodFragment();
		CommentsFrament commentsframent = new CommentsFrament();
		FoodDetailsFrament shangframent = new FoodDetailsFrament();
		listFrament.add(foodframent);
		listFrament.add(commentsframent);
		listFrament.add(shangframent);
		// A limit of 3 keeps all three fragments alive while the user switches tabs.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(new PagerFramentAdapter(getSupportFragmentManager()));
		// mTabLayout is injected by ButterKnife.bind in onCreate, which must therefore run before
		// initView.
		mTabLayout.setupWithViewPager(viewPager);
		int shopcatHeigth = rlShop.getLayoutParams().height;
		int titleHeigth = ttileRelayout.getLayoutParams().height;
		int engHeigth = engine.getLayoutParams().height;
		// Gives the pager the window height left after the title, the engine strip and the cart
		// bar. These heights come from layout params, so they are pixel sizes only when the layout
		// fixes them. Example: a 1920 px display with a 72 px status bar gives 1848; minus 150 +
		// 100 + 130 leaves 1468.
		int myHeigth = getWindowHeight(this) - (titleHeigth + engHeigth + shopcatHeigth);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
		linearParams.height = myHeigth;
		viewPager.setLayoutParams(linearParams);
		resName.setText(storeName);
		resName.setOnClickListener(this);
		resReturn.setOnClickListener(this);
		resSearch.setOnClickListener(this);
		cvsShopCart.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
		tvBrand.setOnClickListener(this);
		tvFeature.setOnClickListener(this);
		tvGroBuy.setOnClickListener(this);
		resQuickPay.setOnClickListener(this);
		tvHeart.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a loading dialog that a pending cart request may still have open.
		MethodUtils.DismissDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_mycvs_shopcart:
			// The popup opens only when FoodFragment reports a nonzero item count.
			if (FoodFragment.num != 0) {
				popDing = new PopWindowFoodCar(this,
						shopCarOnclick) {};
				popDing.showAtLocation((View) findViewById(R.id.rl_mycvs_main),
						Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.tv_mycvs_submit:
			if (getSplice().equals("")) {
				MethodUtils.myToast(getActivity, "请选购商品后结算");
				break;
			}
			MethodUtils.LoadingDialog(getActivity);
			// Marks this sync as a checkout, so mHandler opens the order screen when it succeeds.
			jiesuan = 1;
			updateShopcarData(storeid, getSplice());
			break;
		case R.id.iv_myres_return:
			// Pushes the current selection to the server before leaving; finish does not wait for
			// the reply.
			updateShopcarData(storeid, getSplice());
			finish();
			break;
		case R.id.iv_mycvs_quickpay:
			intent = new Intent(getActivity, QuickPayActivity.class);
			intent.putExtra("storeid", storeid);
			startActivity(intent);
			break;
		case R.id.iv_myres_search:
			intent = new Intent(getApplicationContext(), SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.store_brand:
			MethodUtils.myToast(this, "暂未开放");
			break;
		case R.id.store_feature:
			MethodUtils.myToast(this, "暂未开放");
			break;
		case R.id.store_gro_buy:
			MethodUtils.myToast(this, "暂未开放");
			break;
		case R.id.store_heart:
			MethodUtils.myToast(this, "暂未开放");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Returns the display height minus the status bar height, in pixels. The status bar dimension
	 * id is read by reflection from the platform's internal R$dimen class; if any step throws,
	 * statusBarHeight stays 0 and the full display height is returned.
	 */
	public static int getWindowHeight(Activity activity) {
		// 获取状态栏高度
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = activity.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		WindowManager wm = activity.getWindowManager();
		Display d = wm.getDefaultDisplay();
		return d.getHeight() - statusBarHeight;
	}

	/**
	 * Inner class so it can read listFrament and titles of the enclosing activity; positions 0, 1
	 * and 2 map to goods, reviews and merchant.
	 */
	class PagerFramentAdapter extends FragmentPagerAdapter {

		public PagerFramentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public android.support.v4.app.Fragment getItem(int arg0) {
			return listFrament.get(arg0);
		}

		@Override
		public int getCount() {
			return listFrament.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}

	}

	/**
	 * 1 while a checkout request is in flight, 0 otherwise; both success and failure reset it.
	 */
	private int jiesuan = 0;
	private List<String> titles = Arrays.asList("商品", "评价", "商家");
	private List<Fragment> listFrament;
	@BindView(R.id.mTabLayout)
	XTabLayout mTabLayout;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only the cart update reply (what 8802) is handled; any other message, such as the
			// 8801 reply from getUserPosition, only reaches the dialog dismissal below.
			if (msg.what == 8802) {
				switch (msg.arg1) {
				case 0:
					jiesuan = 0;
					String erText = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(erText)) {
						MethodUtils.myToast(getActivity, "失败");
					} else {
						MethodUtils.myToast(getActivity, erText);
					}
					break;
				case 1:
					if (msg.obj != null) {
						String.valueOf(msg.obj);
						if (jiesuan == 1) {
							PayInfo.ShopCarType = 11;
							intent = new Intent(getApplicationContext(),
									SureOrderActivity.class);
							// The order screen gets the total kept in FoodFragment.allprice and
							// the current static storeid.
							intent.putExtra("orderprice", FoodFragment.allprice + "");
							intent.putExtra("storeid", MyRESActivity.storeid);
							startActivity(intent);
							jiesuan = 0;
						}
					}
					break;

				default:
					break;
				}
			}
			// Runs for every message, so the checkout loading dialog closes on success, on failure
			// or on an unrelated reply.
			MethodUtils.DismissDialog();
		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// keyCode 4 is KeyEvent.KEYCODE_BACK: the cart is synced, then the default handling
		// proceeds.
		if (keyCode == 4) {
			updateShopcarData(storeid, getSplice());
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sends the whole cart for one store in a single request, with communityid taken from the
	 * UserInfo singleton. The clear button passes an empty idsplice.
	 */
	public void updateShopcarData(String storeid, String idsplice) {
		String StrXml = "<Y_UpdateEachShoppingCarData_1_0><communityid>"
				+ UserInfo.getInstance().getCommunityId() + "</communityid>" + "<storeid>" + storeid
				+ "</storeid>" + "<idsplice>" + idsplice + "</idsplice>"
				+ "</Y_UpdateEachShoppingCarData_1_0>";
		new RequestThread(8802, StrXml, mHandler).start();
	}

	public void getUserPosition(String userstate) {
		String StrXml = "<Y_GetUserPosition_1_0>" + "<userstate>" + userstate
				+ "</userstate>" + "</Y_GetUserPosition_1_0>";
		RequestThread thread = new RequestThread(8801, StrXml, mHandler);
		thread.start();
	}

	/**
	 * 拼接Splice
	 */
	public String getSplice() {
		// Builds storeid_foodid_num entries joined by |, skipping items whose quantity is the
		// string 0. Example: storeid S1 with food 7 at 2 and food 9 at 1 gives S1_7_2|S1_9_1; with
		// nothing selected it returns an empty string, which callers treat as an empty cart.
		String idsplice = "";
		int i = 0;
		for (FoodsBean.Goodslist gdlist1 : FoodFragment.goodsLists) {
			for (FoodsBean.Goodslist.Gdlist gdlist : gdlist1.getGdlist()) {
				if (!gdlist.getNum().equals("0")) {
					// The counter i, not the loop position, picks the separator, so skipped items
					// never leave a leading or doubled |.
					if (i == 0) {
						idsplice += storeid + "_" + gdlist.getFoodid() + "_"
								+ gdlist.getNum();
					} else {
						idsplice += "|" + storeid + "_" + gdlist.getFoodid()
								+ "_" + gdlist.getNum();
					}
					i++;
				}
			}
		}
		return idsplice;
	}

	/**
	 * 清空购物车
	 */
	public void cleanShopCar() {
		for (FoodsBean.Goodslist gdlist1 : FoodFragment.goodsLists) {
			for (FoodsBean.Goodslist.Gdlist gdlist : gdlist1.getGdlist()) {
				if (!gdlist.getNum().equals("0")) {
					// Changes the shared FoodFragment data in place, so the adapters show zeros
					// once they are notified.
					gdlist.setNum("0");
				}
			}
		}
	}

	/**
	 * 购物车按钮监听器
	 */
	private View.OnClickListener shopCarOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_mycvs_submit:

				// Checkout from the popup does nothing while FoodFragment.goodsLists is empty.
				if (FoodFragment.goodsLists.size()!=0) {
					if (getSplice().equals("")) {
						MethodUtils.myToast(getActivity, "请选购商品后结算");
						break;
					}
					MethodUtils.LoadingDialog(getActivity);
					jiesuan = 1;
					updateShopcarData(storeid, getSplice());
				}

				break;
			case R.id.tv_pop_clean:
				cleanShopCar();
				// Clears the server copy with an empty idsplice; getSplice would also be empty
				// after cleanShopCar.
				updateShopcarData(storeid, "");
				// Resets FoodFragment's totals and selection list, refreshes both adapters, and
				// puts the popup and the activity's cart bar into the empty state before
				// dismissing the popup.
				FoodFragment.allprice = 0;
				FoodFragment.num = 0;
				FoodFragment.myList.clear();
				PopWindowFoodCar.adapter.notifyDataSetChanged();
				FoodFragment.rightAdapter.notifyDataSetChanged();
				PopWindowFoodCar.tvAllPrice.setText("购物车空空如也");
				PopWindowFoodCar.ivShopCar
						.setImageResource(R.drawable.gouwuche_hui_alpha_0603);
				PopWindowFoodCar.tvShopNum.setVisibility(View.INVISIBLE);
				MyRESActivity.tvShopPrice.setText("购物车空空如也");
				MyRESActivity.cvsShopCart
						.setImageResource(R.drawable.gouwuche_hui_alpha_0603);
				MyRESActivity.tvShopNum.setVisibility(View.INVISIBLE);
				MyRESActivity.popDing.dismiss();
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause to report this screen's session to MobclickAgent analytics.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
