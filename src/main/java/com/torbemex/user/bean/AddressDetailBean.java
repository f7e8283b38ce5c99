/*
 * Holds one delivery address as strings: id, name, address, mobile and landline numbers, postcode
 * and a default flag, exposed only through getters.
 */
package com.torbemex.user.bean;

/**
 * 一条收货地址的详情
 */
public class AddressDetailBean {

	private String addressid;
	private String addressname;
	private String address;
	private String phone;
	private String tel;
	private String zipcode;
	private String defaultaddress;

	public String getAddressid() {
		return addressid;
	}

	public String getAddressname() {
		return addressname;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getTel() {
		return tel;
	}

	public String getZipcode() {
		return zipcode;
	}

	public String getDefaultaddress() {
		return defaultaddress;
	}
}
