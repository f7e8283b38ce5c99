/*
 * Wraps a list of saved addresses, each with id, name, phone, address and the istagged default
 * flag. istagged is the only field with a setter, so a screen can move the default mark in memory
 * without rebuilding entries.
 */
package com.torbemex.user.bean;

import java.util.List;

/**
 * 收货地址列表（Y_eceivingAddress_1_0 的返回）
 */
public class AddressManageBean {
	private List<AddList> list;

	public List<AddList> getList() {
		return list;
	}

	public static class AddList {
		private String addressid;
		private String addressname;
		private String phone;
		private String address;
		private String istagged;// 1：默认地址

		public String getAddressid() {
			return addressid;
		}

		public String getAddressname() {
			return addressname;
		}

		public String getPhone() {
			return phone;
		}

		public String getAddress() {
			return address;
		}

		public String getIstagged() {
			return istagged;
		}

		public void setIstagged(String istagged) {
			this.istagged = istagged;
		}
	}
}
