/*
 * Holds one saved news item: title, digest, time and the counts of likes, shares and comments.
 * Only setters are declared, and the counts are strings.
 */
package com.torbemex.user.bean;

/**
 * 收藏的新闻/趣闻一行
 */
public class HLocalNewsBean {

	private String title;//标题
	private String digest;//摘要
	private String time;//时间
	private String follows;//赞
	private String shares;//分享
	private String comments;//评论

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setFollows(String follows) {
		this.follows = follows;
	}

	public void setShares(String shares) {
		this.shares = shares;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}
}
