/*
 * Lists the account's money movements under three filter tabs: all, spending and income. The tab
 * row exists twice: lnTab1 sits inside the scrolling content, and lnTab2 is a floating copy shown
 * once the user scrolls past the first. setSelect colours both rows alike, slides the underline
 * with onPageSelected and calls getYuEInfo with the matching type. getYuEInfo empties the current
 * rows, shows a loading dialog and sends an XML request. mHandler shows the total and installs a
 * new adapter over the returned list.
 */
package com.torbemex.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.InAndOutAdapter;
import com.torbemex.user.bean.InAndOutMoneyBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.view.ListViewForScrollView;
import com.torbemex.user.view.MyScrollView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额管理
 */
public class MineYuEManageActivity extends BaseActivity implements
		View.OnClickListener, MyScrollView.OnScrollListener {

	private View mReturn;

	private TextView tvMoney, tvAll1, tvChu1, tvJin1, tvAll2, tvChu2, tvJin2;
	private LinearLayout lnTab1, lnTab2;

	/**
	 * 黄色下划线
	 */
	private ImageView yellowLine1, yellowLine2;
	/**
	 * 下划线宽度
	 */
	private int screenWidth;
	/**
	 * Tab slot, 0 to 2, where the underline currently sits; it is the start point of the next
	 * slide.
	 */
	private int currentIndex; // 下划线当前所在位置
	/**
	 * -1全部，0支出，1收入
	 */
	private int type = -1;

	private MyScrollView scroll;

	/**
	 * tabLayout 的高度
	 */
	private int tabLayoutHeight;

	/**
	 * tabLayout 的 top值
	 */
	private int tabLayoutTop;

	/**
	 * scrollView的top值
	 */
	private int myScrollViewTop;

	private ImageView ivTop;
	private ListViewForScrollView listView;
	private InAndOutAdapter adapter;
	private List<InAndOutMoneyBean.Inandoutlist> list;
	private ImageView tvChongzhi;
	
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			MethodUtils.DismissDialog();
			if(msg.what == 8801){
				switch (msg.arg1) {
				case 0:
					//失败
					String err = MethodUtils.getErrText(msg.obj);
					if(MethodUtils.isEmpty(err)){
						MethodUtils.myToast(MineYuEManageActivity.this, "失败");
					}else{
						MethodUtils.myToast(MineYuEManageActivity.this, err);
					}
					break;
				case 1:
					//成功
					if(msg.obj != null){
						String ret = String.valueOf(msg.obj);
						Gson gson = new Gson();
						InAndOutMoneyBean bean = gson.fromJson(ret, InAndOutMoneyBean.class);
						// The list and adapter fields are replaced so they refer to the data now
						// on screen, which getYuEInfo empties on the next tab switch.
						tvMoney.setText("￥"+bean.getAllmoney());
						list = bean.getInandoutlist();
						adapter = new InAndOutAdapter(getApplicationContext(), list);
						listView.setAdapter(adapter);
					}
					break;

				default:
					break;
				}
				MethodUtils.DismissDialog();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_yue_manage);
		MethodUtils.myLog("MineYuEManageActivity");
		MyApplication.addActivity(this);
		initView();
		setSelect(0);
	}

	private void initView() {
		mReturn = findViewById(R.id.mine_return);
		tvChongzhi = (ImageView) findViewById(R.id.chongzhi);
		tvMoney = (TextView) findViewById(R.id.yue_num);
		ivTop = (ImageView) findViewById(R.id.to_top);
		listView = (ListViewForScrollView) findViewById(R.id.yue_listview);
		scroll = (MyScrollView) findViewById(R.id.scroll);
		tvAll1 = (TextView) findViewById(R.id.all1);
		tvAll2 = (TextView) findViewById(R.id.all2);
		tvChu1 = (TextView) findViewById(R.id.chu1);
		tvChu2 = (TextView) findViewById(R.id.chu2);
		tvJin1 = (TextView) findViewById(R.id.jin1);
		tvJin2 = (TextView) findViewById(R.id.jin2);
		yellowLine1 = (ImageView) findViewById(R.id.yellow_line1);
		yellowLine2 = (ImageView) findViewById(R.id.yellow_line2);

		lnTab1 = (LinearLayout) findViewById(R.id.ln_tab1);
		lnTab2 = (LinearLayout) findViewById(R.id.ln_tab2);
		// One third of the window width, one slot per tab; a 1080-pixel window gives 360. Both
		// underlines share these LayoutParams.
		screenWidth = MethodUtils.getWindowWidth(this) / 3;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				screenWidth, MethodUtils.setIPx(this, 2));
		yellowLine1.setLayoutParams(lp);
		yellowLine2.setLayoutParams(lp);

		list = new ArrayList<InAndOutMoneyBean.Inandoutlist>();
		// Created before any reply, so the first getYuEInfo call has an adapter to clear and
		// notify.
		adapter = new InAndOutAdapter(getApplicationContext(), list);

		mReturn.setOnClickListener(this);
		ivTop.setOnClickListener(this);
		tvAll1.setOnClickListener(this);
		tvAll2.setOnClickListener(this);
		tvChu1.setOnClickListener(this);
		tvChu2.setOnClickListener(this);
		tvJin1.setOnClickListener(this);
		tvChongzhi.setOnClickListener(this);
		tvJin2.setOnClickListener(this);

		listView.setFocusable(false); // ListView不获取焦点
		// The floating tab row starts hidden because the content starts at the top.
		lnTab2.setVisibility(View.GONE);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Heights and tops are only known after layout, so they are read here rather than in
		// initView, where they would still be 0.
		if (hasFocus) {
			tabLayoutHeight = lnTab1.getHeight();
			tabLayoutTop = lnTab1.getTop();
			myScrollViewTop = scroll.getTop();
		}
		// Attached here, so scroll events reach onScroll only after the measurements above.
		scroll.setOnScrollListener(this);
	}

	/**
	 * 监听ScrollView滚动，控制悬浮Tab的显示
	 */
	@Override
	public void onScroll(int scrollY) {
		// Once the scroll offset reaches lnTab1's top, the in-content row has scrolled off and the
		// floating copy appears. In the else branch scrollY is already below tabLayoutTop, so the
		// second test always holds and the copy is hidden.
		if (scrollY >= tabLayoutTop) {
			lnTab2.setVisibility(View.VISIBLE);
		} else if (scrollY <= tabLayoutTop + tabLayoutHeight) {
			lnTab2.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any loading dialog still showing when the screen is destroyed before a reply
		// arrives.
		MethodUtils.DismissDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_return:
			finish();
			break;
		case R.id.all1:
			setSelect(0);
			break;
		case R.id.chu1:
			setSelect(1);
			break;
		case R.id.jin1:
			setSelect(2);
			break;
		case R.id.all2:
			setSelect(0);
			break;
		case R.id.chu2:
			setSelect(1);
			break;
		case R.id.jin2:
			setSelect(2);
			break;
		case R.id.to_top:
			// Returns to the top, where the in-content row is visible again, so the floating row
			// is hidden directly.
			scroll.scrollTo(0, 0);
			lnTab2.setVisibility(View.GONE);
			break;
		case R.id.chongzhi:
			Intent intent = new Intent(this,
					ChongZhiActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置Top Bar选中状态
	 * 
	 * @param i
	 */
	private void setSelect(int i) {
		// Tab index maps to request type: 0 to -1 (all), 1 to 0 (spending), 2 to 1 (income). Each
		// case colours the chosen tab font_brow in both rows and the others font_black.
		switch (i) {
		case 0:
			lnTab2.setVisibility(View.GONE);
			tvAll1.setTextColor(this.getResources().getColor(R.color.font_brow));
			tvAll2.setTextColor(this.getResources().getColor(R.color.font_brow));
			tvJin1.setTextColor(this.getResources().getColor(R.color.font_black));
			tvJin2.setTextColor(this.getResources().getColor(R.color.font_black));
			tvChu2.setTextColor(this.getResources().getColor(R.color.font_black));
			tvChu1.setTextColor(this.getResources().getColor(R.color.font_black));
			onPageSelected(0);
			type = -1;
			getYuEInfo(type);
			break;
		case 1:
			lnTab2.setVisibility(View.GONE);
			tvAll1.setTextColor(this.getResources().getColor(R.color.font_black));
			tvAll2.setTextColor(this.getResources().getColor(R.color.font_black));
			tvJin1.setTextColor(this.getResources().getColor(R.color.font_black));
			tvJin2.setTextColor(this.getResources().getColor(R.color.font_black));
			tvChu2.setTextColor(this.getResources().getColor(R.color.font_brow));
			tvChu1.setTextColor(this.getResources().getColor(R.color.font_brow));

			onPageSelected(1);
			type = 0;
			getYuEInfo(type);

			break;
		case 2:
			lnTab2.setVisibility(View.GONE);
			tvAll1.setTextColor(this.getResources().getColor(R.color.font_black));
			tvAll2.setTextColor(this.getResources().getColor(R.color.font_black));
			tvJin1.setTextColor(this.getResources().getColor(R.color.font_brow));
			tvJin2.setTextColor(this.getResources().getColor(R.color.font_brow));
			tvChu2.setTextColor(this.getResources().getColor(R.color.font_black));
			tvChu1.setTextColor(this.getResources().getColor(R.color.font_black));
			onPageSelected(2);
			type = 1;
			getYuEInfo(type);

			break;

		default:
			break;
		}
	}

	/**
	 * 页卡切换，移动下划线
	 * 
	 * @param position
	 *            选中的页卡
	 */
	public void onPageSelected(int position) {
		// Slides in pixels from the old slot to the new one; going from tab 0 to tab 2 with
		// screenWidth 360 moves from 0 to 720. currentIndex is updated right away so the next
		// slide starts where this one ends, and setFillAfter keeps the line there.
		Animation animation = new TranslateAnimation(currentIndex * screenWidth,
				position * screenWidth, 0, 0);
		currentIndex = position;
		animation.setDuration(300);
		animation.setFillAfter(true);
		yellowLine1.startAnimation(animation);
		yellowLine2.startAnimation(animation);
	}

	/**
	 * 获取余额流水详情
	 */
	private void getYuEInfo(int type) {
		MethodUtils.LoadingDialog(this);
		// Empties the rows of the previous filter while the new request is loading.
		list.clear();
		adapter.notifyDataSetChanged();
		// The type is placed straight into the XML, e.g. <type>0</type> for spending; psize and
		// pcount are always sent as 1 and 30.
		String StrXml = "<Y_AccountInAndOutDetails_1_0><type>"+type+"</type><psize>1</psize><pcount>30</pcount></Y_AccountInAndOutDetails_1_0>";
		new RequestThread(8801, StrXml, mHandler).start();
	}
}
