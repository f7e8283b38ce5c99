/*
 * Shows friends from a list sorted beforehand by first letter. Each row has an avatar loaded
 * through ImageLoader, a name and a number. A letter header appears above the first friend of each
 * letter group. The header is decided by comparing a row with the entry before it, so the result
 * depends entirely on the list's order.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.SortModelBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的好友列表(已按首字母排好)：每个字母的第一位好友上面显示这个字母
 */
public class FriendsListAdapter extends NEWlqSimpleAdapter<SortModelBean> {

	public FriendsListAdapter(Context context, List<SortModelBean> beanList) {
		super(beanList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_friends, null);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.friends_catalog);
			holder.ivImg = (ImageView) convertView.findViewById(R.id.friends_img);
			holder.tvName = (TextView) convertView.findViewById(R.id.friends_name);
			holder.tvNum = (TextView) convertView.findViewById(R.id.friends_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SortModelBean bean = list.get(position);
		// 和上一位的首字母不同时显示字母
		String letter = bean.getSortLetters();
		// Example: letters A, A, B show a header at 0 (A), none at 1, and one at 2 (B). letter
		// must not be null, because equals is called on it. GONE is set explicitly because a
		// recycled row may still have its header visible.
		if (position == 0 || !letter.equals(list.get(position - 1).getSortLetters())) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(letter);
		} else {
			holder.tvLetter.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(bean.getImg(), holder.ivImg);
		holder.tvName.setText(bean.getName());
		holder.tvNum.setText(bean.getNum());
		return convertView;
	}

	private class ViewHolder {
		private TextView tvLetter;
		private ImageView ivImg;
		private TextView tvName;
		private TextView tvNum;
	}
}
