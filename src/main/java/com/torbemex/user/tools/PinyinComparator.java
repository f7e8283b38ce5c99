package com.torbemex.user.tools;

import com.torbemex.user.bean.SortModelBean;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"#" 排在最后
 */
public class PinyinComparator implements Comparator<SortModelBean> {

	@Override
	public int compare(SortModelBean o1, SortModelBean o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters()))
			return 0;
		if (o1.getSortLetters().equals("#"))
			return 1;
		if (o2.getSortLetters().equals("#"))
			return -1;
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
