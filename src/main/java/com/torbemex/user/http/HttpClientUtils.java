/*
 * Builds GET calls for the city service: the entry points copy the parameters, get adds the user
 * id if absent, encodes the map as Base64 JSON and passes the url to OkHttpUtils.get.
 */
package com.torbemex.user.http;

import android.net.Uri;

import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.tools.MethodUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 访问城市的WCF接口（异步，结果在主线程交给 AjaxCallBack）
 * GET 地址：WCF地址 + 方法名 + "/" + 参数JSON的Base64（UTF-8）
 */
public class HttpClientUtils {

	/** 列表类接口，参数中另带 type */
	public static void getAsyn(String method, String type, Map<String, String> map, AjaxCallBack callBack) {
		// Copying leaves the caller's map untouched; a type key already present is overwritten.
		Map<String, String> params = new LinkedHashMap<String, String>(map);
		params.put("type", type);
		get(method, params, callBack);
	}

	/** 广告 */
	public static void getAdForUser(Map<String, String> map, AjaxCallBack callBack) {
		get("getAdForUser", map, callBack);
	}

	/** 首页等其他接口 */
	public static void getHomePageInfo(String method, Map<String, String> map, AjaxCallBack callBack) {
		get(method, map, callBack);
	}

	/** 参数中没有用户时带上当前用户 UserSysno */
	private static void get(String method, Map<String, String> map, AjaxCallBack callBack) {
		Map<String, String> params = new LinkedHashMap<String, String>(map);
		// Either spelling counts as present, so a caller's userSysno is not joined by a second
		// UserSysno.
		if (!params.containsKey("UserSysno") && !params.containsKey("userSysno"))
			params.put("UserSysno", UserInfo.getInstance().getId());
		OkHttpUtils.get(getWcfUrl() + method + "/" + MethodUtils.strToBase(MethodUtils.mapToJson(params)), callBack);
	}

	/** 还没有选择城市时，用 WebService 地址所在主机的 /wcf/ */
	private static String getWcfUrl() {
		String url = UserInfo.getInstance().getWcfUrl();
		if (!MethodUtils.isEmpty(url))
			return url;
		// Keeps only the scheme and authority (host and port) of the stored web url, drops its
		// path, then appends /wcf/.
		Uri web = Uri.parse(UserInfo.getInstance().getWebfUrl());
		return web.getScheme() + "://" + web.getEncodedAuthority() + "/wcf/";
	}
}
