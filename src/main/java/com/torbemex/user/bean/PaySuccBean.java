/*
 * Carries the outcome of a payment as strings: order number, amounts, point figures, a share
 * title, image and url, two display texts, and result, status and msg. Each field has a plain
 * getter and setter, and nothing computes one value from another, so orderpirce, payprice and
 * paypoint are not checked against each other here. Fields are declared in several groups spread
 * between the accessors, which has no effect on behaviour.
 */
package com.torbemex.user.bean;

public class PaySuccBean {


   private String orderno;

private String fanli;
    /**
     * TotalMoney, HuoDongPayPoints and ShopType start with a capital letter, so their setters
     * assign without this.; the lower-case parameter names keep field and parameter distinct.
     */
    private String TotalMoney;
    private String HuoDongPayPoints;
    private String ShopType;

    /**
     * The share accessors appear above the fields they use. Java resolves members anywhere in the
     * class body, so this order is legal and has no effect.
     */
    public String getShoppsharetitle() {
        return shoppsharetitle;
    }

    public void setShoppsharetitle(String shoppsharetitle) {
        this.shoppsharetitle = shoppsharetitle;
    }

    public String getShoppshareimg() {
        return shoppshareimg;
    }

    public void setShoppshareimg(String shoppshareimg) {
        this.shoppshareimg = shoppshareimg;
    }

    public String getShoppshareurl() {
        return shoppshareurl;
    }

    public void setShoppshareurl(String shoppshareurl) {
        this.shoppshareurl = shoppshareurl;
    }

    private String shoppsharetitle;
    private String shoppshareimg;
    private String shoppshareurl;

    public String getFanli() {
        return fanli;
    }

    public void setFanli(String fanli) {
        this.fanli = fanli;
    }

    public String getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        TotalMoney = totalMoney;
    }

    public String getHuoDongPayPoints() {
        return HuoDongPayPoints;
    }

    public void setHuoDongPayPoints(String huoDongPayPoints) {
        HuoDongPayPoints = huoDongPayPoints;
    }

    public String getShopType() {
        return ShopType;
    }

    public void setShopType(String shopType) {
        ShopType = shopType;
    }

    /**
     * orderpirce is read and written through getOrderpirce and setOrderpirce with the same
     * spelling, so callers must use that exact name.
     */
    private String orderpirce;
    private String payprice;
    private String paypoint;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getOrderpirce() {
        return orderpirce;
    }

    public void setOrderpirce(String orderpirce) {
        this.orderpirce = orderpirce;
    }

    public String getPayprice() {
        return payprice;
    }

    public void setPayprice(String payprice) {
        this.payprice = payprice;
    }

    public String getPaypoint() {
        return paypoint;
    }

    public void setPaypoint(String paypoint) {
        this.paypoint = paypoint;
    }

    public String getReturnpoint() {
        return returnpoint;
    }

    public void setReturnpoint(String returnpoint) {
        this.returnpoint = returnpoint;
    }

    public String getShowtext1() {
        return showtext1;
    }

    public void setShowtext1(String showtext1) {
        this.showtext1 = showtext1;
    }

    public String getShowtext2() {
        return showtext2;
    }

    public void setShowtext2(String showtext2) {
        this.showtext2 = showtext2;
    }

    /**
     * showtext1 and showtext2 are two independent strings, and neither is derived from the amounts
     * or points.
     */
    private String returnpoint;
    private String showtext1;
    private String showtext2;

    private String result;
    private String status;
    private String msg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
