/*
 * Holds the same five commodity Strings as MineLayout2Bean plus commodityGood and
 * commodityPastPrice, with plain getters and setters. The two classes share no type, so one cannot
 * be passed where the other is expected and values must be copied field by field.
 */
package com.torbemex.user.bean;

public class MineLayout6Bean {
    private String commodityName;
    private String commodityTanSuan;
    private String commodityClass;
    private String commodityPrice;
    private String commodityNum;
    /**
     * commodityGood is free text like the rest and is null until set.
     */
    private String commodityGood;
    /**
     * commodityPastPrice and commodityPrice are separate strings; nothing compares them or
     * requires one to be higher.
     */
    private String commodityPastPrice;

    public String getCommodityPastPrice() {
        return commodityPastPrice;
    }

    public void setCommodityPastPrice(String commodityPastPrice) {
        this.commodityPastPrice = commodityPastPrice;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommodityTanSuan() {
        return commodityTanSuan;
    }

    public void setCommodityTanSuan(String commodityTanSuan) {
        this.commodityTanSuan = commodityTanSuan;
    }

    public String getCommodityClass() {
        return commodityClass;
    }

    public void setCommodityClass(String commodityClass) {
        this.commodityClass = commodityClass;
    }

    public String getCommodityPrice() {
        return commodityPrice;
    }

    public void setCommodityPrice(String commodityPrice) {
        this.commodityPrice = commodityPrice;
    }

    public String getCommodityNum() {
        return commodityNum;
    }

    public void setCommodityNum(String commodityNum) {
        this.commodityNum = commodityNum;
    }


    public String getCommodityGood() {
        return commodityGood;
    }

    public void setCommodityGood(String commodityGood) {
        this.commodityGood = commodityGood;
    }

}
