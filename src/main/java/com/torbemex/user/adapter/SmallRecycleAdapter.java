/*
 * Lists recyclable materials with a price per unit and lets the user add or remove units of each,
 * keeping a running item count and money total. Each click updates the material's count string in
 * the list, the instance counter num, and the static price field. It then writes the totals into
 * three TextViews passed in by the caller and into RecycleActivity.allPrice. That grand total adds
 * InputBigAdapter.price, so the two adapters' static totals together make the figure shown.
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
import com.torbemex.user.activity.RecycleActivity;
import com.torbemex.user.bean.RecycleInfoBean.Materialslist;
import com.torbemex.user.tools.MethodUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SmallRecycleAdapter extends BaseAdapter {

	private Context context;
	private List<Materialslist> mList;

	/**
	 * Units added minus units removed through this adapter instance; it starts at 0 and is not
	 * recomputed from the counts in the list.
	 */
	private int num;
	private TextView smallNum;
	private TextView smallPrice;
	private TextView smallPrice2;

	public SmallRecycleAdapter(List<Materialslist> mBeanList, Context ct,
			TextView smallNum, TextView smallPrice, TextView smallPrice2) {
		this.mList = mBeanList;
		this.context = ct;
		this.smallNum = smallNum;
		this.smallPrice = smallPrice;
		this.smallPrice2 = smallPrice2;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_small_bottle, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.item_name);
			holder.tvNum = (TextView) convertView.findViewById(R.id.item_num);
			holder.tvPrice = (TextView) convertView
					.findViewById(R.id.item_price);
			holder.ivPic = (ImageView) convertView.findViewById(R.id.item_img);
			holder.add = (ImageView) convertView.findViewById(R.id.item_add);
			holder.cut = (ImageView) convertView.findViewById(R.id.item_cut);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvName.setText(mList.get(position).getMaterialsName());
		// A count of "0" hides both the minus button and the number, so removal is offered only
		// while at least one unit is chosen.
		if (mList.get(position).getMaterials_num().equals("0")) {
			holder.tvNum.setText("");
			holder.cut.setVisibility(View.GONE);
			holder.tvNum.setVisibility(View.GONE);
		} else {
			holder.tvNum.setText(mList.get(position).getMaterials_num());
			holder.cut.setVisibility(View.VISIBLE);
			holder.tvNum.setVisibility(View.VISIBLE);
		}
		holder.tvPrice.setText("￥"
				+ MethodUtils.formatPrice(mList.get(position)
						.getMaterialsPrice())
				+ "/"
				+ mList.get(position).getMaterials_unit());
		// 图片
		ImageLoader.getInstance().displayImage(
				mList.get(position).getMaterialsImgUrl(), holder.ivPic);

		final ViewHolder itemHolder = holder;
		// 加
		holder.add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				num++;
				smallNum.setText(num + "件物品");
				itemHolder.cut.setVisibility(View.VISIBLE);
				itemHolder.tvNum.setVisibility(View.VISIBLE);
				// Example: with price at 3.00, adding an item at 1.50 makes it 4.5, and with
				// InputBigAdapter.price at 2.00 the grand total is computed as 6.5 before
				// formatting.
				price = price
						+ Float.parseFloat(mList.get(position)
								.getMaterialsPrice());
				smallPrice.setText("￥" + MethodUtils.formatPrice(price + ""));
				smallPrice2.setText("￥" + MethodUtils.formatPrice(price + ""));
				RecycleActivity.allPrice.setText("￥"
						+ MethodUtils.formatPrice((price + InputBigAdapter.price)
								+ ""));
				// The count is parsed from its string, raised by one and stored back as a string;
				// a non-numeric count would make Integer.parseInt throw.
				mList.get(position).setMaterials_num(
						(Integer.parseInt(mList.get(position).getMaterials_num()) + 1)
								+ "");
				itemHolder.tvNum.setText(mList.get(position)
						.getMaterials_num());
			}
		});

		// 减
		holder.cut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Count and total drop before the zero check below, so reaching "0" hides the
				// controls on the same click.
				num--;
				smallNum.setText(num + "件物品");
				mList.get(position).setMaterials_num(
						(Integer.parseInt(mList.get(position).getMaterials_num()) - 1)
								+ "");
				price = price
						- Float.parseFloat(mList.get(position).getMaterialsPrice());

				smallPrice.setText("￥" + MethodUtils.formatPrice(price + ""));
				smallPrice2.setText("￥" + MethodUtils.formatPrice(price + ""));
				RecycleActivity.allPrice.setText("￥"
						+ MethodUtils.formatPrice((price + InputBigAdapter.price)
								+ ""));
				if (mList.get(position).getMaterials_num().equals("0")) {
					itemHolder.tvNum.setText("");
					itemHolder.cut.setVisibility(View.GONE);
					itemHolder.tvNum.setVisibility(View.GONE);
				} else {
					itemHolder.tvNum.setText(mList.get(position)
							.getMaterials_num());
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private TextView tvName;
		private TextView tvNum;
		private TextView tvPrice;
		private ImageView ivPic;
		private ImageView add;
		private ImageView cut;
	}

	/**
	 * Static, so every instance of this adapter adds to and subtracts from the same total, which
	 * keeps its value across instances until something resets it.
	 */
	public static float price = 0;
}
