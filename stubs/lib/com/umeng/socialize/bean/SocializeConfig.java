/*
 * Stand-in for the share and sign-in service's client (see com.umeng.socialize.controller.UMSocialService):
 * a service's share listeners and sign-in handlers.
 */
package com.umeng.socialize.bean;

import android.util.Log;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {

	private static final SocializeConfig CONFIG = new SocializeConfig();
	private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();

	public static SocializeConfig getSocializeConfig() {
		return CONFIG;
	}

	/** the share listeners of the service this belongs to (for UMSocialService) */
	public List<SocializeListeners.SnsPostListener> getListeners() {
		return listeners;
	}

	public void cleanListeners() {
		listeners.clear();
	}

	public void setSsoHandler(UMSsoHandler handler) {
		Log.i("UMSocialService", "sign-in handler " + handler.getClass().getSimpleName());
	}

	/** no sign-in screen is opened for a result here, so no request code belongs to a handler */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
