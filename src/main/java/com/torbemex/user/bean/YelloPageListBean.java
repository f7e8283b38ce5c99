/*
 * Read-only list of directory entries, each a name and telephone string; nothing here assigns
 * them, so values come from outside.
 */
package com.torbemex.user.bean;

import java.util.List;

/**
 * 黄页列表
 */
public class YelloPageListBean {

	private List<Pagelist> pagelist;

	public List<Pagelist> getPagelist() {
		return pagelist;
	}

	/**
	 * 一条黄页：名称、电话
	 */
	public static class Pagelist {
		private String name;
		private String telephone;

		public String getName() {
			return name;
		}

		public String getTelephone() {
			return telephone;
		}
	}
}
