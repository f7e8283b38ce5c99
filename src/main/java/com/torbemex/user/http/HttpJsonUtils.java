/*
 * Calls a .NET SOAP 1.1 web method named by the caller at the caller's full endpoint URL, sending
 * the JSON text as the single "request" parameter. It blocks on the network, so it must run off
 * the main thread.
 */
package com.torbemex.user.http;

import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HttpJsonUtils {

	public static String getWebserverDataByJson(
			String strUrl,String methodName,String StrJson) {
		String result = "";

		String nameSpace = "http://tempuri.org/";
		String soapAction = "http://tempuri.org/" +methodName;

		SoapObject request = new SoapObject(nameSpace, methodName);

		// 设置webservice接口需要传入的参数request
			
		request.addProperty("request", StrJson);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = request;
		envelope.dotNet = true; 
		envelope.setOutputSoapObject(request);

		HttpTransportSE  httpSE=new HttpTransportSE(strUrl);
		try {
			httpSE.call(soapAction, envelope);
			// Any failure, including a reply body that is not a SoapObject, is caught below and
			// leaves the empty-string result.
			result=((SoapObject) envelope.bodyIn).getProperty(0).toString(); 
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("tag", "请求接口错误信息： "+e);
		}

		return result;
	}

 
}
