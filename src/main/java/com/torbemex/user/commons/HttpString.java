/*
 * Holds the message text shown when the network cannot be reached.
 */
package com.torbemex.user.commons;

public class HttpString {
	//连接不上时的提示信息
	public static String RERROR = "请检查网络连接！";
}
