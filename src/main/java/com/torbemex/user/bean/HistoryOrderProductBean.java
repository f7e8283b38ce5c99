/*
 * One product in a past order with its image, name, quantity and price, all strings with getters
 * and setters, so num and price need parsing before any sum.
 */
package com.torbemex.user.bean;

/**
 * 历史订单里的一件商品：图片、名称、数量、价格
 */
public class HistoryOrderProductBean {

	private String img;
	private String name;
	private String num;
	private String price;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
