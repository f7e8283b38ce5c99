/*
 * Stand-in for the swipe-menu list library, which no registry here serves (see SwipeMenuListView):
 * the items of one row's menu, in order.
 */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

	final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}
}
