/*
 * Callback pair receiving either a response string or a failure message.
 */
package com.torbemex.user.http;

public interface AjaxCallBack {

	void onSuccess(String t);

	void onFail(String message);

}
