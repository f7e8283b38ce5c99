/*
 * Checks the news, fun share, comment, collection and detail screens by seeding rows on the
 * server, then clicking through each screen. Each result is read back as a list row, a view's
 * text, a toast, or a mark stored on the server. marks() writes an array of user ids under a key
 * of an article's row, and marked() asks whether this user's id is in it. list() and item() unwrap
 * PullToRefreshListView and skip its header views, so item(lv, 0) is the first data entry. The
 * share service's answer is static: tests that set it rely on the @After method to clear it again.
 */
package com.torbemex.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbemex.user.R;
import com.torbemex.user.bean.FunShareBean;
import com.torbemex.user.bean.LocalNewsBean;
import com.torbemex.user.bean.NewComBean;
import com.torbemex.user.bean.NewsListBean;
import com.torbemex.user.server.StubServer;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Local news and their comments, my fun shares and collections, the news lists and details. */
public class NewsListsTest extends ServerTestBase {

	@After
	public void notSharedAgain() {
		// A null medium and -1 clear the static answer, so a share clicked in the next test does
		// not report success.
		UMSocialService.setShareAnswer(null, -1);
	}

	private static ListView list(Activity a, int id) {
		// The adapter and items live on the inner ListView, which getRefreshableView returns.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	@SuppressWarnings("unchecked")
	private static <T> T item(ListView lv, int i) {
		// The header views count is added, so with one header item(lv, 0) reads position 1. The
		// cast is unchecked, so a wrong T fails only at the caller's cast with ClassCastException.
		return (T) lv.getItemAtPosition(lv.getHeaderViewsCount() + i);
	}

	private static PopupWindow popup() {
		// The latest popup shown anywhere in the application, so it must be read right after the
		// click that opens it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** marks of other users on an article */
	private void marks(String section, String id, String key, String... users) {
		// JsonObject.add replaces any array already under the key, and passing no users stores an
		// empty array.
		JsonArray a = new JsonArray();
		for (String u : users)
			a.add(u);
		server.row(section, id).add(key, a);
	}

	private boolean marked(String section, String id, String key) {
		// A row without the key gives null, which counts as not marked. contains compares JSON
		// elements by equality, so the id must match user.id as a string.
		JsonArray a = server.row(section, id).getAsJsonArray(key);
		return a != null && a.contains(new JsonPrimitive(user.id));
	}

	/** the newest first; the sort menu's 关注 puts the most liked first */
	@Test
	public void localNewsAreListedNewestFirstOrByLikes() throws Exception {
		// Two followers make 4036 the most liked. Newest first, 4038 is on top, as the first
		// assertion checks.
		marks("news", "4036", "followers", "1", "2");
		LocalNewsActivity a = Robolectric.setupActivity(LocalNewsActivity.class);
		final ListView lv = list(a, R.id.local_listview);
		waitFor(() -> rows(lv) == 3);
		assertEquals("4038", ((LocalNewsBean.Localnewslist) item(lv, 0)).getLocalnewsid());
		a.findViewById(R.id.local_state).performClick();
		// The sort popup's 关注 entry is read from the latest popup the header click opened.
		popup().getContentView().findViewById(R.id.sort_guanzhu).performClick();
		// The top id is checked as well as the count, because the count is 3 both before and after
		// the reload and would pass on the old order.
		waitFor(() -> rows(lv) == 3 && "4036".equals(((LocalNewsBean.Localnewslist) item(lv, 0)).getLocalnewsid()));
	}

	@Test
	public void aNewsItemsCommentsAreListedNewestFirst() throws Exception {
		// The comment is appended to 4036's comments, yet the list shows it first. With two rows
		// expected, the seeded data holds one other comment, which is older.
		server.row("news", "4036").getAsJsonArray("comments").add(StubServer.obj("id", "9002", "userid", "1",
				"name", "5号楼小张", "head", "", "content", "施工要多久？", "time", "2024-05-06 11:00"));
		NewsCommActivity a = Robolectric.buildActivity(NewsCommActivity.class,
				new Intent().putExtra("newsId", "4036")).setup().get();
		final ListView lv = list(a, R.id.news_com_lv);
		waitFor(() -> rows(lv) == 2);
		assertEquals("施工要多久？", ((NewComBean.Commentslist) item(lv, 0)).getCommentscontents());
		// The first data row is built through the adapter to check that the commenter's name is
		// bound to the row view.
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		assertEquals("5号楼小张", ((TextView) row.findViewById(R.id.comm_name)).getText().toString());
	}

	/** a like and a collection count once for the user: a second like is not sent, a second collection is refused */
	@Test
	public void aNewsPageCountsALikeAndACollectionOnce() throws Exception {
		final NewsWebActivity a = Robolectric.buildActivity(NewsWebActivity.class, new Intent().putExtra("newsId", "4037")
				.putExtra("mTitle", "周末社区义诊").putExtra("mPic", "")).setup().get();
		// The "来源:" prefix shows the detail has loaded, so the counts read next are the loaded
		// ones and not the layout's defaults.
		waitFor(() -> text(a, R.id.news_particulars_fromuser_tv).startsWith("来源:"));
		assertEquals("赞(0)", text(a, R.id.news_web_yiguanzhu));
		a.findViewById(R.id.rl_news_guanzhu).performClick();
		waitFor(() -> "赞(1)".equals(text(a, R.id.news_web_yiguanzhu)));
		// The second like is checked right after the click with no wait, and followers stays at
		// one entry, so no second request is sent.
		a.findViewById(R.id.rl_news_guanzhu).performClick();
		assertEquals("已点赞", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.news_web_shoucang).performClick();
		// Both collection clicks go through a request, so each toast is awaited. The two arrays of
		// size one show that no click added the user twice.
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.news_web_shoucang).performClick();
		waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.row("news", "4037").getAsJsonArray("followers").size());
		assertEquals(1, server.row("news", "4037").getAsJsonArray("collectors").size());
		assertTrue(marked("news", "4037", "collectors"));
	}

