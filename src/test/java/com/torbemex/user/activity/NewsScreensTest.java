/*
 * Checks the posting screens: each test types into a form, submits, waits for the screen to finish
 * and then reads the row the server stored. The fun share test runs the whole round trip. The list
 * starts the form for a result, and the form is built from that recorded intent. Its result code
 * is then handed back to the list through receiveResult, which makes the list reload with the new
 * share on top. The news test checks the local check on a blank content, then that a valid post
 * adds to the news table only.
 */
package com.torbemex.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbemex.user.R;
import com.torbemex.user.bean.FunShareBean;
import com.torbemex.user.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Commenting on a news item and posting news and fun shares, against the server's stand-in. */
public class NewsScreensTest extends ServerTestBase {

	@Test
	public void aCommentOnANewsItemReachesItAsTyped() throws Exception {
		NewsTocomtActivity a = Robolectric.buildActivity(NewsTocomtActivity.class,
				new Intent().putExtra("newsId", "4036")).setup().get();
		// The <, > and & must come back unchanged in the stored content, so any escaping on the
		// way is undone.
		type(a, R.id.news_tocom_edt, "几号能用？<三楼> & 四楼");
		a.findViewById(R.id.news_tocom_submit_btn).performClick();
		waitFor(a::isFinishing);
		JsonArray comments = server.row("news", "4036").getAsJsonArray("comments");
		// The new comment is the last element of the array, after any seeded ones.
		JsonObject last = comments.get(comments.size() - 1).getAsJsonObject();
		assertEquals("几号能用？<三楼> & 四楼", StubServer.str(last, "content"));
		assertEquals(user.id, StubServer.str(last, "userid"));
	}

	/** the fun share list opens the form; the posted share heads the list when the form comes back */
	@Test
	public void aPostedFunShareHeadsTheList() throws Exception {
		FunShareActivity list = Robolectric.setupActivity(FunShareActivity.class);
		final ListView lv = ((PullToRefreshListView) list.findViewById(R.id.fun_listview)).getRefreshableView();
		// The list shows every stored fun share, and the new one is appended at index before.
		final int before = server.table("funshares").size();
		waitFor(() -> rows(lv) == before);

		list.findViewById(R.id.postFun).performClick();
		// Building PostFunActivity from the recorded intent gives the form the extras the list
		// sent.
		ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
		PostFunActivity post = Robolectric.buildActivity(PostFunActivity.class, started.intent).setup().get();
		assertEquals("发布趣闻", ((TextView) post.findViewById(R.id.tv_title)).getText().toString());
		type(post, R.id.send_news_title, "楼下的猫又来了");
		type(post, R.id.send_news_content, "今天它带了三只小猫。");
		post.findViewById(R.id.send_news_submit).performClick();
		waitFor(post::isFinishing);
		// Result code 10 is what the list is handed below to make it reload.
		assertEquals(10, shadowOf(post).getResultCode());
		assertEquals(user.id, StubServer.str(server.table("funshares").get(before).getAsJsonObject(), "userid"));

		shadowOf(list).receiveResult(started.intent, 10, null);
		waitFor(() -> rows(lv) == before + 1);
		// The new share heads the list, at the first position after the headers.
		FunShareBean.Anecdoteshareslist top = (FunShareBean.Anecdoteshareslist) lv.getItemAtPosition(lv.getHeaderViewsCount());
		assertEquals("楼下的猫又来了", top.getLocalnewstitle());
	}

	/** newsType "1" posts local news; a blank content is refused on the phone */
	@Test
	public void sendNewsPostsNewsAndRefusesABlankContent() throws Exception {
		// Both table sizes are kept, so the post can be shown to add to news and leave fun shares
		// unchanged.
		final int news = server.table("news").size(), fun = server.table("funshares").size();
		final SendNewsActivity a = Robolectric.buildActivity(SendNewsActivity.class,
				new Intent().putExtra("newsType", "1")).setup().get();
		assertEquals("发布新闻", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		type(a, R.id.send_news_title, "周六停水通知");
		// Content of spaces only counts as empty.
		type(a, R.id.send_news_content, "   ");
		a.findViewById(R.id.send_news_submit).performClick();
		assertEquals("标题和内容不能为空", ShadowToast.getTextOfLatestToast());
		// Idling runs anything the click posted, so a queued finish would show up in the check
		// that follows.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.isFinishing());

		type(a, R.id.send_news_content, "8点至12点停水。");
		a.findViewById(R.id.send_news_submit).performClick();
		waitFor(a::isFinishing);
		assertEquals(news + 1, server.table("news").size());
		assertEquals(fun, server.table("funshares").size());
		// The new news row is appended at index news.
		assertEquals("周六停水通知", StubServer.str(server.table("news").get(news).getAsJsonObject(), "title"));
	}
}
