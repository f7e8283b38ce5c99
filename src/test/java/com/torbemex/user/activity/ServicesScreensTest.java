/*
 * Checks the parcel detail, points rules and daily question screens under Robolectric against the
 * StubServer, seeding the server's user and tables before each screen is set up. Parcel details
 * are opened with state and code extras and awaited through parcel(). Question pages are found by
 * page() through the ViewPager's fragment tags.
 */
package com.torbemex.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torbemex.user.R;
import com.torbemex.user.activity.question.QuestionActivity;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Parcels' detail by state, the points rules and the daily questions against the server's stand-in. */
public class ServicesScreensTest extends ServerTestBase {

	/** the parcel's detail rows follow its state: no reminders or stay before it arrives; once taken, the stay and the points it cost */
	@Test
	public void parcelDetailRowsFollowItsState() throws Exception {
		// The parcel was received 50 hours ago and taken 49 hours after that, so the stay shown is
		// 已存放49小时, not the 50 hours since receipt.
		long received = System.currentTimeMillis() - 50 * 3600000L;
		// p0, in state 0, has no received time, so its detail shows neither reminders nor a stay.
		user.parcels.add(StubServer.obj("id", "p0", "state", "0", "code", "111111", "time", "2024-05-09 12:40:00",
				"expressname", "圆通", "expressnum", "YT1"));
		user.parcels.add(StubServer.obj("id", "p2", "state", "2", "code", "222222", "time", "2024-05-07 09:00:00",
				"received", received, "taken", received + 49 * 3600000L, "expressname", "顺丰", "expressnum", "SF2",
				"reducepoints", "10"));

		ExpressSaveDetailActivity waiting = parcel("0", "p0");
		assertEquals("待接收详情", ((TextView) waiting.findViewById(R.id.detail_title)).getText().toString());
		assertEquals(View.GONE, waiting.findViewById(R.id.rl_mind).getVisibility());
		assertEquals(View.GONE, waiting.findViewById(R.id.rl_savetime).getVisibility());

		ExpressSaveDetailActivity taken = parcel("2", "p2");
		assertEquals("已领取详情", ((TextView) taken.findViewById(R.id.detail_title)).getText().toString());
		assertEquals(View.GONE, taken.findViewById(R.id.rl_mind).getVisibility());
		assertEquals(View.VISIBLE, taken.findViewById(R.id.rl_savetime).getVisibility());
		assertEquals("已存放49小时", ((TextView) taken.findViewById(R.id.detail_savetime)).getText().toString());
		assertEquals("10", ((TextView) taken.findViewById(R.id.detail_integral)).getText().toString());
	}

	/** the parcel's detail as the history list opens it, once the server's answer is shown */
	private static ExpressSaveDetailActivity parcel(String state, String id) throws Exception {
		// The history list passes the parcel's id as the code extra.
		ExpressSaveDetailActivity a = Robolectric.buildActivity(ExpressSaveDetailActivity.class,
				new Intent().putExtra("state", state).putExtra("code", id)).setup().get();
		final TextView code = (TextView) a.findViewById(R.id.detail_code);
		// The code field fills once the server's answer arrives.
		waitFor(() -> code.getText().length() > 0);
		return a;
	}

	@Test
	public void pointsRulesShowTheServersRules() throws Exception {
		IntegralRuleActivity a = Robolectric.setupActivity(IntegralRuleActivity.class);
		final WebView page = (WebView) a.findViewById(R.id.act_content_body);
		// The rules are loaded into the WebView as data, and the last such load is read from its
		// shadow.
		waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
		String first = StubServer.str(server.table("pointrules").get(0).getAsJsonObject(), "name");
		// The html is also the failure message; the page must begin with the 积分规则 heading and
		// contain the first rule's name.
		assertTrue(html, html.startsWith("<h3>积分规则</h3>") && html.contains(first));
	}

	/** each answer is checked on the phone against the question's right one; the last gives the score */
	@Test
	public void dailyQuestionsAreCheckedAndScored() throws Exception {
		JsonArray questions = server.table("questions");
		while (questions.size() > 2)
			questions.remove(2); // Q1: four answers, B right; Q2: three answers, B right
		// A copy of Q1 for community 102 makes three rows, yet only community 101's two are shown,
		// as 1/2 confirms.
		JsonObject elsewhere = questions.get(0).getAsJsonObject().deepCopy();
		elsewhere.addProperty("communityid", "102");
		questions.add(elsewhere); // another community's
		UserInfo.getInstance().setCommunityId("101");
		final QuestionActivity a = Robolectric.setupActivity(QuestionActivity.class);
		final ViewPager pager = (ViewPager) a.findViewById(R.id.question_viewpager);
		waitFor(() -> pager.getAdapter() != null);
		assertEquals("1/2", ((TextView) a.findViewById(R.id.question_num)).getText().toString());

		View first = page(a, 0);
		// B is right for Q1: the right answer 有害垃圾 shows and the other answers stop taking clicks.
		first.findViewById(R.id.rl_as_b).performClick();
		assertEquals("有害垃圾", ((TextView) first.findViewById(R.id.tv_as_right)).getText().toString());
		assertFalse(first.findViewById(R.id.rl_as_a).isClickable());
		assertTrue(QuestionActivity.mList.get(0).isRight());
		// One second of main-looper time lets the pager move on to the second question.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2/2", ((TextView) a.findViewById(R.id.question_num)).getText().toString());

		View second = page(a, 1);
		// Q2 has three answers, so the row for answer D is hidden.
		assertEquals(View.GONE, second.findViewById(R.id.rl_as_d).getVisibility());
		second.findViewById(R.id.rl_as_a).performClick();
		assertFalse(QuestionActivity.mList.get(1).isRight());
		assertEquals("119", ((TextView) second.findViewById(R.id.tv_as_right)).getText().toString());
		// After the last answer, the score toast counts 1 right out of 2.
		assertEquals("今日答题完成，共2题，答对1题", ShadowToast.getTextOfLatestToast());
	}

	private static View page(QuestionActivity a, int position) {
		// FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>, so the
		// fragment at a position can be found by that tag.
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.question_viewpager + ":" + position).getView();
	}
}
