/*
 * Backend stand-in: the cart, purchase orders (the shop buys from suppliers) with their state
 * changes, member orders (members buy from the shop) and the statistics computed from them.
 */
package backend;

import static backend.Backend.array;
import static backend.Backend.err;
import static backend.Backend.now;
import static backend.Backend.ok;
import static backend.Backend.page;
import static backend.Store.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

final class Orders {

	/** Receiver fields of a purchase order and the Shop fields they default to. */
	private static final String[][] RECEIVER = { { "receiverName", "legalPerson" }, { "province", "provinceName" },
			{ "provinceId", "provinceId" }, { "city", "cityName" }, { "cityId", "cityId" }, { "locationDistrict", "districtName" },
			{ "locationDistrictId", "locationDistrictId" }, { "receiveAddress", "shopAddress" }, { "receiverMobile", "legalPersonMobile" } };

	private Orders() {
	}

	static void register(Map<String, Backend.Handler> m) {
		m.put("shoporder/listCarts", Orders::listCarts);
		m.put("shoporder/addSupplierProductToCart", Orders::addToCart);
		m.put("shoporder/removeSupplierProductFromCart", r -> {
			Set<Long> ids = new HashSet<>();
			for (String id : r.p("supplierProductIdStrs").split("\\|")) {
				if (!id.trim().isEmpty()) {
					ids.add(Long.parseLong(id.trim()));
				}
			}
			return removeWhere("carts", c -> l(c, "shopId") == r.l("shopId", 0) && ids.contains(l(c, "supplierProductId"))) == 0
					? err(-6) : ok();
		});
		m.put("shoporder/addShopOrder", Orders::addShopOrder);
		m.put("shoporder/listShopOrderNewForShop", r -> shopOrders(r, 0));
		m.put("shoporder/listShopOrderUnreceivedForShop", r -> shopOrders(r, 1, 2));
		m.put("shoporder/listShopOrderFinishedForShop", r -> shopOrders(r, 8));
		m.put("shoporder/listShopOrderChangeAndReturn", r -> shopOrders(r, 10, 20));
		m.put("shoporder/finishShopOrder", r -> move(r, new int[] { 2 }, 0, 8, 0, o -> { }));
		m.put("shoporder/returnReturnShopOrder", r -> move(r, new int[] { 10 }, 12, 10, 13, o -> { }));
		m.put("shoporder/receivePayShopOrder", r -> move(r, new int[] { 10 }, 15, 10, 16,
				o -> Accounts.changeBalance(l(o, "shopId"), l(o, "payedAmount"))));
		m.put("shoporder/returnChangeShopOrder", r -> move(r, new int[] { 20 }, 22, 20, 23, o -> { }));
		m.put("shoporder/receiveShopOrder", r -> move(r, new int[] { 20 }, 25, 20, 26, o -> { }));
		m.put("shoporder/applyReturnShopOrder", r -> move(r, new int[] { 2, 8 }, 0, 10, 11, o -> { }));
		m.put("shoporder/applyChangeShopOrder", r -> move(r, new int[] { 2, 8 }, 0, 20, 21, o -> { }));
		m.put("shoporder/closeShopOrder", r -> move(r, new int[] { 0 }, 0, 9, 0, o -> {
			Accounts.changeCoins(l(o, "shopId"), l(o, "coinNum"));
			for (JsonElement e : o.getAsJsonArray("shopOrderProductList")) {
				takeStock(e.getAsJsonObject(), -i(e.getAsJsonObject(), "productNum"));
			}
		}));
		m.put("memberorder/listToShipMemberOrdersOfShop", r -> memberOrders(r, 1));
		m.put("memberorder/listDeliveredMemberOrdersOfShop", r -> memberOrders(r, 2));
		m.put("memberorder/listFinishedMemberOrdersOfShop", r -> memberOrders(r, 8));
		m.put("memberorder/modifyMemberOrderDelivered", Orders::deliverMemberOrder);
		m.put("stat/statShopOrder", Orders::statShopOrder);
		m.put("stat/listStatShopProductOfShop", Orders::statShopProducts);
	}

	// ---- building orders ----

