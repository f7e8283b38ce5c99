/*
 * Wraps the list of courier companies; each Expresses entry carries an id, a name and a phone
 * number as strings, with no setters.
 */
package com.torbemex.user.bean;

import java.util.List;

/**
 * 快递公司列表
 */
public class ExpressListBean {

	private List<Expresses> expresses;

	public List<Expresses> getExpresses() {
		return expresses;
	}

	/**
	 * 一家快递公司：编号、名称、电话
	 */
	public static class Expresses {
		private String expressid;
		private String expressname;
		private String expressphone;

		public String getExpressid() {
			return expressid;
		}

		public String getExpressname() {
			return expressname;
		}

		public String getExpressphone() {
			return expressphone;
		}
	}
}
