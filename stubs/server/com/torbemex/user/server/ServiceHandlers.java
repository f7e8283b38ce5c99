/*
 * Part of the server's stand-in (see StubServer): the services — waste recycling and lock-smith
 * requests with the masters' quotes, parcels left at a store, the yellow pages, points (rules, records,
 * signing in, tags, the daily questions), the account (balance records, bank cards, recharge orders),
 * friends, messages and feedback.
 *
 * The app's beans read these names, for example ExpressListBean {expresses: [expressid,
 * expressname, expressphone]}, YelloPageListBean {pagelist: [name, telephone]}, IntegralPlayBean
 * {integrallist: [integralNum, itemStatus]}, IntegralDetailBean {allpoints, list: [content, time, points]},
 * MyMessagesBean {mymessageslist: [messageid, messagetitle, messagetime]}, GetQuestionBean {QuestionList:
 * [QuestionContent, RightAnswerId, AdContent, AnswerList: [AnswerContent]]}.
 */
package com.torbemex.user.server;

import static com.torbemex.user.server.StubServer.money;
import static com.torbemex.user.server.StubServer.now;
import static com.torbemex.user.server.StubServer.num;
import static com.torbemex.user.server.StubServer.obj;
import static com.torbemex.user.server.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Registers the stub server's service handlers, each of which reads a Request, looks up the sender
 * with s.user, changes that User's lists or the seed tables, and answers with a JsonObject or
 * throws StubServer.Refused with the text to show. A recycling or lock-smith request gets quotes
 * from the seed masters of its type as soon as it is posted. Reads through request() call refresh,
 * which picks the highest-starred quoting master once the two-hour deadline passes; choose,
 * Y_SureMaster and Y_PostTheConmment move the request on to VISITING and DONE. Parcels go from
 * state 0 to 1 to 2 through ConfirmExpress, and overdue parcels cost points. addPoints and message
 * keep the point records and messages in step.
 */
class ServiceHandlers {

	/** request states, as RecycleRequestAdapter shows them */
	static final String WAITING = "0", QUOTED = "1", VISITING = "2", DONE = "3", CANCELLED = "4";
	/** the hours a user has to choose a master before the best one is chosen; a master's visit */
	static final long CHOOSE_MS = 2 * 3600000L, VISIT_MS = 3600000L;
	private static final Random RANDOM = new Random();

