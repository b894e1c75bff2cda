/*
 * Drives the app's account screens end to end in Robolectric, against the Backend that AppRun
 * starts and resets before each test: automatic and manual log-in, password reset by SMS code,
 * log-off and shop registration. Helpers type into fields, tap views and then settle the main
 * looper so network answers are handled; follow and asked start whichever activity a screen
 * launched, and answer hands a finished child's result back. SMS codes come from
 * Backend.lastSmsCode, and saved() reads the shop that Constants keeps for the application, which
 * several tests expect to be set or cleared.
 */
package com.bc.hysj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.Backend;

import com.bc.hysj.application.Constants;
import com.bc.hysj.model.Shop;
import com.bc.hysj.ui.MainActivity;
import com.bc.hysj.ui.SplashActivity;
import com.bc.hysj.ui.image.CropImageActivity;
import com.bc.hysj.ui.maintabs.PersonCenterActivity;
import com.bc.hysj.ui.shop.CityListActivity;
import com.bc.hysj.ui.shop.ForgetPasswordActivity;
import com.bc.hysj.ui.shop.GetSalerActivity;
import com.bc.hysj.ui.shop.LoginActivity;
import com.bc.hysj.ui.shop.PersonInformationActivity;
import com.bc.hysj.ui.shop.RangeOfBusinessActivity;
import com.bc.hysj.ui.shop.RegisterActivity;
import com.bc.hysj.util.MD5Util;
import com.google.gson.Gson;

import kankan.wheel.widget.WheelView;

/** The account jobs (jobs.md J1-J9, J33) through the app's screens against the backend stand-in. */
public class AccountTest extends AppRun {

	/**
	 * The phone and password of the account the backend holds after its reset (logging in with
	 * them gives shop 1), and a phone with no account.
	 */
	static final String PHONE = "13800000000", PASSWORD = "123456", NEW_PHONE = "13500000000";

	/**
	 * Returns whichever screen the splash opened: MainActivity when the saved shop logs in again,
	 * LoginActivity when the log-in is refused or no shop is saved.
	 */
	private static Activity splash() {
		return follow(start(SplashActivity.class, new Intent()));
	}

	private static Shop saved() {
		return Constants.getShop(RuntimeEnvironment.getApplication());
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Every tap is followed by settle() so the click's request gets its answer handled before the
	 * test reads toasts or started screens.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		settle();
	}

