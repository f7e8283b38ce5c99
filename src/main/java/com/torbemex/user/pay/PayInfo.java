package com.torbemex.user.pay;

/**
 * 当前支付的信息（各界面共用）
 */
public class PayInfo {

	/** 支付类别：GW 购物，CZ 充值，KF 快付 */
	public static String PayType = "";
	/** 1：确认下单后进入订单详情；0：从订单列表进入 */
	public static int ORDERTYPE = 0;
	/** 购物车类别：10 购物车，11 店铺 */
	public static int ShopCarType = 0;
	public static String mOrderNum = "";
	public static String mCommunityId = "";
	public static String mStroreId = "";
}
