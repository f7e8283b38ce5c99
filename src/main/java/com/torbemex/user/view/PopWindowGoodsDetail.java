/*
 * Shows a full-screen detail popup for one goods item and lets the user change that item's cart
 * quantity without leaving it. The constructor binds the layout and seeds the quantity display
 * from the shared entry TestSectionedAdapter.mycat3[section][position]. It then starts a
 * background request whose reply reaches mHandler, which fills in the picture, name, price,
 * rating, the first comments and an HTML description. The plus and minus buttons update the static
 * cart state on ShopFrament (myList, allprice, num) and the entry's gdnum string, then redraw the
 * cart bar through static views on MyCVSActivity. Dismissing the popup refreshes
 * ShopFrament.adapterRight so the list shows the new quantities.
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
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.MyCVSActivity;
import com.torbemex.user.adapter.ExampleAdapter;
import com.torbemex.user.adapter.TestSectionedAdapter;
import com.torbemex.user.bean.GoodsDetailBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.fragment.ShopFrament;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Declared abstract, so callers must create it through a subclass, which may be anonymous.
 */
public abstract class PopWindowGoodsDetail extends PopupWindow {

	private View mMenuView;

	private ImageView popGoodPic, ivAdd, ivJian;
	private TextView tvNum, popGoodName, popGoodName2, popGoodPrice,
			popGoodComments, popGoodGoodcom, tv1, tv2, tv3;
	private RelativeLayout rlMiss;
	private RatingBar popStar;
	private WebView web;

	/**
	 * section and position index into TestSectionedAdapter.mycat3 and must stay valid for as long
	 * as the popup is open, because each click reads that entry again. itemsOnClick is attached
	 * only to the rlMiss area.
	 */
	public PopWindowGoodsDetail(final Activity context,
			View.OnClickListener itemsOnClick, String goodId, final int section,
			final int position, final ExampleAdapter adapter,
			List<List> mycat2, List<String> groupNum) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 实例化布局
		mMenuView = inflater.inflate(R.layout.pop_goods_detail, null);

		popGoodPic = (ImageView) mMenuView.findViewById(R.id.pop_goods_pic);
		ivAdd = (ImageView) mMenuView.findViewById(R.id.iv_add);
		ivJian = (ImageView) mMenuView.findViewById(R.id.iv_jian);
		tvNum = (TextView) mMenuView.findViewById(R.id.tv_num);
		popGoodName = (TextView) mMenuView.findViewById(R.id.pop_goods_name);
		popGoodName2 = (TextView) mMenuView.findViewById(R.id.pop_goods_name2);
		popGoodPrice = (TextView) mMenuView.findViewById(R.id.pop_goods_price);
		popGoodComments = (TextView) mMenuView
				.findViewById(R.id.pop_goods_comments);
		popGoodGoodcom = (TextView) mMenuView
				.findViewById(R.id.pop_goods_goodcom);
		rlMiss = (RelativeLayout) mMenuView.findViewById(R.id.rl_miss);
		tv1 = (TextView) mMenuView.findViewById(R.id.pop_goods_tv1);
		tv2 = (TextView) mMenuView.findViewById(R.id.pop_goods_tv2);
		tv3 = (TextView) mMenuView.findViewById(R.id.pop_goods_tv3);
		popStar = (RatingBar) mMenuView.findViewById(R.id.pop_goods_star);
		web = (WebView) mMenuView.findViewById(R.id.pop_goods_web);

		// gdnum holds the quantity as a decimal string. When it is "0", the minus button is hidden
		// and the count is left blank, so a zero quantity shows nothing. Any other value is shown
		// as it is.
		if (TestSectionedAdapter.mycat3.get(section).get(position).getGdnum()
				.equals("0")) {
			ivJian.setVisibility(View.GONE);
			tvNum.setText("");
		} else {
			tvNum.setText(TestSectionedAdapter.mycat3.get(section)
					.get(position).getGdnum());
		}
		// Every view that the reply fills is bound above this call. The reply may still arrive
		// after the popup is already on screen.
		getGoodsDetial(goodId);

		rlMiss.setOnClickListener(itemsOnClick);
		ivAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// The entry object goes into myList at most once, because the contains check
				// prevents a second copy. The per-item quantity lives in gdnum, not in repeated
				// list entries.
				if (!ShopFrament.myList.contains(TestSectionedAdapter.mycat3.get(section)
						.get(position))) {
					ShopFrament.myList.add(TestSectionedAdapter.mycat3.get(section).get(
							position));
				}
				// minPrice must parse as a float, or the click throws. For example, an allprice of
				// 12.5 plus a minPrice of "3.0" gives 15.5.
				ShopFrament.allprice = ShopFrament.allprice
						+ Float.parseFloat(TestSectionedAdapter.mycat3.get(
								section).get(position).getMinPrice());
				ShopFrament.num++;

