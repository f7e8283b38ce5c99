/*
 * Holds one response made of a list of requestList entries, a count string and result, status and
 * msg strings, all kept exactly as set with no parsing or checks. requestList is a non-static
 * inner class, so each entry belongs to an enclosing RecycleRequestBean and carries a hidden
 * reference to it. Every field starts as null, and every getter returns the stored value or
 * reference without copying it.
 */
package com.torbemex.user.bean;

import java.util.List;

public class RecycleRequestBean {
	/**
	 * The getter hands back this same list object, so adding or removing entries through it
	 * changes the bean; it stays null until setList is called.
	 */
	private List<requestList> list;
	/**
	 * The count is kept as text and is not derived from list, so it can disagree with list.size()
	 * unless the caller keeps the two in step.
	 */
	private String all_num;
	public void setList(List<requestList> list){
		this.list=list;
	}
	public List<requestList> getList(){
		return this.list;
	}
public void setAllNum(String all_num){
	this.all_num=all_num;
}
public String getAllNum(){
	return this.all_num;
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
 * Because this is an inner class, Java code can only create an instance through an outer bean, as
 * outerBean.new requestList().
 */
public class requestList{
	private String request_type; 
	public void setRequestType(String request_type) {
		this.request_type = request_type;
	}

	public String getRequestType() {
		return this.request_type;
	}
	private String request_status; 
	public void setRequestStatus(String request_status) {
		this.request_status = request_status;
	}

	public String getRequestStatus() {
		return this.request_status;
	}
	private String request_id; 
	public void setRequestId(String request_id) {
		this.request_id = request_id;
	}

	public String getRequestId() {
		return this.request_id;
	}
	private String send_time; 
	public void setSendTime(String send_time) {
		this.send_time = send_time;
	}

	public String getSendTime() {
		return this.send_time;
	}
	private String bargain_num; 
	public void setBargainNum(String bargain_num) {
		this.bargain_num = bargain_num;
	}

	public String getBargainNum() {
		return this.bargain_num;
	}
	private String request_time; 
	public void setRequestTime(String request_time) {
		this.request_time = request_time;
	}

	public String getRequestTime() {
		return this.request_time;
	}
	private String request_content1; 
	public void setRequestContent1(String request_content1) {
		this.request_content1 = request_content1;
	}

	public String getRequestContent1() {
		return this.request_content1;
	}
	private String request_content2; 
	public void setRequestContent2(String request_content2) {
		this.request_content2 = request_content2;
	}

	public String getRequestContent2() {
		return this.request_content2;
	}
	private String request_num; 
	public void setRequestNum(String request_num) {
		this.request_num = request_num;
	}

	public String getRequestNum() {
		return this.request_num;
	}
	/**
	 * Price and quantity stay as strings, so a caller doing arithmetic must parse them and handle
	 * null or non-numeric text itself.
	 */
	private String request_price; 
	public void setRequestPrice(String request_price) {
		this.request_price = request_price;
	}

	public String getRequestPrice() {
		return this.request_price;
	}
	private String request_img; 
	public void setRequestImg(String request_img) {
		this.request_img = request_img;
	}

	public String getRequestImg() {
		return this.request_img;
	}
	private String request_name; 
	public void setRequestName(String request_name) {
		this.request_name = request_name;
	}

	public String getRequestName() {
		return this.request_name;
	}
	private String request_tel; 
	public void setRequestTel(String request_tel) {
		this.request_tel = request_tel;
	}

	public String getRequestTel() {
		return this.request_tel;
	}
}
}
