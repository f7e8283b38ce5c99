/*
 * Runs asynchronous GETs on one shared OkHttp client and posts each outcome to the main thread;
 * getJson wraps get for callers that only want the body and just log failures.
 */
package com.torbemex.user.http;

import android.os.Handler;
import android.os.Looper;

import com.torbemex.user.tools.MethodUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * okhttp 的GET请求，结果在主线程返回
 */
public class OkHttpUtils {

	private static final OkHttpClient client = new OkHttpClient();

	public interface HttpCallBack {
		void onSusscess(String data);
	}

	/** 请求成功时把返回内容交给 onSusscess，失败只记日志 */
	public void getJson(String url, final HttpCallBack callBack) {
		get(url, new AjaxCallBack() {
			@Override
			public void onSuccess(String t) {
				callBack.onSusscess(t);
			}

			@Override
			public void onFail(String message) {
				MethodUtils.myErrorLog(message);
			}
		});
	}

	/** GET：返回内容交给 onSuccess；联网失败或 HTTP 状态 >= 400 时 onFail，都在主线程 */
	static void get(final String url, final AjaxCallBack callBack) {
		final Handler handler = new Handler(Looper.getMainLooper());
		client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Prefixing "" turns a null exception message into the text "null" instead
						// of passing null.
						callBack.onFail("" + e.getMessage());
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) {
				final int code = response.code();
				final String body;
				try {
					// The body is read on the OkHttp worker thread because string() blocks; a read
					// error is routed through onFailure so the caller still gets onFail.
					body = response.body().string();
				} catch (IOException e) {
					onFailure(call, e);
					return;
				}
				MethodUtils.myLog("请求地址： " + url + "\n服务器返回数据 : " + code + " " + body);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Status 400 and above fails with "HTTP <code>"; anything lower, such as
						// 204 with an empty body, goes to onSuccess.
						if (code >= 400)
							callBack.onFail("HTTP " + code);
						else
							callBack.onSuccess(body);
					}
				});
			}
		});
	}
}
