/*
 * Shows the user's orders in six swipeable tabs, each backed by an OrderListFragment created with
 * its own status code. initData fills the static fragment list, wraps it in a
 * FragmentPagerAdapter, links the ViewPager to the XTabLayout and opens the tab index passed in
 * the intent. While the screen is alive it listens on EventBus and refreshes only the tabs that a
 * given message can affect. The static fragment list and context are shared with other code and
 * are emptied in onDestroy.
 */
package com.torbemex.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.torbemex.user.R;
import com.torbemex.user.bean.MessageEvent;
import com.torbemex.user.fragment.OrderListFragment;
import com.torbemex.user.http.IntentConstans;
import com.torbemex.user.tools.MethodUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderListActivity extends BaseActivity {

	@BindView(R.id.iv_back) ImageView ivBack;
	private Intent intent;
	private FragmentPagerAdapter mAdapter;
	@BindView(R.id.mTabLayout) XTabLayout mTabLayout;
	@BindView(R.id.id_viewpager) ViewPager mViewPager;
    public static Context getActivity;
    /**
     * Position in this list matches the position in mTitles and mTitlePosition, and onMoonEvent
     * refers to fragments by that position.
     */
    public static List<OrderListFragment> myFragments = new ArrayList<OrderListFragment>();//容纳fragment的集合

    public static boolean isFirst = true;

    /**
     * 标签对应的订单状态：全部=6，未付款=0，待发货=1，配送中=2，已完成=3，退换货=4
     */
    private List<String> mTitles = Arrays.asList("全部", "未付款", "待发货", "配送中", "已完成", "退换货");
    /**
     * Tab 0 ("全部", all orders) passes 6, while each other tab passes its own status code.
     */
    private List<Integer> mTitlePosition = Arrays.asList(6, 0, 1, 2, 3, 4);

    private int tabPosition = 0;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		intent = getIntent();
		getActivity = this;
        // The extra is a tab index (0–5), not a status code, and defaults to 0, the "全部" tab.
        tabPosition=	intent.getIntExtra(IntentConstans.ORDER_TYPE, 0);
		ButterKnife.bind(this);
		// Paired with the unregister call in onDestroy.
		EventBus.getDefault().register(this);
		initData();
	}
	@Subscribe
	public void onMoonEvent(MessageEvent event){
		// "reflush" refreshes tabs 0, 1 and 2 (all, unpaid, awaiting shipment), and "SH" refreshes
		// tabs 0, 3 and 4 (all, delivering, completed). Any other message is ignored.
		if(event.getMessage().equals("reflush")){
			MethodUtils.myLog("刷新页面");
			myFragments.get(0).reflush();
			myFragments.get(1).reflush();
			myFragments.get(2).reflush();
		}else if(event.getMessage().equals("SH")){
			myFragments.get(0).reflush();
			myFragments.get(3).reflush();
			myFragments.get(4).reflush();
		}
	}

	private void initData() {
		for (int title:mTitlePosition) {
            OrderListFragment fragment = OrderListFragment.newInStance(title);
			myFragments.add(fragment);
		}

		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return myFragments.get(position);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// A restored fragment may be reused instead of the listed one; keep the list in step.
				OrderListFragment fragment = (OrderListFragment) super.instantiateItem(container, position);
				myFragments.set(position, fragment);
				return fragment;
			}

			@Override
			public int getCount() {
				return myFragments.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return mTitles.get(position);
			}
		};

		// With six pages, a limit of 6 keeps every page alive, so refresh calls reach fragments
		// that are not on screen.
		mViewPager.setOffscreenPageLimit(6);
		mViewPager.setAdapter(mAdapter);
		mTabLayout.setupWithViewPager(mViewPager);
		mViewPager.setCurrentItem(tabPosition);
	}
	
	@OnClick(R.id.iv_back) public void onClick() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// initData appends to this static list, so without clearing it a second instance would add
		// six more fragments and positions 0–5 would still point at the old ones.
		myFragments.clear();
		getActivity = null;
	}
}
