/*
 * Drives the account, fun-share, feedback, about and parcel-history screens under Robolectric
 * against the StubServer that ServerTestBase starts, then checks what the server's user or tables
 * hold. Each test types into the screen, clicks, and uses waitFor until the server's answer shows
 * or the activity finishes. SMS codes are read from server.codes, where the server keeps the code
 * sent to each phone.
 */
package com.torbemex.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbemex.user.R;
import com.torbemex.user.server.StubServer;
import com.torbemex.user.tools.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Screens of the account, fun shares and services against the server's stand-in. */
public class ServerScreensTest extends ServerTestBase {

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		final ForgetPwdActivity a = Robolectric.setupActivity(ForgetPwdActivity.class);
		type(a, R.id.forget_phoneEdit, user.phone);
		a.findViewById(R.id.forget_testButton).performClick();
		// The server records the code, and the send button stops taking clicks while its countdown
		// runs.
		waitFor(() -> server.codes.containsKey(user.phone) && !a.findViewById(R.id.forget_testButton).isClickable());

		type(a, R.id.forget_vcodeEdit, server.codes.get(user.phone));
		a.findViewById(R.id.forget_next).performClick();
		// A right code opens the save step.
		waitFor(() -> a.findViewById(R.id.act_forget_save).getVisibility() == View.VISIBLE);

		type(a, R.id.act_forget_passwordEdit, "new456");
		type(a, R.id.act_forget__affirmPwdEdit, "new456");
		a.findViewById(R.id.act_forgetpwd_tvsave).performClick();
		waitFor(a::isFinishing);
		// The server stores the MD5 of the new password in place of the one for old123.
		assertEquals(Util.md5("new456"), user.password);
	}

	@Test
	public void aWrongSmsCodeKeepsTheResetStepClosed() throws Exception {
		// The server expects 111111 but gets 222222, so next fails and shows a toast.
		server.codes.put(user.phone, "111111");
		final ForgetPwdActivity a = Robolectric.setupActivity(ForgetPwdActivity.class);
		type(a, R.id.forget_phoneEdit, user.phone);
		type(a, R.id.forget_vcodeEdit, "222222");
		a.findViewById(R.id.forget_next).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(View.GONE, a.findViewById(R.id.act_forget_save).getVisibility());
		// The server has not marked the user as allowed to reset.
		assertFalse(user.mayResetPassword);
	}

	@Test
	public void bindsANewPhoneWithItsSmsCode() throws Exception {
		final BindingPhoneActivity a = Robolectric.buildActivity(BindingPhoneActivity.class,
				new Intent().putExtra("bindingPhone", user.phone)).setup().get();
		// Given the current phone, the screen opens in change mode with the title 更换绑定手机号.
		assertEquals("更换绑定手机号", ((TextView) a.findViewById(R.id.activity_binding_phone_title)).getText().toString());
		type(a, R.id.activity_binding_phone_phone, "13900000002");
		a.findViewById(R.id.activity_binding_phone_get_vcode).performClick();
		waitFor(() -> server.codes.containsKey("13900000002"));

		type(a, R.id.activity_binding_phone_vcode, server.codes.get("13900000002"));
		a.findViewById(R.id.activity_binding_phone_confirm).performClick();
		waitFor(a::isFinishing);
		// A confirmed code replaces the user's phone on the server.
		assertEquals("13900000002", user.phone);
	}

	@Test
	public void aboutUsShowsTheCompanysTexts() throws Exception {
		final AboutUsActivity a = Robolectric.setupActivity(AboutUsActivity.class);
		final TextView content = (TextView) a.findViewById(R.id.about_cotent);
		waitFor(() -> content.getText().length() > 0);
		// The three texts come from the server's aboutus, hotline and address entries.
		assertEquals(server.text("aboutus"), content.getText().toString());
		assertEquals(server.text("hotline"), ((TextView) a.findViewById(R.id.about_tel)).getText().toString());
		assertEquals(server.text("address"), ((TextView) a.findViewById(R.id.about_address)).getText().toString());
	}

	@Test
	public void feedbackReachesTheServer() throws Exception {
		final FeedBackActivity a = Robolectric.setupActivity(FeedBackActivity.class);
		type(a, R.id.feedback_idea_edt, "  夜里路灯不亮  ");
		a.findViewById(R.id.feedback_submit_btn).performClick();
		waitFor(a::isFinishing);
		// Leading and trailing spaces are trimmed before the feedback is stored.
		assertEquals("夜里路灯不亮", user.feedbacks.get(0).get("content").getAsString());
	}

	@Test
	public void aCommentOnAFunShareIsListedWithItsComments() throws Exception {
		final FunShareTocomtActivity post = Robolectric.buildActivity(FunShareTocomtActivity.class,
				new Intent().putExtra("funId", "5101")).setup().get();
		type(post, R.id.news_tocom_edt, "它今天也在");
		post.findViewById(R.id.news_tocom_submit_btn).performClick();
		waitFor(post::isFinishing);

		FunShareCommActivity list = Robolectric.buildActivity(FunShareCommActivity.class,
				new Intent().putExtra("funId", "5101")).setup().get();
		final ListView lv = ((PullToRefreshListView) list.findViewById(R.id.news_com_lv)).getRefreshableView();
		// Two rows once the list has loaded, the new comment included.
		waitFor(() -> rows(lv) == 2);
	}

	@Test
	public void aLikeCountsOnceOnTheFunSharesPage() throws Exception {
		final FunShareWebActivity a = Robolectric.buildActivity(FunShareWebActivity.class,
				new Intent().putExtra("funId", "5102")).setup().get();
		final TextView likes = (TextView) a.findViewById(R.id.news_web_yiguanzhu);
		final TextView source = (TextView) a.findViewById(R.id.news_particulars_fromuser_tv);
		// The 来源： line shows that the server's answer has arrived, so the count read next is the
		// loaded one.
		waitFor(() -> source.getText().toString().startsWith("来源："));
		assertEquals("赞(0)", likes.getText().toString());
		a.findViewById(R.id.rl_news_guanzhu).performClick();
		waitFor(() -> "赞(1)".equals(likes.getText().toString()));
		a.findViewById(R.id.rl_news_guanzhu).performClick();
		// The second click is only idled, not waited for; the count stays 赞(1) and the server
		// lists one follower.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("赞(1)", likes.getText().toString());
		assertEquals(1, server.row("funshares", "5102").getAsJsonArray("followers").size());
	}

	@Test
	public void depositedParcelsAreListedByState() throws Exception {
		JsonObject parcel = StubServer.obj("id", "p1", "state", "1", "code", "123456", "time", "2024-05-09 12:40:00",
				"received", System.currentTimeMillis(), "name", "张三", "phone", user.phone, "address", "1号楼",
				"storename", "安华里便利店", "expressname", "顺丰", "expressnum", "SF1", "reducepoints", "0");
		user.parcels.add(parcel);
		HistoryKuaiDaiActivity history = Robolectric.setupActivity(HistoryKuaiDaiActivity.class);
		final ListView lv = ((PullToRefreshListView) history.findViewById(R.id.search_result_listview)).getRefreshableView();
		waitFor(() -> lv.getAdapter() != null);
		// The parcel in state 1 is not in the list's first view: it shows 0 rows until express_wei
		// is pressed.
		assertEquals(0, rows(lv));
		history.findViewById(R.id.express_wei).performClick();
		waitFor(() -> rows(lv) == 1);
	}
}
