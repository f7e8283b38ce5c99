/*
 * Drives the app's service screens under Robolectric against the stub server from ServerTestBase.
 * Each test seeds the shared user and server records, opens one or more activities, clicks or
 * types into their views, waits for the answers, and then checks both the screen and what the
 * server stored. request() builds requests in the server's JSON form and inserts each at the head
 * of user.requests, so the one created last sits at index 0. The helpers row(), add(), cancel()
 * and answer() hide how list rows are reached: header offsets, freshly built adapter views, the
 * swipe menu's child layout, and scrolling a question into view.
 */
package com.torbemex.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbemex.user.R;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.server.StubServer;
import com.torbemex.user.server.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.time.Duration;

/** Recycling and lock-smith requests, yellow pages, points, account, friends and parcels. */
public class ServicesTest extends ServerTestBase {

	/**
	 * Adapter positions of a ListView with headers count the header views first, so the header
	 * count is added to reach data row i. Passing no recycled view makes getView build a fresh row
	 * bound to that item.
	 */
	private static View row(ListView lv, int i) {
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
	}

	/**
	 * Adds a default 家 address carrying the user's own phone; the recycling, lock-smith and parcel
	 * forms show its name 张三 once they load. request() reads the first address, so this must run
	 * before it.
	 */
	private void address() {
		user.addresses.add(StubServer.obj("addressid", "a1", "name", "张三", "phone", user.phone, "address", "安华里1号楼3单元",
				"userstate", "家", "isdefault", "1"));
	}

	/** a request in the server's form: type 1 waste (14 kg of scrap iron), 2 lock-smith; quoted by two masters */
	private JsonObject request(String type, String status, String master) {
		// Type "2" switches every material, quote and price to the lock-smith values; any other
		// type gets the waste values. Waste quotes are 22.05 from M1 and 21.00 from M2, with a
		// request price of 21.00. Lock-smith quotes are 50.00 from M3 and 45.00 from M4, with a
		// price of 50.00.
		boolean lock = type.equals("2");
		JsonArray materials = new JsonArray(), quotes = new JsonArray();
		materials.add(StubServer.obj("id", lock ? "L1" : "5", "num", lock ? "1" : "14"));
		quotes.add(StubServer.obj("master", lock ? "M3" : "M1", "price", lock ? "50.00" : "22.05"));
		quotes.add(StubServer.obj("master", lock ? "M4" : "M2", "price", lock ? "45.00" : "21.00"));
		// The deadline is one hour (3,600,000 ms) after now; master is empty while none has been
		// chosen.
		JsonObject q = StubServer.obj("id", server.newId(), "type", type, "status", status, "time", "2024-05-09 10:00",
				"address", user.addresses.get(0), "materials", materials, "appliances", new JsonArray(), "quotes", quotes,
				"price", lock ? "50.00" : "21.00", "deadline", System.currentTimeMillis() + 3600000L, "master", master);
		// Inserted at index 0, so a request created later comes before earlier ones in
		// user.requests.
		user.requests.add(0, q);
		return q;
	}

	/** the material's row of the recycling form, its plus pressed n times */
	private static void add(ListView materials, int position, int n) {
		// The position is a raw adapter position with no header offset, unlike row(); all n clicks
		// go to this one row view, built once.
		View row = materials.getAdapter().getView(position, null, materials);
		for (int i = 0; i < n; i++)
			row.findViewById(R.id.item_add).performClick();
	}

