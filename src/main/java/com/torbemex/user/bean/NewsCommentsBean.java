/*
 * Holds a news-comments response: id, code, date and message strings, a CommentsNum count and a
 * list of Commentslst entries describing each commenter and comment. Counts and flags are
 * primitive ints, so any that are never set read back as 0, which cannot be told apart from a real
 * zero. Accessor names differ in case or spelling from their fields (setReponseid writes
 * reponseId), so lookups by field name and by property name see different names.
 */
package com.torbemex.user.bean;

import java.util.List;

public class NewsCommentsBean {
	private String reponseId;
	private String responseCode;
	private String responseDate;
	private String responseMessage;
	public void setReponseid(String reponseid) {
		this.reponseId = reponseid;
	}
	public String getReponseid() {
		return this.reponseId;
	}
	public void setResponsecode(String responsecode) {
		this.responseCode = responsecode;
	}
	public String getResponsecode() {
		return this.responseCode;
	}
	public void setResponsedate(String responsedate) {
		this.responseDate = responsedate;
	}
	public String getResponsedate() {
		return this.responseDate;
	}
	public void setResponsemessage(String responsemessage) {
		this.responseMessage = responsemessage;
	}
	public String getResponsemessage() {
		return this.responseMessage;
	}
	private List<Commentslst> CommentsLst;
	public void setCommentslst(List<Commentslst> commentslst) {
		this.CommentsLst = commentslst;
	}
	public List<Commentslst> getCommentslst() {
		return this.CommentsLst;
	}
	/**
	 * Holds whatever is set and is not compared with getCommentslst().size().
	 */
	private int CommentsNum;
	public void setCommentsnum(int commentsnum) {
		this.CommentsNum = commentsnum;
	}
	public int getCommentsnum() {
		return this.CommentsNum;
	}
	/**
	 * An inner class that needs an enclosing NewsCommentsBean, e.g. bean.new Commentslst().
	 */
	public class Commentslst {
		private String UserName;
		/**
		 * IsFollws and FollowsNum default to 0, and their setters accept any int without a check.
		 */
		private int IsFollws;
		private String sysNo;
		public int getFollowsNum() {
			return FollowsNum;
		}
		public void setFollowsNum(int followsNum) {
			FollowsNum = followsNum;
		}
		public int getIsFollws() {
			return IsFollws;
		}
		public void setIsFollws(int isFollws) {
			IsFollws = isFollws;
		}
		private int FollowsNum;
		public String getSysNo() {
			return sysNo;
		}
		public void setSysNo(String sysNo) {
			this.sysNo = sysNo;
		}
		public void setContents(String contents) {
			this.Contents = contents;
		}
		public String getContents() {
			return this.Contents;
		}
		private String Contents;
		private String Time;
		public void setTime(String time) {
			this.Time = time;
		}
		public String getTime() {
			return this.Time;
		}
		public void setUserimgurl(String userimgurl) {
			this.UserImgUrl = userimgurl;
		}
		public String getUserimgurl() {
			return this.UserImgUrl;
		}
		private String UserImgUrl;
		public void setUsername(String username) {
			this.UserName = username;
		}
		public String getUsername() {
			return this.UserName;
		}
	}
}
