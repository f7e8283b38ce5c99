/*
 * Holds a response made of a message, result and status string plus a list of Sjlist entries, each
 * a flat set of string fields with a getter and a setter per field. No method parses or checks a
 * value; entries such as latitude, longitude and distance are held as the strings they were set
 * to, so callers must convert them. Fields with underscores get camel-case accessors, for example
 * icon_url behind getIconUrl and setIconUrl. Code that matches by field name and code that matches
 * by accessor name therefore see different spellings.
 */
package com.torbemex.user.adapter;

import java.util.List;

public class StoreDetailsBean {
	private String msg;
	
	/**
	 * Null until setSjlist is called; getSjlist returns the same list object, so changes made
	 * through it show up in this bean.
	 */
	private List<Sjlist> sjlist;
	
	private String result;
	
	private String status;
	
	public void setSjlist(List<Sjlist> sjlist){
		this.sjlist = sjlist;
	}
	public List<Sjlist> getSjlist(){
		return this.sjlist;
	}
	public void setResult(String result){
		this.result = result;
	}
	public String getResult(){
		return this.result;
	}
	public void setStatus(String status){
		this.status = status;
	}
	public String getStatus(){
		return this.status;
	}
	public void setMsg(String msg){
		this.msg = msg;
	}
	public String getMsg(){
		return this.msg;
	}
	/**
	 * Non-static inner class, so each new instance needs an enclosing StoreDetailsBean, as in
	 * outer.new Sjlist().
	 */
	public class Sjlist {
		private String sjname;
		
		private String icon_url;
		
		private String praise_rate;
		
		private String month_sales;
		
		private String orderdelivery_price;
		
		private String delivery_price;
		
		private String sjyytime;
		
		private String telephone;
		
		private String sjaddress;
		
		/**
		 * Coordinates stay strings here and must be parsed before any numeric use.
		 */
		private String latitude;
		
		private String longitude;
		
		private String distance;
		
		private String tao;
		
		private String cu;
		
		private String jian;
		
		private String zeng;
		
		private String report;
		
		private String sjfwtd;
		
		private String sjfhsd;
		
		public void setSjname(String sjname){
			this.sjname = sjname;
		}
		public String getSjname(){
			return this.sjname;
		}
		public void setIconUrl(String icon_url){
			this.icon_url = icon_url;
		}
		public String getIconUrl(){
			return this.icon_url;
		}
		public void setPraiseRate(String praise_rate){
			this.praise_rate = praise_rate;
		}
		public String getPraiseRate(){
			return this.praise_rate;
		}
		public void setMonthSales(String month_sales){
			this.month_sales = month_sales;
		}
		public String getMonthSales(){
			return this.month_sales;
		}
		public void setOrderdeliveryPrice(String orderdelivery_price){
			this.orderdelivery_price = orderdelivery_price;
		}
		public String getOrderdeliveryPrice(){
			return this.orderdelivery_price;
		}
		public void setDeliveryPrice(String delivery_price){
			this.delivery_price = delivery_price;
		}
		public String getDeliveryPrice(){
			return this.delivery_price;
		}
		public void setSjyytime(String sjyytime){
			this.sjyytime = sjyytime;
		}
		public String getSjyytime(){
			return this.sjyytime;
		}
		public void setTelephone(String telephone){
			this.telephone = telephone;
		}
		public String getTelephone(){
			return this.telephone;
		}
		public void setSjaddress(String sjaddress){
			this.sjaddress = sjaddress;
		}
		public String getSjaddress(){
			return this.sjaddress;
		}
		public void setLatitude(String latitude){
			this.latitude = latitude;
		}
		public String getLatitude(){
			return this.latitude;
		}
		public void setLongitude(String longitude){
			this.longitude = longitude;
		}
		public String getLongitude(){
			return this.longitude;
		}
		public void setDistance(String distance){
			this.distance = distance;
		}
		public String getDistance(){
			return this.distance;
		}
		public void setTao(String tao){
			this.tao = tao;
		}
		public String getTao(){
			return this.tao;
		}
		public void setCu(String cu){
			this.cu = cu;
		}
		public String getCu(){
			return this.cu;
		}
		public void setJian(String jian){
			this.jian = jian;
		}
		public String getJian(){
			return this.jian;
		}
		public void setZeng(String zeng){
			this.zeng = zeng;
		}
		public String getZeng(){
			return this.zeng;
		}
		public void setReport(String report){
			this.report = report;
		}
		public String getReport(){
			return this.report;
		}
		public void setSjfwtd(String sjfwtd){
			this.sjfwtd = sjfwtd;
		}
		public String getSjfwtd(){
			return this.sjfwtd;
		}
		public void setSjfhsd(String sjfhsd){
			this.sjfhsd = sjfhsd;
		}
		public String getSjfhsd(){
			return this.sjfhsd;
		}
	}

}
