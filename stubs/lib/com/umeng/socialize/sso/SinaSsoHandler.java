/*
 * Stand-in for the share and sign-in service's client (see com.umeng.socialize.sso.UMSsoHandler):
 * sign-in through Weibo.
 */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
