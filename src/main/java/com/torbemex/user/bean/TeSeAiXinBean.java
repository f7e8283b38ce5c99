/*
 * Mutable product entry holding id, image, name, current and old price, comment count, percentage
 * and relationship, all as strings with no checks or conversion.
 */
package com.torbemex.user.bean;

/**
 * 特色、爱心餐列表中的一件商品
 */
public class TeSeAiXinBean {

	private String pid;
	private String pimg;
	private String name;
	private String price;
	/**
	 * price and oldPrice are independent strings; nothing here keeps them consistent or computes a
	 * discount from them.
	 */
	private String oldPrice;
	private String comments;
	private String percents;
	/**
	 * relationship can be written through setRelationship, but this class offers no getter for it.
	 */
	private String relationship;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPimg() {
		return pimg;
	}

	public void setPimg(String pimg) {
		this.pimg = pimg;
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

	public String getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getPercents() {
		return percents;
	}

	public void setPercents(String percents) {
		this.percents = percents;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}
}
