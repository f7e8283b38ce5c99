/*
 * Shows group-buy offers, each with a title and a list of items, in a pull-to-refresh list. On
 * creation it fills the list with fixed sample data. Pull-down empties the list and sends request
 * 8834, while pull-up sends the same request and keeps the current rows. The handler turns a
 * failure into a toast, and always ends the refresh animation and closes the loading dialog.
 * onResume and onPause mark the page start and end for analytics.
 */
package com.torbemex.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torbemex.user.R;
import com.torbemex.user.activity.TuanGouRulesActivity;
import com.torbemex.user.adapter.TuanGouAdapter;
import com.torbemex.user.bean.TuanGouBean;
import com.torbemex.user.bean.TuangouItemBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团购界面
 */
public class HCollectGroupPayFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{
	private PullToRefreshListView listView;
	private TuanGouAdapter adapter;
	/**
	 * The adapter shares this same list instance, so clearing or adding here shows up after
	 * notifyDataSetChanged.
	 */
	private List<TuanGouBean> beanList;
	/**
	 * beanBean, beanListList and bean are scratch fields that initTestData overwrites on each loop
	 * pass.
	 */
	private TuangouItemBean beanBean;
	private List<TuangouItemBean> beanListList;
	private TuanGouBean bean;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View mRoorView = inflater.inflate(R.layout.h_fragment_collect_group_pay_layout, null);
		initView(mRoorView);
		initTestData();
		return mRoorView;
	}

	private void initView(View mRoorView) {
		listView = (PullToRefreshListView) mRoorView.findViewById(R.id.tuangou_list);
		beanList = new ArrayList<>();
		adapter = new TuanGouAdapter(getActivity(), beanList);
		// BOTH enables pull-down and pull-up, which call the two refresh callbacks below.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void initTestData(){
		// Builds 5 groups of 3 identical items, so 15 items in all. Each group gets its own new
		// item list, so groups never share rows.
		for (int i = 0; i < 5; i++) {
			bean = new TuanGouBean();
			bean.setTitle("今日预约团购价再享9折，仅限今日");
			beanListList = new ArrayList<TuangouItemBean>();
			for (int j = 0; j < 3; j++) {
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
			bean.setBeaList(beanListList);
			beanList.add(bean);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clearing and notifying first empties the screen at once, so the reply replaces rather
		// than appends.
		beanList.clear();
		adapter.notifyDataSetChanged();
		requestTuangouList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Keeps the current rows, unlike pull-down.
		requestTuangouList();
	}

	private void requestTuangouList() {
		MethodUtils.LoadingDialog(getActivity());
		String StrXml = "";
		// Code 8834 is the value the handler matches in msg.what.
		RequestThread th = new RequestThread(8834, StrXml, mHandler);
		th.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Opens the rules page for the view with id tuan_rules.
			case R.id.tuan_rules:
				startActivity(new Intent(getActivity(), TuanGouRulesActivity.class));
				break;
		}

	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 8834) {
				switch (msg.arg1) {
					case 0:
						String errcode = MethodUtils.getErrText(msg.obj);
						if (MethodUtils.isEmpty(errcode)) {
							MethodUtils.myToast(getActivity(), "失败");
						} else {
							MethodUtils.myToast(getActivity(), errcode);
						}
						// 失败
						break;
					case 1:
						if (msg.obj != null) {
							final String ret = String.valueOf(msg.obj);
							try {

								JSONObject jsonObject = new JSONObject(ret);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}


						break;
				}
			}
			// Called on every message, failures included, so the pull indicator never stays stuck.
			listView.onRefreshComplete();
			MethodUtils.DismissDialog();
		}


	};


	@Override
	public void onResume() {
		super.onResume();
		// Start and end use the same page name, so the analytics pair measures time spent on this
		// screen.
		MobclickAgent.onPageStart("MainScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}
}
