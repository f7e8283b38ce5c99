/*
 * Stand-in for a payment service's screen (see com.payservice.PayService): it answers at once with
 * PayService's answer in "pay_result" and closes.
 */
package com.payservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayServiceActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra(PayService.PAY_RESULT, PayService.getAnswer()));
		finish();
	}
}