	@Test
	public void aWasteRequestIsPostedQuotedAndListed() throws Exception {
		// This 公司 address is stored first, so simply taking the first default would show 李四
		// instead of 张三.
		user.addresses.add(StubServer.obj("addressid", "a0", "name", "李四", "userstate", "公司", "isdefault", "1"));
		address(); // the form takes the default of the user's state (家)
		final RecycleActivity a = Robolectric.setupActivity(RecycleActivity.class);
		waitFor(() -> "张三".equals(text(a, R.id.recycle_name)));
		add((ListView) a.findViewById(R.id.small_listview), 4, 14); // scrap iron, 1.5 a kg
		// 14 kg at 1.5 a kg gives 21.00.
		assertEquals("￥21.00", text(a, R.id.all_price2));
		a.findViewById(R.id.to_submit).performClick();
		// The form finishes only after the server accepts the request, so the stored request is
		// read after that.
		waitFor(a::isFinishing);
		JsonObject q = user.requests.get(0);
		// Only the chosen material is sent, with its count as a string.
		assertEquals("[{\"id\":\"5\",\"num\":\"14\"}]", q.get("materials").toString());
		assertEquals("a1", StubServer.str(q.getAsJsonObject("address"), "addressid"));

		// The request list is the screen the form opened after posting.
		RecycleRequestActivity list = next(a, RecycleRequestActivity.class);
		final ListView lv = (ListView) list.findViewById(R.id.request_listview);
		waitFor(() -> rows(lv) == 1);
		View row = row(lv, 0);
		assertEquals("废品回收", text(row, R.id.request_type));
		assertEquals("2人议价", text(row, R.id.request_state));
	}

	/** no address, nothing chosen or under 20 yuan of small items: refused on the phone, nothing sent */
	@Test
	public void aWasteRequestNeedsAnAddressItemsAnd20Yuan() throws Exception {
		final RecycleActivity none = Robolectric.setupActivity(RecycleActivity.class);
		final ListView materials = (ListView) none.findViewById(R.id.small_listview);
		// The material list fills asynchronously; without an address the name slot holds a prompt
		// instead.
		waitFor(() -> materials.getAdapter() != null);
		assertEquals("请选择地址", text(none, R.id.recycle_name));
		add(materials, 4, 14);
		// Items worth 21.00 are chosen, so only the missing address can stop this submit: the
		// address check fires even when the items are valid.
		none.findViewById(R.id.to_submit).performClick();
		assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

		address();
		final RecycleActivity a = Robolectric.setupActivity(RecycleActivity.class);
		waitFor(() -> "张三".equals(text(a, R.id.recycle_name)));
		// With no item chosen, the item check refuses before any price check.
		a.findViewById(R.id.to_submit).performClick();
		assertEquals("请选择物品后发送请求", ShadowToast.getTextOfLatestToast());
		// 13 kg at 1.5 is 19.50, below the 20 yuan floor.
		add((ListView) a.findViewById(R.id.small_listview), 4, 13);
		a.findViewById(R.id.to_submit).performClick();
		assertEquals("低于20元不能发起请求", ShadowToast.getTextOfLatestToast());
		// Running posted work first ensures that a delayed finish or request would already have
		// happened before the checks below.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.isFinishing());
		assertTrue(user.requests.isEmpty());
	}

	/** the swipe menu cancels an open request; a done one is not sent */
	@Test
	public void anOpenRequestIsCancelledFromTheList() throws Exception {
		address();
		// done (status 3) is created first and open (status 1) second, so open is row 0 and done
		// is row 1.
		JsonObject done = request("1", "3", "M1");
		JsonObject open = request("1", "1", "");
		RecycleRequestActivity a = Robolectric.setupActivity(RecycleRequestActivity.class);
		final ListView lv = (ListView) a.findViewById(R.id.request_listview);
		waitFor(() -> rows(lv) == 2);
		// Cancelling the done request is refused on the phone, and its status stays 3.
		cancel(lv, 1);
		assertEquals("此状态订单无法取消", ShadowToast.getTextOfLatestToast());
		cancel(lv, 0);
		waitFor(() -> "已取消".equals(text(row(lv, 0), R.id.request_state)));
		// Status 4 is what the server stores for the cancelled request.
		assertEquals("4", StubServer.str(open, "status"));
		assertEquals("3", StubServer.str(done, "status"));
	}

	/**
	 * Child 1 of a request row is its swipe menu, and that menu's child 0 is the cancel button;
	 * the click reaches its listener without any swipe.
	 */
	private static void cancel(ListView lv, int position) {
		((ViewGroup) ((ViewGroup) row(lv, position)).getChildAt(1)).getChildAt(0).performClick();
	}

