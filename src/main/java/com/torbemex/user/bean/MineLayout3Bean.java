package com.torbemex.user.bean;

/**
 * 订单里的一件商品（MyOrderOutBean 的列表项）
 */
public class MineLayout3Bean {
}
