/*
 * Holds one news article detail response: response id, code, date and message, the article's
 * title, content, source, image, author and send time, its count and point fields, and a list of
 * Hotnews entries shown with it. Counts and points are ints, so unset ones read as 0, while ids,
 * times and text are Strings that read as null until set. Hotnews repeats most of the article
 * fields under the same names but has no point or author fields. Nothing here is computed: each
 * getter returns what its setter stored.
 */
package com.torbemex.user.bean;

import java.util.List;

public class NewsDetialBean {
	private String reponseId;
	private String responseCode;
	private String responseDate;
	private String responseMessage;
	/**
	 * IsCollectionNum and CollectionNum are two separate ints with their own accessors; setting
	 * one does not change the other.
	 */
	private  int IsCollectionNum;
	private String author;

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

	public int getIsCollectionNum() {
		return IsCollectionNum;
	}
	public void setIsCollectionNum(int isCollectionNum) {
		IsCollectionNum = isCollectionNum;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	/**
	 * Held by reference and null until setHotNews is called.
	 */
	private List<Hotnews> hotNews;
	public List<Hotnews> getHotNews() {
		return hotNews;
	}
	public void setHotNews(List<Hotnews> hotNews) {
		this.hotNews = hotNews;
	}
	/**
	 * AllPoints and NowPoints are stored independently; with AllPoints 100 and NowPoints 5,
	 * nothing here adds, caps or compares them.
	 */
	private int AllPoints;
	public void setAllpoints(int allpoints) {
		this.AllPoints = allpoints;
	}
	public int getAllpoints() {
		return this.AllPoints;
	}
	private int CollectionNum;
	public void setCollectionnum(int collectionnum) {
		this.CollectionNum = collectionnum;
	}
	public int getCollectionnum() {
		return this.CollectionNum;
	}
	private int CommentsNum;
	public void setCommentsnum(int commentsnum) {
		this.CommentsNum = commentsnum;
	}
	public int getCommentsnum() {
		return this.CommentsNum;
	}
	private String Content;
	public void setContent(String content) {
		this.Content = content;
	}
	public String getContent() {
		return this.Content;
	}
	/**
	 * Field names here are capitalised while the accessors are lowercase after the prefix, e.g.
	 * DataSource behind getDatasource, so lookups by field name and by property name differ.
	 */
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

	/**
	 * A non-static inner class built as detail.new Hotnews(); its fields share names with the
	 * outer class's, so inside Hotnews names such as Title and Sysno refer to its own fields and
	 * shadow the outer ones.
	 */
	public class Hotnews {
		private String Title;
		private String DataSource;

		private int FollowsNum;
		private int SharesNum;
		/**
		 * Lowercase sendtime here, unlike the outer SendTime, although both sit behind setSendtime
		 * and getSendtime.
		 */
		private String sendtime;

		private int isCollection;  //判断是否收藏
		public void setCollectionnum(int collectionnum) {
			this.CollectionNum = collectionnum;
		}
		public int getCollectionnum() {
			return this.CollectionNum;
		}
		private int CollectionNum;
		public void setCommentsnum(int commentsnum) {
			this.CommentsNum = commentsnum;
		}
		public int getCommentsnum() {
			return this.CommentsNum;
		}
		private int CommentsNum;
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

		public void setSendtime(String sendtime) {
			this.sendtime = sendtime;
		}
		public String getSendtime() {
			return this.sendtime;
		}
		public void setSharesnum(int sharesnum) {
			this.SharesNum = sharesnum;
		}
		public int getSharesnum() {
			return this.SharesNum;
		}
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


		/**
		 * The accessor is spelled getIscollection, not getIsCollection as in NewsListBean's
		 * entries, so a single lookup by property name does not match both.
		 */
		public int getIscollection() {
			return isCollection;
		}
		public void setIscollection(int iscollection) {
			this.isCollection = iscollection;
		}

	}
}
