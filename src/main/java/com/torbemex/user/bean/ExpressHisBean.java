/*
 * Holds result, status and msg strings plus a list of history records. Each record holds
 * Expressid, monthday, hourminute, storename and storetime strings, and every accessor only stores
 * or returns its field.
 */
package com.torbemex.user.bean;

import java.util.List;

public class ExpressHisBean {
	/**
	 * The field name has underscores, but its accessors are getYExpresssavehistorylist10 and
	 * setYExpresssavehistorylist10. The list starts as null, and the setter keeps the caller's
	 * reference.
	 */
	private List<YExpresssavehistorylist10> Y_ExpressSaveHistorylist_1_0;
	private String result;
	private String status;
	private String msg;

	public void setYExpresssavehistorylist10(
			List<YExpresssavehistorylist10> Y_ExpressSaveHistorylist_1_0) {
		this.Y_ExpressSaveHistorylist_1_0 = Y_ExpressSaveHistorylist_1_0;
	}

	public List<YExpresssavehistorylist10> getYExpresssavehistorylist10() {
		return this.Y_ExpressSaveHistorylist_1_0;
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
	 * Non-static inner class, so each record needs an enclosing ExpressHisBean instance to be
	 * created.
	 */
	public class YExpresssavehistorylist10 {

		private String Expressid;

		public void setExpressid(String Expressid) {
			this.Expressid = Expressid;
		}

		public String getExpressid() {
			return this.Expressid;
		}

		/**
		 * The date and time parts sit in separate strings, monthday and hourminute, and nothing
		 * here joins, parses or validates them.
		 */
		private String monthday;

		public void setMonthday(String monthday) {
			this.monthday = monthday;
		}

		public String getMonthday() {
			return this.monthday;
		}

		private String hourminute;

		public void setHourminute(String hourminute) {
			this.hourminute = hourminute;
		}

		public String getHourminute() {
			return this.hourminute;
		}

		private String storename;

		public void setStorename(String storename) {
			this.storename = storename;
		}

		public String getStorename() {
			return this.storename;
		}

		private String storetime;

		public void setStoretime(String storetime) {
			this.storetime = storetime;
		}

		public String getStoretime() {
			return this.storetime;
		}

	}

}
