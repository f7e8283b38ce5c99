/*
 * Binds each card entry to an item_bank_card row showing its name and number. A row is inflated
 * once and its two TextViews are cached in a ViewHolder kept as the view's tag.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.BankCardBean;

import java.util.List;

/**
 * 我的账户里的银行卡列表：银行名称和卡号
 */
public class BankCardAdapter extends NEWlqSimpleAdapter<BankCardBean.Cardlist> {

	public BankCardAdapter(List<BankCardBean.Cardlist> beanList, Context context) {
		super(beanList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a new row. Otherwise the holder is taken back from the tag, and
		// both texts are overwritten on every call, so a recycled row never keeps the previous
		// card's data.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_bank_card, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.bank_card_name);
			holder.tvNum = (TextView) convertView.findViewById(R.id.bank_card_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(list.get(position).getCardname());
		holder.tvNum.setText(list.get(position).getCardnum());
		return convertView;
	}

	private class ViewHolder {
		private TextView tvName;
		private TextView tvNum;
	}
}
