/*
 * Robolectric tests of city choice, registration, sign-in by phone and by QQ, password change and
 * the mine page, against the StubServer from ServerTestBase. Tests look into the app's shared
 * settings through SpUtils and into the UserInfo singleton. They read started screens from the
 * application's queue through next(). noSignedInUser clears the QQ profile after each test, so a
 * later test doesn't sign in as that user.
 */
package com.torbemex.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.IntentConstans;
import com.torbemex.user.server.StubServer;
import com.torbemex.user.server.User;
import com.torbemex.user.tools.SpUtils;
import com.torbemex.user.tools.Util;
import com.torbemex.user.view.ProgressWebView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Choosing the city, registering, signing in (by phone and by a sign-in service), the password and the mine page. */
public class AccountsTest extends ServerTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void noSignedInUser() {
		// Without this the QQ profile set by one test would answer the sign-in of the next.
		UMSocialService.setUser(SHARE_MEDIA.QQ, null);
	}

	/** the class of the next screen started, or null */
	private static String next() {
		// Takes the intent off the queue, so calling next() twice moves on to the following
		// screen. The waits use peek so they don't take it.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void aChosenCitysAddressesAreKept() throws Exception {
		SpUtils.put(app, IntentConstans.CITY_LIST_URL, server.cityListUrl());
		// Cleared so the assertion below shows the address was filled in from the chosen city.
		UserInfo.getInstance().setWebfUrl("");
		SelectAreaActivity a = Robolectric.setupActivity(SelectAreaActivity.class);
		final RecyclerView list = (RecyclerView) a.findViewById(R.id.recycler_view);
		// Waits both for every city from the server and for the first row to be laid out, since
		// its view is read next.
		waitFor(() -> list.getAdapter().getItemCount() == server.table("cities").size() && list.getChildCount() > 0);
		TextView first = (TextView) list.getChildAt(0).findViewById(R.id.tv_area);
		assertEquals("北京", first.getText().toString());
		first.performClick();
		assertEquals(SplashActivity.class.getName(), next());
		assertTrue(a.isFinishing());
		// Choosing a city sets the chosen flag and fills in the web, WCF and pay addresses and the
		// update flag.
		assertTrue((Boolean) SpUtils.get(app, IntentConstans.IS_SELECT_AREA, false));
		assertEquals(server.webUrl(), UserInfo.getInstance().getWebfUrl());
		assertEquals(server.base() + "/wcf/", UserInfo.getInstance().getWcfUrl());
		assertEquals(server.payHost(), UserInfo.getInstance().getPayUrl());
		assertEquals("0", UserInfo.getInstance().getUpdate());

		// after a restart, the signed-in user adds an address in the city chosen before
		SpUtils.put(app, "userInfo", user.id);
		restart();
		AddressModificationActivity m = Robolectric.buildActivity(AddressModificationActivity.class, new Intent()
				.putExtra("addType", "add").putExtra("initType", "setting").putExtra("state", "家")).setup().get();
		// The city comes from the settings kept across the restart, not from this screen's intent.
		assertEquals("北京", text(m, R.id.tv_city));
		type(m, R.id.modifi_name, "张三");
		type(m, R.id.modifi_address, "安华里二区1号楼");
		type(m, R.id.modifi_phone, "13800000002");
		m.findViewById(R.id.modifi_save).performClick();
		waitFor(m::isFinishing);
		// The saved address carries that city to the server.
		assertEquals("北京", user.addresses.get(0).get("city").getAsString());
	}

	/** a fresh install shows the guide before any city is chosen; the weather page then uses the chosen city's H5 address */
	@Test
	public void theWeatherPageUsesTheCityChosenAfterTheGuide() throws Exception {
		GuidePageActivity guide = Robolectric.setupActivity(GuidePageActivity.class);
		// The guide's page is a fixed address, loaded before any city or server address is set.
		assertEquals("http://www.service.example/qidongye/index.html",
				shadowOf((WebView) guide.findViewById(R.id.guide_page_webview)).getLastLoadedUrl());
		SpUtils.put(app, IntentConstans.CITY_LIST_URL, server.cityListUrl());
		SelectAreaActivity a = Robolectric.setupActivity(SelectAreaActivity.class);
		final RecyclerView list = (RecyclerView) a.findViewById(R.id.recycler_view);
		waitFor(() -> list.getChildCount() > 0);
		list.getChildAt(0).findViewById(R.id.tv_area).performClick();

		WeatherWebActivity weather = Robolectric.setupActivity(WeatherWebActivity.class);
		// Built from the chosen city's base address, so it is under this server's base.
		String page = server.base() + "/Web2/TianQi/TianQi.aspx";
		assertEquals(page, shadowOf(((ProgressWebView) weather.findViewById(R.id.web)).getWebView()).getLastLoadedUrl());
		weather.findViewById(R.id.iv_share).performClick();
		List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("UMSocialService");
		// The spaces around the address make it match only as a whole word in the logged share.
		assertTrue(shares.get(shares.size() - 1).msg.contains(" " + page + " "));
	}

	/** a user who signed out (the id still in memory) registers a new phone; asking the code keeps them signed out */
	@Test
	public void aNewPhoneRegistersWithItsSmsCodeAndPicksACity() throws Exception {
		final RegistActivity a = Robolectric.setupActivity(RegistActivity.class);
		type(a, R.id.regist_phone, "13900000003");
		a.findViewById(R.id.regist_get_vcode).performClick();
		// The code button stops being clickable once a code has been asked for.
		waitFor(() -> !a.findViewById(R.id.regist_get_vcode).isClickable());
		// Asking for the code must not write a user id into the settings.
		assertEquals("", SpUtils.get(app, "userInfo", ""));

		// The server keeps each code under its phone number, so the test types the code it was
		// sent.
		type(a, R.id.regist_vcode1, server.codes.get("13900000003"));
		type(a, R.id.regist_password, "pw789");
		a.findViewById(R.id.regist_submit).performClick();
		assertEquals("请同意用户使用手册", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.regist_agreement).performClick();
		a.findViewById(R.id.regist_submit).performClick();
		waitFor(a::isFinishing);
		User u = server.userByPhone("13900000003");
		// The server stores the password's MD5, not the password.
		assertEquals(Util.md5("pw789"), u.password);
		assertEquals(u.id, SpUtils.get(app, "userInfo", ""));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(AreaListActivity.class.getName(), next.getComponent().getClassName());
		// A new account is sent to pick a place for the state 家.
		assertEquals("家", next.getStringExtra("userState"));
	}

	/** a wrong password is refused; the right one leads to the main screen at the user's store */
	@Test
	public void aPhoneSignsInToTheMainScreenAtItsStore() throws Exception {
		user.userstate = "公司";
		user.stores.put("公司", "87");
		// An empty id makes the login screen start out signed out.
		UserInfo.getInstance().setId("");
		LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
		type(a, R.id.login_phoneEdit, user.phone);
		type(a, R.id.login_passwordEdit, "old12");
		a.findViewById(R.id.login_loginButton).performClick();
		waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused sign-in starts no screen.
		assertNull(next());

		type(a, R.id.login_passwordEdit, "old123");
		a.findViewById(R.id.login_loginButton).performClick();
		// Peek waits without taking the intent; next() takes it on the following line.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), next());
		assertEquals(user.id, UserInfo.getInstance().getId());
		assertEquals(user.id, SpUtils.get(app, "userInfo", ""));
		assertEquals("公司", UserInfo.getInstance().getUserstate());
		// The community comes from store 87, the store for the user's state 公司.
		assertEquals("望京花园", UserInfo.getInstance().getCommunity());
		assertEquals("87", UserInfo.getInstance().getStoreId());
	}

	/** the QQ user is new here: an account is made for them and they pick a city */
	@Test
	public void aSignInServicesUserGetsAnAccount() throws Exception {
		// The QQ profile that UMSocialService gives back when the QQ button is clicked.
		Map<String, Object> qq = new HashMap<String, Object>();
		qq.put("uid", "qq-4711");
		qq.put("screen_name", "小明");
		qq.put("profile_image_url", "http://127.0.0.1/head.png");
		UMSocialService.setUser(SHARE_MEDIA.QQ, qq);
		UserInfo.getInstance().setId("");
		LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
		a.findViewById(R.id.login_qq).performClick();
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		// An account made for a new QQ user goes to pick a city, not to the main screen.
		assertEquals(AreaListActivity.class.getName(), next());
		User u = server.users.get(UserInfo.getInstance().getId());
		// The account keeps the provider's name and the MD5 of its user id.
		assertEquals("QQ:" + Util.md5("qq-4711"), u.thirdParty);
		assertEquals("小明", u.name);
		assertEquals(u.id, SpUtils.get(app, "userInfo", ""));
	}

	/** after a restart, a wrong old password keeps the screen; the right one sets the new password and asks to sign in again */
	@Test
	public void thePasswordIsChangedWithTheOldOne() throws Exception {
		// signed in before a restart
		atHome();
		// Signed out in memory, so the password change below relies on what survived the sign-in
		// and the restart.
		UserInfo.getInstance().setId("");
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.login_phoneEdit, user.phone);
		type(login, R.id.login_passwordEdit, "old123");
		login.findViewById(R.id.login_loginButton).performClick();
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), next());
		restart();

		final ChangePasswordActivity a = Robolectric.setupActivity(ChangePasswordActivity.class);
		type(a, R.id.old_pass, "old000");
		type(a, R.id.new_pass1, "new456");
		type(a, R.id.new_pass2, "new456");
		a.findViewById(R.id.sure_change).performClick();
		waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong old password keeps the screen open for another try.
		assertFalse(a.isFinishing());

		type(a, R.id.old_pass, "old123");
		a.findViewById(R.id.sure_change).performClick();
		waitFor(a::isFinishing);
		assertEquals(Util.md5("new456"), user.password);
		// After the change the user is sent to sign in again.
		assertEquals(LoginActivity.class.getName(), next());
	}

	@Test
	public void theMinePageShowsTheUsersCountsAndPoints() throws Exception {
		user.points = 1200;
		user.balance = new BigDecimal("12.5");
		// Two orders of type 1 feed the first order badge; there are none of type 2.
		user.orders.add(StubServer.obj("ordertype", "1"));
		user.orders.add(StubServer.obj("ordertype", "1"));
		user.cart.add(StubServer.obj("num", "3"));
		MainActivity main = main();
		main.findViewById(R.id.main_mineRButton).performClick();
		final TextView points = (TextView) main.findViewById(R.id.mine_tv_point);
		// Waits on the points because all the counts come from the server together with them.
		waitFor(() -> "1200".equals(points.getText().toString()));
		// 1200 points is expected to show the silver tier.
		assertEquals("银卡会员", ((TextView) main.findViewById(R.id.mine_tag_name)).getText().toString());
		// The balance is shown with the ￥ sign and two decimals.
		assertEquals("￥12.50", ((TextView) main.findViewById(R.id.account_num)).getText().toString());
		assertEquals("3", ((TextView) main.findViewById(R.id.car_num)).getText().toString());
		TextView toPay = (TextView) main.findViewById(R.id.tv_order1_num);
		assertEquals(View.VISIBLE, toPay.getVisibility());
		assertEquals("2", toPay.getText().toString());
		// A count of zero hides the badge instead of showing 0.
		assertEquals(View.GONE, main.findViewById(R.id.tv_order2_num).getVisibility());
	}
}
