/*
 * Lists materials with name, unit price, image and an editable count. The count is kept as a
 * string in each bean's materials_num. The add and cut buttons parse it, change it by one, store
 * it back as a string, and redraw only that row through showNum, without notifyDataSetChanged.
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
import com.torbemex.user.bean.RecycleInfoBean.Materialslist;
import com.torbemex.user.tools.MethodUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 开锁服务的材料列表：加减按钮改每种材料的数量(materials_num)，提交时由界面读出
 */
public class LockSmallAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Holds the caller's list itself, so count changes written into its beans are visible to the
	 * caller without being copied back.
	 */
	private List<Materialslist> mList;

	public LockSmallAdapter(List<Materialslist> mBeanList, Context ct) {
		this.mList = mBeanList;
		this.context = ct;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_small_bottle, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.item_name);
			holder.tvNum = (TextView) convertView.findViewById(R.id.item_num);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.item_price);
			holder.ivPic = (ImageView) convertView.findViewById(R.id.item_img);
			holder.add = (ImageView) convertView.findViewById(R.id.item_add);
			holder.cut = (ImageView) convertView.findViewById(R.id.item_cut);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Materialslist item = mList.get(position);
		holder.tvName.setText(item.getMaterialsName());
		// Shows "￥", the formatted price, "/" and the unit, so the price always reads as price per
		// unit.
		holder.tvPrice.setText("￥" + MethodUtils.formatPrice(item.getMaterialsPrice()) + "/"
				+ item.getMaterials_unit());
		ImageLoader.getInstance().displayImage(item.getMaterialsImgUrl(), holder.ivPic);
		// Count and cut visibility are rebuilt from the bean on every bind, because a recycled row
		// may still show another material's count.
		showNum(holder, item.getMaterials_num());

		// The anonymous listeners can only capture a final local. Both listeners are replaced on
		// every bind, so they always act on the current position's item.
		final ViewHolder itemHolder = holder;
		// 加
		holder.add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: "2" becomes "3". Integer.parseInt throws NumberFormatException if
				// materials_num is not an integer string.
				item.setMaterials_num((Integer.parseInt(item.getMaterials_num()) + 1) + "");
				showNum(itemHolder, item.getMaterials_num());
			}
		});
		// 减，减到0时隐藏减号
		holder.cut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: "1" becomes "0", and showNum then hides both the count and the cut
				// button.
				item.setMaterials_num((Integer.parseInt(item.getMaterials_num()) - 1) + "");
				showNum(itemHolder, item.getMaterials_num());
			}
		});
		return convertView;
	}

	private void showNum(ViewHolder holder, String num) {
		// An exact string match: only "0" hides the count, while a value such as "00" is still
		// shown.
		if ("0".equals(num)) {
			holder.tvNum.setText("");
			holder.tvNum.setVisibility(View.GONE);
			holder.cut.setVisibility(View.GONE);
		} else {
			holder.tvNum.setText(num);
			holder.tvNum.setVisibility(View.VISIBLE);
			holder.cut.setVisibility(View.VISIBLE);
		}
	}

	private class ViewHolder {
		private TextView tvName;
		private TextView tvNum;
		private TextView tvPrice;
		private ImageView ivPic;
		private ImageView add;
		private ImageView cut;
	}
}
