/*
 * Mutable record for one nearby shop with thirteen string fields, each behind a plain getter and
 * setter. No field is validated or converted, so distance, score and sales arrive and leave as
 * whatever text was stored, and a field never set reads as null.
 */
package com.torbemex.user.bean;

/**
 * 附近店铺列表中的一家店（名称、图片、距离、评分、月销量与各种优惠说明）
 */
public class StoreBean {

	/**
	 * id is kept as a string, so comparisons against other store ids must use equals rather than
	 * ==.
	 */
	private String id;
	private String img;
	private String name;
	private String distance;
	private String address;
	private String tips;
	/**
	 * tao, zeng, cu and jian are four independent string slots with identical accessor pairs;
	 * setting one has no effect on the others.
	 */
	private String tao;
	private String zeng;
	private String cu;
	private String jian;
	private String score;
	private String sales;
	private String rewards;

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

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getTao() {
		return tao;
	}

	public void setTao(String tao) {
		this.tao = tao;
	}

	public String getZeng() {
		return zeng;
	}

	public void setZeng(String zeng) {
		this.zeng = zeng;
	}

	public String getCu() {
		return cu;
	}

	public void setCu(String cu) {
		this.cu = cu;
	}

	public String getJian() {
		return jian;
	}

	public void setJian(String jian) {
		this.jian = jian;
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

	public String getRewards() {
		return rewards;
	}

	public void setRewards(String rewards) {
		this.rewards = rewards;
	}
}
