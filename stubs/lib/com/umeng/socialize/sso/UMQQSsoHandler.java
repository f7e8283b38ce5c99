/*
 * Stand-in for the share and sign-in service's client (see com.umeng.socialize.sso.UMSsoHandler):
 * sign-in through QQ.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}
}
