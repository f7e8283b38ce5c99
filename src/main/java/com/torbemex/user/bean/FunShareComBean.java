/*
 * Holds a list of comment records together with anecdotesharescommentsnum, result, status and msg
 * strings. Each record has commentsiconurl, commentsname, commentstime and commentscontents
 * strings. Every accessor only stores or returns its field.
 */
package com.torbemex.user.bean;

import java.util.List;

public class FunShareComBean {
	/**
	 * Null until the setter runs, and the setter keeps the given list rather than a copy.
	 */
	private List<Anecdotesharescommentslist> AnecdoteSharescommentslist;
	/**
	 * The count is a separate string, and nothing here keeps it equal to the list's size, so an
	 * empty or null list can sit beside a nonzero count.
	 */
	private String anecdotesharescommentsnum;
	private String result;
	private String status;
	private String msg;

	public void setAnecdotesharescommentslist(
			List<Anecdotesharescommentslist> AnecdoteSharescommentslist) {
		this.AnecdoteSharescommentslist = AnecdoteSharescommentslist;
	}

	public List<Anecdotesharescommentslist> getAnecdotesharescommentslist() {
		return this.AnecdoteSharescommentslist;
	}

	public void setAnecdotesharescommentsnum(String anecdotesharescommentsnum) {
		this.anecdotesharescommentsnum = anecdotesharescommentsnum;
	}

	public String getAnecdotesharescommentsnum() {
		return this.anecdotesharescommentsnum;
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
	 * Non-static inner class, so each comment record is created through an enclosing
	 * FunShareComBean.
	 */
	public class Anecdotesharescommentslist {

		private String commentsiconurl;

		public void setCommentsiconurl(String commentsiconurl) {
			this.commentsiconurl = commentsiconurl;
		}

		public String getCommentsiconurl() {
			return this.commentsiconurl;
		}

		private String commentsname;

		public void setCommentsname(String commentsname) {
			this.commentsname = commentsname;
		}

		public String getCommentsname() {
			return this.commentsname;
		}

		/**
		 * The time is plain text, and no format is parsed or enforced.
		 */
		private String commentstime;

		public void setCommentstime(String commentstime) {
			this.commentstime = commentstime;
		}

		public String getCommentstime() {
			return this.commentstime;
		}

		private String commentscontents;

		public void setCommentscontents(String commentscontents) {
			this.commentscontents = commentscontents;
		}

		public String getCommentscontents() {
			return this.commentscontents;
		}

	}

}
