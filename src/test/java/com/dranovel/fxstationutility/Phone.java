package com.dranovel.fxstationutility;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The host's part for tests and the start: the phone's state as Android would have it. */
public final class Phone {
	public static final String MAC = "a4:5e:60:12:34:56";

	private Phone() {
	}

	/**
	 * Wi-Fi connected, DHCP gateway 127.0.0.1 (where the router stand-in listens), a Wi-Fi MAC.
	 * Robolectric keeps Wi-Fi state per context, so each activity gets it as it is created.
	 */
	public static void connectWifi(Application app) {
		awaitBackground();
		wifi(app);
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityPreCreated(Activity activity, Bundle state) {
				wifi(activity);
			}
			@Override
			public void onActivityCreated(Activity activity, Bundle state) {
			}
			@Override
			public void onActivityStarted(Activity activity) {
			}
			@Override
			public void onActivityResumed(Activity activity) {
			}
			@Override
			public void onActivityPaused(Activity activity) {
			}
			@Override
			public void onActivityStopped(Activity activity) {
			}
			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle state) {
			}
			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiInfo);
		shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), wifiInfo);
		shadowOf(cm).setActiveNetworkInfo(wifiInfo);
		for (NetworkInfo network : cm.getAllNetworkInfo()) {
			ReflectionHelpers.setField(network, "mTypeName",
					network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
	}

	/** The Wi-Fi state of one context (a service's, an activity's). */
	public static void wifi(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress(MAC);
		shadowOf(info).setSSID("FX-Station");
		shadowOf(wifi).setConnectionInfo(info);
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.gateway = 0x0100007f;
		shadowOf(wifi).setDhcpInfo(dhcp);
	}

	/**
	 * AsyncTask runs its tasks one at a time on a queue that outlives a test: work an earlier test
	 * left there runs first, so wait for it before a new test starts.
	 */
	private static void awaitBackground() {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		try {
			done.await(60, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Runs the main looper until {@code done} holds or the time is up; background work runs on real threads. */
	public static boolean settle(long millis, java.util.function.BooleanSupplier done) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (done.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** The texts a person sees on the activity's window. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
