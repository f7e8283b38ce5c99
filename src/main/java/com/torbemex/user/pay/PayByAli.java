/*
 * The constructor starts the Alipay payment: it hands the order to PayService, then calls
 * MethodUtils.DismissDialog without waiting for the result.
 */
package com.torbemex.user.pay;

import android.app.Activity;

import com.payservice.PayService;
import com.torbemex.user.tools.MethodUtils;

/**
 * 支付宝支付：把订单交给支付服务，结果在 onActivityResult 的 "pay_result" 中返回
 */
public class PayByAli {

	public PayByAli(Activity activity, int requestCode, String orderNum, String subject, String price) {
		PayService.pay(activity, requestCode, PayService.ALIPAY, orderNum, subject, price);
		MethodUtils.DismissDialog();
	}
}
