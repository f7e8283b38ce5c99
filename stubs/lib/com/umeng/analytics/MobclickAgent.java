/*
 * Stand-in for the analytics service's client, which no registry here serves and which this app
 * cannot reach: it sends nothing and only logs each event the app reports. Only the members the
 * app calls.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.social.UMPlatformData;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void setDebugMode(boolean debug) {
		Log.i(TAG, "debug mode " + debug);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getSimpleName());
	}

	public static void onPageStart(String page) {
		Log.i(TAG, "page start " + page);
	}

	public static void onPageEnd(String page) {
		Log.i(TAG, "page end " + page);
	}

	public static void onEvent(Context context, String eventId) {
		Log.i(TAG, "event " + eventId);
	}

	public static void onProfileSignIn(String userId) {
		Log.i(TAG, "sign-in " + userId);
	}

	public static void onProfileSignIn(String provider, String userId) {
		Log.i(TAG, "sign-in " + provider + " " + userId);
	}

	public static void onProfileSignOff() {
		Log.i(TAG, "sign-off");
	}

	public static void onSocialEvent(Context context, UMPlatformData data) {
		Log.i(TAG, "social " + data);
	}
}
