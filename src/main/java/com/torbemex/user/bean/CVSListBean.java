/*
 * Holds a store list response: a store count, result, status and message strings, and a list of
 * Stores entries. Each Stores entry keeps every field as a String, including coordinates,
 * distance, score and freight, so callers must parse numbers themselves. The accessors only store
 * and return values, with no checks.
 */
package com.torbemex.user.bean;

import java.util.List;

public class CVSListBean {
	/**
	 * The field name is capitalized, but its accessors are setStoresnum and getStoresnum; the
	 * count is a string and is not checked against the list's size.
	 */
	private String Storesnum;
	private String result;
	private String status;
	private String msg;
	/**
	 * Null until set; the list reference is stored as given.
	 */
	private List<Stores> stores;
	public void setStoresnum(String storesnum) {
		this.Storesnum = storesnum;
	}
	public String getStoresnum() {
		return this.Storesnum;
	}
	public void setStores(List<Stores> stores) {
		this.stores = stores;
	}
	public List<Stores> getStores() {
		return this.stores;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getResult() {
		return this.result;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus() {
		return this.status;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getMsg() {
		return this.msg;
	}
	/**
	 * A non-static inner class, so creating one outside this bean needs an enclosing CVSListBean
	 * instance.
	 */
	public class Stores  {
		private String storesid;
		private String storesname;
		private String storesimg;
		private String storesaddress;
		/**
		 * Coordinates and distance stay strings, so any math on them needs a parse, which fails on
		 * empty or malformed text.
		 */
		private String longitude;
		private String latitude;
		private String distance;
		private String score;
		private String sale;
		private String freight;
		private String storesstate;
		private String send;
		/**
		 * This underscore field is read and written through setDisplayNum and getDisplayNum.
		 */
		private String display_num;
		/**
		 * storestao, storescu, storesjian and storeszeng are plain strings with matching accessors
		 * and no conversion.
		 */
		private String  storestao;
		private String storescu;
		private String storesjian;
		private String storeszeng;
		public void setStoresid(String storesid) {
			this.storesid = storesid;
		}
		public String getStoresid() {
			return this.storesid;
		}
		public void setStoresname(String storesname) {
			this.storesname = storesname;
		}
		public String getStoresname() {
			return this.storesname;
		}
		public void setStoresimg(String storesimg) {
			this.storesimg = storesimg;
		}
		public String getStoresimg() {
			return this.storesimg;
		}
		public void setStoresaddress(String storesaddress) {
			this.storesaddress = storesaddress;
		}
		public String getStoresaddress() {
			return this.storesaddress;
		}
		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}
		public String getLongitude() {
			return this.longitude;
		}
		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}
		public String getLatitude() {
			return this.latitude;
		}
		public void setDistance(String distance) {
			this.distance = distance;
		}
		public String getDistance() {
			return this.distance;
		}
		public void setScore(String score) {
			this.score = score;
		}
		public String getScore() {
			return this.score;
		}
		public void setSale(String sale) {
			this.sale = sale;
		}
		public String getSale() {
			return this.sale;
		}
		public void setFreight(String freight) {
			this.freight = freight;
		}
		public String getFreight() {
			return this.freight;
		}
		public void setStoresstate(String storesstate) {
			this.storesstate = storesstate;
		}
		public String getStoresstate() {
			return this.storesstate;
		}
		public void setSend(String send) {
			this.send = send;
		}
		public String getSend() {
			return this.send;
		}
		public void setDisplayNum(String displayNum) {
			this.display_num = displayNum;
		}
		public String getDisplayNum() {
			return this.display_num;
		}
		public void setStorestao(String storestao) {
			this.storestao = storestao;
		}
		public String getStorestao() {
			return this.storestao;
		}
		public void setStorescu(String storescu) {
			this.storescu = storescu;
		}
		public String getStorescu() {
			return this.storescu;
		}
		public void setStoresjian(String storesjian) {
			this.storesjian = storesjian;
		}
		public String getStoresjian() {
			return this.storesjian;
		}
		public void setStoreszeng(String storeszeng) {
			this.storeszeng = storeszeng;
		}
		public String getStoreszeng() {
			return this.storeszeng;
		}
	}
}