	/** the detail lists the masters who quoted; one is chosen in its popup and comes to the door */
	@Test
	public void aMasterIsChosenFromTheRequestsDetail() throws Exception {
		address();
		JsonObject q = request("1", "1", "");
		// The detail is opened by request id alone.
		final RecycleDetailActivity a = Robolectric.buildActivity(RecycleDetailActivity.class,
				new Intent().putExtra("requestId", StubServer.str(q, "id"))).setup().get();
		final ListView masters = (ListView) a.findViewById(R.id.master_listview);
		waitFor(() -> masters.getAdapter() != null);
		assertEquals(2, masters.getAdapter().getCount());
		// The confirm-visit button stays hidden while no master has been chosen.
		assertEquals(View.GONE, a.findViewById(R.id.sure_comp).getVisibility());
		// Adapter position 1 is the second quote, M2's, shown as 李师傅.
		View li = masters.getAdapter().getView(1, null, masters);
		assertEquals("李师傅", text(li, R.id.item_name1));
		li.performClick();
		// The popup opened by the row click is reached through the application's shadow; its sure
		// button accepts that master.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sure).performClick();
		// Choosing moves the request from status 1 to 2 and records M2 as its master.
		waitFor(() -> "2".equals(StubServer.str(q, "status")));
		assertEquals("M2", StubServer.str(q, "master"));

		// A fresh detail for the same request now shows the confirm-visit button, which starts the
		// comment screen with the request id and type 1.
		RecycleDetailActivity again = Robolectric.buildActivity(RecycleDetailActivity.class,
				new Intent().putExtra("requestId", StubServer.str(q, "id"))).setup().get();
		waitFor(() -> again.findViewById(R.id.sure_comp).getVisibility() == View.VISIBLE);
		again.findViewById(R.id.sure_comp).performClick();
		Intent comment = shadowOf(again).getNextStartedActivity();
		assertEquals(StubServer.str(q, "id"), comment.getStringExtra("orderNum"));
		assertEquals("1", comment.getStringExtra("type"));
	}

	/** the visit is confirmed with the final price (needed for waste) and a comment; the request is done */
	@Test
	public void aVisitIsConfirmedWithPriceAndComment() throws Exception {
		address();
		JsonObject q = request("1", "2", "M2");
		// Status 2 with master M2 is the state after a master has been chosen.
		final RecycleToCommActivity a = Robolectric.buildActivity(RecycleToCommActivity.class,
				new Intent().putExtra("orderNum", StubServer.str(q, "id")).putExtra("type", "1")).setup().get();
		waitFor(() -> "李师傅".equals(text(a, R.id.item_name1)));
		// The quote shown is M2's 21.00, not M1's 22.05.
		assertEquals("报价：21.00", text(a, R.id.item_price));
		a.findViewById(R.id.sure_comp).performClick();
		// An empty price field is refused with a toast.
		assertEquals("请输入成交价", ShadowToast.getTextOfLatestToast());
		type(a, R.id.input_price, "23.5");
		type(a, R.id.input_beizhu, "称重准 & 快");
		a.findViewById(R.id.sure_comp).performClick();
		waitFor(a::isFinishing);
		assertEquals("3", StubServer.str(q, "status"));
		// The typed 23.5 is stored with two decimals, as 23.50.
		assertEquals("23.50", StubServer.str(q, "endprice"));
		// The remark, ampersand included, reaches the server's comment unchanged.
		assertEquals("称重准 & 快", StubServer.str(q.getAsJsonObject("comment"), "content"));
	}

