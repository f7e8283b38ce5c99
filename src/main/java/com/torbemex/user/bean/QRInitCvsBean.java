/*
 * Holds one response as strings: carnum, goodsid, store id and name, community id and name,
 * isWasteProduct, and result, status and msg. Each field has a plain getter and setter. Nothing
 * here validates or combines the fields, so an empty or null value is kept exactly as set.
 */
package com.torbemex.user.bean;

public class QRInitCvsBean {

    private String carnum;
    private String goodsid;
    private String storeid;
    private String storename;
    private String communityid;
    private String communityname;
    private String result;
    private String status;
    private String msg;

    /**
     * isWasteProduct is a String, not a boolean, so a reader must compare its text. It stays null
     * until set.
     */
    private String isWasteProduct;

    public String getIsWasteProduct() {
        return isWasteProduct;
    }

    public void setIsWasteProduct(String isWasteProduct) {
        this.isWasteProduct = isWasteProduct;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getCarnum() {
        return carnum;
    }

    public void setCarnum(String carnum) {
        this.carnum = carnum;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getStorename() {
        return storename;
    }

    public void setCommunityid(String communityid) {
        this.communityid = communityid;
    }

    public String getCommunityid() {
        return communityid;
    }

    public void setCommunityname(String communityname) {
        this.communityname = communityname;
    }

    public String getCommunityname() {
        return communityname;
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
