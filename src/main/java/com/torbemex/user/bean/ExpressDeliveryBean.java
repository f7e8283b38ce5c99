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

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSaveTime() {
		return saveTime;
	}

	public void setSaveTime(String saveTime) {
		this.saveTime = saveTime;
	}

	public String getOverTime() {
		return overTime;
	}

	public void setOverTime(String overTime) {
		this.overTime = overTime;
	}
}
