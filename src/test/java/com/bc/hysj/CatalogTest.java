/*
 * Exercises the home, catalogue, supplier and product-detail screens in Robolectric against the
 * Backend that AppRun starts and resets. Before each test the detail of shop 1 is fetched from the
 * backend, saved as the logged-in shop, and MainActivity is started; tab() reaches the activities
 * its tabs host. Helpers read list and grid rows as the joined visible texts of each adapter view,
 * click items through their adapters and follow the screens each click starts. Backend.fail is set
 * ahead of a step to check how a screen ends its loading or refresh when requests fail.
 */
package com.bc.hysj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.bc.hysj.application.Constants;
import com.bc.hysj.model.Shop;
import com.bc.hysj.model.SupplierProduct;
import com.bc.hysj.ui.MainActivity;
import com.bc.hysj.ui.maintabs.HomeActivity;
import com.bc.hysj.ui.product.ProductDetailActivity;
import com.bc.hysj.ui.product.ProductOrderByPriceActivity;
import com.bc.hysj.ui.product.ProductOrderBySalesActivity;
import com.bc.hysj.ui.product.ProductOrderByTimeActivity;
import com.bc.hysj.ui.product.SuppliersDetailActivity;
import com.bc.hysj.ui.product.SuppliersProductActivity;
import com.bc.hysj.ui.shop.CoinShopActivity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import backend.Backend;

/** The home and catalogue jobs, run from the main tabs against the backend stand-in. */
public class CatalogTest extends AppRun {

	private MainActivity main;

	@Before
	public void savedShop() throws Exception {
		// Saves the shop as the server describes it, so screens that read the saved shop see shop
		// 1.
		Constants.saveShop(RuntimeEnvironment.getApplication(), new Gson().fromJson(get("shop/getShopDetail/1"), Shop.class));
		main = start(MainActivity.class, new Intent());
	}

	private Activity tab(String tag) {
		// The tags used here are main, me and classify; each tab's activity lives in
		// MainActivity's LocalActivityManager.
		return ((TabActivity) main).getLocalActivityManager().getActivity(tag);
	}

	private static <T extends View> T view(Activity a, int id) {
		T v = a.findViewById(id);
		assertNotNull(v);
		return v;
	}

	private static void clickItem(AdapterView<?> list, int position) {
		// The item view is made fresh by the adapter instead of taken from the screen, so rows not
		// laid out can still be clicked; for a ListView the position counts header views as item
		// clicks do.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
	}

	/** The texts of each data row of a list or grid, headers and footers left out. */
	private static List<String> rows(View v) {
		// A PullToRefreshGridView wraps the real grid, which holds the adapter.
		AdapterView<?> list = v instanceof PullToRefreshGridView ? ((PullToRefreshGridView) v).getRefreshableView() : (AdapterView<?>) v;
		Adapter a = list.getAdapter();
		// A ListView's adapter counts its headers and footers, so they are cut from both ends:
		// with one header, ten data rows and one footer, rows are read from positions 1 to 10.
		int from = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		int to = a.getCount() - (list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0);
		List<String> out = new ArrayList<>();
		for (int i = from; i < to; i++) {
			out.add(String.join(" ", texts(a.getView(i, null, list))));
		}
		return out;
	}

	/** The first word (the product's name up to its size) of each row. */
	private static List<String> names(View list) {
		List<String> out = new ArrayList<>();
		for (String row : rows(list)) {
			// The name is taken up to the first space of the row's joined texts.
			out.add(row.split(" ")[0]);
		}
		return out;
	}

	private static void click(Activity a, int id) {
		view(a, id).performClick();
		settle();
	}

