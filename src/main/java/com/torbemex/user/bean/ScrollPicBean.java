/*
 * Read-only list of carousel pictures, each carrying id, image, link url and title as strings; no
 * setters exist, so every value must come from outside.
 */
package com.torbemex.user.bean;

import java.util.List;

/**
 * 首页轮播图列表
 */
public class ScrollPicBean {

	private List<Pics> pics;

	public List<Pics> getPics() {
		return pics;
	}

	public static class Pics {

		private String picsId;
		private String picsImg;
		private String picsUrl;
		private String picsTitle;

		public String getPicsId() {
			return picsId;
		}

		public String getPicsImg() {
			return picsImg;
		}

		public String getPicsUrl() {
			return picsUrl;
		}

		public String getPicsTitle() {
			return picsTitle;
		}
	}
}
