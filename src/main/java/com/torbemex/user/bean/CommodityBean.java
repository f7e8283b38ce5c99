package com.torbemex.user.bean;

/**
 * 商品详情页保留的商品信息（详情页现用 GoodsDetailBean 显示）
 */
public class CommodityBean {
}
