/*
 * Part of the server's stand-in (see StubServer): shopping — the goods of the stores and restaurants,
 * comments, the cart (User.cart: storeid, goodsid, num; the grab page's quick buys go there too),
 * receiving addresses (User.addresses), orders (User.orders) made from a store's cart lines, and paying
 * them by balance or points. 100 points are worth 1 yuan. Paying through Alipay, UnionPay or WeChat
 * stays with the billing stand-ins (unpaid).
 *
 * The names that the app's beans read (getter name without "get"):
 * GoodsListBean {orderdeliveryPrice, categorylist [{categorytitle, categorynum, categoryname [{ctname}]}],
 * storegoodslist [{gdlist [{gdid, gdname, gdnum, minPrice, pictureUrl, monthSaled, praiseRate}]}]};
 * FoodsBean {orderdeliveryPrice, goodslist [{gdname, gdlist [{foodid, name, num, minPrice, monthSaled,
 * praiseRate, pictureUrl}]}]}; CvsBrandBean {titlelist [{title, brandlist [{brandid, brandname}]}]};
 * ItemComPayBean {confirmationofgoods [{productid, productname, productimg}]}; AddressManageBean {list
 * [{addressid, addressname, phone, address, istagged}]}; AddressDetailBean {addressid, addressname, phone,
 * address, city, tel, zipcode, defaultaddress}; BaseBean {status, msg}.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public class ShopHandlers {

	/** an order's state by its ordertype: 0 cancelled, then as the order list's tabs 1 to 5 */
	static final String[] STATES = { "已取消", "待付款", "待发货", "配送中", "已完成", "退换货" };
	static final int SHARE_POINTS = 5;
	/** a quick buy's goods id: this and its id */
	static final String GRAB = "KQ";

	static void register(final StubServer s) {
		// ---- stores and goods ----
		// ShopFrament: GoodsListBean; a store's goods by category and sub-category, with the user's cart
		s.xml("Y_GoodsListOfStore", r -> {
			JsonObject st = store(s, r.get("storeid"));
			User u = s.users.get(r.userid);
			JsonArray cats = new JsonArray(), lists = new JsonArray();
			for (JsonObject c : children(s, "")) {
				JsonArray names = new JsonArray();
				int n = 0;
				for (JsonObject sub : children(s, str(c, "id"))) {
					JsonArray gd = new JsonArray();
					for (JsonObject g : goods(s, g -> str(g, "storeid").equals(str(st, "id")) && str(g, "category").equals(str(sub, "id"))))
						gd.add(obj("gdid", str(g, "id"), "gdname", str(g, "name"), "gdnum", String.valueOf(inCart(u, g)),
								"minPrice", str(g, "price"), "pictureUrl", str(g, "img"), "monthSaled", str(g, "sale"),
								"praiseRate", praise(s, g)));
					if (gd.size() > 0) {
						names.add(obj("ctname", str(sub, "name")));
						lists.add(obj("gdlist", gd));
						n += gd.size();
					}
				}
				if (n > 0)
					cats.add(obj("categorytitle", str(c, "name"), "categorynum", String.valueOf(n), "categoryname", names));
			}
			return obj("orderdeliveryPrice", money(minOrder(st)), "categorylist", cats, "storegoodslist", lists);
		});

		// FoodFragment: FoodsBean; a restaurant's dishes by category (FoodRightAdapter reads praiseRate as whole percent and %)
		s.xml("Y_GoodsListOfrestaurant", r -> {
			JsonObject st = store(s, r.get("restaurantid"));
			User u = s.users.get(r.userid);
			JsonArray list = new JsonArray();
			for (JsonObject c : children(s, "")) {
				JsonArray gd = new JsonArray();
				for (JsonObject g : goods(s, g -> str(g, "storeid").equals(str(st, "id")) && str(g, "category").equals(str(c, "id"))))
					gd.add(obj("foodid", str(g, "id"), "name", str(g, "name"), "num", String.valueOf(inCart(u, g)),
							"minPrice", str(g, "price"), "monthSaled", str(g, "sale"), "praiseRate", (int) num(praise(s, g)) + "%",
							"pictureUrl", str(g, "img")));
				if (gd.size() > 0)
					list.add(obj("gdname", str(c, "name"), "gdlist", gd));
			}
			return obj("orderdeliveryPrice", money(minOrder(st)), "goodslist", list);
		});

		// RESListActivity: CVSListBean, as the convenience stores'
		s.xml("Y_GetRestaurantLst", r -> AreaHandlers.nearStores(s, r, "EC2"));

		// StoreDetailsFrament, FoodDetailsFrament: adapter/StoreDetailsBean; sjfwtd and sjfhsd (service and
		// speed, 0 to 1) from the store's evaluations, else from its ratings
		s.xml("Y_EachStoreDetailIntroduce", r -> {
			JsonObject st = store(s, r.get("storeid")), info = info(s, st);
			double[] at = AreaHandlers.place(s, r.get("latitude"), r.get("longitude"), str(st, "communityid"));
			List<JsonObject> cs = comments(s, str(st, "id"), "0");
			return obj("sjlist", list(obj("sjname", str(st, "name"), "icon_url", str(st, "img"), "praise_rate", praise(cs),
					"month_sales", str(st, "sale"), "orderdelivery_price", money(minOrder(st)),
					"delivery_price", str(st, "freight"), "sjyytime", str(info, "hours"), "telephone", str(info, "tel"),
					"sjaddress", str(st, "address"), "latitude", str(st, "latitude"), "longitude", str(st, "longitude"),
					"distance", AreaHandlers.km(st, at), "tao", str(st, "tao"), "cu", str(st, "cu"), "jian", str(st, "jian"),
					"zeng", str(st, "zeng"), "report", str(info, "report"), "sjfwtd", rating(cs, "service", st),
					"sjfhsd", rating(cs, "speed", st))), "result", "1", "status", "1", "msg", "");
		});

		// CommentsFrament, ProductDetailsCommentsActivity: CommentListBean; goodid 0: all of the store's
		s.xml("Y_EachStoreComments", r -> {
			List<JsonObject> cs = comments(s, r.get("storeid"), r.get("goodid"));
			JsonArray list = new JsonArray();
			for (JsonObject c : AreaHandlers.page(cs, r.getInt("psize", 1), r.getInt("pcount", 30)))
				list.add(obj("commentname", str(c, "name"), "commenticon", str(c, "icon"), "looks", str(c, "looks"),
						"wealth", str(c, "wealth"), "commenttime", str(c, "time"), "commentscore", str(c, "score"),
						"commentcontent", str(c, "content")));
			return obj("commentnum", String.valueOf(cs.size()), "commentlist", list, "result", "1", "status", "1", "msg", "");
		});

		// ProductDetailActivity, PopWindowGoodsDetail, PopWindowFoodsDetail: GoodsDetailBean; Card_num is the
		// cart's count, the recommendations the store's other goods of the same category
		s.xml("Y_ProductDetailIntroduce", r -> {
			JsonObject g = goodsRow(s, r.get("gooodsId"));
			List<JsonObject> cs = comments(s, str(g, "storeid"), str(g, "id"));
			JsonObject brand = s.row("brands", str(g, "brand"));
			JsonArray more = new JsonArray(), said = new JsonArray();
			for (JsonObject o : goods(s, o -> str(o, "storeid").equals(str(g, "storeid")) && !o.equals(g)
					&& top(s, o).equals(top(s, g))))
				more.add(obj("img_url", str(o, "img"), "goodsid", str(o, "id"), "datailname", str(o, "detail"),
						"sales_price", str(o, "price"), "communityid", str(s.row("stores", str(o, "storeid")), "communityid"),
						"storeid", str(o, "storeid")));
			for (JsonObject c : comments(s, str(g, "storeid"), "0"))
				said.add(obj("StoreComments", str(c, "content")));
			return obj("detaillist", list(obj("goodsbrand", str(brand, "name"), "picture_url", str(g, "img"),
					"icon_url", str(g, "img"), "goodsname", str(g, "name"), "detailname", str(g, "detail"),
					"specification", str(g, "spec"), "sales_price", str(g, "price"), "original_cost", str(g, "oldprice"),
					"graphic_url", StubServer.html(str(g, "detail"), "<img src=\"" + str(g, "img") + "\" width=\"100%\">"),
					"comments_num", String.valueOf(cs.size()), "praise_rate", praise(cs), "Card_num", String.valueOf(inCart(s.users.get(r.userid), null)))),
					"recommendationlist", more, "StoreCommentslist", said, "result", "1", "status", "1", "msg", "");
		});

		// CvsFeatureActivity: CvsFeatureBean; storetype 0 clearance, 1 feature, 2 source, 3 exclusive
		s.xml("Y_TheFeatureOfStore", r -> obj("carnum", String.valueOf(inCart(s.users.get(r.userid), null)),
				"type", r.get("storetype"), "storelist", cards(s, r, "feature"), "result", "1", "status", "1", "msg", ""));

		// CvsHeartActivity: CvsAiXinBean; storetype 0 breakfast, 1 lunch, 2 supper
		s.xml("Y_LovingBento", r -> obj("carnum", String.valueOf(inCart(s.users.get(r.userid), null)),
				"storetype", r.get("storetype"), "LovingBento", cards(s, r, "meal"), "result", "1", "status", "1", "msg", ""));

		// FragmentTeSeBenDian: the goods of feature `state` in the user's store (all stores when none);
		// relationship: the goods' store
		s.xml("ShopFeatures", r -> items(s, r, g -> str(g, "feature").equals(r.get("state"))));

		// FragmentAiXin*: the meals (state 0 to 2: of that meal; else all) in the user's store
		s.xml("ShopLoveFood", r -> items(s, r, g -> !str(g, "meal").isEmpty()
				&& (!r.get("state").matches("[012]") || str(g, "meal").equals(r.get("state")))));

		// BrandActivity: CvsBrandBean; the brands of the store's goods, by their index letter
		s.xml("Y_TheSpecialAreaOfBrand", r -> {
			Map<String, JsonArray> byIndex = new LinkedHashMap<>();
			for (JsonElement e : s.table("brands")) {
				JsonObject b = e.getAsJsonObject();
				if (goods(s, g -> str(g, "storeid").equals(r.get("storeid")) && str(g, "brand").equals(str(b, "id"))).isEmpty())
					continue;
				if (!byIndex.containsKey(str(b, "index")))
					byIndex.put(str(b, "index"), new JsonArray());
				byIndex.get(str(b, "index")).add(obj("brandid", str(b, "id"), "brandname", str(b, "name")));
			}
			JsonArray titles = new JsonArray();
			for (Map.Entry<String, JsonArray> t : byIndex.entrySet())
				titles.add(obj("title", t.getKey(), "brandlist", t.getValue()));
			return obj("titlelist", titles, "result", "1", "status", "1", "msg", "");
		});

		// BrandListActivity: ItemBrandBean; the store's goods of a brand
		s.xml("Y_TheGoodsOfMore", r -> {
			JsonObject st = store(s, r.get("storeid"));
			return obj("store_id", str(st, "id"), "store_name", str(st, "name"), "carnum", String.valueOf(inCart(s.users.get(r.userid), null)),
					"goods_list", goodsList(s, AreaHandlers.page(goods(s, g -> str(g, "storeid").equals(str(st, "id"))
							&& str(g, "brand").equals(r.get("brandid"))), r.getInt("psize", 1), r.getInt("pcount", 1000))),
					"result", "1", "status", "1", "msg", "");
		});

		// SearchResultActivity: SearchResultBean; the goods with the keyword in the store, or in the stores of
		// the user's community when the store is unknown
		s.xml("Y_StoreSreach", r -> {
			User u = s.users.get(r.userid);
			String key = r.get("keyword"), community = u == null ? "" : AreaHandlers.communityOf(s, u);
			JsonArray out = new JsonArray();
			for (JsonObject st : AreaHandlers.stores(s, st -> s.row("stores", r.get("storeid")) != null ? str(st, "id").equals(r.get("storeid"))
					: community.isEmpty() || str(st, "communityid").equals(community))) {
				List<JsonObject> found = goods(s, g -> str(g, "storeid").equals(str(st, "id"))
						&& (str(g, "name").contains(key) || str(g, "detail").contains(key)
								|| str(s.row("brands", str(g, "brand")), "name").contains(key)));
				if (!found.isEmpty())
					out.add(obj("store_id", str(st, "id"), "store_name", str(st, "name"), "StoreSreachgoodslist", goodsList(s, found)));
			}
			return obj("carnum", String.valueOf(inCart(u, null)), "StoreSreachlist", out, "result", "1", "status", "1", "msg", "");
		});

		// ErWeiMaResultActivity: the stores that sell the goods of this bar code, nearest first
		s.xml("ScanningCode", r -> {
			User u = s.users.get(r.userid);
			double[] at = AreaHandlers.place(s, "", "", u == null ? "" : AreaHandlers.communityOf(s, u));
			List<JsonObject> found = goods(s, g -> !r.get("code").isEmpty() && str(g, "barcode").equals(r.get("code")));
			if (found.isEmpty())
				throw new StubServer.Refused("没有找到该商品");
			found.sort((a, b) -> Double.compare(AreaHandlers.distance(s.row("stores", str(a, "storeid")), at),
					AreaHandlers.distance(s.row("stores", str(b, "storeid")), at)));
			JsonArray list = new JsonArray();
			for (JsonObject g : AreaHandlers.page(found, r.getInt("p", 1), r.getInt("per", 30))) {
				JsonObject st = s.row("stores", str(g, "storeid"));
				list.add(obj("img", str(st, "img"), "name", str(st, "name"), "type", str(s.row("storetypes", str(st, "type")), "name"),
						"distance", AreaHandlers.km(st, at), "score", str(st, "score"), "sales", str(st, "sale"),
						"plist", list(obj("pid", str(g, "id"), "pname", str(g, "detail"), "pprice", str(g, "price"), "pphoto", str(g, "img")))));
			}
			return obj("content", str(found.get(0), "detail"), "list", list);
		});

		// ---- cart ----
		s.xml("Y_GoodsAddToShoppingCar", r -> addToCart(s, r, r.getInt("num", 0)));
		s.xml("Y_SingleGoodsAddToShoppingCar", r -> addToCart(s, r, 1));

		// MineShopcartActivity: MineShopcarBean; the cart by store
		s.xml("Y_ShoppingCar", r -> {
			User u = s.user(r);
			Map<String, List<JsonObject>> byStore = new LinkedHashMap<>();
			for (JsonObject line : u.cart) {
				if (!byStore.containsKey(str(line, "storeid")))
					byStore.put(str(line, "storeid"), new ArrayList<JsonObject>());
				byStore.get(str(line, "storeid")).add(line);
			}
			JsonArray out = new JsonArray();
			for (List<JsonObject> lines : AreaHandlers.page(new ArrayList<>(byStore.values()), r.getInt("psize", 1), r.getInt("pcount", 1000))) {
				JsonObject st = s.row("stores", str(lines.get(0), "storeid"));
				JsonArray goods = new JsonArray();
				for (JsonObject line : lines) {
					JsonObject g = goodsOf(s, str(line, "goodsid"));
					goods.add(obj("goods_id", str(g, "id"), "goods_name", str(g, "name"), "goods_img_url", str(g, "img"),
							"goods_num", str(line, "num"), "good_single_price", str(g, "price"),
							"goods_price", money(num(str(g, "price")) * num(str(line, "num")))));
				}
				double total = total(s, lines);
				out.add(obj("communityid", str(st, "communityid"), "communityname", str(s.row("communities", str(st, "communityid")), "name"),
						"storeid", str(st, "id"), "storename", str(st, "name"), "pinkage_fee", str(info(s, st), "pinkage"),
						"express_fee", str(st, "freight"), "good_total_price", money(total),
						"total_price", money(total + delivery(s, st, total)), "ShoppingCargoodslist", goods));
			}
			return obj("displaylist", out, "result", "1", "status", "1", "msg", "");
		});

		// MyCVSActivity, MyRESActivity, MineShopcartActivity: the store's lines (all lines when no store)
		// become idsplice's storeid_goodsid_num|...
		s.xml("Y_UpdateEachShoppingCarData", r -> {
			User u = s.user(r);
			String store = r.get("storeid");
			List<JsonObject> lines = new ArrayList<>();
			for (String item : r.get("idsplice").split("\\|")) {
				String[] p = item.split("_");
				if (p.length < 3 || (int) num(p[2]) <= 0)
					continue;
				JsonObject g = goodsOf(s, p[1]);
				if (g == null || !str(g, "storeid").equals(p[0]) || !store.isEmpty() && !p[0].equals(store))
					throw new StubServer.Refused("商品不存在");
				lines.add(obj("storeid", p[0], "goodsid", p[1], "num", String.valueOf((int) num(p[2]))));
			}
			u.cart.removeIf(line -> store.isEmpty() || str(line, "storeid").equals(store));
			u.cart.addAll(lines);
			return obj("status", "1", "carnum", String.valueOf(inCart(u, null)));
		});

		// SureOrderActivity: SureOrderBean; the bill of the store's cart lines and the default address
		s.xml("Y_EachStoreChooseGoodsOk", r -> bill(s, s.user(r), store(s, r.get("storeid"))));

		// SureOrderActivity from GrabActivity's buy link (BuyAddToGWC?DestSysno=, a quick buy's id): the quick buy,
		// not over nor sold out, goes once into its store's cart (goodsid GRAB + its id, see goodsOf), and the
		// answer is that store's bill, whose order is then made and paid as any other
		s.xml("Y_PurchaseGrabProduct", r -> {
			User u = s.user(r);
			JsonObject b = s.row("speedbuys", r.get("DestSysno"));
			if (b == null)
				throw new StubServer.Refused("商品不存在");
			if (str(b, "end").compareTo(StubServer.today()) < 0)
				throw new StubServer.Refused("活动已结束");
			if (num(str(b, "sold")) >= num(str(b, "stock")))
				throw new StubServer.Refused("已抢光");
			JsonObject st = store(s, str(b, "storeid")), g = goodsOf(s, GRAB + str(b, "id"));
			if (inCart(u, g) == 0)
				u.cart.add(obj("storeid", str(st, "id"), "goodsid", str(g, "id"), "num", "1"));
			return bill(s, u, st);
		});

		// MineShopcartAdapter, MyOrderOutAdapter: BaseBean; may the store take orders now
		s.xml("GetShopState_N", r -> {
			JsonObject st = store(s, r.get("storeid"));
			return "1".equals(str(st, "state")) ? obj("status", "1", "msg", "营业中") : refusal("店铺休息中，暂不接单");
		});

		// ---- addresses (per state: 家, 公司, 学校; 在路上 uses 家's) ----
		// AddressManagerActivity: AddressManageBean
		s.xml("Y_eceivingAddress", r -> {
			User u = s.user(r);
			JsonArray list = new JsonArray();
			for (JsonObject a : u.addresses) {
				if (str(a, "userstate").equals(state(r.get("userstate"))))
					list.add(obj("addressid", str(a, "addressid"), "addressname", str(a, "name"), "phone", str(a, "phone"),
							"address", str(a, "address"), "istagged", str(a, "isdefault")));
			}
			return obj("list", list);
		});

		// AddressModificationActivity: a new address, or a change of the one with this code
		s.xml("Y_ReceivingAddressDetail", r -> {
			User u = s.user(r);
			if (r.get("name").isEmpty() || r.get("phone").isEmpty() || r.get("address").isEmpty())
				throw new StubServer.Refused("请填写收货人、手机号和详细地址");
			JsonObject a = r.get("code").isEmpty() ? obj("addressid", s.newId()) : address(u, r.get("code"));
			for (String k : new String[] { "name", "province", "city", "area", "address", "phone", "tel", "zipcode" })
				a.addProperty(k, r.get(k));
			a.addProperty("userstate", state(r.get("userstate")));
			if (!u.addresses.contains(a))
				u.addresses.add(a);
			setDefault(u, a, "1".equals(r.get("defaultaddress")));
			return obj("status", "1", "addressid", str(a, "addressid"));
		});

		// AddressDetailBean
		s.xml("Y_ReceivingAddressDetailShow", r -> {
			JsonObject a = address(s.user(r), r.get("addressid"));
			return obj("addressid", str(a, "addressid"), "addressname", str(a, "name"), "phone", str(a, "phone"),
					"address", str(a, "address"), "city", str(a, "city"), "tel", str(a, "tel"), "zipcode", str(a, "zipcode"),
					"defaultaddress", str(a, "isdefault"), "userstate", str(a, "userstate"));
		});

		// AddressManageAdapter: userstate as a code (1 家, 0 公司, 2 学校)
		s.xml("Y_DefaultAddress", r -> {
			JsonObject a = address(s.user(r), r.get("addressid"));
			setDefault(s.user(r), a, "1".equals(r.get("isdefault")));
			return obj("status", "1");
		});

		s.xml("Y_DeletedReceivingAddress", r -> {
			User u = s.user(r);
			u.addresses.remove(address(u, r.get("code")));
			return obj("status", "1");
		});

		// ---- orders ----
		// OrderDetailActivity(New): OrderDetailBean; an order of the store's cart lines, to pay. The bill is
		// the server's: the goods, the delivery (express_way 0) to the address, the first-order coupon and
		// the points worth integral_money
		s.xml("Y_OrderDetailFromEachStore", r -> {
			User u = s.user(r);
			JsonObject st = store(s, r.get("storeid"));
			List<JsonObject> lines = lines(u, st);
			if (!"1".equals(str(st, "state")))
				throw new StubServer.Refused("店铺休息中，暂不接单");
			double total = total(s, lines);
			if (total < minOrder(st))
				throw new StubServer.Refused("还差" + money(minOrder(st) - total) + "元起送");
			boolean send = !r.get("express_way").equals("1");
			if (send && r.get("addressid").isEmpty())
				throw new StubServer.Refused("请填写地址信息");
			JsonObject a = send ? address(u, r.get("addressid")) : null;
			double fee = send ? delivery(s, st, total) : 0, coupon = coupon(s, u, st);
			int points = (int) Math.round(num(r.get("integral_money")) * 100);
			if (points < 0 || points > usable(u, total + fee - coupon))
				throw new StubServer.Refused("积分不足");
			JsonArray goods = new JsonArray();
			for (JsonObject line : lines) {
				JsonObject g = goodsOf(s, str(line, "goodsid"));
				goods.add(obj("id", str(g, "id"), "name", str(g, "name"), "img", str(g, "img"), "num", str(line, "num"),
						"price", str(g, "price")));
			}
			double pay = Math.max(0, total + fee - coupon - points / 100.0);
			JsonObject o = newOrder(s, u, st, "GW");
			o.add("goods", goods);
			put(o, "name", str(a, "name"), "tel", str(a, "phone"), "address", a == null ? "" : str(a, "city") + str(a, "address"),
					"expressway", send ? "0" : "1", "payway", pay == 0 ? "JiFenZhiFu" : r.get("pay_way"), "total", money(total),
					"delivery", money(fee), "coupon", money(coupon), "points", String.valueOf(points), "paymoney", money(pay));
			u.cart.removeAll(lines);
			return detail(o);
		});

		s.xml("Y_OrderDetail", r -> detail(order(s.user(r), r.get("orderid"))));

		// OrderListFragment, MineOrdersActivity: MineOrderBean; ordertype 0 to 4 as the tabs (STATES 1 to 5),
		// 6 all; the newest first
		s.xml("Y_GetSpecificOrder", r -> {
			User u = s.user(r);
			int type = r.getInt("ordertype", 6);
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject o : u.orders) {
				if (str(o, "kind").equals("GW") && (type == 6 || str(o, "ordertype").equals(String.valueOf(type + 1))))
					list.add(0, o);
			}
			JsonArray out = new JsonArray();
			for (JsonObject o : AreaHandlers.page(list, r.getInt("psize", 1), r.getInt("pcount", 30))) {
				JsonArray goods = new JsonArray();
				for (JsonElement g : o.getAsJsonArray("goods"))
					goods.add(obj("goodimg", str(g.getAsJsonObject(), "img"), "goodname", str(g.getAsJsonObject(), "name"),
							"goodnum", str(g.getAsJsonObject(), "num"), "goodprice", str(g.getAsJsonObject(), "price")));
				out.add(obj("ordercode", str(o, "ordernum"), "communityid", str(o, "communityid"), "storied", str(o, "storeid"),
						"storename", str(o, "storename"), "time", str(o, "time"), "state", str(o, "state"),
						"orderprice", str(o, "paymoney"), "expressprice", str(o, "delivery"), "Specificgoods", goods));
			}
			return obj("SpecificOrder", out, "result", "1", "status", "1", "msg", "");
		});

		// an order not paid yet may be cancelled (BaseBean)
		s.xml("Y_CancelAnOrder", r -> {
			JsonObject o = order(s.user(r), r.get("orderid"));
			if (!str(o, "state").equals(STATES[1]))
				throw new StubServer.Refused("订单" + str(o, "state") + "，不能取消");
			state(o, 0);
			return obj("status", "1", "msg", "取消成功");
		});

		// HistoryOrderXQActivity: orderstate 1 received, 2 return asked for, 3 return done
		s.xml("YH_Change_Order_State", r -> {
			JsonObject o = order(s.user(r), r.get("orderid"));
			int to = r.getInt("orderstate", 0);
			String from = to == 1 ? STATES[3] : to == 2 ? STATES[4] : to == 3 ? STATES[5] : "";
			if (from.isEmpty() || !str(o, "state").equals(from))
				throw new StubServer.Refused("订单" + str(o, "state") + "，不能这样操作");
			if (to == 3)
				o.addProperty("state", "退换货成功");
			else
				state(o, to + 3);
			if (to == 1)
				o.addProperty("finished", now());
			return obj("status", "1");
		});

		s.xml("HistoryOrderDetails", r -> {
			JsonObject o = order(s.user(r), r.get("id"));
			JsonArray list = new JsonArray();
			for (JsonElement g : o.getAsJsonArray("goods"))
				list.add(obj("img", str(g.getAsJsonObject(), "img"), "name", str(g.getAsJsonObject(), "name"),
						"num", str(g.getAsJsonObject(), "num"), "price", str(g.getAsJsonObject(), "price")));
			JsonObject st = s.row("stores", str(o, "storeid"));
			return obj("ordernum", str(o, "ordernum"), "name", str(o, "storename"), "ordertime", str(o, "time"), "list", list,
					"productprice", str(o, "total"), "deliveryname", str(st, "name"), "deliveryphone", str(info(s, st), "tel"),
					"paytype", payName(str(o, "payway")), "finishedtime", str(o, "finished"), "freight", str(o, "delivery"),
					"orderprice", str(o, "paymoney"));
		});

		// ComPayActivity: the order on its way is received; ItemComPayBean, its goods to evaluate
		s.xml("Y_ConfirmationOfGoodsReceip", r -> {
			JsonObject o = order(s.user(r), r.get("orderid"));
			if (str(o, "state").equals(STATES[3])) {
				state(o, 4);
				o.addProperty("finished", now());
			} else if (!str(o, "state").equals(STATES[4]) || o.has("evaluated")) {
				throw new StubServer.Refused("订单" + str(o, "state") + "，不能确认收货");
			}
			JsonArray goods = new JsonArray();
			for (JsonElement g : o.getAsJsonArray("goods"))
				goods.add(obj("productid", str(g.getAsJsonObject(), "id"), "productname", str(g.getAsJsonObject(), "name"),
						"productimg", str(g.getAsJsonObject(), "img")));
			return obj("confirmationofgoods", goods, "status", "1");
		});

		// ComPayActivity: idsplice goodsid_rating_text|...; each becomes a comment of the goods, with the
		// store's service and speed stars
		s.xml("Y_SubmitEvaluation", r -> {
			User u = s.user(r);
			JsonObject o = order(u, r.get("orderid"));
			if (!str(o, "state").equals(STATES[4]) || o.has("evaluated"))
				throw new StubServer.Refused("该订单不能评价");
			for (String item : r.get("idsplice").split("\\|")) {
				String[] p = item.split("_", 3);
				if (p.length < 2 || goodsOf(s, p[0]) == null)
					continue;
				s.table("comments").add(obj("storeid", str(o, "storeid"), "goodsid", p[0],
						"name", "1".equals(r.get("is_cryptonym")) ? "匿名用户" : u.name.isEmpty() ? u.phone : u.name,
						"icon", u.head, "looks", AccountHandlers.level(s, u.points), "wealth", String.valueOf(u.points),
						"score", String.valueOf(Math.round(num(p[1]))), "service", r.get("service_attitude"),
						"speed", r.get("ondoor_speed"), "content", p.length > 2 ? p[2] : "", "time", now()));
			}
			o.addProperty("evaluated", "1");
			return obj("status", "1");
		});

		// ---- payment ----
		// OrderDetailActivityNew before paying with points (paytype 2): BaseBean
		s.xml("Y_CheckUserMoneyOrPointWithOrder", r -> {
			User u = s.user(r);
			JsonObject o = order(u, r.get("ordernum"));
			if (!str(o, "state").equals(STATES[1]))
				return refusal("订单" + str(o, "state") + "，不能支付");
			if (r.get("paytype").equals("2") && u.points < points(o))
				return refusal("积分不足");
			return obj("status", "1", "msg", "");
		});

		// the order's money off the balance (and its points off the points)
		s.xml("Y_ToPayOfBalance", r -> {
			User u = s.user(r);
			JsonObject o = order(u, r.get("ordernum").isEmpty() ? r.get("orderid") : r.get("ordernum"));
			BigDecimal pay = new BigDecimal(str(o, "paymoney"));
			if (!str(o, "state").equals(STATES[1]))
				throw new StubServer.Refused("订单" + str(o, "state") + "，不能支付");
			if (Math.abs(num(r.get("paymoney")) - pay.doubleValue()) > 0.005)
				throw new StubServer.Refused("支付金额有误");
			if (u.balance.compareTo(pay) < 0)
				throw new StubServer.Refused("余额不足");
			if (u.points < points(o))
				throw new StubServer.Refused("积分不足");
			u.balance = u.balance.subtract(pay);
			paid(s, u, o, "YuE");
			return obj("status", "1", "ordernum", str(o, "ordernum"), "account", u.balance.setScale(2).toPlainString());
		});

		// OrderDetailActivity(New): {OrderNo, SendDate, Sing}; an order paid wholly by points
		s.pay("DealPointPay", r -> {
			for (User u : s.users.values()) {
				for (JsonObject o : u.orders) {
					if (!str(o, "ordernum").equals(r.get("OrderNo")))
						continue;
					if (!str(o, "state").equals(STATES[1]))
						throw new StubServer.Refused("订单" + str(o, "state") + "，不能支付");
					if (num(str(o, "paymoney")) > 0)
						throw new StubServer.Refused("积分不足以支付该订单");
					if (u.points < points(o))
						throw new StubServer.Refused("积分不足");
					paid(s, u, o, "JiFenZhiFu");
					return obj("responseCode", "1", "responseMessage", "支付成功");
				}
			}
			throw new StubServer.Refused("订单不存在");
		});

		// QuickPayActivity: QuickPayInfoBean; isopen: there is an egg activity for the store (or all, "0")
		s.xml("Y_GetQuickPayInfo", r -> {
			User u = s.user(r);
			JsonObject st = store(s, r.get("storeid"));
			boolean egg = false;
			for (JsonElement e : s.table("activities")) {
				String store = str(e.getAsJsonObject(), "storeid");
				egg |= store.equals("0") || store.equals(str(st, "id"));
			}
			JsonArray rules = new JsonArray();
			for (JsonElement e : s.table("quickpayrules"))
				rules.add(e.getAsJsonObject().deepCopy());
			return obj("isopen", egg ? "1" : "0", "picurl", s.base() + "/img/egg.png", "storeid", str(st, "id"),
					"storename", str(st, "name"), "storepic", str(st, "img"), "user_integral", String.valueOf(u.points),
					"integral_rule", rules, "result", "1", "status", "1", "msg", "");
		});

		// QuickPayActivity: a payment order of price (after integralnum points) to the store, to pay
		s.xml("Y_CreatePayOrder", r -> {
			User u = s.user(r);
			JsonObject st = store(s, r.get("storeid"));
			int points = r.getInt("integralnum", 0);
			if (num(r.get("price")) <= 0)
				throw new StubServer.Refused("请输入正确的金额");
			if (points < 0 || points > u.points)
				throw new StubServer.Refused("积分不足");
			JsonObject o = newOrder(s, u, st, "KF");
			o.add("goods", new JsonArray());
			put(o, "ordertype", "0", "payway", "", "total", money(num(r.get("price")) + points / 100.0), "delivery", "0.00",
					"coupon", "0.00", "points", String.valueOf(points), "paymoney", money(num(r.get("price"))));
			return obj("status", "1", "ordernum", str(o, "ordernum"), "orderid", str(o, "id"));
		});

		// NewPaySuccessActivity, OrderDetailActivity: PaySuccBean of a paid order
		s.xml("Y_ShoppShare", r -> {
			User u = s.user(r);
			JsonObject o = order(u, r.get("OrderId"));
			if (!o.has("paytime"))
				return refusal("订单尚未支付");
			JsonObject st = s.row("stores", str(o, "storeid"));
			int fanli = (int) num(str(o, "fanli")), back = (int) num(str(o, "returnpoint"));
			return obj("orderno", str(o, "ordernum"), "orderpirce", money(num(str(o, "total")) + num(str(o, "delivery"))),
					"payprice", str(o, "paymoney"), "paypoint", str(o, "points"), "fanli", String.valueOf(fanli),
					"returnpoint", String.valueOf(back), "HuoDongPayPoints", "0", "TotalMoney", String.valueOf(fanli + back),
					"ShopType", str(s.row("storetypes", str(st, "type")), "name"),
					"showtext1", "本单节省￥" + money(num(str(o, "coupon")) + num(str(o, "points")) / 100),
					"showtext2", "获得返利" + (fanli + back) + "积分",
					"shoppsharetitle", "我在" + str(st, "name") + "购物，获得" + (fanli + back) + "积分返利",
					"shoppshareimg", str(st, "img"), "shoppshareurl", s.base() + "/Web/html/fw.html",
					"result", "1", "status", "1", "msg", "");
		});

		// after a payment: the rebate it earned
		s.xml("GetPaySuccessInfoAboutRebate", r -> {
			JsonObject o = order(s.user(r), r.get("orderNum"));
			if (!o.has("paytime"))
				throw new StubServer.Refused("订单尚未支付");
			return obj("msg", "支付成功，本单获得返利" + ((int) num(str(o, "fanli")) + (int) num(str(o, "returnpoint")))
					+ "积分，积分可以在掌心快抢中抢好货");
		});

		// a share (sharetype 1 news, 2 fun share, 4 weather, 5 egg, 6 order) earns points once a day each; a news
		// item's or fun share's counts on it each time
		s.xml("Y_ShareReturn", r -> {
			User u = s.user(r);
			NewsHandlers.shared(s, r.get("sharetype"), r.get("shareid"), u.id);
			if (!u.shared.add(r.get("sharetype") + ":" + r.get("shareid") + ":" + StubServer.today()))
				return obj("status", "1", "msg", "分享成功");
			ServiceHandlers.addPoints(u, SHARE_POINTS, "分享转载");
			return obj("status", "1", "msg", "分享成功，积分+" + SHARE_POINTS);
		});
	}

	// ---- goods ----
	static List<JsonObject> goods(StubServer s, Predicate<JsonObject> which) {
		return AreaHandlers.rows(s, "goods", which);
	}

	/** the goods of a cart line or an order: a goods row, or a quick buy (GRAB + its id) at its price; null when none */
	static JsonObject goodsOf(StubServer s, String id) {
		JsonObject b = grabOf(s, id);
		return b == null ? s.row("goods", id) : obj("id", id, "storeid", str(b, "storeid"), "name", str(b, "name"),
				"img", str(b, "img"), "price", str(b, "price"));
	}

	/** the quick buy of a cart line's or an order's goods id (GRAB + its id), else null */
	static JsonObject grabOf(StubServer s, String id) {
		return id.startsWith(GRAB) ? s.row("speedbuys", id.substring(GRAB.length())) : null;
	}

	static JsonObject goodsRow(StubServer s, String id) {
		JsonObject g = s.row("goods", id);
		if (g == null)
			throw new StubServer.Refused("商品不存在");
		return g;
	}

	static JsonObject store(StubServer s, String id) {
		JsonObject st = s.row("stores", id);
		if (st == null)
			throw new StubServer.Refused("店铺不存在");
		return st;
	}

	/** the store's row in "storeinfo" (hours, tel, pinkage, firstcoupon, report) */
	static JsonObject info(StubServer s, JsonObject store) {
		JsonObject info = s.row("storeinfo", str(store, "id"));
		return info == null ? new JsonObject() : info;
	}

	/** the least order, from the store's "send" (20元起送) */
	static double minOrder(JsonObject store) {
		return num(str(store, "send").replaceAll("[^0-9.]", ""));
	}

	/** the categories under a parent ("": the top ones) */
	static List<JsonObject> children(StubServer s, String parent) {
		return AreaHandlers.rows(s, "categories", c -> str(c, "parent").equals(parent));
	}

	static String top(StubServer s, JsonObject goods) {
		JsonObject c = s.row("categories", str(goods, "category"));
		return str(c, "parent").isEmpty() ? str(c, "id") : str(c, "parent");
	}

	/** the store's goods whose `key` (feature, meal) is storetype: CvsFeatureBean's and CvsAiXinBean's rows */
	private static JsonArray cards(StubServer s, Request r, String key) {
		JsonArray list = new JsonArray();
		for (JsonObject g : AreaHandlers.page(goods(s, g -> str(g, "storeid").equals(r.get("storeid"))
				&& str(g, key).equals(r.get("storetype"))), r.getInt("psize", 1), r.getInt("pcount", 1000))) {
			List<JsonObject> cs = comments(s, str(g, "storeid"), str(g, "id"));
			list.add(obj("goodid", str(g, "id"), "img_url", str(g, "img"), "detailname", str(g, "detail"),
					"sales_price", str(g, "price"), "original_cost", str(g, "oldprice"), "comments_num", String.valueOf(cs.size()),
					"praise_rate", praise(cs), "communityid", str(s.row("stores", str(g, "storeid")), "communityid"),
					"storeid", str(g, "storeid")));
		}
		return list;
	}

	/** ShopFeatures' and ShopLoveFood's list: the goods of the user's current store, page p of per */
	private static JsonObject items(StubServer s, Request r, Predicate<JsonObject> which) {
		User u = s.users.get(r.userid);
		String store = u == null || !u.stores.containsKey(u.userstate) ? "" : u.stores.get(u.userstate);
		JsonArray list = new JsonArray();
		for (JsonObject g : AreaHandlers.page(goods(s, g -> (store.isEmpty() || str(g, "storeid").equals(store)) && which.test(g)),
				r.getInt("p", 1), r.getInt("per", 30)))
			list.add(obj("pid", str(g, "id"), "pname", str(g, "detail"), "pimg", str(g, "img"), "unitprice", str(g, "price"),
					"relationship", str(g, "storeid")));
		return obj("list", list);
	}

	/** ItemBrandBean's and SearchResultBean's goods rows */
	private static JsonArray goodsList(StubServer s, List<JsonObject> goods) {
		JsonArray list = new JsonArray();
		for (JsonObject g : goods) {
			List<JsonObject> cs = comments(s, str(g, "storeid"), str(g, "id"));
			list.add(obj("goods_id", str(g, "id"), "goods_url", str(g, "img"), "goods_name", str(g, "detail"),
					"goods_price", str(g, "price"), "goods_oldprice", str(g, "oldprice"), "praise_num", String.valueOf(cs.size()),
					"praise_rate", praise(cs)));
		}
		return list;
	}

	// ---- comments ----
	/** the store's comments (of one goods unless goodsid is "0" or empty), the newest first */
	static List<JsonObject> comments(StubServer s, String storeid, String goodsid) {
		List<JsonObject> list = AreaHandlers.rows(s, "comments", c -> str(c, "storeid").equals(storeid)
				&& (goodsid.isEmpty() || goodsid.equals("0") || str(c, "goodsid").equals(goodsid)));
		list.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
		return list;
	}

	/** the share of good scores (4 or 5) in percent, 100 with no comments */
	static String praise(List<JsonObject> comments) {
		int good = 0;
		for (JsonObject c : comments)
			good += num(str(c, "score")) >= 4 ? 1 : 0;
		return comments.isEmpty() ? "100" : String.format(Locale.ROOT, "%.1f", good * 100.0 / comments.size());
	}

	static String praise(StubServer s, JsonObject goods) {
		return praise(comments(s, str(goods, "storeid"), str(goods, "id")));
	}

	/** the mean of the comments' stars of `key` out of 5 (0 to 1), else the store's rating */
	static String rating(List<JsonObject> comments, String key, JsonObject store) {
		double sum = 0;
		int n = 0;
		for (JsonObject c : comments) {
			if (!str(c, key).isEmpty()) {
				sum += num(str(c, key));
				n++;
			}
		}
		return String.format(Locale.ROOT, "%.2f", (n == 0 ? num(str(store, key)) : sum / n) / 5);
	}

	// ---- cart ----
	/** how many of the goods are in the user's cart (goods null: of all) */
	static int inCart(User u, JsonObject goods) {
		int n = 0;
		for (JsonObject line : u == null ? new ArrayList<JsonObject>() : u.cart) {
			if (goods == null || str(line, "goodsid").equals(str(goods, "id")))
				n += (int) num(str(line, "num"));
		}
		return n;
	}

	private static JsonObject addToCart(StubServer s, Request r, int n) {
		User u = s.user(r);
		JsonObject g = goodsRow(s, r.get("goodsid"));
		if (!str(g, "storeid").equals(r.get("storeid")))
			throw new StubServer.Refused("本店没有该商品");
		if (n <= 0)
			throw new StubServer.Refused("请选择数量");
		JsonObject line = null;
		for (JsonObject l : u.cart)
			line = str(l, "goodsid").equals(str(g, "id")) ? l : line;
		if (line == null)
			u.cart.add(line = obj("storeid", str(g, "storeid"), "goodsid", str(g, "id"), "num", "0"));
		line.addProperty("num", String.valueOf((int) num(str(line, "num")) + n));
		return obj("status", "1", "carnum", String.valueOf(inCart(u, null)));
	}

	/** SureOrderBean: the bill of the user's cart lines of the store, to the default address of the user's state */
	static JsonObject bill(StubServer s, User u, JsonObject st) {
		List<JsonObject> lines = lines(u, st);
		double total = total(s, lines), fee = delivery(s, st, total), coupon = coupon(s, u, st);
		JsonArray goods = new JsonArray();
		for (JsonObject line : lines) {
			JsonObject g = goodsOf(s, str(line, "goodsid"));
			goods.add(obj("goods_id", str(g, "id"), "goods_img", str(g, "img"), "goods_name", str(g, "name"),
					"goods_num", str(line, "num"), "goods_price", str(g, "price")));
		}
		JsonObject a = defaultAddress(u, u.userstate);
		return obj("communityid", str(st, "communityid"), "storeid", str(st, "id"), "storename", str(st, "name"),
				"is_first", coupon > 0 ? "1" : "0", "first_coupon", money(coupon),
				"integral_num", String.valueOf(u.points), "integral_usrnum", String.valueOf(usable(u, total + fee - coupon)),
				"delivery_price", money(fee), "prompt", str(st, "des"), "total_price", money(total),
				"pay_money", money(total + fee - coupon), "defaultaddress", list(obj("Username", str(a, "name"),
						"Userphone", str(a, "phone"), "Useraddress", str(a, "city") + str(a, "address"), "addressid", str(a, "addressid"))),
				"goodslist", goods, "result", "1", "status", "1", "msg", "");
	}

	/** the user's cart lines of the store, or a refusal when there are none */
	static List<JsonObject> lines(User u, JsonObject store) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject line : u.cart) {
			if (str(line, "storeid").equals(str(store, "id")))
				list.add(line);
		}
		if (list.isEmpty())
			throw new StubServer.Refused("购物车中没有本店的商品");
		return list;
	}

	static double total(StubServer s, List<JsonObject> lines) {
		double total = 0;
		for (JsonObject line : lines)
			total += num(str(goodsOf(s, str(line, "goodsid")), "price")) * num(str(line, "num"));
		return total;
	}

	/** the freight, none from the store's pinkage on ("" none, "0" always) */
	static double delivery(StubServer s, JsonObject store, double total) {
		String pinkage = str(info(s, store), "pinkage");
		return !pinkage.isEmpty() && total >= num(pinkage) ? 0 : num(str(store, "freight"));
	}

	/** the store's first-order coupon, when the user has no order there that stands */
	static double coupon(StubServer s, User u, JsonObject store) {
		for (JsonObject o : u.orders) {
			if (str(o, "storeid").equals(str(store, "id")) && !str(o, "state").equals(STATES[0]))
				return 0;
		}
		return num(str(info(s, store), "firstcoupon"));
	}

	/** the points that may pay part of an amount: the user's, at most the amount's worth */
	static int usable(User u, double amount) {
		return Math.max(0, Math.min(u.points, (int) Math.floor(amount * 100 + 1e-6)));
	}

	// ---- addresses ----
	/** the state an address belongs to: 家, 公司, 学校 (AddressManageAdapter sends 1, 0, 2; 在路上 uses 家's) */
	static String state(String state) {
		return state.equals("0") ? "公司" : state.equals("2") ? "学校" : state.equals("公司") || state.equals("学校") ? state : "家";
	}

	static JsonObject address(User u, String id) {
		for (JsonObject a : u.addresses) {
			if (str(a, "addressid").equals(id))
				return a;
		}
		throw new StubServer.Refused("地址不存在");
	}

	/** the default address of the state, else its first, else an empty one */
	static JsonObject defaultAddress(User u, String state) {
		JsonObject found = new JsonObject();
		for (JsonObject a : u.addresses) {
			if (str(a, "userstate").equals(state(state)) && (found.size() == 0 || "1".equals(str(a, "isdefault"))))
				found = a;
		}
		return found;
	}

	/** one default address per state */
	static void setDefault(User u, JsonObject a, boolean isDefault) {
		for (JsonObject o : u.addresses) {
			if (isDefault && str(o, "userstate").equals(str(a, "userstate")))
				o.addProperty("isdefault", "0");
		}
		a.addProperty("isdefault", isDefault ? "1" : "0");
	}

	// ---- orders ----
	static JsonObject newOrder(StubServer s, User u, JsonObject store, String kind) {
		String id = s.newId();
		JsonObject o = obj("id", id, "ordernum", kind + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id, "kind", kind,
				"communityid", str(store, "communityid"), "storeid", str(store, "id"), "storename", str(store, "name"), "time", now());
		state(o, 1);
		u.orders.add(o);
		return o;
	}

	/** the user's order of this number (or id) */
	static JsonObject order(User u, String key) {
		for (JsonObject o : u.orders) {
			if (!key.isEmpty() && (str(o, "ordernum").equals(key) || str(o, "id").equals(key)))
				return o;
		}
		throw new StubServer.Refused("订单不存在");
	}

	static void state(JsonObject o, int type) {
		o.addProperty("ordertype", String.valueOf(type));
		o.addProperty("state", STATES[type]);
	}

	static int points(JsonObject o) {
		return (int) num(str(o, "points"));
	}

	/**
	 * paid: the order's points are spent, the rebate earned (the store's rebate points per yuan, and one
	 * of the platform's), each with its points record, its quick buys count as sold, and an order of goods
	 * waits to be sent
	 */
	static void paid(StubServer s, User u, JsonObject o, String payway) {
		double pay = num(str(o, "paymoney"));
		int fanli = (int) (pay * num(str(s.row("stores", str(o, "storeid")), "rebate"))), back = (int) pay;
		if (points(o) > 0)
			ServiceHandlers.addPoints(u, -points(o), "订单积分抵扣");
		if (fanli + back > 0)
			ServiceHandlers.addPoints(u, fanli + back, "订单返利");
		if (o.has("goods")) {
			for (JsonElement e : o.getAsJsonArray("goods")) {
				JsonObject b = grabOf(s, str(e.getAsJsonObject(), "id"));
				if (b != null)
					put(b, "sold", String.valueOf((int) (num(str(b, "sold")) + num(str(e.getAsJsonObject(), "num")))));
			}
		}
		o.addProperty("payway", payway);
		o.addProperty("fanli", String.valueOf(fanli));
		o.addProperty("returnpoint", String.valueOf(back));
		o.addProperty("paytime", now());
		if (str(o, "kind").equals("GW"))
			state(o, 2);
		else
			o.addProperty("state", "已支付");
	}

	/** the store's side, which no request of the app makes (for the tests and the start): a paid order is sent out */
	public static void ship(StubServer s, String ordernum) {
		for (User u : s.users.values()) {
			for (JsonObject o : u.orders) {
				if (str(o, "ordernum").equals(ordernum) && str(o, "state").equals(STATES[2]))
					state(o, 3);
			}
		}
	}

	/** OrderDetailBean */
	static JsonObject detail(JsonObject o) {
		JsonArray goods = new JsonArray();
		for (JsonElement e : o.getAsJsonArray("goods")) {
			JsonObject g = e.getAsJsonObject();
			goods.add(obj("goods_name", str(g, "name"), "goods_num", str(g, "num"), "goods_price", str(g, "price"),
					"goods_img", str(g, "img"), "goods_id", str(g, "id")));
		}
		return obj("orderid", str(o, "id"), "ordered", str(o, "ordernum"), "state", str(o, "state"), "name", str(o, "name"),
				"tel", str(o, "tel"), "address", str(o, "address"), "pay_way", str(o, "payway"),
				"delivery_time", str(o, "expressway").equals("1") ? "到店自提" : "尽快送达", "order_time", str(o, "time"),
				"total_price", str(o, "total"), "delivery_price", str(o, "delivery"), "integral_num", str(o, "points"),
				"integral_price", money(points(o) / 100.0), "coupon_price", str(o, "coupon"), "pay_money", str(o, "paymoney"),
				"goodslists", goods, "result", "1", "status", "1", "msg", "");
	}

	static String payName(String payway) {
		String[][] names = { { "WeiXin", "微信支付" }, { "HuoDaoFuKuan", "货到付款" }, { "YuE", "余额支付" }, { "YinLian", "银联支付" },
				{ "ZhiFuBao", "支付宝" }, { "JiFenZhiFu", "积分支付" } };
		for (String[] n : names) {
			if (n[0].equals(payway))
				return n[1];
		}
		return payway;
	}

	// ---- helpers ----
	/** a refusal that BaseBean's readers (status, msg) show, and checkResult's too */
	static JsonObject refusal(String reason) {
		return obj("ErrText", reason, "status", "0", "msg", reason);
	}

	static void put(JsonObject o, String... keysAndValues) {
		for (int i = 0; i < keysAndValues.length; i += 2)
			o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
	}

	static JsonArray list(JsonObject... rows) {
		JsonArray a = new JsonArray();
		for (JsonObject row : rows)
			a.add(row);
		return a;
	}
}
