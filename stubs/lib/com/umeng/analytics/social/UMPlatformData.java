/*
 * Stand-in for the analytics service's client (see com.umeng.analytics.MobclickAgent): a user of a
 * social platform, reported with onSocialEvent.
 */
package com.umeng.analytics.social;

public class UMPlatformData {

	public enum UMedia {
		TENCENT_QQ
	}

	public enum GENDER {
		MALE
	}

	private final UMedia media;
	private final String userId;
	private GENDER gender;

	public UMPlatformData(UMedia media, String userId) {
		this.media = media;
		this.userId = userId;
	}

	public void setGender(GENDER gender) {
		this.gender = gender;
	}

	@Override
	public String toString() {
		return media + " " + userId + " " + gender;
	}
}
