/*
 * Stand-in for the company's server, which can't be had (README, "The server's stand-in"): a small working
 * replacement on the JDK's HTTP server, for the tests and the start, on loopback only. It keeps its
 * state in memory, starting from the data file seed.json beside this file, and computes each answer
 * from that state and the request, in the forms that the app's callers parse.
 *
 * Routes:
 *   POST any .asmx path, SOAP 1.1: method XmlSubmit (properties request, userid) goes to the handler
 *        registered under the root element of `request` without "_1_0"; any other method (DealPointPay)
 *        goes to the handler registered with pay(method, ...), its property `request` being JSON.
 *   GET  <path>/<base64 of a JSON object>: the handler registered with get(path, ...), e.g. the city list
 *        /BRSD/News/GetNCityLst, and HttpClientUtils' /wcf/<method> (registered with wcf(method, ...)).
 *   GET  /img/<name>: a small one-colour PNG (the pictures the seed data names).
 *   GET  any other path: a page registered with page(path, ...), else the seed's "pages" as plain HTML.
 *
 * Each area registers its handlers in its own class (AccountHandlers, AreaHandlers, HomeHandlers...),
 * called from the constructor below.
 */
package com.torbemex.user.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

public class StubServer {

	/** the data file, from the project's root (the working directory of the tests and the start) */
	public static final String SEED = "stubs/server/com/torbemex/user/server/seed.json";

	/** answers one request; returns a JsonElement, a String (sent as is) or any object (as Gson writes it) */
	public interface Handler {
		Object answer(Request r) throws Exception;
	}

	/** a refusal: XmlSubmit answers {"ErrText":reason}, DealPointPay responseCode "0", a GET HTTP 400 */
	public static class Refused extends RuntimeException {
		public Refused(String reason) {
			super(reason);
		}
	}

	public static final Gson GSON = new Gson();

	private final Map<String, Handler> xml = new HashMap<>();
	private final Map<String, Handler> pay = new HashMap<>();
	private final Map<String, Handler> gets = new HashMap<>();
	private final Map<String, Handler> pages = new HashMap<>();

	// ---- state ----
	/** users by id */
	public final Map<String, User> users = new ConcurrentHashMap<>();
	/** the last verification code sent to each phone (what the SMS would carry) */
	public final Map<String, String> codes = new ConcurrentHashMap<>();
	/** the seed's sections, as loaded and since changed; "{base}" in it is this server's address */
	public JsonObject data;
	private final AtomicInteger ids = new AtomicInteger(10000);

	private HttpServer http;
	private String base;

	public StubServer() {
		AccountHandlers.register(this);
		AreaHandlers.register(this);
		HomeHandlers.register(this);
		NewsHandlers.register(this);
		ServiceHandlers.register(this);
		ShopHandlers.register(this);
	}

	// ---- registries ----
	public void xml(String requestName, Handler h) {
		xml.put(requestName, h);
	}

	public void pay(String soapMethod, Handler h) {
		pay.put(soapMethod, h);
	}

	public void get(String path, Handler h) {
		gets.put(path, h);
	}

	/** HttpClientUtils' methods: GET /wcf/<method>/<b64> */
	public void wcf(String method, Handler h) {
		gets.put("/wcf/" + method, h);
	}

	/** a page at this path (the query is in the request's fields); the handler returns its HTML */
	public void page(String path, Handler h) {
		pages.put(path, h);
	}

