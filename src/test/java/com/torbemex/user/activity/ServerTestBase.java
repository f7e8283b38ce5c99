package com.torbemex.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.torbemex.user.R;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.IntentConstans;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.server.StubServer;
import com.torbemex.user.server.User;
import com.torbemex.user.tools.SpUtils;
import com.torbemex.user.tools.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

/** The server's stand-in on loopback and a signed-in user, for the tests of the screens that talk to it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public abstract class ServerTestBase {

	protected StubServer server;
	protected User user;

	@Before
	public void startServer() throws Exception {
		// ButterKnife takes no click until a runnable that an earlier test's click posted has run
		Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
		debounce.setAccessible(true);
		debounce.setBoolean(null, true);
		server = new StubServer();
		server.start(0);
		UserInfo.getInstance().setWebfUrl(server.webUrl());
		user = new User(server.newId());
		user.phone = "13800000001";
		user.password = Util.md5("old123");
		server.users.put(user.id, user);
		UserInfo.getInstance().setId(user.id);
	}

	/**
	 * lets the app's requests, countdowns and image loads under way end within this test (at most 5 s), so that
	 * no late answer reaches the next one
	 */
	@After
	public void stopServer() throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (!underWay())
				break;
			Thread.sleep(10);
		}
		server.stop();
	}

	private static boolean underWay() {
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			if (e.getKey().getName().startsWith("OkHttp http"))
				return true;
			if (e.getKey() == Thread.currentThread())
				continue;
			for (StackTraceElement f : e.getValue())
				if (f.getClassName().startsWith("com.torbemex.user.") || f.getClassName().startsWith("com.nostra13.universalimageloader.core.")
						|| f.getClassName().startsWith("com.bumptech.glide.load.engine.EngineRunnable"))
					return true;
		}
		return false;
	}

	/** whether a request of the app's RequestThread is still under way */
	protected static boolean requestsRunning() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof RequestThread && t.isAlive())
				return true;
		}
		return false;
	}

	/** the app started anew: what UserInfo held in memory is gone, and the stored user's id is taken back as the splash does */
	protected static void restart() throws Exception {
		Field instance = UserInfo.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		UserInfo.getInstance().setId((String) SpUtils.get(RuntimeEnvironment.getApplication(), "userInfo", ""));
	}

	/** the user at home at the seed's store 11 (安华里小区), with the city chosen (as SelectAreaActivity keeps it) */
	protected void atHome() {
		user.userstate = "家";
		user.stores.put("家", "11");
		SpUtils.put(RuntimeEnvironment.getApplication(), IntentConstans.IS_SELECT_AREA, true);
		UserInfo.getInstance().setWcfUrl(server.base() + "/wcf/");
		UserInfo.getInstance().setPayUrl(server.payHost());
		UserInfo.getInstance().setH5Url(server.base() + "/Web/html/fw.html");
		UserInfo.getInstance().setUpdate("0");
	}

	/** the main screen of the user at home (with the place the splash leaves in UserInfo), once its life tab shows */
	protected MainActivity main() throws Exception {
		atHome();
		UserInfo.getInstance().setUserstate("家");
		UserInfo.getInstance().setCommunity("安华里小区");
		UserInfo.getInstance().setCommunityId("101");
		UserInfo.getInstance().setStoreId("11");
		final MainActivity main = Robolectric.setupActivity(MainActivity.class);
		final TextView community = (TextView) main.findViewById(R.id.fragment_life_title_community);
		waitFor(() -> "安华里小区".equals(community.getText().toString()));
		return main;
	}

	/** runs the main looper until the condition holds (the requests run on their own threads) */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 600 && !condition.call(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.call());
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** the activity that `from` started, of this type, set up from its intent */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	protected static int rows(ListView lv) {
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}
}
