/*
 * Checks that launching LoginActivity hosts the router login page as its current child with login
 * type 0, and that tapping the cloud account button swaps in the cloud login page with type 1.
 */
package com.dranovel.fxstationutility.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dranovel.fxstationutility.Phone;
import com.dranovel.fxstationutility.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void launchShowsRouterLoginAndCloudTabShowsCloudLogin() {
		Phone.connectWifi(RuntimeEnvironment.getApplication());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
		// The condition is never true, so this is a plain wait of the full time that lets the
		// child pages come up before they are read.
		Phone.settle(500, () -> false);

		Activity child = login.getLocalActivityManager().getCurrentActivity();
		assertTrue(child instanceof NativeLoginActivity);
		assertTrue(child.findViewById(R.id.native_login_button).isShown());
		// sCurLoginType is static and follows the tab switches: 0 goes with the router page here,
		// 1 with the cloud page below.
		assertEquals(0, LoginActivity.sCurLoginType);

		login.findViewById(R.id.cloud_account_login_button).performClick();
		Phone.settle(500, () -> false);

		child = login.getLocalActivityManager().getCurrentActivity();
		assertTrue(child instanceof CloudLoginActivity);
		assertTrue(child.findViewById(R.id.cloud_login_button).isShown());
		assertEquals(1, LoginActivity.sCurLoginType);
	}
}
