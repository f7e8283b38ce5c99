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

	public void setExpresses(List<Expresses> expresses) {
		this.expresses = expresses;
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

		public void setExpressid(String expressid) {
			this.expressid = expressid;
		}

		public String getExpressname() {
			return expressname;
		}

		public void setExpressname(String expressname) {
			this.expressname = expressname;
		}

		public String getExpressphone() {
			return expressphone;
		}

		public void setExpressphone(String expressphone) {
			this.expressphone = expressphone;
		}
	}
}
