/*
 * Lists the communities of one city, alphabetised, with a letter side bar and a search box.
 * onCreate sends request 8808 for the city given by the intent extra "id". The handler flattens
 * the reply's letter groups into SortModelBean items keyed by community id, sorts them with
 * PinyinComparator and shows them in a SortAdapter that also receives userState. Touching a
 * side-bar letter scrolls to that letter's first row. Typing in the search box refilters and
 * resorts the list. Both the side bar and the search box stay hidden until a non-empty list
 * arrives.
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
import com.torbemex.user.bean.CommunityListBean;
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

public class CommunityListActivity extends BaseActivity implements
		View.OnClickListener {

	private CharacterParser characterParser;
	private List<SortModelBean> list;
	private SortAdapter adapter;
	private ClearEditText mClearEditText;
	private PinyinComparator pinyinComparator;
	private ListView sortListView;
	private View mReturn;
	/**
	 * Public static handle to the running instance, assigned in initView.
	 */
	public static Activity getActivity;
	private SideBar sideBar;
	private TextView dialog;
	private Intent intent;
	private Map<String, SortModelBean> map;
	private String userState;

	/**
	 * Every message ends with DismissDialog, which sits outside the 8808 check; a failure also
	 * hides the side bar.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			// 8808获取已开通城市下的所有小区id和小区名
			if (msg.what == 8808) {
				switch (msg.arg1) {
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					sideBar.setVisibility(View.GONE);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(CommunityListActivity.this, "失败");
					} else {
						MethodUtils.myToast(CommunityListActivity.this, err);
					}
					break;
				case 1:
					if (msg.obj != null) {
						String back = String.valueOf(msg.obj);
						// Each successful reply starts a new map and list, discarding any earlier
						// data.
						map = new HashMap<String, SortModelBean>();
						list = new ArrayList<SortModelBean>();
						Gson gson = new Gson();
						CommunityListBean clBean = gson.fromJson(back,CommunityListBean.class);
						List<CommunityListBean.Communitieslist> communitieslist = clBean.getCommunitieslist();
						for(CommunityListBean.Communitieslist com : communitieslist){
							List<CommunityListBean.Communitieslist.Communities> communities = com.getCommunities();
							for(CommunityListBean.Communitieslist.Communities others:communities){
								String id = others.getCommunityid();
								String name = others.getCommunity();
								String latitude = others.getLatitude();
								String longitude = others.getLongitude();
								SortModelBean sortModel = new SortModelBean();
								sortModel.setId(id);
								sortModel.setName(name);
								sortModel.setLatitude(latitude);
								sortModel.setLongitude(longitude);
								// Only a group index that is exactly one uppercase letter A–Z is
								// kept, because matches tests the whole string; "a", "AB" or ""
								// all become "#".
								if(com.getCommunityindex().matches("[A-Z]")){
									sortModel.setSortLetters(com.getCommunityindex().toUpperCase());
								}else{
									sortModel.setSortLetters("#");
								}
								// Keying by id means a community listed under two groups appears
								// once, holding the values from the group read last.
								map.put(id, sortModel);
							}
						}
						// HashMap order is unspecified, so the sort below is what fixes the
						// display order.
						for(SortModelBean a : map.values()){
							list.add(a);
						}
						if(list.size()==0){
							sideBar.setVisibility(View.GONE);
							mClearEditText.setVisibility(View.GONE);
						}else{
							sideBar.setVisibility(View.VISIBLE);
							mClearEditText.setVisibility(View.VISIBLE);
						}
						Collections.sort(list, pinyinComparator);
						adapter = new SortAdapter(CommunityListActivity.this,
								list, 1, userState);
						sortListView.setAdapter(adapter);
					}
					break;
				}
			}
			MethodUtils.DismissDialog();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_list);
		MethodUtils.myLog("CommunityListActivity");
		MyApplication.addActivity(this);
		userState = "";
		intent = getIntent();
		// getStringExtra returns null when the extra is absent, so userState can be null here and
		// is then passed on to SortAdapter.
		userState = intent.getStringExtra("userState");
		initView();
		requestData();
	}

	private void requestData() {
		MethodUtils.LoadingDialog(this);

		// String concatenation writes a missing "id" extra as the text null.
		String StrXml = "<Y_GetAlreadyOpenCityCommunity_1_0><cityid>"
				+ getIntent().getStringExtra("id")
				+ "</cityid></Y_GetAlreadyOpenCityCommunity_1_0>";
		RequestThread requestThread = new RequestThread(8808, StrXml, mHandler);
		requestThread.start();

	}

	private void initView() {
		getActivity = this;
		mReturn = findViewById(R.id.brand_return);
		mReturn.setVisibility(View.VISIBLE);
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sideBar.setVisibility(View.GONE);
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);

		mReturn.setOnClickListener(this);
		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		// Hidden until data loads, because filterData needs both list and adapter to exist.
		mClearEditText.setVisibility(View.GONE);
		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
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

	/**
	 * 为ListView填充数据
	 */
	private List<SortModelBean> filledData(List<SortModelBean> date) {
		List<SortModelBean> mSortList = new ArrayList<SortModelBean>();
		int num = 0;
		Set<Map.Entry<String, SortModelBean>> entries = map.entrySet();// 小区名
		for (Map.Entry<String, SortModelBean> entry : entries) {
			SortModelBean sortModel = new SortModelBean();
			sortModel.setId(entry.getKey());
			sortModel.setName(entry.getValue().getName());
			sortModel.setLatitude(date.get(num).getLatitude());
			sortModel.setLongitude(date.get(num).getLongitude());
			num++;
			// 汉字转换成拼音
			String pinyin = characterParser
					.getSelling(entry.getValue().getName());
			// Takes the first pinyin character, so a name whose pinyin starts with "zh" gets "Z",
			// while one starting with a digit falls through to "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	private void filterData(String filterStr) {
		List<SortModelBean> filterDateList = new ArrayList<SortModelBean>();

		// An empty filter reuses the full list itself rather than a copy, so the sort below
		// reorders list in place.
		if (MethodUtils.isEmpty(filterStr)) {
			filterDateList = list;
		} else {
			filterDateList.clear();
			for (SortModelBean sortModel : list) {
				String name = sortModel.getName();
				// A row matches if its name contains the text or its pinyin starts with it; both
				// checks are case-sensitive.
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.brand_return:
			finish();
			break;
		}
	}
}
