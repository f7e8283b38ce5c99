/*
 * Part of the server's stand-in (see StubServer): local news (seed "news") and fun shares (seed
 * "funshares") — lists, details, comments, likes ("follows"), collections, shares and what a user posts.
 * Each article row keeps its own state: "collectors", "followers" and "sharers" (user ids, a share
 * each time), "comments" (each with "followers"), "userid" of the one who posted it. HttpClientUtils' requests
 * carry the current user as UserSysno; one with none ("" before sign-in) acts as the visitor "".
 * HttpClientUtils' answers carry responseCode "1"/"0" with responseMessage, the texts in base64;
 * XmlSubmit's answers carry plain text.
 */
package com.torbemex.user.server;

import static com.torbemex.user.server.HomeHandlers.b64;
import static com.torbemex.user.server.StubServer.now;
import static com.torbemex.user.server.StubServer.obj;
import static com.torbemex.user.server.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class NewsHandlers {

	static void register(final StubServer s) {
		// ---- HttpClientUtils: type "1" news, "2" fun shares; psize is the page, pcount its length ----
		// bean/NewsListBean; IsMyNews "1": what the user posted
		s.wcf("GetLocalNewsLst", r -> list(s, r, a -> !r.get("IsMyNews").equals("1") || str(a, "userid").equals(r.userid)));

		s.wcf("GetMyCollectionLocalNewsLst", r -> list(s, r, a -> has(a, "collectors", r.userid)));

		// bean/NewsDetialBean: the article, its counts and the user's marks, and the three most liked others of its kind
		s.wcf("GetLocalNewsDetail", r -> {
			JsonObject a = find(s, r.get("NewsSysno"));
			if (a == null)
				return code("0", "该新闻不存在");
			seen(s, r, a);
			JsonArray hot = new JsonArray();
			String section = s.row("news", str(a, "id")) == a ? "news" : "funshares";
			for (JsonObject h : AreaHandlers.page(sorted(s, section, "1", h -> h != a), 1, 3)) {
				JsonObject row = wcfRow(s, h, r.userid);
				row.addProperty("sendtime", str(h, "time"));
				hot.add(row);
			}
			JsonObject o = wcfRow(s, a, r.userid);
			o.addProperty("Content", b64(str(a, "content")));
			o.addProperty("author", str(a, "author"));
			o.addProperty("IsCollectionNum", has(a, "collectors", r.userid) ? 1 : 0);
			o.add("hotNews", hot);
			return with(code("1", ""), o);
		});

		// bean/NewsCommentsBean, the newest first
		s.wcf("GetLocalNewsCommentLst", r -> {
			JsonObject a = find(s, r.get("newsid"));
			if (a == null)
				return code("0", "该新闻不存在");
			JsonArray items = new JsonArray();
			for (JsonObject c : AreaHandlers.page(comments(a), r.getInt("psize", 1), r.getInt("pcount", 30)))
				items.add(obj("sysNo", str(c, "id"), "UserName", str(c, "name"), "UserImgUrl", str(c, "head"),
						"Contents", b64(str(c, "content")), "Time", str(c, "time"),
						"FollowsNum", ids(c, "followers").size(), "IsFollws", has(c, "followers", r.userid) ? 1 : 0));
			return with(code("1", ""), obj("CommentsNum", ids(a, "comments").size(), "CommentsLst", items));
		});

		// pushcomments in base64
		s.wcf("SendLocalNewsComment", r -> {
			try {
				comment(s, r, decode(r.get("pushcomments")));
				return code("1", "评论成功");
			} catch (StubServer.Refused e) {
				return code("0", e.getMessage());
			}
		});

		s.wcf("CollectionLocalNews", r -> mark(s, r, r.get("NewsSysno"), "collectors", "1", "收藏成功", "已收藏"));

		// type "12": NewsId is a comment's sysNo; YesOrNo "1" likes, "0" takes the like back
		s.wcf("LocalNewsFollows", r -> mark(s, r, r.get("NewsId"), "followers", r.get("YesOrNo"), "点赞成功", "已点赞"));

		s.wcf("SharesLocalNews", r -> {
			JsonObject a = find(s, r.get("NewsSysno"));
			if (a == null)
				return code("0", "该新闻不存在");
			ids(a, "sharers").add(r.userid);
			return code("1", "分享成功");
		});

		// SendNewsActivity (and PostFunActivity, its fun share form): title and content in base64
		s.wcf("SendLocalNews", r -> {
			String title = decode(r.get("title")), content = decode(r.get("content"));
			if (title.trim().isEmpty() || content.trim().isEmpty())
				return code("0", "标题和内容不能为空");
			User u = s.users.get(r.userid);
			JsonObject a = obj("id", s.newId(), "title", title, "content", content, "img", "", "time", now(),
					"source", "", "author", u == null ? "" : name(u), "userid", r.userid);
			s.table(section(r.get("type"))).add(a);
			return with(code("1", "发布成功"), obj("Sysno", str(a, "id")));
		});

		// ---- XmlSubmit: psize is the page, pcount its length; sortingType 0 newest, 1 likes, 2 shares, 3 comments ----
		// LocalNewsActivity: bean/LocalNewsBean
		s.xml("Y_LocalNews", r -> {
			List<JsonObject> all = sorted(s, "news", r.get("sortingType"), a -> true);
			return obj("localnewsnum", String.valueOf(all.size()), "LocalNewsList", xmlRows(all, r));
		});

		// FunShareActivity: bean/FunShareBean
		s.xml("Y_AnecdoteShares", r -> {
			List<JsonObject> all = sorted(s, "funshares", r.get("sortingType"), a -> true);
			return obj("anecdotesharesnum", String.valueOf(all.size()), "AnecdoteSharesList", xmlRows(all, r));
		});

		// MineFunshareActivity: the fun shares the user posted
		s.xml("Y_TheAnecdoteOfMine", r -> {
			List<JsonObject> all = sorted(s, "funshares", r.get("sortingType"), a -> str(a, "userid").equals(r.userid));
			return obj("anecdotesharesnum", String.valueOf(all.size()), "MyAnecdoteSharesList", xmlRows(all, r));
		});

		// NewsWebActivity: bean/NewsWebBean {newsdata: [...]}; FunShareWebActivity: bean/FunShareWebBean
		s.xml("Y_LocalNewsDetails", r -> obj("newsdata", xmlDetail(s, r)));
		s.xml("Y_AnecdoteSharesDetails", r -> obj("AnecdoteSharesdata", xmlDetail(s, r)));

		// NewsCommActivity: bean/NewComBean; FunShareCommActivity: bean/FunShareComBean
		s.xml("Y_LocalNewsComments", r -> obj("localnewscommentsnum", String.valueOf(ids(article(s, r), "comments").size()),
				"commentslist", xmlComments(s, r)));
		s.xml("Y_AnecdoteSharesComments", r -> obj("anecdotesharescommentsnum", String.valueOf(ids(article(s, r), "comments").size()),
				"AnecdoteSharescommentslist", xmlComments(s, r)));

		StubServer.Handler push = r -> {
			comment(s, r, r.get("pushcomments"));
			return obj("status", "1", "msg", "评论成功");
		};
		s.xml("Y_LocalNewsPushComments", push);
		s.xml("Y_AnecdoteSharesPushComment", push);

		StubServer.Handler collect = r -> xmlMark(mark(s, r, r.get("newsid"), "collectors", "1", "收藏成功", "已收藏"));
		s.xml("Y_LocalNewsCollection", collect);
		s.xml("Y_AnecdoteSharesCollection", collect);

		// yesorno "1" likes, "0" takes the like back; the news and fun share lists send the first for both
		StubServer.Handler follow = r -> xmlMark(mark(s, r, r.get("newsid"), "followers", r.get("yesorno"), "点赞成功", "已点赞"));
		s.xml("Y_LocalNewsFollowsIsNot", follow);
		s.xml("Y_AnecdoteSharesFollowsIsNot", follow);
	}

	/** Y_ShareReturn's share of a news item (sharetype 1) or fun share (2) counts on it as SharesLocalNews' does */
	static void shared(StubServer s, String sharetype, String id, String userid) {
		JsonObject a = sharetype.equals("1") || sharetype.equals("2") ? find(s, id) : null;
		if (a != null)
			ids(a, "sharers").add(userid);
	}

	/** the section of a list request's type: "2" fun shares, else news */
	private static String section(String type) {
		return type.equals("2") ? "funshares" : "news";
	}

	/** a news item or fun share by id */
	private static JsonObject find(StubServer s, String id) {
		JsonObject a = s.row("news", id);
		return a != null ? a : s.row("funshares", id);
	}

	/** XmlSubmit's newsid, or a refusal */
	private static JsonObject article(StubServer s, Request r) {
		JsonObject a = find(s, r.get("newsid"));
		if (a == null)
			throw new StubServer.Refused("该新闻不存在");
		return a;
	}

	/** a comment by id */
	private static JsonObject findComment(StubServer s, String id) {
		for (String section : new String[] { "news", "funshares" }) {
			for (JsonElement e : s.table(section)) {
				for (JsonObject c : comments(e.getAsJsonObject())) {
					if (str(c, "id").equals(id))
						return c;
				}
			}
		}
		return null;
	}

	/** a list member of a row (user ids, comments), made when missing */
	private static JsonArray ids(JsonObject row, String key) {
		if (!row.has(key))
			row.add(key, new JsonArray());
		return row.getAsJsonArray(key);
	}

	private static boolean has(JsonObject row, String key, String userid) {
		return ids(row, key).contains(new JsonPrimitive(userid));
	}

	/** the comments of an article, the newest first */
	private static List<JsonObject> comments(JsonObject a) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : ids(a, "comments"))
			list.add(0, e.getAsJsonObject());
		return list;
	}

	/** the rows of a section that pass, in the order sortingType asks for (ties: the newest first) */
	private static List<JsonObject> sorted(StubServer s, String section, String sorting, Predicate<JsonObject> keep) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : s.table(section)) {
			if (keep.test(e.getAsJsonObject()))
				list.add(e.getAsJsonObject());
		}
		String key = sorting.equals("1") ? "followers" : sorting.equals("2") ? "sharers" : sorting.equals("3") ? "comments" : null;
		Comparator<JsonObject> newest = Comparator.comparing((JsonObject a) -> str(a, "time")).reversed();
		list.sort(key == null ? newest : Comparator.comparing((JsonObject a) -> -ids(a, key).size()).thenComparing(newest));
		return list;
	}

	/** a page of GetLocalNewsLst's form: the rows of the type's section that pass */
	private static JsonObject list(StubServer s, Request r, Predicate<JsonObject> keep) {
		List<JsonObject> all = sorted(s, section(r.get("type")), r.get("sortingType"), keep);
		JsonArray items = new JsonArray();
		for (JsonObject a : AreaHandlers.page(all, r.getInt("psize", 1), r.getInt("pcount", 30)))
			items.add(wcfRow(s, a, r.userid));
		return with(code("1", ""), obj("AllCount", all.size(), "LocalNewsLst", items));
	}

	/** NewsListBean.Localnewslst (and NewsDetialBean's fields of the same names) */
	private static JsonObject wcfRow(StubServer s, JsonObject a, String userid) {
		return obj("Sysno", str(a, "id"), "Title", b64(str(a, "title")), "Content", b64(text(a)), "ImgUrl", str(a, "img"),
				"SendTime", str(a, "time"), "DataSource", str(a, "source"), "FollowsNum", ids(a, "followers").size(),
				"CollectionNum", ids(a, "collectors").size(), "CommentsNum", ids(a, "comments").size(),
				"SharesNum", ids(a, "sharers").size(), "IsFollws", has(a, "followers", userid) ? 1 : 0,
				"isCollection", has(a, "collectors", userid) ? 1 : 0, "isnew", isNew(s, a, userid) ? "1" : "0");
	}

	/** a page of LocalNewsBean.Localnewslist / FunShareBean.Anecdoteshareslist rows */
	private static JsonArray xmlRows(List<JsonObject> all, Request r) {
		JsonArray items = new JsonArray();
		for (JsonObject a : AreaHandlers.page(all, r.getInt("psize", 1), r.getInt("pcount", 30)))
			items.add(obj("localnewsid", str(a, "id"), "localnewsimgurl", str(a, "img"), "localnewstitle", str(a, "title"),
					"localnewscontent", text(a), "localnewstime", str(a, "time"),
					"localnewsfollows", String.valueOf(ids(a, "followers").size()),
					"localnewsisfollws", has(a, "followers", r.userid) ? "1" : "0", "localnewsjb", "0",
					"localnewscomments", String.valueOf(ids(a, "comments").size()),
					"localnewsshares", String.valueOf(ids(a, "sharers").size())));
		return items;
	}

	/** NewsWebBean.Newsdata / FunShareWebBean.Anecdotesharesdata: one item, its HTML in contenturl */
	private static JsonArray xmlDetail(StubServer s, Request r) {
		JsonObject a = article(s, r);
		seen(s, r, a);
		JsonArray data = new JsonArray();
		data.add(obj("Anecdote_title", str(a, "title"), "newsdata_date", str(a, "time"), "datasource", str(a, "source"),
				"detailsimgurl", str(a, "img"), "contenturl", str(a, "content"),
				"follows", String.valueOf(ids(a, "followers").size()), "isfollws", has(a, "followers", r.userid) ? "1" : "0",
				"report", "0", "comments", String.valueOf(ids(a, "comments").size()),
				"shares", String.valueOf(ids(a, "sharers").size())));
		return data;
	}

	/** NewComBean.Commentslist / FunShareComBean.Anecdotesharescommentslist */
	private static JsonArray xmlComments(StubServer s, Request r) {
		JsonArray items = new JsonArray();
		for (JsonObject c : AreaHandlers.page(comments(article(s, r)), r.getInt("psize", 1), r.getInt("pcount", 30)))
			items.add(obj("commentsname", str(c, "name"), "commentscontents", str(c, "content"),
					"commentsiconurl", str(c, "head"), "commentstime", str(c, "time")));
		return items;
	}

	/** keeps a comment under its article (newsid) */
	private static void comment(StubServer s, Request r, String content) {
		JsonObject a = article(s, r);
		if (content.trim().isEmpty())
			throw new StubServer.Refused("评论不能为空");
		User u = s.users.get(r.userid);
		ids(a, "comments").add(obj("id", s.newId(), "userid", r.userid, "name", u == null ? "匿名用户" : name(u),
				"head", u == null ? "" : u.head, "content", content, "time", now()));
	}

	/** adds ("1") or takes back ("0") the user's mark under key of an article or, for LocalNewsFollows' type 12, a comment */
	private static JsonObject mark(StubServer s, Request r, String id, String key, String yes, String done, String twice) {
		JsonObject row = r.get("type").equals("12") ? findComment(s, id) : find(s, id);
		if (row == null)
			return code("0", r.get("type").equals("12") ? "该评论不存在" : "该新闻不存在");
		boolean add = !yes.equals("0");
		if (has(row, key, r.userid) == add)
			return code("0", add ? twice : "尚未点赞");
		if (add)
			ids(row, key).add(r.userid);
		else
			ids(row, key).remove(new JsonPrimitive(r.userid));
		return code("1", add ? done : "已取消");
	}

	/** XmlSubmit's form of a mark's answer: a refusal is ErrText */
	private static JsonObject xmlMark(JsonObject answer) {
		if (str(answer, "responseCode").equals("0"))
			throw new StubServer.Refused(str(answer, "responseMessage"));
		return obj("status", "1", "msg", str(answer, "responseMessage"));
	}

	private static void seen(StubServer s, Request r, JsonObject a) {
		User u = s.users.get(r.userid);
		if (u != null)
			u.seen.add(str(a, "id"));
	}

	private static boolean isNew(StubServer s, JsonObject a, String userid) {
		User u = s.users.get(userid);
		return u != null && !u.seen.contains(str(a, "id"));
	}

	/** the article's text without its markup (what the lists show) */
	private static String text(JsonObject a) {
		return str(a, "content").replaceAll("<[^>]*>", "").trim();
	}

	private static String name(User u) {
		return u.name.isEmpty() ? u.phone : u.name;
	}

	/** HttpClientUtils' answer head */
	private static JsonObject code(String code, String message) {
		return obj("reponseId", null, "responseCode", code, "responseDate", StubServer.today(), "responseMessage", message);
	}

	private static JsonObject with(JsonObject head, JsonObject more) {
		for (Map.Entry<String, JsonElement> e : more.entrySet())
			head.add(e.getKey(), e.getValue());
		return head;
	}

	private static String decode(String text) {
		try {
			return new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}
}