	// ---- start and stop ----
	/** starts on loopback (port 0: a free one) and returns the bound port */
	public int start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		int bound = http.getAddress().getPort();
		base = "http://127.0.0.1:" + bound;
		String seed = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
		data = JsonParser.parseString(seed.replace("{base}", base)).getAsJsonObject();
		http.createContext("/", this::serve);
		http.start();
		return bound;
	}

	public void stop() {
		if (http != null)
			http.stop(0);
		http = null;
	}

	/** http://127.0.0.1:PORT */
	public String base() {
		return base;
	}

	/** the values of the app's settings IntentConstans.WEB_URL, CITY_LIST_URL and PAY_HOST */
	public String webUrl() {
		return base + "/AppApi/OpenAPI.asmx";
	}

	public String cityListUrl() {
		return base + "/BRSD/News/GetNCityLst/";
	}

	public String payHost() {
		return base + "/";
	}

	// ---- state helpers ----
	public String newId() {
		return String.valueOf(ids.incrementAndGet());
	}

	/** a seed section that is a list */
	public JsonArray table(String section) {
		JsonElement e = data.get(section);
		return e == null ? new JsonArray() : e.getAsJsonArray();
	}

	/** the row of a list section with this "id", or null */
	public JsonObject row(String section, String id) {
		for (JsonElement e : table(section)) {
			if (str(e.getAsJsonObject(), "id").equals(id))
				return e.getAsJsonObject();
		}
		return null;
	}

	/** a text from the seed's "texts" section */
	public String text(String key) {
		return str(data.getAsJsonObject("texts"), key);
	}

	/** the user who sends the request (its userid), or a refusal */
	public User user(Request r) {
		User u = users.get(r.userid);
		if (u == null)
			throw new Refused("请先登录");
		return u;
	}

	public User userByPhone(String phone) {
		for (User u : users.values()) {
			if (!phone.isEmpty() && phone.equals(u.phone))
				return u;
		}
		return null;
	}

	// ---- JSON helpers ----
	/** a JSON object of alternating keys and values */
	public static JsonObject obj(Object... keysAndValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < keysAndValues.length; i += 2)
			o.add((String) keysAndValues[i], json(keysAndValues[i + 1]));
		return o;
	}

	public static JsonElement json(Object v) {
		if (v == null)
			return JsonNull.INSTANCE;
		if (v instanceof JsonElement)
			return (JsonElement) v;
		if (v instanceof String)
			return new JsonPrimitive((String) v);
		if (v instanceof Number)
			return new JsonPrimitive((Number) v);
		if (v instanceof Boolean)
			return new JsonPrimitive((Boolean) v);
		return GSON.toJsonTree(v);
	}

	/** {"ErrText": reason} */
	public static JsonObject err(String reason) {
		return obj("ErrText", reason);
	}

	/** a member as text, "" when missing or null */
	public static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	public static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** the time of a record: yyyy-MM-dd HH:mm */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** an amount with two decimals, rounded half up */
	public static String money(Number v) {
		return new BigDecimal(v.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	// ---- HTTP ----
	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if ("POST".equals(ex.getRequestMethod()))
				soap(ex);
			else if (path.startsWith("/img/"))
				send(ex, 200, "image/png", png(path));
			else if (route(path) != null)
				getJson(ex, path, route(path));
			else
				page(ex, path);
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void soap(HttpExchange ex) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element body = (Element) f.newDocumentBuilder().parse(ex.getRequestBody())
				.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
		Element call = child(body);
		String method = call.getLocalName();
		Map<String, String> props = new LinkedHashMap<>();
		for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element)
				props.put(n.getLocalName(), n.getTextContent());
		}
		String answer;
		if ("XmlSubmit".equals(method)) {
			Request r = Request.ofXml(props.get("request"), props.get("userid"));
			answer = run(xml.get(r.name), r, "没有此接口: " + r.name, false);
		} else {
			Request r = Request.ofJson(method, props.get("request"));
			answer = run(pay.get(method), r, "没有此接口: " + method, true);
		}
		String xmlOut = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body><" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
				+ answer.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				+ "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
		send(ex, 200, "text/xml; charset=utf-8", xmlOut.getBytes(StandardCharsets.UTF_8));
	}

	private static Element child(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element)
				return (Element) n;
		}
		throw new IllegalArgumentException("empty SOAP body");
	}

	/** runs a SOAP handler; a refusal becomes the error form of XmlSubmit or of DealPointPay */
	private String run(Handler h, Request r, String missing, boolean payForm) throws Exception {
		String reason;
		try {
			if (h != null)
				return write(h.answer(r));
			reason = missing;
		} catch (Refused e) {
			reason = e.getMessage();
		}
		return (payForm ? obj("responseCode", "0", "responseMessage", reason) : err(reason)).toString();
	}

	/** the registered GET path that this path begins with (the base64 may hold '/' too) */
	private String route(String path) {
		for (String p : gets.keySet()) {
			if (path.startsWith(p + "/"))
				return p;
		}
		return null;
	}

	private void getJson(HttpExchange ex, String path, String route) throws Exception {
		String b64 = path.substring(route.length() + 1);
		Request r = Request.ofJson(route.substring(route.lastIndexOf('/') + 1),
				new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8));
		try {
			send(ex, 200, "application/json; charset=utf-8", write(gets.get(route).answer(r)).getBytes(StandardCharsets.UTF_8));
		} catch (Refused e) {
			send(ex, 400, "text/plain; charset=utf-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
		}
	}

	private void page(HttpExchange ex, String path) throws Exception {
		Handler h = pages.get(path);
		JsonObject seeded = data.getAsJsonObject("pages").getAsJsonObject(path);
		if (h == null && seeded == null) {
			send(ex, 404, "text/plain; charset=utf-8", ("no page " + path).getBytes(StandardCharsets.UTF_8));
			return;
		}
		String html = h != null ? write(h.answer(Request.ofQuery(path, ex.getRequestURI().getRawQuery())))
				: html(str(seeded, "title"), str(seeded, "text"));
		send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	/** a plain HTML page with a title and text */
	public static String html(String title, String text) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
	}

	/** a 64x64 PNG of one colour taken from the name */
	private static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = 0x404040 | (name.hashCode() & 0xbfbfbf);
		for (int y = 0; y < 64; y++)
			for (int x = 0; x < 64; x++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static String write(Object answer) {
		return answer instanceof String ? (String) answer : json(answer).toString();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}
}
