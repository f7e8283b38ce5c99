/*
 * Mutable record of one recycling entry holding info, price and time as strings, with a getter and
 * setter per field and no checks on values.
 */
package com.torbemex.user.bean;

/**
 * 一条回收记录：内容、价格、时间
 */
public class MineHuiShowBean {

	private String info;
	private String price;
	private String time;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
