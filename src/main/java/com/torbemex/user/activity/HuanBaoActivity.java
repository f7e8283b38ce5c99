/*
 * Lets the user tick items in a list, flip a paired yes/no choice, and pick a date and then a time
 * through two chained popups; on commit it shows the ticked items as a string. onCreate finds the
 * views and binds an empty list, starts a background request whose reply comes back to mHandler,
 * and then fills the list with five sample rows. The date popup's confirm button closes that popup
 * and opens the time popup, which writes the date and time into tvTimeChoose. The shared
 * popupWindow field holds the popup on screen, or null once it is dismissed. When the year or
 * month wheel stops scrolling, the day wheel is rebuilt.
 */
package com.torbemex.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.torbemex.user.R;
import com.torbemex.user.adapter.HuanBaoListAdapter;
import com.torbemex.user.bean.HuanBaoBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.view.ListViewForScrollView;
import com.torbemex.user.view.NumericWheelAdapter;
import com.torbemex.user.view.OnWheelScrollListener;
import com.torbemex.user.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class HuanBaoActivity extends BaseActivity implements OnClickListener{

	private ImageView ivBack;
	private TextView tvLishi;
	private ListViewForScrollView listView;
	private ImageView ivCallYes,ivCallNo;
	private TextView tvCallYes,tvCallNo;
	/**
	 * Starts true; a click on either icon or either label of the yes/no pair flips it, whichever
	 * of the four was tapped.
	 */
	private boolean isCall = true;
	private TextView tvTimeChoose,name,phone,address;
	private TextView tvCommit;
	
	private HuanBaoBean bean;
	private List<HuanBaoBean> beanList;
	private HuanBaoListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huan_bao);
		MethodUtils.myLog("HuanBaoActivity");
		MyApplication.addActivity(this);
		// initView must run first: it creates beanList, which initTestData appends to, and finds
		// listView.
		initView();
		
		requestData();
		initTestData();
	}

	/**
	 * Adds five rows whose ids are "0" to "4", the same as their list positions, each with count
	 * "1", then binds a fresh adapter over the filled list.
	 */
	private void initTestData(){
		for (int i = 0; i < 5; i++) {
			bean = new HuanBaoBean();
			bean.setId(i+"");
			bean.setImg("测试");
			bean.setName("测试");
			bean.setPrice("市价：" + MethodUtils.formatPrice("0.231") + "元");
			bean.setNum("1");
			beanList.add(bean);
		}
		adapter = new HuanBaoListAdapter(beanList,HuanBaoActivity.this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Shows the loading dialog before the thread starts; mHandler closes it when a message
	 * arrives. The thread is given 8838, an empty request string and mHandler.
	 */
	private void requestData(){
		MethodUtils.LoadingDialog(this);
		String StrXml = "";
		RequestThread requestThread = new RequestThread(8838, StrXml, mHandler);
		requestThread.start();
	}

	
	private void initView(){
		ivBack = (ImageView) findViewById(R.id.local_back);
		tvLishi = (TextView) findViewById(R.id.huanbao_tvlishi);
		listView = (ListViewForScrollView) findViewById(R.id.huanbao_listview);
		ivCallYes = (ImageView) findViewById(R.id.huanbao_iv_shangmen_yes);
		ivCallNo = (ImageView) findViewById(R.id.huanbao_iv_shangmen_no);
		tvCallYes = (TextView) findViewById(R.id.huanbao_tv_shangmen_yes);
		tvCallNo = (TextView) findViewById(R.id.huanbao_tv_shangmen_no);
		tvTimeChoose = (TextView) findViewById(R.id.huanbao_time);
		name = (TextView) findViewById(R.id.huanbao_name);
		phone = (TextView) findViewById(R.id.huanbao_phone);
		address = (TextView) findViewById(R.id.huanbao_address);
		tvCommit = (TextView) findViewById(R.id.huanbao_commit);
		
		ivBack.setOnClickListener(this);
		tvLishi.setOnClickListener(this);
		ivCallYes.setOnClickListener(this);
		ivCallNo.setOnClickListener(this);
		tvCallYes.setOnClickListener(this);
		tvCallNo.setOnClickListener(this);
		tvTimeChoose.setOnClickListener(this);
		name.setOnClickListener(this);
		phone.setOnClickListener(this);
		address.setOnClickListener(this);
		tvCommit.setOnClickListener(this);
		
		// The list starts empty so the view has an adapter before any data is added.
		beanList = new ArrayList<HuanBaoBean>();
		adapter = new HuanBaoListAdapter(beanList,HuanBaoActivity.this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Created with no looper argument during activity construction, so it runs on the main thread
	 * and can show toasts. It inspects only messages whose what is 8805: arg1 0 toasts the error
	 * text, or a generic message when that text is empty; arg1 1 parses obj as JSON.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what == 8805){
				switch (msg.arg1) {
				case 0: // 失败
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(HuanBaoActivity.this,"失败");
					} else {
						MethodUtils.myToast(HuanBaoActivity.this,err);
					}
					break;
				case 1: // 成功
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						try {
							JSONObject jsonObj = new JSONObject(ret);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				}

			}
			// This call sits outside the what check, so the loading dialog closes for every
			// message, whatever its code.
			MethodUtils.DismissDialog();
		};
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.local_back:
			finish();
			break;
		case R.id.huanbao_tvlishi:
			startActivity(new Intent(HuanBaoActivity.this,MineHuiShowActivity.class));
			break;
		case R.id.huanbao_iv_shangmen_yes:
			setIsCall();
			break;
		case R.id.huanbao_tv_shangmen_yes:
			setIsCall();
			break;
		case R.id.huanbao_iv_shangmen_no:
			setIsCall();
			break;
		case R.id.huanbao_tv_shangmen_no:
			setIsCall();
			break;
		case R.id.huanbao_time:
			showPopwindow(getDataPick());
			break;
		// The adapter's map keys are list positions as strings. Each key mapped to true adds
		// id_num| for the bean at that position. For example, rows 0 and 2 ticked with count 1
		// give "0_1|2_1|", which shows as "0_1|2_1" after the last bar is cut. With nothing
		// ticked, a toast asks the user to choose. Entries follow the map's own iteration order.
		case R.id.huanbao_commit:
			StringBuilder sb = new StringBuilder();
			for (String key: adapter.getCheckBoxVisibleMap().keySet()) {
				if (adapter.getCheckBoxVisibleMap().get(key)) {
					sb.append(beanList.get(Integer.parseInt(key)).getId()+"_"+beanList.get(Integer.parseInt(key)).getNum()+"|");
				}
			}
			if (sb.toString().equals("")) {
				MethodUtils.myToast(this, "请选择商品");
			} else {
				MethodUtils.myToast(this, sb.toString().substring(0, sb.toString().length()-1));
			}
			break;
		}
	}

	
	/**
	 * Flips isCall and swaps the two icons' drawables. After each toggle ivCallNo shows xuanzhong1
	 * while isCall is true, and ivCallYes shows it while isCall is false.
	 */
	private void setIsCall(){
		if (isCall) {
			isCall = false;
			ivCallYes.setImageResource(R.drawable.xuanzhong1);
			ivCallNo.setImageResource(R.drawable.xuanzhong2);
		} else {
			isCall = true;
			ivCallYes.setImageResource(R.drawable.xuanzhong2);
			ivCallNo.setImageResource(R.drawable.xuanzhong1);
		}
	}
	private LayoutInflater date_1 = null;
	private LayoutInflater date_2 = null;
	private PopupWindow popupWindow;
	private WheelView year;
	private WheelView month;
	private WheelView day;
	
	/**
	 * The popup is full-screen and focusable. The non-null background lets a tap outside it, or
	 * back, close it. The dismiss listener sets popupWindow to null, so callers must not use the
	 * field after dismissing.
	 */
	private void showPopwindow(View view) {
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				popupWindow = null;
			}
		});
	}
	
	/**
	 * time is the date string built by the date popup. The picker uses 24-hour mode, and hour and
	 * minute are joined without padding, so 9 and 5 give "<time> 9:5".
	 */
	private View getTimePick(final String time){
		date_2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = date_2.inflate(R.layout.timepick, null);
		final TimePicker timePicker = (TimePicker) view.findViewById(R.id.timepicker);
		timePicker.setIs24HourView(true);
		Button button = (Button) view.findViewById(R.id.yes);
		button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int hour = timePicker.getCurrentHour();
				int minutes = timePicker.getCurrentMinute();
				tvTimeChoose.setText(time+" "+hour + ":" + minutes);
				popupWindow.dismiss();
			}
		});
		
		return view;
	}
	
	/**
	 * The year wheel spans 1950 to the current year, so its item index is the year minus 1950. The
	 * month and day wheels show their index plus 1. Calendar.MONTH counts from zero, hence the +1
	 * to get a month from 1 to 12.
	 */
	private View getDataPick() {
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1;
		int curDate = c.get(Calendar.DATE);
		date_1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = date_1.inflate(R.layout.datapick, null);
		year = (WheelView) view.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(1950, curYear);
		year.setAdapter(numericWheelAdapter1);
		year.setLabel("年");
		year.setCyclic(true);
		year.addScrollingListener(scrollListener);
		month = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
		month.setAdapter(numericWheelAdapter2);
		month.setLabel("月");
		month.setCyclic(true);
		month.addScrollingListener(scrollListener);
		day = (WheelView) view.findViewById(R.id.day);
		// The day wheel gets its adapter here, sized for the current month, before setCurrentItem
		// is called on it.
		initDay(curYear, curMonth);
		day.setLabel("日");
		day.setCyclic(true);
		year.setCurrentItem(curYear - 1950);
		month.setCurrentItem(curMonth - 1);
		day.setCurrentItem(curDate - 1);
		Button btn_sure = (Button) view.findViewById(R.id.set);
		btn_sure.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// 设置日期
				String time = "";
				// Builds year-month-day text and adds a leading 0 to a month or day below 10:
				// month index 2 and day index 4 give "-03-05" after the year.
				if (((Integer) month.getCurrentItem() + 1) < 10) {
					if (((Integer) day.getCurrentItem() + 1) < 10) {
						time = (year.getCurrentItem() + 1950) + "-0"
								+ (month.getCurrentItem() + 1) + "-0"
								+ (day.getCurrentItem() + 1);
					} else {
						time = (year.getCurrentItem() + 1950) + "-0"
								+ (month.getCurrentItem() + 1) + "-"
								+ (day.getCurrentItem() + 1);
					}
				} else {
					if (((Integer) day.getCurrentItem() + 1) < 10) {
						time = (year.getCurrentItem() + 1950) + "-"
								+ (month.getCurrentItem() + 1) + "-0"
								+ (day.getCurrentItem() + 1);
					} else {
						time = (year.getCurrentItem() + 1950) + "-"
								+ (month.getCurrentItem() + 1) + "-"
								+ (day.getCurrentItem() + 1);
					}
				}

				// The date popup must close first: showPopwindow overwrites popupWindow, so it has
				// to be dismissed while the field still refers to it.
				popupWindow.dismiss();
				showPopwindow(getTimePick(time));
			}
		});
		Button btn_cancel = (Button) view.findViewById(R.id.cancel);
		btn_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		return view;
	}
	/**
	 * 根据现有的月份，获取当前月的天数
	 */
	private int getDay(int year, int month) {
		// Treats every year divisible by 4 as a leap year, giving February 29 days then and 28
		// otherwise. Months 1, 3, 5, 7, 8, 10 and 12 get 31 days and the rest get 30.
		int day = 30;
		boolean flag = false;
		switch (year % 4) {
		case 0:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}
	/**
	 * Attached only to the year and month wheels. When either one stops, the day wheel is rebuilt
	 * for the newly selected year and month, so February and 30-day months get their own day
	 * count.
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		public void onScrollingFinished(WheelView wheel) {
			int n_year = year.getCurrentItem() + 1950;// 计算得到当前年
			int n_month = month.getCurrentItem() + 1;// 计算得到当前月

			initDay(n_year, n_month);
		}
	};
	/**
	 * 按年月设定日滚轮的天数
	 */
	private void initDay(int arg1, int arg2) {
		// Days run from 1 to the length of the month and are shown two digits wide, so 1 appears
		// as 01.
		day.setAdapter(new NumericWheelAdapter(1, getDay(arg1, arg2), "%02d"));
	}
}
