/*
 * Opens the agreement screen against the test server and waits until its WebView has been given
 * data through loadDataWithBaseURL, then checks that the data equals the agreement text the server
 * keeps.
 */
package com.torbemex.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.torbemex.user.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class UserAgreementActivityTest extends ServerTestBase {

	/** The agreement screen shows the text the server keeps as the user agreement. */
	@Test
	public void showsTheAgreementFromTheServer() throws Exception {
		UserAgreementActivity activity = Robolectric.setupActivity(UserAgreementActivity.class);
		final ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.act_content_body));
		waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
		assertEquals(server.text("agreement"), web.getLastLoadDataWithBaseURL().data);
	}
}
