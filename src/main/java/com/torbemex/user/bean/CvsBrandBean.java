/*
 * Groups brands under titles: titlelist holds the groups, and each group's brandlist holds brand
 * id and name pairs, read only through getters.
 */
package com.torbemex.user.bean;

import java.util.List;

/**
 * 品牌专区（Y_TheSpecialAreaOfBrand_1_0 的返回）：按标题分组的品牌
 */
public class CvsBrandBean {
	private List<Titlelist> titlelist;

	public List<Titlelist> getTitlelist() {
		return titlelist;
	}

	public static class Titlelist {
		private List<Brandlist> brandlist;

		public List<Brandlist> getBrandlist() {
			return brandlist;
		}

		public static class Brandlist {
			private String brandid;
			private String brandname;

			public String getBrandid() {
				return brandid;
			}

			public String getBrandname() {
				return brandname;
			}
		}
	}
}
