/*
 * One search history entry: a numeric id and the query text.
 */
package com.torbemex.user.bean;

/**
 * 一条搜索历史
 */
public class Info {

	private int id;
	private String content;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
