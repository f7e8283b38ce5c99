/*
 * Feeds the pinned-header goods list. Each section is one inner list of mycat3, and its title is
 * the mycat22 entry at the same index, so both lists need matching lengths. The add and remove
 * buttons change the goods' gdnum and the static cart state in ShopFrament (myList, num,
 * allprice), then showShopCart redraws the cart bar views that MyCVSActivity holds statically.
 * Tapping a picture opens a PopWindowGoodsDetail built from the section, the position, the left
 * category adapter, mycat2 and groupNum.
 */
package com.torbemex.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.MyCVSActivity;
import com.torbemex.user.bean.GoodsListBean;
import com.torbemex.user.fragment.ShopFrament;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.view.AddShopcartAnim;
import com.torbemex.user.view.PopWindowGoodsDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 便利店商品页右侧的分组商品列表：每个二级分类一组(组头是mycat22里的名称，组里是mycat3里的商品)。
 * 加减按钮改商品的数量，同时改ShopFrament里的购物车(myList、num、allprice)和MyCVSActivity的购物车栏；
 * 点商品图打开商品详情
 */
public class TestSectionedAdapter extends SectionedBaseAdapter {

	/**
	 * Static, so constructing another adapter replaces the goods data for every instance; section
	 * and item counts are read from it.
	 */
	public static List<List<GoodsListBean.Storegoodslist.Gdlist>> mycat3;
	private Context mContext;
	/**
	 * Only handed on to the detail pop-up.
	 */
	private List<List> mycat2;
	private List<String> mycat22;
	/**
	 * Only handed on to the detail pop-up.
	 */
	private List<String> groupNum;
	/**
	 * Only handed on to the detail pop-up.
	 */
	private ExampleAdapter adapterLeft;
	/**
	 * Holds the last pop-up opened so its close click can dismiss it.
	 */
	private PopWindowGoodsDetail popwindow;

	public TestSectionedAdapter(Context context, List<List> mycat2, List<String> mycat22,
			List<List<GoodsListBean.Storegoodslist.Gdlist>> mycat3, List<String> groupNum,
			ExampleAdapter adapterLeft, List<String> mString) {
		this.mContext = context;
		this.mycat2 = mycat2;
		this.mycat22 = mycat22;
		// Assigned through the class name because the field is static.
		TestSectionedAdapter.mycat3 = mycat3;
		this.groupNum = groupNum;
		this.adapterLeft = adapterLeft;
	}

	@Override
	public Object getItem(int section, int position) {
		return mycat3.get(section).get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// The id is only the index within its section, so ids repeat across sections.
		return position;
	}

	@Override
	public int getSectionCount() {
		return mycat3.size();
	}

	@Override
	public int getCountForSection(int section) {
		return mycat3.get(section).size();
	}

	private class ItemHolder {
		private TextView itemName, itemPrice, itemScale, itemPraise, itemNum;
		private ImageView itemAdd, itemDim, itemPic;
		private RatingBar starGoods;
	}

	@Override
	public View getItemView(final int section, final int position, View convertView,
			ViewGroup parent) {
		final ItemHolder holder;
		if (convertView == null) {
			holder = new ItemHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item, null);
			holder.starGoods = (RatingBar) convertView.findViewById(R.id.star_goods);
			holder.itemName = (TextView) convertView.findViewById(R.id.tv_goods_name);
			holder.itemPic = (ImageView) convertView.findViewById(R.id.iv_goods_pic);
			holder.itemPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);
			holder.itemScale = (TextView) convertView.findViewById(R.id.tv_goods_saless);
			holder.itemPraise = (TextView) convertView.findViewById(R.id.tv_goods_praise);
			holder.itemAdd = (ImageView) convertView.findViewById(R.id.iv_goods_add_shopcart);
			holder.itemDim = (ImageView) convertView.findViewById(R.id.iv_goods_mit_shopcart);
			holder.itemNum = (TextView) convertView.findViewById(R.id.tv_goods_num);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// The same goods object goes into the cart list, so gdnum changes made here are seen
		// wherever that object sits in myList.
		final GoodsListBean.Storegoodslist.Gdlist goods = mycat3.get(section).get(position);

		holder.itemName.setText(goods.getGdname());
		holder.itemPrice.setText("￥" + MethodUtils.formatPrice(goods.getMinPrice()));
		holder.itemScale.setText("月售" + goods.getMonthSaled() + "件");
		// 好评率是百分数，如"96.5"
		holder.itemPraise.setText(goods.getPraiseRate() + "%");
		// The praise rate text is parsed as a float and truncated for the rating bar, e.g. "96.5"
		// gives progress 96; a non-numeric rate throws NumberFormatException.
		holder.starGoods.setProgress((int) Float.parseFloat(goods.getPraiseRate()));
		ImageLoader.getInstance().displayImage(goods.getPictureUrl(), holder.itemPic);
		// 数量为"0"时不显示减号和数量
		if (goods.getGdnum().equals("0")) {
			holder.itemDim.setVisibility(View.GONE);
			holder.itemNum.setText("");
		} else {
			holder.itemDim.setVisibility(View.VISIBLE);
			holder.itemNum.setText(goods.getGdnum());
		}