				if (ShopFrament.num == 0) {
					MyCVSActivity.cvsShopCart
							.setImageResource(R.drawable.gouwuche_hui_alpha_0603);
					MyCVSActivity.tvShopPrice.setText("购物车空空如也");
					MyCVSActivity.tvShopPrice.setTextColor(context
							.getResources().getColor(R.color.font_gray_80));
					MyCVSActivity.tvShopNum.setVisibility(View.GONE);
					MyCVSActivity.tvQisong.setVisibility(View.VISIBLE);
					MyCVSActivity.tvSubmit.setVisibility(View.GONE);
					MyCVSActivity.tvQisong.setText(MethodUtils
							.formatPrice(ShopFrament.qiSongPrice - ShopFrament.allprice + "")
							+ "起送");
				} else {
					// This is the non-empty cart bar: red total, a visible count badge, and either
					// the submit button or the shortfall text, depending on the threshold check
					// below.
					MyCVSActivity.cvsShopCart
							.setImageResource(R.drawable.gouwuche_0603);
					MyCVSActivity.tvShopNum.setVisibility(View.VISIBLE);
					MyCVSActivity.tvShopNum.setText(ShopFrament.num + "");
					MyCVSActivity.tvShopPrice.setText("￥"
							+ MethodUtils.formatPrice(ShopFrament.allprice + ""));
					MyCVSActivity.tvShopPrice.setTextColor(context
							.getResources().getColor(R.color.font_red));
					// Submit appears only once allprice reaches qiSongPrice. Below that, the
					// qisong label shows how much is missing.
					if (ShopFrament.allprice >= ShopFrament.qiSongPrice) {
						MyCVSActivity.tvQisong.setVisibility(View.GONE);
						MyCVSActivity.tvSubmit.setVisibility(View.VISIBLE);
					} else {
						MyCVSActivity.tvQisong.setVisibility(View.VISIBLE);
						MyCVSActivity.tvSubmit.setVisibility(View.GONE);
						// Worked example: with qiSongPrice at 20 and allprice at 15.5, the label
						// shows a shortfall of 4.5, formatted by formatPrice.
						MyCVSActivity.tvQisong
								.setText("还差￥"
										+ MethodUtils
												.formatPrice(ShopFrament.qiSongPrice
														- ShopFrament.allprice + "")
										+ "起送");
					}
				}
				// The quantity is read from gdnum again and written back as a string. For example,
				// "2" becomes "3", and this popup's count shows 3 with the minus button visible.
				int theNum = Integer.parseInt(TestSectionedAdapter.mycat3.get(
						section).get(position).getGdnum());
				theNum++;
				TestSectionedAdapter.mycat3.get(section).get(position)
						.setGdnum(theNum + "");
				tvNum.setText(theNum + "");
				ivJian.setVisibility(View.VISIBLE);
			}
		});
		// This mirrors the plus button: it takes one unit price off allprice, decrements num and
		// redraws the bar under the same rules. Because minus is hidden while gdnum is "0", a
		// press always starts from a quantity of at least 1.
		ivJian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ShopFrament.allprice = ShopFrament.allprice
						- Float.parseFloat(TestSectionedAdapter.mycat3.get(
								section).get(position).getMinPrice());
				ShopFrament.num--;
				// When the cart count reaches 0, the bar switches to the gray empty-cart image and
				// text, and the label shows qiSongPrice minus allprice as the amount needed.
				if (ShopFrament.num == 0) {
					MyCVSActivity.cvsShopCart
							.setImageResource(R.drawable.gouwuche_hui_alpha_0603);
					MyCVSActivity.tvShopPrice.setText("购物车空空如也");
					MyCVSActivity.tvShopPrice.setTextColor(context
							.getResources().getColor(R.color.font_gray_80));
					MyCVSActivity.tvShopNum.setVisibility(View.GONE);
					MyCVSActivity.tvQisong.setVisibility(View.VISIBLE);
					MyCVSActivity.tvSubmit.setVisibility(View.GONE);
					MyCVSActivity.tvQisong.setText(MethodUtils
							.formatPrice(ShopFrament.qiSongPrice - ShopFrament.allprice + "")
							+ "起送");
				} else {
					MyCVSActivity.cvsShopCart
							.setImageResource(R.drawable.gouwuche_0603);
					MyCVSActivity.tvShopNum.setVisibility(View.VISIBLE);
					MyCVSActivity.tvShopNum.setText(ShopFrament.num + "");
					MyCVSActivity.tvShopPrice.setText("￥"
							+ MethodUtils.formatPrice(ShopFrament.allprice + ""));
					MyCVSActivity.tvShopPrice.setTextColor(context
							.getResources().getColor(R.color.font_red));
					if (ShopFrament.allprice >= ShopFrament.qiSongPrice) {
						MyCVSActivity.tvQisong.setVisibility(View.GONE);
						MyCVSActivity.tvSubmit.setVisibility(View.VISIBLE);
					} else {
						MyCVSActivity.tvQisong.setVisibility(View.VISIBLE);
						MyCVSActivity.tvSubmit.setVisibility(View.GONE);
						MyCVSActivity.tvQisong
								.setText("还差￥"
										+ MethodUtils
												.formatPrice(ShopFrament.qiSongPrice
														- ShopFrament.allprice + "")
										+ "起送");
					}
				}
				int theNum = Integer.parseInt(TestSectionedAdapter.mycat3.get(
						section).get(position).getGdnum());
				theNum--;
				TestSectionedAdapter.mycat3.get(section).get(position)
						.setGdnum(theNum + "");
				// At zero the count goes blank and the minus button is hidden, which matches the
				// state the constructor sets for a zero quantity.
				if (theNum == 0) {
					tvNum.setText("");
					ivJian.setVisibility(View.GONE);
				} else {
					tvNum.setText(theNum + "");
				}
				// This compares the string just written, which is "0" only when theNum fell to 0.
				// Removing the entry then keeps myList limited to items with a positive quantity.
				if (TestSectionedAdapter.mycat3.get(section).get(position)
						.getGdnum().equals("0")) {
					ShopFrament.myList.remove(TestSectionedAdapter.mycat3.get(section).get(
							position));
				}
			}
		});

		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// The right-hand list reads gdnum from the shared entries, so it has to be redrawn
				// to show quantities changed in this popup.
				ShopFrament.adapterRight.notifyDataSetChanged();

			}
		});
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimRight);
		ColorDrawable dw = new ColorDrawable(android.R.color.black);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// The top of pop_goods_rl_arrow, in mMenuView's own coordinates, is the cut-off line.
			// Lifting a finger above it dismisses the popup. Returning true consumes every touch
			// that reaches the root view.
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_goods_rl_arrow)
						.getTop();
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
	 * This builds the XML request body from the community and store ids held by the UserInfo
	 * singleton, plus goodId. Request code 8809 is the value mHandler's switch matches to route
	 * the reply.
	 */
	public void getGoodsDetial(String goodId) {
		String StrXml = "<Y_ProductDetailIntroduce_1_0><communityid>"
				+ UserInfo.getInstance().getCommunityId()
				+ "</communityid><storeid>"
				+ UserInfo.getInstance().getStoreId() + "</storeid><gooodsId>"
				+ goodId
				+ "</gooodsId></Y_ProductDetailIntroduce_1_0>";
		new RequestThread(8809, StrXml, mHandler).start();
	}
	
	public void test() {
		String StrXml = "<Y_LocalNewsDetails_1_0><newsid>4038</newsid></Y_LocalNewsDetails_1_0>";
		new RequestThread(8810, StrXml, mHandler).start();
	}

	/**
	 * A Handler built without a Looper argument binds to the looper of the thread that constructs
	 * the popup, so the view updates below run on that thread. In each message, what names the
	 * request and arg1 gives the outcome: 0 for an error, 1 for success with the JSON text in obj.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String errText;
			switch (msg.what) {

			case 8809:
				switch (msg.arg1) {

				case 0:
					// The server's error text is shown as a toast only when it is not empty.
					// Otherwise the failure passes silently.
					errText = MethodUtils.getErrText(msg.obj);
					if(!MethodUtils.isEmpty(errText)) {
						MethodUtils.myToast(mMenuView.getContext(), errText);
					}				
					break;

				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						Gson gson = new Gson();
						GoodsDetailBean info = gson.fromJson(ret,
								GoodsDetailBean.class);
						// The reply must hold at least one detail entry. Only the first detail
						// entry and up to the first three comments are shown.
						List<GoodsDetailBean.Storecommentslist> list = info
								.getStorecommentslist();
						// Calling get(0) throws if the detail list is empty, and a missing list
						// throws as well.
						GoodsDetailBean.Detaillist dlist = info.getDetaillist().get(0);
						ImageLoader.getInstance().displayImage(
								dlist.getPictureUrl(), popGoodPic);
						popGoodName.setText(dlist.getGoodsname());
						popGoodPrice.setText("￥"
								+ MethodUtils.formatPrice(dlist
										.getSalesPrice()));
						popGoodName2.setText(dlist.getDetailname());
						popGoodComments.setText("商品评价（" + dlist.getCommentsNum()
								+ "）");
						popGoodGoodcom.setText(dlist.getPraiseRate() + "%好评");
						// The praise rate must parse as a float. It is cut to an int for the star
						// bar, so "96.5" sets a progress of 96.
						popStar.setProgress((int) Float.parseFloat(dlist
								.getPraiseRate()));
						tv1.setText(list.size() > 0 ? list.get(0).getStorecomments() : "");
						tv2.setText(list.size() > 1 ? list.get(1).getStorecomments() : "");
						tv3.setText(list.size() > 2 ? list.get(2).getStorecomments() : "");
						String str = dlist.getGraphicUrl();
						// The GraphicUrl value is handed to loadData as the HTML markup itself, so
						// it is rendered directly rather than fetched as an address.
						web.loadData(str, "text/html", "utf-8");
					}
					break;

				}
			}
		}
	};

}
