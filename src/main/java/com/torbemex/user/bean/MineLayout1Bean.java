/*
 * Read-only view of one ordered item, holding order number, name, quantity and price as strings;
 * with only getters, the fields stay null unless filled from outside.
 */
package com.torbemex.user.bean;

/**
 * 我的订单里的一件商品：订单号/商品名字/数量/价格
 */
public class MineLayout1Bean {

    private String orderNum;
    private String commodityName;
    private String commodityNum;
    private String commodityPrice;

    public String getOrderNum() {
        return orderNum;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCommodityNum() {
        return commodityNum;
    }

    public String getCommodityPrice() {
        return commodityPrice;
    }
}
