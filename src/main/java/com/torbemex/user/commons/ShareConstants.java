/*
 * Holds string constants for a social-share feature: a descriptor, a link, content text, a title
 * and an image address. It also builds two help messages, each made by placing a documentation
 * address between the private TIPS and END_TIPS fragments.
 */
package com.torbemex.user.commons;

/**
 * 分享内容相关的常量辅助类
 */
public class ShareConstants {
	public static final String DESCRIPTOR = "com.umeng.share";

	/**
	 * ==========social对应的内容网址==========
	 */
	public static final String SOCIAL_LINK = "http://www.umeng.com/social";

	/**
	 * SOCIAL_LINK is appended to the end of the content text, so the content always ends with the
	 * same link as SOCIAL_LINK.
	 */
	public static final String SOCIAL_CONTENT = "友盟社会化组件（SDK）让移动应用快速整合社交分享功能，我们简化了社交平台的接入，为开发者提供坚实的基础服务：（一）支持各大主流社交平台，（二）支持图片、文字、gif动图、音频、视频；@好友，关注官方微博等功能（三）提供详尽的后台用户社交行为分析。"
			+ SOCIAL_LINK;

	public static final String SOCIAL_TITLE = "友盟社会化组件帮助应用快速整合分享功能";
	public static final String SOCIAL_IMAGE = "http://www.umeng.com/images/pic/banner_module_social.png";

	private static final String TIPS = "请移步官方网站 ";
	private static final String END_TIPS = ", 查看相关说明.";
	public static final String PERMISSION_URL = TIPS
			+ "http://wiki.connect.qq.com/openapi权限申请" + END_TIPS;
	public static final String TENCENT_OPEN_URL = TIPS
			+ "http://wiki.connect.qq.com/android_sdk使用说明" + END_TIPS;
}