	/** Pulls the view down (refresh) or up (more) and lets go: its indicator runs and the screen's listener is called. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void pull(PullToRefreshBase<?> v, boolean up) throws Exception {
		// The listener field is private in the library, so it is read by reflection and called
		// directly instead of through a touch gesture.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) f.get(v);
		// The view is put in its refreshing state first, without scrolling, so isRefreshing()
		// afterwards shows whether the screen ended it.
		v.setRefreshing(false);
		if (up) {
			listener.onPullUpToRefresh(v);
		} else {
			listener.onPullDownToRefresh(v);
		}
		settle();
	}

	private Activity home(int entry) {
		Activity home = tab("main");
		view(home, entry).performClick();
		return follow(home);
	}

	private static Intent next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertNotNull("nothing started", i);
		return i;
	}

	private static String target(Intent i) {
		// Explicit intents give their class name, implicit ones such as dialing give their action.
		return i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
	}

	@Test
	public void homePageShowsContentAndOpensItsScreens() {
		HomeActivity home = (HomeActivity) tab("main");
		assertTrue(text(home, R.id.tvBulletin).startsWith("[分站公告]深圳分站：本周饮料"));
		assertEquals("深圳市", text(home, R.id.tvLocation));
		assertEquals(4 + 2, ((android.support.v4.view.ViewPager) view(home, R.id.jvpHome)).getAdapter().getCount());
		AdapterView<?> products = view(home, R.id.gvRecommendProdect);
		AdapterView<?> suppliers = view(home, R.id.gvGoldProduceter);
		AdapterView<?> brands = view(home, R.id.gvRecommendBrand);
		assertEquals(5, products.getAdapter().getCount());
		assertEquals(3, suppliers.getAdapter().getCount());
		assertEquals(4, brands.getAdapter().getCount());

		// Product and brand clicks are only checked as intents; the supplier screen is started to
		// read its title.
		clickItem(products, 0);
		Intent i = next(home);
		assertEquals(ProductDetailActivity.class.getName(), target(i));
		assertNotNull(i.getStringExtra("supplierProductId"));
		clickItem(suppliers, 0);
		Activity supplier = follow(home);
		assertTrue(supplier instanceof SuppliersDetailActivity);
		assertTrue(Arrays.asList("深圳饮品批发", "深圳综合批发", "鹏城粮油").contains(text(supplier, R.id.centerTv)));
		clickItem(brands, 0);
		i = next(home);
		assertEquals(SuppliersProductActivity.class.getName(), target(i));
		assertNotNull(i.getStringExtra("BrandId"));

		view(home, R.id.rlPhone).performClick();
		i = next(home);
		assertEquals(Intent.ACTION_DIAL, i.getAction());
		assertEquals("tel:4000000000", i.getDataString());
		int[] ids = { R.id.tvSign, R.id.tvCoinShop, R.id.rlSearch, R.id.rlRecommendProduct, R.id.rlRecommendSupplier, R.id.rlRecommendBrand };
		String[] screens = { "SignUpActivity", "CoinShopActivity", "SearchActivity", "RecommendProductListActivity",
				"SuppliersListActivity", "RecommendBrandListActivity" };
		// ids and screens pair by index: each entry must start the activity whose class name ends
		// with its paired name.
		for (int k = 0; k < ids.length; k++) {
			view(home, ids[k]).performClick();
			assertTrue(target(next(home)).endsWith("." + screens[k]));
		}
		// the banner stops turning once the home screen is destroyed
		android.support.v4.view.ViewPager banner = view(home, R.id.jvpHome);
		int page = banner.getCurrentItem();
		((TabActivity) main).getLocalActivityManager().dispatchDestroy(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(page, banner.getCurrentItem());
	}

	@Test
	public void homePageEndsItsLoadingWhenTheNetworkFails() {
		// With requests failing, the loading dialog must still be dismissed and the network toast
		// shown.
		Backend.fail(5);
		start(HomeActivity.class, new Intent());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("网络不给力，请检查网络", toast());
	}

	@Test
	public void dailySignInAddsTheDaysCoinsOnce() {
		Activity sign = home(R.id.tvSign);
		assertEquals("每日签到", text(sign, R.id.centerTv));
		AdapterView<?> list = view(sign, R.id.clvSign);
		assertEquals(3, rows(list).size());
		click(sign, R.id.tvSignUp);
		assertEquals("签到成功", toast());
		// A sign-in adds one row; a second tap the same day adds none.
		assertEquals(4, rows(list).size());
		assertTrue(rows(list).get(0).endsWith("签到获得5金币"));
		click(sign, R.id.tvSignUp);
		assertEquals("今日已签到", toast());
		assertEquals(4, rows(list).size());
		view(main, R.id.me_button).performClick();
		settle();
		assertEquals("25", text(tab("me"), R.id.tvGoldCoin));
	}

	@Test
	public void searchListsProductsByNameAndOpensOne() {
		Activity search = home(R.id.rlSearch);
		((EditText) view(search, R.id.etSearch)).setText("康师傅");
		click(search, R.id.tvSearch);
		Activity results = follow(search);
		AdapterView<?> list = view(results, R.id.clvProducts);
		assertEquals(Arrays.asList("康师傅红烧牛肉面", "康师傅冰红茶", "康师傅绿茶"), names(list));
		clickItem(list, 2);
		Intent i = next(results);
		assertEquals(ProductDetailActivity.class.getName(), target(i));
		// The clicked result opens detail with its own product and supplier ids as string extras.
		assertEquals("4", i.getStringExtra("supplierProductId"));
		assertEquals("1", i.getStringExtra("supplierId"));
	}

	@Test
	public void pagedListEndsAtTheLastPage() {
		Activity search = home(R.id.rlSearch);
		// An empty search lists every product, ten to a page.
		click(search, R.id.tvSearch);
		Activity results = follow(search);
		ListView list = view(results, R.id.clvProducts);
		assertEquals(10, rows(list).size());
		// The footer is the adapter's last view; clicking it loads the next page, four more rows,
		// after which it reads 没有更多了 and a further click adds nothing.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		assertEquals("点击加载更多", texts(footer).get(0));
		footer.performClick();
		settle();
		assertEquals(14, rows(list).size());
		assertEquals("没有更多了", texts(footer).get(0));
		footer.performClick();
		settle();
		assertEquals(14, rows(list).size());
	}

	@Test
	public void coinShopListsCoinProductsAndSearchesByName() {
		view(tab("main"), R.id.tvCoinShop).performClick();
		// The controller is kept so the screen can be paused and resumed after the search screen
		// finishes, and the resume lists only products matching the searched name.
		ActivityController<CoinShopActivity> shop = Robolectric.buildActivity(CoinShopActivity.class, next(tab("main"))).setup();
		settle();
		Activity coins = shop.get();
		AdapterView<?> list = view(coins, R.id.clv);
		assertEquals(8, rows(list).size());
		assertTrue(rows(list).get(0), rows(list).get(0).contains("金币抵扣："));
		click(coins, R.id.rightTv);
		Activity search = follow(coins);
		((EditText) view(search, R.id.etSearch)).setText("汇源");
		click(search, R.id.tvSearch);
		assertTrue(search.isFinishing());
		shop.pause().resume();
		settle();
		assertEquals(Arrays.asList("汇源100%橙汁"), names(list));
		clickItem(list, 1);
		assertEquals("3", next(coins).getStringExtra("supplierProductId"));
	}

	@Test
	public void recommendedProductsAndBrandsOpenTheirScreens() throws Exception {
		Activity products = home(R.id.rlRecommendProduct);
		assertEquals("推荐商品", text(products, R.id.centerTv));
		AdapterView<?> list = view(products, R.id.clv);
		assertEquals(5, rows(list).size());
		clickItem(list, 1);
		assertEquals(ProductDetailActivity.class.getName(), target(next(products)));

		Activity brands = home(R.id.rlRecommendBrand);
		AdapterView<?> grid = view(brands, R.id.gvProducts);
		// A GridView has no headers, so its count is the number of brands and position 3 is the
		// fourth.
		assertEquals(9, grid.getAdapter().getCount());
		// a pull-up that fails ends the indicator
		PullToRefreshBase<?> scroll = view(brands, R.id.ptrScrollview);
		Backend.fail(1);
		// The failed pull-up must leave the indicator stopped.
		pull(scroll, true);
		assertFalse(scroll.isRefreshing());
		clickItem(grid, 3);
		Activity brand = follow(brands);
		assertEquals("康师傅", text(brand, R.id.centerTv));
		assertEquals(Arrays.asList("康师傅红烧牛肉面", "康师傅冰红茶", "康师傅绿茶"), pages().get(0));
		// the price filter narrows the brand's grid
		click(brand, R.id.rightTv);
		View popup = latestPopup();
		popup.findViewById(R.id.rlPrice).performClick();
		popup.findViewById(R.id.tvPriceThree).performClick();
		popup.findViewById(R.id.tvSure).performClick();
		settle();
		for (List<String> page : pages()) {
			assertEquals(Arrays.asList("康师傅红烧牛肉面"), page);
		}
	}

	@Test
	public void suppliersAreListedByBusinessScope() {
		Activity suppliers = home(R.id.rlRecommendSupplier);
		assertEquals(Arrays.asList("食品饮料", "粮油调味", "日用百货", "烟酒"), rows(view(suppliers, R.id.lvBrandType)));
		AdapterView<?> right = view(suppliers, R.id.clvSupplier);
		assertEquals(Arrays.asList("深圳饮品批发", "深圳综合批发"), rows(right));
		ListView scopes = view(suppliers, R.id.lvBrandType);
		// The laid-out fourth child picks the fourth scope, and the supplier list reloads for it.
		scopes.performItemClick(scopes.getChildAt(3), 3, 3);
		settle();
		assertEquals(Arrays.asList("深圳饮品批发", "蛇口烟酒行"), rows(right));
		clickItem(right, 2);
		Intent i = next(suppliers);
		assertEquals(SuppliersDetailActivity.class.getName(), target(i));
		assertEquals("蛇口烟酒行", ((com.bc.hysj.model.Supplier) i.getSerializableExtra("supplier")).getSupplierName());
	}

	@Test
	public void suppliersListEndsItsLoadingWhenTheScopesFail() {
		Backend.fail(1);
		Activity suppliers = home(R.id.rlRecommendSupplier);
		// When the scope request fails, the vHide view is gone and the network toast shown.
		assertEquals(View.GONE, view(suppliers, R.id.vHide).getVisibility());
		assertEquals("网络不给力，请检查网络", toast());
	}

	/** Classify tab: 食品饮料 / 饮料 / 碳酸饮料 opens the grid of that category, in its three orders. */
	private Activity carbonatedDrinks() {
		view(main, R.id.classify_button).performClick();
		settle();
		Activity classify = tab("classify");
		ListView first = view(classify, R.id.lvFirst);
		assertEquals(Arrays.asList("食品饮料", "粮油调味", "日用百货"), names(first));
		View row = first.getChildAt(0);
		row.findViewById(R.id.tvFirst).performClick();
		android.widget.ExpandableListView second = row.findViewById(R.id.ceListView);
		assertEquals(View.VISIBLE, second.getVisibility());
		// Opening another first-level row does not close the first: both stay expanded.
		View other = first.getChildAt(1);
		other.findViewById(R.id.tvFirst).performClick();
		assertEquals(View.VISIBLE, other.findViewById(R.id.ceListView).getVisibility());
		second.expandGroup(0);
		View child = second.getExpandableListAdapter().getChildView(0, 0, true, null, second);
		ListView third = child.findViewById(R.id.mlvSecond);
		assertEquals(Arrays.asList("碳酸饮料", "果汁茶饮"), rows(third));
		// The third-level row is opened through its llClassifyLast view's click.
		third.getAdapter().getView(0, null, third).findViewById(R.id.llClassifyLast).performClick();
		Activity grid = follow(classify);
		assertEquals("碳酸饮料", text(grid, R.id.centerTv));
		return grid;
	}

