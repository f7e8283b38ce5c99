/*
 * Stand-in for the share and sign-in service's client (see com.umeng.socialize.controller.UMSocialService):
 * the platforms the app signs in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, QQ, SINA
}
