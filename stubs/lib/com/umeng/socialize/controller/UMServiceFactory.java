/*
 * Stand-in for the share and sign-in service's client (see UMSocialService): gives the service.
 */
package com.umeng.socialize.controller;

public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService(descriptor);
	}
}