	private static List<List<String>> pages() {
		// Reads the three order screens through their static instance fields, in the order sales,
		// price, time.
		return Arrays.asList(names(view(ProductOrderBySalesActivity.instance, R.id.gvProducts)),
				names(view(ProductOrderByPriceActivity.instance, R.id.gvProducts)),
				names(view(ProductOrderByTimeActivity.instance, R.id.gvProducts)));
	}

	@Test
	public void categoryTreeOpensTheSortedProductGrid() {
		carbonatedDrinks();
		List<List<String>> pages = pages();
		// The same four products, each page in its own order.
		assertEquals(Arrays.asList("可口可乐", "百事可乐", "雪碧", "芬达橙味"), pages.get(0));
		assertEquals(Arrays.asList("芬达橙味", "百事可乐", "雪碧", "可口可乐"), pages.get(1));
		assertEquals(Arrays.asList("芬达橙味", "雪碧", "百事可乐", "可口可乐"), pages.get(2));
		assertEquals("已加载全部数据", toast());
	}

	@Test
	public void failedPullUpAsksForTheSamePageAgain() throws Exception {
		carbonatedDrinks();
		// A failed pull-up shows the error toast and pageNo stays 1, so the next pull asks for the
		// same page again.
		for (Activity page : new Activity[] { ProductOrderBySalesActivity.instance, ProductOrderByPriceActivity.instance }) {
			Backend.fail(1);
			pull(view(page, R.id.gvProducts), true);
			assertEquals("网络异常，请稍后再试", toast());
			assertEquals(1, field(page, "pageNo"));
		}
	}

