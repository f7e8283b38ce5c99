/*
 * Stand-in for WeChat's SDK (see com.tencent.mm.sdk.openapi.WXAPIFactory): a request between the app
 * and WeChat (the app sends a PayReq).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
