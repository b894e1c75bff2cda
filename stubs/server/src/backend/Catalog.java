/*
 * Backend stand-in: the catalogue and the home page content - locations, business scopes, the
 * category tree, brands, suppliers, supplier products (filters, sorting, prices by shop type),
 * the product library, collects, ads, recommendations and bulletins.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Catalog {

	/** At most this many rows in a random home page list. */
	private static final int RANDOM_PICKS = 6;

	private Catalog() {
	}

	static void register(Map<String, Backend.Handler> m) {
		m.put("location/listAllLocationsAsTree", r -> table("provinces").deepCopy());
		m.put("supplier/listBizScopes", r -> {
			List<JsonObject> rows = where("bizScopes", o -> i(o, "state") != 9);
			rows.sort(Comparator.comparingLong(o -> l(o, "orderNo")));
			return array(rows);
		});
		m.put("product/listProductCategoryAsTree", r -> table("categories").deepCopy());
		m.put("product/listAllProductBrands", r -> page(all("brands"), r));
		m.put("product/listProductBrandsV2", r -> array(where("brands", b -> r.l("productCategoryId3", 0) == 0
				|| contains(b, "productCategoryIds", r.l("productCategoryId3", 0)))));
		m.put("product/searchProductByCode", r -> {
			JsonObject p = first("products", o -> s(o, "productCode").equals(r.p("productCode")) && i(o, "state") != 9);
			return p == null ? err(-6) : p.deepCopy();
		});
		m.put("supplier/listAllSuppliers", r -> page(where("suppliers", o -> contains(o, "cityIds", r.l("cityId", 0))
				&& (r.l("bizScopeId", 0) == 0 || contains(o, "bizScopeIds", r.l("bizScopeId", 0)))), r));
		m.put("supplier/getSupplier", r -> {
			JsonObject o = byId("suppliers", "supplierId", r.argL(0));
			return o == null ? err(-6) : o.deepCopy();
		});
		m.put("supplierProduct/getSupplierProduct", r -> {
			JsonObject sp = byId("supplierProducts", "supplierProductId", r.l("supplierProductId", 0));
			return sp == null ? err(-6) : view(sp, r.i("shopType", 0), r.l("shopId", 0));
		});
		m.put("supplierProduct/listAllSupplierProducts", r -> products(r, sp -> serves(sp, r.l("cityId", 0))));
		m.put("supplierProduct/listSupplierProductsOfSupplier", r -> products(r, sp -> l(sp, "supplierId") == r.l("supplierId", 0)));
		m.put("supplierProduct/listApprovedSupplierProductWithCoinForFrontV2", r -> products(r,
				sp -> serves(sp, r.l("cityId", 0)) && l(sp, "coinNum") > 0));
		m.put("supplierProduct/listApprovedSupplierProductWithCoinOfSupplierForFront", r -> emptyFirstPage(r, products(r,
				sp -> l(sp, "supplierId") == r.l("supplierId", 0) && l(sp, "coinNum") > 0)));
		m.put("shopCollect/addCollect", Catalog::addCollect);
		m.put("shopCollect/removeCollect", r -> removeWhere("collects", c -> l(c, "shopId") == r.l("shopId", 0)
				&& l(c, "supplierProductId") == r.l("supplierProductId", 0)) == 0 ? err(-6) : ok());
		m.put("shopCollect/listShopCollectOfShop", Catalog::listCollects);
		m.put("advertisement/listRandomActiveAds", r -> array(pick(where("ads",
				a -> inCity(a, r.argL(0)) && l(a, "position") == r.argL(1)), (int) r.argL(2))));
		m.put("recommend/listRandomRecommendBrands", r -> array(pick(where("recommendBrands",
				a -> inCity(a, r.argL(0)) && byId("brands", "productBrandId", l(a, "refEntityId")) != null), RANDOM_PICKS)));
		m.put("recommend/listRandomRecommendSuppliers", r -> array(pick(withEntity("recommendSuppliers", r.argL(0),
				"supplier", a -> byId("suppliers", "supplierId", l(a, "refEntityId"))), RANDOM_PICKS)));
		m.put("recommend/listRandomRecommendSupplierProducts", Catalog::recommendProducts);
		m.put("bulletin/listNewBulletins", r -> array(pick(bulletins(r.argL(0), r.argL(1)), RANDOM_PICKS, false)));
		m.put("bulletin/listAllBulletins", r -> page(bulletins(r.argL(0), r.argL(1)), (int) r.argL(2), (int) r.argL(3)));
	}

	// ---- supplier products ----

	static boolean priced(JsonObject sp, int shopType) {
		return shopType >= 0 && shopType < sp.getAsJsonArray("prices").size();
	}

	/** The price (fen) for the shop type; the first price when the type has none. */
	static int priceOf(JsonObject sp, int shopType) {
		return sp.getAsJsonArray("prices").get(priced(sp, shopType) ? shopType : 0).getAsInt();
	}

	private static boolean serves(JsonObject sp, long cityId) {
		return contains(byId("suppliers", "supplierId", l(sp, "supplierId")), "cityIds", cityId);
	}

	/** The product as the app reads it, priced for the shop type, with the shop's collect id. */
	static JsonObject view(JsonObject sp, int shopType, long shopId) {
		JsonObject v = sp.deepCopy();
		v.remove("prices");
		long id = l(sp, "supplierProductId");
		int price = priceOf(sp, shopType), perPackage = 1;
		try {
			perPackage = Math.max(1, Integer.parseInt(s(sp, "packageX").trim()));
		} catch (NumberFormatException e) {
			// a package that is not a count: the unit is the package
		}
		v.addProperty("price", price);
		v.addProperty("unitPrice", Math.round(price / (double) perPackage));
		v.addProperty("supplierName", s(byId("suppliers", "supplierId", l(sp, "supplierId")), "supplierName"));
		v.addProperty("brandName", s(byId("brands", "productBrandId", l(sp, "productBrandId")), "brandName"));
		JsonObject c = first("collects", o -> l(o, "shopId") == shopId && l(o, "supplierProductId") == id);
		if (c != null) {
			v.addProperty("shopCollectId", l(c, "shopCollectId"));
		}
		return v;
	}

	/**
	 * A page of products on sale and priced for the shop type, filtered by the endpoint's own
	 * condition and by brand, level-3 category, name and price range (fen, from minPrice up to
	 * below maxPrice) when sent; orderBy 0 newest, 1 price, 3 sales.
	 */
	private static JsonElement products(Backend.Req r, Predicate<JsonObject> own) {
		int shopType = r.i("shopType", 0), orderBy = r.i("orderBy", 0);
		long brand = r.l("productBrandId", 0), category = r.l("productCategoryId3", 0);
		long min = r.l("minPrice", 0), max = r.l("maxPrice", Long.MAX_VALUE);
		String name = r.p("productName").toLowerCase();
		List<JsonObject> rows = where("supplierProducts", sp -> i(sp, "state") == 2 && priced(sp, shopType) && own.test(sp)
				&& (brand <= 0 || l(sp, "productBrandId") == brand) && (category <= 0 || l(sp, "productCategoryId3") == category)
				&& s(sp, "productName").toLowerCase().contains(name) && priceOf(sp, shopType) >= min && priceOf(sp, shopType) < max);
		Comparator<JsonObject> order = orderBy == 1 ? Comparator.comparingLong(sp -> priceOf(sp, shopType))
				: orderBy == 3 ? Comparator.comparingLong((JsonObject sp) -> l(sp, "soldNum")).reversed()
				: Comparator.comparingLong((JsonObject sp) -> l(sp, "createdTimestamp")).reversed();
		rows.sort(order.thenComparingLong(sp -> l(sp, "supplierProductId")));
		rows.replaceAll(sp -> view(sp, shopType, r.l("shopId", 0)));
		return page(rows, r);
	}

	/** A first page with no rows as {"data":[],"totalCount":0} (the supplier's coin shop tells "none" by it), not -6. */
	private static JsonElement emptyFirstPage(Backend.Req r, JsonElement page) {
		if (r.i("pageNo", 1) != 1 || i(page.getAsJsonObject(), "errorId") != -6) {
			return page;
		}
		JsonObject o = new JsonObject();
		o.addProperty("totalCount", 0);
		o.add("data", new JsonArray());
		return o;
	}

	// ---- collects ----

	private static JsonElement addCollect(Backend.Req r) {
		long shopId = r.l("shopId", 0), spId = r.l("supplierProductId", 0);
		if (shop(shopId) == null || byId("supplierProducts", "supplierProductId", spId) == null) {
			return err(-6);
		}
		if (first("collects", c -> l(c, "shopId") == shopId && l(c, "supplierProductId") == spId) != null) {
			return err(-5);
		}
		JsonObject c = new JsonObject();
		c.addProperty("shopCollectId", nextId("collects", "shopCollectId"));
		c.addProperty("shopId", shopId);
		c.addProperty("supplierProductId", spId);
		c.addProperty("createdTimestamp", now());
		add("collects", c);
		return ok();
	}

	private static JsonElement listCollects(Backend.Req r) {
		long shopId = r.argL(0);
		JsonObject shop = shop(shopId);
		if (shop == null) {
			return err(-6);
		}
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject c : Accounts.newestFirst(where("collects", c -> l(c, "shopId") == shopId), "shopCollectId")) {
			JsonObject sp = byId("supplierProducts", "supplierProductId", l(c, "supplierProductId"));
			if (sp != null) {
				rows.add(view(sp, i(shop, "shopType"), shopId));
			}
		}
		return page(rows, (int) r.argL(1), (int) r.argL(2));
	}

	// ---- home page content ----

	private static boolean inCity(JsonObject o, long cityId) {
		return l(o, "cityId") == 0 || l(o, "cityId") == cityId;
	}

	private static List<JsonObject> pick(List<JsonObject> rows, int n) {
		return pick(rows, n, true);
	}

	private static List<JsonObject> pick(List<JsonObject> rows, int n, boolean shuffle) {
		if (shuffle) {
			Collections.shuffle(rows);
		}
		return new ArrayList<>(rows.subList(0, Math.max(0, Math.min(n, rows.size()))));
	}

	/** Copies of the city's recommendations that still find their entity, with it nested under key. */
	private static List<JsonObject> withEntity(String table, long cityId, String key, java.util.function.Function<JsonObject, JsonObject> entity) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject a : where(table, a -> inCity(a, cityId))) {
			JsonObject e = entity.apply(a);
			if (e != null) {
				JsonObject c = a.deepCopy();
				c.add(key, e);
				rows.add(c);
			}
		}
		return rows;
	}

	/** Two-segment form: random picks; four-segment form: a page. */
	private static JsonElement recommendProducts(Backend.Req r) {
		int shopType = (int) r.argL(1);
		List<JsonObject> rows = withEntity("recommendProducts", r.argL(0), "supplierProduct", a -> {
			JsonObject sp = byId("supplierProducts", "supplierProductId", l(a, "refEntityId"));
			return sp == null || i(sp, "state") != 2 || !priced(sp, shopType) ? null : view(sp, shopType, 0);
		});
		return r.args.size() >= 4 ? page(rows, (int) r.argL(2), (int) r.argL(3)) : array(pick(rows, RANDOM_PICKS));
	}

	/** System bulletins and the city's, for the audience, newest first. */
	private static List<JsonObject> bulletins(long cityId, long receiverType) {
		return Accounts.newestFirst(where("bulletins", b -> inCity(b, cityId) && l(b, "receiverType") == receiverType), "bulletinId");
	}
}
