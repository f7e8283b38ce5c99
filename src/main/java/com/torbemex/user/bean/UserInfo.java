/*
 * Process-wide holder for the current user and location, reached through a lazily created
 * singleton. Identity, state, community and store fields live only in memory, while phone, city,
 * service urls and the update flag go through SpUtils storage on every get and set. Before
 * MyApplication.instance exists, stored reads return their defaults and writes are dropped.
 */
package com.torbemex.user.bean;

import com.torbemex.user.http.Constants;
import com.torbemex.user.http.IntentConstans;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.SpUtils;

/**
 * 当前用户及其所在城市、小区、店铺（整个应用共用）
 * 手机号、城市及城市的服务地址保存在 SpUtils 中，下次启动时仍然有效
 */
public class UserInfo {

	/**
	 * Public static and never assigned here, so it stays 0 until written from outside.
	 */
	public static int windowHeigth;
	public static String latitude = "";
	public static String longitude = "";

	/**
	 * Created on the first getInstance call and kept for the life of the process; this class never
	 * resets it.
	 */
	private static UserInfo instance;

	/**
	 * In-memory fields start as empty strings, so getters return "" rather than null until set;
	 * only setId turns a null argument back into "".
	 */
	private String id = "";
	private String userstate = "";
	private String stateId = "";
	private String area = "";
	private String areaId = "";
	private String community = "";
	private String communityId = "";
	private String store = "";
	private String storeId = "";
	private String sHead = "";
	private String sName = "";

	public static synchronized UserInfo getInstance() {
		if (instance == null)
			instance = new UserInfo();
		return instance;
	}

	/**
	 * Returns def when the application object is missing; otherwise casts whatever SpUtils returns
	 * to String.
	 */
	private static String getSaved(String key, String def) {
		if (MyApplication.instance == null)
			return def;
		return (String) SpUtils.get(MyApplication.instance, key, def);
	}

	/**
	 * Silently skips the write when the application object is missing, and stores "" in place of
	 * null.
	 */
	private static void save(String key, String value) {
		if (MyApplication.instance != null)
			SpUtils.put(MyApplication.instance, key, value == null ? "" : value);
	}

	public String getId() { return id; }
	public void setId(String id) { this.id = id == null ? "" : id; }
	public String getPhone() { return getSaved(IntentConstans.USER_PHONE, ""); }
	public void setPhone(String phone) { save(IntentConstans.USER_PHONE, phone); }
	public String getUserstate() { return userstate; }
	public void setUserstate(String userstate) { this.userstate = userstate; }
	public String getStateId() { return stateId; }
	public void setStateId(String stateId) { this.stateId = stateId; }
	public String getCity() { return getSaved(IntentConstans.ADDRESS_CITY, ""); }
	public void setCity(String city) { save(IntentConstans.ADDRESS_CITY, city); }
	public void setArea(String area) { this.area = area; }
	public void setAreaId(String areaId) { this.areaId = areaId; }
	public String getCommunity() { return community; }
	public void setCommunity(String community) { this.community = community; }
	public String getCommunityId() { return communityId; }
	public void setCommunityId(String communityId) { this.communityId = communityId; }
	public String getStore() { return store; }
	public void setStore(String store) { this.store = store; }
	public String getStoreId() { return storeId; }
	public void setStoreId(String storeId) { this.storeId = storeId; }
	public String getsHead() { return sHead; }
	public void setsHead(String sHead) { this.sHead = sHead; }
	public String getsName() { return sName; }
	public void setsName(String sName) { this.sName = sName; }

	/**
	 * Instance accessors over the static fields, so every caller shares one pair of coordinates.
	 */
	public String getLatitude() { return latitude; }
	public void setLatitude(String lat) { latitude = lat; }
	public String getLongitude() { return longitude; }
	public void setLongitude(String lon) { longitude = lon; }

	public String getWcfUrl() { return getSaved(IntentConstans.WCF_URL, ""); }
	public void setWcfUrl(String url) { save(IntentConstans.WCF_URL, url); }
	/**
	 * An empty stored value, including the default returned when no application object exists,
	 * falls back to Constants.URL_OFFICIAL.
	 */
	public String getWebfUrl() {
		String url = getSaved(IntentConstans.WEB_URL, "");
		return url.equals("") ? Constants.URL_OFFICIAL : url;
	}
	public void setWebfUrl(String url) { save(IntentConstans.WEB_URL, url); }
	public String getPayUrl() { return getSaved(IntentConstans.PAY_URL, ""); }
	public void setPayUrl(String url) { save(IntentConstans.PAY_URL, url); }
	public String getH5Url() { return getSaved(IntentConstans.H5_URL, ""); }
	public void setH5Url(String url) { save(IntentConstans.H5_URL, url); }
	/** 积分支付接口的主机，默认 Constants.URL_FRONT */
	public String getPayHost() { return getSaved(IntentConstans.PAY_HOST, Constants.URL_FRONT); }
	public String getUpdate() { return getSaved(IntentConstans.UPDATE, ""); }
	public void setUpdate(String update) { save(IntentConstans.UPDATE, update); }
}
