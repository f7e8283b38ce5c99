package com.torbemex.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.torbemex.user.R;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UserAgreementActivityTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = new StubServer();
		server.start(0);
		UserInfo.getInstance().setWebfUrl(server.webUrl());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The agreement screen shows the text the server keeps as the user agreement. */
	@Test
	public void showsTheAgreementFromTheServer() throws Exception {
		UserAgreementActivity activity = Robolectric.setupActivity(UserAgreementActivity.class);
		ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.act_content_body));
		for (int i = 0; i < 100 && web.getLastLoadDataWithBaseURL() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(server.text("agreement"), web.getLastLoadDataWithBaseURL().data);
	}
}
