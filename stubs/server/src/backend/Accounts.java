/*
 * Backend stand-in: the shop's own endpoints - login, SMS codes, registration, password reset,
 * salesman lookup, feedback, account (balance, coins, history), daily sign-in, messages and the
 * shop's own products.
 */
package backend;

import static backend.Backend.err;
import static backend.Backend.md5;
import static backend.Backend.now;
import static backend.Backend.ok;
import static backend.Backend.page;
import static backend.Store.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Accounts {

	private static final Random RANDOM = new Random();
	/** Coins a new shop gets for each daily sign-in. */
	private static final int NEW_SHOP_COINS_DAILY = 5;

	private Accounts() {
	}

	static void register(Map<String, Backend.Handler> m) {
		m.put("shop/shopLogin", Accounts::login);
		m.put("shop/getShopDetail", r -> {
			JsonObject shop = shop(r.argL(0));
			return shop == null ? err(-6) : shop.deepCopy();
		});
		m.put("shop/sendRegistSmsCode", r -> byMobile(r.arg(0).trim()) != null ? err(-9) : sendCode(r.arg(0).trim(), "register"));
		m.put("shop/sendResetPwdSmsCode", r -> byMobile(r.arg(0).trim()) == null ? err(-11) : sendCode(r.arg(0).trim(), "reset"));
		m.put("shop/shopRegistV2", Accounts::registerShop);
		m.put("shop/resetPassword", Accounts::resetPassword);
		m.put("access/getSaler", r -> {
			JsonObject u = first("salesmen", o -> l(o, "cityId") == r.argL(0) && s(o, "mobile").equals(r.arg(1).trim()));
			return u == null ? err(-6) : u.deepCopy();
		});
		m.put("feedback/addFeedback", Accounts::addFeedback);
		m.put("shopAccount/getShopAccount", r -> account(r.argL(0)) == null ? err(-6) : account(r.argL(0)).deepCopy());
		m.put("shopAccount/listShopAccountHistory", r -> page(newestFirst(where("accountHistory",
				o -> l(o, "shopId") == r.argL(0)), "shopAccountHistoryId"), (int) r.argL(1), (int) r.argL(2)));
		m.put("shopAccount/addShopSign", Accounts::addSign);
		m.put("shopAccount/listShopSign", r -> page(newestFirst(where("signs",
				o -> l(o, "shopId") == r.l("shopId", 0)), "shopSignId"), r));
		m.put("message/listMessages", r -> page(newestFirst(where("messages", o -> l(o, "receiverType") == r.argL(0)
				&& l(o, "receiverId") == r.argL(1) && i(o, "state") != 9), "messageId"), (int) r.argL(2), (int) r.argL(3)));
		m.put("shop/listShopProductCategory", r -> Backend.array(where("shopProductCategories",
				o -> l(o, "shopId") == r.l("shopId", 0))));
		m.put("shopProduct/addShopProduct", Accounts::addShopProduct);
	}

	static JsonObject byMobile(String mobile) {
		return first("shops", o -> s(o, "legalPersonMobile").equals(mobile));
	}

	/** Rows by createdTimestamp, newest first, then by id, highest first. */
	static List<JsonObject> newestFirst(List<JsonObject> rows, String idKey) {
		rows.sort(Comparator.comparingLong((JsonObject o) -> l(o, "createdTimestamp"))
				.thenComparingLong(o -> l(o, idKey)).reversed());
		return rows;
	}

	private static JsonElement login(Backend.Req r) {
		JsonObject shop = byMobile(r.p("legalPersonMobile"));
		if (shop == null) {
			return err(-11);
		}
		if (!s(shop, "password").equalsIgnoreCase(r.p("password"))) {
			return err(-4);
		}
		if (has(shop, "state") && i(shop, "state") == 0) {
			return err(-12);
		}
		return shop.deepCopy();
	}

	/** Keeps a new 6-digit code for the phone; the answer carries nothing of it (the code is checked here). */
	private static JsonElement sendCode(String phone, String purpose) {
		if (!phone.matches("1\\d{10}")) {
			return err(-1);
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		codes.put(purpose + ":" + phone, code);
		lastCode.put(phone, code);
		System.out.println("[backend] SMS to " + phone + " (" + purpose + "): " + code);
		return new JsonObject();
	}

	/** True when the code sent with a request is the one kept for the phone; a right code is used up. */
	private static boolean codeMatches(String purpose, String phone, String code) {
		return codes.remove(purpose + ":" + phone, code);
	}

	private static JsonElement registerShop(Backend.Req r) {
		JsonObject shop;
		try {
			shop = JsonParser.parseString(r.p("shopJson")).getAsJsonObject();
		} catch (RuntimeException e) {
			return err(-1);
		}
		String mobile = s(shop, "legalPersonMobile");
		if (mobile.isEmpty() || s(shop, "password").isEmpty() || s(shop, "shopName").isEmpty() || l(shop, "cityId") == 0) {
			return err(-1);
		}
		if (byMobile(mobile) != null) {
			return err(-9);
		}
		if (!codeMatches("register", mobile, r.p("verifyCode"))) {
			return err(-5);
		}
		long id = nextId("shops", "shopId");
		shop.addProperty("shopId", id);
		shop.addProperty("password", md5(s(shop, "password")));
		shop.addProperty("state", 1);
		JsonObject sales = byId("salesmen", "userId", l(shop, "salesId"));
		if (sales != null) {
			shop.addProperty("salesName", s(sales, "userName"));
		}
		for (String pic : new String[] { "idPic", "licensePic", "shopLogo" }) {
			if (r.files.containsKey(pic)) {
				shop.addProperty(pic, "/upload/shop/" + id + "/" + pic + ".png");
			}
		}
		add("shops", shop);
		JsonObject acc = new JsonObject();
		acc.addProperty("shopId", id);
		acc.addProperty("coinNum", 0);
		acc.addProperty("coinNumDaily", NEW_SHOP_COINS_DAILY);
		acc.addProperty("accountBalance", 0);
		add("accounts", acc);
		return shop.deepCopy();
	}

	private static JsonElement resetPassword(Backend.Req r) {
		String mobile = r.p("legalPersonMobile");
		String password = r.params.getOrDefault("newPassword", "");
		JsonObject shop = byMobile(mobile);
		if (shop == null) {
			return err(-11);
		}
		if (!md5("legalPersonMobile" + mobile + "newPwd" + password + "partner" + "PARTNER_ID").equalsIgnoreCase(r.p("sign"))) {
			return err(-3);
		}
		if (password.isEmpty()) {
			return err(-1);
		}
		if (!codeMatches("reset", mobile, r.p("verifyCode"))) {
			return err(-5);
		}
		shop.addProperty("password", md5(password));
		return ok();
	}

	private static JsonElement addFeedback(Backend.Req r) {
		if (r.p("feedbackQuestion").isEmpty()) {
			return err(-1);
		}
		JsonObject f = new JsonObject();
		f.addProperty("feedbackId", nextId("feedbacks", "feedbackId"));
		for (String k : new String[] { "feedbackerType", "feedbackerId", "feebbackerName", "feedbackQuestion", "feebbackerMobile" }) {
			f.addProperty(k, r.p(k));
		}
		add("feedbacks", f);
		return ok();
	}

	/** Adds coins (signed) to the shop's account. */
	static void changeCoins(long shopId, long coins) {
		JsonObject a = account(shopId);
		a.addProperty("coinNum", l(a, "coinNum") + coins);
	}

	/** Changes the balance (fen, signed) and writes its history row. */
	static void changeBalance(long shopId, long variation) {
		JsonObject a = account(shopId);
		long former = l(a, "accountBalance");
		a.addProperty("accountBalance", former + variation);
		JsonObject h = new JsonObject();
		h.addProperty("shopAccountHistoryId", nextId("accountHistory", "shopAccountHistoryId"));
		h.addProperty("shopId", shopId);
		h.addProperty("variation", variation);
		h.addProperty("balanceNew", former + variation);
		h.addProperty("createdTimestamp", now());
		add("accountHistory", h);
	}

	private static JsonElement addSign(Backend.Req r) {
		long shopId = r.l("shopId", 0);
		JsonObject a = account(shopId);
		if (a == null) {
			return err(-6);
		}
		ZoneId zone = ZoneId.systemDefault();
		LocalDate today = LocalDate.now(zone);
		if (first("signs", o -> l(o, "shopId") == shopId
				&& Instant.ofEpochSecond(l(o, "createdTimestamp")).atZone(zone).toLocalDate().equals(today)) != null) {
			return err(-16);
		}
		JsonObject sign = new JsonObject();
		sign.addProperty("shopSignId", nextId("signs", "shopSignId"));
		sign.addProperty("shopId", shopId);
		sign.addProperty("createdTimestamp", now());
		sign.addProperty("coinNum", i(a, "coinNumDaily"));
		add("signs", sign);
		changeCoins(shopId, i(a, "coinNumDaily"));
		return ok();
	}

	private static JsonElement addShopProduct(Backend.Req r) {
		JsonObject p;
		try {
			p = JsonParser.parseString(r.p("shopProductJson")).getAsJsonObject();
		} catch (RuntimeException e) {
			return err(-1);
		}
		if (shop(l(p, "shopId")) == null || s(p, "productName").isEmpty()) {
			return err(-1);
		}
		long id = nextId("shopProducts", "shopProductId");
		p.addProperty("shopProductId", id);
		if (r.files.containsKey("mainImage")) {
			p.addProperty("mainImage", "/upload/shopProduct/" + id + ".png");
		}
		add("shopProducts", p);
		return p.deepCopy();
	}
}
