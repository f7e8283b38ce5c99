/*
 * Binds the cart popup's rows, each showing a dish name, its quantity and a line total, with plus
 * and minus buttons that change the quantity. Each click updates several pieces of shared state
 * together: the static running total and item count on FoodFragment, the quantity string stored in
 * the row's bean, the row's own views, and the labels held statically by MyRESActivity and
 * PopWindowFoodCar. The row list is a static field. When a row is removed, both
 * PopWindowFoodCar.adapter and FoodFragment.rightAdapter are told to redraw.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.MyRESActivity;
import com.torbemex.user.bean.FoodsBean;
import com.torbemex.user.fragment.FoodFragment;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.view.PopWindowFoodCar;

import java.util.List;

public class PopFoodcarAdapter extends BaseAdapter {
	/**
	 * Static, so every instance and any other class see one list, and each constructor call
	 * replaces it. Quantities and prices are strings in the beans and are parsed on every bind and
	 * click, so a non-numeric num or minPrice throws NumberFormatException.
	 */
	public static List<FoodsBean.Goodslist.Gdlist> myList;
	private Context context;
	private ListView listview;

	private class ViewHolder {
		private TextView name;
		private TextView price;
		private TextView num;
		private ImageView add;
		private ImageView mit;

	}

	/**
	 * Writes the given list into the shared static field, so it takes effect for every adapter of
	 * this class, not just this one.
	 */
	public PopFoodcarAdapter(List<FoodsBean.Goodslist.Gdlist> myList, Context context, ListView listview) {
		PopFoodcarAdapter.myList = myList;
		this.context = context;
		this.listview = listview;
	}

	@Override
	public int getCount() {
		return myList.size();
	}

	@Override
	public Object getItem(int position) {
		return myList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever a row is removed from the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and has its views looked up; a recycled row reuses the
		// ViewHolder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pop_item_shopcar, null);
			holder.add = (ImageView) convertView
					.findViewById(R.id.iv_pop_add_shopcart);
			holder.mit = (ImageView) convertView
					.findViewById(R.id.iv_pop_mit_shopcart);
			holder.name = (TextView) convertView.findViewById(R.id.tv_pop_name);
			holder.num = (TextView) convertView.findViewById(R.id.tv_pop_num);
			holder.price = (TextView) convertView
					.findViewById(R.id.tv_pop_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(myList.get(position).getName().trim());
		holder.num.setText(myList.get(position).getNum());
		// The line total is unit price times quantity, computed as a float and handed to
		// formatPrice as a string; for example minPrice "2.5" and num "3" give 7.5, sent as "7.5".
		holder.price.setText("￥"
				+ MethodUtils.formatPrice(""
						+ Float.parseFloat(myList.get(position).getMinPrice())
						* Integer.parseInt(myList.get(position).getNum())));

		holder.name.setText(myList.get(position).getName().trim());
		// Each getView call replaces both click listeners, so a recycled row's buttons always act
		// on the position it currently shows.
		final ViewHolder finalHolder = holder;
		holder.mit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    // The shared total drops by one unit price and the shared count by one before the
			    // row is touched, so the global figures change even when the row is then removed.
			    FoodFragment.allprice=  FoodFragment.allprice- Float.parseFloat(myList.get(position).getMinPrice());
				FoodFragment.num = FoodFragment.num-1;
				myList.get(position).setNum(""+(Integer.parseInt(myList.get(position).getNum())-1));
				// Reaching "0" (for example num "1" minus one) removes the bean and refreshes both
				// lists. Otherwise only this row's quantity and line total are rewritten in place
				// on the held views.
				if(myList.get(position).getNum().equals("0")){
					myList.remove(position);
					PopWindowFoodCar.adapter.notifyDataSetChanged();
					FoodFragment.rightAdapter.notifyDataSetChanged();
				}else{
				finalHolder.num.setText(myList.get(position).getNum());
				finalHolder.price
						.setText("￥"
								+ MethodUtils
										.formatPrice(""
										+ Float.parseFloat(myList
										.get(position).getMinPrice())
										* Integer.parseInt(myList
										.get(position).getNum())));
				}
				PopWindowFoodCar.tvShopNum.setText(FoodFragment.num + "");


				// A zero count means the cart is empty: the cart icon turns grey, the price label
				// shows the empty-cart text in grey, the count badge and submit button hide, and
				// the popup is dismissed.
				if (FoodFragment.num == 0) {// 数量五等零
				    MyRESActivity.cvsShopCart
							.setImageResource(R.drawable.gouwuche_hui_alpha_0603);
					MyRESActivity.tvShopPrice.setText("购物车空空如也");
					MyRESActivity.tvShopPrice.setTextColor(context.getResources()
							.getColor(R.color.font_gray_80));
					MyRESActivity.tvShopNum.setVisibility(View.GONE);
					MyRESActivity.tvQisong.setVisibility(View.VISIBLE);
					MyRESActivity.tvSubmit.setVisibility(View.GONE);
					// Unlike the not-empty branch, this text has no prefix before the currency
					// sign; it shows qiSongPrice minus the remaining total.
					MyRESActivity.tvQisong.setText("￥"
							+MethodUtils.formatPrice(FoodFragment.qiSongPrice
							- FoodFragment.allprice + "") + "起送");
                    MyRESActivity.popDing.dismiss();

				} else {// 有值
					// The cart still has items: both the activity bar and the popup header show
					// the new total, and the price label turns back to red.
					MyRESActivity.tvShopNum.setText(FoodFragment.num + "");
					MyRESActivity.tvShopPrice.setText("￥"
							+ MethodUtils.formatPrice(FoodFragment.allprice
							+ ""));
					PopWindowFoodCar.tvAllPrice.setText("￥"
							+ MethodUtils.formatPrice(FoodFragment.allprice
							+ ""));
					MyRESActivity.tvShopPrice.setTextColor(context.getResources()
							.getColor(R.color.font_red));
					// Submit appears only when the total is at least qiSongPrice. Below that, both
					// labels show how much is missing.
					if (FoodFragment.allprice >= FoodFragment.qiSongPrice) {// 大于起送价
						MyRESActivity.tvQisong.setVisibility(View.GONE);
						MyRESActivity.tvSubmit.setVisibility(View.VISIBLE);
						PopWindowFoodCar.tvQisong.setVisibility(View.GONE);
						PopWindowFoodCar.tvSubmit.setVisibility(View.VISIBLE);

					} else {// 小于起送价
						MyRESActivity.tvQisong.setVisibility(View.VISIBLE);
						MyRESActivity.tvSubmit.setVisibility(View.GONE);
						PopWindowFoodCar.tvQisong.setVisibility(View.VISIBLE);
						PopWindowFoodCar.tvSubmit.setVisibility(View.GONE);
						MyRESActivity.tvQisong.setText("还差￥"
								+ MethodUtils
										.formatPrice(""
												+ (FoodFragment.qiSongPrice - FoodFragment.allprice))
								+ "起送");
						PopWindowFoodCar.tvQisong.setText("还差￥"
								+ MethodUtils
										.formatPrice(""
												+ (FoodFragment.qiSongPrice - FoodFragment.allprice))
								+ "起送");

					}

				}


			}
		});
		holder.add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Adding never removes a row, so no list refresh is needed. It raises the total by
				// one minPrice and rewrites only the held views, for example quantity "3" becoming
				// "4".
				FoodFragment.allprice = FoodFragment.allprice	+ Float.parseFloat(myList.get(position).getMinPrice());
				FoodFragment.num = FoodFragment.num + 1;
				myList.get(position).setNum(""+(Integer.parseInt(myList.get(position).getNum())+1));

				finalHolder.num.setText(myList.get(position).getNum());
				finalHolder.price
						.setText("￥"
								+ MethodUtils
										.formatPrice(""
										+ Float.parseFloat(myList
										.get(position).getMinPrice())
										* Integer.parseInt(myList
										.get(position).getNum())));

				MyRESActivity.tvShopPrice.setText("￥"+MethodUtils.formatPrice(""+FoodFragment.allprice));
				MyRESActivity.tvShopNum.setText(""+FoodFragment.num);
				PopWindowFoodCar.tvAllPrice.setText("￥"+MethodUtils.formatPrice(""+FoodFragment.allprice));
				PopWindowFoodCar.tvShopNum.setText(""+FoodFragment.num);

				// The threshold rule matches the minus handler, and the activity and popup bars
				// switch together. Below the threshold, both labels show qiSongPrice minus
				// allprice; for example 20 minus 15.5 gives "4.5".
				if (FoodFragment.allprice >= FoodFragment.qiSongPrice) {
					MyRESActivity.tvQisong.setVisibility(View.GONE);
					MyRESActivity.tvSubmit.setVisibility(View.VISIBLE);
					PopWindowFoodCar.tvQisong.setVisibility(View.GONE);
					PopWindowFoodCar.tvSubmit.setVisibility(View.VISIBLE);

				} else {// 小于起送价
					MyRESActivity.tvQisong.setVisibility(View.VISIBLE);
					MyRESActivity.tvSubmit.setVisibility(View.GONE);
					PopWindowFoodCar.tvQisong.setVisibility(View.VISIBLE);
					PopWindowFoodCar.tvSubmit.setVisibility(View.GONE);
					MyRESActivity.tvQisong.setText("还差￥"
							+ MethodUtils
									.formatPrice(""
											+ (FoodFragment.qiSongPrice - FoodFragment.allprice))
							+ "起送");
					PopWindowFoodCar.tvQisong.setText("还差￥"
							+ MethodUtils
									.formatPrice(""
											+ (FoodFragment.qiSongPrice - FoodFragment.allprice))
							+ "起送");

				}

			}
		});
		return convertView;
	}

}
