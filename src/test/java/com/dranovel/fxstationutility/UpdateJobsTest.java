/*
 * Drives the app's update paths under Robolectric against a RouterStub: the About screen's version
 * and red dot, the manual check from About, the automatic check that a connectivity broadcast
 * starts, and the forced-update screen. Each test starts its own RouterStub with a version code
 * and name. It then reaches About through a real router login in aboutIntent, or reaches the
 * service through networkChange and startedService. Waits use Phone.settle, which runs the main
 * looper while the check and the download run on real threads. The download checks share
 * assertDownloadsAndInstalls, which compares the installed file with the apk the RouterStub serves
 * at 127.0.0.1.
 */
package com.dranovel.fxstationutility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.widget.ProgressBar;

import com.dranovel.fxstationutility.ui.activity.AboutActivity;
import com.dranovel.fxstationutility.ui.activity.ForceUpdateActivity;
import com.dranovel.fxstationutility.ui.activity.LoginActivity;
import com.dranovel.fxstationutility.ui.activity.MainActivity;
import com.dranovel.fxstationutility.update.AutoUpdateService;

import fxstub.RouterStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

/** App updates: About, the manual check, the automatic check and the forced update, each with its download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {
	/**
	 * The type assertDownloadsAndInstalls expects on the install intent: the standard Android
	 * package-archive MIME type.
	 */
	private static final String APK_MIME = "application/vnd.android.package-archive";

	private Application mApp;
	/**
	 * Null until a test starts one. tearDown stops it only when set, and
	 * failedDownloadClosesDialogWithoutInstall also stops it partway through.
	 */
	private RouterStub mRouter;

	@Before
	public void setUp() {
		mApp = RuntimeEnvironment.getApplication();
		// Drains AsyncTask work an earlier test left before anything runs. It then gives the
		// application, and each activity created afterwards, a connected Wi-Fi whose DHCP gateway
		// is the local address the RouterStub answers on.
		Phone.connectWifi(mApp);
	}

	@After
	public void tearDown() {
		if (mRouter != null) {
			mRouter.stop();
		}
	}

	/* ------------------------------- the jobs ------------------------------- */

	@Test
	public void aboutShowsVersionNameAndRedDotWhenServerIsNewer() throws Exception {
		mRouter = new RouterStub(1, "1.0").start();
		Intent intent = aboutIntent();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().visible().get();
		assertEquals("1.0", Phone.text(about, R.id.version_view));
		assertFalse(about.findViewById(R.id.show_redpot).isShown());

		// Seeding SHOW_POT with SERVER 2 above VERSION 1 is enough for a freshly built About to
		// show the dot without running a check. commit writes synchronously, so the build on the
		// next line already reads it.
		mApp.getSharedPreferences("SHOW_POT", 0).edit().putInt("SERVER", 2).putInt("VERSION", 1).commit();
		about = Robolectric.buildActivity(AboutActivity.class, intent).setup().visible().get();
		assertTrue(about.findViewById(R.id.show_redpot).isShown());
	}

	@Test
	public void manualCheckOffersNewerVersionThenDownloadsAndInstalls() throws Exception {
		mRouter = new RouterStub(2, "1.1").start();
		Intent intent = aboutIntent();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().visible().get();
		// Tapping the version row starts the manual check. Its answer comes from another thread,
		// so awaitDialog polls until the latest AlertDialog carries the soft_update_title title.
		about.findViewById(R.id.version_update_linear).performClick();

		AlertDialog notice = awaitDialog(R.string.soft_update_title);
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The RouterStub offers code 2, so the downloaded apk must carry "versionCode 2".
		assertDownloadsAndInstalls(2);

		// the check stored both codes: About shows the red dot from now on
		about = Robolectric.buildActivity(AboutActivity.class, intent).setup().visible().get();
		assertTrue(about.findViewById(R.id.show_redpot).isShown());
	}

	@Test
	public void networkUpStartsAutomaticCheckAndForcedUpdateDownloadsOrCloses() throws Exception {
		mRouter = new RouterStub(2, "1.1").start();
		// a Wi-Fi-only phone: no mobile network at all
		shadowOf(mApp.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		// networkChange returns the service intent that the manifest's receiver started. create
		// then startCommand(0, 1) runs that service's lifecycle as Android would, with start id 1.
		ServiceController<? extends Service> service = startedService(networkChange());
		service.create().startCommand(0, 1);

		// With code 2 offered, the automatic check starts ForceUpdateActivity rather than showing
		// a dialog.
		Intent forced = Phone.nextStarted();
		assertEquals(ForceUpdateActivity.class.getName(), forced.getComponent().getClassName());
		// the check's thread ends with it
		assertTrue(Phone.settle(5000, () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "thread".equals(t.getName()))));
		ForceUpdateActivity screen = Robolectric.buildActivity(ForceUpdateActivity.class, forced).setup().visible().get();
		screen.findViewById(R.id.update).performClick();
		assertDownloadsAndInstalls(2);

		// Declining finishes the screen, and no stopService call is recorded for it.
		screen.findViewById(R.id.not_update).performClick();
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(mApp).getNextStoppedService());
	}

	/* --------------------------- rules and branches --------------------------- */

	@Test
	public void manualCheckOfSameVersionSaysNoUpdate() throws Exception {
		mRouter = new RouterStub(1, "1.0").start();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, aboutIntent()).setup().visible().get();
		// Kept so that assertSame can show the check opened no new dialog, only the soft_update_no
		// toast.
		Dialog before = ShadowAlertDialog.getLatestDialog();
		about.findViewById(R.id.version_update_linear).performClick();
		assertTrue(Phone.settle(10000, () -> about.getString(R.string.soft_update_no).equals(ShadowToast.getTextOfLatestToast())));
		assertSame(before, ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void failedDownloadClosesDialogWithoutInstall() throws Exception {
		mRouter = new RouterStub(2, "1.1").start();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, aboutIntent()).setup().visible().get();
		about.findViewById(R.id.version_update_linear).performClick();
		AlertDialog notice = awaitDialog(R.string.soft_update_title);
		// Stopping the RouterStub after the notice but before OK makes the download fail. The
		// soft_updating dialog must still appear and close within 15 s, and no install activity
		// may be started.
		mRouter.stop();
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		AlertDialog download = awaitDialog(R.string.soft_updating);
		assertTrue(Phone.settle(15000, () -> !download.isShowing()));
		assertNull(shadowOf(mApp).getNextStartedActivity());
	}

	@Test
	public void noNewerVersionOrNetworkDownStopsTheAutomaticCheck() throws Exception {
		mRouter = new RouterStub(1, "1.0").start();
		ServiceController<? extends Service> service = startedService(networkChange());
		service.create().startCommand(0, 1);
		Intent[] stop = new Intent[1];
		// stopService is called from background work, so the stop intent is polled for rather than
		// read once.
		assertTrue(Phone.settle(10000, () -> (stop[0] = shadowOf(mApp).getNextStoppedService()) != null));
		assertStopsService(stop[0]);
		// Ends the first service before the second half sends another broadcast.
		service.destroy();
		assertNull(shadowOf(mApp).getNextStartedActivity());

		ConnectivityManager cm = mApp.getSystemService(ConnectivityManager.class);
		// With no active network, the next broadcast must start no service and instead record a
		// stop of AutoUpdateService.
		shadowOf(cm).setActiveNetworkInfo(null);
		networkChange();
		assertNull(shadowOf(mApp).getNextStartedService());
		assertStopsService(shadowOf(mApp).getNextStoppedService());
	}

	/* ------------------------------- helpers ------------------------------- */

	/** Router login (admin/admin) from the launcher, then About from the home's left menu: the intent it starts. */
	private Intent aboutIntent() {
		// Phone.routerLogin waits for the login button to be enabled, enters admin/admin and
		// builds the MainActivity it starts.
		MainActivity home = Phone.routerLogin(Robolectric.buildActivity(LoginActivity.class).setup().visible().get()).get();
		// The condition never holds, so this just runs the main looper for about 500 ms and lets
		// posted work finish before the menu tap.
		Phone.settle(500, () -> false);
		home.findViewById(R.id.about_text_view).performClick();
		// getNextStartedActivity removes the intent it returns, so later Phone.nextStarted calls
		// see only activities started after this.
		Intent about = shadowOf(mApp).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		return about;
	}

	/** A connectivity change as Android sends it to the manifest's receivers. */
	private Intent networkChange() {
		mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// 100 ms of looper time lets the receiver run. The result is null when no service was
		// started, and startedService's assertNotNull rejects that.
		Phone.settle(100, () -> false);
		return shadowOf(mApp).getNextStartedService();
	}

	/** The service the intent names through the manifest, built as Android would. */
	private ServiceController<? extends Service> startedService(Intent intent) throws Exception {
		assertNotNull(intent);
		// Resolves the intent through the manifest. Class.forName then builds exactly the class
		// named there, which must be AutoUpdateService.
		ResolveInfo info = mApp.getPackageManager().resolveService(intent, 0);
		assertEquals(AutoUpdateService.class.getName(), info.serviceInfo.name);
		return Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class), intent);
	}

	private void assertStopsService(Intent stop) {
		assertNotNull(stop);
		// A stop intent passes only if the manifest resolves it to AutoUpdateService too.
		assertEquals(AutoUpdateService.class.getName(),
				mApp.getPackageManager().resolveService(stop, 0).serviceInfo.name);
	}

	/** The latest dialog once it has this title; it may have closed again (a fast download). */
	private AlertDialog awaitDialog(int title) {
		String text = mApp.getString(title);
		// String.valueOf turns a null title into "null", so a dialog without a title never matches
		// instead of throwing.
		assertTrue(Phone.settle(10000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& text.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The download dialog fills its progress bar, closes, and the install intent names the stand-in's apk. */
	private void assertDownloadsAndInstalls(int versionCode) throws Exception {
		AlertDialog download = awaitDialog(R.string.soft_updating);
		// The bar is looked up before waiting, while the dialog still holds its views.
		ProgressBar bar = (ProgressBar) download.findViewById(R.id.update_progress);
		// Waits up to 10 s for the install intent. By the time it appears, the download has
		// finished and the dialog has closed.
		Intent install = Phone.nextStarted();
		assertEquals(100, bar.getProgress());
		assertFalse(download.isShowing());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(APK_MIME, install.getType());
		byte[] apk;
		// Fetches the same apk from the RouterStub on port 80 so that its bytes can be compared.
		try (InputStream in = new URL("http://127.0.0.1/fxstationutility.apk").openStream()) {
			apk = in.readAllBytes();
		}
		// The first 40 bytes, read as UTF-8, must contain "versionCode " plus the code, for
		// example "versionCode 2". An apk shorter than 40 bytes makes new String throw.
		assertTrue(new String(apk, 0, 40, "UTF-8").contains("versionCode " + versionCode));
		// The install intent's data is a file path, and that file must equal the served apk byte
		// for byte.
		assertArrayEquals(apk, Files.readAllBytes(Paths.get(install.getData().getPath())));
	}
}
