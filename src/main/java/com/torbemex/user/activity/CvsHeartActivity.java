/*
 * Lists a store's dishes from the Y_LovingBento_1_0 request, grouped under three meal tabs, and
 * reloads them whenever the screen resumes. A tab click stores type, moves the underline cursor
 * through setSelect and onPageSelected, and calls getHeart, which sends the XML request on a
 * RequestThread tagged 8801. mHandler gets the reply on the main thread. It updates the cart
 * count, reselects the tab named by the reply's storetype and binds a fresh CvsHeartAdapter. The
 * cart icon opens MineShopcartActivity.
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
import com.torbemex.user.adapter.CvsHeartAdapter;
import com.torbemex.user.bean.CvsAiXinBean;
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

/**
 * 便利店爱心菜品界面
 * 
 */
public class CvsHeartActivity extends FragmentActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Static, so the cart icon and count label can be reached without a reference to this
	 * activity; each onCreate overwrites them with the newest instance's views.
	 */
	public static ImageView ivShopcar;
	public static TextView tvNum;
	private PullToRefreshListView listview;
	private TextView zaoText, wuText, wanText;
	private ImageView cursorImage;
	private View mReturn;
	private int currentIndex;
	/**
	 * Width of one tab, a third of the window; both the cursor's width and its slide distance are
	 * multiples of it.
	 */
	private int screenWidth;
	private int type = 0;
	List<CvsAiXinBean.Lovingbento> list;
	
	/**
	 * Cart item count parsed from the latest successful reply; being static, it outlives this
	 * activity and keeps the last value seen.
	 */
	public static int carNum = 0;

	
	CvsHeartAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cvs_heart);
		MethodUtils.myLog("CvsHeartActivity");
		MyApplication.addActivity(this);
		initView();
		// Only highlights the first tab; the first data load comes from onResume, which runs after
		// onCreate.
		setSelect(0);
	}

	private void initView() {
		mReturn = findViewById(R.id.mine_return);
		zaoText = (TextView) findViewById(R.id.tv_zaocan);
		wuText = (TextView) findViewById(R.id.tv_wucan);
		wanText = (TextView) findViewById(R.id.tv_wancan);
		cursorImage = (ImageView) findViewById(R.id.aixin_cursorImage);
		ivShopcar = (ImageView) findViewById(R.id.search_iv_shopcar);
		tvNum = (TextView) findViewById(R.id.search_tv_num);
		listview = (PullToRefreshListView) findViewById(R.id.search_result_listview);
		list = new ArrayList<CvsAiXinBean.Lovingbento>();
		adapter = new CvsHeartAdapter(list, CvsHeartActivity.this);
		ivShopcar.setOnClickListener(this);
		// Integer division: a 1080-pixel window gives 360 per tab, and any remainder is dropped.
		screenWidth = MethodUtils.getWindowWidth(this) / 3;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				screenWidth, MethodUtils.setIPx(this, 2));
		cursorImage.setLayoutParams(lp);
		mReturn.setOnClickListener(this);
		zaoText.setOnClickListener(this);
		wuText.setOnClickListener(this);
		wanText.setOnClickListener(this);
		ivShopcar.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_return:
			finish();
			break;
		case R.id.search_iv_shopcar:
			Intent intent=new Intent(this,MineShopcartActivity.class);
			startActivity(intent);
			break;
		// Each tab case first highlights the tab and moves the cursor, then stores type so that
		// onResume reloads the same tab.
		case R.id.tv_zaocan:
			setSelect(0);
			type = 0;
			getHeart(type);
			break;
		case R.id.tv_wucan:
			setSelect(1);
			type = 1;
			getHeart(type);
			break;
		case R.id.tv_wancan:
			setSelect(2);
			type = 2;
			getHeart(type);
			break;
		default:
			break;
		}
	}

	/**
	 * Colours the chosen tab font_brow and the others font_black, then slides the cursor; values
	 * other than 0, 1 and 2 change nothing.
	 */
	private void setSelect(int i) {

		switch (i) {
		case 0:
			zaoText.setTextColor(getResources().getColor(R.color.font_brow));
			wuText.setTextColor(getResources().getColor(R.color.font_black));
			wanText.setTextColor(getResources().getColor(R.color.font_black));
			onPageSelected(0);
			break;
		case 1:
			zaoText.setTextColor(getResources().getColor(R.color.font_black));
			wuText.setTextColor(getResources().getColor(R.color.font_brow));
			wanText.setTextColor(getResources().getColor(R.color.font_black));
			onPageSelected(1);
			break;
		case 2:
			zaoText.setTextColor(getResources().getColor(R.color.font_black));
			wuText.setTextColor(getResources().getColor(R.color.font_black));
			wanText.setTextColor(getResources().getColor(R.color.font_brow));
			onPageSelected(2);
			break;
		}

	}

	public void onPageSelected(int position) {
		// Slides from the current tab to the new one: with 360-pixel tabs, going from tab 0 to tab
		// 2 moves from x 0 to x 720. currentIndex is updated right after, so the next slide starts
		// from here.
		Animation animation = new TranslateAnimation(screenWidth * currentIndex,
				screenWidth * position, 0, 0);
		currentIndex = position;
		animation.setDuration(300);
		// Keeps the cursor at its end position after the animation; without it the view would snap
		// back to x 0.
		animation.setFillAfter(true);
		cursorImage.startAnimation(animation);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	private void getHeart(int type) {
		MethodUtils.LoadingDialog(this);
		// Empties the current list before the reply arrives; the handler later swaps in the
		// reply's list and a new adapter rather than refilling this one.
		list.clear();
		// Community and store ids come from the UserInfo singleton, type selects the meal tab, and
		// the page fields are fixed at psize 1 and pcount 1000.
		String StrXml = "<Y_LovingBento_1_0>"
				+ "<communityid>"
				+ UserInfo.getInstance().getCommunityId()
				+ "</communityid>"
				+ "<storeid>"
				+ UserInfo.getInstance().getStoreId()
				+ "</storeid>"
				+ "<storetype>"
				+ type
				+ "</storetype>"
				+ "<psize>1</psize>"
				+ "<pcount>1000</pcount>"
				+ "</Y_LovingBento_1_0>";
		// Runs the request off the main thread; its result comes back through mHandler with what
		// equal to 8801.
		new RequestThread(8801, StrXml, mHandler)
				.start();
	}

	/* 请求回调监听 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 8801) {
				switch (msg.arg1) {
				// Failure branch: shows the server's error text, or a generic message when it is
				// empty, and closes the loading dialog.
				case 0:
					String errStr = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(errStr)) {
						MethodUtils.myToast(CvsHeartActivity.this, "失败");
					} else {
						MethodUtils.myToast(CvsHeartActivity.this, errStr);
					}
					MethodUtils.DismissDialog();
					break;
				case 1:
					if (msg.obj != null) {

						String ret = String.valueOf(msg.obj);
						Gson gson = new Gson();
						// Expects a JSON reply matching CvsAiXinBean; carnum and storetype must be
						// integer strings, or Integer.parseInt throws NumberFormatException on the
						// main thread.
						CvsAiXinBean acbean = gson.fromJson(ret, CvsAiXinBean.class);
						tvNum.setText(acbean.getCarnum());
						carNum = Integer.parseInt(acbean.getCarnum());
						// Reselects the tab the server answered for, so the highlight follows the
						// reply even if another tab was tapped in between.
						setSelect(Integer.parseInt(acbean.getStoretype()));
						list = acbean.getLovingbento();
						adapter = new CvsHeartAdapter(list,
								CvsHeartActivity.this);
						// Each reply attaches a new adapter over its own list, replacing the
						// previous one.
						listview.setAdapter(adapter);
						MethodUtils.DismissDialog();

					}
					break;
				default:
					break;
				}
			}
		}
	};
	@Override
    public void onResume() {
        super.onResume();
        // 统计时长
        MobclickAgent.onResume(this);
        // Reloads the selected tab on every resume, including the first one after onCreate and
        // each return from the cart screen.
        getHeart(type);
    }
    public void onPause() {
        super.onPause();
        // 统计时长
        MobclickAgent.onPause(this);
    }
}
