/*
 * Backend stand-in: a small working replacement of the shop backend that the app calls under
 * /api/webService/ (the real server cannot be had). This file: the HTTP server, routing, the
 * answer conventions (always HTTP 200, errors as {"errorId":N}, pages as {"data":[...],"totalCount":N})
 * and the parsing of urlencoded and multipart forms.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

	static final String PREFIX = "/api/webService/";
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final Map<String, Handler> ROUTES = new HashMap<>();
	/** Local path (not the app's) through which tests reach the running server from another class loader. */
	static final String ADMIN = "/stand-in/";
	/**
	 * System property naming the port of the server running in this JVM, whichever class loader
	 * (e.g. one of Robolectric's sandboxes) started it.
	 */
	private static final String RUNNING = "backend.stand-in.port";
	/** True where this class loader's copy of the classes runs the server. */
	private static boolean running;
	/** How many of the next app requests fail with HTTP 503, as a broken network would (tests). */
	private static volatile int failing;

	/** One endpoint: computes its answer from the request and the store. */
	interface Handler {
		JsonElement handle(Req r);
	}

	public static void main(String[] args) {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
	}

	/** Starts the server once per JVM on 127.0.0.1. */
	public static synchronized void start(int port) {
		if (System.getProperty(RUNNING) != null) {
			return;
		}
		if (Store.db == null) {
			Store.load();
		}
		Accounts.register(ROUTES);
		Catalog.register(ROUTES);
		Orders.register(ROUTES);
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			server.createContext("/", Backend::serve);
			server.start();
		} catch (IOException e) {
			throw new IllegalStateException("backend stand-in cannot listen on port " + port, e);
		}
		running = true;
		System.setProperty(RUNNING, String.valueOf(port));
		System.out.println("[backend] listening on http://127.0.0.1:" + port + PREFIX);
	}

	/** Reloads the seed store of the running server (tests). */
	public static void reset() {
		if (running || System.getProperty(RUNNING) == null) {
			reload();
		} else {
			admin("reset");
		}
	}

	/** The last SMS code the running server sent to a phone (there is no SMS gateway), or null. */
	public static String lastSmsCode(String phone) {
		String code = running || System.getProperty(RUNNING) == null ? Store.lastCode.get(phone) : admin("smsCode/" + phone);
		return code == null || code.isEmpty() ? null : code;
	}

	/** Makes the next n app requests of the running server fail with HTTP 503 (tests). */
	public static void fail(int n) {
		if (running || System.getProperty(RUNNING) == null) {
			failing = n;
		} else {
			admin("fail/" + n);
		}
	}

	private static String admin(String what) {
		try (InputStream in = new URL("http://127.0.0.1:" + System.getProperty(RUNNING) + ADMIN + what).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("backend stand-in: " + what, e);
		}
	}

	private static synchronized void reload() {
		failing = 0;
		Store.load();
	}

	private static void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		if (path.startsWith(ADMIN)) {
			if (path.equals(ADMIN + "reset")) {
				reload();
			} else if (path.startsWith(ADMIN + "fail/")) {
				failing = Integer.parseInt(path.substring(ADMIN.length() + 5));
			}
			String code = path.startsWith(ADMIN + "smsCode/") ? Store.lastCode.get(path.substring(ADMIN.length() + 8)) : null;
			byte[] out = (code == null ? "" : code).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
			return;
		}
		if (failing > 0) {
			failing--;
			System.out.println("[backend] " + ex.getRequestMethod() + " " + path + " -> 503 (made to fail)");
			ex.sendResponseHeaders(503, -1);
			ex.close();
			return;
		}
		int status = 200;
		JsonElement answer;
		try {
			Handler h = null;
			List<String> seg = new ArrayList<>();
			if (path.startsWith(PREFIX)) {
				for (String s : path.substring(PREFIX.length()).split("/")) {
					seg.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
				}
				h = seg.size() >= 2 ? ROUTES.get(seg.get(0) + "/" + seg.get(1)) : null;
			}
			if (h == null) {
				status = 404;
				answer = err(-1);
			} else {
				Req r = Req.read(ex, seg.subList(2, seg.size()));
				synchronized (Backend.class) {
					answer = h.handle(r);
				}
			}
		} catch (NumberFormatException | IndexOutOfBoundsException e) {
			answer = err(-1);
		} catch (RuntimeException e) {
			e.printStackTrace();
			answer = err(-99);
		}
		String json = GSON.toJson(answer);
		System.out.println("[backend] " + ex.getRequestMethod() + " " + path + " -> "
				+ (json.length() > 120 ? json.substring(0, 120) + "..." : json));
		byte[] out = json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	// ---- answers ----

	static JsonObject err(int errorId) {
		JsonObject o = new JsonObject();
		o.addProperty("errorId", errorId);
		return o;
	}

	static JsonObject ok() {
		return err(0);
	}

	static JsonArray array(List<? extends JsonElement> rows) {
		JsonArray a = new JsonArray();
		rows.forEach(a::add);
		return a;
	}

	/** One page (pageNo from 1) of rows; -6 when the page is empty. */
	static JsonElement page(List<? extends JsonElement> rows, int pageNo, int pageSize) {
		int from = (pageNo - 1) * pageSize;
		if (from >= rows.size()) {
			return err(-6);
		}
		JsonObject o = new JsonObject();
		o.addProperty("totalCount", rows.size());
		o.add("data", array(rows.subList(from, Math.min(rows.size(), from + pageSize))));
		return o;
	}

	static JsonElement page(List<? extends JsonElement> rows, Req r) {
		return page(rows, r.i("pageNo", 1), r.i("pageSize", 10));
	}

	static int now() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	/** Lower-case hex MD5 of the UTF-8 bytes. */
	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder b = new StringBuilder();
			for (byte x : d) {
				b.append(String.format("%02x", x));
			}
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- requests ----

	/** A request: form fields (query, urlencoded or multipart), file parts and the path arguments. */
	static final class Req {
		final Map<String, String> params = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();
		final List<String> args;

		Req(List<String> args) {
			this.args = args;
		}

		String p(String k) {
			String v = params.get(k);
			return v == null ? "" : v.trim();
		}

		long l(String k, long def) {
			String v = p(k);
			return v.isEmpty() ? def : Long.parseLong(v);
		}

		int i(String k, int def) {
			return (int) l(k, def);
		}

		String arg(int n) {
			return args.get(n);
		}

		long argL(int n) {
			return Long.parseLong(args.get(n).trim());
		}

		static Req read(HttpExchange ex, List<String> args) throws IOException {
			Req r = new Req(args);
			String query = ex.getRequestURI().getRawQuery();
			if (query != null) {
				r.urlencoded(query);
			}
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
				Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
				if (m.find()) {
					r.multipart(body, m.group(1));
				}
			} else if (body.length > 0) {
				r.urlencoded(new String(body, StandardCharsets.ISO_8859_1));
			}
			return r;
		}

		private void urlencoded(String s) {
			for (String pair : s.split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
		}

		private void multipart(byte[] body, String boundary) {
			byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
			int pos = indexOf(body, delim, 0);
			while (pos >= 0) {
				int start = pos + delim.length + 2;
				int next = indexOf(body, delim, start);
				if (next < 0 && start < body.length) {
					// loopj 1.4.4 counts each file part two bytes short in Content-Length, so the closing delimiter arrives cut
					next = lastIndexOf(body, "\r\n--".getBytes(StandardCharsets.ISO_8859_1)) + 2;
				}
				int headEnd = indexOf(body, blank, start);
				if (next < 0 || headEnd < 0 || headEnd > next) {
					break;
				}
				String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
				byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
				String name = attr(head, "name"), file = attr(head, "filename");
				if (name != null && file != null) {
					files.put(name, data);
				} else if (name != null) {
					params.put(name, new String(data, StandardCharsets.UTF_8));
				}
				pos = next;
			}
		}

		private static String attr(String head, String key) {
			Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(head);
			return m.find() ? m.group(1) : null;
		}

		private static int lastIndexOf(byte[] a, byte[] b) {
			for (int i = a.length - b.length; i >= 0; i--) {
				if (Arrays.equals(a, i, i + b.length, b, 0, b.length)) {
					return i;
				}
			}
			return -1;
		}

		private static int indexOf(byte[] a, byte[] b, int from) {
			outer:
			for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
				for (int j = 0; j < b.length; j++) {
					if (a[i + j] != b[j]) {
						continue outer;
					}
				}
				return i;
			}
			return -1;
		}
	}
}
