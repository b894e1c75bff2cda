package com.bc.hysj;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host-side mend for Robolectric on SDK 35: activities embedded with LocalActivityManager
 * (TabActivity, ActivityGroup) fail inside ActivityThread, where the sandbox check reads a
 * system context that the host does not have. No activity of this app is an SDK sandbox one.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class SdkSandboxShadow {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
