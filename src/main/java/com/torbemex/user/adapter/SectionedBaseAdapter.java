/*
 * Maps flat list positions onto (section, position-in-section) pairs, where each section takes one
 * header row followed by its items. Subclasses supply counts, data and views per section.
 * getCount, getItem, getItemId and getView here translate a flat position through isSectionHeader,
 * getSectionForPosition and getPositionInSectionForPosition before passing it on. Each translation
 * walks the sections from the first one, so the subclass counts must not change between getCount
 * and the later view calls.
 */
package com.torbemex.user.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表的适配器(配合PinnedHeaderListView)：每组先是一行组头，后面是组里的各行。
 * 子类按组和组内位置提供数据和控件，列表的位置在这里换算
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

	/**
	 * View type ids returned by getItemViewType; they must lie in 0..getViewTypeCount()-1, which
	 * is why exactly two are declared.
	 */
	private static final int HEADER_VIEW_TYPE = 0;
	private static final int ITEM_VIEW_TYPE = 1;

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	@Override
	public final int getCount() {
		int count = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			// The +1 counts the header row, e.g. sections of 2 and 3 items give 3 + 4 = 7 rows.
			count += getCountForSection(i) + 1;
		}
		return count;
	}

	@Override
	public final Object getItem(int position) {
		if (isSectionHeader(position)) {
			// Header rows carry no data object, so the subclass is not asked.
			return null;
		}
		return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
	}

	@Override
	public final long getItemId(int position) {
		if (isSectionHeader(position)) {
			// -1 marks a header row's id.
			return -1;
		}
		return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (isSectionHeader(position)) {
			return getSectionHeaderView(getSectionForPosition(position), convertView, parent);
		}
		return getItemView(getSectionForPosition(position),
				getPositionInSectionForPosition(position), convertView, parent);
	}

	@Override
	public int getItemViewType(int position) {
		return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isEnabled(int position) {
		// Headers are reported as disabled so the list does not treat them as clickable or
		// selectable.
		return !isSectionHeader(position);
	}

	/**
	 * position这一行所在的组
	 */
	public final int getSectionForPosition(int position) {
		int start = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			// end is exclusive: with section sizes 2 and 3, section 0 covers 0..2 and section 1
			// covers 3..6.
			int end = start + getCountForSection(i) + 1;
			if (position >= start && position < end) {
				return i;
			}
			start = end;
		}
		// Positions past the last row fall back to section 0.
		return 0;
	}

	/**
	 * position这一行在组里的位置，组头是-1
	 */
	public int getPositionInSectionForPosition(int position) {
		int start = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			int end = start + getCountForSection(i) + 1;
			if (position >= start && position < end) {
				// Subtracts the header row: with sizes 2 and 3, position 4 gives 4 - 3 - 1 = 0,
				// the first item of section 1, and position 3 gives -1, the header.
				return position - start - 1;
			}
			start = end;
		}
		// Positions past the last row return 0.
		return 0;
	}

	public final boolean isSectionHeader(int position) {
		int start = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			// A header sits exactly at each section's start offset; once position falls below
			// start, it lies among the previous section's items.
			if (position == start) {
				return true;
			} else if (position < start) {
				return false;
			}
			start += getCountForSection(i) + 1;
		}
		// Reached for any position after the last header, e.g. an item in the final section.
		return false;
	}
}
