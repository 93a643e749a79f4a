package com.dranovel.fxstationutility.host;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Host fix: Robolectric refuses every service intent without a component or package, while
 * Android refuses them only for apps that target SDK 21 or later. This app targets 19 and starts
 * its services by action.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowImplicitServiceContext extends ShadowContextImpl {

	@Override
	protected void validateServiceIntent(Intent intent) {
		// LOLLIPOP is SDK 21. Below it, no check runs, so an intent naming only an action can
		// start a service.
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(intent);
		}
	}
}