	@Test
	public void gridFilterNarrowsAllThreePagesAndAllClearsIt() {
		Activity grid = carbonatedDrinks();
		click(grid, R.id.rightTv);
		View popup = latestPopup();
		popup.findViewById(R.id.rlBrand).performClick();
		settle();
		ListView brands = popup.findViewById(R.id.lvBrand);
		assertEquals(Arrays.asList("可口可乐", "百事可乐"), rows(brands));
		clickItem(brands, 1);
		popup.findViewById(R.id.tvSure).performClick();
		settle();
		for (List<String> page : pages()) {
			assertEquals(Arrays.asList("百事可乐"), page);
		}
		click(grid, R.id.rightTv);
		// The popup from the first opening is reused, so tapping its clear option resets the brand
		// label to 全部; once confirmed, all four products return on every page.
		popup.findViewById(R.id.tvClearOption).performClick();
		assertEquals("全部", ((TextView) popup.findViewById(R.id.tvBrand)).getText().toString());
		popup.findViewById(R.id.tvSure).performClick();
		settle();
		for (List<String> page : pages()) {
			assertEquals(4, page.size());
		}
	}

	private static View latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Suppliers list, scope 烟酒, then the supplier in the given row (1: 深圳饮品批发, 2: 蛇口烟酒行). */
	private Activity supplier(int row) {
		Activity suppliers = home(R.id.rlRecommendSupplier);
		ListView scopes = view(suppliers, R.id.lvBrandType);
		scopes.performItemClick(scopes.getChildAt(3), 3, 3);
		settle();
		clickItem(view(suppliers, R.id.clvSupplier), row);
		return follow(suppliers);
	}

