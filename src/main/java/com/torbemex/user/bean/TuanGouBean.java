/*
 * Mutable group of a title and its item list; setBeaList keeps the caller's list reference, so the
 * bean and the caller share one list.
 */
package com.torbemex.user.bean;

import java.util.List;

/**
 * 团购的一组：标题和它的商品
 */
public class TuanGouBean {

	private String title;
	private List<TuangouItemBean> beaList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<TuangouItemBean> getBeaList() {
		return beaList;
	}

	public void setBeaList(List<TuangouItemBean> beaList) {
		this.beaList = beaList;
	}
}
