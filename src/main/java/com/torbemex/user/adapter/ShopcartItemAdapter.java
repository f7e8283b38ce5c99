/*
 * Shows the goods of one cart group as rows whose add, reduce and delete controls edit the shared
 * bean lists in place and then tell the parent adapter to redraw. The constructor stores this
 * group's goods list, the whole list of groups, and this group's index in that list. Each change
 * therefore updates both the item's count and line price and the group's running total. Counts and
 * prices are kept as strings, parsed with Integer.parseInt and Float.parseFloat on each click, and
 * written back through MethodUtils.formatPrice. Removing the last good of a group also removes the
 * group, so the parent, not this adapter, must redraw.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.MineShopcarBean.Displaylist;
import com.torbemex.user.bean.MineShopcarBean.Displaylist.Shoppingcargoodslist;
import com.torbemex.user.tools.MethodUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 
 * 购物车中的item的adapter，内部的一个listview
 */
public class ShopcartItemAdapter extends BaseAdapter {

	/**
	 * Goods of this one group; the constructor fills it from its first argument, which is named
	 * beanList.
	 */
	private List<Shoppingcargoodslist> beanListList;
	private Context context;
	/**
	 * All groups of the cart, shared with the parent adapter; this adapter only reads and writes
	 * the entry at myPosition, apart from removing that entry once its goods run out.
	 */
	private List<Displaylist> beanList;
	/**
	 * Parent list adapter; every edit ends with its notifyDataSetChanged so totals and rows are
	 * redrawn from the beans.
	 */
	private MineShopcartAdapter adapterFather;
	private int myPosition; // 当前商品在订单中的位置

	public ShopcartItemAdapter(List<Shoppingcargoodslist> beanList,
			List<Displaylist> beanListList, Context context, int myPosition,
			MineShopcartAdapter adapterFather) {
		this.beanListList = beanList;
		this.beanList = beanListList;
		this.context = context;
		this.myPosition = myPosition;
		this.adapterFather = adapterFather;
	}

	@Override
	public int getCount() {
		return beanListList.size();
	}

