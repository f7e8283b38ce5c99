/*
 * Shows a pull-to-refresh list of item groups under a row of twenty tappable category labels, and
 * handles taps on those labels and on three other views. onCreate builds the views, registers the
 * activity as the one click listener and the one refresh listener, and fills the list with fixed
 * sample groups through the adapter. Pulling down empties the list and pulling up keeps it; both
 * start a RequestThread that is handed mHandler. mHandler runs on the main thread, shows a toast
 * on error and always ends the refresh and closes the loading dialog. Tapping label N calls
 * changeFenLeiColor_N, which repaints all twenty labels so that only label N is black with
 * drawable2 beside it.
 */
package com.torbemex.user.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.TuanGouAdapter;
import com.torbemex.user.bean.TuanGouBean;
import com.torbemex.user.bean.TuangouItemBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener and its own two-way refresh listener, so onClick and the
 * two onPull callbacks are where all user input enters. All state is kept in fields. The views are
 * looked up once in initView and reused for the life of the activity.
 */
public class TuanGouActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Header icon; a tap on it finishes the activity.
	 */
	private ImageView back;
	/**
	 * Header icon; a tap on it starts TuanGouRulesActivity with an explicit Intent.
	 */
	private ImageView tuan_rules;
	/**
	 * initView sets Mode.BOTH on this list, so it can fire both onPullDownToRefresh and
	 * onPullUpToRefresh. mHandler calls onRefreshComplete on it after each message.
	 */
	private PullToRefreshListView listView;
	/**
	 * initView hands this list object to the adapter once. Every later change, the sample fill and
	 * the clear on pull-down, is made in place on this same object and followed by
	 * notifyDataSetChanged. The field is never reassigned.
	 */
	private List<TuanGouBean>beanList;
	/**
	 * Loop variable for initTestData, kept in a field. After that loop it points at the fifth and
	 * last group created, which is also the last element of beanList.
	 */
	private TuanGouBean bean;
	/**
	 * Item list for one group while it is being built. initTestData assigns a new list on each
	 * outer pass, so the five groups never share one item list.
	 */
	private List<TuangouItemBean> beanListList;
	/**
	 * The item currently being built. Each inner pass replaces it with a new object before filling
	 * it and adding it, so no item object appears twice.
	 */
	private TuangouItemBean beanBean;
	/**
	 * Built over beanList in initView. Only the notifyDataSetChanged calls in this class tell it
	 * that the list has changed.
	 */
	private TuanGouAdapter adapter;
	/**
	 * Labels tuangou_fenlei_1 to tuangou_fenlei_20 are held as twenty separate fields. Every
	 * changeFenLeiColor method touches each of them by name, so adding or removing a label means
	 * editing all twenty methods as well as initView and onClick.
	 */
	private TextView fenleiText1;
	private TextView fenleiText2;
	private TextView fenleiText3;
	private TextView fenleiText4;
	private TextView fenleiText5;
	private TextView fenleiText6;
	private TextView fenleiText7;
	private TextView fenleiText8;
	private TextView fenleiText9;
	private TextView fenleiText10;
	private TextView fenleiText11;
	private TextView fenleiText12;
	private TextView fenleiText13;
	private TextView fenleiText14;
	private TextView fenleiText15;
	private TextView fenleiText16;
	private TextView fenleiText17;
	private TextView fenleiText18;
	private TextView fenleiText19;
	private TextView fenleiText20;
	/**
	 * Left drawable for every label that is not selected. One instance is shared by nineteen
	 * labels at a time once any label has been tapped.
	 */
	private Drawable drawable1;
	/**
	 * Left drawable for the single selected label. Each changeFenLeiColor method gives it to
	 * exactly one label.
	 */
	private Drawable drawable2;
	/**
	 * Image view whose tap starts XinYuanDanActivity.
	 */
	private ImageView ivXinYuanDan;
	
	/**
	 * setContentView must run before initView, because every findViewById there searches the
	 * inflated layout. initView must run before initTestData, which uses the labels, the list and
	 * the adapter that initView creates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuan_gou);
		
		initView();
		initTestData();
	}
	
	/**
	 * Looks up every view, prepares the two label drawables, attaches the adapter to an empty list
	 * and registers this activity as click and refresh listener. If an id is missing from
	 * activity_tuan_gou, findViewById returns null and the later setOnClickListener call on that
	 * field throws a NullPointerException.
	 */
	private void initView(){
		back = (ImageView) findViewById(R.id.tuan_back);
		tuan_rules = (ImageView) findViewById(R.id.tuan_rules);
		fenleiText1 = (TextView) findViewById(R.id.tuangou_fenlei_1);
		fenleiText2 = (TextView) findViewById(R.id.tuangou_fenlei_2);
		fenleiText3 = (TextView) findViewById(R.id.tuangou_fenlei_3);
		fenleiText4 = (TextView) findViewById(R.id.tuangou_fenlei_4);
		fenleiText5 = (TextView) findViewById(R.id.tuangou_fenlei_5);
		fenleiText6 = (TextView) findViewById(R.id.tuangou_fenlei_6);
		fenleiText7 = (TextView) findViewById(R.id.tuangou_fenlei_7);
		fenleiText8 = (TextView) findViewById(R.id.tuangou_fenlei_8);
		fenleiText9 = (TextView) findViewById(R.id.tuangou_fenlei_9);
		fenleiText10 = (TextView) findViewById(R.id.tuangou_fenlei_10);
		fenleiText11 = (TextView) findViewById(R.id.tuangou_fenlei_11);
		fenleiText12 = (TextView) findViewById(R.id.tuangou_fenlei_12);
		fenleiText13 = (TextView) findViewById(R.id.tuangou_fenlei_13);
		fenleiText14 = (TextView) findViewById(R.id.tuangou_fenlei_14);
		fenleiText15 = (TextView) findViewById(R.id.tuangou_fenlei_15);
		fenleiText16 = (TextView) findViewById(R.id.tuangou_fenlei_16);
		fenleiText17 = (TextView) findViewById(R.id.tuangou_fenlei_17);
		fenleiText18 = (TextView) findViewById(R.id.tuangou_fenlei_18);
		fenleiText19 = (TextView) findViewById(R.id.tuangou_fenlei_19);
		fenleiText20 = (TextView) findViewById(R.id.tuangou_fenlei_20);
		
		// getDrawable on a color resource returns a drawable filled with that color. setBounds
		// follows because setCompoundDrawables, unlike setCompoundDrawablesWithIntrinsicBounds,
		// draws with whatever bounds the drawable already has.
		drawable1 = getResources().getDrawable(R.color.white);
		drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
		
		// The same bounds step for the selected-label drawable. Its minimum width and height come
		// from the img_loading resource, so the space it takes to the left of the text follows
		// that image's size.
		drawable2 = getResources().getDrawable(R.drawable.img_loading);
		drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
		
		// Looked up here before the adapter exists; setAdapter below needs this reference to be
		// set.
		listView = (PullToRefreshListView) findViewById(R.id.tuangou_list);
		ivXinYuanDan = (ImageView) findViewById(R.id.tuangou_xinyuandan);
		// 创建商品数据
		beanList = new ArrayList<TuanGouBean>();
		// The adapter receives beanList itself while the list is still empty. The
		// notifyDataSetChanged below therefore shows no rows, and rows appear only after
		// initTestData fills the list and notifies again.
		adapter = new TuanGouAdapter(this,beanList);
		// BOTH enables pulling down at the top and pulling up at the bottom. The library routes
		// these to onPullDownToRefresh and onPullUpToRefresh through the OnRefreshListener2
		// registered on the next line.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);	
		adapter.notifyDataSetChanged();
		
		// This activity is the one listener for all twenty-three tappable views: two header icons,
		// twenty labels and ivXinYuanDan. onClick tells them apart by view id.
		back.setOnClickListener(this);
		tuan_rules.setOnClickListener(this);
		fenleiText1.setOnClickListener(this);
		fenleiText2.setOnClickListener(this);
		fenleiText3.setOnClickListener(this);
		fenleiText4.setOnClickListener(this);
		fenleiText5.setOnClickListener(this);
		fenleiText6.setOnClickListener(this);
		fenleiText7.setOnClickListener(this);
		fenleiText8.setOnClickListener(this);
		fenleiText9.setOnClickListener(this);
		fenleiText10.setOnClickListener(this);
		fenleiText11.setOnClickListener(this);
		fenleiText12.setOnClickListener(this);
		fenleiText13.setOnClickListener(this);
		fenleiText14.setOnClickListener(this);
		fenleiText15.setOnClickListener(this);
		fenleiText16.setOnClickListener(this);
		fenleiText17.setOnClickListener(this);
		fenleiText18.setOnClickListener(this);
		fenleiText19.setOnClickListener(this);
		fenleiText20.setOnClickListener(this);
		ivXinYuanDan.setOnClickListener(this);
	}
	
	// 创建商品数据，测试用
	private void initTestData() {
		// Only labels 1 to 11 are made visible here. Labels 12 to 20 keep whatever visibility the
		// layout gives them, yet they still have listeners and are repainted by every
		// changeFenLeiColor method.
		fenleiText1.setVisibility(View.VISIBLE);
		fenleiText2.setVisibility(View.VISIBLE);
		fenleiText3.setVisibility(View.VISIBLE);
		fenleiText4.setVisibility(View.VISIBLE);
		fenleiText5.setVisibility(View.VISIBLE);
		fenleiText6.setVisibility(View.VISIBLE);
		fenleiText7.setVisibility(View.VISIBLE);
		fenleiText8.setVisibility(View.VISIBLE);
		fenleiText9.setVisibility(View.VISIBLE);
		fenleiText10.setVisibility(View.VISIBLE);
		fenleiText11.setVisibility(View.VISIBLE);
		
		// Builds five groups of three items each, fifteen item objects in all, every one with the
		// same fixed values. Prices and counts are stored as strings and nothing here derives one
		// from another, although 32.40 does equal 36.00 × 0.9.
		for (int i = 0; i < 5; i++) {
			bean = new TuanGouBean();
			bean.setTitle("今日预约团购价再享9折，仅限今日");
			// A new item list for each group. Reusing one list would make all five groups point to
			// the same growing list of fifteen items.
			beanListList = new ArrayList<TuangouItemBean>();
			
			for (int j = 0; j < 3; j++) {
				
				
				// Each of the three inner passes creates a new item object, so the three items in
				// a group are equal in value but are separate objects.
				beanBean = new TuangouItemBean();
				beanBean.setId("1");
				beanBean.setImg("12");
				beanBean.setName("海尔电子体温计");
				beanBean.setPriceQuanwang("38.0021");
				beanBean.setPriceTuangou("36.00");
				beanBean.setPriceYuyue("32.40");
				beanBean.setPriceSheng("2.000");
				beanBean.setNum("56");
				beanListList.add(beanBean);
			}
			
			// The group is attached and appended only after its inner loop ends, so when
			// notifyDataSetChanged runs below, beanList holds five complete groups.
			bean.setBeaList(beanListList);
			beanList.add(bean);
		}
		// A single notification after all the appends. After onCreate the list holds 5 groups; a
		// later pull-down empties it back to 0.
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Pull-down empties beanList in place, keeping the same list object the adapter holds, and
	 * then requests data. The adapter is notified right after the list is emptied.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 清空商品集合
		beanList.clear();
		// Notifying before the request starts makes the list show empty while the request is in
		// progress, instead of showing rows the adapter no longer has.
		adapter.notifyDataSetChanged();
		// 请求数据
		requestTuangouList();
	}
	
	/**
	 * Pull-up leaves beanList as it is and only starts a request, whereas pull-down empties the
	 * list first. The rows already shown stay until something else changes the list.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 请求数据
		requestTuangouList();
	}
	
	/**
	 * 请求团购商品列表
	 */
	private void requestTuangouList() {

		// The loading dialog opens before the request thread starts. mHandler closes it with
		// MethodUtils.DismissDialog for every message it receives, whatever its what or arg1.
		MethodUtils.LoadingDialog(TuanGouActivity.this);
		String StrXml = "";
		// The thread is given code 8834, the empty request string and mHandler. 8834 is the same
		// value mHandler compares with msg.what before it parses anything.
		RequestThread r = new RequestThread(8834,StrXml,mHandler);
		// The method returns after start() without waiting for anything. In this class the only
		// way a result comes back is through the handler passed in above.
		r.start();
	}
	
	/**
	 * Created as a field initializer, so the no-argument Handler binds to the looper of the thread
	 * that constructs the activity, which is the main thread. handleMessage therefore runs there,
	 * where it may update views and show toasts.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only a message whose what is 8834 is parsed. Any other what skips the switch but
			// still reaches the completion calls at the end, so the spinner and dialog are closed
			// for every message.
			if (msg.what == 8834) {
				// arg1 picks the outcome: 0 takes the error branch and 1 the success branch. Any
				// other value matches no case, so only the completion calls at the end run.
				switch (msg.arg1) {
				case 0:
					// The error text comes from msg.obj through MethodUtils.getErrText. When
					// MethodUtils.isEmpty reports it empty, the toast shows the fixed text 失败
					// ("failure") instead, so every error message produces a toast.
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(getApplicationContext(), "失败");
					} else {
						MethodUtils.myToast(getApplicationContext(), err);
					}
					break;
				case 1:
					// A null obj skips parsing. Otherwise the object's string form is parsed as
					// JSON; a JSONException is caught and printed, so bad text never escapes
					// handleMessage and the completion calls still run. This branch leaves
					// beanList and the adapter unchanged.
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						try {
							new JSONObject(ret);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				}
			}
			// 无论结果如何都结束刷新并关闭加载框
			listView.onRefreshComplete();
			MethodUtils.DismissDialog();
		}
	};
	
	/**
	 * Dispatches on the tapped view's id. Back finishes the activity, and the rules icon and
	 * ivXinYuanDan each start another activity with an explicit Intent. Each label id calls its
	 * own changeFenLeiColor method, and an id with no case is ignored. No branch here starts a
	 * request or changes beanList.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id. tuan_back:
			finish();
			break;
		case R.id.tuan_rules:
			Intent intent = new Intent(TuanGouActivity.this, TuanGouRulesActivity.class);
			startActivity(intent);
			break;
		// Each label case maps id tuangou_fenlei_N to changeFenLeiColor_N, one to one. For
		// example, a tap on tuangou_fenlei_7 runs changeFenLeiColor_7, after which only label 7 is
		// black.
		case R.id.tuangou_fenlei_1:
			changeFenLeiColor_1();
			break;
		case R.id.tuangou_fenlei_2:
			changeFenLeiColor_2();
			break;
		case R.id.tuangou_fenlei_3:
			changeFenLeiColor_3();
			break;
		case R.id.tuangou_fenlei_4:
			changeFenLeiColor_4();
			break;
		case R.id.tuangou_fenlei_5:
			changeFenLeiColor_5();
			break;
		case R.id.tuangou_fenlei_6:
			changeFenLeiColor_6();
			break;
		case R.id.tuangou_fenlei_7:
			changeFenLeiColor_7();
			break;
		case R.id.tuangou_fenlei_8:
			changeFenLeiColor_8();
			break;
		case R.id.tuangou_fenlei_9:
			changeFenLeiColor_9();
			break;
		case R.id.tuangou_fenlei_10:
			changeFenLeiColor_10();
			break;
		case R.id.tuangou_fenlei_11:
			changeFenLeiColor_11();
			break;
		case R.id.tuangou_fenlei_12:
			changeFenLeiColor_12();
			break;
		case R.id.tuangou_fenlei_13:
			changeFenLeiColor_13();
			break;
		case R.id.tuangou_fenlei_14:
			changeFenLeiColor_14();
			break;
		case R.id.tuangou_fenlei_15:
			changeFenLeiColor_15();
			break;
		case R.id.tuangou_fenlei_16:
			changeFenLeiColor_16();
			break;
		case R.id.tuangou_fenlei_17:
			changeFenLeiColor_17();
			break;
		case R.id.tuangou_fenlei_18:
			changeFenLeiColor_18();
			break;
		case R.id.tuangou_fenlei_19:
			changeFenLeiColor_19();
			break;
		case R.id.tuangou_fenlei_20:
			changeFenLeiColor_20();
			break;
		case R.id.tuangou_xinyuandan:
			Intent intentXYD = new Intent(TuanGouActivity.this, XinYuanDanActivity.class);
			startActivity(intentXYD);
			break;
		}
	}
	
	/**
	 * Selects label 20. Every label's text color and left drawable are set, so the result depends
	 * only on this call and not on which label was selected before. If label 5 was black, it goes
	 * back to zi_hui with drawable1.
	 */
	private void changeFenLeiColor_20(){
		// The text color pass. getResources().getColor is called again for each of the twenty
		// labels instead of being read once into a local.
		fenleiText1.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText2.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText3.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText4.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText5.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText6.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText7.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText8.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText9.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText10.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText11.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText12.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText13.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText14.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText15.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText16.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText17.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText18.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText19.setTextColor(getResources().getColor(R.color.zi_hui));
		// The only black label; the matching drawable2 line in the second pass below uses the same
		// index.
		fenleiText20.setTextColor(getResources().getColor(R.color.black));
		
		// The drawable pass. Passing null for top, right and bottom removes any drawable on those
		// sides, so only the left one remains after each call.
		fenleiText1.setCompoundDrawables(drawable1, null, null, null);
		fenleiText2.setCompoundDrawables(drawable1, null, null, null);
		fenleiText3.setCompoundDrawables(drawable1, null, null, null);
		fenleiText4.setCompoundDrawables(drawable1, null, null, null);
		fenleiText5.setCompoundDrawables(drawable1, null, null, null);
		fenleiText6.setCompoundDrawables(drawable1, null, null, null);
		fenleiText7.setCompoundDrawables(drawable1, null, null, null);
		fenleiText8.setCompoundDrawables(drawable1, null, null, null);
		fenleiText9.setCompoundDrawables(drawable1, null, null, null);
		fenleiText10.setCompoundDrawables(drawable1, null, null, null);
		fenleiText11.setCompoundDrawables(drawable1, null, null, null);
		fenleiText12.setCompoundDrawables(drawable1, null, null, null);
		fenleiText13.setCompoundDrawables(drawable1, null, null, null);
		fenleiText14.setCompoundDrawables(drawable1, null, null, null);
		fenleiText15.setCompoundDrawables(drawable1, null, null, null);
		fenleiText16.setCompoundDrawables(drawable1, null, null, null);
		fenleiText17.setCompoundDrawables(drawable1, null, null, null);
		fenleiText18.setCompoundDrawables(drawable1, null, null, null);
		fenleiText19.setCompoundDrawables(drawable1, null, null, null);
		// Label 20 gets the selected drawable. It may be hidden by the layout, since initTestData
		// makes only labels 1 to 11 visible, but it is repainted either way.
		fenleiText20.setCompoundDrawables(drawable2, null, null, null);
	}
	
	/**
	 * Selects label 19 by the same full repaint. Tapping the same label twice leaves the views in
	 * the same state, because each call writes fixed values rather than toggling them.
	 */
	private void changeFenLeiColor_19(){
		fenleiText1.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText2.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText3.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText4.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText5.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText6.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText7.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText8.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText9.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText10.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText11.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText12.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText13.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText14.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText15.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText16.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText17.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText18.setTextColor(getResources().getColor(R.color.zi_hui));
		// Label 19 is black and the other nineteen labels are zi_hui.
		fenleiText19.setTextColor(getResources().getColor(R.color.black));
		fenleiText20.setTextColor(getResources().getColor(R.color.zi_hui));
		
		fenleiText1.setCompoundDrawables(drawable1, null, null, null);
		fenleiText2.setCompoundDrawables(drawable1, null, null, null);
		fenleiText3.setCompoundDrawables(drawable1, null, null, null);
		fenleiText4.setCompoundDrawables(drawable1, null, null, null);
		fenleiText5.setCompoundDrawables(drawable1, null, null, null);
		fenleiText6.setCompoundDrawables(drawable1, null, null, null);
		fenleiText7.setCompoundDrawables(drawable1, null, null, null);
		fenleiText8.setCompoundDrawables(drawable1, null, null, null);
		fenleiText9.setCompoundDrawables(drawable1, null, null, null);
		fenleiText10.setCompoundDrawables(drawable1, null, null, null);
		fenleiText11.setCompoundDrawables(drawable1, null, null, null);
		fenleiText12.setCompoundDrawables(drawable1, null, null, null);
		fenleiText13.setCompoundDrawables(drawable1, null, null, null);
		fenleiText14.setCompoundDrawables(drawable1, null, null, null);
		fenleiText15.setCompoundDrawables(drawable1, null, null, null);
		fenleiText16.setCompoundDrawables(drawable1, null, null, null);
		fenleiText17.setCompoundDrawables(drawable1, null, null, null);
		fenleiText18.setCompoundDrawables(drawable1, null, null, null);
		// drawable2 goes to label 19 in the same call that gives the shared drawable1 back to
		// every other label, including whichever label held drawable2 before.
		fenleiText19.setCompoundDrawables(drawable2, null, null, null);
		fenleiText20.setCompoundDrawables(drawable1, null, null, null);
	}
	
	/**
	 * Selects label 18. The two passes touch different properties, so running the drawable pass
	 * before the text color pass would give the same final state.
	 */
	private void changeFenLeiColor_18(){
		fenleiText1.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText2.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText3.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText4.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText5.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText6.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText7.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText8.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText9.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText10.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText11.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText12.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText13.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText14.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText15.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText16.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText17.setTextColor(getResources().getColor(R.color.zi_hui));
		// The selected index here must match the drawable2 line below, or label 18 would be black
		// with no highlight drawable and another label would have the drawable with zi_hui text.
		fenleiText18.setTextColor(getResources().getColor(R.color.black));
		fenleiText19.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText20.setTextColor(getResources().getColor(R.color.zi_hui));
		
		fenleiText1.setCompoundDrawables(drawable1, null, null, null);
		fenleiText2.setCompoundDrawables(drawable1, null, null, null);
		fenleiText3.setCompoundDrawables(drawable1, null, null, null);
		fenleiText4.setCompoundDrawables(drawable1, null, null, null);
		fenleiText5.setCompoundDrawables(drawable1, null, null, null);
		fenleiText6.setCompoundDrawables(drawable1, null, null, null);
		fenleiText7.setCompoundDrawables(drawable1, null, null, null);
		fenleiText8.setCompoundDrawables(drawable1, null, null, null);
		fenleiText9.setCompoundDrawables(drawable1, null, null, null);
		fenleiText10.setCompoundDrawables(drawable1, null, null, null);
		fenleiText11.setCompoundDrawables(drawable1, null, null, null);
		fenleiText12.setCompoundDrawables(drawable1, null, null, null);
		fenleiText13.setCompoundDrawables(drawable1, null, null, null);
		fenleiText14.setCompoundDrawables(drawable1, null, null, null);
		fenleiText15.setCompoundDrawables(drawable1, null, null, null);
		fenleiText16.setCompoundDrawables(drawable1, null, null, null);
		fenleiText17.setCompoundDrawables(drawable1, null, null, null);
		// Label 18 receives drawable2, and drawable1 stays on the other nineteen labels as one
		// shared instance.
		fenleiText18.setCompoundDrawables(drawable2, null, null, null);
		fenleiText19.setCompoundDrawables(drawable1, null, null, null);
		fenleiText20.setCompoundDrawables(drawable1, null, null, null);
	}
	
	/**
	 * Selects label 17. A label added to the layout would need one more line in both passes here
	 * and in every other changeFenLeiColor method; otherwise it would keep its old color after a
	 * tap elsewhere.
	 */
	private void changeFenLeiColor_17(){
		fenleiText1.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText2.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText3.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText4.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText5.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText6.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText7.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText8.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText9.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText10.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText11.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText12.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText13.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText14.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText15.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText16.setTextColor(getResources().getColor(R.color.zi_hui));
		// Label 17 is black.
		fenleiText17.setTextColor(getResources().getColor(R.color.black));
		fenleiText18.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText19.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText20.setTextColor(getResources().getColor(R.color.zi_hui));
		
		fenleiText1.setCompoundDrawables(drawable1, null, null, null);
		fenleiText2.setCompoundDrawables(drawable1, null, null, null);
		fenleiText3.setCompoundDrawables(drawable1, null, null, null);
		fenleiText4.setCompoundDrawables(drawable1, null, null, null);
		fenleiText5.setCompoundDrawables(drawable1, null, null, null);
		fenleiText6.setCompoundDrawables(drawable1, null, null, null);
		fenleiText7.setCompoundDrawables(drawable1, null, null, null);
		fenleiText8.setCompoundDrawables(drawable1, null, null, null);
		fenleiText9.setCompoundDrawables(drawable1, null, null, null);
		fenleiText10.setCompoundDrawables(drawable1, null, null, null);
		fenleiText11.setCompoundDrawables(drawable1, null, null, null);
		fenleiText12.setCompoundDrawables(drawable1, null, null, null);
		fenleiText13.setCompoundDrawables(drawable1, null, null, null);
		fenleiText14.setCompoundDrawables(drawable1, null, null, null);
		fenleiText15.setCompoundDrawables(drawable1, null, null, null);
		fenleiText16.setCompoundDrawables(drawable1, null, null, null);
		// Label 17 is the one label not given the shared drawable1.
		fenleiText17.setCompoundDrawables(drawable2, null, null, null);
		fenleiText18.setCompoundDrawables(drawable1, null, null, null);
		fenleiText19.setCompoundDrawables(drawable1, null, null, null);
		fenleiText20.setCompoundDrawables(drawable1, null, null, null);
	}
	
	/**
	 * Selects label 16. This method only changes colors and drawables: the list, the adapter and
	 * any request are left untouched, so the rows shown do not depend on the selected label.
	 */
	private void changeFenLeiColor_16(){
		fenleiText1.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText2.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText3.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText4.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText5.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText6.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText7.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText8.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText9.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText10.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText11.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText12.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText13.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText14.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText15.setTextColor(getResources().getColor(R.color.zi_hui));
		// Label 16 is black; every other label is zi_hui, including the one that was black before.
		fenleiText16.setTextColor(getResources().getColor(R.color.black));
		fenleiText17.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText18.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText19.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText20.setTextColor(getResources().getColor(R.color.zi_hui));
		
		fenleiText1.setCompoundDrawables(drawable1, null, null, null);
		fenleiText2.setCompoundDrawables(drawable1, null, null, null);
		fenleiText3.setCompoundDrawables(drawable1, null, null, null);
		fenleiText4.setCompoundDrawables(drawable1, null, null, null);
		fenleiText5.setCompoundDrawables(drawable1, null, null, null);
		fenleiText6.setCompoundDrawables(drawable1, null, null, null);
		fenleiText7.setCompoundDrawables(drawable1, null, null, null);
		fenleiText8.setCompoundDrawables(drawable1, null, null, null);
		fenleiText9.setCompoundDrawables(drawable1, null, null, null);
		fenleiText10.setCompoundDrawables(drawable1, null, null, null);
		fenleiText11.setCompoundDrawables(drawable1, null, null, null);
		fenleiText12.setCompoundDrawables(drawable1, null, null, null);
		fenleiText13.setCompoundDrawables(drawable1, null, null, null);
		fenleiText14.setCompoundDrawables(drawable1, null, null, null);
		fenleiText15.setCompoundDrawables(drawable1, null, null, null);
		// Label 16 gets drawable2. Its bounds were fixed once in initView, so every label that
		// receives it draws it at the same size.
		fenleiText16.setCompoundDrawables(drawable2, null, null, null);
		fenleiText17.setCompoundDrawables(drawable1, null, null, null);
		fenleiText18.setCompoundDrawables(drawable1, null, null, null);
		fenleiText19.setCompoundDrawables(drawable1, null, null, null);
		fenleiText20.setCompoundDrawables(drawable1, null, null, null);
	}
	
	/**
	 * Selects label 15. Before any label is tapped, none of these calls has run, and all labels
	 * show the colors and drawables set in the layout.
	 */
	private void changeFenLeiColor_15(){
		fenleiText1.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText2.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText3.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText4.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText5.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText6.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText7.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText8.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText9.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText10.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText11.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText12.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText13.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText14.setTextColor(getResources().getColor(R.color.zi_hui));
		// Label 15 is black.
		fenleiText15.setTextColor(getResources().getColor(R.color.black));
		fenleiText16.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText17.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText18.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText19.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText20.setTextColor(getResources().getColor(R.color.zi_hui));
		
		fenleiText1.setCompoundDrawables(drawable1, null, null, null);
		fenleiText2.setCompoundDrawables(drawable1, null, null, null);
		fenleiText3.setCompoundDrawables(drawable1, null, null, null);
		fenleiText4.setCompoundDrawables(drawable1, null, null, null);
		fenleiText5.setCompoundDrawables(drawable1, null, null, null);
		fenleiText6.setCompoundDrawables(drawable1, null, null, null);
		fenleiText7.setCompoundDrawables(drawable1, null, null, null);
		fenleiText8.setCompoundDrawables(drawable1, null, null, null);
		fenleiText9.setCompoundDrawables(drawable1, null, null, null);
		fenleiText10.setCompoundDrawables(drawable1, null, null, null);
		fenleiText11.setCompoundDrawables(drawable1, null, null, null);
		fenleiText12.setCompoundDrawables(drawable1, null, null, null);
		fenleiText13.setCompoundDrawables(drawable1, null, null, null);
		fenleiText14.setCompoundDrawables(drawable1, null, null, null);
		// Label 15 gets drawable2; the other nineteen labels get drawable1, whose bounds initView
		// also set beforehand.
		fenleiText15.setCompoundDrawables(drawable2, null, null, null);
		fenleiText16.setCompoundDrawables(drawable1, null, null, null);
		fenleiText17.setCompoundDrawables(drawable1, null, null, null);
		fenleiText18.setCompoundDrawables(drawable1, null, null, null);
		fenleiText19.setCompoundDrawables(drawable1, null, null, null);
		fenleiText20.setCompoundDrawables(drawable1, null, null, null);
	}
	
	/**
	 * Selects label 14. It is reached only through the tuangou_fenlei_14 case in onClick and is
	 * not called from anywhere else in this class.
	 */
	private void changeFenLeiColor_14(){
		fenleiText1.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText2.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText3.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText4.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText5.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText6.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText7.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText8.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText9.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText10.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText11.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText12.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText13.setTextColor(getResources().getColor(R.color.zi_hui));
		// Label 14 is the only label set to black.
		fenleiText14.setTextColor(getResources().getColor(R.color.black));
		fenleiText15.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText16.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText17.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText18.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText19.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText20.setTextColor(getResources().getColor(R.color.zi_hui));
		
		fenleiText1.setCompoundDrawables(drawable1, null, null, null);
		fenleiText2.setCompoundDrawables(drawable1, null, null, null);
		fenleiText3.setCompoundDrawables(drawable1, null, null, null);
		fenleiText4.setCompoundDrawables(drawable1, null, null, null);
		fenleiText5.setCompoundDrawables(drawable1, null, null, null);
		fenleiText6.setCompoundDrawables(drawable1, null, null, null);
		fenleiText7.setCompoundDrawables(drawable1, null, null, null);
		fenleiText8.setCompoundDrawables(drawable1, null, null, null);
		fenleiText9.setCompoundDrawables(drawable1, null, null, null);
		fenleiText10.setCompoundDrawables(drawable1, null, null, null);
		fenleiText11.setCompoundDrawables(drawable1, null, null, null);
		fenleiText12.setCompoundDrawables(drawable1, null, null, null);
		fenleiText13.setCompoundDrawables(drawable1, null, null, null);
		// drawable2 goes to label 14 here, and by the end of the pass no other label holds it.
		fenleiText14.setCompoundDrawables(drawable2, null, null, null);
		fenleiText15.setCompoundDrawables(drawable1, null, null, null);
		fenleiText16.setCompoundDrawables(drawable1, null, null, null);
		fenleiText17.setCompoundDrawables(drawable1, null, null, null);
		fenleiText18.setCompoundDrawables(drawable1, null, null, null);
		fenleiText19.setCompoundDrawables(drawable1, null, null, null);
		fenleiText20.setCompoundDrawables(drawable1, null, null, null);
	}
	
	/**
	 * Selects label 13. Labels 12 to 20 are repainted even if the layout hides them, so showing
	 * one of them later reveals the state left by the most recent tap.
	 */
	private void changeFenLeiColor_13(){
		fenleiText1.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText2.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText3.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText4.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText5.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText6.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText7.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText8.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText9.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText10.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText11.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText12.setTextColor(getResources().getColor(R.color.zi_hui));
		// Label 13 is black.
		fenleiText13.setTextColor(getResources().getColor(R.color.black));
		fenleiText14.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText15.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText16.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText17.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText18.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText19.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText20.setTextColor(getResources().getColor(R.color.zi_hui));
		
		fenleiText1.setCompoundDrawables(drawable1, null, null, null);
		fenleiText2.setCompoundDrawables(drawable1, null, null, null);
		fenleiText3.setCompoundDrawables(drawable1, null, null, null);
		fenleiText4.setCompoundDrawables(drawable1, null, null, null);
		fenleiText5.setCompoundDrawables(drawable1, null, null, null);
		fenleiText6.setCompoundDrawables(drawable1, null, null, null);
		fenleiText7.setCompoundDrawables(drawable1, null, null, null);
		fenleiText8.setCompoundDrawables(drawable1, null, null, null);
		fenleiText9.setCompoundDrawables(drawable1, null, null, null);
		fenleiText10.setCompoundDrawables(drawable1, null, null, null);
		fenleiText11.setCompoundDrawables(drawable1, null, null, null);
		fenleiText12.setCompoundDrawables(drawable1, null, null, null);
		// Label 13 gets drawable2.
		fenleiText13.setCompoundDrawables(drawable2, null, null, null);
		fenleiText14.setCompoundDrawables(drawable1, null, null, null);
		fenleiText15.setCompoundDrawables(drawable1, null, null, null);
		fenleiText16.setCompoundDrawables(drawable1, null, null, null);
		fenleiText17.setCompoundDrawables(drawable1, null, null, null);
		fenleiText18.setCompoundDrawables(drawable1, null, null, null);
		fenleiText19.setCompoundDrawables(drawable1, null, null, null);
		fenleiText20.setCompoundDrawables(drawable1, null, null, null);
	}
	
	/**
	 * Selects label 12, the first of the labels that initTestData does not make visible. It still
	 * gets a listener in initView, so it can be selected once the layout shows it.
	 */
	private void changeFenLeiColor_12(){
		fenleiText1.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText2.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText3.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText4.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText5.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText6.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText7.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText8.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText9.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText10.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText11.setTextColor(getResources().getColor(R.color.zi_hui));
		// Label 12 is black and labels 1 to 11 are zi_hui.
		fenleiText12.setTextColor(getResources().getColor(R.color.black));
		fenleiText13.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText14.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText15.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText16.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText17.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText18.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText19.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText20.setTextColor(getResources().getColor(R.color.zi_hui));
		
		fenleiText1.setCompoundDrawables(drawable1, null, null, null);
		fenleiText2.setCompoundDrawables(drawable1, null, null, null);
		fenleiText3.setCompoundDrawables(drawable1, null, null, null);
		fenleiText4.setCompoundDrawables(drawable1, null, null, null);
		fenleiText5.setCompoundDrawables(drawable1, null, null, null);
		fenleiText6.setCompoundDrawables(drawable1, null, null, null);
		fenleiText7.setCompoundDrawables(drawable1, null, null, null);
		fenleiText8.setCompoundDrawables(drawable1, null, null, null);
		fenleiText9.setCompoundDrawables(drawable1, null, null, null);
		fenleiText10.setCompoundDrawables(drawable1, null, null, null);
		fenleiText11.setCompoundDrawables(drawable1, null, null, null);
		// Label 12 gets drawable2.
		fenleiText12.setCompoundDrawables(drawable2, null, null, null);
		fenleiText13.setCompoundDrawables(drawable1, null, null, null);
		fenleiText14.setCompoundDrawables(drawable1, null, null, null);
		fenleiText15.setCompoundDrawables(drawable1, null, null, null);
		fenleiText16.setCompoundDrawables(drawable1, null, null, null);
		fenleiText17.setCompoundDrawables(drawable1, null, null, null);
		fenleiText18.setCompoundDrawables(drawable1, null, null, null);
		fenleiText19.setCompoundDrawables(drawable1, null, null, null);
		fenleiText20.setCompoundDrawables(drawable1, null, null, null);
	}
	
	/**
	 * Selects label 11, the last label that initTestData makes visible. The repaint works as in
	 * every other changeFenLeiColor method: twenty color writes followed by twenty drawable
	 * writes.
	 */
	private void changeFenLeiColor_11(){
		fenleiText1.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText2.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText3.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText4.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText5.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText6.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText7.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText8.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText9.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText10.setTextColor(getResources().getColor(R.color.zi_hui));
		// Label 11 is black.
		fenleiText11.setTextColor(getResources().getColor(R.color.black));
		fenleiText12.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText13.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText14.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText15.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText16.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText17.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText18.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText19.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText20.setTextColor(getResources().getColor(R.color.zi_hui));
		
		fenleiText1.setCompoundDrawables(drawable1, null, null, null);
		fenleiText2.setCompoundDrawables(drawable1, null, null, null);
		fenleiText3.setCompoundDrawables(drawable1, null, null, null);
		fenleiText4.setCompoundDrawables(drawable1, null, null, null);
		fenleiText5.setCompoundDrawables(drawable1, null, null, null);
		fenleiText6.setCompoundDrawables(drawable1, null, null, null);
		fenleiText7.setCompoundDrawables(drawable1, null, null, null);
		fenleiText8.setCompoundDrawables(drawable1, null, null, null);
		fenleiText9.setCompoundDrawables(drawable1, null, null, null);
		fenleiText10.setCompoundDrawables(drawable1, null, null, null);
		// Label 11 gets drawable2, and each of the other nineteen labels is reset to drawable1.
		fenleiText11.setCompoundDrawables(drawable2, null, null, null);
		fenleiText12.setCompoundDrawables(drawable1, null, null, null);
		fenleiText13.setCompoundDrawables(drawable1, null, null, null);
		fenleiText14.setCompoundDrawables(drawable1, null, null, null);
		fenleiText15.setCompoundDrawables(drawable1, null, null, null);
		fenleiText16.setCompoundDrawables(drawable1, null, null, null);
		fenleiText17.setCompoundDrawables(drawable1, null, null, null);
		fenleiText18.setCompoundDrawables(drawable1, null, null, null);
		fenleiText19.setCompoundDrawables(drawable1, null, null, null);
		fenleiText20.setCompoundDrawables(drawable1, null, null, null);
	}
	
	/**
	 * Selects label 10. The outcome is the same as for every label index: one label black with
	 * drawable2 and nineteen zi_hui with drawable1.
	 */
	private void changeFenLeiColor_10(){
		fenleiText1.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText2.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText3.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText4.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText5.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText6.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText7.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText8.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText9.setTextColor(getResources().getColor(R.color.zi_hui));
		// Label 10 is black.
		fenleiText10.setTextColor(getResources().getColor(R.color.black));
		fenleiText11.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText12.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText13.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText14.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText15.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText16.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText17.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText18.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText19.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText20.setTextColor(getResources().getColor(R.color.zi_hui));
		
		fenleiText1.setCompoundDrawables(drawable1, null, null, null);
		fenleiText2.setCompoundDrawables(drawable1, null, null, null);
		fenleiText3.setCompoundDrawables(drawable1, null, null, null);
		fenleiText4.setCompoundDrawables(drawable1, null, null, null);
		fenleiText5.setCompoundDrawables(drawable1, null, null, null);
		fenleiText6.setCompoundDrawables(drawable1, null, null, null);
		fenleiText7.setCompoundDrawables(drawable1, null, null, null);
		fenleiText8.setCompoundDrawables(drawable1, null, null, null);
		fenleiText9.setCompoundDrawables(drawable1, null, null, null);
		// Label 10 gets drawable2.
		fenleiText10.setCompoundDrawables(drawable2, null, null, null);
		fenleiText11.setCompoundDrawables(drawable1, null, null, null);
		fenleiText12.setCompoundDrawables(drawable1, null, null, null);
		fenleiText13.setCompoundDrawables(drawable1, null, null, null);
		fenleiText14.setCompoundDrawables(drawable1, null, null, null);
		fenleiText15.setCompoundDrawables(drawable1, null, null, null);
		fenleiText16.setCompoundDrawables(drawable1, null, null, null);
		fenleiText17.setCompoundDrawables(drawable1, null, null, null);
		fenleiText18.setCompoundDrawables(drawable1, null, null, null);
		fenleiText19.setCompoundDrawables(drawable1, null, null, null);
		fenleiText20.setCompoundDrawables(drawable1, null, null, null);
	}
	
	/**
	 * Selects label 9. Selecting 9 after 3, for example, writes label 3 back to zi_hui and
	 * drawable1 as part of the fixed sequence; nothing records which label was selected before.
	 */
	private void changeFenLeiColor_9(){
		fenleiText1.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText2.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText3.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText4.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText5.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText6.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText7.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText8.setTextColor(getResources().getColor(R.color.zi_hui));
		// Label 9 is black.
		fenleiText9.setTextColor(getResources().getColor(R.color.black));
		fenleiText10.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText11.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText12.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText13.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText14.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText15.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText16.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText17.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText18.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText19.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText20.setTextColor(getResources().getColor(R.color.zi_hui));
		
		fenleiText1.setCompoundDrawables(drawable1, null, null, null);
		fenleiText2.setCompoundDrawables(drawable1, null, null, null);
		fenleiText3.setCompoundDrawables(drawable1, null, null, null);
		fenleiText4.setCompoundDrawables(drawable1, null, null, null);
		fenleiText5.setCompoundDrawables(drawable1, null, null, null);
		fenleiText6.setCompoundDrawables(drawable1, null, null, null);
		fenleiText7.setCompoundDrawables(drawable1, null, null, null);
		fenleiText8.setCompoundDrawables(drawable1, null, null, null);
		// Label 9 gets drawable2.
		fenleiText9.setCompoundDrawables(drawable2, null, null, null);
		fenleiText10.setCompoundDrawables(drawable1, null, null, null);
		fenleiText11.setCompoundDrawables(drawable1, null, null, null);
		fenleiText12.setCompoundDrawables(drawable1, null, null, null);
		fenleiText13.setCompoundDrawables(drawable1, null, null, null);
		fenleiText14.setCompoundDrawables(drawable1, null, null, null);
		fenleiText15.setCompoundDrawables(drawable1, null, null, null);
		fenleiText16.setCompoundDrawables(drawable1, null, null, null);
		fenleiText17.setCompoundDrawables(drawable1, null, null, null);
		fenleiText18.setCompoundDrawables(drawable1, null, null, null);
		fenleiText19.setCompoundDrawables(drawable1, null, null, null);
		fenleiText20.setCompoundDrawables(drawable1, null, null, null);
	}
	
	/**
	 * Selects label 8. No field records the selected index; the black label and the drawable2
	 * holder are the only trace of the selection.
	 */
	private void changeFenLeiColor_8(){
		fenleiText1.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText2.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText3.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText4.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText5.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText6.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText7.setTextColor(getResources().getColor(R.color.zi_hui));
		// Label 8 is black.
		fenleiText8.setTextColor(getResources().getColor(R.color.black));
		fenleiText9.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText10.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText11.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText12.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText13.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText14.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText15.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText16.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText17.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText18.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText19.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText20.setTextColor(getResources().getColor(R.color.zi_hui));
		
		fenleiText1.setCompoundDrawables(drawable1, null, null, null);
		fenleiText2.setCompoundDrawables(drawable1, null, null, null);
		fenleiText3.setCompoundDrawables(drawable1, null, null, null);
		fenleiText4.setCompoundDrawables(drawable1, null, null, null);
		fenleiText5.setCompoundDrawables(drawable1, null, null, null);
		fenleiText6.setCompoundDrawables(drawable1, null, null, null);
		fenleiText7.setCompoundDrawables(drawable1, null, null, null);
		// Label 8 gets drawable2.
		fenleiText8.setCompoundDrawables(drawable2, null, null, null);
		fenleiText9.setCompoundDrawables(drawable1, null, null, null);
		fenleiText10.setCompoundDrawables(drawable1, null, null, null);
		fenleiText11.setCompoundDrawables(drawable1, null, null, null);
		fenleiText12.setCompoundDrawables(drawable1, null, null, null);
		fenleiText13.setCompoundDrawables(drawable1, null, null, null);
		fenleiText14.setCompoundDrawables(drawable1, null, null, null);
		fenleiText15.setCompoundDrawables(drawable1, null, null, null);
		fenleiText16.setCompoundDrawables(drawable1, null, null, null);
		fenleiText17.setCompoundDrawables(drawable1, null, null, null);
		fenleiText18.setCompoundDrawables(drawable1, null, null, null);
		fenleiText19.setCompoundDrawables(drawable1, null, null, null);
		fenleiText20.setCompoundDrawables(drawable1, null, null, null);
	}
	
	/**
	 * Selects label 7. This matches the example in onClick: after the call, label 7 is black with
	 * drawable2 and the other nineteen labels are zi_hui with drawable1.
	 */
	private void changeFenLeiColor_7(){
		fenleiText1.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText2.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText3.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText4.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText5.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText6.setTextColor(getResources().getColor(R.color.zi_hui));
		// Label 7 is black.
		fenleiText7.setTextColor(getResources().getColor(R.color.black));
		fenleiText8.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText9.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText10.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText11.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText12.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText13.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText14.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText15.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText16.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText17.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText18.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText19.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText20.setTextColor(getResources().getColor(R.color.zi_hui));
		
		fenleiText1.setCompoundDrawables(drawable1, null, null, null);
		fenleiText2.setCompoundDrawables(drawable1, null, null, null);
		fenleiText3.setCompoundDrawables(drawable1, null, null, null);
		fenleiText4.setCompoundDrawables(drawable1, null, null, null);
		fenleiText5.setCompoundDrawables(drawable1, null, null, null);
		fenleiText6.setCompoundDrawables(drawable1, null, null, null);
		// Label 7 gets drawable2.
		fenleiText7.setCompoundDrawables(drawable2, null, null, null);
		fenleiText8.setCompoundDrawables(drawable1, null, null, null);
		fenleiText9.setCompoundDrawables(drawable1, null, null, null);
		fenleiText10.setCompoundDrawables(drawable1, null, null, null);
		fenleiText11.setCompoundDrawables(drawable1, null, null, null);
		fenleiText12.setCompoundDrawables(drawable1, null, null, null);
		fenleiText13.setCompoundDrawables(drawable1, null, null, null);
		fenleiText14.setCompoundDrawables(drawable1, null, null, null);
		fenleiText15.setCompoundDrawables(drawable1, null, null, null);
		fenleiText16.setCompoundDrawables(drawable1, null, null, null);
		fenleiText17.setCompoundDrawables(drawable1, null, null, null);
		fenleiText18.setCompoundDrawables(drawable1, null, null, null);
		fenleiText19.setCompoundDrawables(drawable1, null, null, null);
		fenleiText20.setCompoundDrawables(drawable1, null, null, null);
	}
	
	/**
	 * Selects label 6 with the same full repaint. The colors are looked up through getResources
	 * each time, so a change to zi_hui or black in the resources takes effect on the next tap.
	 */
	private void changeFenLeiColor_6(){
		fenleiText1.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText2.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText3.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText4.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText5.setTextColor(getResources().getColor(R.color.zi_hui));
		// Label 6 is black.
		fenleiText6.setTextColor(getResources().getColor(R.color.black));
		fenleiText7.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText8.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText9.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText10.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText11.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText12.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText13.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText14.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText15.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText16.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText17.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText18.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText19.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText20.setTextColor(getResources().getColor(R.color.zi_hui));
		
		fenleiText1.setCompoundDrawables(drawable1, null, null, null);
		fenleiText2.setCompoundDrawables(drawable1, null, null, null);
		fenleiText3.setCompoundDrawables(drawable1, null, null, null);
		fenleiText4.setCompoundDrawables(drawable1, null, null, null);
		fenleiText5.setCompoundDrawables(drawable1, null, null, null);
		// Label 6 gets drawable2.
		fenleiText6.setCompoundDrawables(drawable2, null, null, null);
		fenleiText7.setCompoundDrawables(drawable1, null, null, null);
		fenleiText8.setCompoundDrawables(drawable1, null, null, null);
		fenleiText9.setCompoundDrawables(drawable1, null, null, null);
		fenleiText10.setCompoundDrawables(drawable1, null, null, null);
		fenleiText11.setCompoundDrawables(drawable1, null, null, null);
		fenleiText12.setCompoundDrawables(drawable1, null, null, null);
		fenleiText13.setCompoundDrawables(drawable1, null, null, null);
		fenleiText14.setCompoundDrawables(drawable1, null, null, null);
		fenleiText15.setCompoundDrawables(drawable1, null, null, null);
		fenleiText16.setCompoundDrawables(drawable1, null, null, null);
		fenleiText17.setCompoundDrawables(drawable1, null, null, null);
		fenleiText18.setCompoundDrawables(drawable1, null, null, null);
		fenleiText19.setCompoundDrawables(drawable1, null, null, null);
		fenleiText20.setCompoundDrawables(drawable1, null, null, null);
	}
	
	/**
	 * Selects label 5. As with every label index, a repeated tap on label 5 writes the same values
	 * again and changes nothing visible.
	 */
	private void changeFenLeiColor_5(){
		fenleiText1.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText2.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText3.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText4.setTextColor(getResources().getColor(R.color.zi_hui));
		// Label 5 is black.
		fenleiText5.setTextColor(getResources().getColor(R.color.black));
		fenleiText6.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText7.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText8.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText9.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText10.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText11.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText12.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText13.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText14.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText15.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText16.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText17.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText18.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText19.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText20.setTextColor(getResources().getColor(R.color.zi_hui));
		
		fenleiText1.setCompoundDrawables(drawable1, null, null, null);
		fenleiText2.setCompoundDrawables(drawable1, null, null, null);
		fenleiText3.setCompoundDrawables(drawable1, null, null, null);
		fenleiText4.setCompoundDrawables(drawable1, null, null, null);
		// Label 5 gets drawable2.
		fenleiText5.setCompoundDrawables(drawable2, null, null, null);
		fenleiText6.setCompoundDrawables(drawable1, null, null, null);
		fenleiText7.setCompoundDrawables(drawable1, null, null, null);
		fenleiText8.setCompoundDrawables(drawable1, null, null, null);
		fenleiText9.setCompoundDrawables(drawable1, null, null, null);
		fenleiText10.setCompoundDrawables(drawable1, null, null, null);
		fenleiText11.setCompoundDrawables(drawable1, null, null, null);
		fenleiText12.setCompoundDrawables(drawable1, null, null, null);
		fenleiText13.setCompoundDrawables(drawable1, null, null, null);
		fenleiText14.setCompoundDrawables(drawable1, null, null, null);
		fenleiText15.setCompoundDrawables(drawable1, null, null, null);
		fenleiText16.setCompoundDrawables(drawable1, null, null, null);
		fenleiText17.setCompoundDrawables(drawable1, null, null, null);
		fenleiText18.setCompoundDrawables(drawable1, null, null, null);
		fenleiText19.setCompoundDrawables(drawable1, null, null, null);
		fenleiText20.setCompoundDrawables(drawable1, null, null, null);
	}
	
	/**
	 * Selects label 4. As in the other changeFenLeiColor methods, the text color pass runs first,
	 * then the drawable pass with the same selected index.
	 */
	private void changeFenLeiColor_4(){
		fenleiText1.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText2.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText3.setTextColor(getResources().getColor(R.color.zi_hui));
		// Label 4 is black.
		fenleiText4.setTextColor(getResources().getColor(R.color.black));
		fenleiText5.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText6.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText7.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText8.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText9.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText10.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText11.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText12.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText13.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText14.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText15.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText16.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText17.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText18.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText19.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText20.setTextColor(getResources().getColor(R.color.zi_hui));
		
		fenleiText1.setCompoundDrawables(drawable1, null, null, null);
		fenleiText2.setCompoundDrawables(drawable1, null, null, null);
		fenleiText3.setCompoundDrawables(drawable1, null, null, null);
		// Label 4 gets drawable2.
		fenleiText4.setCompoundDrawables(drawable2, null, null, null);
		fenleiText5.setCompoundDrawables(drawable1, null, null, null);
		fenleiText6.setCompoundDrawables(drawable1, null, null, null);
		fenleiText7.setCompoundDrawables(drawable1, null, null, null);
		fenleiText8.setCompoundDrawables(drawable1, null, null, null);
		fenleiText9.setCompoundDrawables(drawable1, null, null, null);
		fenleiText10.setCompoundDrawables(drawable1, null, null, null);
		fenleiText11.setCompoundDrawables(drawable1, null, null, null);
		fenleiText12.setCompoundDrawables(drawable1, null, null, null);
		fenleiText13.setCompoundDrawables(drawable1, null, null, null);
		fenleiText14.setCompoundDrawables(drawable1, null, null, null);
		fenleiText15.setCompoundDrawables(drawable1, null, null, null);
		fenleiText16.setCompoundDrawables(drawable1, null, null, null);
		fenleiText17.setCompoundDrawables(drawable1, null, null, null);
		fenleiText18.setCompoundDrawables(drawable1, null, null, null);
		fenleiText19.setCompoundDrawables(drawable1, null, null, null);
		fenleiText20.setCompoundDrawables(drawable1, null, null, null);
	}
	
	/**
	 * Selects label 3. If label 9 was selected, this call returns label 9 to zi_hui and drawable1
	 * as part of the same fixed sequence.
	 */
	private void changeFenLeiColor_3(){
		fenleiText1.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText2.setTextColor(getResources().getColor(R.color.zi_hui));
		// Label 3 is black.
		fenleiText3.setTextColor(getResources().getColor(R.color.black));
		fenleiText4.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText5.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText6.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText7.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText8.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText9.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText10.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText11.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText12.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText13.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText14.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText15.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText16.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText17.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText18.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText19.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText20.setTextColor(getResources().getColor(R.color.zi_hui));
		
		fenleiText1.setCompoundDrawables(drawable1, null, null, null);
		fenleiText2.setCompoundDrawables(drawable1, null, null, null);
		// Label 3 gets drawable2.
		fenleiText3.setCompoundDrawables(drawable2, null, null, null);
		fenleiText4.setCompoundDrawables(drawable1, null, null, null);
		fenleiText5.setCompoundDrawables(drawable1, null, null, null);
		fenleiText6.setCompoundDrawables(drawable1, null, null, null);
		fenleiText7.setCompoundDrawables(drawable1, null, null, null);
		fenleiText8.setCompoundDrawables(drawable1, null, null, null);
		fenleiText9.setCompoundDrawables(drawable1, null, null, null);
		fenleiText10.setCompoundDrawables(drawable1, null, null, null);
		fenleiText11.setCompoundDrawables(drawable1, null, null, null);
		fenleiText12.setCompoundDrawables(drawable1, null, null, null);
		fenleiText13.setCompoundDrawables(drawable1, null, null, null);
		fenleiText14.setCompoundDrawables(drawable1, null, null, null);
		fenleiText15.setCompoundDrawables(drawable1, null, null, null);
		fenleiText16.setCompoundDrawables(drawable1, null, null, null);
		fenleiText17.setCompoundDrawables(drawable1, null, null, null);
		fenleiText18.setCompoundDrawables(drawable1, null, null, null);
		fenleiText19.setCompoundDrawables(drawable1, null, null, null);
		fenleiText20.setCompoundDrawables(drawable1, null, null, null);
	}
	
	/**
	 * Selects label 2. Only its one black line and its one drawable2 line differ from the other
	 * label methods.
	 */
	private void changeFenLeiColor_2(){
		fenleiText1.setTextColor(getResources().getColor(R.color.zi_hui));
		// Label 2 is black; labels 1 and 3 to 20 are zi_hui.
		fenleiText2.setTextColor(getResources().getColor(R.color.black));
		fenleiText3.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText4.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText5.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText6.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText7.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText8.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText9.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText10.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText11.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText12.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText13.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText14.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText15.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText16.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText17.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText18.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText19.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText20.setTextColor(getResources().getColor(R.color.zi_hui));
		
		fenleiText1.setCompoundDrawables(drawable1, null, null, null);
		// Label 2 gets drawable2.
		fenleiText2.setCompoundDrawables(drawable2, null, null, null);
		fenleiText3.setCompoundDrawables(drawable1, null, null, null);
		fenleiText4.setCompoundDrawables(drawable1, null, null, null);
		fenleiText5.setCompoundDrawables(drawable1, null, null, null);
		fenleiText6.setCompoundDrawables(drawable1, null, null, null);
		fenleiText7.setCompoundDrawables(drawable1, null, null, null);
		fenleiText8.setCompoundDrawables(drawable1, null, null, null);
		fenleiText9.setCompoundDrawables(drawable1, null, null, null);
		fenleiText10.setCompoundDrawables(drawable1, null, null, null);
		fenleiText11.setCompoundDrawables(drawable1, null, null, null);
		fenleiText12.setCompoundDrawables(drawable1, null, null, null);
		fenleiText13.setCompoundDrawables(drawable1, null, null, null);
		fenleiText14.setCompoundDrawables(drawable1, null, null, null);
		fenleiText15.setCompoundDrawables(drawable1, null, null, null);
		fenleiText16.setCompoundDrawables(drawable1, null, null, null);
		fenleiText17.setCompoundDrawables(drawable1, null, null, null);
		fenleiText18.setCompoundDrawables(drawable1, null, null, null);
		fenleiText19.setCompoundDrawables(drawable1, null, null, null);
		fenleiText20.setCompoundDrawables(drawable1, null, null, null);
	}
	
	/**
	 * Selects label 1, the first label, which initTestData always makes visible. The repaint
	 * covers all twenty labels, like the other label methods.
	 */
	private void changeFenLeiColor_1() {
		// Label 1 is black; the nineteen lines after it set zi_hui.
		fenleiText1.setTextColor(getResources().getColor(R.color.black));
		fenleiText2.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText3.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText4.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText5.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText6.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText7.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText8.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText9.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText10.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText11.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText12.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText13.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText14.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText15.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText16.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText17.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText18.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText19.setTextColor(getResources().getColor(R.color.zi_hui));
		fenleiText20.setTextColor(getResources().getColor(R.color.zi_hui));
		
		// Label 1 gets drawable2, and labels 2 to 20 share drawable1.
		fenleiText1.setCompoundDrawables(drawable2, null, null, null);
		fenleiText2.setCompoundDrawables(drawable1, null, null, null);
		fenleiText3.setCompoundDrawables(drawable1, null, null, null);
		fenleiText4.setCompoundDrawables(drawable1, null, null, null);
		fenleiText5.setCompoundDrawables(drawable1, null, null, null);
		fenleiText6.setCompoundDrawables(drawable1, null, null, null);
		fenleiText7.setCompoundDrawables(drawable1, null, null, null);
		fenleiText8.setCompoundDrawables(drawable1, null, null, null);
		fenleiText9.setCompoundDrawables(drawable1, null, null, null);
		fenleiText10.setCompoundDrawables(drawable1, null, null, null);
		fenleiText11.setCompoundDrawables(drawable1, null, null, null);
		fenleiText12.setCompoundDrawables(drawable1, null, null, null);
		fenleiText13.setCompoundDrawables(drawable1, null, null, null);
		fenleiText14.setCompoundDrawables(drawable1, null, null, null);
		fenleiText15.setCompoundDrawables(drawable1, null, null, null);
		fenleiText16.setCompoundDrawables(drawable1, null, null, null);
		fenleiText17.setCompoundDrawables(drawable1, null, null, null);
		fenleiText18.setCompoundDrawables(drawable1, null, null, null);
		fenleiText19.setCompoundDrawables(drawable1, null, null, null);
		fenleiText20.setCompoundDrawables(drawable1, null, null, null);
		
	}
	
}
