/*
 * Lists convenience stores fetched from the server and lets the user pick one, either returning it
 * to the caller or making it the current store. initView wires the five sort tabs, the search
 * button and the list, then requests the list with no keyword and highlights tab 0. Every later
 * tab or search click sets the sort code mType, calls getCVSInfo and then setSelect. RequestThread
 * reports back through mHandler, which rebuilds beanList and the adapter from the JSON reply. The
 * yellow line under the tabs is one fifth of the window wide and slides to the chosen tab, with
 * currentIndex recording where it sits.
 */
package com.torbemex.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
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

import com.torbemex.user.R;
import com.torbemex.user.adapter.AcvsAdapter;
import com.torbemex.user.bean.CVSListBean;
import com.torbemex.user.bean.SearchInfo;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.view.ClearEditText;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** 
 * 选择便利店
 */
public class CVSSelectListActivity extends FragmentActivity implements View.OnClickListener{
	private TextView tvJuli,tvGuimo,tvSonghuo,tvFuwu,tvJingying;
	private ImageView ivBack,ivSearch,yellowLine;
	private ClearEditText etSearch;
	private Intent intent;
	private ListView lv_cvs_select;
	private AcvsAdapter adapter;
	/**
	 * screenWidth holds one tab's width (the window width divided by 5), not the full screen;
	 * currentIndex is the tab the yellow line currently sits under.
	 */
	private int screenWidth,currentIndex;
	/**
	 * Empty unless the launching intent carries an "initType" extra; the value "daicun" makes item
	 * clicks return the store to the caller.
	 */
	private String initType;
	/**
	 * Sort code sent with each list request; it starts as "4" to match tab 0, which initView
	 * selects first.
	 */
	private String mType="4"; 
	/**
	 * Backs the list rows, and item clicks index into it by position, so it must be the same list
	 * the adapter shows; mHandler keeps them matched by building a new adapter whenever it
	 * replaces this list.
	 */
	private List<CVSListBean.Stores> beanList=Collections.synchronizedList(new ArrayList<CVSListBean.Stores>());
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initView so the equals check in the item click listener never runs on null,
		// even when the extra is absent.
		initType="";
		setContentView(R.layout.activity_cvs_select_list);
		MethodUtils.myLog("CVSSelectListActivity");
		MyApplication.addActivity(this);
		initView();
		// Kept in a field because the "daicun" branch reuses it as the result data.
		intent = getIntent();
		if (intent.getStringExtra("initType")!=null) {
			initType = intent.getStringExtra("initType");
		}

	}
	private void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_return);
		tvJuli = (TextView) findViewById(R.id.juli);
		tvGuimo = (TextView) findViewById(R.id.guimo);
		tvSonghuo = (TextView) findViewById(R.id.songhuo);
		lv_cvs_select = (ListView) findViewById(R.id.lv_cvs_select);
		tvFuwu = (TextView) findViewById(R.id.fuwu);
		tvJingying = (TextView) findViewById(R.id.jingying);
		ivSearch = (ImageView) findViewById(R.id.tv_search);
		etSearch = (ClearEditText) findViewById(R.id.et_cvslist_search);
		yellowLine = (ImageView) findViewById(R.id.yellow_line);
		
		ivBack.setOnClickListener(CVSSelectListActivity.this);
		tvFuwu.setOnClickListener(CVSSelectListActivity.this);
		tvGuimo.setOnClickListener(CVSSelectListActivity.this);
		tvJingying.setOnClickListener(CVSSelectListActivity.this);
		tvJuli.setOnClickListener(CVSSelectListActivity.this);
		tvSonghuo.setOnClickListener(CVSSelectListActivity.this);
		ivSearch.setOnClickListener(CVSSelectListActivity.this);
		// Must run before the layout params below, which read screenWidth; otherwise the line
		// would get zero width.
		TransForAnimation();
		// The yellow line is one tab wide and 2 units tall, converted by MethodUtils.setIPx.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, MethodUtils.setIPx(CVSSelectListActivity.this, 2));
		yellowLine.setLayoutParams(lp);
		lv_cvs_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In "daicun" mode the chosen store's id and name go back to the caller with
				// result code 2, and the store page is not opened.
				if (initType.equals("daicun")) {
					intent.putExtra("storeId", beanList.get(position).getStoresid());
					intent.putExtra("storeName", beanList.get(position).getStoresname());
					setResult(2, intent);
					finish();
				}else {
					// Finishing any open store page before starting a new one leaves a single
					// MyCVSActivity.
					if (MyCVSActivity.getActivity != null) { // 关闭MyCVSActivity
						MyCVSActivity.getActivity.finish();
					}
					// The selected id is written to both SearchInfo and UserInfo before
					// MyCVSActivity starts, so the new page sees the new store.
					SearchInfo.storeId = beanList.get(position).getStoresid();
					UserInfo.getInstance().setStoreId(beanList.get(position).getStoresid());//选择便利店后，临时设置临时便利店为选中的便利店
					UserInfo.getInstance().setStore(beanList.get(position).getStoresname());
					if (!UserInfo.getInstance().getUserstate().equals("在路上")) { // 如果是在路上状态，就暂时不设置默认便利店
						//把常用便利店保存到后台
						setCommonCVS(beanList.get(position).getStoresid());
					}

					//跳转到便利店页面
					startActivity(new Intent(getApplicationContext(),MyCVSActivity.class).putExtra("storeid", beanList.get(position).getStoresid()));
					finish();
				}
			}
		});
		// The first load uses an empty keyword and the default sort code "4", matching tab 0,
		// which is highlighted next.
		getCVSInfo("");
		setSelect(0);
	}
	
	/**
	 * On each ACTION_DOWN, hides the soft keyboard when MethodUtils.isShouldHideInput accepts the
	 * focused view and the touch, then dispatches normally. Other actions go to the window first
	 * and fall back to onTouchEvent, as Activity's default dispatch does.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = CVSSelectListActivity.this.getCurrentFocus();
			if (MethodUtils.isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_return:
			CVSSelectListActivity.this.finish();
			break;
		// A search always uses sort code "4" and moves the highlight back to tab 0, whatever tab
		// was active.
		case R.id.tv_search:
			String searchTxt = etSearch.getText().toString().trim();
			mType = "4";
			getCVSInfo(searchTxt);
			setSelect(0);
			break;
		// Tab index and sort code differ: tab 0 sends "4" and tabs 1 to 4 send "0" to "3". Every
		// tab click clears the keyword.
		case R.id.juli:
			mType = "4";
			getCVSInfo("");
			setSelect(0);
			
			break;
		case R.id.guimo:
			mType = "0";
			getCVSInfo("");
			setSelect(1);
			
			break;
		case R.id.songhuo:
			mType = "1";
			getCVSInfo("");
			setSelect(2);
			
			break;
		case R.id.fuwu:
			mType = "2";
			getCVSInfo("");
			setSelect(3);
			
			break;
		case R.id.jingying:
			mType="3";
			getCVSInfo("");
			setSelect(4);
			

			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取店铺信息
	 */
	private void getCVSInfo(String search) {
		// Shows the progress dialog that mHandler dismisses once the reply arrives.
		MethodUtils.LoadingDialog(this); // 加载进度条
		// The keyword is HTML-encoded so characters such as < and & typed by the user cannot break
		// the XML request. User state, coordinates and sort code are inserted as they are.
		String StrXml = "<Y_ConvenientStore_1_0>"
				+ "<userstate>"+ UserInfo.getInstance().getUserstate() +"</userstate>"
				+ "<keyword>"+ TextUtils.htmlEncode(search) +"</keyword>" 
				+ "<longitude>"+ UserInfo.getInstance().getLongitude() +"</longitude>" 
				+ "<latitude>"+ UserInfo.getInstance().getLatitude() +"</latitude>" 
				+ "<sorttype>"+ mType +"</sorttype>" 
				+ " <psize>1</psize>"
				+ "<pcount>300</pcount>" +
				"</Y_ConvenientStore_1_0>";
		// Runs off the main thread; the reply arrives in mHandler as what 8801, with arg1 0 for
		// failure and 1 for success.
		new RequestThread(8801, StrXml, mHandler).start();

	}
	/**
	 * 提交常用便利店
	 */
	private void setCommonCVS(String storeId) {
		// Commits the chosen store id. Its reply comes back as what 8802, which mHandler sends to
		// its default branch, so nothing is shown for it.
		String StrXml = "<Y_CommitStoreOfUserPosition_1_0>"
				+ "<storeid>"+ storeId  +"</storeid>" +"</Y_CommitStoreOfUserPosition_1_0>";
		new RequestThread(8802, StrXml, mHandler).start();

	}
	/**
	 * Built on the main thread with the default constructor, so handleMessage runs on the UI
	 * thread and can update views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 8801: // 获取店铺信息
				switch (msg.arg1) {
				case 0: // 失败
					// Falls back to a generic failure toast when the server gives no error text.
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(CVSSelectListActivity.this, "失败");
					}
					else {
						MethodUtils.myToast(CVSSelectListActivity.this, err);
					}
					break;
				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						beanList.clear();
						Gson gson = new Gson();
						// Parses the reply into CVSListBean and swaps beanList for its store list.
						// A fresh adapter is set on each load so rows and click positions match.
						CVSListBean fromJson = gson.fromJson(ret,CVSListBean.class);
						beanList = fromJson.getStores();
						adapter = new AcvsAdapter(beanList, getApplicationContext());
						lv_cvs_select.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
					break;
				}
				break;

			default:
				break;
			}
			// Dismissal runs after every message, whether it reports success or failure.
			MethodUtils.DismissDialog();
			MethodUtils.DismissDialog();
			MethodUtils.DismissDialog();
			MethodUtils.DismissDialog();
		};
	};
	
	@Override
	public void onResume() {
		super.onResume();
		// Reports this screen's resume to Umeng analytics; onPause reports the matching pause.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	/**
	 * 根据不同的点击改变
	 */
	private void setSelect(int i) {
		// Shows label i in black and greys the other four, then slides the yellow line to tab i;
		// values outside 0 to 4 change nothing.
		switch (i) {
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
		default:
			break;
		}
		
	}
	private void TransForAnimation() {
		// Only sets screenWidth to one fifth of the window width; for example, a width of 1080
		// gives 216 per tab.
		int screenW = MethodUtils.getWindowWidth(CVSSelectListActivity.this);
		
		screenWidth = screenW/5;
	}
	public void onPageSelected(int item) {
		// Animates from the current tab's offset to the target tab's offset. With 216-wide tabs,
		// going from tab 0 to tab 2 moves the line from 0 to 432.
		Animation animation = new TranslateAnimation(screenWidth * currentIndex, screenWidth * item, 0, 0);
		// Updated at once so the next call starts from this tab.
		currentIndex = item;
		animation.setDuration(300);
		animation.setFillAfter(true); // true 图片停在动画结束位置
		yellowLine.startAnimation(animation);
	}
}
