/*
 * Read-only list of received goods, each with a product id and image as strings; nothing here sets
 * the fields, so they stay null unless filled from outside.
 */
package com.torbemex.user.bean;

import java.util.List;

/**
 * 确认收货的商品列表
 */
public class ItemComPayBean {

	private List<Confirmationofgoods> confirmationofgoods;

	public List<Confirmationofgoods> getConfirmationofgoods() {
		return confirmationofgoods;
	}

	/**
	 * 一件待评价的商品
	 */
	public static class Confirmationofgoods {
		private String productid;
		private String productimg;

		public String getProductid() {
			return productid;
		}

		public String getProductimg() {
			return productimg;
		}
	}
}
