/*
 * Holds integral, Usertip, result, status and msg strings plus a list of Defaultaddress records.
 * Each record is made of addressid, Username, Userphone and Useraddress strings. Every accessor
 * only stores or returns its field, without copying or checking.
 */
package com.torbemex.user.bean;

import java.util.List;

public class ExpressInfoBean {
	/**
	 * Kept as text, so any numeric use needs parsing by the caller.
	 */
	private String integral;
	private String Usertip;
	/**
	 * Null until setDefaultaddress runs. Being a list, it may hold zero, one or several entries,
	 * and nothing here picks one of them or limits the count.
	 */
	private List<Defaultaddress> defaultaddress;
	private String result;
	private String status;
	private String msg;

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getIntegral() {
		return this.integral;
	}

	public void setUsertip(String Usertip) {
		this.Usertip = Usertip;
	}

	public String getUsertip() {
		return this.Usertip;
	}

	public void setDefaultaddress(List<Defaultaddress> defaultaddress) {
		this.defaultaddress = defaultaddress;
	}

	public List<Defaultaddress> getDefaultaddress() {
		return this.defaultaddress;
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
	 * Non-static inner class, so instances are created through an enclosing ExpressInfoBean.
	 */
	public class Defaultaddress {

		private String addressid;

		public void setAddressid(String addressid) {
			this.addressid = addressid;
		}

		public String getAddressid() {
			return this.addressid;
		}

		private String Username;

		public void setUsername(String Username) {
			this.Username = Username;
		}

		public String getUsername() {
			return this.Username;
		}

		private String Userphone;

		public void setUserphone(String Userphone) {
			this.Userphone = Userphone;
		}

		public String getUserphone() {
			return this.Userphone;
		}

		private String Useraddress;

		public void setUseraddress(String Useraddress) {
			this.Useraddress = Useraddress;
		}

		public String getUseraddress() {
			return this.Useraddress;
		}

	}

}
