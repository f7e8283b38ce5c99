/*
 * Keeps one store id in a static field shared by every caller, null until assigned.
 */
package com.torbemex.user.bean;

public class SearchInfo{
	public static String storeId ;

}
