/*
 * Fills the money-history list, turning each record into a row with its time, comment and a
 * signed, colored amount. Rows are inflated once and then reused through a ViewHolder stored in
 * the view's tag.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.InAndOutMoneyBean;
import com.torbemex.user.tools.MethodUtils;

import java.util.List;

public class InAndOutAdapter extends BaseAdapter {

	private List<InAndOutMoneyBean.Inandoutlist> beanList;
	private Context context;

	public InAndOutAdapter(Context context,
			List<InAndOutMoneyBean.Inandoutlist> beanList) {
		super();
		this.beanList = beanList;
		this.context = context;
	}

	@Override
	public int getCount() {

		return beanList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return beanList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view already carries its holder in the tag, so lookups by id happen only when
		// a row is first inflated.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_in_out, null);
			holder.tvMoney = (TextView) convertView
					.findViewById(R.id.inout_money);
			holder.tvTime = (TextView) convertView.findViewById(R.id.inout_time);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.inout_title);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvTime.setText(beanList.get(position).getInandouttime());
		holder.tvTitle.setText(beanList.get(position).getInandoutcomment());
		// Only the first detail entry decides how the row looks: type "1" shows green with a plus
		// sign, and any other value shows red with a minus sign, so a type "1" record with amount
		// 5 reads +￥ followed by formatPrice of 5.
		if (beanList.get(position).getInandoutdetails().get(0)
				.getInandouttype().equals("1")) {
			holder.tvMoney.setTextColor(Color.parseColor("#009944"));
			holder.tvMoney.setText("+￥"
					+ MethodUtils.formatPrice(beanList.get(position)
							.getInandoutdetails().get(0).getInandoutaccount()));
		} else {
			holder.tvMoney.setTextColor(Color.parseColor("#f15353"));
			holder.tvMoney.setText("-￥"
					+ MethodUtils.formatPrice(beanList.get(position)
							.getInandoutdetails().get(0).getInandoutaccount()));
		}

		return convertView;
	}

	/**
	 * Caches the three text views of one row so findViewById is not repeated on every redraw.
	 */
	protected class ViewHolder {
		private TextView tvMoney;
		private TextView tvTime;
		private TextView tvTitle;

	}

}
