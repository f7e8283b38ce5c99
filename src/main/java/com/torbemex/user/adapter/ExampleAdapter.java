/*
 * Feeds an ExpandableListView. Group labels come from groupList, and the labels for group i come
 * from childList.get(i). The two lists must stay the same length and in the same order, because
 * every child lookup indexes childList by group position. Rows are inflated on first use and
 * reused afterwards. No holder is cached, so findViewById runs on each bind.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torbemex.user.R;

import java.util.List;

/**
 * 便利店商品页左侧的两级分类：组是一级分类名称，组里是它的二级分类名称。
 * 两个列表都由调用方原地填充后notifyDataSetChanged
 */
public class ExampleAdapter extends BaseExpandableListAdapter {

	private List<String> groupList;// 一级目录
	/**
	 * Raw lists: children can be any object. getChildView shows each one through String.valueOf,
	 * so a null child appears as "null".
	 */
	private List<List> childList;// 每个一级目录下的二级目录
	private Context context;

	public ExampleAdapter(List<String> groupList, List<List> childList, Context context) {
		this.groupList = groupList;
		this.childList = childList;
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws IndexOutOfBoundsException if childList is shorter than groupList.
		return childList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Only the child position is returned, so child ids are unique only within one group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions that shift whenever the caller refills the lists, so they are
		// not declared stable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_cata_group, null);
		}
		((TextView) convertView.findViewById(R.id.cata_group_name)).setText(groupList
				.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_cata_child, null);
		}
		((TextView) convertView.findViewById(R.id.cata_child_name)).setText(String.valueOf(childList
				.get(groupPosition).get(childPosition)));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child taps reach the list's child-click listener.
		return true;
	}
}
