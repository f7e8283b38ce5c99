/*
 * Displays one store's goods as two linked lists: category names on the left and every category's
 * goods, grouped, in the right PinnedHeaderListView. getGoodList sends the store request, and
 * mHandler parses the JSON reply into FoodsBean, fills both adapters and the minimum-order label,
 * then calls getShopData to total the cart. Clicking a category scrolls the right list to its
 * group, and scrolling the right list moves the left highlight to the group now on top. Goods, the
 * right adapter and the cart totals are held in static fields, and the cart views it updates are
 * static fields of MyRESActivity.
 */
package com.torbemex.user.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torbemex.user.R;
import com.torbemex.user.activity.MyRESActivity;
import com.torbemex.user.adapter.FoodRightAdapter;
import com.torbemex.user.bean.FoodsBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.view.PinnedHeaderListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FoodFragment extends BaseFragment {

	private ListView left_listView;
	private PinnedHeaderListView right_listView;
	
	private List<String> goodsListNames;
	/**
	 * Static and replaced on each successful load; getShopData walks this list, so it has to be
	 * filled before the cart is totalled.
	 */
	public static List<FoodsBean.Goodslist> goodsLists;
	private ArrayAdapter<String> leftAdapter;
	public static FoodRightAdapter rightAdapter;

	public static List<FoodsBean.Goodslist.Gdlist> myList;

	/**
	 * Cart totals from the last getShopData call: num is the summed quantity, allprice the summed
	 * quantity times minimum price, and qiSongPrice the minimum order read from the last reply.
	 */
	public static int num;
	public static float allprice;
	public static float qiSongPrice; // 起送价格
	
	/**
	 * A category click sets this false so the scroll caused by setSelection does not move the
	 * highlight again; the next onScroll call sets it back to true.
	 */
	private boolean isScroll = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_food, null);

		initView(view);
		getGoodList(MyRESActivity.storeid);

		return view;
	}

	private void initView(View view) {
		left_listView = (ListView) view.findViewById(R.id.food_left_listview);
		right_listView = (PinnedHeaderListView) view
				.findViewById(R.id.food_right_listview);
		goodsListNames = new ArrayList<String>();

		goodsLists = new ArrayList<FoodsBean.Goodslist>();

		left_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				isScroll = false;
				int sum = 0; // 右边列表对应的位置
				// Only on-screen rows exist as children, so child i stands for adapter position i
				// plus the first visible position.
				for (int i = 0; i < left_listView.getChildCount(); i++) {
					if (i + left_listView.getFirstVisiblePosition() == position) {
						left_listView.getChildAt(i).setBackgroundResource(
								R.drawable.left_list_select);
					} else {
						left_listView.getChildAt(i).setBackgroundColor(
								getResources().getColor(R.color.tab_gray));
					}

				}
				// Each earlier category takes its item count plus one more row in the right list;
				// with categories of 3 and 2 items, clicking the third category gives
				// (3+1)+(2+1)=7.
				for (int i = 0; i < position; i++) {
					sum += rightAdapter.getCountForSection(i) + 1;
				}
				right_listView.setSelection(sum);

			}
		});

		right_listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (isScroll) {
					for (int i = 0; i < left_listView.getChildCount(); i++) {
						// getSectionForPosition maps the top visible right row back to its
						// category index, which is compared with the on-screen left rows.
						if (i + left_listView.getFirstVisiblePosition() == rightAdapter
								.getSectionForPosition(firstVisibleItem)) {
							left_listView.getChildAt(i).setBackgroundResource(
									R.drawable.left_list_select);
						} else {
							left_listView.getChildAt(i).setBackgroundColor(
									getResources().getColor(R.color.tab_gray));
						}
					}
				} else {
					isScroll = true;
				}
			}
		});

	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/*
	 * 商品大小分类
	 */
	public void getGoodList(String storeid) {
		MethodUtils.LoadingDialog(getActivity());
		String StrXml = "<Y_GoodsListOfrestaurant_1_0><communityid>"
				+ UserInfo.getInstance().getCommunityId()
				+ "</communityid><restaurantid>"
				+ storeid
				+ "</restaurantid></Y_GoodsListOfrestaurant_1_0>";
		// The reply comes back to mHandler as a message whose what is 8805, the code passed here.
		new RequestThread(8805, StrXml, mHandler).start();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 0 is handled as a failure, shown as the server's error text or a plain failure
			// toast; 1 carries the reply body in obj.
			if (msg.what == 8805) {
				switch (msg.arg1) {
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(getActivity(), "失败");
					} else
						MethodUtils.myToast(getActivity(), err);
					break;
				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						/*
						 * 解析
						 */
						Gson gson = new Gson();
						FoodsBean foodsBean = gson.fromJson(ret,
								FoodsBean.class);

						qiSongPrice = Float.parseFloat(MethodUtils
								.formatPrice(foodsBean.getOrderdeliveryPrice()));
						MyRESActivity.tvQisong.setText("￥"
								+ MethodUtils.formatPrice("" + qiSongPrice)
								+ "起送");
						if (foodsBean.getGoodslist() != null) {
							goodsLists = foodsBean.getGoodslist();

							for (FoodsBean.Goodslist goodslist : goodsLists) {
								goodsListNames.add(goodslist.getGdname());
							}

							rightAdapter = new FoodRightAdapter(getActivity(),
									goodsLists);
							leftAdapter = new ArrayAdapter<String>(
									getActivity(), R.layout.item_food_left,
									goodsListNames);

							left_listView.setAdapter(leftAdapter);
							right_listView.setAdapter(rightAdapter);

							// getShopData reads resources and MyRESActivity views, so it runs only
							// while the fragment is attached to an activity.
							if (getActivity() != null) {
								if (goodsLists.size() == 0) {
									MethodUtils.myToast(getActivity(),
											"本店暂无商品");
								}
								getShopData();
							}
						}
					}

					break;
				}
			}
			// Runs for every message, closing the loading dialog opened in getGoodList whether the
			// request succeeded or not.
			MethodUtils.DismissDialog();
		}
	};

	/**
	 * 统计购物车中的商品数量和总价
	 */
	public void getShopData() {
		// Rebuilt from goodsLists on every call, so the totals never carry over from an earlier
		// call.
		myList = new ArrayList<FoodsBean.Goodslist.Gdlist>();
		myList.clear();
		num = 0;
		allprice = 0;

		for (FoodsBean.Goodslist goodslist : goodsLists) {
			for (FoodsBean.Goodslist.Gdlist gdlist : goodslist.getGdlist()) {
				// Quantities are strings and entries whose quantity is "0" are left out. Example:
				// quantity "2" at "3.5" and quantity "1" at "10" give num 3 and allprice 17.
				if (!gdlist.getNum().equals("0")) {
					myList.add(gdlist);
					num += Integer.parseInt(gdlist.getNum());
					allprice += Integer.parseInt(gdlist.getNum())
							* Float.parseFloat(gdlist.getMinPrice());
				}
			}
		}

		if (num == 0) {
			MyRESActivity.cvsShopCart
					.setImageResource(R.drawable.gouwuche_hui_alpha_0603);
			MyRESActivity.tvShopPrice.setText("购物车空空如也");
			MyRESActivity.tvShopPrice.setTextColor(getResources().getColor(
					R.color.font_gray_80));
			MyRESActivity.tvShopNum.setVisibility(View.GONE);
			MyRESActivity.tvQisong.setVisibility(View.VISIBLE);
			MyRESActivity.tvSubmit.setVisibility(View.GONE);
			MyRESActivity.tvQisong.setText("￥" + MethodUtils.formatPrice(""
					+ qiSongPrice)
					+ "起送");
		} else {
			MyRESActivity.cvsShopCart
					.setImageResource(R.drawable.gouwuche_0603);
			MyRESActivity.tvShopNum.setVisibility(View.VISIBLE);
			MyRESActivity.tvShopNum.setText("" + num);
			MyRESActivity.tvShopPrice.setText("￥"
					+ MethodUtils.formatPrice("" + allprice));
			MyRESActivity.tvShopPrice.setTextColor(getResources().getColor(
					R.color.font_red));
			// With a minimum of 20 and allprice 17, the label asks for the remaining 3; once
			// allprice reaches the minimum, the submit view replaces the label.
			if (allprice >= qiSongPrice) {
				MyRESActivity.tvQisong.setVisibility(View.GONE);
				MyRESActivity.tvSubmit.setVisibility(View.VISIBLE);
			} else {
				MyRESActivity.tvQisong.setVisibility(View.VISIBLE);
				MyRESActivity.tvSubmit.setVisibility(View.GONE);
				MyRESActivity.tvQisong.setText("还差￥"
						+ MethodUtils.formatPrice("" + (qiSongPrice - allprice))
						+ "起送");
			}
		}

	}

}
