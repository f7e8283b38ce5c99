/*
 * Describes one parcel by name, time, storage time and overdue time, all strings exposed only
 * through getters.
 */
package com.torbemex.user.bean;

/**
 * 一件快递：名称、时间、存放时间、超时时间
 */
public class ExpressDeliveryBean {

	private String name;
	private String time;
	private String saveTime;// 存放时间
	private String overTime;// 超时时间

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getSaveTime() {
		return saveTime;
	}

	public String getOverTime() {
		return overTime;
	}
}