		// Listeners are rebound on every call so a recycled row acts on the goods it now shows.
		holder.itemPic.setOnClickListener(new OnClickListener() {

			// Only a click on the view with id rl_miss closes the pop-up; other clicks passed here
			// are ignored.
			private OnClickListener itemClick = new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v.getId() == R.id.rl_miss) {
						popwindow.dismiss();
					}
				}
			};

			@Override
			public void onClick(View v) {
				// A new pop-up is built on each tap and stored in popwindow, replacing the
				// previous reference; the trailing {} makes it an anonymous subclass.
				popwindow = new PopWindowGoodsDetail((Activity) mContext, itemClick, goods.getGdid(),
						section, position, adapterLeft, mycat2, groupNum) {};
				// Attached to the cart icon's window and placed at the bottom of the screen.
				popwindow.showAtLocation(MyCVSActivity.cvsShopCart, Gravity.BOTTOM, 0, 0);
			}
		});

		holder.itemAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The count is kept as text, so it is parsed, raised by one and turned back into
				// text: "2" becomes "3".
				goods.setGdnum(Integer.parseInt(goods.getGdnum()) + 1 + "");
				holder.itemNum.setText(goods.getGdnum());
				holder.itemDim.setVisibility(View.VISIBLE);
				new AddShopcartAnim(mContext, v, MyCVSActivity.tvShopNum).setAnim();
				// 购物车里每种商品只放一次
				if (!ShopFrament.myList.contains(goods)) {
					ShopFrament.myList.add(goods);
				}
				// Each tap adds one unit price, so three taps on a 2.50 item add 7.50 to allprice.
				ShopFrament.allprice += Float.parseFloat(goods.getMinPrice());
				// num counts units across all goods, not distinct goods.
				ShopFrament.num++;
				// Called last so the bar reflects the new num and allprice.
				showShopCart();
			}
		});

		holder.itemDim.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mirrors the add button: "3" is parsed, lowered and written back as "2".
				goods.setGdnum(Integer.parseInt(goods.getGdnum()) - 1 + "");
				// The unit price is taken off before the zero check, so the total also falls when
				// the last unit is removed.
				ShopFrament.allprice -= Float.parseFloat(goods.getMinPrice());
				ShopFrament.num--;
				// 减到0时移出购物车
				if (goods.getGdnum().equals("0")) {
					holder.itemNum.setText("");
					holder.itemDim.setVisibility(View.GONE);
					ShopFrament.myList.remove(goods);
				} else {
					holder.itemNum.setText(goods.getGdnum());
				}
				showShopCart();
			}
		});
		return convertView;
	}

	/** 按ShopFrament的数量和总价更新购物车栏 */
	private void showShopCart() {
		// With num at 0 the bar shows the empty-cart look and the minimum order price, and hides
		// the submit button.
		if (ShopFrament.num == 0) {
			MyCVSActivity.cvsShopCart.setImageResource(R.drawable.gouwuche_hui_alpha_0603);
			MyCVSActivity.tvShopPrice.setText("购物车空空如也");
			MyCVSActivity.tvShopPrice.setTextColor(mContext.getResources().getColor(R.color.font_gray_80));
			MyCVSActivity.tvShopNum.setVisibility(View.GONE);
			MyCVSActivity.tvQisong.setVisibility(View.VISIBLE);
			MyCVSActivity.tvSubmit.setVisibility(View.GONE);
			MyCVSActivity.tvQisong.setText("￥" + MethodUtils.formatPrice(ShopFrament.qiSongPrice + "") + "起送");
		} else {
			MyCVSActivity.cvsShopCart.setImageResource(R.drawable.gouwuche_0603);
			MyCVSActivity.tvShopNum.setVisibility(View.VISIBLE);
			MyCVSActivity.tvShopNum.setText(ShopFrament.num + "");
			MyCVSActivity.tvShopPrice.setText("￥" + MethodUtils.formatPrice(ShopFrament.allprice + ""));
			MyCVSActivity.tvShopPrice.setTextColor(mContext.getResources().getColor(R.color.font_red));
			// 到起送价才能提交，不到时显示还差多少
			if (ShopFrament.allprice >= ShopFrament.qiSongPrice) {
				MyCVSActivity.tvQisong.setVisibility(View.GONE);
				MyCVSActivity.tvSubmit.setVisibility(View.VISIBLE);
			} else {
				MyCVSActivity.tvQisong.setVisibility(View.VISIBLE);
				MyCVSActivity.tvSubmit.setVisibility(View.GONE);
				MyCVSActivity.tvQisong.setText("还差￥"
						+ MethodUtils.formatPrice(ShopFrament.qiSongPrice - ShopFrament.allprice + "") + "起送");
			}
		}
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		LinearLayout layout;
		if (convertView == null) {
			// Inflated from the parent's context, not the stored one.
			layout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		// Made non-clickable on every bind, recycled or not; the base adapter also reports headers
		// as disabled.
		layout.setClickable(false);
		((TextView) layout.findViewById(R.id.textItem)).setText(mycat22.get(section));
		return layout;
	}
}
