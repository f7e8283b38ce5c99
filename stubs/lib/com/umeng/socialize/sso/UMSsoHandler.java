/*
 * Stand-in for the share and sign-in service's client (see com.umeng.socialize.controller.UMSocialService):
 * signs in through a platform's own app; here there is none, so it only logs.
 */
package com.umeng.socialize.sso;

import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.bean.SocializeConfig;

public class UMSsoHandler {

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		Log.i("UMSocialService", "sign-in answer " + requestCode + " " + resultCode);
	}
}
