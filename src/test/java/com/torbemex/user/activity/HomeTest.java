/*
 * Robolectric tests of the app's own requests (splash ad, hotline, version check, news dot) and of
 * the home page's sections, filters, state switch and store lists, against the StubServer from
 * ServerTestBase. The helpers read the last pop-up, the store names in an adapter, and the update
 * offer. newerVersion adds a version record that makes the app offer an update. Several tests
 * change what the server answers, and the weather share test resets its share answer in a finally
 * block.
 */
package com.torbemex.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbemex.user.R;
import com.torbemex.user.bean.CataBean;
import com.torbemex.user.bean.StoreBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.server.StubServer;
import com.torbemex.user.view.ProgressWebView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The app's own requests (ads, versions, the hotline, what is new) and the home page's sections and states. */
public class HomeTest extends ServerTestBase {

	/** the clicks of the last pop-up shown */
	private static View popup(int id) {
		// Robolectric keeps the last pop-up window shown; the view is looked up inside it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	/**
	 * Reads the adapter, not the rows, so stores scrolled off screen are counted too.
	 */
	private static List<String> names(ListView stores) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < stores.getAdapter().getCount(); i++)
			names.add(((StoreBean) stores.getAdapter().getItem(i)).getName());
		return names;
	}

	/** a newer edition than the app's own (1.0) */
	private void newerVersion() {
		// The doubled backslash puts a literal backslash-n into the data, which the app is
		// expected to show as a line break.
		server.table("versions").add(StubServer.obj("edition", "1.1", "url", server.base() + "/download/torbemex-1.1.apk",
				"updateinformation", "1. 新增趣闻\\n2. 修复问题"));
	}

	/** UpdateManager's offer of the newer version, or null */
	private static AlertDialog offer() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Any other alert dialog is treated as no offer.
		return d != null && "发现新版本".equals(String.valueOf(shadowOf(d).getTitle())) ? d : null;
	}

	@Test
	public void theSplashShowsTheAdOfTheTimeOfDay() throws Exception {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		final WebView ad = (WebView) splash.findViewById(R.id.activity_splash_webview);
		waitFor(() -> shadowOf(ad).getLastLoadDataWithBaseURL() != null);
		// Which greeting is expected follows the clock at the moment the test runs.
		boolean am = Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM;
		assertTrue(shadowOf(ad).getLastLoadDataWithBaseURL().data.contains(am ? "早上好" : "下午好"));
		assertTrue(shadowOf(ad).getLastLoadDataWithBaseURL().data.contains("<img style='width:100%;' "));
		assertEquals(View.VISIBLE, ad.getVisibility());
	}

	/** the settings show the hotline and the bound phone; checking the version tells there is none newer, then offers one */
	@Test
	public void theSettingsShowTheHotlineAndOfferANewerVersion() throws Exception {
		SetingActivity a = Robolectric.setupActivity(SetingActivity.class);
		final TextView hotline = (TextView) a.findViewById(R.id.set_phone);
		// The hotline is whatever text the server holds under "hotline".
		waitFor(() -> server.text("hotline").equals(hotline.getText().toString()));
		assertEquals(user.phone, ((TextView) a.findViewById(R.id.my_setting_phone_text)).getText().toString());

		a.findViewById(R.id.my_seting_version_up_layout).performClick();
		// With only the app's own version on the server, the check only says it is current.
		waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		newerVersion();
		a.findViewById(R.id.my_seting_version_up_layout).performClick();
		// The second check sees the added 1.1 and offers it.
		waitFor(() -> offer() != null);
		assertEquals("1. 新增趣闻\n2. 修复问题", shadowOf(offer()).getMessage().toString());
	}

	@Test
	public void theMainScreenOffersANewerVersion() throws Exception {
		newerVersion();
		// The main screen checks for a newer version by itself when it starts.
		main();
		waitFor(() -> offer() != null);
		assertEquals("1. 新增趣闻\n2. 修复问题", shadowOf(offer()).getMessage().toString());
	}

	/** the dot on the tabs tells of news the user has not seen */
	@Test
	public void theTabsMarkWhatIsNew() throws Exception {
		MainActivity main = main();
		final View dot = main.findViewById(R.id.isnewall);
		main.findViewById(R.id.main_findRButton).performClick();
		// Nothing is marked seen yet, so the dot must appear.
		waitFor(() -> dot.getVisibility() == View.VISIBLE);

		// Marks every item of both sections as seen on the server.
		for (String section : new String[] { "news", "funshares" }) {
			for (JsonElement e : server.table(section))
				user.seen.add(StubServer.str(e.getAsJsonObject(), "id"));
		}
		main.findViewById(R.id.main_mineRButton).performClick();
		// Switching tabs asks again, and with nothing unseen the dot hides.
		waitFor(() -> dot.getVisibility() == View.GONE);
	}

	@Test
	public void theActivityPageOpensTheStoresActivity() throws Exception {
		// The store id picks which store's activity page opens.
		IntegralEggActivity a = Robolectric.buildActivity(IntegralEggActivity.class,
				new Intent().putExtra("storeid", "11")).setup().get();
		final TextView title = (TextView) a.findViewById(R.id.tv_title);
		// The title arrives with the page's details, so it is waited for before the page address
		// is read.
		waitFor(() -> "免费领鸡蛋".equals(title.getText().toString()));
		WebView page = ((ProgressWebView) a.findViewById(R.id.web)).getWebView();
		assertEquals(server.base() + "/Web2/UserAPP/LingJiDan.aspx", shadowOf(page).getLastLoadedUrl());
		// a link of the page loads in the page
		assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.base() + "/Web2/UserAPP/LingJiDan.aspx?step=2"));
	}

	/** the home page: points, the quick buys not over (2 of 3), the first seven functions and 全部, and the city's stores, then only its restaurants */
	@Test
	public void theHomePageShowsItsSectionsAndFiltersTheStores() throws Exception {
		MainActivity main = main();
		final ListView stores = (ListView) main.findViewById(R.id.fragment_listview_1);
		final RecyclerView quick = (RecyclerView) main.findViewById(R.id.rv_qiang);
		final TextView points = (TextView) main.findViewById(R.id.fragment_life_mine_points);
		final GridView grid = (GridView) main.findViewById(R.id.fragment_life_cata_gridview);
		// Waits on all four sections together, since each comes from its own request.
		waitFor(() -> stores.getAdapter().getCount() == 4 && quick.getAdapter().getItemCount() == 2
				&& grid.getAdapter() != null && points.getText().toString().equals("积分余额：0"));
		assertEquals(8, grid.getAdapter().getCount());
		assertTrue(names(stores).contains("安华便利店"));

		// Position 2 of the category pop-up is expected to be restaurants.
		main.findViewById(R.id.activity_store_list_filter_1).performClick();
		((ListView) popup(R.id.pop_store_cata_listview)).performItemClick(null, 2, 0);
		waitFor(() -> stores.getAdapter().getCount() == 1);
		assertEquals("安华家常菜馆", names(stores).get(0));
		assertEquals("餐馆", ((TextView) main.findViewById(R.id.activity_store_list_filter_1_text)).getText().toString());

		// a filter whose stores can't be had closes its loading dialog
		server.wcf("BusinessBackStoreItemLst", r -> {
			throw new StubServer.Refused("down");
		});
		main.findViewById(R.id.activity_store_list_filter_1).performClick();
		((ListView) popup(R.id.pop_store_cata_listview)).performItemClick(null, 1, 0);
		waitFor(() -> "请检查网络情况".equals(ShadowToast.getTextOfLatestToast()));
		// The loading dialog opened for the failed filter must be closed after the error toast.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** 掌心天气 from the home grid: a failed share gives no points, a done one counts once */
	@Test
	public void theWeatherShareFromTheHomeGridCountsOnce() throws Exception {
		MainActivity main = main();
		final GridView grid = (GridView) main.findViewById(R.id.fragment_life_cata_gridview);
		waitFor(() -> grid.getAdapter() != null);
		int i = 0;
		// Scans the grid for the item with id PS4; it is the one that opens the weather page.
		while (!"PS4".equals(((CataBean) grid.getAdapter().getItem(i)).getId()))
			i++;
		grid.performItemClick(null, i, i);
		WeatherWebActivity w = next(main, WeatherWebActivity.class);
		w.findViewById(R.id.iv_share).performClick();
		// With no share answer set, the share fails and no request for points is made.
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		// WeChat shares now answer 200; the finally block resets this so other tests see failing
		// shares again.
		UMSocialService.setShareAnswer(SHARE_MEDIA.WEIXIN, 200);
		try {
			w.findViewById(R.id.iv_share).performClick();
			waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("分享成功，积分+"));
			int points = user.points;
			w.findViewById(R.id.iv_share).performClick();
			waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
			// The second successful share gives the plain toast and leaves the points as they
			// were.
			assertEquals(points, user.points);
		} finally {
			UMSocialService.setShareAnswer(null, -1);
		}
	}

	/** an ad of the Find tab's banner opens with its own title and address */
	@Test
	public void anAdOfTheFindBannerOpensItsPage() throws Exception {
		MainActivity main = main();
		main.findViewById(R.id.main_findRButton).performClick();
		// The banner's ViewPager is the first child of the ad container.
		final ViewPager ads = (ViewPager) ((ViewGroup) main.findViewById(R.id.ad_view)).getChildAt(0);
		waitFor(() -> ads.getAdapter() != null && ads.getChildCount() == 2);
		// The second ad page is expected to be the points-for-fun-shares page.
		ads.getChildAt(1).performClick();
		ScollAdDetailsActivity a = next(main, ScollAdDetailsActivity.class);
		assertEquals("趣闻分享赢积分", text(a, R.id.scoll_ad_title));
		assertEquals(server.base() + "/Web2/UserAPP/JiFenHuDong.aspx",
				shadowOf(((ProgressWebView) a.findViewById(R.id.act_content_body)).getWebView()).getLastLoadedUrl());
	}

	/** a state without a store yet asks for a place; one with a store moves the home page there */
	@Test
	public void theStateSwitchMovesToThatStatesStore() throws Exception {
		user.stores.put("公司", "87");
		MainActivity main = main();
		main.findViewById(R.id.fragment_life_title_state).performClick();
		popup(R.id.school).performClick();
		// School has no store for this user, so the app asks for a place with that state.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(AreaListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("学校", next.getStringExtra("userState"));

		main.findViewById(R.id.fragment_life_title_state).performClick();
		popup(R.id.company).performClick();
		final TextView community = (TextView) main.findViewById(R.id.fragment_life_title_community);
		// Company has store 87, so the home page moves there and shows its community.
		waitFor(() -> "望京花园".equals(community.getText().toString()));
		assertEquals("公司", ((TextView) main.findViewById(R.id.fragment_life_title_state)).getText().toString());
		assertEquals("87", UserInfo.getInstance().getStoreId());
		// The switch is also saved on the server.
		assertEquals("公司", user.userstate);

		// a state without a store asked for just before the app is left: its answer opens nothing
		ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
		left.get().findViewById(R.id.fragment_life_title_state).performClick();
		popup(R.id.school).performClick();
		// The screen is destroyed while its request is still out.
		left.pause().stop().destroy();
		waitFor(() -> !requestsRunning());
		// After the requests finish, any reply they posted to the main looper runs here, before
		// the check.
		shadowOf(Looper.getMainLooper()).idle();
		// The reply reaches a destroyed screen and must start nothing.
		assertEquals(null, shadowOf(left.get()).getNextStartedActivity());
	}

	/** the rebate list (from the home page) puts the highest rebate first */
	@Test
	public void theRebateListPutsTheHighestRebateFirst() throws Exception {
		MainActivity main = main();
		main.findViewById(R.id.fragment_life_reward).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		// The home page opens the store list with the rebate list as its source.
		assertEquals("返利榜", next.getStringExtra("source"));
		StoreListActivity a = Robolectric.buildActivity(StoreListActivity.class, next).setup().get();
		final ListView list = ((PullToRefreshListView) a.findViewById(R.id.activity_store_list_listview)).getRefreshableView();
		waitFor(() -> rows(list) >= 4);
		// Item 1 of the adapter is expected to be the store with the highest rebate.
		assertEquals("掌心直营店", ((StoreBean) list.getAdapter().getItem(1)).getName());
	}

	/** the position's answer handled before the first page's (the city's WCF, on its own server, kept busy till then): each store once */
	@Test
	public void theStoreListShowsEachStoreOnceWhenThePositionAnswersFirst() throws Exception {
		MainActivity main = main();
		// A second server that will be this city's WCF. Its Busy handler holds a request until go
		// is released, which delays the first page of stores.
		StubServer wcf = new StubServer();
		wcf.start(0);
		CountDownLatch busy = new CountDownLatch(1), go = new CountDownLatch(1);
		wcf.wcf("Busy", r -> {
			busy.countDown();
			// The handler waits at most 10 seconds, so a test that never releases go cannot hang
			// here forever.
			return go.await(10, TimeUnit.SECONDS);
		});
		new Thread(() -> {
			try {
				new URL(wcf.base() + "/wcf/Busy/e30=").openStream().close();
			} catch (IOException e) {
				// Runnable cannot throw a checked exception, so the IOException is wrapped.
				throw new UncheckedIOException(e);
			}
		}).start();
		// Waits until the handler is inside the request, so the server is occupied before the app
		// sends anything.
		busy.await();
		UserInfo.getInstance().setWcfUrl(wcf.base() + "/wcf/");
		try {
			main.findViewById(R.id.fragment_life_reward).performClick();
			StoreListActivity a = Robolectric.buildActivity(StoreListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
			// The community shows once the position's answer is handled, while the first page is
			// still held back.
			waitFor(() -> "安华里小区".equals(((TextView) a.findViewById(R.id.activity_store_list_community)).getText().toString()));
			ListView list = ((PullToRefreshListView) a.findViewById(R.id.activity_store_list_listview)).getRefreshableView();
			// A one-element array, so the anonymous observer can change the count.
			int[] answers = { 0 };
			list.getAdapter().registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					answers[0]++;
				}
			});
			// Releases the held request, so the first page's answer comes after the position's.
			go.countDown();
			waitFor(() -> answers[0] == 2);
			// Two data changes and still four rows means the same stores were not added twice.
			assertEquals(4, rows(list));
		} finally {
			// Released again and the server stopped even when an assertion failed, so no thread
			// stays blocked.
			go.countDown();
			wcf.stop();
		}
	}
}
