/*
 * Shows a pull-to-refresh list of orders of one type for the current user, fetched page by page
 * from a web service. The order type comes from the fragment arguments set by newInStance. It is
 * sent with the page counter inside an XML request. onCreateView binds the views, builds the
 * adapter and loads the first page. Pull-down, pull-up and reflush each reset or advance mPage and
 * then call getMineOrder, whose callback appends the reply to the shared mList that the adapter
 * displays.
 */
package com.torbemex.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torbemex.user.R;
import com.torbemex.user.adapter.MyOrderOutAdapter;
import com.torbemex.user.bean.MineOrderBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.commons.HttpString;
import com.torbemex.user.http.WebServiceUtils;
import com.torbemex.user.tools.MethodUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class OrderListFragment extends BaseFragment implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>{
	
	/**
	 * Argument key for the int order type that onCreateView reads into mTitle.
	 */
	public static final String BUNDLE_TITLE = "title";

	private Intent intent;
	private int mTitle;
	@BindView(R.id.mine_order_list)
	PullToRefreshListView mineOrderList;
	@BindView(R.id.rl_noinfo)
	RelativeLayout rlNoinfo;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// If the argument is missing, mTitle stays 0, and 0 is then sent as the ordertype.
			mTitle = bundle.getInt(BUNDLE_TITLE, 0);
		}
		View view = inflater.inflate(R.layout.fragment_order_list, null);
		ButterKnife.bind(this,view);
		initData();
		getMineOrder();
		return view;
	}
	/**
	 * Each instance of this fragment keeps its own adapter field.
	 */
	private MyOrderOutAdapter mAdapter;
	private void initData(){
		// Replaces the list created by the field initializer, so the adapter and mList share one
		// instance and clearing mList empties the shown rows.
		mList = new ArrayList<MineOrderBean.Specificorder>();
		mAdapter = new MyOrderOutAdapter(mList, getActivity());
		mineOrderList.setAdapter(mAdapter);
		mineOrderList.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		// Registers this fragment for both refresh callbacks of the list view.
		mineOrderList.setOnRefreshListener(this);
	}
	
	public static OrderListFragment newInStance(int title) {
		Bundle bundle = new Bundle();
		bundle.putInt(BUNDLE_TITLE, title);
		OrderListFragment fragment = new OrderListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	private int mPage = 1;
	private List<MineOrderBean.Specificorder> mList = new ArrayList<MineOrderBean.Specificorder>();
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Resets to page 1 and empties the rows before fetching, so the reply replaces the list
		// instead of extending it.
		mPage = 1;
		mList.clear();
		mAdapter.notifyDataSetChanged();
		getMineOrder();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Advances the page, so the next reply is appended after the current rows.
		mPage ++;
		getMineOrder();
	}
	public void getMineOrder() {
		// mPage goes into psize and mTitle into ordertype; for page 2 of type 3 the body is
		// <Y_GetSpecificOrder_1_0><psize>2</psize><pcount>1000</pcount><ordertype>3</ordertype></Y_GetSpecificOrder_1_0>.
		String StrXml = "<Y_GetSpecificOrder_1_0>"
				+ "<psize>"+mPage+"</psize>"								
				+ "<pcount>1000</pcount>"
				+ "<ordertype>"+mTitle+"</ordertype>"
				+ "</Y_GetSpecificOrder_1_0>";				
		// LinkedHashMap keeps userid ahead of request in the parameter order passed to the call.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userid", UserInfo.getInstance().getId());
		params.put("request", StrXml);
		WebServiceUtils.callWebService(UserInfo
				.getInstance().getWebfUrl(), "XmlSubmit", params,
				new WebServiceUtils.WebServiceCallBack() {
			@Override
			public void callBack(String result) {
				// An empty reply shows the HttpString.RERROR toast. Otherwise the JSON is parsed,
				// and its status decides between appending orders and showing the server's msg.
				if (!result.equals("")) {
					Gson gson = new Gson();
					MineOrderBean fromJson = gson.fromJson(result, MineOrderBean.class);
					if (MethodUtils.isEquals1(fromJson.getStatus())) {
						List<MineOrderBean.Specificorder> beanlist = fromJson.getSpecificorder();
						mList.addAll(beanlist);
						mAdapter  = new MyOrderOutAdapter(mList, getActivity());						
						// The freshly built adapter is attached to the list view only on page 1.
						if (mPage == 1) {
							mineOrderList.setAdapter(mAdapter);
						}
						mAdapter.notifyDataSetChanged();
						MethodUtils.DismissDialog();
						// When the list is still empty after a successful reply, for example page
						// 1 returning no orders, the rlNoinfo placeholder is shown.
						if (mList.size() == 0) {
							rlNoinfo.setVisibility(View.VISIBLE);
						}else {
							rlNoinfo.setVisibility(View.GONE);
						}
					} else {
						MethodUtils.myToast(getActivity(),
								fromJson.getMsg());
					}
				} else {
					MethodUtils.myToast(
							getActivity(), HttpString.RERROR);
				}
				// Runs on every path, so the refresh indicator stops and the dialog is dismissed
				// even when the request fails.
				mineOrderList.onRefreshComplete();
				MethodUtils.DismissDialog();
			}
		});
	}

	/**
	 * Like pull-down refresh. Public so other
	 * classes can trigger a reload.
	 */
	public void reflush(){
		mPage = 1;
		mList.clear();
		mAdapter.notifyDataSetChanged();
		getMineOrder();
		MethodUtils.myLog("触发订单刷新");
	}
}