	/** a share the share service reports done is counted on the news item and shown when the page comes back */
	@Test
	public void aSharedNewsItemShowsItsShare() throws Exception {
		// Medium WEIXIN with 200 is what the share service will report for the next share, which
		// the screen takes as done.
		UMSocialService.setShareAnswer(SHARE_MEDIA.WEIXIN, 200);
		ActivityController<NewsWebActivity> c = Robolectric.buildActivity(NewsWebActivity.class,
				new Intent().putExtra("newsId", "4037").putExtra("mTitle", "周末社区义诊").putExtra("mPic", "")).setup();
		final NewsWebActivity a = c.get();
		waitFor(() -> text(a, R.id.news_particulars_fromuser_tv).startsWith("来源:"));
		assertEquals("分享(0)", text(a, R.id.news_web_shared));
		a.findViewById(R.id.news_web_share).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("分享成功"));
		// Pausing then resuming through the controller runs the activity's lifecycle callbacks,
		// and only after that is the count expected to read 分享(1).
		c.pause().resume();
		waitFor(() -> "分享(1)".equals(text(a, R.id.news_web_shared)));
	}

	/** 我的趣闻 lists only the fun shares the user posted; a follow taken back is not answered as a follow */
	@Test
	public void myFunSharesAreTheOnesIPosted() throws Exception {
		// Making 5102 this user's post, and then expecting exactly one row, shows no other seeded
		// fun share belongs to the user.
		server.row("funshares", "5102").addProperty("userid", user.id);
		MineFunshareActivity a = Robolectric.setupActivity(MineFunshareActivity.class);
		final ListView lv = list(a, R.id.fun_listview);
		waitFor(() -> lv.getAdapter() != null && rows(lv) > 0);
		// Waiting for any rows and then asserting exactly one makes a list that shows too much
		// fail, rather than time out.
		assertEquals(1, rows(lv));
		assertEquals("快递小哥记住了全楼的名字", ((FunShareBean.MyAnecdoteshareslist) item(lv, 0)).getLocalnewstitle());
		View follow = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.item_news_rl_follw);
		// The same row view is clicked twice. Each round waits for requests to end and idles the
		// looper so the answer's toast is posted before it is read.
		for (String toast : new String[] { "关注成功", "取消关注" }) {
			follow.performClick();
			waitFor(() -> !requestsRunning());
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(toast, ShadowToast.getTextOfLatestToast());
		}
	}

	/** each tab of 我的收藏 lists what the user collected of its kind */
	@Test
	public void myCollectionsAreListedByKind() throws Exception {
		// The user collected news 4036 and fun share 5101. 4038 is collected only by user "1" and
		// must not show.
		marks("news", "4036", "collectors", user.id);
		marks("news", "4038", "collectors", "1");
		marks("funshares", "5101", "collectors", user.id);
		MineCollectActivity a = Robolectric.setupActivity(MineCollectActivity.class);
		final ListView lv = list(a, R.id.search_result_listview);
		waitFor(() -> rows(lv) == 1);
		assertEquals("4036", ((NewsListBean.Localnewslst) item(lv, 0)).getSysno());
		a.findViewById(R.id.coll_fun).performClick();
		final ListView fun = list(a, R.id.search_result_listview);
		// The same view id is looked up again after the tab switch. The id check is needed because
		// one row is expected on both tabs.
		waitFor(() -> rows(fun) == 1 && "5101".equals(((NewsListBean.Localnewslst) item(fun, 0)).getSysno()));
	}

	/** 我的趣闻 as the mine page opens it: only the user's posts; a row opens its detail with its type */
	@Test
	public void myNewsListHoldsMyPostsAndOpensThem() throws Exception {
		// With newsType "2" and isMy "1", the list shows the title "我的趣闻" and only this user's fun
		// shares, here 5101.
		server.row("funshares", "5101").addProperty("userid", user.id);
		NewsListActivity a = Robolectric.buildActivity(NewsListActivity.class,
				new Intent().putExtra("newsType", "2").putExtra("isMy", "1")).setup().get();
		assertEquals("我的趣闻", text(a, R.id.tv_title));
		final ListView lv = list(a, R.id.lv_news_lists);
		waitFor(() -> rows(lv) == 1);
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		assertEquals("楼下的猫又胖了", ((TextView) row.findViewById(R.id.tv_news_title)).getText().toString());
		// The click passes the row's id and its type on to InformationDetailActivity.
		row.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(InformationDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("5101", next.getStringExtra("newsId"));
		assertEquals("2", next.getStringExtra("newsType"));
	}

	/** the news and fun tabs list their own kind */
	@Test
	public void newsAndFunTabsListTheirKind() throws Exception {
		NewsAndFunActivity a = Robolectric.setupActivity(NewsAndFunActivity.class);
		final ListView lv = list(a, R.id.search_result_listview);
		// The news tab shows 3 rows and the fun tab 2, with 5102 first.
		waitFor(() -> rows(lv) == 3);
		a.findViewById(R.id.coll_fun).performClick();
		final ListView fun = list(a, R.id.search_result_listview);
		waitFor(() -> rows(fun) == 2);
		assertEquals("5102", ((NewsListBean.Localnewslst) item(fun, 0)).getSysno());
	}

	private static InformationDetailActivity detail(String id, String type) throws Exception {
		final InformationDetailActivity a = Robolectric.buildActivity(InformationDetailActivity.class,
				new Intent().putExtra("newsId", id).putExtra("newsType", type)).setup().get();
		// A ViewPager adapter is taken as the sign that the detail has loaded, so callers read
		// counts straight away.
		waitFor(() -> ((ViewPager) a.findViewById(R.id.mViewPager)).getAdapter() != null);
		return a;
	}

	/** a like and a collection are kept for the user and shown when the detail opens again */
	@Test
	public void detailKeepsALikeAndACollection() throws Exception {
		// One other user's like makes the count start at "1", and this user's like brings it to
		// "2".
		marks("news", "4037", "followers", "1");
		final InformationDetailActivity a = detail("4037", "1");
		assertEquals("1", text(a, R.id.tv_like_num));
		a.findViewById(R.id.ln_like).performClick();
		waitFor(() -> "2".equals(text(a, R.id.tv_like_num)));
		a.findViewById(R.id.iv_collect).performClick();
		waitFor(() -> marked("news", "4037", "collectors"));
		assertTrue(marked("news", "4037", "followers"));

		// A second instance loads again from the server, so its count and icons come from the
		// stored marks and not from the first screen.
		InformationDetailActivity again = detail("4037", "1");
		assertEquals("2", text(again, R.id.tv_like_num));
		// getCreatedFromResId gives the drawable resource the icon was built from, here the liked
		// and collected images.
		assertEquals(R.drawable.xihuan_hong, shadowOf(((ImageView) again.findViewById(R.id.iv_like)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.shoucang_huang, shadowOf(((ImageView) again.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId());
	}

	/** a comment typed in the popup is kept under the article, counted and listed on the comments page */
	@Test
	public void detailListsANewComment() throws Exception {
		final InformationDetailActivity a = detail("4037", "1");
		a.findViewById(R.id.ln_comment).performClick();
		// The comment form lives in the popup that the comment button opens.
		View pop = popup().getContentView();
		((TextView) pop.findViewById(R.id.et_com)).setText("几点开始？");
		pop.findViewById(R.id.tv_post).performClick();
		// The count becomes "1", so 4037 starts with no comments, and get(0) below is the new one.
		waitFor(() -> "1".equals(text(a, R.id.tv_pinglun_num)));
		JsonObject c = server.row("news", "4037").getAsJsonArray("comments").get(0).getAsJsonObject();
		assertEquals("几点开始？", StubServer.str(c, "content"));
		final ListView comments = (ListView) a.findViewById(R.id.lv_comments);
		waitFor(() -> comments.getAdapter().getCount() == 1);
		// After posting, the popup is no longer showing.
		assertFalse(popup().isShowing());
	}

	/** a share counts only when the share service reports it done (with no success ad for the area to show) */
	@Test
	public void detailCountsOnlyADoneShare() throws Exception {
		// add replaces the seeded ads with an empty array.
		server.data.add("ads", new JsonArray());
		InformationDetailActivity a = detail("5102", "2");
		a.findViewById(R.id.iv_share).performClick();
		// With no answer set, the share fails at once and the toast is checked without waiting.
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after the looper ran
		UMSocialService.setShareAnswer(SHARE_MEDIA.WEIXIN, 200);
		a.findViewById(R.id.iv_share).performClick();
		// The sharers array holds one entry, so the failed attempt stored nothing.
		waitFor(() -> marked("funshares", "5102", "sharers"));
		assertEquals(1, server.row("funshares", "5102").getAsJsonArray("sharers").size());
	}

	/** NewsDetailActivity (the hot list's detail): counts, a collection counted once, the other hot news */
	@Test
	public void hotNewsDetailCountsACollectionOnce() throws Exception {
		// Another user's collection starts the count at "1". This user's first click raises it to
		// "2".
		marks("news", "4036", "collectors", "1");
		final NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class,
				new Intent().putExtra("newsId", "4036").putExtra("newsType", "1")).setup().get();
		final ListView hot = (ListView) a.findViewById(R.id.lv_hot_news);
		waitFor(() -> hot.getAdapter() != null);
		assertEquals("1", text(a, R.id.tv_news_shoucang));
		assertEquals("1", text(a, R.id.tv_news_pinglun));
		// The hot list shows two other news items.
		assertEquals(2, hot.getAdapter().getCount());
		a.findViewById(R.id.rl_shoucang).performClick();
		waitFor(() -> "2".equals(text(a, R.id.tv_news_shoucang)));
		a.findViewById(R.id.rl_shoucang).performClick();
		// The second click is checked at once with no wait, so the refusal is shown without
		// sending a request.
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
		assertTrue(marked("news", "4036", "collectors"));
	}
}
