/*
 * Stand-in for the share and sign-in service's client (see com.umeng.socialize.controller.UMSocialService):
 * what a share was about, handed to the share listeners; the app reads nothing from it.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
