/*
 * Holds one response listing a user's orders: top-level result, status and msg strings plus a list
 * of Specificorder entries, each of which carries its own list of Specificgoods line items. Every
 * value, including prices, counts and times, is kept as a String, so any arithmetic or comparison
 * is up to the caller. Accessors only store and return references, and lists are not copied, so
 * changes made through a returned list show up in the bean.
 */
package com.torbemex.user.bean;

import java.util.List;

/**
 * 获取当前用户的所有订单
 * */
public class MineOrderBean {
	/**
	 * Null until setSpecificorder is called; the field name and the accessor name differ in case,
	 * so code that looks the field up by name must use SpecificOrder, while property-based access
	 * sees specificorder.
	 */
	private List<Specificorder> SpecificOrder;
	public void setSpecificorder(
			List<Specificorder> specificOrder) {
		this.SpecificOrder = specificOrder;
	}
	public List<Specificorder> getSpecificorder() {
		return this.SpecificOrder;
	}
	
	private String result;
	public void setResult(String result) {
		this.result = result;
	}
	public String getResult() {
		return this.result;
	}
	
	private String status;
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus() {
		return this.status;
	}
	
	private String msg;
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getMsg() {
		return this.msg;
	}
	/**
	 * A non-static inner class, so creating one needs an enclosing MineOrderBean, as in bean.new
	 * Specificorder().
	 */
	public class Specificorder {
		private String ordercode;
		public void setOrdercode(String ordercode) {
			this.ordercode = ordercode;
		}
		public String getOrdercode() {
			return this.ordercode;
		}
		
		private String communityid;
		public void setCommunityid(String communityid) {
			this.communityid = communityid;
		}
		public String getCommunityid() {
			return this.communityid;
		}
		
		private String storied;
		public void setStoried(String storied) {
			this.storied = storied;
		}
		public String getStoried() {
			return this.storied;
		}
		
		private String storename;
		public void setStorename(String storename) {
			this.storename = storename;
		}
		public String getStorename() {
			return this.storename;
		}
		
		private String time;
		public void setTime(String time) {
			this.time = time;
		}
		public String getTime() {
			return this.time;
		}
		
		private String state;
		public void setState(String state) {
			this.state = state;
		}
		public String getState() {
			return this.state;
		}
		
		/**
		 * No total is kept here; combining an orderprice of "12.50" with an expressprice of "3.00"
		 * needs both parsed first, for example with new BigDecimal, giving 15.50.
		 */
		private String orderprice;
		public void setOrderprice(String orderprice) {
			this.orderprice = orderprice;
		}
		public String getOrderprice() {
			return this.orderprice;
		}
		
		private String expressprice;
		public void setExpressprice(String expressprice) {
			this.expressprice = expressprice;
		}
		public String getExpressprice() {
			return this.expressprice;
		}
		
		private List<Specificgoods> Specificgoods;
		public void setSpecificgoods(List<Specificgoods> specificgoods) {
			this.Specificgoods = specificgoods;
		}
		public List<Specificgoods> getSpecificgoods() {
			return this.Specificgoods;
		}
		/**
		 * Nested inside Specificorder as a non-static class, so each instance needs a
		 * Specificorder to be built from, e.g. order.new Specificgoods().
		 */
		public class Specificgoods {
			private String goodimg;
			public void setGoodimg(String goodimg) {
				this.goodimg = goodimg;
			}
			public String getGoodimg() {
				return this.goodimg;
			}
			
			private String goodname;
			public void setGoodname(String goodname) {
				this.goodname = goodname;
			}
			public String getGoodname() {
				return this.goodname;
			}
			
			/**
			 * goodnum is a String; Integer.parseInt on "2" yields 2, while parsing null throws
			 * NumberFormatException, so an unset value needs a check first.
			 */
			private String goodnum;
			public void setGoodnum(String goodnum) {
				this.goodnum = goodnum;
			}
			public String getGoodnum() {
				return this.goodnum;
			}
			
			private String goodprice;
			public void setGoodprice(String goodprice) {
				this.goodprice = goodprice;
			}
			public String getGoodprice() {
				return this.goodprice;
			}
		}
	}
}