	/**
	 * A purchase order (state 0, unpaid) of the shop from one supplier, priced for the shop's type;
	 * lines maps supplierProductId to number. Receiver fields come from receiver where it has them,
	 * else from the shop.
	 */
	static JsonObject buildOrder(long id, JsonObject shop, long supplierId, Map<Long, Integer> lines, JsonObject receiver) {
		JsonObject supplier = byId("suppliers", "supplierId", supplierId);
		int shopType = i(shop, "shopType");
		JsonObject o = new JsonObject();
		o.addProperty("shopOrderId", id);
		o.addProperty("state", 0);
		o.addProperty("payType", 0);
		o.addProperty("supplierId", supplierId);
		o.addProperty("supplierName", s(supplier, "supplierName"));
		o.addProperty("shopId", l(shop, "shopId"));
		for (String[] k : RECEIVER) {
			boolean given = has(receiver, k[0]) && !s(receiver, k[0]).isEmpty() && !s(receiver, k[0]).equals("0");
			JsonElement v = given ? receiver.get(k[0]) : shop.get(k[1]);
			if (v != null) {
				o.add(k[0], v.deepCopy());
			}
		}
		JsonArray products = new JsonArray();
		int num = 0, total = 0, coins = 0;
		for (Map.Entry<Long, Integer> line : lines.entrySet()) {
			JsonObject v = Catalog.view(byId("supplierProducts", "supplierProductId", line.getKey()), shopType, 0);
			JsonObject p = new JsonObject();
			for (String k : new String[] { "supplierProductId", "productName", "mainImage", "packageX", "packageY", "packageName", "coinNum" }) {
				if (has(v, k)) {
					p.add(k, v.get(k));
				}
			}
			p.addProperty("productNum", line.getValue());
			p.addProperty("singlePrice", i(v, "price"));
			products.add(p);
			num += line.getValue();
			total += i(v, "price") * line.getValue();
			coins += i(v, "coinNum") * line.getValue();
		}
		o.add("shopOrderProductList", products);
		o.addProperty("dealNum", num);
		o.addProperty("totalAmount", total);
		o.addProperty("coinNum", coins);
		o.addProperty("payedAmount", Math.max(0, total - coins * 100));
		o.addProperty("createdTimestamp", now());
		return o;
	}

	/** Turns the seeded orders' "lines" ([id, number] pairs) into full orders. */
	static void completeSeeds() {
		JsonArray a = table("shopOrders");
		for (int k = 0; k < a.size(); k++) {
			JsonObject seed = a.get(k).getAsJsonObject();
			if (seed.has("lines")) {
				JsonObject o = buildOrder(l(seed, "shopOrderId"), shop(l(seed, "shopId")), l(seed, "supplierId"), lines(seed), shop(l(seed, "shopId")));
				seed.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
				a.set(k, o);
			}
		}
		for (JsonObject seed : all("memberOrders")) {
			if (!seed.has("lines")) {
				continue;
			}
			JsonArray products = new JsonArray();
			int total = 0;
			for (Map.Entry<Long, Integer> line : lines(seed).entrySet()) {
				JsonObject sp = byId("shopProducts", "shopProductId", line.getKey());
				JsonObject p = new JsonObject();
				p.addProperty("shopProductId", line.getKey());
				p.addProperty("mainPic", s(sp, "mainImage"));
				p.addProperty("productName", s(sp, "productName"));
				p.addProperty("productNum", line.getValue());
				p.addProperty("singlePrice", i(sp, "price"));
				p.addProperty("totalPrice", i(sp, "price") * line.getValue());
				products.add(p);
				total += i(sp, "price") * line.getValue();
			}
			seed.add("memberOrderProducts", products);
			seed.addProperty("dealNum", products.size());
			seed.addProperty("payedAmount", Math.max(0, total - i(seed, "coinAmount") * 100));
		}
	}

	private static Map<Long, Integer> lines(JsonObject seed) {
		Map<Long, Integer> lines = new LinkedHashMap<>();
		for (JsonElement e : seed.getAsJsonArray("lines")) {
			lines.put(e.getAsJsonArray().get(0).getAsLong(), e.getAsJsonArray().get(1).getAsInt());
		}
		seed.remove("lines");
		return lines;
	}

	/** Takes number units of the line's product from its stock (a negative number gives them back). */
	private static void takeStock(JsonObject line, int number) {
		JsonObject sp = byId("supplierProducts", "supplierProductId", l(line, "supplierProductId"));
		if (sp != null) {
			sp.addProperty("stockNum", i(sp, "stockNum") - number);
			sp.addProperty("soldNum", l(sp, "soldNum") + number);
		}
	}

	// ---- cart ----

	/** The cart as one unpaid order (id 0) per supplier; [] when empty. */
	private static JsonElement listCarts(Backend.Req r) {
		JsonObject shop = shop(r.l("shopId", 0));
		Map<Long, Map<Long, Integer>> bySupplier = new LinkedHashMap<>();
		for (JsonObject c : where("carts", c -> shop != null && l(c, "shopId") == l(shop, "shopId"))) {
			JsonObject sp = byId("supplierProducts", "supplierProductId", l(c, "supplierProductId"));
			if (sp != null) {
				bySupplier.computeIfAbsent(l(sp, "supplierId"), k -> new LinkedHashMap<>()).put(l(sp, "supplierProductId"), i(c, "productNum"));
			}
		}
		List<JsonObject> orders = new ArrayList<>();
		bySupplier.forEach((supplierId, lines) -> orders.add(buildOrder(0, shop, supplierId, lines, shop)));
		return array(orders);
	}

