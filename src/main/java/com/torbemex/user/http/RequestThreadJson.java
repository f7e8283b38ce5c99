/*
 * Runs one JSON SOAP call on its own thread and posts the outcome to a Handler, like RequestThread
 * but for a caller-chosen service and method. The endpoint is the user's pay host followed by the
 * service name and ".asmx". Success is judged by MethodUtils.checkResultByJson, and the Message
 * carries the request code in what, the flag in arg1 and the reply in obj.
 */
package com.torbemex.user.http;

import android.os.Handler;
import android.os.Message;

import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.tools.MethodUtils;

/**
 * 访问WebService调用
 * 
 */
public class RequestThreadJson extends Thread {
	/**
	 * 请求返回状态 0: 数据请求失败 1：数据请求成功
	 */
	public static final int REQUEST_DATA_FAIL = 0;
	public static final int REQUEST_DATA_SUCCESS = 1;
	
	

	/**
	 * 代表第几个请求
	 */
	private int type;
	private String strJson;
	private String requestUrl;
	private Handler mHandler;
	private String methodName;
	
	/**
	 * Request codes a caller may pass as type; they only tag the reply.
	 */
	public static final int REQUEST_1 = 100221;
	public static final int REQUEST_2 = 101222;
	public static final int REQUEST_3 = 102222;
	public static final int REQUEST_4 = 103222;
	public static final int REQUEST_5 = 104222;
	
	
	
	public RequestThreadJson(String url,String methodName, String Str, int type,
			Handler handler) {
		this.requestUrl = url;
		this.methodName = methodName;
		this.strJson = Str;
		this.type = type;
		this.mHandler = handler;
	}

	@Override
	public void run() {
		MethodUtils.myErrorLog("请求上传的参数 : \n" + strJson);
		Message msg = new Message();
		String ret = "";
		try {
 
				
				ret = HttpJsonUtils.getWebserverDataByJson(UserInfo.getInstance().getPayHost()+requestUrl+".asmx",methodName,strJson);

		
			if (MethodUtils.checkResultByJson(ret)) {
				msg.arg1 = REQUEST_DATA_SUCCESS;
			} else {
				msg.arg1 = REQUEST_DATA_FAIL;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			msg.arg1 = REQUEST_DATA_FAIL;
		}

		msg.obj = ret;
		msg.what = type;
		mHandler.sendMessage(msg);
		
			MethodUtils.myLog("服务器返回数据 :  \n" + ret);
		
		
	}
}