	/** a lock-smith request is posted from its form; its row opens the lock-smith detail with the masters' quotes */
	@Test
	public void aLockSmithRequestIsPostedAndOpensItsDetail() throws Exception {
		address();
		final UnLockActivity a = Robolectric.setupActivity(UnLockActivity.class);
		waitFor(() -> "张三".equals(text(a, R.id.recycle_name)));
		// With nothing chosen, the lock-smith form refuses the same way the recycling form does.
		a.findViewById(R.id.to_submit).performClick();
		assertEquals("请选择物品后发送请求", ShadowToast.getTextOfLatestToast());
		add((ListView) a.findViewById(R.id.small_listview), 1, 1); // 开防盗门
		a.findViewById(R.id.to_submit).performClick();
		waitFor(a::isFinishing);
		JsonObject q = user.requests.get(0);
		// Posted from the lock-smith form, the request is stored as type 2 with the chosen
		// service's price.
		assertEquals("2", StubServer.str(q, "type"));
		assertEquals("80.00", StubServer.str(q, "price"));

		RecycleRequestActivity list = next(a, RecycleRequestActivity.class);
		final ListView lv = (ListView) list.findViewById(R.id.request_listview);
		waitFor(() -> rows(lv) == 1);
		assertEquals("开锁服务", text(row(lv, 0), R.id.request_type));
		// A click on this type 2 row opens UnLockDetailActivity rather than the recycling detail.
		lv.performItemClick(row(lv, 0), 0, 0);
		UnLockDetailActivity detail = next(list, UnLockDetailActivity.class);
		final ListView masters = (ListView) detail.findViewById(R.id.master_listview);
		waitFor(() -> masters.getAdapter() != null);
		assertEquals(2, masters.getAdapter().getCount());
		assertEquals("订单号：" + StubServer.str(q, "id"), text(detail, R.id.order_num));
	}

	/** while the chosen master comes, a lock-smith request comes to that master's quote */
	@Test
	public void aLockSmithRequestOnTheWayComesToTheChosenQuote() throws Exception {
		address();
		request("2", "2", "M4");
		RecycleRequestActivity a = Robolectric.setupActivity(RecycleRequestActivity.class);
		final ListView lv = (ListView) a.findViewById(R.id.request_listview);
		waitFor(() -> rows(lv) == 1);
		// While on the way to M4, the row's total is M4's quote 45.00, not the request price 50.00
		// or M3's 50.00.
		assertEquals("共1件商品,总价￥45.00", text(row(lv, 0), R.id.complete_price));
	}

	@Test
	public void yellowPagesListTheCommunitysNumbers() throws Exception {
		UserInfo.getInstance().setCommunityId("101");
		// The extra type 4 picks the 小区物业 page, as its title shows.
		TheYellowPageListActivity a = Robolectric.buildActivity(TheYellowPageListActivity.class,
				new Intent().putExtra("type", 4)).setup().get();
		assertEquals("小区物业", text(a, R.id.yellowpage_titleText));
		final ListView lv = (ListView) a.findViewById(R.id.yellowpage_phoneLists);
		// Waiting for any row and then asserting exactly one checks the loaded count, instead of
		// waiting for a count that might never arrive.
		waitFor(() -> rows(lv) > 0);
		assertEquals(1, rows(lv));
		assertEquals("安华里物业服务中心", text(row(lv, 0), R.id.item_lifehylist_nameText));
		assertEquals(View.GONE, a.findViewById(R.id.no_info).getVisibility());

		// a page whose answer comes without its list shows that it has none
		server.xml("Y_TheYellowPageOfLife", r -> StubServer.obj());
		// Only a page opened after the handler was replaced gets the empty answer.
		final TheYellowPageListActivity none = Robolectric.buildActivity(TheYellowPageListActivity.class,
				new Intent().putExtra("type", 4)).setup().get();
		waitFor(() -> none.findViewById(R.id.no_info).getVisibility() == View.VISIBLE);
	}

