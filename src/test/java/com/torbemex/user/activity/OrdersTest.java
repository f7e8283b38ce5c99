/*
 * Drives the order screens under Robolectric against a StubServer. Cart lines and an address are
 * put on the server's user, and then the cart, confirmation, detail, list and evaluation screens
 * are each set up from the intent the previous screen started. Afterwards the test checks the
 * server's rows. Requests answer on other threads, so every step polls with waitFor while idling
 * the main looper. OrderListActivity keeps its fragments and open list in static fields, and
 * PayInfo.ORDERTYPE is static too, so these are reset before each test. Every list a test opens is
 * recorded and destroyed after it. order() and shipped() put an order on the server directly when
 * a test starts from a later state.
 */
package com.torbemex.user.activity;

import static com.torbemex.user.activity.ShoppingTest.address;
import static com.torbemex.user.activity.ShoppingTest.confirm;
import static com.torbemex.user.activity.ShoppingTest.line;
import static com.torbemex.user.server.StubServer.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbemex.user.R;
import com.torbemex.user.adapter.MyOrderOutAdapter;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.fragment.CommentsFrament;
import com.torbemex.user.http.IntentConstans;
import com.torbemex.user.http.XmlHttpUitls;
import com.torbemex.user.pay.PayInfo;
import com.torbemex.user.server.ShopHandlers;
import com.torbemex.user.tools.SpUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** Orders made from the cart, paid by balance or points, cancelled, received and evaluated. */
public class OrdersTest extends ServerTestBase {

	@Before
	public void atHomeWithAnAddress() throws Exception {
		// The server's user and the app's UserInfo are both put at home in community 101 with
		// store 11, so the screens' requests and the server's answers name the same store.
		user.userstate = "家";
		user.stores.put("家", "11");
		// Address a1 is the one order() sends as addressid; checkout shows its 张三 as the receiver.
		user.addresses.add(address("a1", "张三", "1"));
		UserInfo.getInstance().setUserstate("家");
		UserInfo.getInstance().setCommunityId("101");
		UserInfo.getInstance().setStoreId("11");
		// myFragments is static and outlives the activities, so without this tab(i, n) could index
		// fragments of a list from an earlier test.
		OrderListActivity.myFragments.clear();
		OrderListActivity.getActivity = null; // a list a test left open would be reloaded after a payment
		// A static value carries over between tests, so the order type is put back to 0 each time.
		PayInfo.ORDERTYPE = 0;
		// Payments go to the address stored under PAY_HOST, here the server's pay host.
		SpUtils.put(RuntimeEnvironment.getApplication(), IntentConstans.PAY_HOST, server.payHost());
	}

	/** an order of 4 colas and 2 biscuits (27.00 + 2.00 freight) of store 11, as the app asks for it; its number */
	private String order(String points, String payWay) {
		// 4 of 1101 and 2 of 1103 from store 11: 27.00 for the goods plus 2.00 freight gives the
		// 29.00 that later balances are checked against.
		user.cart.add(line("11", "1101", 4));
		user.cart.add(line("11", "1103", 2));
		// The confirmation's request is posted straight through XmlHttpUitls: integral_money is
		// the sum paid with points, and pay_way is a code such as YuE or ZhiFuBao.
		String ret = XmlHttpUitls.getWebserverData("<Y_OrderDetailFromEachStore_1_0><communityid>101</communityid>"
				+ "<storeid>11</storeid><integral_money>" + points + "</integral_money><express_way>0</express_way>"
				+ "<addressid>a1</addressid><pay_way>" + payWay + "</pay_way></Y_OrderDetailFromEachStore_1_0>");
		// The answer's ordered field is the new order's number; the order itself is read back
		// through user.orders.
		return JsonParser.parseString(ret).getAsJsonObject().get("ordered").getAsString();
	}

	/** the order lists opened, closed after the test (they listen for the order events) */
	private final List<ActivityController<OrderListActivity>> lists = new ArrayList<>();

