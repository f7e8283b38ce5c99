/*
 * Read-only product entry of id, image, name and price strings, filled only from outside this
 * class.
 */
package com.torbemex.user.bean;

/**
 * 更多商品中的一件（编号、图片、名称、价格）
 */
public class MoreBean {

	private String id;
	private String img;
	private String name;
	private String price;

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}
}
