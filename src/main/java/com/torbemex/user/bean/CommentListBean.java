/*
 * Holds a comment list response: a comment count, result, status and message strings, plus a list
 * of Commentlist entries. Each entry has a name, icon, looks, wealth, time, score and content, all
 * as strings. The accessors only store and return values.
 */
package com.torbemex.user.bean;

import java.util.List;

public class CommentListBean {
	private String result;
	private String status;
	private String msg;
	/**
	 * The count is a string and is not checked against the size of commentlist.
	 */
	private String commentnum;
	/**
	 * Null until set; the caller's list reference is kept as given.
	 */
	private List<Commentlist> commentlist;
	public void setCommentnum(String commentnum) {
		this.commentnum = commentnum;
	}
	public String getCommentnum() {
		return this.commentnum;
	}
	public void setCommentlist(List<Commentlist> commentlist) {
		this.commentlist = commentlist;
	}
	public List<Commentlist> getCommentlist() {
		return this.commentlist;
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
	 * A non-static inner class; commentscore is a string, so showing it as a rating requires
	 * parsing it.
	 */
	public class Commentlist {
		private String commentname;
		private String commenticon;
		private String looks;
		private String wealth;
		private String commenttime;
		private String commentscore;
		private String commentcontent;
		public void setCommentname(String commentname) {
			this.commentname = commentname;
		}
		public String getCommentname() {
			return this.commentname;
		}
		public void setCommenticon(String commenticon) {
			this.commenticon = commenticon;
		}
		public String getCommenticon() {
			return this.commenticon;
		}
		public void setLooks(String looks) {
			this.looks = looks;
		}
		public String getLooks() {
			return this.looks;
		}
		public void setWealth(String wealth) {
			this.wealth = wealth;
		}
		public String getWealth() {
			return this.wealth;
		}
		public void setCommenttime(String commenttime) {
			this.commenttime = commenttime;
		}
		public String getCommenttime() {
			return this.commenttime;
		}
		public void setCommentscore(String commentscore) {
			this.commentscore = commentscore;
		}
		public String getCommentscore() {
			return this.commentscore;
		}
		public void setCommentcontent(String commentcontent) {
			this.commentcontent = commentcontent;
		}
		public String getCommentcontent() {
			return this.commentcontent;
		}
		
	}
}
