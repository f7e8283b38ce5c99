/*
 * Mutable description of one shop with seven string fields behind getter and setter pairs, plus a
 * goods list that can only be assigned here. Numeric-looking values such as score, sales and
 * distance stay as text.
 */
package com.torbemex.user.bean;

import java.util.List;

/**
 * 一家店的信息：图片、名称、类型、距离、评分、月销量、配送设置
 */
public class ShopInfoItemBean {

	private String img;
	private String name;
	private String type;
	private String distance;
	private String score;
	private String sales;
	private String deliverySet;
	/**
	 * setList stores the caller's list reference itself, so later changes to that list show
	 * through; no getter reads it in this class.
	 */
	private List<Goods> list;// 扫码结果中这家店的商品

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getSales() {
		return sales;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}

	public String getDeliverySet() {
		return deliverySet;
	}

	public void setDeliverySet(String deliverySet) {
		this.deliverySet = deliverySet;
	}

	public void setList(List<Goods> list) {
		this.list = list;
	}
}
