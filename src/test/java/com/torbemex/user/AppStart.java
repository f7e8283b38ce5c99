package com.torbemex.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.IntentConstans;
import com.torbemex.user.server.StubServer;
import com.torbemex.user.server.User;
import com.torbemex.user.tools.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's host here (README, "Start"): starts the server's stand-in on loopback, points the app's settings at
 * it, launches the activity that the manifest marks MAIN/LAUNCHER and follows each activity that the app starts,
 * as Android would, until the app waits for the user. Each screen is written to target/screens/ as a PNG, and
 * its name and visible text are printed. Not a test: run it with `mvn test -Dtest=AppStart`; with
 * -Dstart.user=PHONE the phone starts as that user's, signed in before with a city and store chosen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	/** how long the app may stay quiet (no new screen) before it is taken to wait for the user, in ms */
	static final long QUIET = 6000;

	@Test
	public void start() throws Exception {
		StubServer server = new StubServer();
		server.start(0);
		try {
			Application app = RuntimeEnvironment.getApplication();
			pointAt(server, app);
			if (System.getProperty("start.user") != null)
				signedIn(server, app, System.getProperty("start.user"));
			run(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), new File("target/screens"));
		} finally {
			server.stop();
		}
	}

	/** the settings that point the app at the server */
	static void pointAt(StubServer server, Application app) {
		SpUtils.put(app, IntentConstans.WEB_URL, server.webUrl());
		SpUtils.put(app, IntentConstans.CITY_LIST_URL, server.cityListUrl());
		SpUtils.put(app, IntentConstans.PAY_HOST, server.payHost());
	}

	/** a user who signed in on this phone before: at home, at the seed's first store, with the first city chosen */
	static void signedIn(StubServer server, Application app, String phone) {
		User user = new User(server.newId());
		user.phone = phone;
		user.userstate = "家";
		user.stores.put("家", server.table("stores").get(0).getAsJsonObject().get("id").getAsString());
		server.users.put(user.id, user);
		SpUtils.put(app, "userInfo", user.id);
		SpUtils.put(app, "firstGuide", "1");
		SpUtils.put(app, IntentConstans.IS_SELECT_AREA, true);
		UserInfo.getInstance().setWcfUrl(server.base() + "/wcf/");
		UserInfo.getInstance().setPayUrl(server.payHost());
		UserInfo.getInstance().setH5Url(server.base() + "/Web/html/fw.html");
		UserInfo.getInstance().setUpdate("0");
	}

	/** launches the intent's activity and follows the activities it starts; returns them in order */
	static List<Activity> run(Intent launch, File screens) throws Exception {
		List<Activity> shown = new ArrayList<Activity>();
		screens.mkdirs();
		Intent next = launch;
		while (next != null) {
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(cls, next).setup().get();
			shown.add(activity);
			next = waitForNext();
			show(activity, new File(screens, String.format("%02d-%s.png", shown.size(), cls.getSimpleName())));
		}
		return shown;
	}

	/** lets the looper and the app's threads run in step with the clock until a screen starts or all is quiet */
	static Intent waitForNext() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		for (long quiet = 0; quiet < QUIET; quiet += 20) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null)
				return next;
		}
		return null;
	}

	/** writes the screen as a PNG and prints its name and visible text */
	static void show(Activity activity, File png) throws Exception {
		View root = activity.getWindow().getDecorView();
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		StringBuilder text = new StringBuilder();
		collectText(root, text);
		System.out.println("== " + activity.getClass().getSimpleName() + " (" + png + ")\n" + text);
	}

	private static void collectText(View view, StringBuilder text) {
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			text.append("  ").append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectText(((ViewGroup) view).getChildAt(i), text);
		}
	}
}
