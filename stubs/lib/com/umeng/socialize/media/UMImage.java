/*
 * Stand-in for the share service's image (see com.umeng.socialize.controller.UMSocialService): the picture,
 * title and link of a share, as tools/UmengUtils sets them.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	private final String imageUrl;
	private String title;
	private String targetUrl;

	public UMImage(Context context, String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	@Override
	public String toString() {
		return title + " " + targetUrl + " " + imageUrl;
	}
}
