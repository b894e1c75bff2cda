/*
 * Backend stand-in: the in-memory store, seeded at start from stubs/server/data.json (or the file
 * named by the system property hysj.data). Each table is a JSON array of objects whose keys are the
 * app's field names; the helpers below read, find, add and remove rows.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

final class Store {

	static JsonObject db;
	/** SMS codes by purpose + ":" + phone. */
	static final Map<String, String> codes = new HashMap<>();
	/** The last code sent to each phone. */
	static final Map<String, String> lastCode = new ConcurrentHashMap<>();

	private Store() {
	}

	static void load() {
		String file = System.getProperty("hysj.data", "stubs/server/data.json");
		try {
			db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8))
					.getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("backend stand-in: cannot read " + file, e);
		}
		codes.clear();
		lastCode.clear();
		Orders.completeSeeds();
	}

	// ---- tables ----

	static JsonArray table(String name) {
		if (!db.has(name)) {
			db.add(name, new JsonArray());
		}
		return db.getAsJsonArray(name);
	}

	static List<JsonObject> all(String name) {
		List<JsonObject> l = new ArrayList<>();
		table(name).forEach(e -> l.add(e.getAsJsonObject()));
		return l;
	}

	static List<JsonObject> where(String name, Predicate<JsonObject> p) {
		List<JsonObject> l = all(name);
		l.removeIf(p.negate());
		return l;
	}

	static JsonObject first(String name, Predicate<JsonObject> p) {
		List<JsonObject> l = where(name, p);
		return l.isEmpty() ? null : l.get(0);
	}

	static JsonObject byId(String name, String idKey, long id) {
		return first(name, o -> l(o, idKey) == id);
	}

	static long nextId(String name, String idKey) {
		long max = 0;
		for (JsonObject o : all(name)) {
			max = Math.max(max, l(o, idKey));
		}
		return max + 1;
	}

	static void add(String name, JsonObject o) {
		table(name).add(o);
	}

	static int removeWhere(String name, Predicate<JsonObject> p) {
		JsonArray a = table(name);
		int n = 0;
		for (int i = a.size() - 1; i >= 0; i--) {
			if (p.test(a.get(i).getAsJsonObject())) {
				a.remove(i);
				n++;
			}
		}
		return n;
	}

	// ---- fields ----

	static long l(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? 0 : e.getAsLong();
	}

	static int i(JsonObject o, String k) {
		return (int) l(o, k);
	}

	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static boolean has(JsonObject o, String k) {
		return o != null && o.has(k) && !o.get(k).isJsonNull();
	}

	static boolean contains(JsonObject o, String arrayKey, long v) {
		if (!has(o, arrayKey)) {
			return false;
		}
		for (JsonElement e : o.getAsJsonArray(arrayKey)) {
			if (e.getAsLong() == v) {
				return true;
			}
		}
		return false;
	}

	static JsonObject shop(long shopId) {
		return byId("shops", "shopId", shopId);
	}

	static JsonObject account(long shopId) {
		return byId("accounts", "shopId", shopId);
	}
}
