/*
 * Part of the server's stand-in (see StubServer): the city list, the open cities and their communities,
 * the stores near a place, and the store the user chose for each state (家, 公司, 学校; 在路上 has none).
 */
package com.torbemex.user.server;

import static com.torbemex.user.server.StubServer.num;
import static com.torbemex.user.server.StubServer.obj;
import static com.torbemex.user.server.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

class AreaHandlers {

	static final String ON_THE_WAY = "在路上";

	static void register(final StubServer s) {
		// SelectAreaActivity: bean/SelectAreaBean; every city's addresses are this server's
		s.get("/BRSD/News/GetNCityLst", r -> {
			JsonArray items = new JsonArray();
			for (JsonElement e : s.table("cities")) {
				JsonObject c = e.getAsJsonObject();
				items.add(obj("Sysno", str(c, "id"), "AreaCityName", str(c, "name"), "AreaCityWebAdress", s.webUrl(),
						"AreaCityWcfAdress", s.base() + "/wcf/", "AreaCityPayNotifyAdress", s.payHost(),
						"AreaCityH5Adress", s.base() + "/Web/html/fw.html", "IsMustBeUpgraded", "0"));
			}
			boolean city = r.get("pakeName").equals("CITY");
			return obj("GetNCityLstResult", obj("reponseId", r.get("requestId"), "responseCode", city ? "1" : "0",
					"responseDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
					"responseMessage", city ? null : "未知的请求", "AllCount", city ? items.size() : 0,
					"ItemLst", city ? items : new JsonArray()));
		});

		// AreaListActivity: AreaListBean {citylists: [{cityindex, citys: [{cityid, city}]}]};
		// a city is open when it has a community
		s.xml("Y_GetAlreadyOpenCity", r -> {
			Map<String, JsonArray> byIndex = new LinkedHashMap<>();
			for (JsonElement e : s.table("cities")) {
				JsonObject c = e.getAsJsonObject();
				if (!communities(s, str(c, "id")).isEmpty())
					group(byIndex, str(c, "index")).add(obj("cityid", str(c, "id"), "city", str(c, "name")));
			}
			JsonArray lists = new JsonArray();
			for (Map.Entry<String, JsonArray> g : byIndex.entrySet())
				lists.add(obj("cityindex", g.getKey(), "citys", g.getValue()));
			return obj("citylists", lists);
		});

		// CommunityListActivity: bean/CommunityListBean
		s.xml("Y_GetAlreadyOpenCityCommunity", r -> {
			List<JsonObject> list = communities(s, r.get("cityid"));
			if (list.isEmpty())
				throw new StubServer.Refused("该城市暂未开通");
			Map<String, JsonArray> byIndex = new LinkedHashMap<>();
			for (JsonObject c : list)
				group(byIndex, str(c, "index")).add(obj("communityid", str(c, "id"), "community", str(c, "name"),
						"longitude", str(c, "longitude"), "latitude", str(c, "latitude")));
			JsonArray lists = new JsonArray();
			for (Map.Entry<String, JsonArray> g : byIndex.entrySet())
				lists.add(obj("communityindex", g.getKey(), "Communities", g.getValue()));
			return obj("CommunitiesList", lists);
		});

		// CVSSelectListActivity: bean/CVSListBean; the convenience stores
		s.xml("Y_ConvenientStore", r -> nearStores(s, r, "EC1"));

		// the chosen store becomes the user's place in the state last asked for (家 at first)
		s.xml("Y_CommitStoreOfUserPosition", r -> {
			User u = s.user(r);
			JsonObject st = s.row("stores", r.get("storeid"));
			if (st == null)
				throw new StubServer.Refused("店铺不存在");
			String state = !u.askedState.isEmpty() ? u.askedState : !u.userstate.isEmpty() ? u.userstate : "家";
			if (state.equals(ON_THE_WAY))
				throw new StubServer.Refused("在路上时不能设置常用店铺");
			u.stores.put(state, str(st, "id"));
			u.userstate = state;
			return obj("status", "1", "userstate", state, "storesid", str(st, "id"), "stores", str(st, "name"));
		});

		// UserPositionBean {userstate, list: [MyList]}, MyList's fields: cityid, community, communityid,
		// latitude, longitude, stores, storesid. A state without a store yet answers one entry with an
		// empty community (the screens then open AreaListActivity) and leaves the user's state as it was.
		s.xml("Y_GetUserPosition", r -> {
			User u = s.user(r);
			String state = r.get("userstate");
			u.askedState = state;
			JsonArray list = new JsonArray();
			JsonObject st = s.row("stores", u.stores.containsKey(state) ? u.stores.get(state) : "");
			if (state.equals(ON_THE_WAY) || st != null)
				u.userstate = state;
			if (st != null) {
				JsonObject c = s.row("communities", str(st, "communityid"));
				list.add(obj("cityid", str(c, "cityid"), "community", str(c, "name"), "communityid", str(c, "id"),
						"latitude", str(c, "latitude"), "longitude", str(c, "longitude"),
						"stores", str(st, "name"), "storesid", str(st, "id")));
			} else if (!state.equals(ON_THE_WAY)) {
				list.add(obj("cityid", "", "community", "", "communityid", "", "latitude", "", "longitude", "",
						"stores", "", "storesid", ""));
			}
			return obj("userstate", state, "list", list);
		});

		// the home page's and StoreListActivity's store filters and lists (HttpClientUtils.getHomePageInfo)
		s.wcf("BusinessBackMoreChooseLst_Y", r -> {
			JsonArray types = new JsonArray();
			for (JsonElement e : s.table("storetypes"))
				types.add(obj("TypeSysno", str(e.getAsJsonObject(), "id"), "TypeName", str(e.getAsJsonObject(), "name")));
			return obj("AppShopTypeLst", types);
		});

		// the stores of the community's city (all when no community: 在路上), of StoreType, with ShopKey in
		// the name; DisplayType 0 by rebate, else by distance; then by ShopOrderType (FLT3 size, FLT4
		// delivery, FLT5 service, FLT6 management)
		s.wcf("BusinessBackStoreItemLst", r -> {
			JsonObject c = s.row("communities", r.get("UserAreaSysno"));
			double[] at = place(s, r.get("Latitude"), r.get("Longitude"), r.get("UserAreaSysno"));
			String type = r.get("StoreType"), key = r.get("ShopKey");
			List<JsonObject> list = stores(s, st -> (type.isEmpty() || str(st, "type").equals(type))
					&& str(st, "name").contains(key) && (c == null || cityOf(s, st).equals(str(c, "cityid"))));
			String rating = r.get("ShopOrderType").equals("FLT3") ? "scale" : r.get("ShopOrderType").equals("FLT4") ? "speed"
					: r.get("ShopOrderType").equals("FLT6") ? "business" : "service";
			list.sort((r.get("DisplayType").equals("0") ? byRating("rebate") : byDistance(at)).thenComparing(byRating(rating)));
			return storeList(s, list, r, at);
		});

		// the open stores (ShopStatus) of one community, of TypeSysno
		s.wcf("GetHandHeartStoreItemLst", r -> {
			String type = r.get("TypeSysno"), status = r.get("ShopStatus");
			double[] at = place(s, "", "", r.get("UserAreaSysno"));
			return storeList(s, stores(s, st -> str(st, "communityid").equals(r.get("UserAreaSysno"))
					&& (type.isEmpty() || str(st, "type").equals(type))
					&& (status.isEmpty() || str(st, "state").equals(status))), r, at);
		});
	}

