package com.dranovel.fxstationutility.ui.activity;

import static com.dranovel.fxstationutility.Phone.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranovel.fxstationutility.Phone;
import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.dao.interfaces.INativeAccountDao;
import com.dranovel.fxstationutility.factory.SimpleFactory;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.utils.DataBaseUtils;
import com.dranovel.fxstationutility.utils.TimeUtils;

import fxstub.RouterStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;

/** The router jobs, from LoginActivity as a person taps, against the router stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RouterJobsTest {
	/**
	 * Matches uptime text that leaves out leading zero units, e.g. "5s", "1min 0s" or "26h 3min
	 * 7s", as timeConvert produces.
	 */
	private static final String UPTIME = "(\\d+h )?(\\d+min )?\\d+s";

	private Application app;
	/**
	 * Stopped by several tests themselves, for example before another server takes the router's
	 * place in routerThatCannotBeUsedLeadsToTheCloudLogin.
	 */
	private RouterStub router;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Wi-Fi must be up before any LoginActivity is built, since every test starts from the
		// router login page.
		Phone.connectWifi(app);
		router = new RouterStub(1, "1.0").start();
	}

	@After
	public void tearDown() {
		// Background work is finished before the router stops, so no request from this test is
		// left running into the next one.
		Phone.finishBackground();
		router.stop();
	}

	// ------------------------------------------------------------------ jobs

	@Test
	public void verifyThenRouterLogin() {
		NativeLoginActivity page = openRouterLogin();
		assertEquals("FXS-R1", text(page, R.id.device_model_text_view));
		assertTrue(page.findViewById(R.id.native_login_button).isEnabled());

		// An empty password is refused with an alert before anything is sent to the router.
		tapLogin(page, "admin", "");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.content_not_null), shadowOf(alert).getMessage().toString());

		tapLogin(page, "admin", "wrong");
		// A wrong password does reach the router, which answers with the login_failed toast and
		// stays logged out.
		assertTrue(Phone.settle(10000, () -> app.getString(R.string.login_failed).equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(router.isLoggedIn());

		tapLogin(page, "admin", "admin");
		Intent main = Phone.nextStarted(MainActivity.class);
		// login_flag 0 marks a router login in the intent that starts MainActivity.
		assertEquals(0, main.getIntExtra("login_flag", -1));
		assertTrue(router.isLoggedIn());

		// A fresh router page comes back with the last successful username already filled in.
		assertEquals("admin", text(openRouterLogin(), R.id.native_account_username));
	}

	@Test
	public void statusShowsTheRouterAndRefreshReadsAgain() {
		ActivityController<MainActivity> main = loginToMain();
		// After login the current router's IP, MAC and model/firmware pair are stored in the app's
		// database.
		assertEquals("127.0.0.1", DataBaseUtils.getCurrentManagerRouterIP(app));
		assertEquals("00:1E:A6:3C:52:01", DataBaseUtils.getCurrentManageRouterMAC(app));
		assertArrayEquals(new String[] {"FXS-R1", "V2.0.8"}, DataBaseUtils.getCurrentManageRouterInfo(app));

		StatusActivity status = child(main, StatusActivity.class);
		assertEquals("203.0.113.24", text(status, R.id.status_remote_ip));
		assertEquals("192.168.1.1", text(status, R.id.status_native_ip));
		assertEquals("FX_5201", text(status, R.id.status_netname));
		assertEquals("FX_5201_Guest", text(status, R.id.status_guest_netname));
		assertTrue(text(status, R.id.status_runtime_data).matches(UPTIME));
		assertEquals("70 KB/s", text(status, R.id.status_upload_speed_data));
		assertEquals("550 KB/s", text(status, R.id.status_download_speed_data));
		assertTrue(text(status, R.id.status_cpu_data).matches("\\d+%"));
		assertTrue(text(status, R.id.status_rom_data).matches("\\d+%"));
		assertEquals("V2.0.8", text(status, R.id.status_firm_version));
		assertEquals("HW-1.2", text(status, R.id.status_hardware_data));

		String uptime = text(status, R.id.status_runtime_data);
		// Waiting over a second lets the router's uptime gain at least one second, so a reread
		// gives different text than uptime.
		Phone.settle(1200, () -> false);
		main.get().findViewById(R.id.top_bar).findViewById(R.id.refresh_image_button).performClick();
		assertTrue(Phone.settle(10000, () -> !uptime.equals(text(status, R.id.status_runtime_data))));
		assertTrue(text(status, R.id.status_runtime_data).matches(UPTIME));

		// the page closed while it reads (the router holds the reply): the shared manager lets it go
		List<?> listeners = ReflectionHelpers.getField(SimpleFactory.simpleFactory.getMainInfoManager(), "mListeners");
		// While the test holds the router's lock the refresh stays unanswered, so the page is
		// still registered when MainActivity is destroyed.
		synchronized (router) {
			main.get().findViewById(R.id.top_bar).findViewById(R.id.refresh_image_button).performClick();
			assertTrue(Phone.settle(5000, () -> listeners.contains(status)));
			main.pause().stop().destroy();
		}
		// Letting the held request finish after destruction shows the manager has already let go
		// of the status page.
		Phone.finishBackground();
		assertFalse(listeners.contains(status));
	}

	@Test
	public void clientsListedDetailAndBlock() {
		ActivityController<MainActivity> main = loginToMain();
		ListView list = clientList(main);
		// Four clients in the router's order; the unnamed one is shown as "Unknown device".
		assertEquals("android-phone,L\u00e9a-laptop,desktop-pc,Unknown device", column(list, R.id.client_name));

		ListAdapter adapter = list.getAdapter();
		list.performItemClick(adapter.getView(1, null, list), 1, 1);
		ClientDetailActivity detail = Robolectric.buildActivity(ClientDetailActivity.class,
				Phone.nextStarted(ClientDetailActivity.class)).setup().visible().get();
		assertEquals("192.168.1.101", text(detail, R.id.client_ip_data));
		assertEquals("60:F8:1D:7A:09:3E", text(detail, R.id.hardware_address_data));
		assertTrue(text(detail, R.id.connection_time_data).matches(UPTIME));

		detail.findViewById(R.id.add_blacklist).performClick();
		// Blocking succeeds only after the router answers, and the detail page then finishes
		// itself.
		assertTrue(Phone.settle(10000, detail::isFinishing));
		assertEquals(app.getString(R.string.wifi_setting_success), ShadowToast.getTextOfLatestToast());
		assertTrue(router.getBlockedMacs().contains("60:F8:1D:7A:09:3E"));

		// Pausing and resuming MainActivity makes the client list reload; the blocked laptop drops
		// out, leaving three rows.
		main.pause().resume();
		assertTrue(Phone.settle(10000, () -> list.getAdapter().getCount() == 3));
		assertEquals("android-phone,desktop-pc,Unknown device", column(list, R.id.client_name));
	}

	@Test
	public void blacklistRemoveUnblocksAndReloads() {
		ActivityController<MainActivity> main = loginToMain();
		SimpleFactory.simpleFactory.getClientListDao().addBlack("127.0.0.1", "B8:27:EB:45:6C:11", app);
		SimpleFactory.simpleFactory.getClientListDao().addBlack("127.0.0.1", "00:11:32:9A:BC:0D", app);
		clientList(main);
		child(main, ClientActivity.class).findViewById(R.id.client_blacklist).performClick();
		BlackListActivity black = Robolectric.buildActivity(BlackListActivity.class,
				Phone.nextStarted(BlackListActivity.class)).setup().visible().get();
		ListView list = black.findViewById(R.id.blacklist_view);
		assertTrue(Phone.settle(10000, () -> list.getAdapter() != null));
		assertEquals("B8:27:EB:45:6C:11,00:11:32:9A:BC:0D", column(list, R.id.blacklist_mac_view));
		// Tapping row 1 opens the detail of that blocked MAC, not the first one.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals("00:11:32:9A:BC:0D", text(Robolectric.buildActivity(ClientDetailActivity.class,
				Phone.nextStarted(ClientDetailActivity.class)).setup().get(), R.id.hardware_address_data));

		// The remove button of row 0 unblocks B8:27:EB:45:6C:11 at the router; the list reloads to
		// the single entry left.
		list.getAdapter().getView(0, null, list).findViewById(R.id.blacklist_remove_btn).performClick();
		assertTrue(Phone.settle(10000, () -> list.getAdapter().getCount() == 1));
		assertEquals("[00:11:32:9A:BC:0D]", router.getBlockedMacs().toString());
		assertEquals("00:11:32:9A:BC:0D", column(list, R.id.blacklist_mac_view));
	}

	@Test
	public void logoutFromTheHomeMenu() {
		ActivityController<MainActivity> main = loginToMain();
		// The settings button in the top bar opens the home menu as a PopupWindow.
		main.get().findViewById(R.id.top_bar).findViewById(R.id.setting_btn_img).performClick();
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		ListView opts = menu.getContentView().findViewById(R.id.opt_list_view);
		// The first entry of home_left_opt is the logout item tapped next.
		assertEquals(app.getResources().getStringArray(R.array.home_left_opt)[0], opts.getAdapter().getItem(0));
		opts.performItemClick(opts.getAdapter().getView(0, null, opts), 0, 0);

		// Logout closes the menu, ends the router session, finishes MainActivity and starts
		// LoginActivity, which opens on the router page again.
		Intent intent = Phone.nextStarted(LoginActivity.class);
		assertFalse(menu.isShowing());
		assertFalse(router.isLoggedIn());
		assertTrue(main.get().isFinishing());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().visible().get();
		assertTrue(login.getLocalActivityManager().getCurrentActivity() instanceof NativeLoginActivity);
		assertEquals(0, LoginActivity.sCurLoginType);
	}

	// ------------------------------------------------- rules and error paths

	/** Uptime and online time: hours and minutes appear once something that large is there. */
	@Test
	public void timeTextLeavesOutLeadingZeroUnits() {
		// Worked numbers: 3605 s is 1 h, 0 min, 5 s; 93787 s is 26 h (93600), 3 min (180) and 7 s,
		// with no days unit.
		assertEquals("5s", TimeUtils.timeConvert(5, app));
		assertEquals("1min 0s", TimeUtils.timeConvert(60, app));
		assertEquals("1h 0min 5s", TimeUtils.timeConvert(3605, app));
		assertEquals("26h 3min 7s", TimeUtils.timeConvert(93787, app));
	}

	/** Input the router page refuses before asking the router: blank space, more than 32 characters. */
	@Test
	public void loginInputRefusedBeforeAnyRequest() {
		NativeLoginActivity page = openRouterLogin();
		// A space inside the username is refused with username_wrong.
		tapLogin(page, "ad min", "admin");
		assertEquals(app.getString(R.string.username_wrong), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Thirty-three characters: three blocks of ten (a plus nine digits) and then d12; refused
		// with length_beyond_the_limit.
		tapLogin(page, "admin", "a123456789b123456789c123456789d12");
		assertEquals(app.getString(R.string.length_beyond_the_limit), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Phone.settle(500, () -> false);
		// No toast means no request went out for the two refused inputs.
		assertNull(ShadowToast.getTextOfLatestToast());

		// 32 characters go out
		tapLogin(page, "admin", "a123456789b123456789c123456789d1");
		assertTrue(Phone.settle(10000, () -> app.getString(R.string.login_failed).equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(router.isLoggedIn());
	}

	/** With ten MACs blocked the detail page refuses another and asks the router nothing. */
	@Test
	public void fullBlacklistRefusesAnotherClient() {
		ActivityController<MainActivity> main = loginToMain();
		// Ten distinct MACs, 02:00:00:00:00:00 through 02:00:00:00:00:09, fill the blacklist to
		// its limit.
		for (int i = 0; i < 10; i++) {
			SimpleFactory.simpleFactory.getClientListDao().addBlack("127.0.0.1", String.format("02:00:00:00:00:%02X", i), app);
		}
		ListView list = clientList(main);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ClientDetailActivity detail = Robolectric.buildActivity(ClientDetailActivity.class,
				Phone.nextStarted(ClientDetailActivity.class)).setup().visible().get();
		detail.findViewById(R.id.add_blacklist).performClick();
		// An eleventh is refused at once with a toast; the router still holds ten and the detail
		// page stays open.
		assertEquals(app.getString(R.string.client_blacklist_count_above_ten), ShadowToast.getTextOfLatestToast());
		Phone.settle(500, () -> false);
		assertEquals(10, router.getBlockedMacs().size());
		assertFalse(detail.isFinishing());
	}

	/**
	 * A login reply the app cannot read, or an error status, is reported on the router page; the
	 * page gives way to the cloud login when no router answers.
	 */
	@Test
	public void routerThatCannotBeUsedLeadsToTheCloudLogin() throws Exception {
		// a router answering a login reply the app cannot read
		INativeAccountDao dao = ReflectionHelpers.getField(SimpleFactory.simpleFactory.getNativeAccountManager(), "mNativeAccountDao");
		INativeAccountDao unreadable = Phone.replying(INativeAccountDao.class, dao, "login", new JSONEntity<Object>(true, "", "", null));
		ReflectionHelpers.setField(SimpleFactory.simpleFactory.getNativeAccountManager(), "mNativeAccountDao", unreadable);
		try {
			NativeLoginActivity page = openRouterLogin();
			LoginActivity login = (LoginActivity) page.getParent();
			tapLogin(page, "admin", "admin");
			assertTrue(Phone.settle(10000, () -> app.getString(R.string.can_not_login).equals(ShadowToast.getTextOfLatestToast())));
			// The app stays on the router page and the loading dialog is closed after the
			// can_not_login toast.
			assertSame(page, login.getLocalActivityManager().getCurrentActivity());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			ReflectionHelpers.setField(SimpleFactory.simpleFactory.getNativeAccountManager(), "mNativeAccountDao", dao);
		}

		// a router that answers the login with an error status
		NativeLoginActivity page = openRouterLogin();
		router.stop();
		HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		failing.createContext("/", exchange -> {
			// Status 500 with length -1 sends no body; the app reports it as
			// connect_network_failed.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		failing.start();
		try {
			tapLogin(page, "admin", "admin");
			assertTrue(Phone.settle(10000, () -> app.getString(R.string.connect_network_failed).equals(ShadowToast.getTextOfLatestToast())));
		} finally {
			failing.stop(0);
		}

		// no router answers the verification
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
		page = (NativeLoginActivity) login.getLocalActivityManager().getCurrentActivity();
		assertTrue(Phone.settle(10000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		// Unverified, the page disables its login button and shows other_device as the model.
		assertFalse(page.findViewById(R.id.native_login_button).isEnabled());
		assertEquals(app.getString(R.string.other_device), text(page, R.id.device_model_text_view));
		// The alert's positive button moves LoginActivity over to the cloud login page.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Phone.settle(2000, () -> login.getLocalActivityManager().getCurrentActivity() instanceof CloudLoginActivity));
	}

	/** A session the router has ended: status keeps what it showed, status and clients say so. */
	@Test
	public void endedSessionShowsExitLogin() {
		ActivityController<MainActivity> main = loginToMain();
		// Logging out through the DAO ends the session at the router while MainActivity still
		// believes it is logged in.
		SimpleFactory.simpleFactory.getNativeAccountDao().logout(app);
		String exit = app.getString(R.string.exit_login);

		StatusActivity status = child(main, StatusActivity.class);
		main.get().findViewById(R.id.top_bar).findViewById(R.id.refresh_image_button).performClick();
		assertTrue(Phone.settle(10000, () -> exit.equals(ShadowToast.getTextOfLatestToast())));
		// The status page keeps the values it showed before the exit_login toast.
		assertEquals("203.0.113.24", text(status, R.id.status_remote_ip));

		// The toast record is cleared so the next wait sees only the client tab's own exit_login
		// toast.
		ShadowToast.reset();
		main.get().findViewById(R.id.client_btn).performClick();
		ListView list = child(main, ClientActivity.class).findViewById(R.id.client_list);
		assertTrue(Phone.settle(10000, () -> exit.equals(ShadowToast.getTextOfLatestToast())));
		// With the session ended, no adapter is ever set on the client list.
		assertNull(list.getAdapter());
	}

	/** The top bar's home button slides the left menu open and closed. */
	@Test
	public void homeButtonSlidesTheLeftMenu() {
		ActivityController<MainActivity> main = loginToMain();
		SliderViewGroup slider = ReflectionHelpers.getField(main.get(), "mSliderViewGroup");
		android.view.View home = main.get().findViewById(R.id.top_bar).findViewById(R.id.home_btn_img);
		home.performClick();
		// LEFT and MAIN are the slider's open and closed states; with the menu open the home view
		// sits shifted to the right.
		assertTrue(Phone.settle(2000, () -> slider.getNowState() == SliderViewGroup.LEFT));
		assertTrue(slider.getHomeLeftSliderView().isShown());
		assertTrue(slider.getHomeView().getLeft() > 0);
		// a relayout with the menu open keeps the home page whole
		int width = slider.getHomeView().getWidth();
		slider.requestLayout();
		assertFalse(Phone.settle(300, () -> slider.getHomeView().getWidth() != width));
		assertFalse(slider.isLayoutRequested());
		home.performClick();
		assertTrue(Phone.settle(2000, () -> slider.getNowState() == SliderViewGroup.MAIN));
		assertEquals(0, slider.getHomeView().getLeft());
		assertFalse(slider.getHomeLeftSliderView().isShown());
	}

	// ---------------------------------------------------------------- steps

	/** LoginActivity opened as the launcher; its router page once verification has answered. */
	private NativeLoginActivity openRouterLogin() {
		// Builds a fresh LoginActivity each call, so the router verification runs again.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
		NativeLoginActivity page = (NativeLoginActivity) login.getLocalActivityManager().getCurrentActivity();
		// The device model text fills in once verification answers, either with the model or with
		// other_device.
		assertTrue(Phone.settle(10000, () -> text(page, R.id.device_model_text_view).length() > 0));
		return page;
	}

	/**
	 * Only fills the two fields and taps; callers do any waiting and read the outcome.
	 */
	private static void tapLogin(NativeLoginActivity page, String user, String password) {
		((EditText) page.findViewById(R.id.native_account_username)).setText(user);
		((EditText) page.findViewById(R.id.native_account_password)).setText(password);
		page.findViewById(R.id.native_login_button).performClick();
	}

	/** Router login, then the MainActivity the login started, built from its intent; status shown. */
	private ActivityController<MainActivity> loginToMain() {
		// Phone.routerLogin does the router login and hands back a controller for the started
		// MainActivity.
		ActivityController<MainActivity> main = Phone.routerLogin(
				Robolectric.buildActivity(LoginActivity.class).setup().visible().get());
		StatusActivity status = child(main, StatusActivity.class);
		// The remote IP filling in shows the first status read has finished.
		assertTrue(Phone.settle(10000, () -> text(status, R.id.status_remote_ip).length() > 0));
		return main;
	}

	/** The client tab tapped; its list once loaded. */
	private ListView clientList(ActivityController<MainActivity> main) {
		// The client tab starts ClientActivity inside MainActivity; the adapter is set only after
		// the client reply.
		main.get().findViewById(R.id.client_btn).performClick();
		ListView list = child(main, ClientActivity.class).findViewById(R.id.client_list);
		assertTrue(Phone.settle(10000, () -> list.getAdapter() != null));
		return list;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T child(ActivityController<MainActivity> main, Class<T> cls) {
		// The child's id in the LocalActivityManager is the class name, so this gives null for a
		// tab not yet opened.
		return (T) main.get().getLocalActivityManager().getActivity(cls.getName());
	}

	/** One text of every row of the list, comma separated. */
	private static String column(ListView list, int id) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built afresh from the adapter, so rows out of view count too; three rows
			// give "a,b,c".
			out.append(i == 0 ? "" : ",").append(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText());
		}
		return out.toString();
	}
}