	static void register(final StubServer s) {
		// ---- waste recycling (SalvCateId 1 or none) and lock-smith (SalvCateId 2) ----
		// RecycleInfoBean: the default address of the user's state, the priced items and the appliance categories
		s.xml("Y_IWannerSellWasteMaterials", r -> {
			User u = s.user(r);
			boolean lock = r.get("SalvCateId").equals("2");
			JsonObject a = ShopHandlers.defaultAddress(u, u.userstate);
			JsonArray items = new JsonArray();
			for (JsonElement e : s.table(lock ? "lockservices" : "wastematerials")) {
				JsonObject m = e.getAsJsonObject();
				items.add(obj("materials_id", str(m, "id"), "materials_name", str(m, "name"), "materials_img_url", str(m, "img"),
						"materials_price", str(m, "price"), "materials_num", "0", "materials_unit", str(m, "unit")));
			}
			JsonArray appliances = new JsonArray();
			for (JsonElement e : lock ? new JsonArray() : s.table("appliances")) {
				JsonObject c = e.getAsJsonObject();
				appliances.add(obj("appliance_category", str(c, "category"), "appliance_category_list", c.get("list")));
			}
			return obj("address_id", str(a, "addressid"), "address_name", str(a, "name"), "address_tel", str(a, "phone"),
					"ddress_detail_address", str(a, "address"), "materialslist", items, "appliancelist", appliances);
		});

		// materials_splice "id_count|...", old_appliance rows "cid_title_describe_img1_img2_img3_price_new_invoice|...";
		// the price is the seed's, the masters of the kind quote at once
		s.xml("Y_PostTheRequestWithWasteMaterials", r -> {
			User u = s.user(r);
			String type = r.get("SalvCateId").equals("2") ? "2" : "1";
			JsonObject a = find(u.addresses, "addressid", r.get("address_id"), "请选择地址");
			JsonObject row = obj("id", s.newId(), "type", type, "time", now(), "posted", System.currentTimeMillis(),
					"address", a.deepCopy(), "materials", new JsonArray(), "appliances", new JsonArray(), "quotes", new JsonArray());
			BigDecimal price = BigDecimal.ZERO;
			for (String item : r.get("materials_splice").split("\\|")) {
				String[] p = item.split("_");
				JsonObject m = p.length == 2 ? s.row(type.equals("2") ? "lockservices" : "wastematerials", p[0]) : null;
				int n = p.length == 2 ? (int) num(p[1]) : 0;
				if (m == null || n <= 0)
					continue;
				row.getAsJsonArray("materials").add(obj("id", p[0], "num", String.valueOf(n)));
				price = price.add(new BigDecimal(str(m, "price")).multiply(BigDecimal.valueOf(n)));
			}
			for (String item : r.get("old_appliance").isEmpty() ? new String[0] : r.get("old_appliance").split("\\|")) {
				String[] p = item.split("_", -1);
				if (p.length < 9 || p[1].isEmpty())
					throw new StubServer.Refused("标题或描述不能为空");
				JsonArray pics = new JsonArray();
				for (int i = 3; i <= 5; i++) {
					if (!p[i].isEmpty())
						pics.add(obj("picurl", s.base() + "/img/appliance-" + str(row, "id") + "-" + (i - 2) + ".png"));
				}
				row.getAsJsonArray("appliances").add(obj("cid", p[0], "title", p[1], "describe", p[2], "pics", pics,
						"wantprice", p[6], "new", p[7], "invoice", p[8]));
			}
			if (row.getAsJsonArray("materials").size() == 0 && row.getAsJsonArray("appliances").size() == 0)
				throw new StubServer.Refused("请选择物品后发送请求");
			row.addProperty("price", money(price));
			for (JsonElement e : s.table("masters")) {
				JsonObject m = e.getAsJsonObject();
				if (str(m, "type").equals(type))
					row.getAsJsonArray("quotes").add(obj("master", str(m, "id"),
							"price", money(price.multiply(new BigDecimal(str(m, "rate"))))));
			}
			row.addProperty("status", row.getAsJsonArray("quotes").size() > 0 ? QUOTED : WAITING);
			row.addProperty("deadline", System.currentTimeMillis() + CHOOSE_MS);
			u.requests.add(0, row);
			message(s, u, type.equals("2") ? "开锁请求已发布" : "回收请求已发布", "您的请求（订单号" + str(row, "id") + "）已发给附近的服务人员，"
					+ row.getAsJsonArray("quotes").size() + "位师傅已报价，请在2小时内选择。");
			return obj("status", "1", "order_id", str(row, "id"), "userpushurl", push(s, row));
		});

		// RecycleRequestBean: psize is the page, pcount its size
		s.xml("Y_TheRequestOfEprotect", r -> {
			User u = s.user(r);
			JsonArray list = new JsonArray();
			for (JsonObject q : AreaHandlers.page(u.requests, r.getInt("psize", 1), r.getInt("pcount", 30))) {
				refresh(s, q);
				JsonObject m = master(s, q);
				int count = 0;
				StringBuilder small = new StringBuilder(), big = new StringBuilder();
				String img = "";
				for (JsonElement e : q.getAsJsonArray("materials")) {
					JsonObject item = s.row(str(q, "type").equals("2") ? "lockservices" : "wastematerials", str(e.getAsJsonObject(), "id"));
					count++;
					small.append(small.length() > 0 ? "、" : "").append(str(item, "name")).append("×").append(str(e.getAsJsonObject(), "num"));
					img = img.isEmpty() ? str(item, "img") : img;
				}
				for (JsonElement e : q.getAsJsonArray("appliances")) {
					JsonObject a = e.getAsJsonObject();
					count++;
					big.append(big.length() > 0 ? "、" : "").append(str(a, "title"));
					img = img.isEmpty() && a.getAsJsonArray("pics").size() > 0 ? str(a.getAsJsonArray("pics").get(0).getAsJsonObject(), "picurl") : img;
				}
				list.add(obj("request_id", str(q, "id"), "request_type", str(q, "type"), "request_status", str(q, "status"),
						"send_time", str(q, "time"), "bargain_num", String.valueOf(q.getAsJsonArray("quotes").size()),
						"request_time", left(q.get("deadline").getAsLong()), "request_content1", small.toString(),
						"request_content2", big.toString(), "request_num", String.valueOf(count), "request_img", img,
						"request_price", total(q),
						"request_name", str(m, "name"), "request_tel", str(m, "tel")));
			}
			return obj("status", "1", "all_num", String.valueOf(u.requests.size()), "list", list);
		});

		s.xml("Y_CancelTheOrder", r -> {
			JsonObject q = request(s, r);
			if (str(q, "status").equals(DONE) || str(q, "status").equals(CANCELLED))
				throw new StubServer.Refused("此状态订单无法取消");
			q.addProperty("status", CANCELLED);
			return obj("status", "1", "order_id", str(q, "id"));
		});

		// RecycleDetailBean; the masters who quoted while the user chooses, after that the chosen one
		s.xml("Y_TheInfoOfWasteMaterials", r -> {
			JsonObject q = request(s, r);
			String kind = str(q, "type").equals("2") ? "lockservices" : "wastematerials";
			JsonArray materials = new JsonArray(), appliances = new JsonArray(), masters = new JsonArray();
			for (JsonElement e : q.getAsJsonArray("materials")) {
				JsonObject m = s.row(kind, str(e.getAsJsonObject(), "id"));
				materials.add(obj("materials_id", str(m, "id"), "materials_name", str(m, "name"), "materials_img_url", str(m, "img"),
						"materials_price", str(m, "price"), "materials_num", str(e.getAsJsonObject(), "num")));
			}
			for (JsonElement e : q.getAsJsonArray("appliances")) {
				JsonObject a = e.getAsJsonObject();
				appliances.add(obj("appliance_title", str(a, "title"), "appliance_wantprice", str(a, "wantprice"),
						"appliance_endprice", str(q, "endprice"), "appliance_describe", str(a, "describe"),
						"appliance_piclist", a.get("pics")));
			}
			String st = str(q, "status");
			for (JsonElement e : q.getAsJsonArray("quotes")) {
				JsonObject m = s.row("masters", str(e.getAsJsonObject(), "master"));
				if (st.equals(QUOTED) || (st.equals(VISITING) || st.equals(DONE)) && str(m, "id").equals(str(q, "master")))
					masters.add(masterJson(m, str(e.getAsJsonObject(), "price")));
			}
			JsonObject a = q.getAsJsonObject("address");
			return obj("order_id", str(q, "id"), "order_time", str(q, "time"), "order_state", st,
					"address_id", str(a, "addressid"), "address_name", str(a, "name"), "address_tel", str(a, "phone"),
					"address_detail_address", str(a, "address"), "materials_allprice", str(q, "price"),
					"all_price", total(q),
					"masterlist", masters, "materialslists", materials, "appliancelists", appliances);
		});

		// the user chooses one of the masters who quoted
		s.xml("Y_SureMaster", r -> {
			User u = s.user(r);
			JsonObject q = request(s, r);
			if (!str(q, "status").equals(QUOTED))
				throw new StubServer.Refused("此状态订单无法选择师傅");
			JsonObject m = s.row("masters", r.get("master_id"));
			if (m == null || quote(q, str(m, "id")) == null)
				throw new StubServer.Refused("该师傅未报价");
			choose(q, str(m, "id"));
			message(s, u, "师傅即将上门", str(m, "name") + "（" + str(m, "tel") + "）已接单，将在1小时内上门。");
			return obj("status", "1", "userpushurl", push(s, q));
		});

		// RecycleToCommActivity: the chosen master, before the user confirms and comments
		s.xml("Y_PostTheOrder", r -> {
			JsonObject q = request(s, r);
			JsonObject m = master(s, q);
			if (m == null)
				throw new StubServer.Refused("尚未选择服务人员");
			return obj("order_id", str(q, "id"), "master_id", str(m, "id"), "picurl", str(m, "img"), "tel", str(m, "tel"),
					"content", str(m, "content"), "time", str(q, "time"), "name", str(m, "name"), "master_goodcom", str(m, "goodcom"),
					"price", str(quote(q, str(m, "id")), "price"), "doornum", str(m, "doornum"), "master_star", str(m, "star"));
		});

		// the visit is done: the final price, the stars and the comment; the master has one more visit
		s.xml("Y_PostTheConmment", r -> {
			JsonObject q = request(s, r);
			JsonObject m = master(s, q);
			if (!str(q, "status").equals(VISITING) || m == null || !str(m, "id").equals(r.get("master_id")))
				throw new StubServer.Refused("此状态订单无法评价");
			if (str(q, "type").equals("1") && num(r.get("end_price")) <= 0)
				throw new StubServer.Refused("请输入成交价");
			q.addProperty("status", DONE);
			q.addProperty("endprice", str(q, "type").equals("1") ? money(new BigDecimal(r.get("end_price").trim())) : str(quote(q, str(m, "id")), "price"));
			q.add("comment", obj("service", r.get("service"), "content", r.get("content"), "time", now()));
			m.addProperty("doornum", String.valueOf((int) num(str(m, "doornum")) + 1));
			return obj("status", "1", "order_id", str(q, "id"));
		});

		// the page the app opens to tell the masters (the push); it only answers
		s.page("/Web2/UserAPP/UserPush.aspx", r -> StubServer.html("推送", "已通知服务人员，订单号" + r.get("order")));

		// ---- parcels ----
		// ExpressListBean (express companies), page psize of pcount
		s.xml("Y_ExpressPost", r -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : AreaHandlers.page(rows(s.table("expresses")), r.getInt("psize", 1), r.getInt("pcount", 30)))
				list.add(express(e.getAsJsonObject()));
			return obj("expresses", list);
		});

		// ExpressInfoBean: the default address of the user's state (one entry, empty when there is none), points and the tip
		s.xml("Y_ExpressSave", r -> {
			User u = s.user(r);
			JsonObject a = ShopHandlers.defaultAddress(u, u.userstate);
			JsonArray addresses = new JsonArray();
			addresses.add(obj("addressid", str(a, "addressid"), "Username", str(a, "name"), "Userphone", str(a, "phone"),
					"Useraddress", str(a, "address")));
			return obj("integral", String.valueOf(u.points), "Usertip", texts(s, "expresstip"), "defaultaddress", addresses);
		});

		// a parcel to be left at the store: waits there (state 0) until the store receives it
		s.xml("Y_ExpressSaveConfrim", r -> {
			User u = s.user(r);
			JsonObject a = find(u.addresses, "addressid", r.get("addressid"), "请选择地址");
			JsonObject store = s.row("stores", r.get("storeid")), express = s.row("expresses", r.get("expressid"));
			if (store == null || express == null || r.get("expressnum").trim().isEmpty())
				throw new StubServer.Refused("您填写的信息不完整,无法提交");
			for (JsonObject p : u.parcels) {
				if (str(p, "expressnum").equals(r.get("expressnum").trim()) && !str(p, "state").equals("2"))
					throw new StubServer.Refused("该快递单号已提交");
			}
			JsonObject p = obj("id", s.newId(), "state", "0", "code", String.format("%06d", RANDOM.nextInt(1000000)),
					"time", now(), "posted", System.currentTimeMillis(), "name", str(a, "name"), "phone", str(a, "phone"),
					"address", str(a, "address"), "storeid", str(store, "id"), "storename", str(store, "name"),
					"expressname", str(express, "name"), "expressnum", r.get("expressnum").trim(), "savetype", r.get("savetype"),
					"reducepoints", "0");
			u.parcels.add(0, p);
			message(s, u, "快递代存已提交", str(express, "name") + " " + str(p, "expressnum") + " 将存放在" + str(store, "name") + "，取件码" + str(p, "code") + "。");
			return obj("status", "1", "ExpressSaveid", str(p, "id"));
		});

		// ExpressHisBean: the parcels in state `type` (0 to be received, 1 in the store, 2 taken)
		s.xml("Y_ExpressSaveHistory", r -> {
			User u = s.user(r);
			List<JsonObject> of = new ArrayList<>();
			for (JsonObject p : u.parcels) {
				if (str(p, "state").equals(r.get("type")))
					of.add(p);
			}
			JsonArray list = new JsonArray();
			for (JsonObject p : AreaHandlers.page(of, r.getInt("psize", 1), r.getInt("pcount", 30)))
				list.add(obj("Expressid", str(p, "id"), "monthday", str(p, "time").substring(5, 10), "hourminute", str(p, "time").substring(11),
						"storename", str(p, "storename"), "storetime", hours(p) + "小时"));
			return obj("status", "1", "Y_ExpressSaveHistorylist_1_0", list);
		});

		s.xml("Y_ExpressSaveDetail", r -> {
			JsonObject p = find(s.user(r).parcels, "id", r.get("ExpressSaveid"), "没有此快递");
			long hours = hours(p);
			return obj("ExpressSavecode", str(p, "code"), "time", str(p, "time"), "name", str(p, "name"), "phone", str(p, "phone"),
					"address", str(p, "address"), "storename", str(p, "storename"), "expressname", str(p, "expressname"),
					"expressnum", str(p, "expressnum"), "remind", String.valueOf(str(p, "state").equals("1") ? 1 + hours / 24 : 0),
					"savedtime", String.valueOf(hours), "reducepoints", str(p, "state").equals("2") ? str(p, "reducepoints")
							: String.valueOf(overdue(s, hours)));
		});

		// the parcel moves on: the store has received it (0 -> 1), the user has taken it (1 -> 2), past the
		// free hours at a cost in points
		s.xml("ConfirmExpress", r -> {
			User u = s.user(r);
			JsonObject p = find(u.parcels, "id", r.get("expressId"), "没有此快递");
			if (str(p, "state").equals("0")) {
				p.addProperty("state", "1");
				p.addProperty("received", System.currentTimeMillis());
				message(s, u, "快递已到店", str(p, "expressname") + " " + str(p, "expressnum") + " 已到" + str(p, "storename") + "，取件码" + str(p, "code") + "。");
			} else if (str(p, "state").equals("1")) {
				int cost = Math.min(overdue(s, hours(p)), u.points);
				p.addProperty("state", "2");
				p.addProperty("taken", System.currentTimeMillis());
				p.addProperty("reducepoints", String.valueOf(cost));
				if (cost > 0)
					addPoints(u, -cost, "快递超时存放");
			} else {
				throw new StubServer.Refused("该快递已领取");
			}
			return obj("status", "1", "state", str(p, "state"));
		});

		// ---- yellow pages: YelloPageListBean; the express companies are the seed's "expresses" ----
		s.xml("Y_TheYellowPageOfLife", r -> {
			JsonArray list = new JsonArray();
			if (r.get("pageName").equals("快递公司")) {
				for (JsonElement e : s.table("expresses"))
					list.add(obj("name", str(e.getAsJsonObject(), "name"), "telephone", str(e.getAsJsonObject(), "phone")));
			}
			for (JsonElement e : s.table("yellowpages")) {
				JsonObject y = e.getAsJsonObject();
				if (str(y, "page").equals(r.get("pageName")) && (str(y, "communityid").isEmpty() || str(y, "communityid").equals(r.get("communityid"))))
					list.add(obj("name", str(y, "name"), "telephone", str(y, "telephone")));
			}
			return obj("pagelist", list);
		});

		// ---- points ----
		s.xml("Y_IntegralRule", r -> {
			StringBuilder html = new StringBuilder("<h3>积分规则</h3>");
			for (JsonElement e : s.table("pointrules")) {
				JsonObject p = e.getAsJsonObject();
				html.append("<p><b>").append(str(p, "name")).append("（").append(str(p, "points")).append("）</b> ").append(str(p, "text")).append("</p>");
			}
			return obj("Integralurl", html.toString());
		});

		// IntegralPlayBean: the seed's nine ways, the first three with the user's state
		s.xml("Y_IntegralActivity", r -> {
			User u = s.user(r);
			int left = roundsLeft(s, u);
			String[] state = { u.signDay.equals(StubServer.today()) ? "已签到" : "未签到", "已邀请" + u.friends.size() + "人",
					left == 0 ? "已完成" : "剩余" + left + "关" };
			JsonArray list = new JsonArray();
			for (JsonElement e : s.table("pointrules"))
				list.add(obj("integralNum", str(e.getAsJsonObject(), "points"), "itemStatus", list.size() < 3 ? state[list.size()] : ""));
			return obj("integrallist", list);
		});

		// once a day, the texts' "signinpoints" (the home page's <SignIn> too)
		StubServer.Handler signIn = r -> {
			User u = s.user(r);
			if (u.signDay.equals(StubServer.today()))
				throw new StubServer.Refused("今日已签到，明天再来");
			int points = (int) num(s.text("signinpoints"));
			u.signDay = StubServer.today();
			addPoints(u, points, "每日签到");
			return obj("status", "1", "msg", "签到成功，积分+" + points, "points", String.valueOf(u.points));
		};
		s.xml("Y_IntegralSingIn", signIn);
		s.xml("SignIn", signIn);

		// the home page's <IsNotSignIn>: refused while the user has not signed in today
		s.xml("IsNotSignIn", r -> {
			if (!s.user(r).signDay.equals(StubServer.today()))
				throw new StubServer.Refused("今日未签到");
			return obj("status", "1");
		});

		// IntegralDetailBean: type -1 all, 0 spent, 1 earned
		s.xml("Y_IntegralRecord", r -> {
			User u = s.user(r);
			List<JsonObject> of = new ArrayList<>();
			for (JsonObject p : u.pointRecords) {
				boolean spent = str(p, "points").startsWith("-");
				if (r.get("type").equals("-1") || r.get("type").equals(spent ? "0" : "1"))
					of.add(p);
			}
			return obj("allpoints", String.valueOf(u.points), "list", rows(AreaHandlers.page(of, r.getInt("psize", 1), r.getInt("pcount", 30))));
		});

		// code 0 人品 (friends), 1 财富 (balance), 2 智商 (right answers), 3 活跃 (points); tagdefeat: the users below
		s.xml("Y_MyTag", r -> {
			User u = s.user(r);
			JsonObject tag = tag(s, r);
			int value = tagValue(u, r.get("code")), defeated = 0;
			for (User other : s.users.values())
				defeated += tagValue(other, r.get("code")) < value ? 1 : 0;
			String remark = "";
			JsonArray steps = tag.getAsJsonArray("steps");
			for (int i = 0; i < steps.size(); i++)
				remark = value >= steps.get(i).getAsInt() ? tag.getAsJsonArray("levels").get(i).getAsString() : remark;
			return obj("tagnum", String.valueOf(value), "tagdefeat", String.valueOf(defeated), "tagremark", remark);
		});

		s.xml("Y_IncreaseRanking", r -> obj("contents", str(tag(s, r), "boost")));

		// QuestionBean: today's next round of the seed's questions (questionsperround each), none when done
		s.xml("Y_Questions", r -> {
			User u = s.user(r);
			int left = roundsLeft(s, u), per = (int) num(texts(s, "questionsperround"));
			JsonArray list = new JsonArray();
			for (JsonObject q : left == 0 ? new ArrayList<JsonObject>() : AreaHandlers.page(rows(s.table("questions")), u.questionRounds + 1, per)) {
				JsonArray answers = new JsonArray();
				for (int i = 0; i < 4; i++) {
					JsonArray given = q.getAsJsonArray("answers");
					answers.add(obj("title", i < given.size() ? given.get(i).getAsString() : ""));
				}
				list.add(obj("tkid", str(q, "id"), "numtoday", String.valueOf(list.size() + 1), "title", str(q, "title"), "Answerlist", answers));
			}
			return obj("answerednumtoday", String.valueOf(u.questionRounds), "answeringmuntoday", String.valueOf(left),
					"introduce", texts(s, "questionintro"), "time", texts(s, "questiontime"), "Questionslist", list);
		});

		// rightid "tkid_answer|..." (answer 0 to 3, -1 not answered): a round is counted, right answers earn points
		s.xml("Y_SubmitAnswer", r -> {
			User u = s.user(r);
			if (roundsLeft(s, u) == 0)
				throw new StubServer.Refused("今日答题已完成，明天再来");
			int right = 0, asked = 0;
			for (String item : r.get("rightid").split("\\|")) {
				String[] p = item.split("_");
				JsonObject q = p.length == 2 ? s.row("questions", p[0]) : null;
				if (q == null)
					continue;
				asked++;
				right += str(q, "right").equals(p[1]) ? 1 : 0;
			}
			int points = right * (int) num(texts(s, "answerpoints"));
			u.questionRounds++;
			u.rightAnswers += right;
			if (points > 0)
				addPoints(u, points, "每日答题答对" + right + "题");
			return obj("status", "1", "right", String.valueOf(right), "points", String.valueOf(points),
					"content", "本关共" + asked + "题，答对" + right + "题，获得" + points + "积分");
		});

		// question.QuestionActivity (HttpClientUtils.getHomePageInfo "GetQuestion"): for the user who asks (UserSysno),
		// the questions of all areas and of the user's area (UserAreaSysno, a community), each with its right answer,
		// checked on the phone
		s.wcf("GetQuestion", r -> {
			s.user(r);
			JsonArray list = new JsonArray();
			for (JsonElement e : s.table("questions")) {
				JsonObject q = e.getAsJsonObject();
				if (!str(q, "communityid").isEmpty() && !str(q, "communityid").equals(r.get("UserAreaSysno")))
					continue;
				JsonArray answers = new JsonArray();
				for (JsonElement a : q.getAsJsonArray("answers"))
					answers.add(obj("AnswerContent", a.getAsString()));
				list.add(obj("QuestionContent", str(q, "title"), "RightAnswerId", String.valueOf((char) ('A' + q.get("right").getAsInt())),
						"AdContent", str(q, "ad"), "AnswerList", answers));
			}
			return obj("responseCode", "1", "QuestionList", list);
		});

		// ---- account ----
		// BankCardBean
		s.xml("Y_MyAccount", r -> {
			User u = s.user(r);
			JsonArray cards = new JsonArray();
			for (JsonObject c : u.cards)
				cards.add(obj("cardid", str(c, "cardid"), "cardname", str(c, "cardname"), "cardnum", str(c, "cardnum")));
			return obj("mybalance", u.balance.setScale(2).toPlainString(), "integralmanagement", String.valueOf(u.points), "cardList", cards);
		});

		// a card of one of the seed's banks, once
		s.xml("Y_AddBankCard", r -> {
			User u = s.user(r);
			String number = r.get("cardnum").replace(" ", ""), bank = "";
			for (JsonElement e : s.table("banks"))
				bank = e.getAsString().contains(r.get("bank").trim()) && !r.get("bank").trim().isEmpty() ? e.getAsString() : bank;
			if (r.get("name").trim().isEmpty() || !number.matches("\\d{12,19}"))
				throw new StubServer.Refused("银行卡号有误");
			if (bank.isEmpty())
				throw new StubServer.Refused("暂不支持该银行");
			for (JsonObject c : u.cards) {
				if (str(c, "number").equals(number))
					throw new StubServer.Refused("该银行卡已绑定");
			}
			u.cards.add(obj("cardid", s.newId(), "cardname", bank, "cardnum", "**** **** **** " + number.substring(number.length() - 4),
					"number", number, "name", r.get("name").trim()));
			return obj("status", "1");
		});

		// InAndOutMoneyBean: type -1 all, 0 spending, 1 income
		s.xml("Y_AccountInAndOutDetails", r -> {
			User u = s.user(r);
			List<JsonObject> of = new ArrayList<>();
			for (JsonObject a : u.accountRecords) {
				if (r.get("type").equals("-1") || r.get("type").equals(str(a, "in")))
					of.add(a);
			}
			JsonArray list = new JsonArray();
			for (JsonObject a : AreaHandlers.page(of, r.getInt("psize", 1), r.getInt("pcount", 30))) {
				JsonArray details = new JsonArray();
				details.add(obj("inandouttype", str(a, "in"), "inandoutaccount", str(a, "amount")));
				list.add(obj("inandoutcomment", str(a, "comment"), "inandouttime", str(a, "time"), "inandoutdetails", details));
			}
			return obj("allmoney", u.balance.setScale(2).toPlainString(), "inandoutlist", list);
		});

		s.xml("AccountHistory", r -> {
			User u = s.user(r);
			if (u.accountRecords.isEmpty())
				return obj("status", "0", "msg", "暂无明细");
			JsonArray list = new JsonArray();
			for (JsonObject a : u.accountRecords)
				list.add(obj("info", str(a, "comment") + (str(a, "in").equals("1") ? " +￥" : " -￥") + str(a, "amount"), "time", str(a, "time")));
			return obj("status", "1", "list", list);
		});

		// a recharge order, kept unpaid: the balance grows only when the payment service pays it
		s.xml("Y_AccountUserChongZhi", r -> {
			User u = s.user(r);
			double price = num(r.get("price"));
			if (price < 0.01 || price > 99999.99)
				throw new StubServer.Refused("充值范围为￥0.01~￥99999.99");
			JsonObject order = obj("ordernum", "CZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.newId(),
					"price", money(BigDecimal.valueOf(price)), "time", now(), "paid", "0");
			u.recharges.add(0, order);
			return obj("status", "1", "ordernum", str(order, "ordernum"), "price", str(order, "price"));
		});

		// ---- friends, messages, feedback ----
		s.xml("Y_MyFriends", r -> {
			User u = s.user(r);
			JsonArray list = new JsonArray();
			for (String id : u.friends) {
				User f = s.users.get(id);
				if (f != null)
					list.add(obj("MyFriendid", f.id, "MyFriendurl", f.head, "MyFriendname", f.name.isEmpty() ? f.phone : f.name, "MyFriendnum", f.phone));
			}
			return obj("MyFriendnum", String.valueOf(list.size()), "shareTitle", texts(s, "sharetitle"), "shareImg", texts(s, "shareimg"),
					"shareContent", texts(s, "sharecontent"), "shareUrl", texts(s, "shareurl") + u.id, "MyFriends", list);
		});

		s.page("/Web2/UserAPP/Invite.aspx", r -> StubServer.html(texts(s, "sharetitle"), texts(s, "sharecontent")));

		// MyMessagesBean: newest first, page psize of pcount
		s.xml("Y_MyMessages", r -> {
			JsonArray list = new JsonArray();
			for (JsonObject m : AreaHandlers.page(s.user(r).messages, r.getInt("psize", 1), r.getInt("pcount", 30)))
				list.add(obj("messageid", str(m, "messageid"), "messagetitle", str(m, "messagetitle"), "messagetime", str(m, "messagetime"),
						"isread", str(m, "isread")));
			return obj("mymessageslist", list);
		});

		s.xml("Y_MyMessagesDetail", r -> {
			JsonObject m = find(s.user(r).messages, "messageid", r.get("messageid"), "没有此消息");
			m.addProperty("isread", "1");
			return obj("messagetitle", str(m, "messagetitle"), "messagetime", str(m, "messagetime"),
					"content", "<h3>" + str(m, "messagetitle") + "</h3><p>" + str(m, "content") + "</p><p>" + str(m, "messagetime") + "</p>");
		});

		s.xml("Y_Feedback", r -> {
			User u = s.user(r);
			if (r.get("content").trim().isEmpty())
				throw new StubServer.Refused("反馈不能为空");
			u.feedbacks.add(obj("content", r.get("content").trim(), "time", now()));
			message(s, u, "感谢您的反馈", "我们已收到您的意见：" + r.get("content").trim());
			return obj("status", "1");
		});
	}

	/** a points change with its record */
	static void addPoints(User u, int points, String content) {
		u.points += points;
		u.pointRecords.add(0, obj("content", content, "time", now(), "points", (points >= 0 ? "+" : "") + points));
	}

	/** a new unread message to the user */
	static void message(StubServer s, User u, String title, String content) {
		u.messages.add(0, obj("messageid", s.newId(), "messagetitle", title, "messagetime", now(), "content", content, "isread", "0"));
	}

	private static JsonObject find(List<JsonObject> rows, String key, String id, String missing) {
		for (JsonObject o : rows) {
			if (str(o, key).equals(id) && !id.isEmpty())
				return o;
		}
		throw new StubServer.Refused(missing);
	}

	private static JsonObject request(StubServer s, Request r) {
		return refresh(s, find(s.user(r).requests, "id", r.get("order_id"), "没有此订单"));
	}

	/** past the time to choose, the best rated master who quoted is chosen */
	private static JsonObject refresh(StubServer s, JsonObject q) {
		if (str(q, "status").equals(QUOTED) && System.currentTimeMillis() > q.get("deadline").getAsLong()) {
			JsonObject best = null;
			for (JsonElement e : q.getAsJsonArray("quotes")) {
				JsonObject m = s.row("masters", str(e.getAsJsonObject(), "master"));
				best = best == null || num(str(m, "star")) > num(str(best, "star")) ? m : best;
			}
			choose(q, str(best, "id"));
		}
		return q;
	}

	private static void choose(JsonObject q, String master) {
		q.addProperty("master", master);
		q.addProperty("status", VISITING);
		q.addProperty("deadline", System.currentTimeMillis() + VISIT_MS);
	}

	/** what the request comes to: its final price once done, else the chosen master's quote, else its items' price */
	private static String total(JsonObject q) {
		JsonObject chosen = quote(q, str(q, "master"));
		return !str(q, "endprice").isEmpty() ? str(q, "endprice") : chosen != null ? str(chosen, "price") : str(q, "price");
	}

	private static JsonObject quote(JsonObject q, String master) {
		for (JsonElement e : q.getAsJsonArray("quotes")) {
			if (str(e.getAsJsonObject(), "master").equals(master))
				return e.getAsJsonObject();
		}
		return null;
	}

	/** the chosen master, or null */
	private static JsonObject master(StubServer s, JsonObject q) {
		return str(q, "master").isEmpty() ? null : s.row("masters", str(q, "master"));
	}

	private static JsonObject masterJson(JsonObject m, String price) {
		return obj("master_id", str(m, "id"), "img", str(m, "img"), "name", str(m, "name"), "master_star", str(m, "star"),
				"master_price", price, "doornum", str(m, "doornum"), "content", str(m, "content"), "user_phone", str(m, "tel"),
				"master_goodcom", str(m, "goodcom"));
	}

	private static String push(StubServer s, JsonObject q) {
		return texts(s, "pushpage") + "?order=" + str(q, "id");
	}

	/** the time left until a moment, as "1小时59分" */
	private static String left(long until) {
		long min = Math.max(0, until - System.currentTimeMillis()) / 60000;
		return (min >= 60 ? min / 60 + "小时" : "") + min % 60 + "分";
	}

	private static JsonObject express(JsonObject e) {
		return obj("expressid", str(e, "id"), "expressname", str(e, "name"), "expressphone", str(e, "phone"));
	}

	/** the whole hours a parcel has been in the store (0 before it arrives) */
	private static long hours(JsonObject p) {
		if (!p.has("received"))
			return 0;
		long end = p.has("taken") ? p.get("taken").getAsLong() : System.currentTimeMillis();
		return (end - p.get("received").getAsLong()) / 3600000L;
	}

	/** the points a parcel costs for the days past the free hours */
	private static int overdue(StubServer s, long hours) {
		long free = (long) num(texts(s, "expressfreehours"));
		return hours <= free ? 0 : (int) ((hours - free + 23) / 24 * (long) num(texts(s, "expresspointsperday")));
	}

	private static int roundsLeft(StubServer s, User u) {
		if (!u.questionDay.equals(StubServer.today())) {
			u.questionDay = StubServer.today();
			u.questionRounds = 0;
		}
		int per = (int) num(texts(s, "questionsperround"));
		return Math.max(0, (s.table("questions").size() + per - 1) / per - u.questionRounds);
	}

	private static JsonObject tag(StubServer s, Request r) {
		for (JsonElement e : s.table("tags")) {
			if (str(e.getAsJsonObject(), "code").equals(r.get("code")))
				return e.getAsJsonObject();
		}
		throw new StubServer.Refused("没有此标签");
	}

	private static int tagValue(User u, String code) {
		return code.equals("0") ? u.friends.size() : code.equals("1") ? u.balance.intValue() : code.equals("2") ? u.rightAnswers : u.points;
	}

	private static String texts(StubServer s, String key) {
		return str(s.data.getAsJsonObject("servicetexts"), key);
	}

	private static List<JsonObject> rows(JsonArray a) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : a)
			list.add(e.getAsJsonObject());
		return list;
	}

	private static JsonArray rows(List<JsonObject> list) {
		JsonArray a = new JsonArray();
		for (JsonObject o : list)
			a.add(o);
		return a;
	}
}
