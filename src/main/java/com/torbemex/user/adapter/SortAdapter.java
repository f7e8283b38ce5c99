/*
 * Displays SortModelBean rows already ordered by sort letter, with a letter caption above the
 * first row of each letter group. getPositionForSection lets an index bar jump to a letter, and
 * updateListView swaps in a filtered list. A click on a row's name dispatches on the type given at
 * construction. Type 0 stores the area id and opens the community list. Type 1 writes the chosen
 * community and its coordinates into the UserInfo singleton and opens store selection. Type 2
 * opens the brand's goods.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.BrandListActivity;
import com.torbemex.user.activity.CVSSelectListActivity;
import com.torbemex.user.activity.CommunityListActivity;
import com.torbemex.user.bean.SortModelBean;
import com.torbemex.user.bean.UserInfo;

import java.util.List;

/**
 * 按拼音首字母排好的列表(城市、小区、品牌)：每个字母的第一行上面显示这个字母。
 * type 0 城市：点一行打开这个城市的小区列表；1 小区：点一行把它设为所在小区，再选便利店；
 * 2 品牌：点一行打开这个品牌的商品
 */
public class SortAdapter extends NEWlqSimpleAdapter<SortModelBean> {

	/**
	 * Chooses the click behaviour in onItemClick; any value other than 0, 1 or 2 makes clicks do
	 * nothing.
	 */
	private int type;
	/**
	 * Passed on to the community list for type 0 and stored in UserInfo for type 1 when not null.
	 */
	private String userState;// 在选哪个状态(家、公司、学校)的位置

	public SortAdapter(Context context, List<SortModelBean> list, int type) {
		// The short constructor leaves userState null, so a type 1 click keeps UserInfo's current
		// state.
		this(context, list, type, null);
	}

	public SortAdapter(Context context, List<SortModelBean> list, int type, String userState) {
		super(list, context);
		this.type = type;
		this.userState = userState;
	}

	/**
	 * 过滤后换一组数据
	 */
	public void updateListView(List<SortModelBean> list) {
		// Takes the caller's list itself as the data, then redraws the rows.
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * 首字母是section的第一行的位置，没有时为-1
	 */
	public int getPositionForSection(int section) {
		// Scans the rows in order and returns the first whose upper-cased sort letter has the char
		// code section, e.g. section 66 ('B') matches the first row starting with b or B.
		for (int i = 0; i < getCount(); i++) {
			// Every row's sort letter needs at least one character for charAt(0).
			if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_sort, null);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.item_sort_catalog);
			holder.tvName = (TextView) convertView.findViewById(R.id.item_sort_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SortModelBean bean = list.get(position);
		// 和上一行的首字母不同时显示字母
		String letter = bean.getSortLetters();
		// Comparing with the previous row relies on the list being sorted by letter: letters A, A,
		// B show a caption on rows 0 and 2.
		if (position == 0 || !letter.equals(list.get(position - 1).getSortLetters())) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(letter);
		} else {
			// GONE rather than hidden-but-sized, so a recycled row that showed a caption takes no
			// space for it.
			holder.tvLetter.setVisibility(View.GONE);
		}
		holder.tvName.setText(bean.getName());
		// The listener is set on every bind so a recycled view acts on the bean it now shows, not
		// the one it first held.
		holder.tvName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onItemClick(bean);
			}
		});
		return convertView;
	}

	private void onItemClick(SortModelBean bean) {
		switch (type) {
		case 0:// 城市
			// The area id is saved before the community list opens.
			UserInfo.getInstance().setAreaId(bean.getId());
			ctx.startActivity(new Intent(ctx, CommunityListActivity.class).putExtra("id", bean.getId())
					.putExtra("userState", userState));
			break;
		case 1:// 小区：按它的坐标找便利店，选中的便利店由CVSSelectListActivity交给服务器
			// A null state leaves the stored user state as it was.
			if (userState != null) {
				UserInfo.getInstance().setUserstate(userState);
			}
			UserInfo.getInstance().setCommunity(bean.getName());
			UserInfo.getInstance().setCommunityId(bean.getId());
			UserInfo.getInstance().setLatitude(bean.getLatitude());
			UserInfo.getInstance().setLongitude(bean.getLongitude());
			ctx.startActivity(new Intent(ctx, CVSSelectListActivity.class));
			break;
		case 2:// 品牌
			ctx.startActivity(new Intent(ctx, BrandListActivity.class).putExtra("brandid", bean.getId()));
			break;
		default:
			break;
		}
	}

	private class ViewHolder {
		private TextView tvLetter;
		private TextView tvName;
	}
}
