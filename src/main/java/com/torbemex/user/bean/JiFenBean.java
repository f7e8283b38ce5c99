/*
 * Mutable record of one points entry whose four fields are plain strings set and read through
 * matching accessors; points is text too, so any arithmetic needs parsing by the caller.
 */
package com.torbemex.user.bean;

/**
 * 一条积分记录：名称、积分、状态、时间
 */
public class JiFenBean {

	private String name;
	private String points;
	private String state;
	private String time;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
