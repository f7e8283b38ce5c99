package com.torbemex.user.activity;

import static com.torbemex.user.activity.ShoppingTest.line;
import static com.torbemex.user.server.StubServer.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbemex.user.R;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.fragment.FoodFragment;
import com.torbemex.user.fragment.FragmentAiXinWuCan;
import com.torbemex.user.fragment.FragmentTeSeBenDian;
import com.torbemex.user.fragment.StoreDetailsFrament;
import com.torbemex.user.pay.PayInfo;
import com.torbemex.user.view.PopWindowFoodCar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The restaurants and a restaurant's dishes, a store's details, features, 爱心 meals and brands. */
public class StoresTest extends ServerTestBase {

	@Before
	public void atHomeAtStore11() {
		atHome();
		UserInfo.getInstance().setUserstate("家");
		UserInfo.getInstance().setCommunity("安华里小区");
		UserInfo.getInstance().setCommunityId("101");
		UserInfo.getInstance().setStoreId("11");
		FoodFragment.rightAdapter = null;
		MineShopcartActivity.beanList = new ArrayList<>();
	}

	/** how many of the goods the user's cart holds on the server */
	private int inCart(String goods) {
		int n = 0;
		for (JsonObject l : user.cart)
			n += str(l, "goodsid").equals(goods) ? Integer.parseInt(str(l, "num")) : 0;
		return n;
	}

	/** the list of a PullToRefreshListView once it shows n rows (its pull label is row 0) */
	private static ListView pulled(Activity a, int id, int n) throws Exception {
		final ListView list = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
		waitFor(() -> rows(list) == n);
		return list;
	}

	/** a plain list once the server's answer gave it its n rows */
	private static ListView listed(Activity a, int id, int n) throws Exception {
		final ListView list = (ListView) a.findViewById(id);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(n, list.getAdapter().getCount());
		return list;
	}

	private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (type.isInstance(f))
				return type.cast(f);
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** the cola's row's cart button adds one to the server's cart and the screen's count shows the cart's */
	private void colaAdded(Activity a, View cola, String count) throws Exception {
		cola.findViewById(R.id.search_in_car).performClick();
		waitFor(() -> count.equals(text(a, R.id.search_tv_num)));
		assertEquals(1, inCart("1101"));
	}

	/** the restaurant's page as the restaurant list opens it, once its dishes show */
	private MyRESActivity restaurant() throws Exception {
		MyRESActivity a = Robolectric.buildActivity(MyRESActivity.class,
				new Intent().putExtra("storeName", "安华家常菜馆").putExtra("storeid", "R12")).setup().get();
		waitFor(() -> FoodFragment.rightAdapter != null);
		return a;
	}

	/** the dish's row (position counts the section headers) of the restaurant's list */
	private static View dish(MyRESActivity a, int position) {
		ListView list = (ListView) a.findViewById(R.id.food_right_listview);
		return FoodFragment.rightAdapter.getView(position, null, list);
	}

