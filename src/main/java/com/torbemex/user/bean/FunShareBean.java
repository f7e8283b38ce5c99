/*
 * Holds two lists of records, AnecdoteSharesList and MyAnecdoteSharesList, next to
 * anecdotesharesnum, result, status and msg strings. The two record types declare the same ten
 * string fields with the same accessors but are separate classes. A record from one list therefore
 * can't be added to the other without copying each field. Each accessor only stores or returns its
 * field, and the list setters keep the caller's reference.
 */
package com.torbemex.user.bean;

import java.util.List;

public class FunShareBean {
	/**
	 * This list's accessors are getAnecdoteshareslist and setAnecdoteshareslist, whose casing
	 * differs from the field's. The list is null until set.
	 */
	private List<Anecdoteshareslist> AnecdoteSharesList;
	/**
	 * The accessors getMyAnecdoteSharesList and setMyAnecdoteSharesList match this field's casing,
	 * unlike those of the other list.
	 */
	private List<MyAnecdoteshareslist> MyAnecdoteSharesList;

	public List<MyAnecdoteshareslist> getMyAnecdoteSharesList() {
		return MyAnecdoteSharesList;
	}

	public void setMyAnecdoteSharesList(
			List<MyAnecdoteshareslist> myAnecdoteSharesList) {
		// No this prefix is needed here, because the parameter starts with a lower-case m and so
		// does not shadow the field.
		MyAnecdoteSharesList = myAnecdoteSharesList;
	}

	/**
	 * The count is kept as a separate string, and nothing ties it to the size of either list, so
	 * it may differ from getAnecdoteshareslist().size().
	 */
	private String anecdotesharesnum;
	private String result;
	private String status;
	private String msg;

	public void setAnecdoteshareslist(
			List<Anecdoteshareslist> AnecdoteSharesList) {
		this.AnecdoteSharesList = AnecdoteSharesList;
	}

	public List<Anecdoteshareslist> getAnecdoteshareslist() {
		return this.AnecdoteSharesList;
	}

	public void setAnecdotesharesnum(String anecdotesharesnum) {
		this.anecdotesharesnum = anecdotesharesnum;
	}

	public String getAnecdotesharesnum() {
		return this.anecdotesharesnum;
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
	 * Non-static inner class, so creating one needs an enclosing FunShareBean instance.
	 */
	public class Anecdoteshareslist {

		private String localnewsid;

		public void setLocalnewsid(String localnewsid) {
			this.localnewsid = localnewsid;
		}

		public String getLocalnewsid() {
			return this.localnewsid;
		}

		private String localnewsimgurl;

		public void setLocalnewsimgurl(String localnewsimgurl) {
			this.localnewsimgurl = localnewsimgurl;
		}

		public String getLocalnewsimgurl() {
			return this.localnewsimgurl;
		}

		private String localnewstitle;

		public void setLocalnewstitle(String localnewstitle) {
			this.localnewstitle = localnewstitle;
		}

		public String getLocalnewstitle() {
			return this.localnewstitle;
		}

		private String localnewscontent;

		public void setLocalnewscontent(String localnewscontent) {
			this.localnewscontent = localnewscontent;
		}

		public String getLocalnewscontent() {
			return this.localnewscontent;
		}

		/**
		 * The time, follows, comments and shares values are all strings, and no conversion or
		 * range check is done here.
		 */
		private String localnewstime;

		public void setLocalnewstime(String localnewstime) {
			this.localnewstime = localnewstime;
		}

		public String getLocalnewstime() {
			return this.localnewstime;
		}

		private String localnewsfollows;

		public void setLocalnewsfollows(String localnewsfollows) {
			this.localnewsfollows = localnewsfollows;
		}

		public String getLocalnewsfollows() {
			return this.localnewsfollows;
		}

		/**
		 * The field and its accessors are spelled localnewsisfollws as they stand, so callers must
		 * use that exact spelling.
		 */
		private String localnewsisfollws;

		public void setLocalnewsisfollws(String localnewsisfollws) {
			this.localnewsisfollws = localnewsisfollws;
		}

		public String getLocalnewsisfollws() {
			return this.localnewsisfollws;
		}

		private String localnewsjb;

		public void setLocalnewsjb(String localnewsjb) {
			this.localnewsjb = localnewsjb;
		}

		public String getLocalnewsjb() {
			return this.localnewsjb;
		}

		private String localnewscomments;

		public void setLocalnewscomments(String localnewscomments) {
			this.localnewscomments = localnewscomments;
		}

		public String getLocalnewscomments() {
			return this.localnewscomments;
		}

		private String localnewsshares;

		public void setLocalnewsshares(String localnewsshares) {
			this.localnewsshares = localnewsshares;
		}

		public String getLocalnewsshares() {
			return this.localnewsshares;
		}

	}

	/**
	 * Repeats every field of Anecdoteshareslist instead of sharing them, so a change to one record
	 * type has to be made to the other by hand to keep them alike.
	 */
	public class MyAnecdoteshareslist {

		private String localnewsid;

		public void setLocalnewsid(String localnewsid) {
			this.localnewsid = localnewsid;
		}

		public String getLocalnewsid() {
			return this.localnewsid;
		}

		private String localnewsimgurl;

		public void setLocalnewsimgurl(String localnewsimgurl) {
			this.localnewsimgurl = localnewsimgurl;
		}

		public String getLocalnewsimgurl() {
			return this.localnewsimgurl;
		}

		private String localnewstitle;

		public void setLocalnewstitle(String localnewstitle) {
			this.localnewstitle = localnewstitle;
		}

		public String getLocalnewstitle() {
			return this.localnewstitle;
		}

		private String localnewscontent;

		public void setLocalnewscontent(String localnewscontent) {
			this.localnewscontent = localnewscontent;
		}

		public String getLocalnewscontent() {
			return this.localnewscontent;
		}

		private String localnewstime;

		public void setLocalnewstime(String localnewstime) {
			this.localnewstime = localnewstime;
		}

		public String getLocalnewstime() {
			return this.localnewstime;
		}

		private String localnewsfollows;

		public void setLocalnewsfollows(String localnewsfollows) {
			this.localnewsfollows = localnewsfollows;
		}

		public String getLocalnewsfollows() {
			return this.localnewsfollows;
		}

		private String localnewsisfollws;

		public void setLocalnewsisfollws(String localnewsisfollws) {
			this.localnewsisfollws = localnewsisfollws;
		}

		public String getLocalnewsisfollws() {
			return this.localnewsisfollws;
		}

		private String localnewsjb;

		public void setLocalnewsjb(String localnewsjb) {
			this.localnewsjb = localnewsjb;
		}

		public String getLocalnewsjb() {
			return this.localnewsjb;
		}

		private String localnewscomments;

		public void setLocalnewscomments(String localnewscomments) {
			this.localnewscomments = localnewscomments;
		}

		public String getLocalnewscomments() {
			return this.localnewscomments;
		}

		private String localnewsshares;

		public void setLocalnewsshares(String localnewsshares) {
			this.localnewsshares = localnewsshares;
		}

		public String getLocalnewsshares() {
			return this.localnewsshares;
		}

	}

}
