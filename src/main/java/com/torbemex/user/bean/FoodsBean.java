/*
 * Describes a restaurant menu: the minimum order price and dishes grouped under category names.
 * Every dish field is read-only except num, whose setter lets the cart count change in memory
 * without fetching again. Prices, sales and praise rate are strings, so callers parse them before
 * any arithmetic.
 */
package com.torbemex.user.bean;

import java.util.List;

/**
 * 餐厅的菜品列表：起送价与按分类分组的菜品（num 为购物车中的份数）
 */
public class FoodsBean {

	/**
	 * Held as text; parse it before comparing with a cart total.
	 */
	private String orderdeliveryPrice;
	private List<Goodslist> goodslist;

	public String getOrderdeliveryPrice() {
		return orderdeliveryPrice;
	}

	public List<Goodslist> getGoodslist() {
		return goodslist;
	}

	public static class Goodslist {

		private String gdname;
		private List<Gdlist> gdlist;

		public String getGdname() {
			return gdname;
		}

		public List<Gdlist> getGdlist() {
			return gdlist;
		}

		public static class Gdlist {

			private String foodid;
			private String name;
			private String num;
			private String minPrice;
			private String monthSaled;
			private String praiseRate;
			private String pictureUrl;

			public String getFoodid() {
				return foodid;
			}

			public String getName() {
				return name;
			}

			public String getNum() {
				return num;
			}

			public void setNum(String num) {
				this.num = num;
			}

			public String getMinPrice() {
				return minPrice;
			}

			public String getMonthSaled() {
				return monthSaled;
			}

			public String getPraiseRate() {
				return praiseRate;
			}

			public String getPictureUrl() {
				return pictureUrl;
			}
		}
	}
}
