/*
 * Stand-in for the XTabLayout library, which no registry here serves: tabs tied to a ViewPager
 * (setupWithViewPager, the one member its callers use), here the support library's TabLayout.
 * Callers: MyCVSActivity, MyRESActivity, OrderListActivity.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {

	public XTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
