/*
 * Shows the list of opened cities, sorted by pinyin, with a letter side bar and a search box.
 * requestData sends code 8801, and mHandler flattens the reply into a map from city id to city
 * name. filledData turns each map entry into a SortModelBean whose letter is the first pinyin
 * letter, or "#". The list is sorted with PinyinComparator and shown through SortAdapter. The side
 * bar jumps to the first row for a touched letter, and typing in the search box filters the rows
 * with filterData.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.SortAdapter;
import com.torbemex.user.bean.AreaListBean;
import com.torbemex.user.bean.SortModelBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.CharacterParser;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.PinyinComparator;
import com.torbemex.user.view.ClearEditText;
import com.torbemex.user.view.SideBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @title：城市列表界面
 */
public class AreaListActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private SortAdapter adapter;
	private ClearEditText mClearEditText;

	/**
	 * Used both for sorting after load and after each filter, so rows stay in the same order.
	 */
	private PinyinComparator pinyinComparator;
	private CharacterParser characterParser;
	/**
	 * Full unfiltered rows; filterData rebuilds the view from this list.
	 */
	private List<SortModelBean> SourceDateList;
	private View mReturn;

	/**
	 * Holds this instance from initView until onDestroy. It is static, so it is reachable without a
	 * reference to this screen.
	 */
	public static Activity getActivity;
	/**
	 * Keyed by cityid, so a repeated id keeps the last name seen.
	 */
	private Map<String, String> map;
	private List<String> list;
	/**
	 * Passed to SortAdapter unchanged.
	 */
	private String userState = "";
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area_list);
		MethodUtils.myLog("AreaListActivity");
		MyApplication.addActivity(this);

		intent = getIntent();
		userState = intent.getStringExtra("userState");
		initView();
		requestData();
	}

	@Override
	protected void onDestroy() {
		// The field is cleared only if it still points to this screen, so a newer instance that
		// set it later stays reachable.
		if (getActivity == this) {
			getActivity = null;
		}
		super.onDestroy();
	}

	private void requestData() {
		MethodUtils.LoadingDialog(this);
		String StrXml = "<Y_GetAlreadyOpenCity_1_0>" + "</Y_GetAlreadyOpenCity_1_0>";
		new RequestThread(8801, StrXml,
				mHandler).start();
	}

	private void initView() {
		getActivity = this;
		mReturn = findViewById(R.id.brand_return);
		// The return button is shown only when the caller sets the "MainActivity" extra to true.
		if (getIntent().getBooleanExtra("MainActivity", false)) {
			mReturn.setVisibility(View.VISIBLE);
		}
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// A position of -1 means no row has that letter, and the list then stays where it
				// is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		mReturn.setOnClickListener(this);

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		// Hidden until a non-empty city list arrives, so filtering only starts after
		// SourceDateList exists.
		mClearEditText.setVisibility(View.GONE);
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					// On failure the side bar is hidden, since there are no rows to index.
					sideBar.setVisibility(View.GONE);
					if (MethodUtils.isEmpty(err))
						MethodUtils.myToast(AreaListActivity.this, "失败");
					else
						MethodUtils.myToast(AreaListActivity.this, err);
					break;

				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						MethodUtils.myLog("ret" + ret);
						map = new HashMap<String, String>();
						list = new ArrayList<String>();
						AreaListBean areaListBean;
						Gson gson = new Gson();
						areaListBean = gson.fromJson(ret, AreaListBean.class);

						// The map is filled group by group; after each group the rows are rebuilt
						// from the whole map, sorted, and shown with a new adapter.
						List<AreaListBean.Citylists> citylists = areaListBean.getCitylists();
						for (AreaListBean.Citylists Loopcity : citylists) {
							List<AreaListBean.Citylists.Citys> citys = Loopcity.getCitys();
							for (AreaListBean.Citylists.Citys Loopcitys : citys) {
								String city = Loopcitys.getCity();
								String cityid = Loopcitys.getCityid();
								MethodUtils.myLog(city + cityid);
								map.put(cityid, city);
							}
							for (String v : map.values()) {
								list.add(v);
							}
							SourceDateList = filledData(list);
							if (SourceDateList.size() == 0)
								sideBar.setVisibility(View.GONE);
							else {
								sideBar.setVisibility(View.VISIBLE);
								mClearEditText.setVisibility(View.VISIBLE);
							}
							Collections.sort(SourceDateList, pinyinComparator);
							adapter = new SortAdapter(AreaListActivity.this,
									SourceDateList, 0, userState);
							sortListView.setAdapter(adapter);
						}
					}
					break;
				}
			}
			// Runs for every message, so the loading dialog closes on both success and failure.
			MethodUtils.DismissDialog();
		}
	};

	/**
	 * The rows are built from the map's entries, so each row carries its cityid as id. For
	 * example, a name whose pinyin starts with "b" gets "B", and a name whose pinyin starts with a
	 * non-letter gets "#".
	 */
	private List<SortModelBean> filledData(List<String> date) {
		List<SortModelBean> mSortList = new ArrayList<SortModelBean>();
		Set<Map.Entry<String, String>> entries = map.entrySet();
		for (Map.Entry<String, String> entry : entries) {
			System.out.println(entry.getKey() + ":" + entry.getValue());
			SortModelBean sortModel = new SortModelBean();
			sortModel.setId(entry.getKey());
			sortModel.setName(entry.getValue());
			String pinyin = characterParser.getSelling(entry.getValue());
			String sortString = pinyin.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;
	}

	private void filterData(String filterStr) {
		List<SortModelBean> filterDateList = new ArrayList<SortModelBean>();

		if (MethodUtils.isEmpty(filterStr)) {
			// An empty filter reuses SourceDateList itself, so the sort below reorders the source
			// list in place.
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (SortModelBean sortModel : SourceDateList) {
				String name = sortModel.getName();
				// A row matches if its name contains the text or its full pinyin starts with it.
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.brand_return:
			this.finish();
			break;

		default:
			break;
		}

	}

}
