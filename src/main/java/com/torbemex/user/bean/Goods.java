/*
 * Stores the id, name, price and image of one item as strings; only setters are declared.
 */
package com.torbemex.user.bean;

/**
 * 扫码结果中一家店的商品：编号、名称、价格、图片
 */
public class Goods {
	private String g_id;
	private String g_name;
	private String g_price;
	private String g_img;

	public void setG_id(String g_id) {
		this.g_id = g_id;
	}

	public void setG_name(String g_name) {
		this.g_name = g_name;
	}

	public void setG_price(String g_price) {
		this.g_price = g_price;
	}

	public void setG_img(String g_img) {
		this.g_img = g_img;
	}
}
