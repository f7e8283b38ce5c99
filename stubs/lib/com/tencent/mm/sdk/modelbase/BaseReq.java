/*
 * Stand-in for WeChat's SDK (see com.tencent.mm.sdk.openapi.WXAPIFactory): a request WeChat sends
 * to the app; none comes here.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
