/*
 * Read-only list of play entries, each with points and status as strings; lacking setters, every
 * field stays null unless written from outside.
 */
package com.torbemex.user.bean;

import java.util.List;

/**
 * 积分玩法：每项玩法可得的积分与完成状态
 */
public class IntegralPlayBean {

	private List<Integrallist> integrallist;

	public List<Integrallist> getIntegrallist() {
		return integrallist;
	}

	public static class Integrallist {

		private String integralNum;
		private String itemStatus;

		public String getIntegralNum() {
			return integralNum;
		}

		public String getItemStatus() {
			return itemStatus;
		}
	}
}
