/*
 * Shows a full-screen detail popup for one item from a sectioned list and lets the user change how
 * many of it are in the cart. The constructor inflates the layout, reads the item at
 * list[section].gdlist[position], shows its current count and starts a background request whose
 * reply reaches mHandler, which fills in the picture, names, price, rating and HTML description.
 * The + and − buttons change the item's own num string and also the static cart state in
 * FoodFragment (myList, allprice, num) and the static cart views in MyRESActivity. Dismissing
 * refreshes FoodFragment.rightAdapter so the list behind shows the new counts.
 */
package com.torbemex.user.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.MyRESActivity;
import com.torbemex.user.bean.FoodsBean;
import com.torbemex.user.bean.GoodsDetailBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.fragment.FoodFragment;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public abstract class PopWindowFoodsDetail extends PopupWindow {
	private View mMenuView;
	private ImageView popGoodPic,ivAdd,ivJian;
	private TextView popGoodName,popGoodName2,popGoodPrice,popGoodComments,popGoodGoodcom,tvNum,tv1,tv2,tv3;
	private RatingBar popStar;
	private RelativeLayout rlMiss;
	private WebView web;


	/**
	 * The item is fetched from list again on every use rather than cached, so setNum writes are
	 * always visible here and to the list. That item must exist and getNum() must hold an integer
	 * string. itemsOnClick is attached only to rlMiss.
	 */
	public PopWindowFoodsDetail(Activity context, View.OnClickListener itemsOnClick,final List<FoodsBean.Goodslist> list,final int section,final int position,String storeid) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_goods_detail, null);
		popGoodPic = (ImageView) mMenuView.findViewById(R.id.pop_goods_pic);
		ivAdd = (ImageView) mMenuView.findViewById(R.id.iv_add);

		ivJian = (ImageView) mMenuView.findViewById(R.id.iv_jian);
		tvNum = (TextView) mMenuView.findViewById(R.id.tv_num);

		popGoodName = (TextView) mMenuView.findViewById(R.id.pop_goods_name);
		popGoodName2 = (TextView) mMenuView.findViewById(R.id.pop_goods_name2);
		popGoodPrice = (TextView) mMenuView.findViewById(R.id.pop_goods_price);
		popGoodComments = (TextView) mMenuView.findViewById(R.id.pop_goods_comments);
		popGoodGoodcom = (TextView) mMenuView.findViewById(R.id.pop_goods_goodcom);
		rlMiss = (RelativeLayout) mMenuView.findViewById(R.id.rl_miss);
		tv1 = (TextView) mMenuView.findViewById(R.id.pop_goods_tv1);
		tv2 = (TextView) mMenuView.findViewById(R.id.pop_goods_tv2);
		tv3 = (TextView) mMenuView.findViewById(R.id.pop_goods_tv3);
		popStar = (RatingBar) mMenuView.findViewById(R.id.pop_goods_star);
		web = (WebView) mMenuView.findViewById(R.id.pop_goods_web);
		// A count of "0" hides the minus button and blanks the number, matching the state the
		// minus handler leaves at zero; a count of "3" shows "3".
		if(list.get(section).getGdlist().get(position).getNum().equals("0")){
			ivJian.setVisibility(View.GONE);
			tvNum.setText("");
		}else{
			tvNum.setText(list.get(section).getGdlist().get(position).getNum());
		}


		// mHandler is a field initializer, which runs after super() and before this body, so it
		// already exists when the request is started here.
		getGoodsDetial(list.get(section).getGdlist().get(position).getFoodid(), storeid);
		rlMiss.setOnClickListener(itemsOnClick);
		ivAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The contains check keeps each item in myList at most once; the stored object is
				// the same one whose num the buttons change.
				if(!FoodFragment.myList.contains(list.get(section).getGdlist().get(position))){
					FoodFragment.myList.add(list.get(section).getGdlist().get(position));
				}
				// Adds one unit of the item's minimum price to the running total, for example 12.5
				// plus "3" gives 15.5; a non-numeric price throws NumberFormatException.
				FoodFragment.allprice += Float.parseFloat(list.get(section).getGdlist().get(position).getMinPrice()) * 1;
				FoodFragment.num = FoodFragment.num + 1;
				// A total count of zero shows the empty-cart text and hides the badge; any other
				// count shows the formatted total price and the count on the badge.
				if(FoodFragment.num == 0){
					MyRESActivity.cvsShopCart.setImageResource(R.drawable.shopcar_normal);
					MyRESActivity.tvShopPrice.setText("购物车空空如也");
					MyRESActivity.tvShopNum.setVisibility(View.GONE);
				}else{
					MyRESActivity.cvsShopCart.setImageResource(R.drawable.shopcar_check);
					MyRESActivity.tvShopPrice.setText("￥" + MethodUtils.formatPrice(FoodFragment.allprice + "") );
					MyRESActivity.tvShopNum.setVisibility(View.VISIBLE);
					MyRESActivity.tvShopNum.setText(FoodFragment.num + "");
				}
				// The per-item count is stored as a string, so it is parsed, incremented and
				// written back: "2" becomes "3".
				int theNum = Integer.parseInt(list.get(section).getGdlist().get(position).getNum());
				theNum = theNum + 1;
				list.get(section).getGdlist().get(position).setNum(theNum + "");
				tvNum.setText(theNum + "");

				// The minus button is shown once the count has gone up.
				ivJian.setVisibility(View.VISIBLE);
			}
		});
		ivJian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mirrors the add handler: subtracts one unit price and one from the total count,
				// then redraws the cart views the same way.
				FoodFragment.allprice -= Float.parseFloat(list.get(section).getGdlist().get(position).getMinPrice()) * 1;
				FoodFragment.num = FoodFragment.num - 1;
				if(FoodFragment.num == 0){
					MyRESActivity.cvsShopCart.setImageResource(R.drawable.shopcar_normal);
					MyRESActivity.tvShopPrice.setText("购物车空空如也");
					MyRESActivity.tvShopNum.setVisibility(View.GONE);
				}else{
					MyRESActivity.cvsShopCart.setImageResource(R.drawable.shopcar_check);
					MyRESActivity.tvShopPrice.setText("￥" + MethodUtils.formatPrice(FoodFragment.allprice + "") );
					MyRESActivity.tvShopNum.setVisibility(View.VISIBLE);
					MyRESActivity.tvShopNum.setText(FoodFragment.num + "");
				}
				int theNum = Integer.parseInt(list.get(section).getGdlist().get(position).getNum());
				theNum = theNum - 1;
				list.get(section).getGdlist().get(position).setNum(theNum + "");
				// At zero the number is blanked and the minus button hidden, the same state the
				// constructor sets for a count of "0".
				if(theNum == 0){

					tvNum.setText("");
					ivJian.setVisibility(View.GONE);
				}else{
					tvNum.setText(theNum + "");
				}
				// setNum has just stored theNum as a string, so this test holds exactly when
				// theNum is 0; the item then leaves myList.
				if(list.get(section).getGdlist().get(position).getNum().equals("0")){
					FoodFragment.myList.remove(list.get(section).getGdlist().get(position));
				}
			}
		});
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// The adapter's rows read the same item objects that were changed here, so
				// redrawing them on dismiss shows the new counts.
				FoodFragment.rightAdapter.notifyDataSetChanged();
			}
		});
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimRight);
		// 实例化一个ColorDrawable
		ColorDrawable dw = new ColorDrawable(android.R.color.black);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// A finger lifted above the top of pop_goods_rl_arrow closes the popup; with that top
			// at 200, lifting at y 150 closes it and at y 250 does not. Returning true consumes
			// the touch.
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_goods_rl_arrow).getTop();

				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}
	/**
	 * Handles replies with what 8809; arg1 0 carries an error whose text is toasted only when
	 * non-empty, arg1 1 carries the JSON detail in obj.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 8809:
				switch (msg.arg1) {	
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (!MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(mMenuView.getContext(), err);
					}
					break;
				case 1://获取商品详情成功
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						
						Gson gson = new Gson();
						GoodsDetailBean bean = gson.fromJson(ret, GoodsDetailBean.class);
						bean.getStorecommentslist();
						// Only the first detaillist entry is shown, so the reply must hold at
						// least one.
						com.torbemex.user.bean.GoodsDetailBean.Detaillist detail = bean.getDetaillist().get(0);
						ImageLoader.getInstance().displayImage(detail.getPictureUrl(),popGoodPic);
						popGoodName.setText(detail.getGoodsname());
						popGoodPrice.setText("￥" + MethodUtils.formatPrice(detail.getSalesPrice()));
						popGoodName2.setText(detail.getDetailname());
						popGoodComments.setText("商品评价（"+ detail.getCommentsNum()+"）");
						popGoodGoodcom.setText(detail.getPraiseRate()+"%好评");
						// The praise rate is a percent string; "95.5" sets progress 95, and an
						// empty string leaves the rating bar untouched.
						if(!detail.getPraiseRate().equals("")){
							popStar.setProgress((int)Float.parseFloat(detail.getPraiseRate()));
						}
						String str = detail.getGraphicUrl();
						// getGraphicUrl is loaded as HTML content with an empty base URL, not
						// fetched as a page.
						web.loadDataWithBaseURL("", str, "text/html", "UTF-8", null);
						break;
					}
				}
			}
		};
	};
	/**
	 * 获取商品详情
	 * 
	 * @param storeid
	 */
	public void getGoodsDetial(String GoodId,String storeid) {

		// Builds the request body by joining the community id from UserInfo, the store id and the
		// goods id into nested XML elements.
		String StrXml = "<Y_ProductDetailIntroduce_1_0>" + 
				"<communityid>" + UserInfo.getInstance().getCommunityId() + "</communityid>" +
				"<storeid>" + storeid + "</storeid>" +
				"<gooodsId>"+ GoodId +"</gooodsId>" + "</Y_ProductDetailIntroduce_1_0>";
		// 8809 is the code handleMessage switches on, so the two must stay the same.
		RequestThread thread = new RequestThread(8809, StrXml, mHandler);
		thread.start();
	}


}