	@Override
	public Object getItem(int position) {
		return beanListList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Scratch count shared by the click listeners; each click re-reads it from the bean first, so
	 * no value carries over between clicks.
	 */
	private int goodNum;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_shopcart_list_item, null);
			holder.img = (ImageView) convertView
					.findViewById(R.id.item_shopcart_list_item_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_shopcart_list_item_name);
			holder.add = (ImageView) convertView
					.findViewById(R.id.item_shopcart_list_item_add);
			holder.num = (TextView) convertView
					.findViewById(R.id.item_shopcart_list_item_num);
			holder.reduce = (ImageView) convertView
					.findViewById(R.id.item_shopcart_list_item_reduce);
			holder.price = (TextView) convertView
					.findViewById(R.id.item_shopcart_list_item_price);
			holder.delete = (TextView) convertView
					.findViewById(R.id.item_shopcart_list_item_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Listeners below are reattached on every bind, so a recycled row always acts on the
		// position it currently shows.
		ImageLoader.getInstance().displayImage(
				beanListList.get(position).getGoodsImgUrl(), holder.img);
		holder.name.setText(beanListList.get(position).getGoodsName());
		holder.num.setText(beanListList.get(position).getGoodsNum());
		holder.price.setText(MethodUtils.formatPrice(beanListList.get(position)
				.getGoodsPrice()));
		final ViewHolder finalHolder = holder;
		// 减
		holder.reduce.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取当前商品的数量
				goodNum = Integer.parseInt(beanListList.get(position)
						.getGoodsNum());
				// Removing the last unit removes the whole item.
				if (goodNum == 1) { // 如果当前商品的数量为1
					removeGood(position);
				} else {
					// Example: unit 10.00 and count 3 give count 2 and a row price of 20.00, while
					// a group total of 50.00 drops by one unit to 40.00.
					goodNum--;
					beanListList.get(position).setGoodsNum("" + goodNum);
					finalHolder.num.setText(beanListList.get(position)
							.getGoodsNum());
					finalHolder.price
							.setText("￥"
									+ MethodUtils
											.formatPrice(""
													+ Float.parseFloat(beanListList
															.get(position)
															.getGoodSinglePrice())
													* Integer.parseInt(beanListList
															.get(position)
															.getGoodsNum())));
					// The bean keeps the formatted line price without the currency sign, which is
					// added only to the displayed text.
					beanListList
							.get(position)
							.setGoodsPrice(
									MethodUtils
											.formatPrice(""
													+ Float.parseFloat(beanListList
															.get(position)
															.getGoodSinglePrice())
													* Integer.parseInt(beanListList
															.get(position)
															.getGoodsNum())));
					// The group total falls by exactly one unit price, matching the one-unit drop
					// in count.
					beanList.get(myPosition).setGoodTotalPrice(
							MethodUtils.formatPrice(""
									+ (Float.parseFloat(beanList
											.get(myPosition).getGoodTotalPrice()) - Float
											.parseFloat(beanListList.get(
													position)
													.getGoodSinglePrice()))));
					adapterFather.notifyDataSetChanged();
				}
			}
		});
		// 加
		holder.add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取当前商品的数量
				goodNum = Integer.parseInt(beanListList.get(position)
						.getGoodsNum());
				// No upper bound is checked; the count grows by one on each click.
				goodNum++;
				beanListList.get(position).setGoodsNum("" + goodNum);
				finalHolder.num.setText(beanListList.get(position).getGoodsNum());
				finalHolder.price
						.setText("￥"
								+ MethodUtils
										.formatPrice(""
												+ Float.parseFloat(beanListList
														.get(position)
														.getGoodSinglePrice())
												* Integer.parseInt(beanListList
														.get(position)
														.getGoodsNum())));
				beanListList
						.get(position)
						.setGoodsPrice(
								MethodUtils
										.formatPrice(""
												+ Float.parseFloat(beanListList
														.get(position)
														.getGoodSinglePrice())
												* Integer.parseInt(beanListList
														.get(position)
														.getGoodsNum())));
				// The group total rises by one unit price, e.g. 40.00 + 10.00 = 50.00.
				beanList.get(myPosition).setGoodTotalPrice(
						MethodUtils.formatPrice(""
								+ (Float.parseFloat(beanListList.get(position)
										.getGoodSinglePrice()) + Float
										.parseFloat(beanList.get(myPosition)
												.getGoodTotalPrice()))));
				adapterFather.notifyDataSetChanged();
			}
		});

		// 删除
		holder.delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deletes the whole line whatever its count, through the same path used when
				// reducing from a count of 1.
				removeGood(position);
			}
		});
		return convertView;
	}

	/**
	 * Removes the item at position. The group total drops by count times unit price, e.g.
	 * 30.00 - 1 * 10.00 = 20.00. If the group then has no goods, the group itself is removed.
	 */
	private void removeGood(int position) {
		// 在bean类中更新totalPrice
		beanList.get(myPosition).setGoodTotalPrice(
				MethodUtils.formatPrice(""
						+  (Float.parseFloat(beanList
								.get(myPosition).getGoodTotalPrice())-
								(Integer.parseInt(beanListList
										.get(position).getGoodsNum()) * Float
										.parseFloat(beanListList
												.get(position)
												.getGoodSinglePrice())))));
		// 删除商品
		beanListList.remove(position);
		// 如果beanListList的长度为0，说明这一类没有商品了，把空商品的数据清空
		if (beanListList.size() == 0)
			beanList.remove(myPosition);
		// Runs after every removal, including removal of the whole group, so the parent rebuilds
		// its rows from the shortened lists.
		adapterFather.notifyDataSetChanged();
	}

	/**
	 * Child views of one row, stored as the row's tag so that findViewById runs only when the row
	 * is first inflated.
	 */
	private class ViewHolder {
		private ImageView img; // 商品图片
		private TextView name; // 商品名称
		private ImageView add; // 商品++
		private TextView num; // 商品数量
		private ImageView reduce; // 商品--
		private TextView price; // 商品价格
		private TextView delete; // 删除
	}
}
