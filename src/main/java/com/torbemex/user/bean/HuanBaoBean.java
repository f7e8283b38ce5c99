/*
 * One recyclable item type with id, image, name, price and quantity, each a string with a getter
 * and setter, so price and quantity must be parsed before working out an amount.
 */
package com.torbemex.user.bean;

/**
 * 一种回收物品：编号、图片、名称、价格、数量
 */
public class HuanBaoBean {

	private String id;
	private String img;
	private String name;
	private String price;
	private String num;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
