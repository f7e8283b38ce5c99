/*
 * Exercises the cart, goods detail, search, bar-code lookup and receiving-address screens against
 * the stub server from ServerTestBase. Before each test, atHome places both the server's user and
 * the UserInfo singleton at home (家) with store 11 and community 101, and clears
 * MineShopcartActivity's static bean list. Tests drive views and compare the screen with the
 * server's cart or address records; changed cart counts are checked on the server after the cart
 * activity is paused. inCart reads the server's cart, and asking and confirm find and accept the
 * confirm dialog.
 */
package com.torbemex.user.activity;

import static com.torbemex.user.server.StubServer.obj;
import static com.torbemex.user.server.StubServer.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbemex.user.R;
import com.torbemex.user.bean.SearchInfo;
import com.torbemex.user.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The cart (per user and store), adding a good from its detail, and the receiving addresses. */
public class ShoppingTest extends ServerTestBase {

	@Before
	public void atHome() {
		user.userstate = "家";
		user.stores.put("家", "11");
		UserInfo.getInstance().setUserstate("家");
		UserInfo.getInstance().setCommunityId("101");
		UserInfo.getInstance().setStoreId("11");
		// A static list outlives each test in the same process; resetting it keeps a previous
		// test's lines out of this one's cart.
		MineShopcartActivity.beanList = new ArrayList<>();
	}

	static JsonObject line(String store, String goods, int num) {
		// Counts are strings, as in the server's form.
		return obj("storeid", store, "goodsid", goods, "num", String.valueOf(num));
	}

	/** the number of the good in the user's cart on the server */
	int inCart(String goods) {
		// Sums num over every line of that good in any store; 0 when there is none.
		int n = 0;
		for (JsonObject l : user.cart)
			n += str(l, "goodsid").equals(goods) ? Integer.parseInt(str(l, "num")) : 0;
		return n;
	}

	/** the last dialog showing that asks to confirm (not the loading one), or null */
	static AlertDialog asking() {
		Dialog d = null;
		// ProgressDialog is itself an AlertDialog, so it is excluded explicitly; each later match
		// replaces the earlier one, leaving the last that is still showing.
		for (Dialog shown : ShadowDialog.getShownDialogs())
			d = shown instanceof AlertDialog && !(shown instanceof ProgressDialog) && shown.isShowing() ? shown : d;
		return (AlertDialog) d;
	}