	/** signing in adds the day's points once; a second sign-in that day is refused */
	@Test
	public void signingInAddsPointsOnceADay() throws Exception {
		// The page first learns from the server that the user has not signed in today.
		final IntegralPlayActivity a = Robolectric.setupActivity(IntegralPlayActivity.class);
		waitFor(() -> "未签到".equals(text(a, R.id.tv_is_sign)));
		a.findViewById(R.id.rl_sign).performClick();
		waitFor(() -> "已签到".equals(text(a, R.id.tv_is_sign)));
		// One sign-in brings the user's points to 5 and adds a single point record.
		assertEquals(5, user.points);
		a.findViewById(R.id.rl_sign).performClick();
		// The refusal comes from the server's answer, so the toast is waited for rather than read
		// at once.
		waitFor(() -> "今日已签到，明天再来".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, user.points);
		assertEquals(1, user.pointRecords.size());
	}

	/** the day's round: each answer, chosen as its question scrolls into view, is checked by the server; the right ones earn points */
	@Test
	public void theDailyAnswersAreCheckedAndEarnPoints() throws Exception {
		final QuWenDaActivity a = Robolectric.setupActivity(QuWenDaActivity.class);
		final ListView lv = (ListView) a.findViewById(R.id.answer_listview);
		waitFor(() -> lv.getAdapter() != null);
		// the rules page, read and left, is not kept by the app
		a.findViewById(R.id.answer_shuoming).performClick();
		// The rules page is built from the intent the answer page started, because Robolectric
		// does not launch started activities by itself.
		ActivityController<DaTiSMActivity> rules = Robolectric.buildActivity(DaTiSMActivity.class, shadowOf(a).getNextStartedActivity()).setup();
		rules.get().findViewById(R.id.mine_return).performClick();
		// Destroying it through the controller and keeping only a weak reference lets the
		// collector reclaim it unless something in the app still holds it.
		WeakReference<DaTiSMActivity> left = new WeakReference<>(rules.pause().stop().destroy().get());
		// The controller also holds the activity, so it is dropped before collecting.
		rules = null;
		// System.gc is only a request, so it is repeated up to 20 times until the reference
		// clears.
		for (int i = 0; i < 20 && left.get() != null; i++)
			System.gc();
		assertNull(left.get());
		// Two rounds for the day, none answered yet.
		assertEquals("共2关，今日已答0关，剩余2关", text(a, R.id.answer_num));
		// Q1 right (有害垃圾), Q2 wrong (110), Q3 right (0.1元); then back to the first
		answer(lv, 0, R.id.answer_question2);
		answer(lv, 1, R.id.answer_question1);
		answer(lv, 2, R.id.answer_question1);
		// The page scrolls back to the first question before submitting; answers chosen on rows
		// that were scrolled away must still count.
		lv.setSelection(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		a.findViewById(R.id.answer_submit).performClick();
		// One round is recorded, and two of its three answers are right.
		waitFor(() -> user.questionRounds == 1);
		assertEquals(2, user.rightAnswers);
		assertEquals(10, user.points);
	}

	/** scrolls the question into view and checks an answer on its row */
	private static void answer(ListView lv, int position, int answer) {
		// The looper has to run after setSelection before the row is laid out, hence the 100 ms
		// idle.
		lv.setSelection(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// getChildAt counts only the rows on screen, so the position is taken relative to the
		// first visible one.
		View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
		((RadioGroup) row.findViewById(R.id.rg_answer)).check(answer);
	}

	/** a tag shows the user's value and how many users it beats; its boost page says how to raise it */
	@Test
	public void aTagShowsTheUsersRank() throws Exception {
		// The user has 60 points and the one other user has 10, so the user beats exactly 1.
		user.points = 60;
		User other = new User(server.newId());
		other.points = 10;
		server.users.put(other.id, other);
		final MineTagActivity a = Robolectric.setupActivity(MineTagActivity.class);
		// the page asks for 人品 twice as it opens: both answers are shown before another tag is asked for
		waitFor(() -> "人品有待提升".equals(text(a, R.id.tagremark)) && !requestsRunning());
		// Runs whatever the answers posted, so a late 人品 update cannot overwrite the next tag.
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.tag_huoyue).performClick();
		// The 活跃 tag shows the points value 60 and the rank against the 10-point user.
		waitFor(() -> "活跃居民".equals(text(a, R.id.tagremark)) && "击败了1个用户".equals(text(a, R.id.tag_friend)));
		assertEquals("60", text(a, R.id.tag_num));
		a.findViewById(R.id.tag_boost).performClick();
		final BoostActivity boost = next(a, BoostActivity.class);
		assertEquals("如何提升活跃度", text(boost, R.id.boost_title));
		waitFor(() -> text(boost, R.id.boost_tv).startsWith("每天签到"));
	}

	/** the points page shows the total and, on 消费, only what was spent */
	@Test
	public void pointRecordsAreListedBySign() throws Exception {
		// The page shows the stored total of 15, not a sum of the records, which would be -5.
		user.points = 15;
		user.pointRecords.add(StubServer.obj("content", "每日签到", "time", "2024-05-09 08:00", "points", "+5"));
		user.pointRecords.add(StubServer.obj("content", "快递超时存放", "time", "2024-05-08 08:00", "points", "-10"));
		final MineIntegralManageActivity a = Robolectric.setupActivity(MineIntegralManageActivity.class);
		final ListView lv = (ListView) a.findViewById(R.id.integral_listview);
		waitFor(() -> "15".equals(text(a, R.id.integral_num)) && rows(lv) == 2);
		// The 消费 tab keeps only the record with a minus sign.
		a.findViewById(R.id.chu1).performClick();
		waitFor(() -> rows(lv) == 1);
		assertEquals("-10", text(row(lv, 0), R.id.integral_points));
	}

	/** the balance; its records, all and income only; the history list */
	@Test
	public void theAccountsBalanceAndRecordsAreShown() throws Exception {
		// One income of 50.00 ("in" 1) and one spending of 19.50 ("in" 0).
		user.balance = new BigDecimal("30.50");
		user.accountRecords.add(StubServer.obj("comment", "账户充值", "time", "2024-05-09 08:00", "in", "1", "amount", "50.00"));
		user.accountRecords.add(StubServer.obj("comment", "便利店订单", "time", "2024-05-08 08:00", "in", "0", "amount", "19.50"));
		final MineYuEActivity account = Robolectric.setupActivity(MineYuEActivity.class);
		// The balance shows as a plain 30.50 here and as ￥30.50 on the records page.
		waitFor(() -> "30.50".equals(text(account, R.id.yue_num)));
		account.findViewById(R.id.lishimingxi).performClick();

		final MineYuEManageActivity a = next(account, MineYuEManageActivity.class);
		final ListView lv = (ListView) a.findViewById(R.id.yue_listview);
		waitFor(() -> "￥30.50".equals(text(a, R.id.yue_num)) && rows(lv) == 2);
		// jin1 filters to income, leaving the 50.00 top-up shown as +￥50.00.
		a.findViewById(R.id.jin1).performClick();
		waitFor(() -> rows(lv) == 1);
		assertEquals("+￥50.00", text(row(lv, 0), R.id.inout_money));

		// The history list sits inside a pull-to-refresh view, so its inner ListView is read and
		// row() skips its header.
		MineLiShiMingXiActivity history = Robolectric.setupActivity(MineLiShiMingXiActivity.class);
		final ListView hl = ((PullToRefreshListView) history.findViewById(R.id.lishimingxi_listview)).getRefreshableView();
		waitFor(() -> rows(hl) == 2);
		// Row 1 is the older record; spending shows its comment followed by a minus amount.
		assertEquals("便利店订单 -￥19.50", text(row(hl, 1), R.id.lishi_info));
	}

	@Test
	public void friendsAreListedByTheirNamesLetter() throws Exception {
		// Each friend is stored as a server user and linked by id in the user's friend list.
		for (String name : new String[] { "张伟", "李娜" }) {
			User f = new User(server.newId());
			f.name = name;
			server.users.put(f.id, f);
			user.friends.add(f.id);
		}
		final MineFriendsActivity a = Robolectric.setupActivity(MineFriendsActivity.class);
		final ListView lv = (ListView) a.findViewById(R.id.friends_listview);
		waitFor(() -> lv.getAdapter() != null);
		assertEquals("2", text(a, R.id.friends_num));
		// 李娜 comes before 张伟 although added second: rows follow the letter shown in
		// friends_catalog, L before Z.
		assertEquals("李娜", text(row(lv, 0), R.id.friends_name));
		assertEquals("L", text(row(lv, 0), R.id.friends_catalog));
		assertEquals("Z", text(row(lv, 1), R.id.friends_catalog));
	}

	/** 存快递: the default address, a company from the list and a store; the parcel waits to be received */
	@Test
	public void aParcelIsLeftAtAStore() throws Exception {
		address();
		SaveKdActivity start = Robolectric.setupActivity(SaveKdActivity.class);
		// The 存快递 entry opens the deposit form.
		start.findViewById(R.id.savekd_cunText).performClick();
		final ExpressSaveActivity a = next(start, ExpressSaveActivity.class);
		waitFor(() -> "张三".equals(text(a, R.id.daicun_name)));

		// Both pickers are started for result; their intents are kept so the results can be handed
		// back with receiveResult, since started activities do not run on their own.
		a.findViewById(R.id.select_store).performClick();
		Intent stores = shadowOf(a).getNextStartedActivityForResult().intent;
		a.findViewById(R.id.select_express).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		ExpressListActivity companies = Robolectric.buildActivity(ExpressListActivity.class, pick).setup().get();
		final ListView lv = (ListView) companies.findViewById(R.id.yellowpage_phoneLists);
		// Five companies, and row 1 is 中通快递.
		waitFor(() -> rows(lv) == 5);
		row(lv, 1).findViewById(R.id.kuaidi_list).performClick();
		// Picking a company finishes the list at once with its result.
		assertTrue(companies.isFinishing());
		shadowOf(a).receiveResult(pick, shadowOf(companies).getResultCode(), shadowOf(companies).getResultIntent());
		assertEquals("中通快递", text(a, R.id.daicun_express));
		a.findViewById(R.id.daicun_submit).performClick();
		// With no store and no tracking number yet, the form refuses to submit.
		assertEquals("您填写的信息不完整,无法提交", ShadowToast.getTextOfLatestToast());

		// the store list answers as StoreListActivity does for 快递代存
		shadowOf(a).receiveResult(stores, 2,
				new Intent().putExtra("storeId", "11").putExtra("storeName", "安华便利店"));
		type(a, R.id.et_expressnum, "ZT1002003");
		a.findViewById(R.id.daicun_submit).performClick();
		// The form finishes once the server stores the parcel.
		waitFor(a::isFinishing);
		JsonObject p = user.parcels.get(0);
		// State 0 is a parcel waiting to be received; the company and store are stored by name.
		assertEquals("0", StubServer.str(p, "state"));
		assertEquals("中通快递", StubServer.str(p, "expressname"));
		assertEquals("安华便利店", StubServer.str(p, "storename"));
		// After depositing, the form opens the deposit history.
		assertEquals(HistoryKuaiDaiActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** 发快递 lists the companies with their numbers */
	@Test
	public void expressCompaniesAreListedWithTheirNumbers() throws Exception {
		SaveKdActivity start = Robolectric.setupActivity(SaveKdActivity.class);
		// The 发快递 entry opens the company phone list.
		start.findViewById(R.id.savekd_faText).performClick();
		final ExpressPhoneListActivity a = next(start, ExpressPhoneListActivity.class);
		assertEquals("快递公司", text(a, R.id.yellowpage_titleText));
		final ListView lv = (ListView) a.findViewById(R.id.yellowpage_phoneLists);
		waitFor(() -> rows(lv) == 5);
		assertEquals("顺丰速运", text(row(lv, 0), R.id.item_lifehylist_nameText));
		assertEquals("95338", text(row(lv, 0), R.id.item_lifehylist_phoneText));
	}
}
