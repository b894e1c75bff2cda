/*
 * Drives the app's cart, pay screen and purchase-order pages through the real tab host under
 * Robolectric, and checks each result against what the backend reports. A single MainActivity is
 * built lazily by tab() and kept in fields, so away(), back() and the page helpers all work on the
 * same host. Each step is a click followed by settle(), so the asserts see the effect of the
 * click. Coin and order state are read back over the backend's HTTP calls rather than from the
 * screens, which ties the screens to what the server stored. Money in ShopOrder fields is in
 * hundredths of a yuan, so 9600 is shown as ¥96.00.
 */
package com.bc.hysj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kankan.wheel.widget.WheelView;

import backend.Backend;

import com.android.volley.NetworkDispatcher;
import com.bc.hysj.adapter.MyOrderAdapter;
import com.bc.hysj.model.ShopAccount;
import com.bc.hysj.model.ShopOrder;
import com.bc.hysj.model.Supplier;
import com.bc.hysj.ui.MainActivity;
import com.bc.hysj.ui.order.MyOrderRefundActivity;
import com.bc.hysj.ui.order.MyOrderWaitAssessActivity;
import com.bc.hysj.ui.order.MyOrderWaitPayActivity;
import com.bc.hysj.ui.order.MyOrderWaitReceiveActivity;
import com.bc.hysj.ui.product.PayActivity;
import com.bc.hysj.ui.product.ProductDetailActivity;
import com.bc.hysj.ui.product.SuppliersDetailActivity;
import com.google.gson.Gson;

/**
 * The cart, pay and purchase-order jobs (jobs.md J23-J26) from the main tabs against the backend
 * stand-in. Seed: the cart holds 2 x product 1 (supplier 1, ¥48, 2 coins) and 1 x product 7
 * (supplier 5, ¥120, 3 coins); the shop has 20 coins and orders 1001-1013 in every state.
 */
public class OrderTest extends AppRun {

	/**
	 * Toast text that both online pay options give when they submit or keep an order but leave it
	 * unpaid.
	 */
	private static final String NOT_PAID = "订单未支付，可在采购单的待付款中继续结算";

	/**
	 * Kept so that tests can pause, resume or destroy the tab host directly. It is null until the
	 * first tab() call.
	 */
	private ActivityController<MainActivity> host;
	/**
	 * Null until the first tab() call. JUnit makes a new instance for each test, so each test gets
	 * a fresh login and a fresh host.
	 */
	private MainActivity main;

	/**
	 * Logs in and builds the host only on the first call, so later calls switch tabs on the same
	 * host. The returned activity is whatever the host reports as current after the radio button's
	 * click has settled.
	 */
	private Activity tab(int button) {
		if (main == null) {
			loggedIn();
			host = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
			main = host.get();
		}
		((RadioButton) main.findViewById(button)).performClick();
		settle();
		return main.getCurrentActivity();
	}

	/** Leaves the tabs for the screen that the given one started. */
	private Activity away(Activity from) {
		// Pausing the host mirrors the tabs going to the background, so back() can resume them the
		// way a real return would.
		host.pause();
		return follow(from);
	}

	/** Comes back to the tabs when the screen is done. */
	private void back(Activity screen) {
		// The screen must have finished itself before the host resumes. A screen still open means
		// the action under test did not complete.
		assertTrue(screen.isFinishing());
		host.resume();
		settle();
	}

	private static void click(View v) {
		// Every helper click settles afterwards, so queued work and responses are handled before
		// the next lookup.
		v.performClick();
		settle();
	}

	// ---- the cart ----

	/** A supplier group of the cart, as the list draws it. */
	private static View group(Activity cart, int i) {
		// Draws the row through the adapter with no view to reuse, so the row exists without a
		// layout pass. Views must be fetched again after each click to see new state.
		ListView lv = cart.findViewById(R.id.lvPurchase);
		return lv.getAdapter().getView(i, null, lv);
	}

	private static View line(Activity cart, int i, int j) {
		// Finds the nested list of one supplier group (i) and draws its line j.
		ListView lines = group(cart, i).findViewById(R.id.mlvPurchase);
		return lines.getAdapter().getView(j, null, lines);
	}

