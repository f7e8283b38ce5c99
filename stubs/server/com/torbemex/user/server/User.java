/*
 * Part of the server's stand-in (see StubServer): one user's state. Areas keep a user's rows here
 * (JSON objects, in whatever shape their answers need) under the keys that Y_Mine counts.
 */
package com.torbemex.user.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class User {

	public final String id;
	public String phone = "";
	/** as the app sends it (Util.md5 of the text) */
	public String password = "";
	public String name = "";
	public String head = "";
	/** third-party sign-in: logintype + ":" + accesstoken */
	public String thirdParty = "";
	/** a forgotten password may be set: the phone's code was shown */
	public boolean mayResetPassword;

	/** the current state (家, 公司, 学校, 在路上), "" before the first store is chosen */
	public String userstate = "";
	/** the state the user last asked for; a committed store is kept under it */
	public String askedState = "";
	/** the chosen store (its id) for each state */
	public final Map<String, String> stores = new HashMap<>();

	public BigDecimal balance = BigDecimal.ZERO;
	public int points;
	/** the day (yyyy-MM-dd) of the last sign-in */
	public String signDay = "";
	/** the home page's function ids, in order; empty: the seed's defaults */
	public final List<String> functions = new ArrayList<>();

	/** cart rows, each with "num" */
	public final List<JsonObject> cart = new ArrayList<>();
	/** order rows, each with "ordertype" 1 to 5 (as Y_GetSpecificOrder's: to pay, to send, on the way, done, returned) */
	public final List<JsonObject> orders = new ArrayList<>();
	/** message rows, each with "isread" ("1" once read) */
	public final List<JsonObject> messages = new ArrayList<>();
	/** friends' user ids */
	public final Set<String> friends = new LinkedHashSet<>();
	/** ids of the news and fun shares (seed sections "news", "funshares") the user has opened */
	public final Set<String> seen = new HashSet<>();

	public User(String id) {
		this.id = id;
	}

	/** receiving addresses (ShopHandlers keeps them): addressid, name, phone, address..., "userstate" (家, 公司,
	 * 学校) and "isdefault" ("1": the default of its state) */
	public final List<JsonObject> addresses = new ArrayList<>();
	/** the shares already rewarded: sharetype:shareid:day */
	public final Set<String> shared = new HashSet<>();
	// ---- services (ServiceHandlers) ----
	/** recycling and lock-smith requests, newest first (ServiceHandlers keeps their shape) */
	public final List<JsonObject> requests = new ArrayList<>();
	/** parcels left at a store, newest first; "state" 0 to be received, 1 in the store, 2 taken */
	public final List<JsonObject> parcels = new ArrayList<>();
	/** points records, newest first: content, time, points ("+5", "-10") */
	public final List<JsonObject> pointRecords = new ArrayList<>();
	/** balance records, newest first: comment, time, in ("1" income, "0" spending), amount */
	public final List<JsonObject> accountRecords = new ArrayList<>();
	/** bank cards: cardid, cardname (the bank), cardnum, name */
	public final List<JsonObject> cards = new ArrayList<>();
	/** recharge orders: ordernum, price, time, paid ("0" until the payment service says it is paid) */
	public final List<JsonObject> recharges = new ArrayList<>();
	/** feedback texts with their time */
	public final List<JsonObject> feedbacks = new ArrayList<>();
	/** the day of the daily questions' count, the rounds answered that day, right answers in all */
	public String questionDay = "";
	public int questionRounds;
	public int rightAnswers;
}
