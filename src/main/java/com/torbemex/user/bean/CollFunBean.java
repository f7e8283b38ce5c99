/*
 * Holds a collection list response: result, status and message strings, plus a list of
 * Anecdoteofmycollectionlist items. Each item carries an id, image URL, title, content, time,
 * follow values, localnewsjb, comment and share values, all as strings. The accessors only store
 * and return values.
 */
package com.torbemex.user.bean;

import java.util.List;

public class CollFunBean {
	private String result;
	private String status;
	private String msg;
	/**
	 * The field name differs in case from its accessors, setAnecdoteofmycollectionlist and
	 * getAnecdoteofmycollectionlist; the list is stored as the caller's reference.
	 */
	private List<Anecdoteofmycollectionlist> AnecdoteOfMyCollectionList;
	public void setAnecdoteofmycollectionlist(List<Anecdoteofmycollectionlist> anecdoteofmycollectionlist) {
		this.AnecdoteOfMyCollectionList = anecdoteofmycollectionlist;
	}
	public List<Anecdoteofmycollectionlist> getAnecdoteofmycollectionlist() {
		return this.AnecdoteOfMyCollectionList;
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
	 * A non-static inner class; its fields match the item in CollNewsBean plus localnewsjb.
	 */
	public class Anecdoteofmycollectionlist {
		private String localnewsid;
		private String localnewsimgurl;
		private String localnewstitle;
		private String localnewscontent;
		private String localnewstime;
		private String localnewsfollows;
		/**
		 * Kept as a string, with no conversion to a boolean.
		 */
		private String localnewsisfollws;
		private String localnewsjb;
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
		public void setLocalnewsjb(String localnewsjb) {
			this.localnewsjb = localnewsjb;
		}
		public String getLocalnewsjb() {
			return this.localnewsjb;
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
