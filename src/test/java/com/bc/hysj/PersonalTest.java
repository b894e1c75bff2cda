/*
 * Drives the personal centre tab of MainActivity and the screens its rows open, checking the
 * texts, list rows and toasts that the backend's data produces. Most tests go through open(row):
 * me() builds the tabs for a logged-in shop and switches to the personal centre, a row is clicked,
 * and follow turns the intent that the click started into the next screen. me() keeps the
 * MainActivity in main, so a test can switch tabs or reach another embedded tab afterwards. List
 * checks use rows and row, which skip header and footer views so that index 0 is the first data
 * row. scan draws an EAN-13 barcode into a camera preview frame to reach AddProductActivity.
 */
package com.bc.hysj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import com.bc.hysj.ui.MainActivity;
import com.bc.hysj.ui.maintabs.OrderActivity;
import com.bc.hysj.ui.maintabs.PersonCenterActivity;
import com.bc.hysj.ui.message.BulletinDeatilActivity;
import com.bc.hysj.ui.message.MessageDeatilActivity;
import com.bc.hysj.ui.order.OrderDeliveryActivity;
import com.bc.hysj.ui.order.OrderFinishActivity;
import com.bc.hysj.ui.order.OrderWaitingActivity;
import com.bc.hysj.ui.personal.AddProductActivity;
import com.bc.hysj.ui.personal.CaptureActivity;
import com.bc.hysj.ui.shop.CallActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Backend;

/** The personal centre (fifth tab) and the screens it opens, run against the backend stand-in. */
public class PersonalTest extends AppRun {

	/**
	 * Set by me() and read later to click other tab buttons or to fetch the embedded "main" tab
	 * activity.
	 */
	private MainActivity main;

	/** The main tabs of the logged-in shop 1, on the personal centre tab. */
	private PersonCenterActivity me() {
		// Runs before MainActivity is built; StartTest shows that without a saved shop the start
		// lands on the login screen instead.
		loggedIn();
		main = start(MainActivity.class, new Intent());
		((RadioButton) main.findViewById(R.id.me_button)).performClick();
		// The embedded activity is fetched by its tab tag "me" only after the tab click has
		// settled.
		settle();
		return (PersonCenterActivity) main.getLocalActivityManager().getActivity("me");
	}

	/** Clicks a row of the personal centre and starts the screen it asks for. */
	private Activity open(int row) {
		PersonCenterActivity me = me();
		me.findViewById(row).performClick();
		return follow(me);
	}

	@Test
	public void personalCentreShowsAccountOnEveryShowAndVersion() {
		PersonCenterActivity me = me();
		assertEquals("120.00", text(me, R.id.tvBalance));
		assertEquals("20", text(me, R.id.tvGoldCoin));
		assertEquals("V_1.0", text(me, R.id.tvVersionNumber));
		// A shop sign-in raises the gold coins from 20 to 25. The test then leaves the tab and
		// comes back, and expects the new value, so the personal centre must reload its account
		// each time it is shown again.
		post("shopAccount/addShopSign", "shopId=1");
		((RadioButton) main.findViewById(R.id.main_button)).performClick();
		((RadioButton) main.findViewById(R.id.me_button)).performClick();
		settle();
		assertEquals("25", text(me, R.id.tvGoldCoin));
	}

	@Test
	public void memberOrdersByStateAndShipping() {
		OrderActivity orders = (OrderActivity) open(R.id.rl_purchase);
		assertEquals("订单", text(orders, R.id.centerTv));
		// The order pages are embedded activities reached through their static instance fields;
		// each list starts with two orders.
		ListView waiting = list(OrderWaitingActivity.instance), delivered = list(OrderDeliveryActivity.instance);
		assertEquals(2, rows(waiting));
		assertEquals(2, rows(delivered));
		assertEquals(2, rows(list(OrderFinishActivity.instance)));
		List<String> first = texts(row(waiting, 0));
		assertTrue(first.toString(), first.containsAll(List.of("黄磊", "高新南一道8号", "共计1商品", "¥ 28.00", "发货")));
		// Hands a waiting row to the delivered adapter as its convertView. The reused view must
		// hide the ship button area, so the delivered adapter has to reset that visibility instead
		// of keeping what the waiting row set.
		View reused = delivered.getAdapter().getView(delivered.getHeaderViewsCount(), row(waiting, 0), delivered);
		assertEquals(View.GONE, reused.findViewById(R.id.rl_button).getVisibility());
		row(waiting, 0).findViewById(R.id.btn_member_order).performClick();
		// Shipping completes asynchronously. The waiting list goes from 2 to 1 at once, while the
		// delivered list only reaches 3 after a reload, hence the second until.
		until(() -> "发货成功".equals(toast()));
		assertEquals(1, rows(waiting));
		until(() -> rows(delivered) == 3);
		// The shipped order is expected at the top of the delivered list.
		assertEquals("黄磊", ((TextView) row(delivered, 0).findViewById(R.id.tv_member_order_memberName)).getText().toString());
	}

