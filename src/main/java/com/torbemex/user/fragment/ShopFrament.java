/*
 * Shows a store's goods as a two-pane menu and keeps the host activity's cart bar in sync.
 * onActivityCreated wires an expandable category list on the left to a pinned-header list on the
 * right and sends request 8801; mHandler parses the JSON reply into the category and goods lists,
 * then calls setData and getShopData. setData builds "group.child" keys in mString that map
 * between the two panes and registers the listeners that keep them scrolled together. getShopData
 * totals quantities and prices into static fields and updates MyCVSActivity's cart views.
 */
package com.torbemex.user.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;

import com.torbemex.user.R;
import com.torbemex.user.activity.MyCVSActivity;
import com.torbemex.user.adapter.ExampleAdapter;
import com.torbemex.user.adapter.TestSectionedAdapter;
import com.torbemex.user.bean.GoodsListBean;
import com.torbemex.user.bean.GoodsListBean.Categorylist;
import com.torbemex.user.bean.GoodsListBean.Storegoodslist;
import com.torbemex.user.bean.GoodsListBean.Storegoodslist.Gdlist;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.view.PinnedHeaderListView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ShopFrament extends BaseFragment {
	/**
	 * Keys of the form "group.child", one per second-level category, in the same order as mycat22,
	 * so an index in the right list maps back to a left-list group and child.
	 */
	public List<String> mString = new ArrayList<String>();
	private ExpandableListView left_listView;
	/**
	 * Public static so other classes can reach the right list and its adapter without holding this
	 * fragment.
	 */
	public static PinnedHeaderListView right_listview;
	private ExampleAdapter adapterLeft;
	public static TestSectionedAdapter adapterRight;
	/**
	 * Index of the group that was expanded most recently; onGroupExpand sets it, and the click and
	 * scroll handlers compare against it.
	 */
	int count = 0;
	private int mPosition;
	private boolean isScroll = false;
	// 一级目录列表
	private List<String> mycat1 = new ArrayList<String>();
	// 二级目录列表
	private List<List> mycat2 = new ArrayList<List>();
	// 显示在右侧的的二级列表
	private List<String> mycat22= new ArrayList<String>();
	// 三级目录列表对应二级顺序列表
	public static List<List<GoodsListBean.Storegoodslist.Gdlist>> mycat3=new ArrayList<List<GoodsListBean.Storegoodslist.Gdlist>>();
	// 每个一级目录的 categorynum
	public static List<String> groupNum = new ArrayList<String>();
	/**
	 * Goods whose quantity is not "0", rebuilt by each getShopData call.
	 */
	public static List<GoodsListBean.Storegoodslist.Gdlist> myList;
		// 购物车数量
		public static int num;
		// 总价
		public static float allprice;
		
		/**
		 * Minimum order amount for delivery, parsed from the server reply.
		 */
		public static float qiSongPrice;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frament_first, null);
		return view;
	}

	@SuppressLint("InflateParams")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		right_listview = (PinnedHeaderListView) getView().findViewById(
				R.id.pinnedListView);
		left_listView = (ExpandableListView) getView().findViewById(
				R.id.left_listview);

		// The static lists outlive this fragment instance, so they are emptied before the adapters
		// bind to them; otherwise a second load would append duplicate categories.
		mycat1.clear();
		mycat2.clear();
		mycat22.clear();
		mycat3.clear();
		groupNum.clear();
		mString.clear();

		adapterLeft = new ExampleAdapter(mycat1, mycat2, getActivity());
		left_listView.setAdapter(adapterLeft);
		adapterRight = new TestSectionedAdapter(getActivity(), mycat2, mycat22,
				mycat3,groupNum, adapterLeft,mString);
		right_listview.setAdapter(adapterRight);
		
			// The load runs only after both adapters are bound to the shared lists, so the reply
			// fills lists the adapters already display.
			getGoodListOfStore(UserInfo.getInstance().getCommunityId(), UserInfo.getInstance().getStoreId());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ShopFrament");
	}

	// 设置联动时二级列表的选中值
	protected void setItemCheckePosition(int groupPosition, int childPosition) {
		// Turns a group and child index into a flat ExpandableListView position: children of
		// expanded groups before this one, plus one row per group header, plus the child, plus one
		// for this group's header. Example: group 0 expanded with 3 children, click group 1 child
		// 2 gives 3 + 1 + 2 + 1 = 7.
		if (left_listView != null) {
			int numberOfGroupThatIsOpened = 0;
			for (int i = 0; i < groupPosition; i++) {
				if (left_listView.isGroupExpanded(i)) {
					numberOfGroupThatIsOpened = numberOfGroupThatIsOpened
							+ adapterLeft.getChildrenCount(i);
				}
			}
			int position = numberOfGroupThatIsOpened + groupPosition
					+ childPosition + 1;
			if (!left_listView.isItemChecked(position)) {
				left_listView.setItemChecked(position, true);
			}
		}
	}

	public int[] getGrAndCh(int position) {
		// Splits a key such as "2.1" into {2, 1}; the dot is escaped because split takes a regular
		// expression.
		String[] sbus = mString.get(position).split("\\.");
		int[] mIN = new int[] { Integer.parseInt(sbus[0]),
				Integer.parseInt(sbus[1]) };
		return mIN;
	}

	public void getGoodListOfStore(String communityid,String storeid){
			String StrXml="<Y_GoodsListOfStore_1_0><communityid>" + communityid
					+ "</communityid><storeid>" + storeid
					+ "</storeid></Y_GoodsListOfStore_1_0>";
			MethodUtils.LoadingDialog(getActivity());
			// 8801 identifies this request; the handler matches the same value in msg.what.
			RequestThread mRequest = new RequestThread(8801, StrXml, mHandler);
			mRequest.start();
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// arg1 is 0 for a failed request and 1 for a reply to parse.
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 0:
					// 错误 没有网络
					String error = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(error)) {
						MethodUtils.myToast(getActivity(), "失败");
					} else {
						MethodUtils.myToast(getActivity(), error);
					}
					break;

				case 1:
					// 返回商品列表数据成功
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						Gson gson = new Gson();
						GoodsListBean glb = gson.fromJson(ret, GoodsListBean.class);
						// The delivery minimum goes through formatPrice before parsing, so
						// qiSongPrice holds the formatted value.
						qiSongPrice=Float.parseFloat(MethodUtils.formatPrice(glb.getOrderdeliveryPrice()));
						
						MyCVSActivity.tvQisong.setText("￥"+MethodUtils.formatPrice(""
								+ qiSongPrice)+"起送");
						
						if (glb.getCategorylist() != null) {
							List<Categorylist> categorylist = glb.getCategorylist();
							for (Categorylist oc : categorylist) {
								String categroyTitle=oc.getCategorytitle();
								groupNum.add(oc.getCategorynum());
								mycat1.add(categroyTitle);
								List<String> list=new ArrayList<String>();
								for (GoodsListBean.Categorylist.Categoryname name : oc.getCategoryname()) {
									list.add(name.getCtname());
								}
								mycat2.add(list);
							}

						}
						if (glb.getStoregoodslist() != null) {
							List<Storegoodslist> storegoodslist = glb.getStoregoodslist();
							// One goods list is appended per store entry, so mycat3 stays
							// index-aligned with the second-level categories.
							for (Storegoodslist gdlist : storegoodslist) {
										List<Gdlist> listGd=gdlist.getGdlist();
										mycat3.add(listGd);
							}
						}

						// 加载数据
						if (getActivity() != null) {
							setData();
							if (mycat2.size() == 0) {// 没有商品信息时提示
								MethodUtils.myToast(getActivity(), "本店暂无商品");
							}
					
						getShopData();
						
						}
						

					}
					break;
				default:
					break;
				}
			}
			// Runs for every message, so the loading dialog closes on both failure and success.
			MethodUtils.DismissDialog();
		};
	};
	
	public void setData() {
		// Flattens every group's child names into mycat22 in group order; the loop below builds
		// mString in that same order so both lists share indices.
		for (List listcot2 : mycat2) {
			for (Object obj : listcot2) {
				mycat22.add(obj.toString());
			}

		}
		for(int i=0;i<mycat2.size();i++){
			for(int j=0;j<mycat2.get(i).size();j++){
				String d=i+"."+j;
				mString.add(d);
			}
		}
		adapterLeft.notifyDataSetChanged();
		adapterRight.notifyDataSetChanged();
		if (mycat2.size() != 0) {
			// Opens the first group and checks flat position 1, which is its first child, right
			// below the header.
			left_listView.expandGroup(0);
			left_listView.setItemChecked(1, true);
		}

		left_listView.setOnGroupClickListener(new OnGroupClickListener() {

			@SuppressLint("NewApi")
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				System.out.println("listview:" + left_listView.getEmptyView());
				// Clicking the group that is already the last expanded one keeps it open; any
				// other click toggles it and collapses every other group, so at most one group
				// stays expanded. Returning true stops the list's own expand/collapse handling.
				if (count == groupPosition) {
					left_listView.expandGroup(groupPosition, true);
				} else {
					if (left_listView.isGroupExpanded(groupPosition)) {
						left_listView.collapseGroup(groupPosition);
					} else {
						left_listView.expandGroup(groupPosition);
					}
					for (int i = 0; i < adapterLeft.getGroupCount(); i++) {
						if (groupPosition != i)
							left_listView.collapseGroup(i);
					}
					System.out.println("truetruetruetruetruetrue");
				}
				return true;
			}
		});

		left_listView.setOnGroupCollapseListener(new OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
			}
		});
		left_listView.setOnGroupExpandListener(new OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				count = groupPosition;
			}
		});

		left_listView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						setItemCheckePosition(groupPosition, childPosition);

						// Cleared so the scroll caused by setSelection below does not drive the
						// left list back.
						isScroll = false;

						// mPosition is the section index in the right list. The loop adds each
						// earlier section's item count plus one for its header: with sections of 3
						// and 4 items and mPosition 2, the selection is (3+1)+(4+1) = 9.
						mPosition = mString.indexOf(groupPosition + "."
								+ childPosition);
						adapterLeft.notifyDataSetChanged();
						int rightSection = 0;
						for (int i = 0; i < mPosition; i++) {
							rightSection = rightSection
									+ adapterRight.getCountForSection(i) + 1;

						}
						System.out.println("count"
								+ left_listView.getChildCount());
						System.out.println("数据是:" + rightSection);
						right_listview.setSelection(rightSection);
						return true;
					}
				});

		right_listview.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE: {
					isScroll = false;
				}
					break;
				// 触摸滑动
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
					isScroll = true;
				}
					// 手动滑动快速松开后自动弹动效果
				case OnScrollListener.SCROLL_STATE_FLING: {
					isScroll = true;
				}
					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Only user-driven scrolling updates the left list. The right list's current
				// section is turned into a group and child; G + C + 1 is the child's flat position
				// only while groups before G are collapsed, which the single-open-group rule from
				// the click handler keeps true.
				if (isScroll) {
					int position = PinnedHeaderListView.mCurrentSection;
					int[] mInts = getGrAndCh(position);
					int G = mInts[0];
					int C = mInts[1];
					if (G == count) {
						if (!left_listView.isGroupExpanded(G)) {
							left_listView.expandGroup(G);
						}
						left_listView.setItemChecked(G + C + 1, true);
					} else {
						left_listView.collapseGroup(count);
						left_listView.expandGroup(G);
					}
				}
			}
		});

	}
	public void getShopData(){
		// num and allprice are reset first because they are static and would otherwise accumulate
		// across calls.
		myList = new ArrayList<GoodsListBean.Storegoodslist.Gdlist>();
		myList.clear();
		num=0;
		allprice=0;
		for(List<GoodsListBean.Storegoodslist.Gdlist> listG:mycat3){
			for(GoodsListBean.Storegoodslist.Gdlist listGd:listG){
				if(!listGd.getGdnum().equals("0")){
					myList.add(listGd);
					num=num+Integer.parseInt(listGd.getGdnum());
					// Each selected good adds quantity times its minimum price: 2 at 3.5 plus 1 at
					// 10 gives num 3 and allprice 17.
					allprice=allprice+Integer.parseInt(listGd.getGdnum())*Float.parseFloat(listGd.getMinPrice());
				}
			}
		}
		// An empty cart shows the grey icon and hides the count and submit button; since allprice
		// is 0 here, the label shows the full delivery minimum.
		if(num==0){
			MyCVSActivity.cvsShopCart.setImageResource(R.drawable.gouwuche_hui_alpha_0603);
			MyCVSActivity.tvShopPrice.setText("购物车空空如也");
			MyCVSActivity.tvShopPrice.setTextColor(getResources().getColor(R.color.font_gray_80));
			MyCVSActivity.tvShopNum.setVisibility(View.GONE);
			MyCVSActivity.tvQisong.setVisibility(View.VISIBLE);
			MyCVSActivity.tvSubmit.setVisibility(View.GONE);
			MyCVSActivity.tvQisong.setText(MethodUtils.formatPrice(""
			+ (qiSongPrice-allprice))+"起送");
		}else{
			MyCVSActivity.cvsShopCart.setImageResource(R.drawable.gouwuche_0603);
			MyCVSActivity.tvShopNum.setVisibility(View.VISIBLE);
			MyCVSActivity.tvShopNum.setText(""+num);
			MyCVSActivity.tvShopPrice.setText("￥"+MethodUtils.formatPrice(""+allprice));
			MyCVSActivity.tvShopPrice.setTextColor(getResources().getColor(R.color.font_red));
			// Submit appears once the total reaches the delivery minimum; otherwise the shortfall
			// is shown, e.g. minimum 20 and total 17 shows 3.
			if(allprice>=qiSongPrice){
				MyCVSActivity.tvQisong.setVisibility(View.GONE);
				MyCVSActivity.tvSubmit.setVisibility(View.VISIBLE);
			}else{
				MyCVSActivity.tvQisong.setVisibility(View.VISIBLE);
				MyCVSActivity.tvSubmit.setVisibility(View.GONE);
				MyCVSActivity.tvQisong.setText("还差￥"+ MethodUtils.formatPrice(""
				+ (qiSongPrice-allprice))+"起送");
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ShopFrament");
	}
	
}
