/*
 * Stand-in for the banner library, which no registry here serves (see com.youth.banner.Banner):
 * told which image of the banner was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
	void OnBannerClick(int position);
}
