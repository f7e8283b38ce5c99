/*
 * Calls a SOAP 1.1 method on a new thread per request and posts the first returned property, or ""
 * on any failure, to the main thread.
 */
package com.torbemex.user.http;

import android.os.Handler;
import android.os.Looper;

import com.torbemex.user.tools.MethodUtils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.HashMap;
import java.util.Map;

/**
 * 在子线程中调用WebService（SOAP 1.1），结果在主线程返回
 */
public class WebServiceUtils {

	private static final String NAMESPACE = "http://tempuri.org/";

	public interface WebServiceCallBack {
		/** 返回的第一个属性；调用失败时为 "" */
		void callBack(String result);
	}

	/** params 按其顺序作为请求的属性 */
	public static void callWebService(final String url, final String methodName,
			final HashMap<String, String> params, final WebServiceCallBack callBack) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				String result = "";
				SoapObject request = new SoapObject(NAMESPACE, methodName);
				for (Map.Entry<String, String> entry : params.entrySet())
					request.addProperty(entry.getKey(), entry.getValue());
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.bodyOut = request;
				// dotNet makes the envelope use the encoding style that .NET services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				try {
					// The SOAPAction header is the namespace followed by the method name.
					new HttpTransportSE(url).call(NAMESPACE + methodName, envelope);
					// Any exception, including a cast failure when the reply body is not a
					// SoapObject or an empty reply, is logged and leaves result as "", so failure
					// and an empty answer look alike to the caller.
					result = ((SoapObject) envelope.bodyIn).getProperty(0).toString();
				} catch (Exception e) {
					MethodUtils.myErrorLog("请求接口错误信息： " + e);
				}
				MethodUtils.myLog("请求参数 : " + params + "\n服务器返回数据 : " + result);
				final String answer = result;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.callBack(answer);
					}
				});
			}
		}.start();
	}
}