	static void confirm() {
		// Throws NullPointerException when no confirm dialog is showing; the idle runs the work
		// the positive button posts.
		asking().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theCartShowsEachStoresLinesAndKeepsAChangedCount() throws Exception {
		user.cart.add(line("11", "1101", 2));
		user.cart.add(line("87", "8701", 1));
		user.cart.add(line("11", "1103", 1));
		ActivityController<MineShopcartActivity> c = Robolectric.buildActivity(MineShopcartActivity.class).setup();
		// The cart sits inside a pull-to-refresh view, so its inner ListView is used.
		final ListView list = ((PullToRefreshListView) c.get().findViewById(R.id.mine_shopcart_listview)).getRefreshableView();
		// Three lines from stores 11 and 87 make two store rows.
		waitFor(() -> rows(list) == 2);
		// The first store is read at adapter position 1, after the list's header.
		View store = list.getAdapter().getView(1, null, list);
		assertEquals("安华便利店", ((TextView) store.findViewById(R.id.item_tv_mineshop_name)).getText().toString());
		// 2 × 3 + 7.5 with 2 freight, under the store's 50 for free delivery
		assertEquals("合计：￥15.50", ((TextView) store.findViewById(R.id.item_mineshop_price)).getText().toString());
		ListView goods = (ListView) store.findViewById(R.id.item_mineshop_listview);
		assertEquals(2, goods.getAdapter().getCount());
		View cola = goods.getAdapter().getView(0, null, goods);
		// Item 0 is 1101, held twice; plus makes 3 on the screen.
		cola.findViewById(R.id.item_shopcart_list_item_add).performClick();
		assertEquals("3", ((TextView) cola.findViewById(R.id.item_shopcart_list_item_num)).getText().toString());

		// The server's count is checked only after pausing; the other lines, 1103 and 8701, stay
		// unchanged.
		c.pause();
		waitFor(() -> inCart("1101") == 3);
		assertEquals(1, inCart("1103"));
		assertEquals(1, inCart("8701"));
	}

	/** 删除 on one of a store's two lines: the line and its price go, and the server's cart keeps the other */
	@Test
	public void aLineIsDeletedFromTheCart() throws Exception {
		user.cart.add(line("11", "1101", 2));
		user.cart.add(line("11", "1103", 1));
		ActivityController<MineShopcartActivity> c = Robolectric.buildActivity(MineShopcartActivity.class).setup();
		final ListView list = ((PullToRefreshListView) c.get().findViewById(R.id.mine_shopcart_listview)).getRefreshableView();
		waitFor(() -> rows(list) == 1);
		ListView goods = (ListView) list.getAdapter().getView(1, null, list).findViewById(R.id.item_mineshop_listview);
		// Deletes item 1, the 1103 line at 7.50.
		goods.getAdapter().getView(1, null, goods).findViewById(R.id.item_shopcart_list_item_delete).performClick();
		// The store row is rebuilt after the delete to read the updated list and total.
		View store = list.getAdapter().getView(1, null, list);
		assertEquals(1, ((ListView) store.findViewById(R.id.item_mineshop_listview)).getAdapter().getCount());
		// 2 × 3 with 2 freight
		assertEquals("合计：￥8.00", ((TextView) store.findViewById(R.id.item_mineshop_price)).getText().toString());

		c.pause();
		// After pausing, 1103 is gone from the server while 1101 keeps its 2.
		waitFor(() -> inCart("1103") == 0);
		assertEquals(2, inCart("1101"));
	}

	@Test
	public void emptyingTheCartEmptiesItOnTheServer() throws Exception {
		user.cart.add(line("11", "1101", 2));
		user.cart.add(line("87", "8701", 1));
		final MineShopcartActivity a = Robolectric.setupActivity(MineShopcartActivity.class);
		final ListView list = ((PullToRefreshListView) a.findViewById(R.id.mine_shopcart_listview)).getRefreshableView();
		waitFor(() -> rows(list) == 2);
		// The edit button asks to empty the whole cart, which confirm() accepts.
		a.findViewById(R.id.mine_shopcart_edit).performClick();
		confirm();
		waitFor(() -> "清空完成".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(user.cart.isEmpty());
		// With the cart empty, the no-info view is shown.
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_noinfo).getVisibility());
	}

