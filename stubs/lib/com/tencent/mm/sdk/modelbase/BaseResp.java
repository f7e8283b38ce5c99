/*
 * Stand-in for WeChat's SDK (see com.tencent.mm.sdk.openapi.WXAPIFactory): WeChat's answer to the
 * app, e.g. to a payment.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
	}

	/** ERR_OK: done; -1: failed; any other: cancelled */
	public int errCode;
}
