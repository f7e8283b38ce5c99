/*
 * Holds a bank-card response: result, status and message strings, a balance and an
 * integralmanagement value, plus a list of Cardlist entries, each with an id, name and number as
 * strings. The accessors only store and return values, and the list is kept as the same reference
 * the caller passed in.
 */
package com.torbemex.user.bean;

import java.util.List;

public class BankCardBean {
	private String result;
	private String status;
	private String msg;
	private List<Cardlist> cardList;
	private String mybalance;
	private String integralmanagement;
	
	//我的余额
	public void setMybalance(String mybalance) {
		this.mybalance = mybalance;
	}
	public String getMybalance() {
		return this.mybalance;
	}
	public void setIntegralmanagement(String integralmanagement) {
		this.integralmanagement = integralmanagement;
	}
	public String getIntegralmanagement() {
		return this.integralmanagement;
	}
	
	/**
	 * The accessor names use Cardlist while the field is cardList, so changes the caller later
	 * makes to the passed list show through here.
	 */
	public void setCardlist(List<Cardlist> cardlist) {
		this.cardList = cardlist;
	}
	public List<Cardlist> getCardlist() {
		return this.cardList;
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
	 * A non-static inner class, so each instance is tied to an enclosing BankCardBean.
	 */
	public class Cardlist {
		private String cardid;
		private String cardname;
		private String cardnum;
		
		public void setCardid(String cardid) {
			this.cardid = cardid;
		}
		public String getCardid() {
			return this.cardid;
		}
		public void setCardname(String cardname) {
			this.cardname = cardname;
		}
		public String getCardname() {
			return this.cardname;
		}
		public void setCardnum(String cardnum) {
			this.cardnum = cardnum;
		}
		public String getCardnum() {
			return this.cardnum;
		}
	}
}
