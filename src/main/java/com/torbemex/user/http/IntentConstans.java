/*
 * Shared string keys, each a short lowercase word; the fields are non-final, so a reassignment
 * anywhere changes the key for every user of this class.
 */
package com.torbemex.user.http;

public class IntentConstans {
	
	public static String ORDER_TYPE = "ordertype";
	public static String ORDER_NAME = "ordername";
	public static String WCF_URL = "wcf_url";
	public static String WEB_URL = "web_url";
	public static String PAY_URL = "pay_url";
	public static String H5_URL = "h5_url";
	public static String UPDATE = "sp_update";
	public static String ADDRESS_CITY = "address_city";
	public static String USER_PHONE = "user_phone";
	public static String IS_SELECT_AREA = "is_select_area";
	// 设置：指向另一台服务器（默认是代码中的固定地址）
	public static String PAY_HOST = "pay_host";
	public static String CITY_LIST_URL = "city_list_url";
	
}