	/**
	 * CVSListBean: the stores of a type (EC1, EC2) by sorttype (0 size, 1 delivery, 2 service,
	 * 3 management, 4 distance), page psize of pcount
	 */
	static JsonObject nearStores(StubServer s, Request r, String type) {
		User u = s.users.get(r.userid);
		if (u != null)
			u.askedState = r.get("userstate");
		String key = r.get("keyword");
		double[] at = place(s, r.get("latitude"), r.get("longitude"), u == null ? "" : communityOf(s, u));
		List<JsonObject> list = stores(s, st -> str(st, "type").equals(type)
				&& (str(st, "name").contains(key) || str(st, "address").contains(key)));
		String[] ratings = { "scale", "speed", "service", "business" };
		int sort = r.getInt("sorttype", 4);
		list.sort(sort >= 0 && sort < 4 ? byRating(ratings[sort]) : byDistance(at));
		JsonArray stores = new JsonArray();
		for (JsonObject st : page(list, r.getInt("psize", 1), r.getInt("pcount", 20)))
			stores.add(obj("storesid", str(st, "id"), "storesname", str(st, "name"), "storesimg", str(st, "img"),
					"storesaddress", str(st, "address"), "longitude", str(st, "longitude"), "latitude", str(st, "latitude"),
					"distance", km(st, at), "score", str(st, "score"), "sale", str(st, "sale"),
					"freight", str(st, "freight"), "storesstate", str(st, "state"), "send", str(st, "send"),
					"display_num", str(st, "sale"), "storestao", str(st, "tao"), "storescu", str(st, "cu"),
					"storesjian", str(st, "jian"), "storeszeng", str(st, "zeng")));
		return obj("Storesnum", String.valueOf(list.size()), "stores", stores, "result", "1", "status", "1", "msg", "");
	}

