/*
 * Holds an order confirmation response: store and community identifiers, several flag strings,
 * points, delivery, pay and total amounts as strings, a list of Defaultaddress entries, a list of
 * Goodslist entries, and result, status and msg strings. Goodslist and Defaultaddress are
 * non-static inner classes, so each needs an enclosing SureOrderBean to be created. Every field is
 * null until set, and every getter returns the stored value or reference without copying or
 * computing anything.
 */
package com.torbemex.user.bean;

import java.util.List;

public class SureOrderBean {
    private String isEmsMoney;

    public String getIsEmsMoney() {
        return isEmsMoney;
    }

    public void setIsEmsMoney(String isEmsMoney) {
        this.isEmsMoney = isEmsMoney;
    }

    private String communityid;
	/**
	 * is_right is declared a few lines below these accessors; in Java a field is in scope across
	 * the whole class body, so this order is legal and has no effect at run time.
	 */
	public void setIsRight(String is_right){
		this.is_right=is_right;
	}
	public String getIsRight(){
		return this.is_right;
	}
	private String is_right;
    private String storeid;
    private String storename;
	public void setCommunityid(String communityid){
		this.communityid=communityid;
	}
	public String getCommunityid(){
		return this.communityid;
	}
public void setStoreid(String storeid){
	this.storeid=storeid;
}
public String getStoreid(){
	return this.storeid;
}
public void setStorename(String storename){
	this.storename=storename;
}
public String getStorename(){
	return this.storename;
}
	private String is_tel; 
	public void setIsTel(String is_tel) {
		this.is_tel = is_tel;
	}

	public String getIsTel() {
		return this.is_tel;
	}
	private String first_coupon; 
	public void setFirstCoupon(String first_coupon) {
		this.first_coupon = first_coupon;
	}

	public String getFirstCoupon() {
		return this.first_coupon;
	}
	private String is_first; 
	public void setIsFirst(String is_first) {
		this.is_first = is_first;
	}

	public String getIsFirst() {
		return this.is_first;
	}
	private String integral_num; 
	public void setIntegralNum(String integral_num) {
		this.integral_num = integral_num;
	}

	public String getIntegralNum() {
		return this.integral_num;
	}
	private String integral_usrnum; 
	public void setIntegralUsrnum(String integral_usrnum) {
		this.integral_usrnum = integral_usrnum;
	}

	public String getIntegralUsrnum() {
		return this.integral_usrnum;
	}
	private String delivery_price; 
	public void setDeliveryPrice(String delivery_price) {
		this.delivery_price = delivery_price;
	}

	public String getDeliveryPrice() {
		return this.delivery_price;
	}
	private String prompt; 
	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public String getPrompt() {
		return this.prompt;
	}
	/**
	 * pay_money, total_price, delivery_price and the integral amounts are separate strings, and
	 * none is computed from the others, so pay_money is not checked against total_price plus
	 * delivery_price and the caller must parse each one before doing arithmetic.
	 */
	private String pay_money; 
	public void setPayMoney(String pay_money) {
		this.pay_money = pay_money;
	}

	public String getPayMoney() {
		return this.pay_money;
	}
	private String total_price; 
	public void setTotalPrice(String total_price) {
		this.total_price = total_price;
	}

	public String getTotalPrice() {
		return this.total_price;
	}
	/**
	 * The default address is kept as a list, so callers reading it must check for null and for an
	 * empty list before taking the first element.
	 */
	private List<Defaultaddress> defaultaddress;
	public void setDefaultaddress(List<Defaultaddress> defaultaddress){
		this.defaultaddress=defaultaddress;
	}
	public List<Defaultaddress> getDefaultaddress(){
		return this.defaultaddress;
	}
private List<Goodslist> goodslist;
public void setGoodslist(List<Goodslist> goodslist){
	this.goodslist=goodslist;
}
public List<Goodslist> getGoodslist(){
	return this.goodslist;
}
	private String result; 
	public void setResult(String result) {
		this.result = result;
	}

	public String getResult() {
		return this.result;
	}
	private String status; 
	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return this.status;
	}
	private String msg; 
	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return this.msg;
	}

/**
 * Quantity and price are strings on each item, so a line total must be computed by the caller
 * after parsing both, for example goods_num 2 times goods_price 3.50 giving 7.00.
 */
public class Goodslist{
	private String goods_id; 
	public void setGoodsId(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoodsId() {
		return this.goods_id;
	}
	private String goods_img; 
	public void setGoodsImg(String goods_img) {
		this.goods_img = goods_img;
	}

	public String getGoodsImg() {
		return this.goods_img;
	}
	private String goods_name; 
	public void setGoodsName(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoodsName() {
		return this.goods_name;
	}
	private String goods_num; 
	public void setGoodsNum(String goods_num) {
		this.goods_num = goods_num;
	}

	public String getGoodsNum() {
		return this.goods_num;
	}
	private String goods_price; 
	public void setGoodsPrice(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getGoodsPrice() {
		return this.goods_price;
	}
}

/**
 * The field names here begin with an upper-case letter except addressid, while the accessors use
 * the usual getX form, so for the first three fields the reflective field names and the bean
 * property names differ.
 */
public class Defaultaddress{
	private String Username; 
	public void setUsername(String Username) {
		this.Username = Username;
	}
	
	public String getUsername() {
		return this.Username;
	}
	private String Userphone; 
	public void setUserphone(String Userphone) {
		this.Userphone = Userphone;
	}
	
	public String getUserphone() {
		return this.Userphone;
	}

	private String Useraddress;
	public void setUseraddress(String Useraddress) {
		this.Useraddress = Useraddress;
	}
	
	public String getUseraddress() {
		return this.Useraddress;
	}

	private String addressid;
	public void setAddressid(String addressid) {
		this.addressid= addressid;
	}

	public String getAddressid() {
		return this.addressid;
	}
}
}
