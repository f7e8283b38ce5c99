/*
 * Binds a two-level list of goods to rows: one section per group in `list`, and one row per entry
 * of that group's getGdlist(). Each row shows the entry's name, price, monthly sales, praise rate
 * and picture. The add and minus buttons change the entry's count string in place. Every count
 * change also updates the static cart fields in FoodFragment (myList, allprice, num) and redraws
 * MyRESActivity's static cart views, so those fields and views must exist before any click.
 * Tapping the picture opens a PopWindowFoodsDetail anchored at the bottom of
 * MyRESActivity.cvsShopCart.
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
import com.torbemex.user.activity.MyRESActivity;
import com.torbemex.user.bean.FoodsBean;
import com.torbemex.user.fragment.FoodFragment;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.view.AddShopcartAnim;
import com.torbemex.user.view.PopWindowFoodsDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FoodRightAdapter extends SectionedBaseAdapter {
	/**
	 * The adapter reads and changes the same list the caller passed in, so count changes made here
	 * are seen by every other holder of that list.
	 */
	private List<FoodsBean.Goodslist> list;
	/**
	 * Holds the popup opened by the latest picture tap, so the dismiss handler can close it.
	 */
	private PopWindowFoodsDetail popwindow;
	private Context mContext ;

	public FoodRightAdapter(Context context,List<FoodsBean.Goodslist> list)
	{
		this.mContext = context ;
		this.list = list ;
	}
	
	@Override
	public Object getItem(int section, int position) {
		return list.get(section).getGdlist().get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// The id is the position within its section only, so ids repeat across sections.
		return position;
	}

	@Override
	public int getSectionCount() {
		return list.size();
	}

	@Override
	public int getCountForSection(int section) {
		return list.get(section).getGdlist().size();
	}
	/**
	 * Stored as the row's tag so that a recycled row reuses its child views instead of looking
	 * them up again.
	 */
	public class ItemHolder {
		private TextView itemName,itemPrice,itemScale,itemPraise,itemNum ;
		private ImageView itemAdd,itemDim,itemPic;
		private LinearLayout lnItem;
		private RatingBar starGoods;
	}
	@Override
	public View getItemView(final int section, final int position, View convertView,
			ViewGroup parent) {
		// Declared final because the click listeners created below write to this row's views.
		final ItemHolder holder ;
		 if (convertView == null) {
				holder = new ItemHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item, null) ;
				holder.starGoods = (RatingBar) convertView.findViewById(R.id.star_goods);
				holder.lnItem = (LinearLayout) convertView.findViewById(R.id.ln_item);
				holder.itemName = (TextView) convertView.findViewById(R.id.tv_goods_name);
				holder.itemPic = (ImageView) convertView.findViewById(R.id.iv_goods_pic);
				holder.itemPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);
				holder.itemScale = (TextView) convertView.findViewById(R.id.tv_goods_saless);
				holder.itemPraise = (TextView) convertView.findViewById(R.id.tv_goods_praise);
				holder.itemAdd = (ImageView) convertView.findViewById(R.id.iv_goods_add_shopcart);
				holder.itemDim = (ImageView) convertView.findViewById(R.id.iv_goods_mit_shopcart);
				holder.itemNum = (TextView) convertView.findViewById(R.id.tv_goods_num);
				convertView.setTag(holder);
		 }else {
			 holder = (ItemHolder) convertView.getTag() ;
		 }
		 
		 // praise rate ends with a percent sign
		 String star = list.get(section).getGdlist().get(position).getPraiseRate();
		 // Example: "95%" becomes "95" and then progress 95; a value that is not digits followed
		 // by one trailing character makes parseInt throw NumberFormatException.
		 holder.starGoods.setProgress(Integer.parseInt(star.substring(0, star.length()-1)));
		 
		// The count is kept as a string. Both branches set the minus button and the count text, so
		// a recycled row never keeps the previous entry's state.
		if(list.get(section).getGdlist().get(position).getNum().equals("0"))
		{
			holder.itemDim.setVisibility(View.GONE);
			holder.itemNum.setText("");
		}else {
			holder.itemDim.setVisibility(View.VISIBLE);
			holder.itemNum.setText(list.get(section).getGdlist().get(position).getNum());
		}
		
		
		// A new listener is attached on every bind, replacing whatever a recycled row had for its
		// old position.
		holder.itemPic.setOnClickListener(new OnClickListener() {
			
			// Only a click on the view with id rl_miss closes the popup; any other id does
			// nothing.
			private OnClickListener itemClick = new OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					
					case R.id.rl_miss:
						popwindow.dismiss();
						break;
						
					default:
						break;
					}
				}
			};
			
			@Override
			public void onClick(View arg0) {
				// Casts mContext to Activity, so the adapter must be built with an Activity
				// context or this tap throws ClassCastException.
				popwindow = new PopWindowFoodsDetail((Activity)mContext, itemClick,list,section,position,MyRESActivity.storeid) {}; 
				popwindow.showAtLocation(MyRESActivity.cvsShopCart,
						Gravity.BOTTOM, 0, 0);
			}
		});
		
		holder.itemName.setText(list.get(section).getGdlist().get(position).getName());
		holder.itemPrice.setText("￥"+list.get(section).getGdlist().get(position).getMinPrice());
		holder.itemScale.setText("月售"+list.get(section).getGdlist().get(position).getMonthSaled()+"件");
		holder.itemPraise.setText(list.get(section).getGdlist().get(position).getPraiseRate());
		ImageLoader.getInstance().displayImage(list.get(section).getGdlist().get(position).getPictureUrl(), holder.itemPic);
		
		holder.itemAdd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The count round-trips through int, for example "2" becomes 3 and then "3"; a
				// non-numeric count throws here.
				list.get(section).getGdlist().get(position).setNum(Integer.parseInt(list.get(section).getGdlist().get(position).getNum())+1+"");
				holder.itemNum.setText(list.get(section).getGdlist().get(position).getNum());
				holder.itemDim.setVisibility(View.VISIBLE);
				AddShopcartAnim addShopcartAnim = new AddShopcartAnim(mContext, v, MyRESActivity.tvShopNum) ;
				addShopcartAnim.setAnim();
				
				// contains relies on Goodslist equality. An entry is added once however often its
				// count rises, so myList holds distinct goods while num counts units.
				if (!FoodFragment.myList.contains(list.get(section).getGdlist().get(position))) {
					FoodFragment.myList.add(list.get(section).getGdlist().get(position));
				}
				// Adds one unit price, for example an allprice of 10.0 plus a minPrice of "12.5"
				// gives 22.5.
				FoodFragment.allprice+=1.0f*Float.parseFloat(list.get(section).getGdlist().get(position).getMinPrice());
				FoodFragment.num++;
				// Same redraw as in the minus handler: a zero num shows the grey cart, and any
				// other value shows the unit count and the total.
				if(FoodFragment.num==0)
				{
					MyRESActivity.cvsShopCart.setImageResource(R.drawable.gouwuche_hui_alpha_0603);
					MyRESActivity.tvShopPrice.setText("购物车空空如也");
					MyRESActivity.tvShopPrice.setTextColor(mContext.getResources().getColor(R.color.font_gray_80));
					MyRESActivity.tvShopNum.setVisibility(View.GONE);
					MyRESActivity.tvQisong.setVisibility(View.VISIBLE);
					MyRESActivity.tvSubmit.setVisibility(View.GONE);
					MyRESActivity.tvQisong.setText("￥"+MethodUtils.formatPrice(FoodFragment.qiSongPrice-FoodFragment.allprice+"")+"起送");
				}else {
					MyRESActivity.cvsShopCart.setImageResource(R.drawable.gouwuche_0603);
					MyRESActivity.tvShopNum.setVisibility(View.VISIBLE);
					MyRESActivity.tvShopNum.setText(FoodFragment.num+"");
					MyRESActivity.tvShopPrice.setText("￥"+MethodUtils.formatPrice(FoodFragment.allprice+""));
					MyRESActivity.tvShopPrice.setTextColor(mContext.getResources().getColor(R.color.font_red));
					// Submit appears once the total reaches qiSongPrice; otherwise the remaining
					// amount is shown, for example a qiSongPrice of 20 and an allprice of 12.5
					// show 7.5.
					if (FoodFragment.allprice>=FoodFragment.qiSongPrice) {
						MyRESActivity.tvQisong.setVisibility(View.GONE);
						MyRESActivity.tvSubmit.setVisibility(View.VISIBLE);
					}else {
						MyRESActivity.tvQisong.setVisibility(View.VISIBLE);
						MyRESActivity.tvSubmit.setVisibility(View.GONE);
						MyRESActivity.tvQisong.setText("还差￥"+MethodUtils.formatPrice(FoodFragment.qiSongPrice-FoodFragment.allprice+"")+"起送");
					}
				}
				
			}
		});
		
		holder.itemDim.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The minus button is hidden whenever the count is "0", and that is what keeps
				// this decrement from running on a zero count.
				list.get(section).getGdlist().get(position).setNum(Integer.parseInt(list.get(section).getGdlist().get(position).getNum())-1+"");
				holder.itemNum.setText(list.get(section).getGdlist().get(position).getNum());
				if(list.get(section).getGdlist().get(position).getNum().equals("0"))
				{
					holder.itemDim.setVisibility(View.GONE);
				}
				// Mirrors the add handler by removing one unit price from the running total.
				FoodFragment.allprice -= Float.parseFloat(list.get(section).getGdlist().get(position).getMinPrice());
				FoodFragment.num--;
				
				if(FoodFragment.num==0)
				{
					MyRESActivity.cvsShopCart.setImageResource(R.drawable.gouwuche_hui_alpha_0603);
					MyRESActivity.tvShopPrice.setText("购物车空空如也");
					MyRESActivity.tvShopPrice.setTextColor(mContext.getResources().getColor(R.color.font_gray_80));
					MyRESActivity.tvShopNum.setVisibility(View.GONE);
					MyRESActivity.tvQisong.setVisibility(View.VISIBLE);
					MyRESActivity.tvSubmit.setVisibility(View.GONE);
					MyRESActivity.tvQisong.setText("￥"+MethodUtils.formatPrice(FoodFragment.qiSongPrice-FoodFragment.allprice+"")+"起送");
				}else {
					MyRESActivity.cvsShopCart.setImageResource(R.drawable.gouwuche_0603);
					MyRESActivity.tvShopNum.setVisibility(View.VISIBLE);
					MyRESActivity.tvShopNum.setText(FoodFragment.num+"");
					MyRESActivity.tvShopPrice.setText("￥"+MethodUtils.formatPrice(FoodFragment.allprice+""));
					MyRESActivity.tvShopPrice.setTextColor(mContext.getResources().getColor(R.color.font_red));
					if (FoodFragment.allprice>=FoodFragment.qiSongPrice) {
						MyRESActivity.tvQisong.setVisibility(View.GONE);
						MyRESActivity.tvSubmit.setVisibility(View.VISIBLE);
					}else {
						MyRESActivity.tvQisong.setVisibility(View.VISIBLE);
						MyRESActivity.tvSubmit.setVisibility(View.GONE);
						MyRESActivity.tvQisong.setText("还差￥"+MethodUtils.formatPrice(FoodFragment.qiSongPrice-FoodFragment.allprice+"")+"起送");
					}
				}
				
				
				// When the count reaches "0" the entry leaves myList, so myList keeps only goods
				// with a positive count.
				if (list.get(section).getGdlist().get(position).getNum().equals("0")) {
					holder.itemNum.setText("");
					holder.itemDim.setVisibility(View.GONE);
					FoodFragment.myList.remove(list.get(section).getGdlist().get(position));
				}else {
					holder.itemNum.setText(list.get(section).getGdlist().get(position).getNum());
				}
			}
		});
		
		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		LinearLayout layout = null;
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(R.layout.header_item, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		// Keeps the header from taking clicks itself.
		layout.setClickable(false);
		if(list.size()==0)
		{
		}else {
			((TextView) layout.findViewById(R.id.textItem)).setText(list.get(section).getGdname());
		}
		return layout;
	}
	
}