	/** Types a phone and password into the login screen and taps 登录. */
	private static void logIn(LoginActivity login, String phone, String password) {
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_password, password);
		click(login, R.id.button_login);
	}

	private static LoginActivity loginScreen() {
		return start(LoginActivity.class, new Intent());
	}

	// J1

	@Test
	public void savedShopLogsInAgainAtStart() {
		LoginActivity login = loginScreen();
		logIn(login, PHONE, PASSWORD);
		// The log-in just saved the shop, so the splash logs in again by itself and opens
		// MainActivity.
		assertTrue(splash() instanceof MainActivity);
		// a tap before the fade ends logs in once, not once more at its end
		Activity tapped = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().get();
		shadowOf(tapped).clearNextStartedActivities();
		tapped.findViewById(R.id.welcome).performClick();
		settle();
		assertTrue(follow(tapped) instanceof MainActivity);
		// Had the fade's end logged in once more, a second start would still be queued after
		// follow() took the first.
		assertNull(shadowOf(tapped).getNextStartedActivity());
	}

	@Test
	public void refusedAutoLoginAsksToLogInAgain() {
		// The saved hash is of a different password, so the splash's automatic log-in is refused
		// and it falls back to the login screen.
		Constants.saveShop(RuntimeEnvironment.getApplication(), new Gson().fromJson(
				"{\"shopId\":1,\"legalPersonMobile\":\"" + PHONE + "\",\"password\":\"" + MD5Util.getMD5String("old") + "\"}", Shop.class));
		assertTrue(splash() instanceof LoginActivity);
		assertEquals("登录过期请重新登录", toast());
	}

	// J2

	@Test
	public void loginChecksItsInputAndShowsTheServersRefusal() {
		LoginActivity login = loginScreen();
		// Ten digits, one short of PHONE, so the screen's own check fails before any request is
		// sent.
		logIn(login, "1380000000", PASSWORD);
		assertEquals("请输入正确的用户名或密码", toast());
		logIn(login, PHONE, "");
		assertEquals("请输入正确的用户名或密码", toast());
		// Exactly two toasts so far: each invalid input showed one and nothing else did.
		assertEquals(2, ShadowToast.shownToastCount());
		// Well formed but wrong, so the refusal comes back as the error_4 text, and the screen
		// stays open with nothing saved.
		logIn(login, PHONE, "654321");
		assertEquals(login.getString(R.string.error_4), toast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
		assertNull(saved());
	}

	@Test
	public void loginSavesTheShopAndOpensMain() {
		LoginActivity login = loginScreen();
		logIn(login, PHONE, PASSWORD);
		assertEquals("登录成功", toast());
		assertEquals(1, saved().getShopId());
		// The password is saved as its MD5 hash, not as typed.
		assertEquals(MD5Util.getMD5String(PASSWORD), saved().getPassword());
		assertTrue(login.isFinishing());
		assertTrue(follow(login) instanceof MainActivity);
	}

	// J3

	private static ForgetPasswordActivity forgetScreen() {
		// The reset screen is reached the way a user reaches it, through the login screen's
		// forgotten-password link.
		LoginActivity login = loginScreen();
		click(login, R.id.tv_forget_password);
		return (ForgetPasswordActivity) follow(login);
	}

	private static void reset(ForgetPasswordActivity f, String code, String password) {
		type(f, R.id.et_code, code);
		type(f, R.id.et_newpassword, password);
		click(f, R.id.button_getpassword);
	}

	@Test
	public void resetCodeGoesOnlyToARegisteredPhoneAndIsChecked() {
		ForgetPasswordActivity f = forgetScreen();
		assertEquals("重置密码", text(f, R.id.centerTv));
		// A phone too short is refused by the screen; a well-formed unregistered one is refused
		// with 账号不存在 and gets no code.
		type(f, R.id.et_phone, "1380000");
		click(f, R.id.btn_send_code);
		assertEquals("账号输入错误", toast());
		type(f, R.id.et_phone, NEW_PHONE);
		click(f, R.id.btn_send_code);
		assertEquals("账号不存在", toast());
		assertNull(Backend.lastSmsCode(NEW_PHONE));
		type(f, R.id.et_phone, PHONE);
		click(f, R.id.btn_send_code);
		String code = Backend.lastSmsCode(PHONE);
		// After a code is sent the button shows a countdown: digits followed by 秒后重发.
		assertTrue(text(f, R.id.btn_send_code).matches("\\d+秒后重发"));
		// The sign is the MD5 of each parameter name and value in turn followed by the partner
		// entry; a reset posted straight to the server this way must be answered with -5.
		String sign = MD5Util.getMD5String("legalPersonMobile" + PHONE + "newPwd" + "x1" + "partner" + "PARTNER_ID");
		assertTrue(post("shop/resetPassword", "legalPersonMobile=" + PHONE + "&newPassword=x1&sign=" + sign).contains("-5"));
		// One character short, the code fails the screen's format check.
		reset(f, code.substring(1), "abcdef");
		assertEquals("请输入正确的验证码", toast());
		reset(f, code, "");
		assertEquals("请输入新密码", toast());
		// A code of the same form that differs from the sent one for certain: 000001 if the sent
		// code is 000000, else 000000, so the reset is refused with 验证码错误.
		reset(f, code.equals("000000") ? "000001" : "000000", "abcdef");
		assertEquals("验证码错误", toast());
		// None of these failed steps closes the reset screen.
		assertFalse(f.isFinishing());
	}

	@Test
	public void resetPasswordThenOnlyTheNewOneLogsIn() {
		ForgetPasswordActivity f = forgetScreen();
		type(f, R.id.et_phone, PHONE);
		click(f, R.id.btn_send_code);
		reset(f, Backend.lastSmsCode(PHONE), "abcdef");
		assertEquals("重置密码成功", toast());
		assertTrue(f.isFinishing());
		LoginActivity login = loginScreen();
		// After the reset the old password is refused with the error_4 text and only abcdef logs
		// in.
		logIn(login, PHONE, PASSWORD);
		assertEquals(login.getString(R.string.error_4), toast());
		logIn(login, PHONE, "abcdef");
		assertEquals("登录成功", toast());
	}

	// J33 / J40

	@Test
	public void logOffClearsTheShopAndClosesTheScreens() {
		LoginActivity login = loginScreen();
		logIn(login, PHONE, PASSWORD);
		MainActivity main = (MainActivity) follow(login);
		((RadioButton) main.findViewById(R.id.me_button)).performClick();
		settle();
		// The personal centre tab runs inside MainActivity, so the screen its tap starts is
		// recorded on main and followed from there.
		PersonCenterActivity center = (PersonCenterActivity) main.getCurrentActivity();
		click(center, R.id.rl_basedata);
		PersonInformationActivity info = (PersonInformationActivity) follow(main);
		assertEquals("基本信息", text(info, R.id.centerTv));
		assertEquals(PHONE, text(info, R.id.baseinformation_loginName));
		click(info, R.id.btn_log_off);
		// Log-off clears the saved shop, opens login and finishes both the info screen and
		// MainActivity, so the next splash goes to login too.
		assertNull(saved());
		assertTrue(follow(info) instanceof LoginActivity);
		assertTrue(info.isFinishing());
		assertTrue(main.isFinishing());
		assertTrue(splash() instanceof LoginActivity);
	}

	// J4-J9

	private static RegisterActivity registerScreen() {
		// Registration is opened from the login screen's link, and its title is checked.
		LoginActivity login = loginScreen();
		click(login, R.id.tv_register);
		RegisterActivity r = (RegisterActivity) follow(login);
		assertEquals("注册", text(r, R.id.centerTv));
		return r;
	}

	/** Types into a field (id 0: none), taps 注册 and expects the message. */
	private static void check(RegisterActivity r, int id, String value, String message) {
		// Id 0 taps without typing, to see what the form reports for its present state.
		if (id != 0) type(r, id, value);
		click(r, R.id.btnRegister);
		assertEquals(message, toast());
	}

	/** Taps 发送验证码 for the phone typed in the form. */
	private static void sendCode(RegisterActivity r, String phone, String message) {
		type(r, R.id.etPhone, phone);
		// Reset so that toast() returns null when sending shows no toast, as a successful send
		// does.
		ShadowToast.reset();
		click(r, R.id.tvSendCode);
		assertEquals(message, toast());
	}

	@Test
	public void registerFormIsCheckedInTheCodesOrder() {
		RegisterActivity r = registerScreen();
		// The expected messages give the order in which the screen checks its fields; each step
		// fills in the field the previous message asked for.
		check(r, 0, null, "请选择商家类型");
		r.findViewById(R.id.rbStore).performClick();
		// With a type chosen, an empty code is reported even before any code was sent.
		check(r, 0, null, "验证码错误");
		sendCode(r, "", "请先输入手机号");
		sendCode(r, "1380000", "请输入正确的手机号");
		sendCode(r, PHONE, "账号已存在");
		assertNull(Backend.lastSmsCode(PHONE));
		sendCode(r, NEW_PHONE, null);
		String code = Backend.lastSmsCode(NEW_PHONE);
		assertTrue(text(r, R.id.tvSendCode).matches("\\d+秒后重发"));
		// The password stays refused until its confirmation holds the same value.
		check(r, R.id.etCode, code, "密码错误");
		check(r, R.id.etPassWord, "abc123", "密码错误");
		check(r, R.id.etConfirmPassWord, "abc123", "请输入商家名称");
		check(r, R.id.etShopName, "新开小店", "请输入企业法人");
		check(r, R.id.etLegalName, "王五", "请输入法人身份证号码");
		// The activation code is checked once typed: four characters are refused, eight pass, and
		// the form returns to asking for the ID card.
		check(r, R.id.etActiviteCode, "1234", "请输入正确的激活码");
		check(r, R.id.etActiviteCode, "12345678", "请输入法人身份证号码");
		// Ten characters are refused as an ID card number, eighteen pass.
		check(r, R.id.etLegalCard, "1234567890", "请输入法人身份证号码");
		check(r, R.id.etLegalCard, "440301199001011234", "请输入营业执照号码");
		// The phone is checked again after the ID card, so spoiling it after the code was sent is
		// still caught.
		check(r, R.id.etPhone, "1350000", "请输入正确的手机号");
		check(r, R.id.etPhone, NEW_PHONE, "请输入营业执照号码");
		check(r, R.id.etBusinessLicence, "91440300MA5ABCDE0X", "请输入最低价格");
		// A lone decimal point does not count as a price.
		check(r, R.id.etTriggerPrice, ".", "请输入最低价格");
		check(r, R.id.etTriggerPrice, "50.5", "请输入详细地址");
		check(r, R.id.etDetailAddress, "科技园1号", "请输入收货联系人");
		check(r, R.id.etReceiverPersonName, "王五", "请输入收货联系人电话");
		check(r, R.id.etReceiverPersonPhone, "1234", "请输入收货联系人电话");
		check(r, R.id.etReceiverPersonPhone, "13500000001", "请选择地址");
		// Each failed check stops the form before any other screen is opened.
		assertNull(shadowOf(r).getNextStartedActivity());
	}

	/** The screen the form asked a result of, opened as the system would. */
	private static <T extends Activity> T asked(Activity from, Class<T> type, int request) {
		// Fails unless the form's latest start-for-result targets this screen with this request
		// code, then starts that screen with the same intent.
		IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(type.getName(), next.intent.getComponent().getClassName());
		assertEquals(request, next.requestCode);
		return start(type, next.intent);
	}

	/** Hands a finished screen's result back to the one that asked for it. */
	private static void answer(Activity from, Activity child) {
		// The child must have finished itself; its result code and data reach the asking screen's
		// onActivityResult through Robolectric.
		assertTrue(child.isFinishing());
		shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle();
	}

	/** Taps the visible view that shows the text. */
	private static void tap(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		// When no view shows the text, the failure lists every visible text under the window.
		if (v == null) throw new AssertionError("no " + text + " in " + texts(a.getWindow().getDecorView()));
		v.performClick();
		settle();
	}

	private static View find(View v, String text) {
		// Depth first with children in order; the first TextView (buttons included) whose whole
		// text equals the given one wins, whether shown or not.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	/** Turns the popup's hour and minute wheels and taps 确定. */
	private static void hours(RegisterActivity r, int row, int hour, int half) {
		// hour and half are wheel indexes: 8 and 1 give 08:30 and 22 and 0 give 22:00 in the
		// registration test, so the second wheel steps by thirty minutes.
		click(r, row);
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) pop.findViewById(R.id.hour)).setCurrentItem(hour);
		((WheelView) pop.findViewById(R.id.minutes)).setCurrentItem(half);
		pop.findViewById(R.id.time_sure).performClick();
		settle();
	}

	/** A picture file the device's camera or gallery gives. */
	private static void picture(File f) {
		// Writes a 64 by 48 PNG to the file, creating its folders first, so the screens get a real
		// image to read.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The device's media store: it answers the scan of the camera's output file with the file's own uri. */
	public static class MediaStand extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return new MatrixCursor(projection);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Attaches a photo to a row through the camera or the gallery, then saves it in the crop screen. */
	private static void attach(RegisterActivity r, int row, boolean camera) {
		click(r, row);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(camera ? R.id.take_photo_btn : R.id.take_picture_btn).performClick();
		// Choosing an option must close the popup before the device screen is asked for.
		assertFalse(pop.isShowing());
		IntentForResult device = shadowOf(r).getNextStartedActivityForResult();
		// The camera writes to the uri it was handed in EXTRA_OUTPUT and returns no data, so the
		// picture is put at that path; the gallery returns the chosen file's uri as the result
		// data.
		if (camera) {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, device.intent.getAction());
			picture(new File(((Uri) device.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
			shadowOf(r).receiveResult(device.intent, Activity.RESULT_OK, null);
		} else {
			assertEquals(Intent.ACTION_PICK, device.intent.getAction());
			File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
			picture(f);
			shadowOf(r).receiveResult(device.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		}
		settle();
		// Both ways end in the crop screen, asked with request 40000, whose right title button
		// saves the picture and returns to the form.
		CropImageActivity crop = asked(r, CropImageActivity.class, 40000);
		click(crop, R.id.rightTv);
		answer(r, crop);
	}

	@Test
	public void registerAShopThenItLogsIn() {
		// The camera path needs mounted external storage, and MediaStand answers the media store
		// lookups the form makes for pictures.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStand.class, MediaStore.AUTHORITY);
		RegisterActivity r = registerScreen();
		// The distributor type, which the saved shop later reports as shop type 2.
		r.findViewById(R.id.rbDistributor).performClick();
		sendCode(r, NEW_PHONE, null);
		type(r, R.id.etCode, Backend.lastSmsCode(NEW_PHONE));
		type(r, R.id.etPassWord, "abc123");
		type(r, R.id.etConfirmPassWord, "abc123");
		type(r, R.id.etShopName, "新开小店");
		type(r, R.id.etLegalName, "王五");
		type(r, R.id.etFixedNumber, "0755-1234567");
		type(r, R.id.etLegalCard, "440301199001011234");
		type(r, R.id.etBusinessLicence, "91440300MA5ABCDE0X");
		type(r, R.id.etTriggerPrice, "19.99");
		type(r, R.id.etDetailAddress, "科技园1号");
		type(r, R.id.etReceiverPersonName, "赵六");
		type(r, R.id.etReceiverPersonPhone, "13500000001");
		// Every typed field is valid now, so the form stops at the first choice made on another
		// screen.
		check(r, 0, null, "请选择地址");
		click(r, R.id.rlTrade);
		// The salesman screen is refused until a receiving address is chosen.
		assertEquals("请先选择收货地址", toast());

		click(r, R.id.rlReceiverAddress);
		// Request codes 1, 2 and 3 go to the city, business-scope and salesman screens.
		CityListActivity city = asked(r, CityListActivity.class, 1);
		assertEquals("选择地址", text(city, R.id.centerTv));
		tap(city, "广东省");
		tap(city, "深圳市");
		tap(city, "南山区");
		answer(r, city);
		// The three chosen names are joined without separators.
		assertEquals("广东省深圳市南山区", text(r, R.id.tvReceiverAddress));
		check(r, 0, null, "请选择经营范围");

		click(r, R.id.rlRange);
		RangeOfBusinessActivity range = asked(r, RangeOfBusinessActivity.class, 2);
		// A scope the backend does not offer is not listed.
		assertTrue(find(range.getWindow().getDecorView(), "家电") == null);
		tap(range, "食品饮料");
		tap(range, "烟酒");
		tap(range, "粮油调味");
		// Tapping a chosen scope again unchooses it, leaving two.
		tap(range, "烟酒");
		// a row shows its own item's check when it is reused for another item
		GridView grid = (GridView) range.findViewById(R.id.gvRangeOfBusiness);
		ListAdapter scopes = grid.getAdapter();
		// on ends as the last position whose item is chosen and off as the last one not chosen, so
		// each names a row of its kind.
		int on = 0, off = 0;
		for (int i = 0; i < scopes.getCount(); i++) {
			if (range.bizScopes.contains(scopes.getItem(i))) on = i; else off = i;
		}
		View reused = scopes.getView(on, null, grid);
		assertTrue(((CheckBox) reused.findViewById(R.id.cbItemRange)).isChecked());
		// Binding the unchosen item into the checked row must clear the box rather than keep the
		// previous item's state.
		scopes.getView(off, reused, grid);
		assertFalse(((CheckBox) reused.findViewById(R.id.cbItemRange)).isChecked());
		// Each chosen scope is shown after a leading space.
		assertEquals(" 食品饮料 粮油调味", text(range, R.id.tvRange));
		click(range, R.id.btnRangeOk);
		answer(r, range);
		assertEquals(" 食品饮料 粮油调味", text(r, R.id.tvRange));
		check(r, 0, null, "请选择营业开始时间");
		hours(r, R.id.rlStartTime, 8, 1);
		assertEquals("08:30", text(r, R.id.tvStartTime));
		check(r, 0, null, "请选择营业结束时间");
		hours(r, R.id.rlEndTime, 22, 0);
		assertEquals("22:00", text(r, R.id.tvEndTime));

		click(r, R.id.rlTrade);
		GetSalerActivity saler = asked(r, GetSalerActivity.class, 3);
		type(saler, R.id.etSalerPhone, "13700000003");
		click(saler, R.id.btnSalerSearch);
		assertEquals("未查到业务员", toast());
		type(saler, R.id.etSalerPhone, "13700000001");
		click(saler, R.id.btnSalerSearch);
		answer(r, saler);
		// The salesman is found by phone; an unknown phone shows 未查到业务员 and leaves the screen
		// open.
		assertEquals("李明", text(r, R.id.tvSaler));

		// a gallery item that the media store has no row for opens nothing
		shadowOf(r).clearNextStartedActivities();
		click(r, R.id.rlLicencePic);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.take_picture_btn).performClick();
		// The form looks a gallery uri up in the media store; MediaStand's empty cursor gives no
		// file, so no crop screen is asked for.
		shadowOf(r).receiveResult(shadowOf(r).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/9")));
		settle();
		assertNull(shadowOf(r).getNextStartedActivityForResult());
		attach(r, R.id.rlIdPic, true);
		attach(r, R.id.rlLicencePic, false);
		attach(r, R.id.rlShopLogo, true);
		for (int id : new int[] { R.id.ivIdPic, R.id.ivLicencePic, R.id.ivShopLogo }) {
			// Each of the three rows now shows the cropped picture.
			assertTrue(((ImageView) r.findViewById(id)).getDrawable() != null);
		}

		// the server checks the code sent with the form
		String code = Backend.lastSmsCode(NEW_PHONE);
		// Every client check now passes, so the wrong code reaches the server; until() keeps
		// idling the looper until its toast appears.
		type(r, R.id.etCode, code.equals("000000") ? "000001" : "000000");
		click(r, R.id.btnRegister);
		until(() -> "验证码错误".equals(toast()));
		type(r, R.id.etCode, code);
		click(r, R.id.btnRegister);
		until(() -> "注册成功".equals(toast()));
		Shop shop = saved();
		assertEquals(NEW_PHONE, shop.getLegalPersonMobile());
		assertEquals(MD5Util.getMD5String("abc123"), shop.getPassword());
		// The saved values as the server returns them: 19.99 becomes 1999, the price in
		// hundredths, and 08:30 becomes 8 * 60 + 30 = 510 minutes after midnight.
		assertEquals(2, shop.getShopType());
		assertEquals(101, shop.getCityId());
		assertEquals(1999, shop.getTriggerPrice());
		assertEquals(8 * 60 + 30, shop.getShophoursBegin());
		assertEquals("李明", shop.getSalesName());
		String detail = get("shop/getShopDetail/" + shop.getShopId());
		// The server's own record holds only the scopes still chosen, and an upload path for each
		// of the three pictures.
		assertTrue(detail, detail.contains("粮油调味") && !detail.contains("烟酒"));
		for (String pic : new String[] { "idPic", "licensePic", "shopLogo" }) {
			assertTrue(detail, detail.contains("\"" + pic + "\":\"/upload/"));
		}
		assertTrue(r.isFinishing());
		assertTrue(follow(r) instanceof MainActivity);

		// Clearing the saved shop so the new account has to log in by itself.
		Constants.saveShop(r, null);
		LoginActivity login = loginScreen();
		logIn(login, NEW_PHONE, "abc123");
		assertEquals("登录成功", toast());
		assertEquals(shop.getShopId(), saved().getShopId());
	}
}
