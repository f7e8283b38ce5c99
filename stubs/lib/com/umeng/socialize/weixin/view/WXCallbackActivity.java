/*
 * Stand-in for the share and sign-in service's client (see com.umeng.socialize.controller.UMSocialService):
 * the screen WeChat opens after a share; no WeChat answers here, so it logs that it was opened and closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("UMSocialService", "WeChat callback " + getIntent());
		finish();
	}
}