	@After
	public void closeOrderLists() {
		// Pause, stop and destroy take each list through its shutdown, so no list stays listening
		// for order events into the next test.
		for (ActivityController<OrderListActivity> c : lists)
			c.pause().stop().destroy();
	}

	private OrderListActivity orderList(int type) {
		ActivityController<OrderListActivity> c = Robolectric.buildActivity(OrderListActivity.class,
				new Intent().putExtra(IntentConstans.ORDER_TYPE, type)).setup();
		lists.add(c);
		return c.get();
	}

	private JsonObject theOrder() {
		// The first order of the server's user; each test here places a single order.
		return user.orders.get(0);
	}

	private static <T extends Activity> T started(Activity from, Class<T> type) throws Exception {
		// The start may follow a server answer, so peek waits for it without taking it, and
		// getNextStartedActivity then takes it; the base's next() reads it at once instead.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		// A start of any other screen fails the test here rather than at a later, less telling
		// step.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** the order list's tab (0 全部), once it shows n orders */
	private static ListView tab(int i, int n) throws Exception {
		// myFragments is indexed by tab, with 0 being 全部; the pull-to-refresh wrapper is unwrapped
		// to the ListView that holds the rows.
		final ListView list = ((PullToRefreshListView) OrderListActivity.myFragments.get(i).getView()
				.findViewById(R.id.mine_order_list)).getRefreshableView();
		// rows leaves out header and footer views, so n counts orders only; n of 0 waits for the
		// list to empty after a reload.
		waitFor(() -> rows(list) == n);
		return list;
	}

	/** 去结算 on the cart's first store (of n), once the confirmation shows store 11 */
	private static SureOrderActivity checkout(int n) throws Exception {
		MineShopcartActivity cart = Robolectric.setupActivity(MineShopcartActivity.class);
		final ListView stores = ((PullToRefreshListView) cart.findViewById(R.id.mine_shopcart_listview)).getRefreshableView();
		waitFor(() -> rows(stores) == n);
		// Position 1 is the first store row after the list's header view; its gopay button starts
		// SureOrderActivity for that store.
		stores.getAdapter().getView(1, null, stores).findViewById(R.id.item_mineshop_gopay).performClick();
		final SureOrderActivity sure = started(cart, SureOrderActivity.class);
		// The store name arrives with the server's answer, so waiting for it ensures the prices
		// read next are the loaded ones.
		waitFor(() -> "安华便利店".equals(text(sure, R.id.sureorder_tv_store_name)));
		return sure;
	}

	/** the order confirmed to be paid by balance (余额): its detail, once it shows 待付款 */
	private static OrderDetailActivityNew byBalance(SureOrderActivity sure) throws Exception {
		// rl_pay1 selects balance payment before sureorder_btn_zf places the order.
		sure.findViewById(R.id.rl_pay1).performClick();
		sure.findViewById(R.id.sureorder_btn_zf).performClick();
		final OrderDetailActivityNew detail = started(sure, OrderDetailActivityNew.class);
		// The order is placed but not yet paid; the tests then answer the payment's confirmation
		// with confirm().
		waitFor(() -> "待付款".equals(text(detail, R.id.tv_order_state)));
		return detail;
	}

	/** the order list that a row of the mine tab opens */
	private OrderListActivity fromMine(int row) throws Exception {
		MainActivity main = main();
		// Switches to the mine tab, whose row then starts the order list.
		main.findViewById(R.id.main_mineRButton).performClick();
		main.findViewById(row).performClick();
		ActivityController<OrderListActivity> c = Robolectric.buildActivity(OrderListActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		lists.add(c);
		return c.get();
	}

	@Test
	public void anOrderIsMadeFromTheStoresCartLinesAndTheAddress() throws Exception {
		user.cart.add(line("11", "1101", 4));
		// A line of another store, 87, makes the cart show two store rows, and it must still be in
		// the cart after store 11's order.
		user.cart.add(line("87", "8701", 1));
		user.cart.add(line("11", "1103", 2));
		SureOrderActivity sure = checkout(2);
		assertEquals("张三", text(sure, R.id.sureorder_tv_name));
		// 4 colas and 2 biscuits come to 27.00; with 2.00 freight the total is 29.00.
		assertEquals("￥27.00", text(sure, R.id.sureorder_tv_price));
		assertEquals("￥2.00", text(sure, R.id.sureorder_tv_freight));
		assertEquals("29.00", text(sure, R.id.sureorder_total_price));

		OrderDetailActivityNew detail = byBalance(sure);
		assertEquals("￥29.00", text(detail, R.id.tv_price));
		assertEquals("余额支付", text(detail, R.id.tv_paytype));
		assertEquals("张三", text(detail, R.id.tv_adress_name));
		// Both of store 11's lines became goods of this one order.
		assertEquals(2, theOrder().getAsJsonArray("goods").size());
		assertEquals("29.00", str(theOrder(), "paymoney"));
		assertEquals("北京安华里二区1号楼", str(theOrder(), "address"));
		// the store's lines left the cart, the other store's stay
		assertEquals(1, user.cart.size());
		assertEquals("87", str(user.cart.get(0), "storeid"));
	}

	/** the grab page's buy link confirms the quick buy as an order of the direct store, paid as any order */
	@Test
	public void aGrabIsConfirmedFromTheGrabPageAndPaidAsAnOrder() throws Exception {
		// 20.00 less the grab's 9.90 leaves the 10.10 checked at the end.
		user.balance = new BigDecimal("20.00");
		GrabActivity grab = Robolectric.setupActivity(GrabActivity.class);
		WebView page = (WebView) grab.findViewById(R.id.activity_grab_webview);
		// The WebViewClient's link handling is called directly with the buy link for grab 2, as a
		// tap on it in the page would.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.base() + "/Web2/KuaiQiangAPP/BuyAddToGWC?DestSysno=2");

		final SureOrderActivity sure = started(grab, SureOrderActivity.class);
		// A grab is ordered from 掌心直营店, not from the home store 11.
		waitFor(() -> "掌心直营店".equals(text(sure, R.id.sureorder_tv_store_name)));
		assertEquals("张三", text(sure, R.id.sureorder_tv_name));
		assertEquals("￥9.90", text(sure, R.id.sureorder_tv_price));
		sure.findViewById(R.id.rl_pay1).performClick();
		sure.findViewById(R.id.sureorder_btn_zf).performClick();

		final OrderDetailActivityNew detail = started(sure, OrderDetailActivityNew.class);
		waitFor(() -> "待付款".equals(text(detail, R.id.tv_order_state)));
		assertEquals("东北大米5kg", str(theOrder().getAsJsonArray("goods").get(0).getAsJsonObject(), "name"));
		confirm();
		waitFor(() -> "待发货".equals(text(detail, R.id.tv_order_state)));
		assertEquals(new BigDecimal("10.10"), user.balance);
		// The server's speedbuys row 2 counts the sale in its sold field.
		assertEquals("6", str(server.row("speedbuys", "2"), "sold"));
	}

	/** from the list: too little balance is refused and the order stays to pay; with enough it is paid */
	/** 我的订单 opened and left (the lists gone), then an order from the cart is paid by balance */
	@Test
	public void anOrderIsPaidAfterTheOrderListWasLeft() throws Exception {
		user.cart.add(line("11", "1101", 4));
		user.cart.add(line("11", "1103", 2));
		user.balance = new BigDecimal("100.00");
		// Opens 我的订单 from the mine tab and presses its back button.
		fromMine(R.id.mine_order).findViewById(R.id.iv_back).performClick();
		// The list is destroyed now rather than after the test, so it is gone while the new order
		// is paid; 100.00 - 29.00 leaves 71.00.
		lists.remove(0).pause().stop().destroy();
		final OrderDetailActivityNew detail = byBalance(checkout(1));
		confirm();
		waitFor(() -> "待发货".equals(text(detail, R.id.tv_order_state)));
		assertEquals(new BigDecimal("71.00"), user.balance);
	}

	/** the mine tab's 待收货 opens the list at its tab (配送中) */
	@Test
	public void anOrderBadgeOpensItsTab() throws Exception {
		// rl_order3 opens the list's pager at item 3.
		ViewPager tabs = (ViewPager) fromMine(R.id.rl_order3).findViewById(R.id.id_viewpager);
		assertEquals(3, tabs.getCurrentItem());
	}

	@Test
	public void anOrderIsPaidByBalance() throws Exception {
		// A 29.00 order to pay by balance, with an account holding only 10.00.
		order("0", "YuE");
		user.balance = new BigDecimal("10.00");
		Activity orders = orderList(0);
		ListView list = tab(0, 1);
		// Position 1 is the order's row after the header; its pay button opens the order's detail.
		list.getAdapter().getView(1, null, list).findViewById(R.id.item_morder_pay).performClick();

		final OrderDetailActivityNew detail = started(orders, OrderDetailActivityNew.class);
		waitFor(() -> "待付款".equals(text(detail, R.id.tv_order_state)));
		confirm();
		// 10.00 is less than 29.00, so the payment is refused with 余额不足 and the order stays 待付款.
		waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("待付款", str(theOrder(), "state"));

		user.balance = new BigDecimal("100.00");
		// With 100.00 the payment is asked for again from the detail's own pay button: 100.00 -
		// 29.00 = 71.00.
		detail.findViewById(R.id.tv_pay).performClick();
		confirm();
		waitFor(() -> "待发货".equals(text(detail, R.id.tv_order_state)));
		assertEquals(new BigDecimal("71.00"), user.balance);
		assertEquals("待发货", str(theOrder(), "state"));
		// A paid order goes on to NewPaySuccessActivity.
		assertEquals(NewPaySuccessActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anOrderOfPointsOnlyIsPaidByPoints() throws Exception {
		// 5000 points cover 29.00 at 100 points per 1.00: 2900 are taken, which leaves 2100 and a
		// -2900 record.
		user.points = 5000;
		// All 29.00 is sent as integral_money, so paymoney is 0.00 although pay_way says ZhiFuBao;
		// after paying, payway reads JiFenZhiFu.
		String ordernum = order("29.00", "ZhiFuBao");
		assertEquals("0.00", str(theOrder(), "paymoney"));
		// The detail screen takes its store, community and order number from MyOrderOutAdapter's
		// static fields; the intent carries only the store name.
		MyOrderOutAdapter.storeId = "11";
		MyOrderOutAdapter.communityId = "101";
		MyOrderOutAdapter.orderCode = ordernum;
		final OrderDetailActivityNew detail = Robolectric.buildActivity(OrderDetailActivityNew.class,
				new Intent().putExtra(IntentConstans.ORDER_NAME, "安华便利店")).setup().get();
		// Both the 积分支付 pay type and the confirmation that ShoppingTest.asking() reports must be
		// present before confirm() answers it.
		waitFor(() -> "积分支付".equals(text(detail, R.id.tv_paytype)) && ShoppingTest.asking() != null);
		confirm();
		waitFor(() -> "待发货".equals(text(detail, R.id.tv_order_state)));
		assertEquals(2100, user.points);
		assertEquals("JiFenZhiFu", str(theOrder(), "payway"));
		assertEquals("-2900", str(user.pointRecords.get(0), "points"));
	}

	@Test
	public void anOrderToPayIsCancelledFromTheList() throws Exception {
		order("0", "ZhiFuBao");
		// The list opened with type 1; tab 1 is 未付款, where the order to pay shows.
		orderList(1);
		tab(0, 1); // 全部 has its first answer, so a late one can't follow the reload
		ListView list = tab(1, 1);
		// Cancel on the order's row, after which confirm() answers its confirmation.
		list.getAdapter().getView(1, null, list).findViewById(R.id.item_morder_cancel).performClick();
		confirm();
		waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已取消", str(theOrder(), "state"));
		// the lists reload: 全部 shows it cancelled, 未付款 no more
		final ListView all = ((PullToRefreshListView) OrderListActivity.myFragments.get(0).getView()
				.findViewById(R.id.mine_order_list)).getRefreshableView();
		// The count guard keeps getView(1) from reading a row that is not there while 全部 reloads.
		waitFor(() -> all.getAdapter().getCount() > 1 && "已取消".equals(text(all.getAdapter().getView(1, null, all), R.id.item_morder_state)));
		tab(1, 0);
	}

	/** an order paid by balance and sent out (配送中); its number */
	private String shipped() {
		// Placed and paid by balance through the same requests the screens send, then marked as
		// sent by ShopHandlers.ship without using any screen.
		String ordernum = order("0", "YuE");
		user.balance = new BigDecimal("100.00");
		XmlHttpUitls.getWebserverData("<Y_ToPayOfBalance_1_0><ordernum>" + ordernum + "</ordernum><paymoney>29.00</paymoney>"
				+ "</Y_ToPayOfBalance_1_0>");
		ShopHandlers.ship(server, ordernum);
		return ordernum;
	}

	/** an order on its way is received from the list and evaluated; the store lists the comment */
	@Test
	public void anOrderIsReceivedAndItsCommentListed() throws Exception {
		shipped();
		// List type 3 shows tab 3, where the sent order is listed.
		Activity orders = orderList(3);
		ListView list = tab(3, 1);
		// item_morder_surepay confirms receipt and starts the evaluation screen for a result.
		list.getAdapter().getView(1, null, list).findViewById(R.id.item_morder_surepay).performClick();
		Intent next = shadowOf(orders).getNextStartedActivityForResult().intent;
		final ComPayActivity pay = Robolectric.buildActivity(ComPayActivity.class, next).setup().get();
		final ListView goods = (ListView) pay.findViewById(R.id.com_lv_goods);
		waitFor(() -> goods.getAdapter() != null && goods.getChildCount() == 2);
		// Receipt alone already makes the order 已完成, before any evaluation is sent.
		assertEquals("已完成", str(theOrder(), "state"));
		((RatingBar) pay.findViewById(R.id.com_star1)).setRating(3);
		// The cola's row gets 4 stars and a comment, while com_star1 gives the service 3 stars.
		View cola = goods.getChildAt(0);
		((RatingBar) cola.findViewById(R.id.item_compay_star)).setRating(4);
		((EditText) cola.findViewById(R.id.item_compay_et)).setText("冰镇的，很好");
		pay.findViewById(R.id.com_tv_submit).performClick();
		waitFor(pay::isFinishing);
		// After submitting, tab 3 empties and tab 4 lists the order.
		tab(3, 0);
		tab(4, 1);

		// The screen of store 11, whose CommentsFrament lists the store's comments.
		Activity store = Robolectric.buildActivity(MyCVSActivity.class, new Intent().putExtra("storeid", "11")).setup().get();
		CommentsFrament comments = null;
		// The loop keeps the last CommentsFrament among the store's fragments.
		for (Fragment f : ((android.support.v4.app.FragmentActivity) store).getSupportFragmentManager().getFragments())
			comments = f instanceof CommentsFrament ? (CommentsFrament) f : comments;
		final ListView said = (ListView) comments.getView().findViewById(R.id.lv_comments);
		// The list holds 5 rows once the new comment is included, and position 0 holds the newest.
		waitFor(() -> said.getAdapter() != null && said.getAdapter().getCount() == 5);
		View newest = said.getAdapter().getView(0, null, said);
		assertEquals("冰镇的，很好", text(newest, R.id.item_comment_list_content));
		// The row's rating bar has as many stars as the score given, 4.
		assertEquals(4, ((RatingBar) newest.findViewById(R.id.item_comment_list_score)).getNumStars());
		// The last row written to the comments table carries the service rating, 3.
		assertEquals("3", str(server.table("comments").get(server.table("comments").size() - 1).getAsJsonObject(), "service"));
		// With comments present, the empty-state image is not shown.
		assertFalse(comments.getView().findViewById(R.id.iv_noinfo).getVisibility() == View.VISIBLE);
	}

	/** a good's comment and stars, then the goods laid out again (as when the keyboard closes), are what 提交 sends */
	@Test
	public void anEvaluationKeepsTheCommentThroughALayout() throws Exception {
		// The evaluation is opened straight from its intent extras for a freshly sent order,
		// without going through the list.
		final ComPayActivity pay = Robolectric.buildActivity(ComPayActivity.class, new Intent().putExtra("storeId", "11")
				.putExtra("comId", "101").putExtra("orderNum", shipped())).setup().get();
		final ListView goods = (ListView) pay.findViewById(R.id.com_lv_goods);
		waitFor(() -> goods.getChildCount() == 2);
		View cola = goods.getChildAt(0);
		((RatingBar) cola.findViewById(R.id.item_compay_star)).setRating(4);
		((EditText) cola.findViewById(R.id.item_compay_et)).setText("冰镇的，很好");
		// The layout pass rebinds the goods' rows; the comment and stars typed before it must
		// survive it to be sent.
		goods.requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		pay.findViewById(R.id.com_tv_submit).performClick();
		waitFor(pay::isFinishing);
		// The row two from the end of the comments table holds the cola's text and score.
		JsonObject said = server.table("comments").get(server.table("comments").size() - 2).getAsJsonObject();
		assertEquals("冰镇的，很好", str(said, "content"));
		assertEquals("4", str(said, "score"));
	}

	/** a sum typed with the keypad's point, paid by balance and part by points; the success screen's share earns points */
	@Test
	public void aQuickPaymentIsPaidByBalanceAndPointsAndShared() throws Exception {
		user.points = 1000;
		user.balance = new BigDecimal("100.00");
		final QuickPayActivity a = Robolectric.buildActivity(QuickPayActivity.class,
				new Intent().putExtra("storeid", "11")).setup().get();
		// Waits for the 1000 points to be shown before any key is pressed.
		waitFor(() -> "1000".equals(text(a, R.id.tv_all_points)));
		// The keys 2, 5, the point key and 6 type 25.6.
		a.findViewById(R.id.tv_pay_2).performClick();
		a.findViewById(R.id.tv_pay_5).performClick();
		// the keypad's point key, beside its 0
		assertEquals(".", text(a, R.id.tv_pay_point));
		// The point key shares its parent with the 0 key, so it sits in the keypad row beside 0.
		assertSame(a.findViewById(R.id.tv_pay_0).getParent(), a.findViewById(R.id.tv_pay_point).getParent());
		a.findViewById(R.id.tv_pay_point).performClick();
		a.findViewById(R.id.tv_pay_6).performClick();
		assertEquals("25.6", text(a, R.id.tv_input_price));
		// 25.6 at the rule of 0.05 for up to 50: 120 points (1.20) off
		assertEquals("24.40", text(a, R.id.tv_all_price));
		// 25.6 - 1.20 = 24.40 is paid from the balance, 100.00 - 24.40 = 75.60, and the order
		// records 120 points.
		a.findViewById(R.id.iv_pay_balance).performClick();
		waitFor(() -> ShoppingTest.asking() != null);
		confirm();
		waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(new BigDecimal("75.60"), user.balance);
		assertEquals("120", str(theOrder(), "points"));

		// The success screen's start is read from the application's record of starts.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		final NewPaySuccessActivity done = Robolectric.buildActivity(NewPaySuccessActivity.class, next).setup().get();
		waitFor(() -> text(done, R.id.tv_money).startsWith("￥24.40"));
		// The points are read before sharing, so the +5 is checked as a difference.
		int points = user.points;
		// The share's answer is set to WEIXIN with code 200, and it is cleared in finally so no
		// later test sees it.
		UMSocialService.setShareAnswer(SHARE_MEDIA.WEIXIN, 200);
		try {
			done.findViewById(R.id.tv_share).performClick();
			waitFor(() -> "分享成功，积分+5".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(points + 5, user.points);
			assertEquals("+5", str(user.pointRecords.get(0), "points"));
		} finally {
			UMSocialService.setShareAnswer(null, -1);
		}
	}
}
