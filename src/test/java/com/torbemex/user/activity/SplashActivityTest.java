/*
 * Drives the splash screen under Robolectric against the test server from ServerTestBase and
 * checks which screen it opens next. Before each test the app's settings get the server's
 * addresses so every request reaches it. The helper next runs the count-down, then polls until a
 * started activity is recorded. Without a stored user the guide opens; with one, the main screen
 * opens with the community and store restored.
 */
package com.torbemex.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.IntentConstans;
import com.torbemex.user.tools.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start: the splash opens the guide on the first run, and the main screen for a stored user. */
public class SplashActivityTest extends ServerTestBase {

	private Context app;

	@Before
	public void pointTheAppAtTheServer() {
		// Written before any activity is built, so the screens set up later send their requests to
		// the test server.
		app = RuntimeEnvironment.getApplication();
		SpUtils.put(app, IntentConstans.WEB_URL, server.webUrl());
		SpUtils.put(app, IntentConstans.CITY_LIST_URL, server.cityListUrl());
		SpUtils.put(app, IntentConstans.PAY_HOST, server.payHost());
	}

	/** runs the splash's count-down and the requests it makes until it opens the next screen */
	private static Intent next(SplashActivity splash) throws Exception {
		// Advancing the main looper's clock by three seconds runs delayed posts such as the
		// count-down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Polls up to 200 times at 25 ms, about five seconds, idling the looper so request
		// callbacks can run; assertNotNull fails if nothing started.
		for (int i = 0; i < 200 && next == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull(next);
		return next;
	}

	@Test
	public void theFirstRunShowsTheGuide() throws Exception {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		Intent next = next(splash);
		assertEquals(GuidePageActivity.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(GuidePageActivity.class, next).setup();
	}

	@Test
	public void aStoredUserReachesTheMainScreenAtTheirStore() throws Exception {
		// signed in before, with a city chosen (as SelectAreaActivity keeps its addresses)
		atHome();
		// Emptied so the later checks for 101 and 11 prove the splash restored them.
		UserInfo.getInstance().setCommunityId("");
		UserInfo.getInstance().setStoreId("");
		SpUtils.put(app, "userInfo", user.id);
		// Marks the guide as seen, so the splash goes past it.
		SpUtils.put(app, "firstGuide", "1");

		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		Intent next = next(splash);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", UserInfo.getInstance().getCommunityId());
		assertEquals("11", UserInfo.getInstance().getStoreId());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		final TextView community = (TextView) main.findViewById(R.id.fragment_life_title_community);
		waitFor(() -> community.getText().toString().equals("安华里小区"));
		// its tabs
		ViewPager pages = (ViewPager) main.findViewById(R.id.viewpager);
		// Each tab button selects its page: find gives index 2, mine gives 3.
		main.findViewById(R.id.main_findRButton).performClick();
		assertEquals(2, pages.getCurrentItem());
		main.findViewById(R.id.main_mineRButton).performClick();
		assertEquals(3, pages.getCurrentItem());
		// Idles about one more second so callbacks the main screen started can run before the test
		// ends.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
