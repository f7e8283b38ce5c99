/*
 * Shows a collection list whose title depends on the "more" extra of the starting Intent and whose
 * rows are fixed sample data built locally, with no network request. initView sets the title,
 * attaches MineLayout6Adapter to mineBeanList and then calls initData, which fills the list and
 * notifies the adapter.
 */
package com.torbemex.user.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.MineLayout6Adapter;
import com.torbemex.user.bean.MineLayout6Bean;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * [收藏]
 */
public class MineLayout6Activity extends BaseActivity implements OnClickListener {
	private TextView titleText;
	private MineLayout6Adapter mineAdapter;
	private List<MineLayout6Bean> mineBeanList = Collections.synchronizedList(new ArrayList<MineLayout6Bean>());
	/**
	 * Holds the "more" extra. The values 1, 2 and 3 pick one of three fixed titles; 0, the default
	 * when the extra is absent, or any other value leaves the layout's own title text.
	 */
	private int intent = 0;// 更多intent=1

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_activity_mycollect);
		MethodUtils.myLog("MineLayout6Activity");
		MyApplication.addActivity(this);
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		View mReturn = findViewById(R.id.mine_return);
		mReturn.setOnClickListener(this);

		ListView mListView = (ListView) findViewById(R.id.mine_listview);
		titleText = ((TextView) findViewById(R.id.h_collect_titlebar_tv));
		intent = getIntent().getIntExtra("more", 0);
		if (intent == 1) {
			titleText.setText("更多");
		} else if (intent == 2) {
			titleText.setText("天梭");
		} else if (intent == 3) {
			titleText.setText("小店特色");
		}
		// The adapter is attached while the list is empty; the notifyDataSetChanged at the end of
		// initData makes the rows appear.
		mineAdapter = new MineLayout6Adapter(mineBeanList, this);
		mListView.setAdapter(mineAdapter);
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// One bean object is added eleven times, so all eleven rows show the same product values,
		// and editing that object changes every row.
		MineLayout6Bean mineBean = new MineLayout6Bean();
		mineBean.setCommodityName("可口可乐");
		mineBean.setCommodityTanSuan("碳酸饮料");
		mineBean.setCommodityClass("饮料");
		mineBean.setCommodityNum("6336");
		mineBean.setCommodityPrice("45.9");
		mineBean.setCommodityPastPrice("48.0");
		mineBean.setCommodityGood("98.0");
		mineBeanList.add(mineBean);
		mineBeanList.add(mineBean);
		mineBeanList.add(mineBean);
		mineBeanList.add(mineBean);
		mineBeanList.add(mineBean);
		mineBeanList.add(mineBean);
		mineBeanList.add(mineBean);
		mineBeanList.add(mineBean);
		mineBeanList.add(mineBean);
		mineBeanList.add(mineBean);
		mineBeanList.add(mineBean);
		mineAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Only the return button is handled; other ids do nothing.
		switch (v.getId()) {
		case R.id.mine_return:
			finish();
			break;
		default:
			break;
		}
	}
}
