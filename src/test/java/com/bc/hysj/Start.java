package com.bc.hysj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.bc.hysj.ui.SplashActivity;

/**
 * The app's start, run in its host: the backend stand-in on this machine, SplashActivity
 * launched, and the screen it settles on printed with its visible texts.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
public class Start extends AppRun {

	@Test
	public void start() {
		Activity screen = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().get();
		settle();
		while (shadowOf(screen).peekNextStartedActivity() != null) screen = follow(screen);
		System.out.println("Screen: " + screen.getClass().getName());
		for (String text : texts(screen.getWindow().getDecorView())) System.out.println("  " + text);
	}
}