	@Test
	public void memberOrderPagesFollowTheirScreen() {
		PersonCenterActivity me = me();
		me.findViewById(R.id.rl_purchase).performClick();
		// OrderActivity is built with its own controller rather than follow(), so that the test
		// can drive its lifecycle and watch the embedded finished page pause and be destroyed
		// along with its host.
		ActivityController<OrderActivity> orders = Robolectric.buildActivity(OrderActivity.class, shadowOf(me).getNextStartedActivity()).setup();
		settle();
		Activity finished = OrderFinishActivity.instance;
		assertTrue(finished.isResumed());
		orders.pause();
		assertFalse(finished.isResumed());
		orders.stop().destroy();
		assertTrue(finished.isDestroyed());
	}

	@Test
	public void shippingAnOrderNoLongerToShipIsRefused() {
		open(R.id.rl_purchase);
		ListView waiting = list(OrderWaitingActivity.instance);
		// The row is built before the server marks the order delivered, so it still offers the
		// ship button. The server refuses the click, and the list keeps both rows.
		View stale = row(waiting, 0);
		post("memberorder/modifyMemberOrderDelivered", "memberOrderId=102");
		stale.findViewById(R.id.btn_member_order).performClick();
		until(() -> "发货失败".equals(toast()));
		assertEquals(2, rows(waiting));
	}

