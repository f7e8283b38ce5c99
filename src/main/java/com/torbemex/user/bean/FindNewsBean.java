package com.torbemex.user.bean;

public class FindNewsBean {
	// 头像
	private String imgUrl;
	// 内容
	private String content;
	// 时间
	private String time;
	// 关注
	private String guanZhu;
	// 评论个数
	private String pingLun;
	// 分享
	private String share;

	/**
	 * @return the imgUrl
	 */
	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * @param imgUrl
	 *            the imgUrl to set
	 */
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * @return the guanZhu
	 */
	public String getGuanZhu() {
		return guanZhu;
	}

	/**
	 * @param guanZhu
	 *            the guanZhu to set
	 */
	public void setGuanZhu(String guanZhu) {
		this.guanZhu = guanZhu;
	}

	/**
	 * @return the pingLun
	 */
	public String getPingLun() {
		return pingLun;
	}

	/**
	 * @param pingLun
	 *            the pingLun to set
	 */
	public void setPingLun(String pingLun) {
		this.pingLun = pingLun;
	}

	/**
	 * @return the share
	 */
	public String getShare() {
		return share;
	}

	/**
	 * @param share
	 *            the share to set
	 */
	public void setShare(String share) {
		this.share = share;
	}

	/**
	 * @param imgUrl 图片url
	 * @param content 内容
	 * @param time 时间
	 * @param guanZhu 关注
	 * @param pingLun 评论
	 * @param share 分享
	 */
	public FindNewsBean(String imgUrl, String content, String time,
			String guanZhu, String pingLun, String share) {
		// Fields are assigned as given, with no null or format checks.
		super();
		this.imgUrl = imgUrl;
		this.content = content;
		this.time = time;
		this.guanZhu = guanZhu;
		this.pingLun = pingLun;
		this.share = share;
	}

	/**
	 * Null fields print as "null". For example, new FindNewsBean() gives "FindNewsBean
	 * [imgUrl=null, content=null, time=null, guanZhu=null, pingLun=null, share=null]".
	 */
	@Override
	public String toString() {
		return "FindNewsBean [imgUrl=" + imgUrl + ", content=" + content
				+ ", time=" + time + ", guanZhu=" + guanZhu + ", pingLun="
				+ pingLun + ", share=" + share + "]";
	}

	/**
	 * With this constructor all fields stay null until the setters run.
	 */
	public FindNewsBean() {
		super();
	}

}
