/*
 * Keeps the rating, goodId and et strings in one lazily created shared instance, so values set in
 * one place can be read in another.
 */
package com.torbemex.user.bean;

public class ComPayInfo {
	private String  rating;
	private String goodId;
	private String et;
	private static ComPayInfo conPayInfo;
	public String getRating() {
		return rating;
	}
	public void setRating(String rating) {
		this.rating = rating;
	}
	public String getGoodId() {
		return goodId;
	}
	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}
	public String getEt() {
		return et;
	}
	public void setEt(String et) {
		this.et = et;
	}
	
	/**
	 * Creates the instance on the first call and returns that same object afterward; a direct new
	 * ComPayInfo() still gives a separate object.
	 */
	public static ComPayInfo getInstance(){
		if(conPayInfo==null){
			conPayInfo=new ComPayInfo();
		}
		return conPayInfo;
	}
}
