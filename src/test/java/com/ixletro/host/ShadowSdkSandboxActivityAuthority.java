/*
 * Answers false for every intent, so starting the tabs' activities never reaches the
 * package-manager lookup that fails on the host.
 */
package com.ixletro.host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part: on SDK 35 the real tab host asks whether an intent is for an SDK sandbox activity,
 * which fails on Robolectric's package manager. No intent of this app is.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
