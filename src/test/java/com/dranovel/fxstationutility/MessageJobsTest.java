/*
 * Tests the message feature from LoginActivity onward. After a router login, the message tab asks
 * for MsgService, which is then built and started by hand. Its fetches from CloudStub fill the
 * StationMessage provider, and MsgListActivity displays that provider's contents. Polls are
 * counted by moving the main looper's clock, while the requests themselves run on real threads and
 * are awaited with Phone.settle. setUp installs a default uncaught-exception handler, and tearDown
 * fails the test if any thread threw, but only after the background work is finished and the stubs
 * are stopped.
 */
package com.dranovel.fxstationutility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dranovel.fxstationutility.provider.StationMessage;
import com.dranovel.fxstationutility.service.MsgService;
import com.dranovel.fxstationutility.ui.activity.LoginActivity;
import com.dranovel.fxstationutility.ui.activity.MainActivity;
import com.dranovel.fxstationutility.ui.activity.MsgDetailActivity;
import com.dranovel.fxstationutility.ui.activity.MsgListActivity;
import com.dranovel.fxstationutility.utils.DataBaseUtils;

import fxstub.CloudStub;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** Messages: fetch, notify, read, refresh and delete all, from LoginActivity on. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
	/**
	 * The newest FXS-R1 message. Stored last, it sits at index 2 in _id order, and it is the title
	 * of the notification.
	 */
	private static final String FIRMWARE = "New firmware for FXS-R1";
	private RouterStub router;
	private CloudStub cloud;
	private Application app;
	private MainActivity main;
	/**
	 * Set by the default handler from whichever thread threw, and checked at the end of tearDown.
	 */
	private Throwable crash;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Phone.connectWifi(app);
		router = new RouterStub(1, "1.0").start();
		cloud = new CloudStub().start();
		// on a phone an exception on a background thread ends the app
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
	}

	@After
	public void tearDown() {
		Phone.finishBackground();
		router.stop();
		// refreshWithTheCloudDownSaysSoAndKeepsTheList has already stopped the cloud and set it to
		// null.
		if (cloud != null) {
			cloud.stop();
		}
		// The handler is removed before any failure is thrown, so it cannot outlive this test.
		Thread.setDefaultUncaughtExceptionHandler(null);
		if (crash != null) {
			throw new AssertionError("the app crashed", crash);
		}
	}

	/** A person taps only what is on screen. */
	private static void tap(View view) {
		// isShown is false if the view or any of its parents is hidden, so a tap on a hidden
		// control fails the test.
		assertTrue(view.isShown());
		view.performClick();
	}

	/** Router login; the home's left menu stores the current router. Back on LoginActivity after. */
	private LoginActivity loggedIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
		// Waits until the current router's MAC is stored, because the message list and the fetches
		// are both keyed by it.
		main = Phone.routerLogin(login).get();
		assertTrue(Phone.settle(10000, () -> !DataBaseUtils.getCurrentManageRouterMAC(app).isEmpty()));
		return login;
	}

	private MsgListActivity messageTab(LoginActivity login) {
		tap(login.findViewById(R.id.message_show_button));
		Phone.settle(300, () -> false);
		return (MsgListActivity) login.getLocalActivityManager().getCurrentActivity();
	}

	/** Runs the service the message tab started, as Android would. */
	private MsgService runService() {
		// The tab only asks Android to start the service, and getNextStartedService takes that
		// request from the queue. The service is built from the same intent, given Wi-Fi, and then
		// created and started with startId 1.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(MsgListActivity.MSG_SERVICE, start.getAction());
		ServiceController<MsgService> controller = Robolectric.buildService(MsgService.class, start);
		Phone.wifi(controller.get());
		return controller.create().startCommand(0, 1).get();
	}

	private static ListView list(Activity msgList) {
		return (ListView) msgList.findViewById(R.id.msglist_view);
	}

	/** The main looper's clock moves on a minute; the polls it starts run on real threads. */
	private int asksInAMinute() {
		int before = cloud.newsRequests();
		// idleFor runs every main-looper task due within 60 s. settle then waits up to 3 s for the
		// poll threads, stopping early once more than one new request arrives. With one poll a
		// minute, the wait runs its full length and the result is 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		Phone.settle(3000, () -> cloud.newsRequests() > before + 1);
		return cloud.newsRequests() - before;
	}

	/** Stored messages of a router: {title, is_read}. */
	private String[][] stored(String mac) {
		// Only the given MAC's rows are returned, in _id order, so index 0 is the oldest stored
		// row.
		Cursor c = app.getContentResolver().query(StationMessage.CONTENT_URI, StationMessage.PROJECTION,
				"mac = ?", new String[] { mac }, "_id");
		String[][] rows = new String[c.getCount()][];
		while (c.moveToNext()) {
			rows[c.getPosition()] = new String[] { c.getString(StationMessage.COLUMN_TITLE_INDEX),
					c.getString(StationMessage.COLUMN_ISREAD_INDEX) };
		}
		c.close();
		return rows;
	}

	private String currentRouter() {
		return DataBaseUtils.getCurrentManageRouterMAC(app);
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** The top bar's menu: "delete all", then the confirm dialog's OK. */
	private void deleteAll(MsgListActivity msgList) {
		tap(msgList.findViewById(R.id.setting_btn_img));
		// The popup's first item is "delete all". Its confirmation dialog is accepted, and 500 ms
		// lets the deletion reach the list.
		ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.opt_list_view);
		Phone.settle(300, () -> false);
		menu.performItemClick(menu.getChildAt(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.settle(500, () -> false);
	}

	// ---- the jobs ----

	@Test
	public void fetchAsksEveryMinuteWhileTheSwitchIsOnAndTheListShowsIt() {
		MsgListActivity msgList = messageTab(loggedIn());
		runService();
		// The service fetches once at start. Only the three messages for this router's type are
		// stored and shown, and the FXS-R2 message is left out.
		assertTrue(Phone.settle(10000, () -> list(msgList).getCount() == 3));
		assertEquals(1, cloud.newsRequests());
		assertEquals(3, stored(currentRouter()).length);
		assertTrue(Phone.texts(msgList).contains(FIRMWARE));
		assertFalse(Phone.texts(msgList).contains("New firmware for FXS-R2"));
		assertEquals(1, asksInAMinute());

		tap(main.findViewById(R.id.home_btn_img));
		Phone.settle(1000, () -> false);
		// The switch in the home's left menu turns polling off, so the next minute brings no
		// request.
		tap(main.findViewById(R.id.new_message_switch));
		assertEquals(0, asksInAMinute());
	}

	@Test
	public void notificationOfTheNewestMessageOpensLogin() {
		MsgListActivity msgList = messageTab(loggedIn());
		runService();
		assertTrue(Phone.settle(10000, () -> !notifications().isEmpty()));
		Notification note = notifications().get(0);
		assertEquals(FIRMWARE, note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The notification's intent opens LoginActivity, not the message itself.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());

		// shown in the list, it is no longer new: a change to it (read) announces nothing
		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		assertTrue(Phone.settle(10000, () -> list(msgList).getChildCount() == 3));
		list(msgList).performItemClick(list(msgList).getChildAt(0), 0, 0);
		Phone.settle(500, () -> false);
		// The list shows the newest message first, so list row 0 is stored row 2. Opening it
		// writes is_read as "1".
		assertEquals("1", stored(currentRouter())[2][1]);
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void tappingAMessageOpensItAndStoresItRead() {
		MsgListActivity msgList = messageTab(loggedIn());
		runService();
		assertTrue(Phone.settle(10000, () -> list(msgList).getChildCount() == 3));
		ListView listView = list(msgList);
		listView.performItemClick(listView.getChildAt(0), 0, 0);
		// nextStarted returns the intent the list item started, and that intent is then launched
		// to show the message.
		Intent detail = Phone.nextStarted();
		assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());
		MsgDetailActivity shown = Robolectric.buildActivity(MsgDetailActivity.class, detail).setup().visible().get();
		assertTrue(Phone.texts(shown).contains(FIRMWARE));
		assertTrue(Phone.texts(shown).contains(
				"Firmware 1.2.0 for your router is out: faster Wi-Fi and a fixed power-save schedule."));
		Phone.settle(300, () -> false);
		String[][] rows = stored(currentRouter());
		assertEquals(FIRMWARE, rows[2][0]);
		assertEquals("1", rows[2][1]);
		// Only the opened message changes; the oldest one remains unread.
		assertEquals("0", rows[0][1]);
	}

	@Test
	public void refreshFetchesAtOnceAndDeleteAllEmptiesTheList() {
		MsgListActivity msgList = messageTab(loggedIn());
		// No service has run, so the list starts empty. A refresh fetches right away, with exactly
		// one request.
		assertEquals(0, list(msgList).getCount());
		tap(msgList.findViewById(R.id.refresh_image_button));
		assertTrue(Phone.settle(10000, () -> list(msgList).getCount() == 3));
		assertEquals(1, cloud.newsRequests());

		deleteAll(msgList);
		assertEquals(0, list(msgList).getCount());
		assertEquals(0, stored(currentRouter()).length);

		// the page closed: the resolver lets it go
		Object observer = ReflectionHelpers.getField(msgList, "mMsgListContentObserver");
		((LoginActivity) msgList.getParent()).getLocalActivityManager().removeAllActivities();
		assertTrue(msgList.isDestroyed());
		assertFalse(shadowOf(app.getContentResolver()).getContentObservers(StationMessage.CONTENT_URI).contains(observer));
	}

	// ---- the rules they rest on ----

	@Test
	public void theTabStartedAgainFromTheNotificationKeepsOnePollAMinute() {
		messageTab(loggedIn());
		MsgService service = runService();
		assertTrue(Phone.settle(10000, () -> !notifications().isEmpty()));
		Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
		// The tab is opened again through the notification's saved intent, as tapping the
		// notification would do.
		messageTab(Robolectric.buildActivity(LoginActivity.class, open).setup().visible().get());
		// Android hands the new start to the running service
		service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
		Phone.settle(1500, () -> false);
		// Even after two starts the service still polls once a minute, so the second start did not
		// add a second timer.
		assertEquals(1, asksInAMinute());
	}

	@Test
	public void theListShowsAndDeletesOnlyTheCurrentRoutersMessages() {
		LoginActivity login = loggedIn();
		ContentValues other = new ContentValues();
		other.put("title", "Another router's news");
		other.put("content", "stored for the router managed before");
		other.put("type", "notice");
		other.put("mac", "00:11:22:33:44:55");
		other.put("is_new", "1");
		other.put("is_read", "1");
		// A row for another router is stored before the tab opens. Since the list filters by the
		// current MAC, it shows nothing at first.
		app.getContentResolver().insert(StationMessage.CONTENT_URI, other);
		MsgListActivity msgList = messageTab(login);
		assertEquals(0, list(msgList).getCount());
		runService();
		assertTrue(Phone.settle(10000, () -> list(msgList).getCount() >= 3));
		// The extra wait gives a wrongly listed fourth row time to appear before the count is
		// checked.
		Phone.settle(300, () -> false);
		assertEquals(3, list(msgList).getCount());
		deleteAll(msgList);
		assertEquals(0, list(msgList).getCount());
		// "Delete all" removes only the current router's rows, so the other router's single row
		// remains.
		assertEquals(1, stored("00:11:22:33:44:55").length);
	}

	@Test
	public void refreshWithTheCloudDownSaysSoAndKeepsTheList() {
		MsgListActivity msgList = messageTab(loggedIn());
		tap(msgList.findViewById(R.id.refresh_image_button));
		assertTrue(Phone.settle(10000, () -> list(msgList).getCount() == 3));
		cloud.stop();
		// Set to null so that tearDown does not stop the cloud a second time.
		cloud = null;
		tap(msgList.findViewById(R.id.refresh_image_button));
		String failed = app.getString(R.string.connect_network_failed);
		assertTrue(Phone.settle(10000, () -> failed.equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The failed refresh leaves the three stored messages on screen.
		assertEquals(3, list(msgList).getCount());
	}
}