	@Test
	public void supplierPageSortsFiltersDialsAndOpensItsCoinShop() {
		Activity page = supplier(1);
		assertEquals("深圳饮品批发", text(page, R.id.centerTv));
		// The condition line shows the supplier's minimum order with two decimals.
		assertEquals("起送条件：200.00元起送", text(page, R.id.tvCondition));
		AdapterView<?> grid = view(page, R.id.gvProducts);
		assertEquals(Arrays.asList("康师傅冰红茶", "可口可乐", "百事可乐", "雪碧", "汇源100%橙汁", "芬达橙味"), names(grid));
		// tvTwo picks another order; it rearranges the same six products.
		click(page, R.id.tvTwo);
		assertEquals(Arrays.asList("康师傅冰红茶", "芬达橙味", "百事可乐", "雪碧", "可口可乐", "汇源100%橙汁"), names(grid));
		click(page, R.id.rightTv);
		View popup = latestPopup();
		// Price range three leaves one product and range four none, which empties the grid and
		// shows 暂无商品信息.
		popup.findViewById(R.id.rlPriceRange).performClick();
		popup.findViewById(R.id.rlPriceThreen).performClick();
		popup.findViewById(R.id.tvSelectSure).performClick();
		settle();
		assertEquals(Arrays.asList("汇源100%橙汁"), names(grid));
		click(page, R.id.rightTv);
		popup.findViewById(R.id.rlPriceRange).performClick();
		popup.findViewById(R.id.rlPriceFour).performClick();
		popup.findViewById(R.id.tvSelectSure).performClick();
		settle();
		assertEquals(0, names(grid).size());
		assertEquals("暂无商品信息", toast());

		click(page, R.id.tvCallShop);
		Intent dial = next(page);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13600000001", dial.getDataString());
		click(page, R.id.tvCoinShop);
		Activity coins = follow(page);
		assertEquals(Arrays.asList("芬达橙味", "康师傅冰红茶", "汇源100%橙汁", "可口可乐"), names(view(coins, R.id.gvProducts)));
		assertEquals("已加载全部数据", toast());
	}

	@Test
	public void supplierWithoutCoinProductsSaysSo() {
		Activity page = supplier(2);
		assertEquals(Arrays.asList("康师傅绿茶"), names(view(page, R.id.gvProducts)));
		click(page, R.id.tvCoinShop);
		Activity coins = follow(page);
		assertEquals(0, names(view(coins, R.id.gvProducts)).size());
		assertEquals("该商家暂无可抵金币的商品", toast());
	}

	@Test
	public void supplierPageEndsAPullThatFails() throws Exception {
		PullToRefreshBase<?> scroll = view(supplier(1), R.id.ptrScrollview);
		Backend.fail(1);
		pull(scroll, true);
		assertFalse(scroll.isRefreshing());
	}

	/** Product detail as the search screen opens it, for the product found by the name. */
	private Activity detail(String name) {
		Activity search = home(R.id.rlSearch);
		((EditText) view(search, R.id.etSearch)).setText(name);
		click(search, R.id.tvSearch);
		Activity results = follow(search);
		// Position 1 opens the first result for the name.
		clickItem(view(results, R.id.clvProducts), 1);
		return follow(results);
	}

