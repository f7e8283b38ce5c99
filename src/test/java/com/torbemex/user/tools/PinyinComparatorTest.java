/*
 * Files names as the lettered lists do: the first character of each name's pinyin from
 * CharacterParser, uppercased, or "#" when that is not A to Z. PinyinComparator then sorts the
 * letters alphabetically and puts "#" last, so the number-led name ends up after "张家村".
 */
package com.torbemex.user.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torbemex.user.bean.SortModelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PinyinComparatorTest {

	/** As the lettered lists (areas, communities, brands, friends) file and sort their names. */
	@Test
	public void namesAreSortedByPinyinInitialWithOthersLast() {
		CharacterParser parser = CharacterParser.getInstance();
		List<SortModelBean> list = new ArrayList<SortModelBean>();
		for (String name : new String[] { "张家村", "8号小区", "北京", "阿城", "mary" }) {
			SortModelBean bean = new SortModelBean();
			bean.setName(name);
			// For "mary" this gives "M"; "8号小区" yields no letter and files under "#", as the
			// expected order shows.
			String sortString = parser.getSelling(name).substring(0, 1).toUpperCase();
			bean.setSortLetters(sortString.matches("[A-Z]") ? sortString : "#");
			list.add(bean);
		}
		Collections.sort(list, new PinyinComparator());

		StringBuilder order = new StringBuilder();
		for (SortModelBean bean : list)
			order.append(bean.getSortLetters()).append(bean.getName()).append(' ');
		assertEquals("A阿城 B北京 Mmary Z张家村 #8号小区 ", order.toString());
		// the filter box matches a typed pinyin prefix
		assertTrue(parser.getSelling("北京市").startsWith("beijing"));
	}
}
