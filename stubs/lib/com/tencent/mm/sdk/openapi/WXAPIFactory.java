/*
 * Stand-in for WeChat's SDK, which no registry here serves; WeChat is not on this device. The
 * answer it hands the app (WXPayEntryActivity) says unpaid (errCode -1, failed) unless a test's own
 * call to setAnswer chose another code. Only the members the app calls.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

	private static int answer = -1;

	/** tests only: the errCode of every later answer (BaseResp.ErrCode.ERR_OK: paid) */
	public static void setAnswer(int errCode) {
		answer = errCode;
	}

	public static IWXAPI createWXAPI(final Context context, final String appId) {
		return new IWXAPI() {
			@Override
			public boolean sendReq(BaseReq req) {
				// WeChat answers a payment by opening the app's wxapi.WXPayEntryActivity
				Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
				context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				Log.i("IWXAPI", appId + " answers " + answer);
				BaseResp resp = new BaseResp();
				resp.errCode = answer;
				handler.onResp(resp);
				return true;
			}
		};
	}
}
