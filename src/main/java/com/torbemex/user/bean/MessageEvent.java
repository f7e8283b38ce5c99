package com.torbemex.user.bean;

/**
 * 通过 EventBus 发给订单列表等页面的消息（如 "reflush" 刷新列表）
 */
public class MessageEvent {

	private String message;

	public MessageEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
