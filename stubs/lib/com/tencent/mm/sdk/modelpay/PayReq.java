/*
 * Stand-in for WeChat's SDK (see com.tencent.mm.sdk.openapi.WXAPIFactory): a payment request, with the
 * fields pay/PayByWeChat sets.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

	public String appId;
	public String prepayId;
	public String extData;
}
