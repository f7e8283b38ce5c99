/*
 * Stand-in for the banner library, which no registry here serves (see com.youth.banner.Banner):
 * how the banner's pages move when it turns to the next one.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class Transformer implements ViewPager.PageTransformer {

	/** the page leaving to the left slides away; the next one comes up from behind it, small and faded */
	public static final Transformer DepthPage = new Transformer() {
		@Override
		public void transformPage(View page, float position) {
			boolean behind = position > 0 && position < 1;
			float scale = behind ? 0.75f + 0.25f * (1 - position) : 1;
			page.setAlpha(behind ? 1 - position : 1);
			page.setTranslationX(behind ? -page.getWidth() * position : 0);
			page.setScaleX(scale);
			page.setScaleY(scale);
		}
	};
}
