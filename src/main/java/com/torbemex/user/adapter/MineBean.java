/*
 * Holds the data of a member's profile page as plain String fields: level, avatar, nickname,
 * points, sign-in, cart count, account, friends and order counts per stage. It also carries
 * result, status and msg. Each setter stores its value unchanged and each getter returns it, with
 * no checks or conversion. Every field is null until it is set.
 */
package com.torbemex.user.adapter;

public class MineBean {
	/**
	 * Like every field here, level is null until setLevel is called.
	 */
	private String level;
	private String isred;
	private String mineimg;//会员头像
	private String minename;//会员昵称
	private String minepoints;//会员分
	private String sign;//签到
	private String carnum;//购物车
	private String account;//账户信息
	private String friends;//好友 
	/**
	 * The order counts are kept as Strings, so a caller must parse them before doing any
	 * arithmetic.
	 */
	private String minewaitpay;//待支付
	private String minewaitsendgoods;//待发货
	private String minedistribution;//配送中
	private String minecompleted;//已完成
	private String minechangingorreturning;//售后
	/**
	 * result, status and msg are only stored here. This class gives them no meaning.
	 */
	private String result;
	private String status;
	private String msg;
	
	public void setLevel(String level) {
		this.level = level;
	}
	public String getLevel() {
		return level;
	}
	
	public void setIsred(String isred) {
		this.isred = isred;
	}
	public String getIsred() {
		return isred;
	}
	
	public void setMineimg(String mineimg) {
		this.mineimg = mineimg;
	}
	public String getMineimg() {
		return mineimg;
	}
	public void setMinename(String minename) {
		this.minename = minename;
	}
	public String getMinename() {
		return minename;
	}
	public void setMinepoints(String minepoints) {
		this.minepoints = minepoints;
	}
	public String getMinepoints() {
		return minepoints;
	}
	
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getSign() {
		return sign;
	}
	public void setCarnum(String carnum) {
		this.carnum = carnum;
	}
	public String getCarnum() {
		return carnum;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getAccount() {
		return account;
	}
	public void setFriends(String friends) {
		this.friends = friends;
	}
	public String getFriends() {
		return friends;
	}
	
	public void setMinewaitpay(String minewaitpay) {
		this.minewaitpay = minewaitpay;
	}
	public String getMinewaitpay() {
		return minewaitpay;
	}
	public void setMinewaitsendgoods(String minewaitsendgoods) {
		this.minewaitsendgoods = minewaitsendgoods;
	}
	public String getMinewaitsendgoods() {
		return minewaitsendgoods;
	}
	public void setMinedistribution(String minedistribution) {
		this.minedistribution = minedistribution;
	}
	public String getMinedistribution() {
		return minedistribution;
	}
	public void setMinecompleted(String minecompleted) {
		this.minecompleted = minecompleted;
	}
	public String getMinecompleted() {
		return minecompleted;
	}
	public void setMinechangingorreturning(String minechangingorreturning) {
		this.minechangingorreturning = minechangingorreturning;
	}
	public String getMinechangingorreturning() {
		return minechangingorreturning;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getResult() {
		return result;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus() {
		return status;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getMsg() {
		return msg;
	}
	
}
