/*
 * Holds five Strings describing one commodity, with plain getters and setters; nothing is parsed
 * or checked, so price and count stay text and unset fields are null.
 */
package com.torbemex.user.bean;

public class MineLayout2Bean {
    /**
     *
     * 商品名字/意向贪酸值/商品类型/商品价格/关注人数
     */

    private String commodityName;
    /**
     * commodityTanSuan is a String too, so reading it as a number is left to the caller.
     */
    private String commodityTanSuan;
    private String commodityClass;
    private String commodityPrice;
    /**
     * commodityNum is kept as text, and no count rule is applied to it.
     */
    private String commodityNum;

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

    public String getCommodityNum() {return commodityNum;}

    public void setCommodityNum(String commodityNum) {
        this.commodityNum = commodityNum;
    }

    public String getCommodityPrice() {
        return commodityPrice;
    }

    public void setCommodityPrice(String commodityPrice) {
        this.commodityPrice = commodityPrice;
    }

}
