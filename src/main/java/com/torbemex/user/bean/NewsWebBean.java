/*
 * Holds a news feed response: result, status and msg strings and a list of Newsdata entries, each
 * with a date, source, detail image, content address and follow, comment and share values. Every
 * entry value, counts included, is a String, unlike the int counts in NewsDetialBean and
 * NewsListBean, so numbers must be parsed before any arithmetic.
 */
package com.torbemex.user.bean;

import java.util.List;

public class NewsWebBean {
	private String result;
	private String status;
	private String msg;
	private List<Newsdata> newsdata;
	public void setNewsdata(List<Newsdata> newsdata) {
		this.newsdata = newsdata;
	}
	public List<Newsdata> getNewsdata() {
		return this.newsdata;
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
	 * An inner class built as web.new Newsdata(); fields start null, so the getter for a field
	 * that was never set returns null rather than an empty string.
	 */
	public class Newsdata {
		/**
		 * Stored as newsdata_date but reached through setNewsdataDate and getNewsdataDate.
		 */
		private String newsdata_date;
		public void setDatasource(String datasource) {
			this.datasource = datasource;
		}
		public String getDatasource() {
			return this.datasource;
		}
		public void setDetailsimgurl(String detailsimgurl) {
			this.detailsimgurl = detailsimgurl;
		}
		public String getDetailsimgurl() {
			return this.detailsimgurl;
		}
		private String detailsimgurl;
		public void setContenturl(String contenturl) {
			this.contenturl = contenturl;
		}
		public String getContenturl() {
			return this.contenturl;
		}
		private String contenturl;
		public void setFollows(String follows) {
			this.follows = follows;
		}
		public String getFollows() {
			return this.follows;
		}
		/**
		 * follows is a String; Integer.parseInt("7") gives 7, while null or non-digit text throws
		 * NumberFormatException.
		 */
		private String follows;
		public void setIsfollws(String isfollws) {
			this.isfollws = isfollws;
		}
		public String getIsfollws() {
			return this.isfollws;
		}
		private String isfollws;
		public void setComments(String comments) {
			this.comments = comments;
		}
		public String getComments() {
			return this.comments;
		}
		private String comments;
		public void setShares(String shares) {
			this.shares = shares;
		}
		public String getShares() {
			return this.shares;
		}
		private String shares;
		public void setNewsdataDate(String newsdataDate) {
			this.newsdata_date = newsdataDate;
		}
		public String getNewsdataDate() {
			return this.newsdata_date;
		}
		private String datasource;
	}
}
