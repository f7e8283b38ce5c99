/*
 * Stand-in for the share and sign-in service's client, which no registry here serves and which
 * this app cannot reach. Nothing is posted: a share reports that it did not go out, and a sign-in
 * that no user is signed in, unless a test's own call set the answer (setShareAnswer, setUser).
 * Only the members the app calls (LoginActivity and the screens that share).
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {

	private static final String TAG = "UMSocialService";
	/** the code of a share or a data request that did not succeed; 200 is success */
	private static final int FAILED = -1;
	private static final Map<SHARE_MEDIA, Map<String, Object>> users = new HashMap<SHARE_MEDIA, Map<String, Object>>();
	private static SHARE_MEDIA sharePlatform;
	private static int shareCode = FAILED;

	private final String descriptor;
	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;
	private UMImage shareMedia;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	/** tests only: the user signed in on a platform (its data, e.g. uid, screen_name), or null for none */
	public static void setUser(SHARE_MEDIA platform, Map<String, Object> user) {
		users.put(platform, user);
	}

	/** tests only: the platform and code every later share completes with (200: shared) */
	public static void setShareAnswer(SHARE_MEDIA platform, int code) {
		sharePlatform = platform;
		shareCode = code;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(UMImage media) {
		shareMedia = media;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void registerListener(SocializeListeners.SnsPostListener listener) {
		config.getListeners().add(listener);
	}

	public void unregisterListener(SocializeListeners.SnsPostListener listener) {
		config.getListeners().remove(listener);
	}

	public void openShare(Activity activity, boolean forceLogin) {
		Log.i(TAG, descriptor + " share from " + activity.getClass().getSimpleName() + " (" + shareContent + ", "
				+ shareMedia + "): " + shareCode);
		for (SocializeListeners.SnsPostListener listener : config.getListeners()) {
			listener.onStart();
			listener.onComplete(sharePlatform, shareCode, new SocializeEntity());
		}
	}

	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		Map<String, Object> user = users.get(platform);
		Log.i(TAG, descriptor + " sign-in " + platform + ": " + (user != null));
		listener.onStart(platform);
		if (user == null) {
			listener.onError(new SocializeException("no user signed in on " + platform), platform);
			return;
		}
		Bundle value = new Bundle();
		for (Map.Entry<String, Object> entry : user.entrySet()) {
			value.putString(entry.getKey(), String.valueOf(entry.getValue()));
		}
		listener.onComplete(value, platform);
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
		Map<String, Object> user = users.get(platform);
		listener.onStart();
		listener.onComplete(user == null ? FAILED : 200, user);
	}
}
