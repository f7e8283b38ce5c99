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

	public void setMymessageslist(List<Mymessageslist> mymessageslist) {
		this.mymessageslist = mymessageslist;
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

		public void setMessageid(String messageid) {
			this.messageid = messageid;
		}

		public String getMessagetitle() {
			return messagetitle;
		}

		public void setMessagetitle(String messagetitle) {
			this.messagetitle = messagetitle;
		}

		public String getMessagetime() {
			return messagetime;
		}

		public void setMessagetime(String messagetime) {
			this.messagetime = messagetime;
		}
	}
}
