/*
 * Holds a collection list response with the same shape as CollFunBean: result, status and message
 * strings, plus a list of Localnewsofmycollectionlist items, each of which lacks a localnewsjb
 * field. The accessors only store and return values.
 */
package com.torbemex.user.bean;

import java.util.List;

public class CollNewsBean {
	private String result;
	private String status;
	private String msg;

	/**
	 * Assigns the field declared further down; in Java, the order of member declarations does not
	 * affect this.
	 */
	public void setLocalnewsofmycollectionlist(
			List<Localnewsofmycollectionlist> localnewsofmycollectionlist) {
		LocalNewsOfMyCollectionList = localnewsofmycollectionlist;
	}

	public List<Localnewsofmycollectionlist> getLocalnewsofmycollectionlist() {
		return this.LocalNewsOfMyCollectionList;
	}

	/**
	 * Null until setLocalnewsofmycollectionlist is called, which stores the caller's list
	 * reference.
	 */
	private List<Localnewsofmycollectionlist> LocalNewsOfMyCollectionList;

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
	 * A non-static inner class, so each instance needs an enclosing CollNewsBean.
	 */
	public class Localnewsofmycollectionlist {
		private String localnewsid;
		private String localnewsimgurl;
		private String localnewstitle;
		private String localnewscontent;
		private String localnewstime;
		private String localnewsfollows;
		private String localnewsisfollws;
		private String localnewscomments;
		private String localnewsshares;

		public void setLocalnewsid(String localnewsid) {
			this.localnewsid = localnewsid;
		}

		public String getLocalnewsid() {
			return this.localnewsid;
		}

		public void setLocalnewsimgurl(String localnewsimgurl) {
			this.localnewsimgurl = localnewsimgurl;
		}

		public String getLocalnewsimgurl() {
			return this.localnewsimgurl;
		}

		public void setLocalnewstitle(String localnewstitle) {
			this.localnewstitle = localnewstitle;
		}

		public String getLocalnewstitle() {
			return this.localnewstitle;
		}

		public void setLocalnewscontent(String localnewscontent) {
			this.localnewscontent = localnewscontent;
		}

		public String getLocalnewscontent() {
			return this.localnewscontent;
		}

		public void setLocalnewstime(String localnewstime) {
			this.localnewstime = localnewstime;
		}

		public String getLocalnewstime() {
			return this.localnewstime;
		}

		public void setLocalnewsfollows(String localnewsfollows) {
			this.localnewsfollows = localnewsfollows;
		}

		public String getLocalnewsfollows() {
			return this.localnewsfollows;
		}

		public void setLocalnewsisfollws(String localnewsisfollws) {
			this.localnewsisfollws = localnewsisfollws;
		}

		public String getLocalnewsisfollws() {
			return this.localnewsisfollws;
		}

		public void setLocalnewscomments(String localnewscomments) {
			this.localnewscomments = localnewscomments;
		}

		public String getLocalnewscomments() {
			return this.localnewscomments;
		}

		public void setLocalnewsshares(String localnewsshares) {
			this.localnewsshares = localnewsshares;
		}

		public String getLocalnewsshares() {
			return this.localnewsshares;
		}
	}
}
