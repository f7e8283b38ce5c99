/*
 * Stand-in for the share and sign-in service's client (see com.umeng.socialize.controller.UMSocialService):
 * why a sign-in failed.
 */
package com.umeng.socialize.exception;

public class SocializeException extends Exception {

	public SocializeException(String message) {
		super(message);
	}
}
