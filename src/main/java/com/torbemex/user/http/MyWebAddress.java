/*
 * Builds web page addresses by appending fixed paths to a site root taken from the user's saved H5
 * address. Helpers whose path ends in '=' expect the caller to append an id.
 */
package com.torbemex.user.http;

import com.torbemex.user.bean.UserInfo;

public class MyWebAddress {
	
	public static String news_share(){ return getUrl()+"/Web2/ArtucleFunContentForApp.aspx?ArticleId="; }//新闻分享地址
	public static String weather_share(){ return getUrl()+"/Web2/TianQi/TianQi.aspx"; }//天气分享地址
	public static String integral_activity(){ return getUrl()+"/Web2/UserAPP/JiFenHuDong.aspx?UserId="; }//积分换礼
	public static String group_buy(){ return getUrl()+"/Web2/Qservice/UserGroupPurchaseIndex.aspx?strUserID="; }//团购
	public static String guide_page(){ return getUrl()+"/qidongye/index.html"; }//引导页
	public static String GRAB(){ return getUrl()+"/Web2/KuaiQiangAPP/Index.aspx?uid="; }//小区便民快抢
	public static String GRAB_MINE(){ return getUrl()+"/Web2/KuaiQiangAPP/MyList.aspx?uid="; }//我的小区便民快抢
	public static String getUrl(){		
		String result = UserInfo.getInstance().getH5Url();
		if(result.equals(""))
			result = "http://www.service.example/Web/html/fw.html";
		// Stripping both endpoint suffixes reduces a service or page address to its root, e.g.
		// host/Web/html/fw.html becomes host.
		return result.replace("/AppApi/OpenAPI.asmx", "").replace("/Web/html/fw.html", "");
	}
}
