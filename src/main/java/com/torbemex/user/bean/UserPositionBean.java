/*
 * Read-only result holding a user state string and a list of positions, each with coordinates, a
 * city id, and community and store names and ids, all as strings. Nothing here assigns the fields,
 * so they stay null unless filled from outside, and getList may return null.
 */
package com.torbemex.user.bean;

import java.util.List;

/**
 * Y_GetUserPosition 的返回：用户状态（家、公司、学校、在路上）及其所在城市、小区、便利店
 */
public class UserPositionBean {

	private String userstate;
	private List<MyList> list;

	public String getUserstate() {
		return userstate;
	}

	public List<MyList> getList() {
		return list;
	}

	public static class MyList {

		private String latitude;
		private String longitude;
		private String cityid;
		private String community;
		private String communityid;
		private String stores;
		private String storesid;

		public String getLatitude() {
			return latitude;
		}

		public String getLongitude() {
			return longitude;
		}

		public String getCityid() {
			return cityid;
		}

		public String getCommunity() {
			return community;
		}

		public String getCommunityid() {
			return communityid;
		}

		public String getStores() {
			return stores;
		}

		public String getStoresid() {
			return storesid;
		}
	}
}
