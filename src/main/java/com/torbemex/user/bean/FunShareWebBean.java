/*
 * Holds a list of Anecdotesharesdata records along with result, status and msg strings. Each
 * record carries ten strings: a title, datasource, two URLs, follows, isfollws, report, comments,
 * shares and a date. Accessors only store or return fields, without copying or checking them.
 */
package com.torbemex.user.bean;

import java.util.List;

public class FunShareWebBean {
	/**
	 * Null until setAnecdotesharesdata runs, and the setter keeps the caller's reference, so later
	 * edits to that list show through the getter.
	 */
	private List<Anecdotesharesdata> AnecdoteSharesdata;
	private String result;
	private String status;
	private String msg;

	public void setAnecdotesharesdata(
			List<Anecdotesharesdata> AnecdoteSharesdata) {
		this.AnecdoteSharesdata = AnecdoteSharesdata;
	}

	public List<Anecdotesharesdata> getAnecdotesharesdata() {
		return this.AnecdoteSharesdata;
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
	 * Non-static inner class, so each record needs an enclosing FunShareWebBean instance to be
	 * created.
	 */
	public class Anecdotesharesdata {

		/**
		 * The accessors getAnecdoteTitle and setAnecdoteTitle use camel case for this underscored
		 * field, as getNewsdataDate and setNewsdataDate do for newsdata_date.
		 */
		private String Anecdote_title;

		public void setAnecdoteTitle(String Anecdote_title) {
			this.Anecdote_title = Anecdote_title;
		}

		public String getAnecdoteTitle() {
			return this.Anecdote_title;
		}

		private String datasource;

		public void setDatasource(String datasource) {
			this.datasource = datasource;
		}

		public String getDatasource() {
			return this.datasource;
		}

		private String detailsimgurl;

		public void setDetailsimgurl(String detailsimgurl) {
			this.detailsimgurl = detailsimgurl;
		}

		public String getDetailsimgurl() {
			return this.detailsimgurl;
		}

		private String contenturl;

		public void setContenturl(String contenturl) {
			this.contenturl = contenturl;
		}

		public String getContenturl() {
			return this.contenturl;
		}

		/**
		 * The follows, comments and shares values are kept as strings, and nothing converts them
		 * to numbers.
		 */
		private String follows;

		public void setFollows(String follows) {
			this.follows = follows;
		}

		public String getFollows() {
			return this.follows;
		}

		private String isfollws;

		public void setIsfollws(String isfollws) {
			this.isfollws = isfollws;
		}

		public String getIsfollws() {
			return this.isfollws;
		}

		private String report;

		public void setReport(String report) {
			this.report = report;
		}

		public String getReport() {
			return this.report;
		}

		private String comments;

		public void setComments(String comments) {
			this.comments = comments;
		}

		public String getComments() {
			return this.comments;
		}

		private String shares;

		public void setShares(String shares) {
			this.shares = shares;
		}

		public String getShares() {
			return this.shares;
		}

		/**
		 * The date is text, and no format is checked here.
		 */
		private String newsdata_date;

		public void setNewsdataDate(String newsdata_date) {
			this.newsdata_date = newsdata_date;
		}

		public String getNewsdataDate() {
			return this.newsdata_date;
		}

	}

}