	private static JsonObject storeList(StubServer s, List<JsonObject> list, Request r, double[] at) {
		JsonArray out = new JsonArray();
		for (JsonObject st : page(list, r.getInt("PageSize", 1), r.getInt("ShowCount", 15)))
			out.add(obj("BaseStoreArr", obj("StoreSysno", str(st, "id"), "StoreImg", str(st, "img"), "StoreName", str(st, "name"),
					"StoreDistance", num(km(st, at)), "StoreAdd", str(st, "address"), "storeDes", str(st, "des"),
					"OverCouponDes", str(st, "tao"), "GetCouponDes", str(st, "zeng"), "GoCouponDes", str(st, "cu"),
					"LittleCouponDes", str(st, "jian"), "StoreType", str(st, "type")),
					"BaseStoreEx", obj("StoreStar", str(st, "score"), "StoreMonthSale", str(st, "sale"),
							"GetCouponImg", num(str(st, "rebate")) > 0 ? s.base() + "/img/rebate.png" : "")));
		return obj("AllCount", list.size(), "HandHeartStoreLst", out);
	}

	static List<JsonObject> communities(StubServer s, String cityId) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : s.table("communities")) {
			if (str(e.getAsJsonObject(), "cityid").equals(cityId))
				list.add(e.getAsJsonObject());
		}
		return list;
	}

	static List<JsonObject> stores(StubServer s, Predicate<JsonObject> which) {
		return rows(s, "stores", which);
	}

	/** the rows of a list section that pass */
	static List<JsonObject> rows(StubServer s, String section, Predicate<JsonObject> which) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : s.table(section)) {
			if (which.test(e.getAsJsonObject()))
				list.add(e.getAsJsonObject());
		}
		return list;
	}

	static String cityOf(StubServer s, JsonObject store) {
		return str(s.row("communities", str(store, "communityid")), "cityid");
	}

	/** the community of the user's store in the current state, "" when none */
	static String communityOf(StubServer s, User u) {
		return str(s.row("stores", u.stores.containsKey(u.userstate) ? u.stores.get(u.userstate) : ""), "communityid");
	}

	/** the place given, else the community's, else none (null) */
	static double[] place(StubServer s, String lat, String lon, String communityId) {
		if (!lat.trim().isEmpty() && !lon.trim().isEmpty() && (num(lat) != 0 || num(lon) != 0))
			return new double[] { num(lat), num(lon) };
		JsonObject c = s.row("communities", communityId);
		return c == null ? null : new double[] { num(str(c, "latitude")), num(str(c, "longitude")) };
	}

	/** the distance in km with two decimals; "" with no place */
	static String km(JsonObject st, double[] at) {
		return at == null ? "" : String.format(Locale.ROOT, "%.2f", distance(st, at));
	}

	static double distance(JsonObject st, double[] at) {
		if (at == null)
			return 0;
		double la1 = Math.toRadians(at[0]), la2 = Math.toRadians(num(str(st, "latitude")));
		double dla = la2 - la1, dlo = Math.toRadians(num(str(st, "longitude")) - at[1]);
		double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	static Comparator<JsonObject> byDistance(double[] at) {
		return Comparator.comparingDouble(st -> distance(st, at));
	}

	/** the higher first */
	static Comparator<JsonObject> byRating(String key) {
		return Comparator.comparingDouble(st -> -num(str(st, key)));
	}

	/** page (from 1) of count rows */
	static <T> List<T> page(List<T> list, int page, int count) {
		int from = Math.max(0, (page - 1) * count);
		return from >= list.size() || count <= 0 ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + count));
	}

	private static JsonArray group(Map<String, JsonArray> byIndex, String index) {
		if (!byIndex.containsKey(index))
			byIndex.put(index, new JsonArray());
		return byIndex.get(index);
	}
}
