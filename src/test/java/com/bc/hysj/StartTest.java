/*
 * Starts SplashActivity and follows the screen it starts, checking that a fresh install reaches
 * the login screen and a saved shop reaches MainActivity on HomeActivity. The second test clicks
 * each tab button and checks which activity the tab host shows.
 */
package com.bc.hysj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.bc.hysj.ui.MainActivity;
import com.bc.hysj.ui.SplashActivity;
import com.bc.hysj.ui.maintabs.ClassifyActivity;
import com.bc.hysj.ui.maintabs.HomeActivity;
import com.bc.hysj.ui.maintabs.PersonCenterActivity;
import com.bc.hysj.ui.maintabs.PurchaseActivity;
import com.bc.hysj.ui.shop.LoginActivity;
import com.bc.hysj.ui.shop.MyOrderActivity;

/** The start: SplashActivity lands on the login screen, or with a saved shop on the five main tabs. */
public class StartTest extends AppRun {

	/**
	 * settle() runs before follow so that the screen the splash starts is already requested.
	 */
	private static Activity splash() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().get();
		settle();
		return follow(splash);
	}

	@Test
	public void freshInstallLandsOnLogin() {
		assertTrue(splash() instanceof LoginActivity);
	}

	@Test
	public void savedShopLandsOnTheTabsAndEachTabOpensItsScreen() {
		loggedIn();
		MainActivity main = (MainActivity) splash();
		assertEquals(HomeActivity.class, main.getCurrentActivity().getClass());
		// Parallel arrays: buttons[i] must show screens[i]. The sequence ends on main_button,
		// which checks that returning to the first tab shows HomeActivity again.
		int[] buttons = { R.id.classify_button, R.id.purchase_button, R.id.order_button, R.id.me_button, R.id.main_button };
		Class<?>[] screens = { ClassifyActivity.class, PurchaseActivity.class, MyOrderActivity.class,
				PersonCenterActivity.class, HomeActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			((RadioButton) main.findViewById(buttons[i])).performClick();
			settle();
			assertEquals(screens[i], main.getCurrentActivity().getClass());
		}
	}
}
