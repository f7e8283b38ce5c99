/*
 * Stand-in for the swipe-menu list library, which no registry here serves (see SwipeMenuListView):
 * fills the menu of each row.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
