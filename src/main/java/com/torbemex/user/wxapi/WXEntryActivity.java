package com.torbemex.user.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信分享必须写的WXCallbackActivity
 *
 */
public class WXEntryActivity extends WXCallbackActivity{
	
}
