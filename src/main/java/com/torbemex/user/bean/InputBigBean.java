/*
 * Collects what the user enters for one large item: the chosen category positions, the
 * sub-category id, title, description, up to three photos, asking price, condition and invoice
 * flag. Each photo is held both as a Bitmap and as base64 text. String fields start as empty
 * strings rather than null, condition starts at "9" and invoice at "0", so an untouched item still
 * has usable values.
 */
package com.torbemex.user.bean;

import android.graphics.Bitmap;

/**
 * 回收/开锁界面里用户填写的一件大件物品
 */
public class InputBigBean {

	/**
	 * one and two are list positions, not ids, so they default to the first entry, 0.
	 */
	private int one;//一级分类的位置
	private int two;//二级分类的位置
	private String mSmallTitle = "";//二级分类id
	private String mTitle = "";//标题
	private String mDesc = "";//描述
	/**
	 * Each photo is kept twice, as base64 text here and as a Bitmap below; setting one does not
	 * update the other.
	 */
	private String mImg1 = "";//图片1的base64
	private String mImg2 = "";
	private String mImg3 = "";
	/**
	 * The Bitmaps stay null until set.
	 */
	private Bitmap bit1;//图片1
	private Bitmap bit2;
	private Bitmap bit3;
	/**
	 * Held as text and empty when no price is entered.
	 */
	private String mPrice = "";//期望价
	private String mNew = "9";//新旧程度 9九成新 8八成新 7七成新 6七成以下
	private String mInvoice = "0";//是否有发票 0否 1是

	public int getOne() {
		return one;
	}

	public void setOne(int one) {
		this.one = one;
	}

	public int getTwo() {
		return two;
	}

	public void setTwo(int two) {
		this.two = two;
	}

	public String getmSmallTitle() {
		return mSmallTitle;
	}

	public void setmSmallTitle(String mSmallTitle) {
		this.mSmallTitle = mSmallTitle;
	}

	public String getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getmDesc() {
		return mDesc;
	}

	public void setmDesc(String mDesc) {
		this.mDesc = mDesc;
	}

	public String getmImg1() {
		return mImg1;
	}

	public void setmImg1(String mImg1) {
		this.mImg1 = mImg1;
	}

	public String getmImg2() {
		return mImg2;
	}

	public void setmImg2(String mImg2) {
		this.mImg2 = mImg2;
	}

	public String getmImg3() {
		return mImg3;
	}

	public void setmImg3(String mImg3) {
		this.mImg3 = mImg3;
	}

	public Bitmap getBit1() {
		return bit1;
	}

	public void setBit1(Bitmap bit1) {
		this.bit1 = bit1;
	}

	public Bitmap getBit2() {
		return bit2;
	}

	public void setBit2(Bitmap bit2) {
		this.bit2 = bit2;
	}

	public Bitmap getBit3() {
		return bit3;
	}

	public void setBit3(Bitmap bit3) {
		this.bit3 = bit3;
	}

	public String getmPrice() {
		return mPrice;
	}

	public void setmPrice(String mPrice) {
		this.mPrice = mPrice;
	}

	public String getmNew() {
		return mNew;
	}

	public void setmNew(String mNew) {
		this.mNew = mNew;
	}

	public String getmInvoice() {
		return mInvoice;
	}

	public void setmInvoice(String mInvoice) {
		this.mInvoice = mInvoice;
	}
}