	@Test
	public void messagesAndBulletinsOpenTheirDetails() {
		CallActivity call = (CallActivity) open(R.id.rl_call);
		ListView messages = shown(call);
		assertEquals(4, rows(messages));
		messages.performItemClick(row(messages, 0), 1, 0);
		MessageDeatilActivity message = (MessageDeatilActivity) follow(call);
		assertEquals("采购单通知", text(message, R.id.tvMessageTitle));
		assertEquals("您的采购单1004已发货，请注意查收。", text(message, R.id.tvMessageContent));
		assertEquals("否", text(message, R.id.tvIsReaded));
		((RadioButton) call.findViewById(R.id.radiobtn_bulletion)).performClick();
		settle();
		ListView bulletins = shown(call);
		assertEquals(4, rows(bulletins));
		bulletins.performItemClick(row(bulletins, 0), 1, 0);
		BulletinDeatilActivity bulletin = (BulletinDeatilActivity) follow(call);
		List<String> shown = texts(bulletin.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(List.of("深圳分站：本周饮料类商品满500元包邮。", "分站公告")));
		// The home tab's bulletin link has to open the same message centre.
		Activity home = main.getLocalActivityManager().getActivity("main");
		home.findViewById(R.id.tvBulletin).performClick();
		assertEquals(CallActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void accountHistory() {
		Activity history = open(R.id.rl_account_balance);
		assertEquals("120.00", text(history, R.id.person_center_balance));
		ListView list = (ListView) history.findViewById(R.id.clv);
		assertEquals(3, rows(list));
		assertTrue(texts(row(list, 0)).containsAll(List.of("流水号3", "-30.00元", "余额¥120.00元")));
		assertTrue(texts(row(list, 2)).containsAll(List.of("流水号1", "+200.00元", "余额¥200.00元")));
		// a refresh that fails ends, so the next pull loads the rows again
		Backend.fail(1);
		// The refresh fails, so the list is left empty (0 rows); the second pull succeeds and
		// brings back all 3 rows.
		pull(list);
		assertEquals(0, rows(list));
		pull(list);
		assertEquals(3, rows(list));
	}

	@Test
	public void shopInformation() {
		Activity info = open(R.id.rl_basedata);
		List<String> shown = texts(info.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(List.of("好邻居便利店", "13800000000", "张伟", "0755-26000000", "李明",
				"广东省深圳市南山区科技园南路18号", "¥30.00", "王芳", "8:00", "22:00")));
	}

	@Test
	public void orderStatisticsComputedByServer() {
		Activity stats = open(R.id.rl_Order_statistics);
		assertEquals("12", text(stats, R.id.tvOrderNum));
		assertEquals("2", text(stats, R.id.tvFinishedOrderNum));
		assertEquals("360", text(stats, R.id.tvFinishedOrderAmount));
		// The finished amount is shown in two views: the whole part "360" and the remainder ".00".
		assertEquals(".00", text(stats, R.id.tvFinishedOrderAmountRemainder));
		assertEquals("5", text(stats, R.id.tvUnfinishedOrderNum));
		// The unfinished amount is formatted with a thousands separator, so 1116 shows as "1,116".
		assertEquals("1,116", text(stats, R.id.tvUnfinishedOrderAmount));
		assertEquals("3", text(stats, R.id.tvReturnOrderNum));
	}

	@Test
	public void productStatisticsComputedByServer() {
		Activity stats = open(R.id.rl_goods_statistics);
		ListView list = (ListView) stats.findViewById(R.id.clv);
		assertEquals(4, rows(list));
		List<String> top = texts(row(list, 0));
		assertTrue(top.toString(), top.containsAll(List.of("21", "ID:1", "可口可乐 330ml", "63.00")));
		// One failed load, then a second pull, must bring the 4 rows back rather than leave the
		// list stuck in a refresh.
		Backend.fail(1);
		pull(list);
		pull(list);
		assertEquals(4, rows(list));
	}

	@Test
	public void feedback() {
		Activity feedback = open(R.id.rl_feed_back);
		feedback.findViewById(R.id.rightTv).performClick();
		// Checked without until: an empty text is refused on the spot, with no request sent.
		assertEquals("请输入意见或反馈", toast());
		EditText text = (EditText) feedback.findViewById(R.id.et_feed_back);
		text.setText("希望增加更多饮料品牌");
		feedback.findViewById(R.id.rightTv).performClick();
		until(() -> "提交成功".equals(toast()));
		// After a successful submit, the input is cleared.
		assertEquals("", text.getText().toString());
	}

	@Test
	public void updateCheckFindsNoNewerVersion() {
		PersonCenterActivity me = me();
		me.findViewById(R.id.rl_version_record).performClick();
		// The update check answers through a posted callback that reports no newer version, so the
		// toast exists only after settle().
		settle();
		assertEquals("已经是最新版本了", toast());
	}

	@Test
	public void otherRowsOpenTheirPages() {
		assertTrue(texts(page(R.id.rl_favorite)).containsAll(List.of("我的收藏", "汇源100%橙汁 1L*12盒")));
		assertTrue(texts(page(R.id.rl_about_us)).contains("关于我们"));
		assertTrue(texts(page(R.id.rl_helpful)).contains("点赞"));
		assertTrue(texts(page(R.id.rlDownLoadApp)).contains("扫描二维码下载APP"));
	}

	@Test
	public void scanKnownBarcodeAndAddProduct() throws Exception {
		AddProductActivity add = scan("6954767410173");
		assertEquals("6954767410173", text(add, R.id.etProductCode));
		// The name comes from a barcode lookup that finishes later, hence until.
		until(() -> "可口可乐 330ml".equals(text(add, R.id.etProductName)));
		assertEquals(View.VISIBLE, add.findViewById(R.id.ivMainPic).getVisibility());
		chooseCategory(add, "饮料");
		fill(add, R.id.etShopPrice, "19.99", R.id.etCoinNum, "0", R.id.etStockNum, "24", R.id.etStockAlarmNum, "6",
				R.id.etSummary, "冰镇");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		add.findViewById(R.id.tvUploadPic).performClick();
		// The "take picture" button of this popup starts a gallery pick (ACTION_PICK), as the next
		// assertion checks.
		popup().getContentView().findViewById(R.id.take_picture_btn).performClick();
		Intent pick = shadowOf(add).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// a picker whose provider has no path column is read without a crash
		Robolectric.setupContentProvider(NoPath.class, "picker");
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picker/1")));
		// The second result is a file Uri with a real PNG, which supplies the main picture the
		// commit needs.
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
		add.findViewById(R.id.tvCommit).performClick();
		until(() -> "上传成功".equals(toast()));
		assertTrue(add.isFinishing());
		// The price is stored in cents, read by reflection from the private shopProduct: "19.99"
		// becomes 1999.
		assertEquals(1999, field(field(add, "shopProduct"), "price"));
	}

	@Test
	public void unknownBarcodeAndMissingFields() throws Exception {
		AddProductActivity add = scan("6901234567892");
		// An unknown code leaves the name empty but keeps the scanned code in its field.
		until(() -> "暂未该商品数据".equals(toast()));
		assertEquals("", text(add, R.id.etProductName));
		assertEquals("6901234567892", text(add, R.id.etProductCode));
		String[] messages = { "请选择商品分类", "请输入商品名称", "请输入价格", "请输入金币数", "请输入库存", "请输入库存预警值",
				"请输入商品描述", "请上传主图" };
		// fields is parallel to messages. fields[0] is a placeholder, because the first message is
		// answered by choosing a category, and the last message (main picture) has no field at
		// all.
		int[] fields = { 0, R.id.etProductName, R.id.etShopPrice, R.id.etCoinNum, R.id.etStockNum, R.id.etStockAlarmNum,
				R.id.etSummary };
		// Each commit reports only the first missing input, in the order of messages; the loop
		// then supplies that input. At k=0 the category is chosen, at k=1..6 fields[k] gets "1",
		// and at k=7 only the picture message is checked.
		for (int k = 0; k < messages.length; k++) {
			add.findViewById(R.id.tvCommit).performClick();
			assertEquals(messages[k], toast());
			if (k == 0) {
				chooseCategory(add, "零食");
			} else if (k < fields.length) {
				fill(add, fields[k], "1");
			}
		}
		((EditText) add.findViewById(R.id.etProductCode)).setText("");
		// The emptied barcode is reported although the main picture is still missing, so the
		// barcode check comes before the picture check.
		add.findViewById(R.id.tvCommit).performClick();
		assertEquals("请输入条形码", toast());
	}

	// ---- helpers ----

	/** A picker's provider that answers with no rows and no file path column. */
	public static class NoPath extends AccountTest.MediaStand {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor has zero rows and only a display name column, so a lookup of the file
			// path column by name finds nothing.
			return new MatrixCursor(new String[] { "_display_name" });
		}
	}

	private View page(int row) {
		return open(row).getWindow().getDecorView();
	}

	/** Opens the scanner from the personal centre, shows it a frame with the barcode and starts the add screen. */
	private AddProductActivity scan(String code) throws Exception {
		CaptureActivity capture = (CaptureActivity) open(R.id.rlScanProduct);
		// The private camera is read by reflection so that its preview callback can be invoked
		// directly.
		Camera camera = (Camera) field(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The barcode is encoded at the preview size, so each matrix cell maps to exactly one luma
		// byte of the frame.
		BitMatrix bars = new EAN13Writer().encode(code, BarcodeFormat.EAN_13, size.width, size.height);
		// NV21 is a full luma plane followed by interleaved chroma at a quarter resolution. For a
		// 640x480 preview that is 307200 + 153600 = 460800 bytes.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// A bar is black (luma 0) and a space white (255).
				nv21[y * size.width + x] = (byte) (bars.get(x, y) ? 0 : 255);
			}
		}
		// Chroma 128 is neutral, which makes the frame plain grey-scale.
		Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
		shadowOf(camera).invokePreviewCallback(nv21);
		// A successful decode finishes the scanner and starts the add screen, which follow then
		// returns.
		assertTrue(capture.isFinishing());
		return (AddProductActivity) follow(capture);
	}

