/*
 * Holds one order's detail as plain strings plus a list of line items, with a getter and setter
 * per field and no logic linking any two fields. Amounts such as total_price, delivery_price,
 * coupon_price and pay_money are stored as text, so any arithmetic or formatting happens outside
 * this class after parsing. Line items live in the inner Goodslists class and are reached only
 * through getGoodslists. result, status and msg sit beside the order data and are set and read
 * like any other field.
 */
package com.torbemex.user.bean;

import java.util.List;

public class OrderDetailBean {

    /**
     * orderid and ordered are separate fields with separate accessors, so setting one leaves the
     * other unchanged.
     */
    private String orderid;
    private String ordered;
    private String state;
    private String name;
    private String tel;
    private String address;
    /**
     * From pay_way onward, snake-case fields are reached through camel-case accessors: setPayWay
     * writes pay_way. Renaming a field does not rename its accessor.
     */
    private String pay_way;
    private String delivery_time;
    private String order_time;
    /**
     * Prices are strings with no range or format check, so an empty or non-numeric value is stored
     * as given.
     */
    private String total_price;
    private String delivery_price;
    private String integral_num;
    private String integral_price;
    private String coupon_price;
    private String pay_money;
    private String result;
    private String status;
    private String msg;
    /**
     * The list is null until setGoodslists is called. The getter returns the same reference the
     * setter stored, so edits made through either side are shared.
     */
    private List<Goodslists> goodslists;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setOrdered(String ordered) {
        this.ordered = ordered;
    }

    public String getOrdered() {
        return ordered;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTel() {
        return tel;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setPayWay(String payWay) {
        this.pay_way = payWay;
    }

    public String getPayWay() {
        return pay_way;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.delivery_time = deliveryTime;
    }

    public String getDeliveryTime() {
        return delivery_time;
    }

    public void setOrderTime(String orderTime) {
        this.order_time = orderTime;
    }

    public String getOrderTime() {
        return order_time;
    }

    public void setTotalPrice(String totalPrice) {
        this.total_price = totalPrice;
    }

    public String getTotalPrice() {
        return total_price;
    }

    public void setDeliveryPrice(String deliveryPrice) {
        this.delivery_price = deliveryPrice;
    }

    public String getDeliveryPrice() {
        return delivery_price;
    }

    public void setIntegralNum(String integralNum) {
        this.integral_num = integralNum;
    }

    public String getIntegralNum() {
        return integral_num;
    }

    public void setIntegralPrice(String integralPrice) {
        this.integral_price = integralPrice;
    }

    public String getIntegralPrice() {
        return integral_price;
    }

    public void setCouponPrice(String couponPrice) {
        this.coupon_price = couponPrice;
    }

    public String getCouponPrice() {
        return coupon_price;
    }

    public void setPayMoney(String payMoney) {
        this.pay_money = payMoney;
    }

    public String getPayMoney() {
        return pay_money;
    }

    public void setGoodslists(List<Goodslists> goodslists) {
        this.goodslists = goodslists;
    }

    public List<Goodslists> getGoodslists() {
        return goodslists;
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

    /**
     * Goodslists is a non-static inner class, so creating one needs an enclosing OrderDetailBean
     * instance (outer.new Goodslists()). None of its own methods reads an outer field.
     */
    public class Goodslists {

        private String goods_name;
        /**
         * goods_num and goods_price are both text. A line total such as 2 × 9.50 = 19.00 has to be
         * computed after parsing both.
         */
        private String goods_num;
        private String goods_price;
        private String goods_img;
        private String goods_id;

        /**
         * The goods_id and goods_img accessors come before the others but behave the same way:
         * each setter overwrites its field with no check.
         */
        public void setGoodsId(String goodsId) {
            this.goods_id = goodsId;
        }

        public String getGoodsId() {
            return goods_id;
        }

        public void setGoodsImg(String goodsImg) {
            this.goods_img = goodsImg;
        }

        public String getGoodsImg() {
            return goods_img;
        }

        public void setGoodsName(String goodsName) {
            this.goods_name = goodsName;
        }

        public String getGoodsName() {
            return goods_name;
        }

        public void setGoodsNum(String goodsNum) {
            this.goods_num = goodsNum;
        }

        public String getGoodsNum() {
            return goods_num;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goods_price = goodsPrice;
        }

        public String getGoodsPrice() {
            return goods_price;
        }
    }
}
