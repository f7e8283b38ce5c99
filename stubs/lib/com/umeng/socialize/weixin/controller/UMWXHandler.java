/*
 * Stand-in for the share and sign-in service's client (see com.umeng.socialize.sso.UMSsoHandler):
 * sign-in through WeChat.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

	public UMWXHandler(Context context, String appId, String appSecret) {
	}
}
