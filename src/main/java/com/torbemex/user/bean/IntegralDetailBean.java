package com.torbemex.user.bean;

import java.util.List;

/**
 * 积分明细：积分总数与每一笔积分记录
 */
public class IntegralDetailBean {

	private String allpoints;
	private List<mList> list;

	public String getAllpoints() {
		return allpoints;
	}

	public List<mList> getList() {
		return list;
	}

	public static class mList {

	}
}
