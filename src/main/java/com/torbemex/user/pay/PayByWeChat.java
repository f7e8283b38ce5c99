/*
 * The constructor builds a WeChat PayReq from APP_ID, with the order number as prepayId and the
 * price as extData, sends it, then calls MethodUtils.DismissDialog without waiting for a result.
 */
package com.torbemex.user.pay;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torbemex.user.tools.MethodUtils;

/**
 * 微信支付：把订单交给微信，结果由 wxapi.WXPayEntryActivity 接收
 */
public class PayByWeChat {

	public static final String APP_ID = "WX_APP_ID_PLACEHOLDER";

	public PayByWeChat(Activity activity, int requestCode, String orderNum, String subject, String price) {
		IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.prepayId = orderNum;
		req.extData = price;
		api.sendReq(req);
		MethodUtils.DismissDialog();
	}
}
