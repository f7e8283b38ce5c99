/*
 * Read-only list of messages, each with id, title and time as strings; getMymessageslist may
 * return null, since nothing here assigns the list.
 */
package com.torbemex.user.bean;

import java.util.List;

/**
 * 我的消息列表
 */
public class MyMessagesBean {

	private List<Mymessageslist> mymessageslist;

	public List<Mymessageslist> getMymessageslist() {
		return mymessageslist;
	}

	/**
	 * 一条消息
	 */
	public static class Mymessageslist {
		private String messageid;
		private String messagetitle;
		private String messagetime;

		public String getMessageid() {
			return messageid;
		}

		public String getMessagetitle() {
			return messagetitle;
		}

		public String getMessagetime() {
			return messagetime;
		}
	}
}
