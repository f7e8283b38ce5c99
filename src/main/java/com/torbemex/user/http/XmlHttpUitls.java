/*
 * Sends an XML body to the fixed XmlSubmit method of a .NET SOAP 1.1 service and returns the first
 * property of the reply as text. The endpoint and the userid parameter are both read from the
 * UserInfo singleton on each call, so they follow whatever user and server are current.
 */
package com.torbemex.user.http;

import android.util.Log;

import com.torbemex.user.bean.UserInfo;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class XmlHttpUitls {

	public static String getWebserverData(String StrXml) {
		String result = "";
		// 命名空间
		String nameSpace = "http://tempuri.org/";
		// 调用的方法名称
		String methodName = "XmlSubmit";
		// SOAP Action
		String soapAction = "http://tempuri.org/XmlSubmit";

		// 指定WebService的命名空间和调用的方法名
		SoapObject request = new SoapObject(nameSpace, methodName);

			request.addProperty("request", StrXml);

		String USERID = UserInfo.getInstance().getId();
			request.addProperty("userid",USERID);
		

		// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.bodyOut = request;
		envelope.dotNet = true;
		// 等价于envelope.bodyOut = request;
		envelope.setOutputSoapObject(request);

		// 生成调用WebService方法的HTTP请求
		HttpTransportSE androidHttpTransport = new HttpTransportSE(UserInfo.getInstance().getWebfUrl());
		Log.e("tag", "请求地址： "+UserInfo.getInstance().getWebfUrl());
		try {
			// 调用WebService
			androidHttpTransport.call(soapAction, envelope);
			// 获取返回的数据
			result = ((SoapObject) envelope.bodyIn).getProperty(0).toString();
		} catch (Exception e) {

			// Network errors, a reply body that is not a SoapObject and any other exception all
			// end here and leave the result empty.
			e.printStackTrace();
			Log.e("tag", "请求接口错误信息： "+e);
		}

		return result;
	}


}
