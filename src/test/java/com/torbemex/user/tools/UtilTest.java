package com.torbemex.user.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilTest {

	/** The password fields (login, register, change and reset password) send the MD5 hex digest. */
	@Test
	public void md5IsTheLowercaseHexDigest() {
		assertEquals("e10adc3949ba59abbe56e057f20f883e", Util.md5("123456"));
	}
}
