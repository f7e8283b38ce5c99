/*
 * Process-wide static values: server address pieces, a debug flag, a temp image path, two distinct
 * request codes (1 and 2), and mutable order and store fields. Only the flag, URL parts and codes
 * are final, so any class can reassign the rest.
 */
package com.torbemex.user.http;

import android.os.Environment;

public class Constants {
	
	public static final boolean isDebug = true;//是否是调试模式

	// 正式地址调用（外网地址）
	public final static String URL_FRONT = "http://Pay.service.example/";// 公司地址
	public final static String URL_END = ".asmx";
	public final static String URL_OFFICIAL = "http://192.168.5.123:8086/AppApi/OpenAPI.asmx";

	/**
	 * Evaluated once at class load from the external storage directory.
	 */
	public static   String filePath = Environment.getExternalStorageDirectory().getPath()+"/temp.png";
	public static  final int PHOTO = 1;
	public static  final int CAMERA = 2;

	public static   String ORDER_ID = "";
	public static   String STORE_NAME = "";
	public static String USERID = "userid";
	public static String STATE = "userstate";
	public static String LAT = "lat";
	public static String LON = "lon";
	public static String  STOREID = "storeid";//店铺id
	public static String  STORENAME = "storename";//扫描店铺参数
	public static String  COMMID = "commid";//商家id
}