	/** productNum is a signed change of the cart line; the line stays between 1 and the stock. */
	private static JsonElement addToCart(Backend.Req r) {
		long shopId = r.l("shopId", 0);
		JsonObject sp = byId("supplierProducts", "supplierProductId", r.l("supplierProductId", 0));
		if (shop(shopId) == null || sp == null) {
			return err(-6);
		}
		JsonObject line = first("carts", c -> l(c, "shopId") == shopId && l(c, "supplierProductId") == l(sp, "supplierProductId"));
		int number = (line == null ? 0 : i(line, "productNum")) + r.i("productNum", 0);
		if (i(sp, "state") != 2 || number < 1 || number > i(sp, "stockNum")) {
			return err(-5);
		}
		if (line == null) {
			line = new JsonObject();
			line.addProperty("shopId", shopId);
			line.addProperty("supplierProductId", l(sp, "supplierProductId"));
			add("carts", line);
		}
		line.addProperty("productNum", number);
		return ok();
	}

	// ---- purchase orders ----

	/**
	 * shopOrderJson: the Gson list of ShopOrder; payType: 1 cash on delivery, 2 Alipay, 3 WeChat.
	 * Orders without a shopOrderId become one new order per supplier (coins taken from the account,
	 * lines leave the cart); an existing unpaid order is paid. Cash on delivery makes state 1,
	 * other pay types stay unpaid (state 0).
	 */
	private static JsonElement addShopOrder(Backend.Req r) {
		int payType = r.i("payType", 0);
		JsonArray list;
		try {
			list = JsonParser.parseString(r.p("shopOrderJson")).getAsJsonArray();
		} catch (RuntimeException e) {
			return err(-1);
		}
		if (payType < 1 || payType > 3 || list.size() == 0) {
			return err(-1);
		}
		long shopId = l(list.get(0).getAsJsonObject(), "shopId");
		JsonObject shop = shop(shopId);
		if (shop == null || account(shopId) == null) {
			return err(-6);
		}
		List<JsonObject> toPay = new ArrayList<>();
		Map<Long, Map<Long, Integer>> bySupplier = new LinkedHashMap<>();
		JsonObject receiver = null;
		for (JsonElement e : list) {
			JsonObject o = e.getAsJsonObject();
			if (l(o, "shopOrderId") != 0) {
				JsonObject old = byId("shopOrders", "shopOrderId", l(o, "shopOrderId"));
				if (old == null || l(old, "shopId") != shopId) {
					return err(-6);
				}
				if (i(old, "state") != 0) {
					return err(-5);
				}
				toPay.add(old);
				continue;
			}
			if (l(o, "shopId") != shopId || !has(o, "shopOrderProductList")) {
				return err(-1);
			}
			receiver = receiver == null ? o : receiver;
			for (JsonElement pe : o.getAsJsonArray("shopOrderProductList")) {
				JsonObject sp = byId("supplierProducts", "supplierProductId", l(pe.getAsJsonObject(), "supplierProductId"));
				int number = i(pe.getAsJsonObject(), "productNum");
				if (sp == null) {
					return err(-6);
				}
				if (i(sp, "state") != 2 || number < 1) {
					return err(-5);
				}
				bySupplier.computeIfAbsent(l(sp, "supplierId"), k -> new LinkedHashMap<>()).merge(l(sp, "supplierProductId"), number, Integer::sum);
			}
		}
		List<JsonObject> created = new ArrayList<>();
		long coins = 0, id = nextId("shopOrders", "shopOrderId");
		for (Map.Entry<Long, Map<Long, Integer>> e : bySupplier.entrySet()) {
			for (Map.Entry<Long, Integer> line : e.getValue().entrySet()) {
				if (line.getValue() > i(byId("supplierProducts", "supplierProductId", line.getKey()), "stockNum")) {
					return err(-5);
				}
			}
			JsonObject o = buildOrder(id++, shop, e.getKey(), e.getValue(), receiver);
			coins += l(o, "coinNum");
			created.add(o);
		}
		if (coins > l(account(shopId), "coinNum")) {
			return err(-5);
		}
		for (JsonObject o : created) {
			o.addProperty("payType", payType);
			o.addProperty("state", payType == 1 ? 1 : 0);
			add("shopOrders", o);
			for (JsonElement line : o.getAsJsonArray("shopOrderProductList")) {
				takeStock(line.getAsJsonObject(), i(line.getAsJsonObject(), "productNum"));
			}
			Set<Long> ordered = bySupplier.get(l(o, "supplierId")).keySet();
			removeWhere("carts", c -> l(c, "shopId") == shopId && ordered.contains(l(c, "supplierProductId")));
		}
		Accounts.changeCoins(shopId, -coins);
		for (JsonObject old : toPay) {
			old.addProperty("payType", payType);
			old.addProperty("state", payType == 1 ? 1 : 0);
		}
		return ok();
	}

