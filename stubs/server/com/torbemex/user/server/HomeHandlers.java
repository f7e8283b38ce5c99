/*
 * Part of the server's stand-in (see StubServer): the app itself and the home page — versions, what is
 * new, the agreement, about us, the hotline, the rolling pictures, the activity page, the ads, the quick
 * buys, the points line and the user's function grid.
 */
package com.torbemex.user.server;

import static com.torbemex.user.server.StubServer.num;
import static com.torbemex.user.server.StubServer.obj;
import static com.torbemex.user.server.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class HomeHandlers {

	static void register(final StubServer s) {
		// MainActivity and SetingActivity: an older edition gets the newest's url and updateinformation;
		// the newest is refused, as there is nothing to update
		s.xml("Y_Version", r -> {
			JsonArray versions = s.table("versions");
			JsonObject newest = versions.get(versions.size() - 1).getAsJsonObject();
			if (compare(r.get("edition"), str(newest, "edition")) >= 0)
				throw new StubServer.Refused("当前已是最新版本");
			return obj("edition", str(newest, "edition"), "url", str(newest, "url"),
					"updateinformation", str(newest, "updateinformation"));
		});

		// MainActivity, FindFragment: "1" when there are news, fun shares or messages the user has not seen
		s.xml("Y_ISHaveNew", r -> {
			User u = s.user(r);
			boolean news = unseen(s, u, "news"), fun = unseen(s, u, "funshares"), messages = false;
			for (JsonObject m : u.messages)
				messages |= !"1".equals(str(m, "isread"));
			return obj("isnewall", news || fun || messages ? "1" : "0", "isnewnews", news ? "1" : "0", "isnewfun", fun ? "1" : "0");
		});

		s.xml("Y_GetAgreement", r -> obj("content", s.text("agreement")));

		s.xml("Y_AboutUs", r -> obj("content", s.text("aboutus"), "tel", s.text("hotline"), "address", s.text("address"),
				"qrcode", s.text("qrcode")));

		// SetingActivity: the hotline and the user's phone (BindingPhoneActivity tells "暂未绑定" apart)
		s.xml("Y_CustomerServiceHotline", r -> {
			User u = s.user(r);
			return obj("telephone", s.text("hotline"), "bindingPhone", u.phone.isEmpty() ? "暂未绑定" : u.phone);
		});

		// ServeFragment: ScrollPicBean {pics: [Pics]}, Pics' fields: picsId, picsImg, picsUrl, picsTitle
		s.xml("Y_GetRollingAdPic", r -> {
			JsonArray pics = new JsonArray();
			for (JsonElement e : s.table("rollingpics")) {
				JsonObject p = e.getAsJsonObject();
				pics.add(obj("picsId", str(p, "id"), "picsImg", str(p, "img"), "picsUrl", str(p, "url"), "picsTitle", str(p, "title")));
			}
			return obj("pics", pics);
		});

		// IntegralEggActivity: the store's activity, else the one for all stores (storeid "0")
		s.xml("Y_GetActivityADWebUrl", r -> {
			JsonObject found = null;
			for (JsonElement e : s.table("activities")) {
				String store = str(e.getAsJsonObject(), "storeid");
				if (store.equals(r.get("storeid")) || found == null && store.equals("0"))
					found = e.getAsJsonObject();
			}
			if (found == null)
				throw new StubServer.Refused("暂无活动");
			return obj("eggname", str(found, "name"), "contenturl", str(found, "url"));
		});

		// the ads of AdTypeSysno (and of AreaSysno when given) shown between StartTime and EndTime, page
		// CurPage of AllShowCount; Content and AdLinkContent in base64
		s.wcf("getAdForUser", r -> {
			List<JsonObject> ads = new ArrayList<>();
			for (JsonElement e : s.table("ads")) {
				JsonObject a = e.getAsJsonObject();
				if (str(a, "type").equals(r.get("AdTypeSysno"))
						&& (r.get("AreaSysno").isEmpty() || str(a, "area").isEmpty() || str(a, "area").equals(r.get("AreaSysno")))
						&& str(a, "start").compareTo(r.get("EndTime")) <= 0 && str(a, "end").compareTo(r.get("StartTime")) >= 0)
					ads.add(a);
			}
			JsonArray items = new JsonArray();
			for (JsonObject a : AreaHandlers.page(ads, r.getInt("CurPage", 1), r.getInt("AllShowCount", 10)))
				items.add(obj("Item", obj("AdSysno", str(a, "id"), "AdTypeSysno", str(a, "type"), "ContentType", str(a, "contenttype"),
						"Content", b64(str(a, "content")), "AdLinkContent", b64(str(a, "link")))));
			return obj("AllCount", String.valueOf(ads.size()), "ItemLst", items);
		});

		// LifeFragment: bean/KuaiQiangBean, the quick buys not over yet
		s.wcf("GetSpeedBuyProductLst", r -> {
			List<JsonObject> open = new ArrayList<>();
			for (JsonElement e : s.table("speedbuys")) {
				if (str(e.getAsJsonObject(), "end").compareTo(StubServer.today()) >= 0)
					open.add(e.getAsJsonObject());
			}
			JsonArray items = new JsonArray();
			for (JsonObject b : AreaHandlers.page(open, r.getInt("CurPage", 1), r.getInt("AllShowCount", 10)))
				items.add(obj("Sysno", str(b, "id"), "EventSysno", str(b, "id"), "EventName", str(b, "event"),
						"EventProductName", str(b, "name"), "oldPrice", num(str(b, "oldprice")), "SellPrice", num(str(b, "price")),
						"CreateTime", str(b, "start"), "OverTime", str(b, "end"),
						"ItemInfo", obj("Sysno", str(b, "id"), "productName", str(b, "name"), "productDetailImg", str(b, "img"),
								"productTitleImg", str(b, "img"), "MaxSellStock", num(str(b, "stock")), "SellNumber", num(str(b, "sold"))),
						"ItemRuleInfo", obj("Sysno", str(b, "id"), "EventsRuleName", str(b, "event"),
								"SignUpPoints", (int) num(str(b, "points")))));
			return obj("reponseId", null, "responseCode", "1", "responseDate", StubServer.today(), "responseMessage", "",
					"AllCount", open.size(), "ItemLst", items);
		});

		s.wcf("GetUserPointInfo", r -> {
			User u = s.user(r);
			return obj("Points", String.valueOf(u.points), "PointRemrk", u.signDay.equals(StubServer.today())
					? "今日已签到，明天再来" : "今日签到可得" + s.text("signinpoints") + "积分");
		});

		// the user's function grid (the seed's defaults until the user changes it); TypeSysno: an id prefix
		s.wcf("GetFunLst", r -> {
			User u = s.users.get(r.userid);
			List<String> ids = new ArrayList<>(u == null ? new ArrayList<String>() : u.functions);
			if (ids.isEmpty()) {
				for (JsonElement e : s.table("functions")) {
					if (e.getAsJsonObject().get("default").getAsBoolean())
						ids.add(str(e.getAsJsonObject(), "id"));
				}
			}
			JsonArray funs = new JsonArray();
			for (String id : ids) {
				JsonObject f = s.row("functions", id);
				if (f != null && id.startsWith(r.get("TypeSysno")))
					funs.add(obj("FunSysno", id, "FunName", str(f, "name"), "FunImgUrl", str(f, "img"), "FunImgUrlEx", str(f, "img"),
							"FunRemark", str(f, "remark"), "FunExRemark", str(f, "exremark")));
			}
			return obj("AllCount", funs.size(), "FunInfoLst", funs);
		});

		// FunctionCataActivity: UpdateFunInfo "name,id|name,id..." ("" none); a list with an unknown id is refused
		s.wcf("UpdateFunInfoData", r -> {
			User u = s.user(r);
			List<String> ids = new ArrayList<>();
			for (String item : r.get("UpdateFunInfo").isEmpty() ? new String[0] : r.get("UpdateFunInfo").split("\\|")) {
				String id = item.substring(item.lastIndexOf(',') + 1);
				if (s.row("functions", id) == null)
					throw new StubServer.Refused("没有此功能: " + id);
				ids.add(id);
			}
			u.functions.clear();
			u.functions.addAll(ids);
			return obj("responseCode", "1", "responseMessage", "修改成功", "AllCount", u.functions.size());
		});
	}

	private static boolean unseen(StubServer s, User u, String section) {
		for (JsonElement e : s.table(section)) {
			if (!u.seen.contains(str(e.getAsJsonObject(), "id")))
				return true;
		}
		return false;
	}

	/** versions compared number by number: 1.10 > 1.9 */
	private static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Double.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
			if (d != 0)
				return d;
		}
		return 0;
	}

	static String b64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}
}