	private static List<String> suppliers(Activity cart) {
		ListView lv = cart.findViewById(R.id.lvPurchase);
		List<String> out = new ArrayList<>();
		// One entry for each supplier group, in the order the adapter holds them.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			out.add(((TextView) group(cart, i).findViewById(R.id.tvShopName)).getText().toString());
		}
		return out;
	}

	/** Count, amount, coins and real price shown under the cart. */
	private static List<String> totals(Activity cart) {
		// Order is count, amount, coins, real price. With two of product 1 checked this reads 2
		// items, 96.00, 4 and 92.00, where 92 = 96 - 4.
		return Arrays.asList(text(cart, R.id.tvTotalNum), text(cart, R.id.tvTotalAmount), text(cart, R.id.tvCoinNum),
				text(cart, R.id.tvRealPrice));
	}

	/** Live network threads of the app's request queues. */
	private static long dispatchers() {
		// Tests compare this count before and after an action to check that the action started no
		// further request-queue threads.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
	}

	// ---- purchase orders ----

	private static Activity[] pages() {
		// These static instances are set only once the order tab has been opened. Index 0 is
		// unpaid, 1 is to receive, 2 is completed and 3 is returns.
		return new Activity[] { MyOrderWaitPayActivity.instance, MyOrderWaitReceiveActivity.instance,
				MyOrderWaitAssessActivity.instance, MyOrderRefundActivity.instance };
	}

	private static MyOrderAdapter orders(Activity page) {
		Adapter a = ((ListView) page.findViewById(R.id.clv)).getAdapter();
		// The list has header views, so its adapter is a wrapper and the order adapter sits inside
		// it.
		return (MyOrderAdapter) ((HeaderViewListAdapter) a).getWrappedAdapter();
	}

	private static List<Long> ids(Activity page) {
		List<Long> out = new ArrayList<>();
		for (ShopOrder o : orders(page).getmList()) {
			out.add(o.getShopOrderId());
		}
		return out;
	}

	private static ShopOrder order(Activity page, long id) {
		// If the id is not on the page, indexOf gives -1 and get throws, so a missing order fails
		// the test here.
		return orders(page).getmList().get(ids(page).indexOf(id));
	}

	/** The row of an order as the page's list draws it, laid out with its lines. */
	private static View row(Activity page, long id) {
		View row = orders(page).getView(ids(page).indexOf(id), null, page.findViewById(R.id.clv));
		// A width of 1080 exactly with unspecified height lays out the row and its nested lines,
		// so visibility and text checks see the final state.
		row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
		return row;
	}

	private static Button4 button(Activity page, long id) {
		return new Button4(row(page, id));
	}

	/** The fourth button of a row with its text, or null text when it is hidden. */
	private static class Button4 {
		final View view;
		final String text;

		Button4(View row) {
			view = row.findViewById(R.id.btn_4);
			// The button counts as shown only when it and its container ll_button are both
			// visible. A visible button inside a hidden container still gives null text.
			boolean shown = view.getVisibility() == View.VISIBLE && row.findViewById(R.id.ll_button).getVisibility() == View.VISIBLE;
			text = shown ? ((TextView) view).getText().toString() : null;
		}
	}

	/** Orders product 8 (no coins) n times from outside the app: unpaid (payType 2) or cash on delivery (1). */
	private static void ordered(int n, int payType) {
		for (int i = 0; i < n; i++) {
			// Each call adds one order for shop 1 with one unit of product 8. payType goes into
			// the form body as it stands.
			post("shoporder/addShopOrder", "payType=" + payType
					+ "&shopOrderJson=[{\"shopId\":1,\"shopOrderProductList\":[{\"supplierProductId\":8,\"productNum\":1}]}]");
		}
	}

	/** Clicks the line under a page's list that loads the next page. */
	private static void more(Activity page) {
		ListView lv = page.findViewById(R.id.clv);
		// The last adapter position is taken to be the load-more line. Clicking it asks for the
		// next page.
		click(lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv));
	}

	private static int coins() {
		// Reads shop 1's account as JSON from the backend and maps it with Gson, so this reflects
		// what the server stored.
		return new Gson().fromJson(get("shopAccount/getShopAccount/1"), ShopAccount.class).getCoinNum();
	}

	// J23

	@Test
	public void cartChecksChangesAndSettlesItsLines() {
		Activity cart = tab(R.id.purchase_button);
		assertEquals(Arrays.asList("深圳饮品批发", "深圳综合批发"), suppliers(cart));
		long threads = dispatchers();
		// Nothing is checked yet, so settling is refused with a toast.
		click(cart.findViewById(R.id.tvSettlement));
		assertEquals("无可结算的进货单", toast());

		click(group(cart, 0).findViewById(R.id.tvShopName));
		assertTrue(((CheckBox) line(cart, 0, 0).findViewById(R.id.cbOrderState)).isChecked());
		// Checking a group must not start more network threads.
		assertEquals(threads, dispatchers());
		assertEquals(Arrays.asList("共2件商品", "96.00", "4", "92.00"), totals(cart));
		click(line(cart, 0, 0).findViewById(R.id.tvBuyAdd));
		click(line(cart, 0, 0).findViewById(R.id.tvBuyAdd));
		click(line(cart, 0, 0).findViewById(R.id.tvBuyDel));
		assertEquals(Arrays.asList("共3件商品", "144.00", "6", "138.00"), totals(cart));
		click(line(cart, 1, 0).findViewById(R.id.tvBuyDel));
		// Product 7 has one unit, so deleting below 1 is refused.
		assertEquals("商品最少个数为1", toast());

		tab(R.id.main_button);
		cart = tab(R.id.purchase_button);
		assertEquals("3", ((TextView) line(cart, 0, 0).findViewById(R.id.tvBuyNum)).getText().toString());
		// After leaving and coming back, quantities are kept but checks are cleared, so the amount
		// reads 0.00.
		assertEquals("0.00", text(cart, R.id.tvTotalAmount));
		click(group(cart, 0).findViewById(R.id.tvShopName));
		click(cart.findViewById(R.id.tvSettlement));
		Intent pay = shadowOf(cart).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("深圳饮品批发", ((ShopOrder) ((List<?>) pay.getSerializableExtra("list")).get(0)).getSupplierName());
		// The pay intent carries the checked supplier orders as a serializable list and the totals
		// as strings.
		assertEquals(Arrays.asList("138.00", "6"), Arrays.asList(pay.getStringExtra("realPrice"), pay.getStringExtra("coinNum")));
	}

	@Test
	public void editModeDeletesTheCheckedLines() {
		Activity cart = tab(R.id.purchase_button);
		// The right title text toggles edit mode, which hides settlement and shows delete.
		click(cart.findViewById(R.id.rightTv));
		assertEquals("完成", text(cart, R.id.rightTv));
		assertEquals(View.GONE, cart.findViewById(R.id.tvSettlement).getVisibility());
		click(line(cart, 1, 0).findViewById(R.id.cbOrderState));
		click(cart.findViewById(R.id.tvDelShop));
		// Deleting the only checked line of a group removes the whole supplier group.
		assertEquals(Arrays.asList("深圳饮品批发"), suppliers(cart));

		click(group(cart, 0).findViewById(R.id.tvShopName));
		click(cart.findViewById(R.id.tvDelShop));
		// With the cart empty, the empty view shows and both the bottom bar and edit button go
		// away.
		assertEquals(View.VISIBLE, cart.findViewById(R.id.llCar).getVisibility());
		assertEquals(View.GONE, cart.findViewById(R.id.llBottom).getVisibility());
		assertEquals(View.GONE, cart.findViewById(R.id.rightTv).getVisibility());
	}

	// J24

	@Test
	public void cashOnDeliveryFromTheCartOrdersToShipToTheChosenAddress() {
		Activity cart = tab(R.id.purchase_button);
		click(group(cart, 0).findViewById(R.id.tvShopName));
		click(cart.findViewById(R.id.tvSettlement));
		Activity pay = away(cart);
		assertEquals("张伟  13800000000\n广东省 深圳市 南山区", text(pay, R.id.tvReceiverAddress));
		assertEquals(Arrays.asList("商品金额：¥ 96.00", "可使用金币4个", "金币抵扣：-¥ 4.00", "实付款：¥ 92.00"),
				Arrays.asList(text(pay, R.id.tvBuyPrice), text(pay, R.id.tvCanUseCoin), text(pay, R.id.tvCoinDel),
						text(pay, R.id.tvRealPrice)));

		click(pay.findViewById(R.id.rlAddress));
		// The address picker opens as a popup, which is taken from the application shadow.
		PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((WheelView) wheel.getContentView().findViewById(R.id.wvProvince)).setCurrentItem(1);
		((WheelView) wheel.getContentView().findViewById(R.id.wvLocationDistrict)).setCurrentItem(1);
		// Index 1 is chosen on the province and district wheels. The finish button writes the
		// choice back to the address line.
		click(wheel.getContentView().findViewById(R.id.tvFinish));
		assertEquals("张伟  13800000000\n湖南省 长沙市 芙蓉区", text(pay, R.id.tvReceiverAddress));
		((EditText) pay.findViewById(R.id.etDetailAddress)).setText("麓山南路2号");
		click(pay.findViewById(R.id.llPayArrive));
		assertEquals("下单成功", toast());
		back(pay);
		assertEquals(Arrays.asList("深圳综合批发"), suppliers(main.getCurrentActivity()));

		tab(R.id.order_button);
		// The new order heads the to-receive page, ahead of the seeded 1003-1005.
		ShopOrder made = orders(pages()[1]).getmList().get(0);
		assertEquals(Arrays.asList(made.getShopOrderId(), 1003L, 1004L, 1005L), ids(pages()[1]));
		assertEquals(Arrays.asList(1, 1, 9600, 9200), Arrays.asList((int) made.getState(), (int) made.getPayType(),
				made.getTotalAmount(), made.getPayedAmount()));
		assertEquals("湖南省 长沙市 芙蓉区 麓山南路2号",
				made.getProvince() + " " + made.getCity() + " " + made.getLocationDistrict() + " " + made.getReceiveAddress());
		assertEquals("请等待发货", button(pages()[1], made.getShopOrderId()).text);
		// 20 - 4 coins used = 16.
		assertEquals(16, coins());
	}

	@Test
	public void alipayFromBuyNowSubmitsTheOrderButLeavesItUnpaid() {
		tab(R.id.main_button);
		Intent intent = new Intent().putExtra("supplierId", "1").putExtra("supplierProductId", "3");
		Activity detail = start(ProductDetailActivity.class, intent);
		click(detail.findViewById(R.id.tvBuyNow));
		Activity pay = follow(detail);
		// Product 3 costs 96 and pays 91, so 5 coins are used.
		assertEquals("实付款：¥ 91.00", text(pay, R.id.tvRealPrice));
		click(pay.findViewById(R.id.llAlipay));
		assertEquals(NOT_PAID, toast());

		tab(R.id.order_button);
		ShopOrder made = orders(pages()[0]).getmList().get(0);
		assertEquals(Arrays.asList(made.getShopOrderId(), 1002L, 1001L), ids(pages()[0]));
		assertEquals(Arrays.asList(0, 2, 9600), Arrays.asList((int) made.getState(), (int) made.getPayType(), made.getTotalAmount()));
		assertEquals("去结算", ((TextView) row(pages()[0], made.getShopOrderId()).findViewById(R.id.btn_2)).getText().toString());
		// The unpaid order still took its coins: 20 - 5 = 15.
		assertEquals(15, coins());
	}

	@Test
	public void toPayAnUnpaidOrderPaysThatOrder() {
		tab(R.id.order_button);
		Activity unpaid = pages()[0];
		click(row(unpaid, 1001).findViewById(R.id.btn_2));
		Activity pay = away(unpaid);
		// Order 1001 reads 192 with 9 coins, so 192 - 9 = 183.
		assertEquals(Arrays.asList("商品金额：¥ 192.00", "可使用金币9个", "实付款：¥ 183.00"),
				Arrays.asList(text(pay, R.id.tvBuyPrice), text(pay, R.id.tvCanUseCoin), text(pay, R.id.tvRealPrice)));
		click(pay.findViewById(R.id.llPayArrive));
		assertEquals("下单成功", toast());
		back(pay);
		assertEquals(Arrays.asList(1002L), ids(pages()[0]));
		assertEquals(Arrays.asList(1001L, 1003L, 1004L, 1005L), ids(pages()[1]));
		assertEquals(1, order(pages()[1], 1001).getPayType());
		// Paying an existing unpaid order uses no further coins, so the balance stays at 20.
		assertEquals(20, coins());
	}

	// J25

	@Test
	public void purchaseOrdersArePagedByStateAndLeadToSupplierAndProduct() {
		Activity screen = tab(R.id.order_button);
		assertEquals(Arrays.asList("待付款", "待收货", "已完成", "退换货"), Arrays.asList(text(screen, R.id.tvOne),
				text(screen, R.id.tvTwo), text(screen, R.id.tvThree), text(screen, R.id.tvFour)));
		click(screen.findViewById(R.id.tvFour));
		assertEquals(3, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
		Activity[] pages = pages();
		assertEquals(Arrays.asList(1002L, 1001L), ids(pages[0]));
		assertEquals(Arrays.asList(1003L, 1004L, 1005L), ids(pages[1]));
		assertEquals(Arrays.asList(1006L, 1007L), ids(pages[2]));
		// Each page holds only the seeded orders of its state, newest first on the unpaid page.
		assertEquals(Arrays.asList(1008L, 1009L, 1010L, 1011L, 1012L), ids(pages[3]));
		List<String> row = texts(row(pages[1], 1004));
		for (String shown : new String[] { "深圳综合批发", "货到付款", "订单号：1004", "海天金标生抽 500ml*12瓶", "x2", "共计3件商品",
				"合计：¥140.00", "金币抵扣：2", "¥ 138.00", "确认收货" }) {
			assertTrue(shown + " in " + row, row.contains(shown));
		}

		((MyOrderWaitReceiveActivity) pages[1]).onLoadMore();
		settle();
		// All three orders already fit on one page, so loading more adds nothing and repeats none.
		assertEquals(Arrays.asList(1003L, 1004L, 1005L), ids(pages[1]));

		click(row(pages[1], 1005).findViewById(R.id.tv_my_order_shopname));
		Intent supplier = shadowOf(pages[1]).getNextStartedActivity();
		assertEquals(SuppliersDetailActivity.class.getName(), supplier.getComponent().getClassName());
		assertEquals(2, ((Supplier) supplier.getSerializableExtra("supplier")).getSupplierId());
		ListView lines = row(pages[1], 1005).findViewById(R.id.lv_member_order);
		// Clicking a line of order 1005 opens the detail of product 11.
		lines.performItemClick(lines.getAdapter().getView(0, null, lines), 0, 0);
		Intent product = shadowOf(pages[1]).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("11", product.getStringExtra("supplierProductId"));
	}

	@Test
	public void aFailedLoadEndsItsIndicatorAndIsAskedAgain() {
		// Sixty new orders put 32 unpaid and 33 to-receive orders on the server. The first load
		// shows 30 of each.
		ordered(30, 2);
		ordered(30, 1);
		tab(R.id.order_button);
		Activity[] pages = pages();
		for (int i = 0; i < 2; i++) {
			assertEquals(30, ids(pages[i]).size());
			Backend.fail(1);
			more(pages[i]);
			more(pages[i]);
			// The first load-more fails, and the second must still fetch the rest: 30 + 2 and 30 +
			// 3.
			assertEquals(32 + i, ids(pages[i]).size());
		}
		Backend.fail(1);
		pull(pages[2].findViewById(R.id.clv));
		pull(pages[2].findViewById(R.id.clv));
		// A failed refresh followed by a good one leaves the completed page unchanged.
		assertEquals(Arrays.asList(1006L, 1007L), ids(pages[2]));
	}

	@Test
	public void closingTheTabsEndsTheOrderPages() {
		tab(R.id.order_button);
		Activity[] pages = pages();
		// The four pages live under the tab host, so destroying the host must destroy each page
		// too.
		host.pause().stop().destroy();
		for (Activity page : pages) {
			assertTrue(page.isDestroyed());
		}
	}

	// J26

	@Test
	public void orderButtonsMoveOrdersOnTheServer() {
		tab(R.id.order_button);
		Activity toReceive = pages()[1], returns = pages()[3];
		// Order 1003 is not shipped, so confirming receipt is refused with a toast.
		click(button(toReceive, 1003).view);
		assertEquals("请等待卖家发货", toast());
		click(button(toReceive, 1004).view);
		assertEquals("确认收货成功", toast());
		// Confirming 1004 removes it from the to-receive page at once.
		assertFalse(ids(toReceive).contains(1004L));

		// Each step gives the order id, the expected fourth-button text and the toast after the
		// click.
		String[][] steps = { { "1008", "发货", "发货成功" }, { "1009", "完成退货", "退货完成成功" }, { "1010", "发货", "发货成功" },
				{ "1011", "完成换货", "换货完成成功" } };
		for (String[] step : steps) {
			Button4 b = button(returns, Long.parseLong(step[0]));
			assertEquals(step[1], b.text);
			click(b.view);
			assertEquals(step[2], toast());
		}
		// Order 1012 shows no fourth button.
		assertEquals(null, button(returns, 1012).text);

		tab(R.id.main_button);
		tab(R.id.order_button);
		// Switching tabs reloads the pages, so 1004 now appears among the completed orders.
		assertEquals(Arrays.asList(1004L, 1006L, 1007L), ids(pages()[2]));
		List<Integer> exchange = new ArrayList<>();
		for (ShopOrder o : orders(pages()[3]).getmList()) {
			exchange.add((int) o.getExchangeState());
		}
		// Exchange states of 1008 to 1012 in page order, as stored after the four clicks.
		assertEquals(Arrays.asList(13, 16, 23, 26, 11), exchange);
	}

	// rules

	@Test
	public void coinsCountOneYuanInTheCartThePayScreenAndTheOrders() {
		Activity cart = tab(R.id.purchase_button);
		click(group(cart, 0).findViewById(R.id.tvShopName));
		click(group(cart, 1).findViewById(R.id.tvShopName));
		// Both groups checked: 2 x 48 + 120 = 216, 4 + 3 = 7 coins, 216 - 7 = 209.
		assertEquals(Arrays.asList("共3件商品", "216.00", "7", "209.00"), totals(cart));
		click(cart.findViewById(R.id.tvSettlement));
		Activity pay = follow(cart);
		assertEquals("金币抵扣：-¥ 7.00", text(pay, R.id.tvCoinDel));
		click(pay.findViewById(R.id.llPayArrive));

		tab(R.id.order_button);
		List<Integer> payed = new ArrayList<>();
		for (ShopOrder o : orders(pages()[1]).getmList().subList(0, 2)) {
			payed.add(o.getPayedAmount());
		}
		// Each supplier gets its own order, paid less its own coins: 12000 - 300 and 9600 - 400.
		assertEquals(Arrays.asList(11700, 9200), payed);
		// 20 - 7 = 13.
		assertEquals(13, coins());
	}

	@Test
	public void anOrderNeedingMoreCoinsThanTheShopHasIsRefused() {
		tab(R.id.main_button);
		Activity detail = start(ProductDetailActivity.class, new Intent().putExtra("supplierId", "2").putExtra("supplierProductId", "11"));
		// Two adds make three units of product 11 before buying.
		click(detail.findViewById(R.id.tvBuyAdd));
		click(detail.findViewById(R.id.tvBuyAdd));
		click(detail.findViewById(R.id.tvBuyNow));
		Activity pay = follow(detail);
		click(pay.findViewById(R.id.llPayArrive));
		assertEquals("操作不允许", toast());
		// The pay screen stays open and no order or coin change is made.
		assertFalse(pay.isFinishing());
		tab(R.id.order_button);
		assertEquals(Arrays.asList(1003L, 1004L, 1005L), ids(pages()[1]));
		assertEquals(20, coins());
	}

	@Test
	public void wechatLeavesAnUnpaidOrderUnpaidAndMakesNoOther() {
		tab(R.id.order_button);
		click(row(pages()[0], 1001).findViewById(R.id.btn_2));
		Activity pay = away(pages()[0]);
		click(pay.findViewById(R.id.llWxpay));
		assertEquals(NOT_PAID, toast());
		back(pay);
		assertEquals(Arrays.asList(1002L, 1001L), ids(pages()[0]));
		// The unpaid order is kept and not copied, but its payType becomes 3.
		assertEquals(3, order(pages()[0], 1001).getPayType());
	}

	@Test
	public void aStaleButtonIsRefusedByTheServer() {
		tab(R.id.order_button);
		// Both views are taken before any click, so the second clicks act on rows that are already
		// stale.
		View receive = button(pages()[1], 1004).view, ship = button(pages()[3], 1008).view;
		click(receive);
		click(ship);
		ShadowToast.reset();
		click(receive);
		click(ship);
		// The server refuses both repeated actions, and the app shows no toast for either.
		assertEquals(0, ShadowToast.shownToastCount());
		tab(R.id.main_button);
		tab(R.id.order_button);
		assertEquals(Arrays.asList(1004L, 1006L, 1007L), ids(pages()[2]));
		// Order 1008 moved only once, so it holds the same exchange state as after a single ship.
		assertEquals(13, (int) order(pages()[3], 1008).getExchangeState());
	}
}