	private static JsonElement shopOrders(Backend.Req r, Integer... states) {
		List<Integer> in = Arrays.asList(states);
		return page(Accounts.newestFirst(where("shopOrders", o -> l(o, "shopId") == r.l("shopId", 0)
				&& in.contains(i(o, "state"))), "shopOrderId"), r);
	}

	/**
	 * Moves an order from one of the states (and the exchange state, when not 0) to the new ones:
	 * -6 for an unknown order or one of another shop than operatorId, -5 from any other state.
	 */
	private static JsonElement move(Backend.Req r, int[] from, int fromExchange, int to, int toExchange, Consumer<JsonObject> then) {
		JsonObject o = byId("shopOrders", "shopOrderId", r.l("shopOrderId", 0));
		if (o == null || (!r.p("operatorId").isEmpty() && r.l("operatorId", 0) != l(o, "shopId"))) {
			return err(-6);
		}
		if (Arrays.stream(from).noneMatch(s -> s == i(o, "state")) || (fromExchange != 0 && i(o, "exchangeState") != fromExchange)) {
			return err(-5);
		}
		o.addProperty("state", to);
		if (toExchange != 0) {
			o.addProperty("exchangeState", toExchange);
		}
		then.accept(o);
		return ok();
	}

	// ---- member orders ----

	private static JsonElement memberOrders(Backend.Req r, int state) {
		return page(Accounts.newestFirst(where("memberOrders", o -> l(o, "shopId") == r.l("shopId", 0)
				&& i(o, "state") == state), "orderId"), r);
	}

	private static JsonElement deliverMemberOrder(Backend.Req r) {
		JsonObject o = byId("memberOrders", "orderId", r.l("memberOrderId", 0));
		if (o == null) {
			return err(-6);
		}
		if (i(o, "state") != 1) {
			return err(-5);
		}
		o.addProperty("state", 2);
		return ok();
	}

	// ---- statistics ----

	/** Over all the shop's purchase orders: all but closed, finished (8), unfinished (0-2), returns (10). */
	private static JsonElement statShopOrder(Backend.Req r) {
		long shopId = r.argL(0);
		if (shop(shopId) == null) {
			return err(-6);
		}
		long[] v = new long[8];
		for (JsonObject o : where("shopOrders", o -> l(o, "shopId") == shopId)) {
			int state = i(o, "state"), bucket = state == 8 ? 2 : state <= 2 ? 4 : state == 10 ? 6 : -1;
			if (state != 9) {
				v[0]++;
				v[1] += l(o, "totalAmount");
			}
			if (bucket > 0) {
				v[bucket]++;
				v[bucket + 1] += l(o, "totalAmount");
			}
		}
		JsonObject s = new JsonObject();
		String[] keys = { "orderNum", "orderAmount", "finishedOrderNum", "finishedOrderAmount", "unfinishedOrderNum",
				"unfinishedOrderAmount", "returnOrderNum", "returnOrderAmount" };
		for (int k = 0; k < keys.length; k++) {
			s.addProperty(keys[k], v[k]);
		}
		return s;
	}

	/** Units and amount sold per shop product over the shop's member orders that are not closed. */
	private static JsonElement statShopProducts(Backend.Req r) {
		long shopId = r.l("shopId", 0);
		Map<Long, JsonObject> byProduct = new LinkedHashMap<>();
		for (JsonObject o : where("memberOrders", o -> l(o, "shopId") == shopId && i(o, "state") != 9)) {
			for (JsonElement e : o.getAsJsonArray("memberOrderProducts")) {
				JsonObject line = e.getAsJsonObject();
				JsonObject st = byProduct.computeIfAbsent(l(line, "shopProductId"), id -> {
					JsonObject n = new JsonObject();
					n.addProperty("shopProductId", id);
					n.addProperty("productName", s(line, "productName"));
					n.addProperty("productNum", 0);
					n.addProperty("totalPrice", 0);
					return n;
				});
				st.addProperty("productNum", l(st, "productNum") + l(line, "productNum"));
				st.addProperty("totalPrice", l(st, "totalPrice") + l(line, "totalPrice"));
			}
		}
		List<JsonObject> rows = new ArrayList<>(byProduct.values());
		rows.sort(Comparator.comparingLong((JsonObject o) -> l(o, "productNum")).reversed());
		return page(rows, r);
	}
}
