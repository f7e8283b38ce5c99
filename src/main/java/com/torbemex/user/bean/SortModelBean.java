/*
 * Mutable row for letter-sorted lists, holding id, name, image, count, coordinates and a sort
 * letter, all as strings. The class neither computes sortLetters nor compares rows, so callers
 * must set it before sorting.
 */
package com.torbemex.user.bean;

/**
 * 按拼音首字母排列的列表中的一行（地区、小区、品牌、邻友）
 */
public class SortModelBean {

	private String id;
	private String name;
	private String img;
	private String num;
	/**
	 * Coordinates are text, so callers parse them before any distance math.
	 */
	private String latitude;
	private String longitude;
	/** 拼音首字母（A-Z），其他为 "#" */
	private String sortLetters;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getImg() { return img; }
	public void setImg(String img) { this.img = img; }
	public String getNum() { return num; }
	public void setNum(String num) { this.num = num; }
	public String getLatitude() { return latitude; }
	public void setLatitude(String latitude) { this.latitude = latitude; }
	public String getLongitude() { return longitude; }
	public void setLongitude(String longitude) { this.longitude = longitude; }
	public String getSortLetters() { return sortLetters; }
	public void setSortLetters(String sortLetters) { this.sortLetters = sortLetters; }
}
