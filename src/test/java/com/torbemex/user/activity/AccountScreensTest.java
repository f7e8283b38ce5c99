/*
 * Robolectric tests of the add-bank-card, recharge and message-detail screens, run against the
 * StubServer and user that ServerTestBase provides. Each test types into a screen and clicks, then
 * waits for the reply. It checks the toast, whether the screen finished, and what the server
 * recorded for the user. Payment goes through PayService, whose answer is set per test;
 * unpaidAgain puts "cancel" back after each test, so a "success" set in one test doesn't carry
 * into the next.
 */
package com.torbemex.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.payservice.PayService;
import com.payservice.PayServiceActivity;
import com.torbemex.user.R;
import com.torbemex.user.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** Bank cards, recharging and a message read, against the server's stand-in. */
public class AccountScreensTest extends ServerTestBase {

	@After
	public void unpaidAgain() {
		PayService.setAnswer("cancel");
	}

	@Test
	public void aBankCardIsAdded() throws Exception {
		// The number is typed with spaces. The assertions below expect the server to keep the full
		// bank name and only the last four digits.
		MineAddBankActivity a = Robolectric.setupActivity(MineAddBankActivity.class);
		type(a, R.id.addcard_name, "张三");
		type(a, R.id.addcard_num, "6222 0212 3456 7890");
		type(a, R.id.addcard_bank, "工商银行");
		a.findViewById(R.id.addbank_submit).performClick();
		// The screen finishing is the sign that the server took the card.
		waitFor(a::isFinishing);
		assertEquals("中国工商银行", StubServer.str(user.cards.get(0), "cardname"));
		assertEquals("**** **** **** 7890", StubServer.str(user.cards.get(0), "cardnum"));
	}

	/** a card is refused on the phone when a field is empty, by the server for a bank it does not take; the screen stays */
	@Test
	public void aRefusedBankCardKeepsTheScreenOpen() throws Exception {
		final MineAddBankActivity a = Robolectric.setupActivity(MineAddBankActivity.class);
		type(a, R.id.addcard_name, "张三");
		type(a, R.id.addcard_num, "6222021234567890");
		a.findViewById(R.id.addbank_submit).performClick();
		// Read without waiting: the missing bank field is refused on the phone before any request
		// is sent.
		assertEquals("绑定的银行卡信息不能为空", ShadowToast.getTextOfLatestToast());

		type(a, R.id.addcard_bank, "火星银行");
		a.findViewById(R.id.addbank_submit).performClick();
		// This refusal comes back from the server, so it is waited for.
		waitFor(() -> "暂不支持该银行".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		assertTrue(user.cards.isEmpty());
	}

	/** the recharge order is recorded, handed to the payment service and stays unpaid: the screen stays open */
	@Test
	public void aRechargeIsRecordedAndLeftUnpaid() throws Exception {
		// Runs with the "cancel" answer that unpaidAgain leaves in place.
		ChongZhiActivity a = recharge("50");
		assertEquals("支付取消或失败", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// The order is recorded before payment, with the sum written to two decimals.
		assertEquals("50.00", StubServer.str(user.recharges.get(0), "price"));
		assertEquals("0", StubServer.str(user.recharges.get(0), "paid"));
		assertEquals(BigDecimal.ZERO, user.balance);
	}

	/** no way to pay chosen or no sum: nothing is ordered; a paid answer closes the screen */
	@Test
	public void rechargeNeedsAWayAndASumAndClosesWhenPaid() throws Exception {
		ChongZhiActivity a = Robolectric.setupActivity(ChongZhiActivity.class);
		type(a, R.id.et_paymoney, "50");
		a.findViewById(R.id.chongzhi_pay).performClick();
		// Refused before the sum is read, because no way to pay is checked yet.
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		((RadioButton) a.findViewById(R.id.rb_unionpay)).setChecked(true);
		// A lone dot and a zero both count as no sum.
		type(a, R.id.et_paymoney, ".");
		a.findViewById(R.id.chongzhi_pay).performClick();
		assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_paymoney, "0");
		a.findViewById(R.id.chongzhi_pay).performClick();
		assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
		// Runs whatever the clicks queued on the main looper, so a request they posted would be on
		// record before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(user.recharges.isEmpty());

		PayService.setAnswer("success");
		// Half a unit is accepted and recorded as "0.50".
		a = recharge("0.5");
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		assertEquals("0.50", StubServer.str(user.recharges.get(0), "price"));
	}

	/** recharges the sum by Alipay and hands the payment service's answer back to the screen */
	private ChongZhiActivity recharge(String sum) throws Exception {
		ChongZhiActivity a = Robolectric.setupActivity(ChongZhiActivity.class);
		((RadioButton) a.findViewById(R.id.rb_alipay)).setChecked(true);
		type(a, R.id.et_paymoney, sum);
		a.findViewById(R.id.chongzhi_pay).performClick();
		final ShadowActivity shadow = shadowOf(a);
		// The payment screen is started for a result, so the wait is on the activity's own
		// started-for-result queue.
		waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		assertEquals(PayServiceActivity.class.getName(), started.intent.getComponent().getClassName());
		// Setting the payment activity up lets it set its result from PayService's answer.
		Activity pay = Robolectric.buildActivity(PayServiceActivity.class, started.intent).setup().get();
		// Hands that result back to the recharge screen, as a returning payment screen would.
		shadow.receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		return a;
	}

	@Test
	public void aMessageIsShownAndMarkedRead() throws Exception {
		// Seeded as unread ("0") so the test can see that opening the message flips it.
		JsonObject m = StubServer.obj("messageid", "m1", "messagetitle", "快递已到店", "messagetime", "2024-05-09 12:40",
				"content", "顺丰 SF1 已到安华里便利店，取件码123456。", "isread", "0");
		user.messages.add(m);
		MessageDetailActivity a = Robolectric.buildActivity(MessageDetailActivity.class, new Intent().putExtra("id", "m1"))
				.setup().get();
		final WebView page = (WebView) a.findViewById(R.id.message_content);
		waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		// The content is loaded as data with a base URL, not as a URL, so the loaded text is
		// searched.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("取件码123456"));
		assertEquals("1", StubServer.str(m, "isread"));
	}
}
