/*
 * Carries just a response's status and message strings, both read-only.
 */
package com.torbemex.user.bean;

/**
 * 只带结果状态与提示信息的返回
 */
public class BaseBean {

	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
}
