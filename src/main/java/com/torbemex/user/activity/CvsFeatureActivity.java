/*
 * Shows store listings under four tabs, with a cursor bar that slides under the chosen tab. Each
 * tab's index is sent as storetype in request 8801, and onResume resends it for the current type.
 * A reply sets the cart count in the static tvNum and carNum, highlights the tab named by the
 * reply's type and replaces the list adapter. setSelect recolours the tab titles and calls
 * onPageSelected, which animates the cursor by whole tab widths. The pull-to-refresh callbacks do
 * nothing.
 */
package com.torbemex.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.CvsFeatureAdapter;
import com.torbemex.user.bean.CvsFeatureBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CvsFeatureActivity extends FragmentActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	CvsFeatureAdapter adapter;
	List<CvsFeatureBean.Storelist> list;
	private View mReturn;
	private TextView qingcang, huoyuan, dujia, tese;
	private ImageView cursorImage;
	private int currentIndex;
	private PullToRefreshListView listview;
	/**
	 * Public static views and count, assigned in initView; carNum mirrors the number shown in
	 * tvNum.
	 */
	public static ImageView ivShopcar;
	public static TextView tvNum;
	public static int carNum = 0;
	
	/**
	 * Holds a quarter of the window width, one tab's width, not the full screen width.
	 */
	private int screenWidth;
	// 0 qingcang 1 tese 2 huoyuan 3 dujia
	private int type = 0;

	/**
	 * arg1 0 means failure and shows the server error or a generic toast; arg1 1 carries the reply
	 * JSON.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			// 8801获取特色商店列表
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 0:
					MethodUtils.DismissDialog();
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(CvsFeatureActivity.this, "失败");
					} else {
						MethodUtils.myToast(CvsFeatureActivity.this, err);
					}
					break;
				case 1:
					if (msg.obj != null) {
						String back = String.valueOf(msg.obj);
						Gson gson = new Gson();
						CvsFeatureBean bean = gson.fromJson(back,
								CvsFeatureBean.class);
						tvNum.setText(bean.getCarnum());
						// carnum and type must be decimal integer strings, otherwise
						// Integer.parseInt throws NumberFormatException.
						carNum = Integer.parseInt(bean.getCarnum());
						// The highlighted tab follows the type in the reply rather than the last
						// tab clicked.
						setSelect(Integer.parseInt(bean.getType()));
						list = bean.getStorelist();
						adapter = new CvsFeatureAdapter(list, CvsFeatureActivity.this);
						listview.setAdapter(adapter);
						MethodUtils.DismissDialog();
					}
					break;

				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cvs_tese);
		MethodUtils.myLog("CvsFeatureActivity");
		MyApplication.addActivity(this);
		initView();
		// Highlights the first tab before any data arrives; onResume, which runs after onCreate,
		// sends the first request.
		setSelect(0);

	}

	private void initView() {
		mReturn = findViewById(R.id.mine_return);
		qingcang = (TextView) findViewById(R.id.tese_qingcang);
		huoyuan = (TextView) findViewById(R.id.tese_huoyuan);
		dujia = (TextView) findViewById(R.id.tese_dujia);
		tese = (TextView) findViewById(R.id.tese_tese);
		cursorImage = (ImageView) findViewById(R.id.aixin_cursorImage);
		ivShopcar = (ImageView) findViewById(R.id.search_iv_shopcar);
		tvNum = (TextView) findViewById(R.id.search_tv_num);
		listview = (PullToRefreshListView) findViewById(R.id.search_result_listview);
		list = new ArrayList<CvsFeatureBean.Storelist>();

		adapter = new CvsFeatureAdapter(list, this);
		ivShopcar.setOnClickListener(this);
		// For example, a 1080 px window gives 270 px per tab, which becomes the cursor bar's
		// width.
		screenWidth = MethodUtils.getWindowWidth(this) / 4;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				screenWidth, MethodUtils.setIPx(this, 2));
		cursorImage.setLayoutParams(lp);

		mReturn.setOnClickListener(this);
		tese.setOnClickListener(this);
		qingcang.setOnClickListener(this);
		huoyuan.setOnClickListener(this);
		dujia.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_return:
			finish();
			break;
		case R.id.search_iv_shopcar:
			Intent intent = new Intent(this, MineShopcartActivity.class);
			startActivity(intent);
			break;
		case R.id.tese_qingcang:
			// Each tab highlights itself, records its index in type for later reloads, then
			// requests that type.
			setSelect(0);
			type = 0;
			getTeSe(type);
			break;
		case R.id.tese_tese:
			setSelect(1);
			type = 1;
			getTeSe(type);
			break;
		case R.id.tese_huoyuan:
			setSelect(2);
			type = 2;
			getTeSe(type);
			break;
		case R.id.tese_dujia:
			setSelect(3);
			type = 3;
			getTeSe(type);
			break;
		}
	}

	/**
	 * Selected tab turns brown and the rest black; an index outside 0–3 changes nothing.
	 */
	private void setSelect(int index) {
		switch (index) {
		case 0:
			qingcang.setTextColor(getResources().getColor(R.color.font_brow));
			tese.setTextColor(getResources().getColor(R.color.font_black));
			huoyuan.setTextColor(getResources().getColor(R.color.font_black));
			dujia.setTextColor(getResources().getColor(R.color.font_black));
			onPageSelected(0);
			break;
		case 1:
			qingcang.setTextColor(getResources().getColor(R.color.font_black));
			tese.setTextColor(getResources().getColor(R.color.font_brow));
			huoyuan.setTextColor(getResources().getColor(R.color.font_black));
			dujia.setTextColor(getResources().getColor(R.color.font_black));
			onPageSelected(1);
			break;
		case 2:
			qingcang.setTextColor(getResources().getColor(R.color.font_black));
			tese.setTextColor(getResources().getColor(R.color.font_black));
			huoyuan.setTextColor(getResources().getColor(R.color.font_brow));
			dujia.setTextColor(getResources().getColor(R.color.font_black));
			onPageSelected(2);
			break;
		case 3:
			qingcang.setTextColor(getResources().getColor(R.color.font_black));
			tese.setTextColor(getResources().getColor(R.color.font_black));
			huoyuan.setTextColor(getResources().getColor(R.color.font_black));
			dujia.setTextColor(getResources().getColor(R.color.font_brow));
			onPageSelected(3);
			break;
		}
	}

	/**
	 * Slides from the old tab's offset to the new one; with 270 px tabs, going from tab 1 to tab 3
	 * moves from 270 to 810. fillAfter holds the end position, and currentIndex is updated so the
	 * next move starts there.
	 */
	public void onPageSelected(int position) {
		Animation animation = new TranslateAnimation(screenWidth * currentIndex,
				screenWidth * position, 0, 0);
		currentIndex = position;
		animation.setDuration(300);
		animation.setFillAfter(true);
		cursorImage.startAnimation(animation);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	/**
	 * Empties the current list and shows the loading dialog before sending; the store id comes
	 * from the UserInfo singleton.
	 */
	private void getTeSe(int type) {
		MethodUtils.LoadingDialog(this);
		list.clear();
		String strXml = "<Y_TheFeatureOfStore_1_0><communityid>1</communityid><storeid>"
				+ UserInfo.getInstance().getStoreId()
				+ "</storeid><storetype>"
				+ type
				+ "</storetype><psize>1</psize><pcount>1000</pcount></Y_TheFeatureOfStore_1_0>";
		RequestThread thread = new RequestThread(8801, strXml, mHandler);
		thread.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Reloads on every resume, for example when returning from the cart, using the last chosen
		// type.
		getTeSe(type);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
