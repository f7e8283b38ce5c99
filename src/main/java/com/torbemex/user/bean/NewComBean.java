/*
 * Holds one comment listing response: result, status and msg strings, a comment count and a list
 * of Commentslist entries, each with a name, icon address, time and text. All values are strings,
 * and the accessors simply store and return them with no parsing or copying.
 */
package com.torbemex.user.bean;

import java.util.List;

public class NewComBean {
	private String msg;
	private List<Commentslist> commentslist;
	private String result;
	private String status;
	/**
	 * The count is a String and nothing ties it to commentslist.size(); a value of "12" next to a
	 * three-element list is kept as is.
	 */
	private String localnewscommentsnum;
	public void setCommentslist(List<Commentslist> commentslist) {
		this.commentslist = commentslist;
	}
	public List<Commentslist> getCommentslist() {
		return this.commentslist;
	}
	public void setLocalnewscommentsnum(String localnewscommentsnum) {
		this.localnewscommentsnum = localnewscommentsnum;
	}
	public String getLocalnewscommentsnum() {
		return this.localnewscommentsnum;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getResult() {
		return this.result;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus() {
		return this.status;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getMsg() {
		return this.msg;
	}
	/**
	 * A non-static inner class, so it is built as bean.new Commentslist(); its setters can be
	 * called in any order, since none depends on another field.
	 */
	public class Commentslist {
		private String commentsname;
		public void setCommentsiconurl(String commentsiconurl) {
			this.commentsiconurl = commentsiconurl;
		}
		private String commentscontents;
		private String commentsiconurl;

		public void setCommentsname(String commentsname) {
			this.commentsname = commentsname;
		}
		public String getCommentsiconurl() {
			return this.commentsiconurl;
		}
		public String getCommentsname() {
			return this.commentsname;
		}
		private String commentstime;
		public void setCommentstime(String commentstime) {
			this.commentstime = commentstime;
		}
		public String getCommentstime() {
			return this.commentstime;
		}
		public void setCommentscontents(String commentscontents) {
			this.commentscontents = commentscontents;
		}
		public String getCommentscontents() {
			return this.commentscontents;
		}
	}
}