	@Test
	public void productDetailShowsTheProductAndAddsItToTheCart() throws Exception {
		Activity d = detail("百事可乐");
		assertEquals("商品详情", text(d, R.id.centerTv));
		assertEquals("深圳饮品批发", text(d, R.id.tvSupName));
		assertEquals("起送条件：200.00元起送", text(d, R.id.tvCondition));
		assertEquals("价格 ¥:46.00/箱", text(d, R.id.tvProductPrice));
		assertEquals("库存：3", text(d, R.id.tvStockNum));
		assertEquals("1", text(d, R.id.tvBuyNum));
		click(d, R.id.tvBuyAdd);
		assertEquals("2", text(d, R.id.tvBuyNum));
		click(d, R.id.tvAddList);
		assertEquals("加入购物车成功", toast());
		// A second add of the same product shows the failure toast.
		click(d, R.id.tvAddList);
		assertEquals("加入购物车失败", toast());
		click(d, R.id.tvBuyNow);
		// Buying at once hands the total on as realPrice: 46.00 times the quantity 2 gives 92.00.
		assertEquals("92.00", next(d).getStringExtra("realPrice"));
		// a product the server sends without a price is not bought at once
		((SupplierProduct) field(d, "supplierProduct")).setPrice(null);
		click(d, R.id.tvBuyNow);
		assertNull(shadowOf(d).getNextStartedActivity());
		click(d, R.id.ivCarTop);
		MainActivity cart = (MainActivity) follow(d);
		// The cart icon opens MainActivity on its purchase tab.
		assertEquals("purchase", cart.getTabHost().getCurrentTabTag());
	}

	@Test
	public void quantityStaysWithinMinimumAndStock() {
		Activity d = detail("百事可乐");
		// The quantity stays between 1 and the stock of 3, with a toast at each end.
		click(d, R.id.tvBuyDel);
		assertEquals("已到最小购买数", toast());
		assertEquals("1", text(d, R.id.tvBuyNum));
		click(d, R.id.tvBuyAdd);
		click(d, R.id.tvBuyAdd);
		assertEquals("3", text(d, R.id.tvBuyNum));
		click(d, R.id.tvBuyAdd);
		assertEquals("已到最大购买数", toast());
		assertEquals("3", text(d, R.id.tvBuyNum));

		Activity short_ = detail("绿茶");
		// This product starts at 10 and its stock toast shows, so both adding one and adding to
		// the cart are refused.
		assertEquals("10", text(short_, R.id.tvBuyNum));
		click(short_, R.id.tvBuyAdd);
		assertEquals("购买量超过了库存", toast());
		click(short_, R.id.tvAddList);
		assertEquals("购买量超过了库存", toast());
	}

	@Test
	public void favouriteStarTogglesBothWays() {
		// This product starts collected, so its first tap removes it, while the uncollected one
		// below turns the other way.
		Activity collected = detail("汇源");
		click(collected, R.id.rightTv);
		assertEquals("取消收藏成功", toast());
		click(collected, R.id.rightTv);
		assertEquals("收藏成功", toast());
		Activity d = detail("百事可乐");
		click(d, R.id.rightTv);
		assertEquals("收藏成功", toast());
		click(d, R.id.rightTv);
		assertEquals("取消收藏成功", toast());
	}

	@Test
	public void favouritesListTheShopsCollectedProducts() {
		click(detail("雪碧"), R.id.rightTv);
		view(main, R.id.me_button).performClick();
		settle();
		Activity me = tab("me");
		click(me, R.id.rl_favorite);
		Activity favourites = follow(me);
		assertEquals("我的收藏", text(favourites, R.id.centerTv));
		AdapterView<?> list = view(favourites, R.id.clv);
		// Each row reads name, size and price; the newly starred product comes before the one
		// already collected.
		assertEquals(Arrays.asList("雪碧 330ml*24罐 ¥ 47.00", "汇源100%橙汁 1L*12盒 ¥ 96.00"), rows(list));
		// Position 2 opens the second row's product, whose id is 3.
		clickItem(list, 2);
		Intent i = next(favourites);
		assertEquals(ProductDetailActivity.class.getName(), target(i));
		assertEquals("3", i.getStringExtra("supplierProductId"));
	}
}