	private void chooseCategory(AddProductActivity add, String name) {
		add.findViewById(R.id.tvBrandCategory1).performClick();
		ListView categories = (ListView) popup().getContentView().findViewById(R.id.mlvAddProduct);
		// Exactly three categories are expected. If none of them matches name, nothing is clicked
		// and the check at the end fails.
		assertEquals(3, categories.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			// Each row is built fresh (convertView null) so that its texts can be matched.
			View row = categories.getAdapter().getView(i, null, categories);
			if (texts(row).contains(name)) {
				categories.performItemClick(row, i, i);
			}
		}
		assertEquals(name, text(add, R.id.tvBrandCategory1));
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void fill(Activity a, Object... idsAndTexts) {
		// Arguments come in id, text pairs, so an odd count ends in an
		// ArrayIndexOutOfBoundsException.
		for (int k = 0; k < idsAndTexts.length; k += 2) {
			((EditText) a.findViewById((Integer) idsAndTexts[k])).setText((String) idsAndTexts[k + 1]);
		}
	}

	/** A picture in the gallery. */
	private static File picture() throws Exception {
		File f = File.createTempFile("gallery", ".png");
		f.deleteOnExit();
		// A 40x40 black image is enough for a readable picture file.
		ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", f);
		return f;
	}

	private static ListView list(Activity a) {
		// Searches the embedded page's own window, since the order pages are not in the host's
		// view tree.
		return (ListView) a.getWindow().getDecorView().findViewById(R.id.clv);
	}

	/** The list of the page the message centre shows (an embedded activity's window). */
	private static ListView shown(CallActivity call) {
		// The first child of flCallContent is the decor view of the page that is shown now, so
		// this must be called again after each switch.
		return (ListView) ((ViewGroup) call.findViewById(R.id.flCallContent)).getChildAt(0).findViewById(R.id.clv);
	}

	private static int rows(ListView l) {
		// Example: 4 messages behind one header and one footer give an adapter count of 6, so rows
		// returns 4.
		return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	private static View row(ListView l, int i) {
		// Shifts i past the headers and builds a new view each call, so earlier row views are not
		// reused.
		return l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l);
	}
}
