package com.torbemex.user.tools;

import android.app.Activity;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

/**
 * 分享：把标题、内容、图片和链接交给分享服务，之后由调用者 openShare 打开分享面板
 */
public class UmengUtils {

	public static void share(Activity activity, UMSocialService mController, String title, String content,
			String imgUrl, String url) {
		UMImage image = new UMImage(activity, imgUrl);
		image.setTitle(title);
		image.setTargetUrl(url);
		mController.setShareContent(content);
		mController.setShareMedia(image);
	}
}
