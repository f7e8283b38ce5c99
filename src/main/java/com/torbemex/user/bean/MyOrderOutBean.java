/*
 * Holds one order for display: order id and number, shop name, order time, price and the list of
 * MineLayout3Bean goods it contains, filled through the constructors or the setters.
 */
package com.torbemex.user.bean;

import java.util.List;

public class MyOrderOutBean {
	
	@Override
	public String toString() {
		// OrderNum is left out of this string; a null list or field prints as "null" through
		// string concatenation.
		return "MyOrderOutBean [OrderId=" + OrderId + ", ShopName=" + ShopName
				+ ", OrderTime=" + OrderTime + ", Price=" + Price + ", list="
				+ list + "]";
	}

	public String getOrderNum() {
		return OrderNum;
	}

	public void setOrderNum(String orderNum) {
		OrderNum = orderNum;
	}

	private String OrderNum;

	public String getOrderId() {
		return OrderId;
	}

	public List<MineLayout3Bean> getList() {
		return list;
	}

	public void setList(List<MineLayout3Bean> list) {
		this.list = list;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public String getOrderTime() {
		return OrderTime;
	}

	private String OrderId; //ID

	/**
	 * Fills every field except OrderNum, which only setOrderNum assigns.
	 */
	public MyOrderOutBean(String orderId, String shopName,String orderTime, String price,
			List<MineLayout3Bean> list) {
		super();
		OrderId = orderId;
		ShopName = shopName;
		OrderTime = orderTime;
		Price = price;
		this.list = list;
	}

	private String ShopName;


	private String OrderTime;


	private String Price;


	/**
	 * Leaves every field null until the matching setters are called.
	 */
	public MyOrderOutBean() {
		super();
	}
	private List<MineLayout3Bean> list;  // 订单里所有的商品

	public void setOrderTime(String orderTime) {
		OrderTime = orderTime;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	/**
	 * Leaves list null, so getList returns null until setList is called.
	 */
	public MyOrderOutBean(String orderId, String shopName, String orderTime,
			String price) {
		super();
		OrderId = orderId;
		ShopName = shopName;
		OrderTime = orderTime;
		Price = price;
	}




}
