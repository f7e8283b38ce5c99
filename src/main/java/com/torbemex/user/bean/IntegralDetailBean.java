/*
 * Holds the points total as a string and a list of records, each with a description, a time and a
 * points value. All fields have setters, so the bean can be built by hand as well as parsed.
 */
package com.torbemex.user.bean;

import java.util.List;

/**
 * 积分明细：积分总数和明细列表
 */
public class IntegralDetailBean {

	private String allpoints;
	private List<mList> list;

	public String getAllpoints() {
		return allpoints;
	}

	public void setAllpoints(String allpoints) {
		this.allpoints = allpoints;
	}

	public List<mList> getList() {
		return list;
	}

	public void setList(List<mList> list) {
		this.list = list;
	}

	/**
	 * 一条积分明细
	 */
	public static class mList {
		private String content;
		private String time;
		/**
		 * Points are kept as text; parse a value such as "20" before adding it to a total.
		 */
		private String points;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getPoints() {
			return points;
		}

		public void setPoints(String points) {
			this.points = points;
		}
	}
}
