/*
 * Shows a fixed list of sample recycling records: initView binds MineHuiShowAdapter to
 * mineBeanList, and initDate then fills that list locally, with no network request, and notifies
 * the adapter.
 */
package com.torbemex.user.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.MineHuiShowAdapter;
import com.torbemex.user.bean.MineHuiShowBean;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * [回收]
 */
public class MineHuiShowActivity extends BaseActivity implements OnClickListener {
	private MineHuiShowAdapter mineAdapter;
	private List<MineHuiShowBean> mineBeanList = Collections.synchronizedList(new ArrayList<MineHuiShowBean>());
	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_li_shi_hui_shou);
		MethodUtils.myLog("MineHuiShowActivity");
		MyApplication.addActivity(this);
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		View mReturn = findViewById(R.id.mine_return);
		list = (ListView) findViewById(R.id.mine_listview);
		mReturn.setOnClickListener(this);
		// The adapter is attached while the list is still empty; the notifyDataSetChanged at the
		// end of initDate makes the added rows appear.
		mineAdapter = new MineHuiShowAdapter(mineBeanList, this);
		list.setAdapter(mineAdapter);
		initDate();
	}

	private void initDate() {
		// One bean object is added eleven times, so every row shows the same time, description and
		// price, and changing that object's fields changes all rows.
		MineHuiShowBean mineBean = new MineHuiShowBean();
		mineBean.setTime("01.25");
		mineBean.setInfo("塑料瓶26个");
		mineBean.setPrice("￥4.5");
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
		// Only the return button is handled; any other id falls to default and does nothing.
		switch (v.getId()) {
		case R.id.mine_return:
			finish();
			break;
		default:
			break;
		}
	}
}
