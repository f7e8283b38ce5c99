/*
 * Stand-in for the push service's client, which no registry here serves and which this app cannot
 * reach: no message ever arrives; it only logs what the app asks for. Only the members the app calls
 * (LoginActivity, MainActivity).
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {

	private static final String TAG = "PushAgent";
	private static final PushAgent INSTANCE = new PushAgent();

	public static PushAgent getInstance(Context context) {
		return INSTANCE;
	}

	public void enable() {
		Log.i(TAG, "enable");
	}

	public void setMuteDurationSeconds(int seconds) {
		Log.i(TAG, "mute " + seconds + " s");
	}

	public void addAlias(String alias, String type) {
		Log.i(TAG, "alias " + type + " " + alias);
	}

	public void addExclusiveAlias(String alias, String type) {
		Log.i(TAG, "exclusive alias " + type + " " + alias);
	}
}
