/*
 * Holds a news list response: response id, code, date and message strings and a list of
 * Localnewslst entries, one per news item, each with a title, content, source, image, send time,
 * counts, points and flags. It carries the same response header fields as NewsCommentsBean and
 * NewsDetialBean. Each entry holds a field set close to NewsDetialBean's top level, plus isnew and
 * isCollection. Values pass through unchanged: setters store them and getters return the same
 * reference or int.
 */
package com.torbemex.user.bean;

import java.util.List;

public class NewsListBean {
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
	/**
	 * Null until setLocalnewslst is called; the list is not copied, so later changes to the list
	 * passed in show through the getter.
	 */
	private List<Localnewslst> LocalNewsLst;
	public void setLocalnewslst(List<Localnewslst> localnewslst) {
		this.LocalNewsLst = localnewslst;
	}
	public List<Localnewslst> getLocalnewslst() {
		return this.LocalNewsLst;
	}
	/**
	 * An inner class, so entries are created as list.new Localnewslst(); int fields such as
	 * AllPoints and CommentsNum read 0 when unset.
	 */
	public class Localnewslst {
		private int AllPoints;
		private int CollectionNum;
		private int CommentsNum;

		/**
		 * isnew is a String while isCollection is an int; a value such as "1" here is kept as
		 * text, with no conversion.
		 */
		private String isnew;
		public String getIsnew() {
			return isnew;
		}
		public void setIsnew(String isnew) {
			this.isnew = isnew;
		}
		private int isCollection;  //判断是否收藏
		public int getIsCollection() {
			return isCollection;
		}
		public void setIsCollection(int isCollection) {
			this.isCollection = isCollection;
		}
		public void setAllpoints(int allpoints) {
			this.AllPoints = allpoints;
		}
		public int getAllpoints() {
			return this.AllPoints;
		}
		
		public void setCollectionnum(int collectionnum) {
			this.CollectionNum = collectionnum;
		}
		public int getCollectionnum() {
			return this.CollectionNum;
		}
		public void setCommentsnum(int commentsnum) {
			this.CommentsNum = commentsnum;
		}
		public int getCommentsnum() {
			return this.CommentsNum;
		}
		public void setContent(String content) {
			this.Content = content;
		}
		public String getContent() {
			return this.Content;
		}
		private String Content;
		public void setDatasource(String datasource) {
			this.DataSource = datasource;
		}
		public String getDatasource() {
			return this.DataSource;
		}
		private String DataSource;
		private int FollowsNum;
		public void setFollowsnum(int followsnum) {
			this.FollowsNum = followsnum;
		}
		public int getFollowsnum() {
			return this.FollowsNum;
		}
		public void setImgurl(String imgurl) {
			this.ImgUrl = imgurl;
		}
		public String getImgurl() {
			return this.ImgUrl;
		}
		private String ImgUrl;
		public void setIsfollws(int isfollws) {
			this.IsFollws = isfollws;
		}
		public int getIsfollws() {
			return this.IsFollws;
		}
		private int IsFollws;
		public void setNowpoints(int nowpoints) {
			this.NowPoints = nowpoints;
		}
		public int getNowpoints() {
			return this.NowPoints;
		}
		/**
		 * NowPoints and PointsPromt are unrelated in this class; setting a points value does not
		 * fill in the prompt string.
		 */
		private int NowPoints;
		public void setPointspromt(String pointspromt) {
			this.PointsPromt = pointspromt;
		}
		public String getPointspromt() {
			return this.PointsPromt;
		}
		private String PointsPromt;
		public void setSendtime(String sendtime) {
			this.SendTime = sendtime;
		}
		public String getSendtime() {
			return this.SendTime;
		}
		private String SendTime;
		public void setSharesnum(int sharesnum) {
			this.SharesNum = sharesnum;
		}
		public int getSharesnum() {
			return this.SharesNum;
		}
		private int SharesNum;
		public void setSysno(String sysno) {
			this.Sysno = sysno;
		}
		public String getSysno() {
			return this.Sysno;
		}
		private String Sysno;
		public void setTitle(String title) {
			this.Title = title;
		}
		public String getTitle() {
			return this.Title;
		}
		private String Title;
	}
}
