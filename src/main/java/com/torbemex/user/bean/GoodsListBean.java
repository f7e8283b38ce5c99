package com.torbemex.user.bean;

import java.util.List;

/**
 * 便利店的商品列表：起送价、左侧分类（大类及其小类）与按分类分组的商品（gdnum 为购物车中的件数）
 */
public class GoodsListBean {

	private String orderdeliveryPrice;
	private List<Categorylist> categorylist;
	private List<Storegoodslist> storegoodslist;

	public String getOrderdeliveryPrice() {
		return orderdeliveryPrice;
	}

	public List<Categorylist> getCategorylist() {
		return categorylist;
	}

	public List<Storegoodslist> getStoregoodslist() {
		return storegoodslist;
	}

	public static class Categorylist {

		private String categorytitle;
		private String categorynum;
		private List<Categoryname> categoryname;

		public String getCategorytitle() {
			return categorytitle;
		}

		public String getCategorynum() {
			return categorynum;
		}

		public List<Categoryname> getCategoryname() {
			return categoryname;
		}

		public static class Categoryname {

			private String ctname;

			public String getCtname() {
				return ctname;
			}
		}
	}

	public static class Storegoodslist {

		private List<Gdlist> gdlist;

		public List<Gdlist> getGdlist() {
			return gdlist;
		}

		public static class Gdlist {

			private String gdid;
			private String gdname;
			private String gdnum;
			private String minPrice;

			public String getGdid() {
				return gdid;
			}

			public String getGdname() {
				return gdname;
			}

			public String getGdnum() {
				return gdnum;
			}

			public void setGdnum(String gdnum) {
				this.gdnum = gdnum;
			}

			public String getMinPrice() {
				return minPrice;
			}
		}
	}
}
