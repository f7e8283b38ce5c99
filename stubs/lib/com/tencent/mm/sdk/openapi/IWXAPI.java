/*
 * Stand-in for WeChat's SDK (see com.tencent.mm.sdk.openapi.WXAPIFactory): the app's line to WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	/** hands WeChat's answer that started the screen (intent) to the handler */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
