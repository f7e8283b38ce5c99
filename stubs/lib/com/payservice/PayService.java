/*
 * Stand-in for a payment service (the card and wallet payments that pay/PayByAli and pay/PayByUnion
 * hand an order on to); no registry here serves one. A plain stand-in: it takes no money and answers
 * unpaid ("cancel") in the "pay_result" extra of onActivityResult, unless a test's own call to
 * setAnswer says otherwise.
 */
package com.payservice;

import android.app.Activity;
import android.content.Intent;

public class PayService {

	public static final String ALIPAY = "alipay";
	public static final String UNIONPAY = "unionpay";
	public static final String PAY_RESULT = "pay_result";

	private static String answer = "cancel";

	/** For tests only: the answer the next payments give ("success", "fail" or "cancel"). */
	public static void setAnswer(String result) {
		answer = result;
	}

	static String getAnswer() {
		return answer;
	}

	/** Opens the payment screen; its answer comes back to the activity's onActivityResult. */
	public static void pay(Activity activity, int requestCode, String channel, String orderNum, String subject,
			String price) {
		Intent intent = new Intent(activity, PayServiceActivity.class);
		intent.putExtra("channel", channel);
		intent.putExtra("orderNum", orderNum);
		intent.putExtra("subject", subject);
		intent.putExtra("price", price);
		activity.startActivityForResult(intent, requestCode);
	}
}
