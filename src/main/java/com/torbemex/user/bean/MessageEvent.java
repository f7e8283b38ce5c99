package com.torbemex.user.bean;

/**
 * EventBus 消息："reflush" 刷新订单，"SH" 确认收货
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
