/*
 * Nests cities in two levels: citylists holds the groups, and each group holds Citys entries with
 * a display name and an id, all read-only strings.
 */
package com.torbemex.user.bean;

import java.util.List;

/**
 * 开放城市列表：按分组列出的城市
 */
public class AreaListBean {

	private List<Citylists> citylists;

	public List<Citylists> getCitylists() {
		return citylists;
	}

	public static class Citylists {

		private List<Citys> citys;

		public List<Citys> getCitys() {
			return citys;
		}

		public static class Citys {

			private String city;
			private String cityid;

			public String getCity() {
				return city;
			}

			public String getCityid() {
				return cityid;
			}
		}
	}
}
