/*
 * Holds a store's id, name and carnum together with a goods_list of GoodsList rows, plus the
 * result, status and msg strings. Each row carries an id, link, name, current and old price,
 * praise count and praise rate. Every value is a String stored as set, with no parsing or checks,
 * so a value that is never set stays null.
 */
package com.torbemex.user.bean;

import java.util.List;

public class ItemBrandBean {

    private String result;
    private String status;
    private String msg;
    /**
     * Underscored fields are reached through camel-case accessors, e.g. store_id through
     * getStoreId/setStoreId, so the JavaBeans property is storeId.
     */
    private String store_id;
    private String store_name;
    /**
     * carnum has accessors that match its own spelling, unlike the underscored fields around it.
     */
    private String carnum;

    public String getCarnum() {
        return carnum;
    }

    public void setCarnum(String carnum) {
        this.carnum = carnum;
    }

    private List<GoodsList> goods_list;

    public void setStoreId(String store_id) {
        this.store_id = store_id;
    }

    public String getStoreId() {
        return this.store_id;
    }

    public void setStoreName(String store_name) {
        this.store_name = store_name;
    }

    public String getStoreName() {
        return this.store_name;
    }

    public void setGoodsList(List<GoodsList> goods_list) {
        this.goods_list = goods_list;
    }

    public List<GoodsList> getGoodsList() {
        return this.goods_list;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return this.result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return this.msg;
    }

    /**
     * Non-static inner class, so each row needs an enclosing ItemBrandBean and keeps a reference
     * to it.
     */
    public class GoodsList {

        private String goods_id;
        private String goods_url;
        private String goods_name;
        private String goods_price;
        /**
         * goods_price and goods_oldprice are independent strings; nothing here orders or compares
         * them.
         */
        private String goods_oldprice;
        private String praise_num;

        public void setGoodsId(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoodsId() {
            return this.goods_id;
        }

        public void setGoodsUrl(String goods_url) {
            this.goods_url = goods_url;
        }

        public String getGoodsUrl() {
            return this.goods_url;
        }

        public void setGoodsName(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoodsName() {
            return this.goods_name;
        }

        public void setGoodsPrice(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoodsPrice() {
            return this.goods_price;
        }

        public void setGoodsOldprice(String goods_oldprice) {
            this.goods_oldprice = goods_oldprice;
        }

        public String getGoodsOldprice() {
            return this.goods_oldprice;
        }

        public void setPraiseNum(String praise_num) {
            this.praise_num = praise_num;
        }

        public String getPraiseNum() {
            return this.praise_num;
        }

        public void setPraiseRate(String praise_rate) {
            this.praise_rate = praise_rate;
        }

        public String getPraiseRate() {
            return this.praise_rate;
        }

        /**
         * Declared after its accessors; Java allows this because field order inside a class does
         * not limit access from methods.
         */
        private String praise_rate;
    }
}
