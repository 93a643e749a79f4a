package com.dranovel.fxstationutility;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.TextView;

import com.dranovel.fxstationutility.ui.activity.LoginActivity;
import com.dranovel.fxstationutility.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** For tests and the start: the phone's state as Android would have it, and the steps a person takes. */
public final class Phone {
	public static final String MAC = "a4:5e:60:12:34:56";

	private Phone() {
	}

	/**
	 * Wi-Fi connected, DHCP gateway 127.0.0.1 (where the router stand-in listens), a Wi-Fi MAC.
	 * Robolectric keeps Wi-Fi state per context, so each activity gets it as it is created.
	 */
	public static void connectWifi(Application app) {
		// Runs first so that work an earlier test left on the AsyncTask queue finishes before this
		// test's network state is put in place.
		finishBackground();
		// Gives the application context its Wi-Fi state; each activity's own context gets the same
		// state from the callback below.
		wifi(app);
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityPreCreated(Activity activity, Bundle state) {
				// Pre-created fires before onCreate, so an activity that reads Wi-Fi while it is
				// created already sees the connected state.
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
		// Network 1 is added so the connectivity manager's network lists include the Wi-Fi entry,
		// not only the active-network query.
		shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), wifiInfo);
		shadowOf(cm).setActiveNetworkInfo(wifiInfo);
		// getTypeName() returns mTypeName, so every entry is named here: Wi-Fi as "WIFI" and every
		// other type as "MOBILE".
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
		// DhcpInfo holds the address with its first octet in the lowest byte: 0x0100007f has the
		// bytes 7f 00 00 01, which read as 127.0.0.1.
		dhcp.gateway = 0x0100007f;
		shadowOf(wifi).setDhcpInfo(dhcp);
	}

	/**
	 * AsyncTask runs its tasks one at a time on a queue that outlives a test: work an earlier test
	 * left there runs first, so wait for it before a new test starts. At a test's end, this also
	 * runs the onPostExecute steps, which the next test's fresh main looper would drop; a manager
	 * listener they remove would otherwise stay registered in the manager, which outlives the test.
	 */
	public static void finishBackground() {
		waitBackground();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the AsyncTask queue; what the tasks post to the main looper has not run yet. */
	public static void waitBackground() {
		CountDownLatch done = new CountDownLatch(1);
		// The serial executor runs tasks in order, so the countdown runs only after every task
		// queued before it has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		try {
			// Returns after 60 seconds even if the queue has not drained; the result of await is
			// not checked.
			done.await(60, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Runs the main looper until {@code done} holds or the time is up; background work runs on real threads. */
	public static boolean settle(long millis, java.util.function.BooleanSupplier done) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			// Advances the main looper's clock by 50 ms, so delayed posts fire. The real sleep
			// below gives background threads time to run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// The condition is tested before the deadline, so it is checked at least once even
			// when millis is 0. With a condition that never holds, this is a plain wait of about
			// millis.
			if (done.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// Interruption ends the wait as a timeout.
				return false;
			}
		}
	}

	/** The next activity that the app starts, as Android records it. */
	public static Intent nextStarted() {
		// A one-element array, because the lambda cannot assign a local variable.
		Intent[] started = new Intent[1];
		assertTrue(settle(10000,
				() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
		return started[0];
	}

	/** The next activity of this class that the app starts, as Android records it; others before it are passed over. */
	public static Intent nextStarted(Class<? extends Activity> cls) {
		Intent[] started = new Intent[1];
		assertTrue(cls.getName(), settle(10000, () -> {
			// Each poll takes the recorded intent off Robolectric's list, so intents of other
			// classes are dropped, not kept for a later call.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && cls.getName().equals(next.getComponent().getClassName())) {
				started[0] = next;
			}
			return started[0] != null;
		}));
		return started[0];
	}

	/**
	 * Router login as a person does it on this LoginActivity's router page, once verification has
	 * answered, with the router stand-in's account: the MainActivity it starts, built from its intent.
	 */
	public static ActivityController<MainActivity> routerLogin(LoginActivity login) {
		Activity page = login.getLocalActivityManager().getCurrentActivity();
		// Clicking before the page enables the button would do nothing, so the test waits for it
		// to be enabled.
		assertTrue(settle(10000, () -> page.findViewById(R.id.native_login_button).isEnabled()));
		((EditText) page.findViewById(R.id.native_account_username)).setText("admin");
		((EditText) page.findViewById(R.id.native_account_password)).setText("admin");
		page.findViewById(R.id.native_login_button).performClick();
		// Robolectric only records started activities, so the test builds MainActivity itself from
		// the intent that login recorded.
		return Robolectric.buildActivity(MainActivity.class, nextStarted(MainActivity.class)).setup().visible();
	}

	/** The DAO with one method's reply replaced, as a router or the cloud might answer. */
	@SuppressWarnings("unchecked")
	public static <T> T replying(Class<T> type, T dao, String name, Object reply) {
		// Proxy implements only the given type, so type must be an interface. Methods are matched
		// by name alone, so every overload with that name returns reply, and reply must fit each
		// one's return type.
		return (T) java.lang.reflect.Proxy.newProxyInstance(dao.getClass().getClassLoader(), new Class<?>[] {type},
				(proxy, method, args) -> name.equals(method.getName()) ? reply : method.invoke(dao, args));
	}

	/** The text of the activity's view with that id. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text of the row's (or other view's) child with that id. */
	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The texts a person sees on the activity's window. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// isShown() is false if this view or any ancestor is hidden, so a hidden subtree is
		// skipped whole.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are left out. Buttons and edit fields are TextViews, so their texts count
		// too.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			// Depth-first in child order, so texts come out in layout order.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
