/*
 * Part of the server's stand-in (see StubServer): one request as the handlers read it.
 */
package com.torbemex.user.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {

	private static final Pattern ROOT = Pattern.compile("<([A-Za-z_][\\w.-]*)\\s*(/>|>(.*)</\\1>)", Pattern.DOTALL);
	private static final Pattern CHILD = Pattern.compile("<([A-Za-z_][\\w.-]*)\\s*(/>|>(.*?)</\\1>)", Pattern.DOTALL);

	/** the request's name: XmlSubmit's root element without "_1_0", a GET's method, a SOAP method */
	public final String name;
	/** who sends it: XmlSubmit's userid, or the JSON's UserSysno/userSysno; "" when none */
	public final String userid;
	/** the child elements (XmlSubmit, their text unescaped) or the JSON object's members, by name */
	public final Map<String, String> fields;
	/** XmlSubmit: the root element's content as sent; JSON: the text */
	public final String raw;

	private Request(String name, String userid, Map<String, String> fields, String raw) {
		this.name = name;
		this.userid = userid == null ? "" : userid;
		this.fields = fields;
		this.raw = raw;
	}

	/** a field's text, "" when it is missing */
	public String get(String key) {
		String v = fields.get(key);
		return v == null ? "" : v;
	}

	/** a field as a whole number, def when missing or not a number */
	public int getInt(String key, int def) {
		try {
			return Integer.parseInt(get(key).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static Request ofXml(String xml, String userid) {
		Map<String, String> fields = new LinkedHashMap<>();
		Matcher root = ROOT.matcher(xml == null ? "" : xml);
		if (!root.find())
			return new Request("", userid, fields, "");
		String content = root.group(3) == null ? "" : root.group(3);
		for (Matcher m = CHILD.matcher(content); m.find();)
			fields.put(m.group(1), m.group(3) == null ? "" : unescape(m.group(3)));
		return new Request(root.group(1).replaceFirst("_1_0$", ""), userid, fields, content);
	}

	static Request ofJson(String name, String json) {
		Map<String, String> fields = new LinkedHashMap<>();
		JsonObject o = json == null || json.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
		for (Map.Entry<String, JsonElement> e : o.entrySet())
			fields.put(e.getKey(), StubServer.str(o, e.getKey()));
		String user = fields.containsKey("UserSysno") ? fields.get("UserSysno") : fields.get("userSysno");
		return new Request(name, user, fields, json);
	}

	static Request ofQuery(String path, String query) throws Exception {
		Map<String, String> fields = new LinkedHashMap<>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return new Request(path, "", fields, query == null ? "" : query);
	}

	/** the entities that TextUtils.htmlEncode writes, and numeric ones */
	private static String unescape(String s) {
		if (s.indexOf('&') < 0)
			return s;
		StringBuffer out = new StringBuffer();
		Matcher m = Pattern.compile("&(#[0-9]+|#x[0-9A-Fa-f]+|lt|gt|amp|quot|apos);").matcher(s);
		while (m.find()) {
			String e = m.group(1);
			String c = e.equals("lt") ? "<" : e.equals("gt") ? ">" : e.equals("amp") ? "&" : e.equals("quot") ? "\""
					: e.equals("apos") ? "'" : new String(Character.toChars(e.startsWith("#x")
							? Integer.parseInt(e.substring(2), 16) : Integer.parseInt(e.substring(1))));
			m.appendReplacement(out, Matcher.quoteReplacement(c));
		}
		m.appendTail(out);
		return out.toString();
	}
}
