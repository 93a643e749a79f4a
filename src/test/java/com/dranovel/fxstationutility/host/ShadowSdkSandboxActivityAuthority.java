package com.dranovel.fxstationutility.host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host fix: at SDK 35 LocalActivityManager asks this class whether an intent is an SDK sandbox
 * activity, which fails under Robolectric (no system context). No intent of this app is one.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Always false, so LocalActivityManager goes on with its usual start of the child
		// activity.
		return false;
	}
}