	@Test
	public void theRestaurantsAreListedAndOneOpens() throws Exception {
		final RESListActivity a = Robolectric.setupActivity(RESListActivity.class);
		ListView list = listed(a, R.id.lv_cvs_select, 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("安华家常菜馆", text(row, R.id.tv_cvs_name));
		assertEquals("（营业中）", text(row, R.id.store_salestate));
		list.performItemClick(row, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MyRESActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("R12", next.getStringExtra("storeid"));
		assertEquals("安华家常菜馆", next.getStringExtra("storeName"));
		assertEquals("R12", UserInfo.getInstance().getStoreId());
	}

	@Test
	public void aDishIsAddedToTheCartOnTheRestaurantsPage() throws Exception {
		MyRESActivity a = restaurant();
		assertEquals("￥30.00起送", MyRESActivity.tvQisong.getText().toString());
		// 热菜's header, then its first dish
		View dish = dish(a, 1);
		assertEquals("宫保鸡丁", text(dish, R.id.tv_goods_name));
		dish.findViewById(R.id.iv_goods_add_shopcart).performClick();
		assertEquals("1", text(dish, R.id.tv_goods_num));
		assertEquals("1", MyRESActivity.tvShopNum.getText().toString());
		assertEquals("￥22.00", MyRESActivity.tvShopPrice.getText().toString());
		a.findViewById(R.id.iv_myres_return).performClick();
		waitFor(() -> inCart("R1201") == 1);
		assertEquals("R12", str(user.cart.get(0), "storeid"));
	}

	/** the store's 商家 tab: hours, phone, the promotions it has, service and speed from its comments */
	@Test
	public void theStoresDetailsTabShowsTheStore() throws Exception {
		MyCVSActivity a = Robolectric.setupActivity(MyCVSActivity.class);
		final View details = fragment(a, StoreDetailsFrament.class).getView();
		waitFor(() -> "营业时间：00:00-24:00".equals(text(details, R.id.tv_detail_time)));
		assertEquals("商家电话：010-64881101", text(details, R.id.tv_detail_phone));
		assertEquals("商家地址：安华里二区3号楼底商", text(details, R.id.tv_detail_adress));
		assertEquals("满50减5", text(details, R.id.tv_detail_tao));
		assertEquals(View.GONE, details.findViewById(R.id.ll_detail_cu).getVisibility());
		// service 5, 4, 5 and speed 4, 4, 5 of 5
		assertEquals("93%", text(details, R.id.tv_detail_server));
		assertEquals("87%", text(details, R.id.tv_detail_speed));
		assertEquals(4.65f, ((RatingBar) details.findViewById(R.id.star_server)).getRating(), 0.001f);
		assertEquals(4.35f, ((RatingBar) details.findViewById(R.id.star_speed)).getRating(), 0.001f);
	}

	/** the store's clearance goods, then its features, one added to the cart */
	@Test
	public void theStoresFeaturesAreListedAndOneAdded() throws Exception {
		user.cart.add(line("11", "1102", 2));
		CvsFeatureActivity a = Robolectric.setupActivity(CvsFeatureActivity.class);
		ListView list = pulled(a, R.id.search_result_listview, 1);
		assertEquals("2", text(a, R.id.search_tv_num));
		assertEquals("奥利奥 原味夹心饼干 116g", text(list.getAdapter().getView(1, null, list), R.id.search_in_name));
		a.findViewById(R.id.tese_tese).performClick();
		waitFor(() -> rows(list) == 1 && "可口可乐 330ml 罐装".equals(text(list.getAdapter().getView(1, null, list), R.id.search_in_name)));
		View cola = list.getAdapter().getView(1, null, list);
		assertEquals("￥3.00", text(cola, R.id.search_in_price));
		colaAdded(a, cola, "3");
	}

	/** the store's 爱心 meals: breakfast, then lunch */
	@Test
	public void theStoresLovingMealsAreListedByMeal() throws Exception {
		CvsHeartActivity a = Robolectric.setupActivity(CvsHeartActivity.class);
		ListView list = pulled(a, R.id.search_result_listview, 1);
		assertEquals("奥利奥 原味夹心饼干 116g", text(list.getAdapter().getView(1, null, list), R.id.search_in_name));
		a.findViewById(R.id.tv_wucan).performClick();
		waitFor(() -> rows(list) == 1 && "康师傅 红烧牛肉面 五连包".equals(text(list.getAdapter().getView(1, null, list), R.id.search_in_name)));
		assertEquals("￥12.50", text(list.getAdapter().getView(1, null, list), R.id.search_in_price));
	}

	/** the list of a fragment that nothing in the app hosts yet, in a bare activity, once it shows n rows */
	private static ListView hosted(Fragment f, int n) throws Exception {
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		final ListView list = ((PullToRefreshListView) f.getView().findViewById(R.id.fragment_listview_tab_tese_listviewTab))
				.getRefreshableView();
		waitFor(() -> rows(list) == n);
		return list;
	}

	@Test
	public void theLovingMealsOfTheUsersStoreAreListed() throws Exception {
		ListView list = hosted(new FragmentAiXinWuCan(), 2);
		assertEquals("奥利奥 原味夹心饼干 116g", text(list.getAdapter().getView(1, null, list), R.id.teseaixin_name));
	}

	@Test
	public void theFeaturedGoodsOfTheUsersStoreAreListed() throws Exception {
		// the store's goods of source feature 2; its picture opens it
		ListView list = hosted(new FragmentTeSeBenDian(), 1);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("乐事 原味薯片 70g", text(row, R.id.teseaixin_name));
		row.findViewById(R.id.teseaixin_img).performClick();
		Intent detail = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1104", detail.getStringExtra("id"));
		assertEquals("11", detail.getStringExtra("storeid"));
	}

	/** the brands of the store's goods by their letters; a brand opens its goods */
	@Test
	public void theStoresBrandsAreListed() throws Exception {
		BrandActivity a = Robolectric.setupActivity(BrandActivity.class);
		ListView list = listed(a, R.id.country_lvcountry, 5);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("A", text(first, R.id.item_sort_catalog));
		assertEquals("奥利奥", text(first, R.id.item_sort_name));
		assertEquals(View.VISIBLE, a.findViewById(R.id.sidrbar).getVisibility());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (text(row, R.id.item_sort_name).equals("可口可乐"))
				row.findViewById(R.id.item_sort_name).performClick();
		}
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(BrandListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("b1", next.getStringExtra("brandid"));
	}

	/** a brand's goods in the store (Y_TheGoodsOfMore), one added to the cart */
	@Test
	public void aBrandsGoodIsAddedToTheCart() throws Exception {
		BrandListActivity a = Robolectric.buildActivity(BrandListActivity.class,
				new Intent().putExtra("brandid", "b1")).setup().get();
		ListView list = pulled(a, R.id.search_result_listview, 1);
		View cola = list.getAdapter().getView(1, null, list);
		assertEquals("可口可乐 330ml 罐装", text(cola, R.id.search_in_name));
		assertEquals("安华便利店", text(cola, R.id.tv_store_name));
		colaAdded(a, cola, "1");
	}

	/**
	 * A restaurant takes the order from its least sum on (short of it the page and the cart say how much is
	 * missing); a store that closed takes no order from the cart.
	 */
	@Test
	public void ordersTakeTheLeastSumAndAnOpenStore() throws Exception {
		MyRESActivity a = restaurant();
		dish(a, 1).findViewById(R.id.iv_goods_add_shopcart).performClick();
		assertEquals("还差￥8.00起送", MyRESActivity.tvQisong.getText().toString());
		// 主食's header after 热菜's two dishes, then its rice
		dish(a, 4).findViewById(R.id.iv_goods_add_shopcart).performClick();
		assertEquals("还差￥6.00起送", MyRESActivity.tvQisong.getText().toString());
		assertEquals(View.GONE, MyRESActivity.tvSubmit.getVisibility());
		MyRESActivity.cvsShopCart.performClick();
		assertEquals("还差￥6.00起送", PopWindowFoodCar.tvQisong.getText().toString());
		ListView cart = (ListView) MyRESActivity.popDing.getContentView().findViewById(R.id.lv_pop_shop);
		cart.getAdapter().getView(1, null, cart).findViewById(R.id.iv_pop_add_shopcart).performClick();
		assertEquals("还差￥4.00起送", PopWindowFoodCar.tvQisong.getText().toString());
		cart.getAdapter().getView(0, null, cart).findViewById(R.id.iv_pop_add_shopcart).performClick();
		assertEquals("￥48.00", PopWindowFoodCar.tvAllPrice.getText().toString());
		assertEquals(View.VISIBLE, MyRESActivity.tvSubmit.getVisibility());
		PopWindowFoodCar.tvSubmit.performClick();
		waitFor(() -> inCart("R1201") == 2 && inCart("R1203") == 2);
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SureOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("R12", order.getStringExtra("storeid"));
		assertEquals(11, PayInfo.ShopCarType);

		server.row("stores", "11").addProperty("state", "0");
		user.cart.add(line("11", "1101", 1));
		MineShopcartActivity shop = Robolectric.setupActivity(MineShopcartActivity.class);
		ListView stores = pulled(shop, R.id.mine_shopcart_listview, 2);
		for (int i = 1; i <= 2; i++) {
			View row = stores.getAdapter().getView(i, null, stores);
			if (text(row, R.id.item_tv_mineshop_name).equals("安华便利店"))
				row.findViewById(R.id.item_mineshop_gopay).performClick();
		}
		waitFor(() -> "店铺休息中，暂不接单".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(shop).getNextStartedActivity());
	}
}