	@Test
	public void aGoodIsAddedToTheCartFromItsDetail() throws Exception {
		user.cart.add(line("11", "1101", 1));
		// A single stored comment for 1103 at store 11, with score 2, feeds the detail's rating.
		server.table("comments").add(obj("storeid", "11", "goodsid", "1103", "score", "2"));
		final ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent().putExtra("id", "1103").putExtra("storeid", "11")).setup().get();
		final TextView badge = (TextView) a.findViewById(R.id.cvsDetail_gouwuche_total);
		// The badge starts at 1, from the 1101 line already in the cart.
		waitFor(() -> "1".equals(badge.getText().toString()));
		assertEquals("奥利奥 原味夹心饼干 116g", ((TextView) a.findViewById(R.id.gooddetail_goodname)).getText().toString());
		assertEquals("7.50", ((TextView) a.findViewById(R.id.goodsdetail_price)).getText().toString());
		assertEquals(2.5f, ((RatingBar) a.findViewById(R.id.goodsdetail_grade)).getRating(), 0.001f);
		// Two presses raise the amount to add from 1 to 3.
		a.findViewById(R.id.goodsdetail_ibjia).performClick();
		a.findViewById(R.id.goodsdetail_ibjia).performClick();
		a.findViewById(R.id.goodsdetail_btnAdd).performClick();
		// 1 already in the cart plus 3 added gives a badge of 4.
		waitFor(() -> "4".equals(badge.getText().toString()));
		assertEquals(3, inCart("1103"));
		// A second add of 3 makes 6 of 1103 in the same line, so the cart still holds 2 lines and
		// the badge shows 7.
		a.findViewById(R.id.goodsdetail_btnAdd).performClick();
		waitFor(() -> "7".equals(badge.getText().toString()));
		assertEquals(6, inCart("1103"));
		assertEquals(2, user.cart.size());
	}

	@Test
	public void aGoodFoundInTheStoreIsAddedToTheCart() throws Exception {
		// SearchInfo.storeId is static and is set here to store 11, whose row is labelled 本店.
		SearchInfo.storeId = "11";
		final SearchResultActivity a = Robolectric.buildActivity(SearchResultActivity.class,
				new Intent().putExtra("keyword", "可乐")).setup().get();
		final ListView list = ((PullToRefreshListView) a.findViewById(R.id.search_result_listview)).getRefreshableView();
		waitFor(() -> rows(list) == 1);
		View store = list.getAdapter().getView(1, null, list);
		assertEquals("本店：安华便利店", ((TextView) store.findViewById(R.id.search_name)).getText().toString());
		ListView goods = (ListView) store.findViewById(R.id.search_listview_in);
		assertEquals(1, goods.getAdapter().getCount());
		goods.getAdapter().getView(0, null, goods).findViewById(R.id.search_in_car).performClick();
		// tvNum is a static view on SearchResultActivity showing the cart count.
		waitFor(() -> "1".equals(SearchResultActivity.tvNum.getText().toString()));
		assertEquals(1, inCart("1101"));
	}

	/** a scanned bar code lists the stores that sell the good, nearest first; an unknown one goes back to the scanner */
	@Test
	public void aScannedCodeListsTheStoresSellingIt() throws Exception {
		final ErWeiMaResultActivity a = Robolectric.buildActivity(ErWeiMaResultActivity.class,
				new Intent().putExtra("erweimaCode", "6901939621233")).setup().get();
		final ListView list = ((PullToRefreshListView) a.findViewById(R.id.search_result_listview)).getRefreshableView();
		// Positions 1 and 2 hold the two stores selling the good.
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("安华便利店", ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.shop_shop_suppliername)).getText().toString());
		assertEquals("掌心直营店", ((TextView) list.getAdapter().getView(2, null, list)
				.findViewById(R.id.shop_shop_suppliername)).getText().toString());

		// An unknown code makes the page finish with a toast and reopen the scanner.
		final ErWeiMaResultActivity unknown = Robolectric.buildActivity(ErWeiMaResultActivity.class,
				new Intent().putExtra("erweimaCode", "123")).setup().get();
		waitFor(unknown::isFinishing);
		assertEquals("没有找到该商品", ShadowToast.getTextOfLatestToast());
		assertEquals(QRCodeActivity.class.getName(), shadowOf(unknown).getNextStartedActivity().getComponent().getClassName());
	}

	// ---- receiving addresses ----

	static JsonObject address(String id, String name, String isDefault) {
		// The phone has 11 digits; tel and zipcode are empty strings.
		return obj("addressid", id, "name", name, "phone", "13800000002", "city", "北京", "address", "安华里二区1号楼",
				"tel", "", "zipcode", "", "userstate", "家", "isdefault", isDefault);
	}

	@Test
	public void anAddressIsAddedFromTheList() throws Exception {
		// The new address takes its city from the UserInfo singleton, as checked below.
		UserInfo.getInstance().setCity("北京");
		ActivityController<AddressManagerActivity> c = Robolectric.buildActivity(AddressManagerActivity.class,
				new Intent().putExtra("initType", "setting")).setup();
		final ListView list = (ListView) c.get().findViewById(R.id.address_listview);
		c.get().findViewById(R.id.address_add).performClick();
		Intent next = shadowOf(c.get()).getNextStartedActivity();
		AddressModificationActivity m = Robolectric.buildActivity(AddressModificationActivity.class, next).setup().get();
		type(m, R.id.modifi_name, "张三");
		type(m, R.id.modifi_address, "安华里二区1号楼");
		// Ten digits are refused as not a phone number.
		type(m, R.id.modifi_phone, "1380000000");
		m.findViewById(R.id.modifi_save).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		type(m, R.id.modifi_phone, "13800000002");
		// Marks the new address as the default, giving isdefault 1.
		m.findViewById(R.id.modifi_deful).performClick();
		m.findViewById(R.id.modifi_save).performClick();
		waitFor(m::isFinishing);
		JsonObject a = user.addresses.get(0);
		assertEquals("张三", str(a, "name"));
		assertEquals("北京", str(a, "city"));
		assertEquals("家", str(a, "userstate"));
		assertEquals("1", str(a, "isdefault"));

		// Pausing and resuming reloads the list, which shows city and street joined and the
		// default mark.
		c.pause().resume();
		waitFor(() -> rows(list) == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("北京安华里二区1号楼", ((TextView) row.findViewById(R.id.address_info_detail)).getText().toString());
		assertEquals("默认地址", ((TextView) row.findViewById(R.id.address_info_select_text)).getText().toString());
	}

	@Test
	public void anAddressIsEdited() throws Exception {
		user.addresses.add(address("a1", "张三", "1"));
		// Opened in modify mode with the address id and state, the form loads the stored address
		// before it is edited.
		final AddressModificationActivity m = Robolectric.buildActivity(AddressModificationActivity.class,
				new Intent().putExtra("addType", "modifi").putExtra("addressId", "a1").putExtra("state", "家")
						.putExtra("initType", "setting")).setup().get();
		waitFor(() -> "张三".equals(((TextView) m.findViewById(R.id.modifi_name)).getText().toString()));
		type(m, R.id.modifi_address, "安华里三区5号楼");
		m.findViewById(R.id.modifi_save).performClick();
		waitFor(m::isFinishing);
		// Editing replaces the address in place, keeping one record and its default flag.
		assertEquals(1, user.addresses.size());
		assertEquals("安华里三区5号楼", str(user.addresses.get(0), "address"));
		assertEquals("1", str(user.addresses.get(0), "isdefault"));
	}

	/** another address becomes the default; the default one can't be deleted, another one can */
	@Test
	public void theDefaultAddressIsChangedAndAnotherDeleted() throws Exception {
		user.addresses.add(address("a1", "张三", "1"));
		user.addresses.add(address("a2", "李四", "0"));
		final AddressManagerActivity a = Robolectric.buildActivity(AddressManagerActivity.class,
				new Intent().putExtra("initType", "setting")).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.address_listview);
		waitFor(() -> rows(list) == 2);
		// rl_def on row 1 makes a2 the default; a1 loses the flag on the server, and row 0 then
		// offers 设为默认地址.
		list.getAdapter().getView(1, null, list).findViewById(R.id.rl_def).performClick();
		waitFor(() -> "设为默认地址成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", str(user.addresses.get(0), "isdefault"));
		assertEquals("1", str(user.addresses.get(1), "isdefault"));
		assertEquals("设为默认地址", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.address_info_select_text)).getText().toString());

		// Row 1 is now the default, so its delete is refused; row 0, a1, is deleted, leaving only
		// a2.
		list.getAdapter().getView(1, null, list).findViewById(R.id.address_info_delete).performClick();
		assertEquals("默认地址无法删除", ShadowToast.getTextOfLatestToast());
		list.getAdapter().getView(0, null, list).findViewById(R.id.address_info_delete).performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, user.addresses.size());
		assertEquals("a2", str(user.addresses.get(0), "addressid"));
		// The list drops the deleted row as well.
		assertEquals(1, rows(list));
	}
}
