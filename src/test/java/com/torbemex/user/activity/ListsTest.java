/*
 * Drives four screens under Robolectric and checks both what they show and what the server keeps
 * in this user's record (`user`). The area chain runs city, then community, then store, handing
 * each next activity over through next(). Each step waits for its list adapter before clicking a
 * row. The goods test reads static fields of ShopFrament and MyCVSActivity that only exist once
 * the store screen has loaded. The functions test fires raw touch events at a GridView, and the
 * message test inspects the intent a row click records rather than opening it.
 */
package com.torbemex.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbemex.user.R;
import com.torbemex.user.bean.CataBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.fragment.ShopFrament;
import com.torbemex.user.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The lettered lists (choosing the user's place), the store's goods list, my functions and the messages. */
public class ListsTest extends ServerTestBase {

	/** the row of the list whose name view shows text */
	private static View row(ListView list, int nameId, String text) {
		// Each row is built fresh through getView with a null convertView, and the text of its
		// nameId view is compared. The name view itself is returned, so performClick lands on that
		// child. An empty adapter skips the loop and fails at once.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Building a row this way does not depend on the ListView being laid out, so it also
			// works on rows that would be off screen.
			View v = list.getAdapter().getView(i, null, list);
			if (((TextView) v.findViewById(nameId)).getText().toString().equals(text))
				return v.findViewById(nameId);
		}
		// An AssertionError fails the calling test and names the missing text, rather than
		// returning null for the caller to trip over.
		throw new AssertionError("no row " + text);
	}

	@Test
	public void aNewUserChoosesCityCommunityAndStore() throws Exception {
		// The singleton and the intent extra both carry "家", and the last assertion looks up the
		// chosen store under that same key in the server's record.
		UserInfo.getInstance().setUserstate("家");
		final AreaListActivity cities = Robolectric.buildActivity(AreaListActivity.class,
				new Intent().putExtra("userState", "家")).setup().get();
		final ListView cityList = (ListView) cities.findViewById(R.id.country_lvcountry);
		// The adapter is set only after the list loads, and row() would throw on a null adapter.
		waitFor(() -> cityList.getAdapter() != null);
		row(cityList, R.id.item_sort_name, "北京").performClick();

		final CommunityListActivity communities = next(cities, CommunityListActivity.class);
		final ListView communityList = (ListView) communities.findViewById(R.id.country_lvcountry);
		waitFor(() -> communityList.getAdapter() != null);
		row(communityList, R.id.item_sort_name, "安华里小区").performClick();
		// The community id must already be in UserInfo when the click returns, before the store
		// screen starts.
		assertEquals("101", UserInfo.getInstance().getCommunityId());

		final CVSSelectListActivity stores = next(communities, CVSSelectListActivity.class);
		final ListView storeList = (ListView) stores.findViewById(R.id.lv_cvs_select);
		waitFor(() -> storeList.getAdapter() != null && storeList.getAdapter().getCount() > 0);
		// performItemClick with a null view, position 0 and id 0 calls the item listener for the
		// first store, so no child view has to be laid out.
		storeList.performItemClick(null, 0, 0);
		// The server record changes only when the request is answered, so userstate is polled. The
		// store then saved under "家" must equal the id UserInfo holds.
		waitFor(() -> "家".equals(user.userstate));
		assertEquals(UserInfo.getInstance().getStoreId(), user.stores.get("家"));
	}

	@Test
	public void aGoodIsAddedToTheCartFromTheStoresList() throws Exception {
		// Both the server record and UserInfo get the same community and store "11", so the store
		// screen opens as it would for a user who has already chosen.
		user.userstate = "家";
		user.stores.put("家", "11");
		UserInfo.getInstance().setCommunityId("101");
		UserInfo.getInstance().setStoreId("11");
		final MyCVSActivity store = Robolectric.buildActivity(MyCVSActivity.class,
				new Intent().putExtra("storeid", "11")).setup().get();
		// right_listview is static and stays null until the fragment is built. Its adapter appears
		// once the goods load. More than one entry is needed because position 1 is read.
		waitFor(() -> ShopFrament.right_listview != null && ShopFrament.right_listview.getAdapter() != null
				&& ShopFrament.right_listview.getAdapter().getCount() > 1);
		// the first section's header, then its first good
		View good = ShopFrament.adapterRight.getView(1, null, ShopFrament.right_listview);
		// One click must move three counts together: the static ShopFrament.num, the good's own
		// count and the cart badge on MyCVSActivity.
		good.findViewById(R.id.iv_goods_add_shopcart).performClick();
		assertEquals(1, ShopFrament.num);
		assertEquals("1", ((TextView) good.findViewById(R.id.tv_goods_num)).getText().toString());
		assertEquals("1", MyCVSActivity.tvShopNum.getText().toString());
	}

	/**
	 * The image field reuses the id, so the beans differ only by id and name.
	 */
	private static CataBean cata(String id, String name) {
		CataBean b = new CataBean();
		b.setId(id);
		b.setImg(id);
		b.setName(name);
		return b;
	}

	/**
	 * getLeft and getTop of a child are in its parent's coordinates, so the event lands at the
	 * child's centre inside v. For example, a child at left 200 with width 100 gives x = 250. The
	 * down time and the event time are both now, with no meta keys.
	 */
	private static void touch(View v, int action, View at) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at.getLeft() + at.getWidth() / 2f,
				at.getTop() + at.getHeight() / 2f, 0));
	}

	@Test
	public void myFunctionsAreAddedReorderedAndSent() throws Exception {
		// "ALL" is passed in but is absent from the expected sent list, so it is not among the
		// functions saved.
		ArrayList<CataBean> mine = new ArrayList<CataBean>();
		mine.add(cata("EC1", "便利店"));
		mine.add(cata("EC2", "餐馆"));
		mine.add(cata("ALL", "全部"));
		final FunctionCataActivity a = Robolectric.buildActivity(FunctionCataActivity.class,
				new Intent().putExtra("CATALIST", mine)).setup().get();
		// The first click on the manage view opens editing. The same click at the end saves and
		// closes the screen.
		a.findViewById(R.id.activity_function_cata_manage).performClick();
		// 积分互动's sixth function, 趣闻分享, is added
		ListView all = (ListView) a.findViewById(R.id.activity_function_cata_listview_all);
		GridView points = (GridView) all.getAdapter().getView(0, null, all)
				.findViewById(R.id.item_function_cata_all_gridview);
		points.getAdapter().getView(5, null, points).findViewById(R.id.item_fragment_life_cata_manage).performClick();
		// Idling runs the UI updates the add posted, so the mine grid shows the new entry before
		// the drag.
		shadowOf(Looper.getMainLooper()).idle();
		// 便利店 is dragged onto the third place
		GridView grid = (GridView) a.findViewById(R.id.activity_function_cata_gridview_mine);
		// The press goes to the grid at its first child, 便利店.
		touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(0));
		// Advancing the paused main looper by one second fires whatever the grid delayed after the
		// press, before any move arrives.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Moving and lifting over the third child drops the first entry into third place. If the
		// grid held EC1, EC2, PS6, this gives EC2, PS6, EC1, the list asserted below.
		touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(2));
		touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(2));
		a.findViewById(R.id.activity_function_cata_manage).performClick();
		// The screen finishes after the save, so waiting for isFinishing lets the saved list reach
		// the server record before it is read.
		waitFor(a::isFinishing);
		assertEquals(Arrays.asList("EC2", "PS6", "EC1"), user.functions);
	}

	@Test
	public void aMessageOpensItsDetail() throws Exception {
		// The message is put into this user's server record before the screen starts, so the first
		// load includes it. StubServer.obj takes alternating keys and values.
		server.users.get(user.id).messages.add(StubServer.obj("messageid", "7", "messagetitle", "欢迎",
				"messagetime", "2024-05-01", "content", "你好", "isread", "0"));
		final MyMessagesActivity a = Robolectric.setupActivity(MyMessagesActivity.class);
		final ListView list = ((PullToRefreshListView) a.findViewById(R.id.message_listview)).getRefreshableView();
		// The row is read at position 1, with position 0 left to the list's header, so at least
		// two entries are needed.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("欢迎", ((TextView) row.findViewById(R.id.item_message_title)).getText().toString());
		row.performClick();
		// getNextStartedActivity returns the intent Robolectric recorded from the click, without
		// starting that activity.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
		// The detail screen gets the message id under the key "id".
		assertEquals("7", next.getStringExtra("id"));
	}
}
