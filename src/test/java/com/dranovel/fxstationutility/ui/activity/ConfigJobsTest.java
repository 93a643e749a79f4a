/*
 * Runs the router configuration screens against a RouterStub, always starting from a real router
 * login. It covers the Wi-Fi on/off labels, SSID and password changes with their validation
 * toasts, and reboot and factory restore, which send the user back to LoginActivity. It also
 * covers the power-save rule list with add, edit and delete, a session ended by another client,
 * and the rule limit per firmware. configTab logs in, switches MainActivity's tab group to the
 * config tab, and keeps the home in mainCtl and main for tests that must destroy or refresh it.
 * Changes go through the app's own dialogs via enter, choosePower, chooseTime, chooseDays and
 * confirm. Results are read from the RouterStub's getters, polled with Phone.settle, while get
 * acts as another LAN client on 127.0.0.1.
 */
package com.dranovel.fxstationutility.ui.activity;

import static com.dranovel.fxstationutility.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dranovel.fxstationutility.Phone;
import com.dranovel.fxstationutility.R;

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

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/** Wi-Fi settings, reboot and restore, power save, from the router login on. */
@RunWith(RobolectricTestRunner.class)
public class ConfigJobsTest {
	/**
	 * Started fresh in setUp for each test, with code 1 and name "1.0".
	 */
	private RouterStub router;
	private Application app;
	private MainActivity main;
	/**
	 * Set by each configTab call. After a reboot, a test uses the previous controller to destroy
	 * the old home page.
	 */
	private ActivityController<MainActivity> mainCtl;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Phone.connectWifi(app);
		router = new RouterStub(1, "1.0").start();
	}

	@After
	public void tearDown() {
		// Draining queued AsyncTask work before router.stop lets those tasks finish against a
		// router that still answers.
		Phone.finishBackground();
		router.stop();
	}

	/* ------------------------------- jobs ------------------------------- */

	@Test
	public void wifiShowsSwitchesAndTakesNewSsidAndPassword() {
		ConfigActivity config = configTab(null);
		assertEquals(router.getSsid(), text(config, R.id.network_name));
		// shownOn is true while the open label is opaque and the close label transparent, which is
		// how the screen shows Wi-Fi as on.
		assertTrue(shownOn(config));

		config.findViewById(R.id.label_close_view).performClick();
		// Closing Wi-Fi asks for confirmation first, and the router stays on until OK.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.dialog_alert_content), shadowOf(confirm).getMessage().toString());
		assertTrue(router.isWifiOn());
		confirm(confirm);
		// The change is made in the background, so the router state and the labels are polled
		// together.
		assertTrue(Phone.settle(10000, () -> !router.isWifiOn() && !shownOn(config)));

		config.findViewById(R.id.label_open_view).performClick();
		assertTrue(Phone.settle(10000, () -> router.isWifiOn() && shownOn(config)));

		// enter taps the row, types into its dialog's EditText and confirms. The request then goes
		// out in the background.
		enter(config, R.id.network_name_view, "Home-5G");
		assertTrue(Phone.settle(10000, () -> "Home-5G".equals(router.getSsid())));
		// The toast can come after the router has changed, so it gets its own wait.
		assertTrue(Phone.settle(5000, () -> app.getString(R.string.modify_ssid_alert).equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("Home-5G", text(config, R.id.network_name));

		enter(config, R.id.wifi_pwd_view, "n3w-secret");
		assertTrue(Phone.settle(10000, () -> "n3w-secret".equals(router.getWifiPassword())));
		assertTrue(Phone.settle(5000, () -> app.getString(R.string.modify_password_alert).equals(ShadowToast.getTextOfLatestToast())));
		// Changing the password leaves Wi-Fi on.
		assertTrue(router.isWifiOn());
	}

	@Test
	public void rebootAndRestoreEachConfirmedThenBackToRouterLogin() {
		// Kept so the restore can be shown to bring the SSID back.
		String factorySsid = router.getSsid();
		ConfigActivity config = configTab(null);
		config.findViewById(R.id.reboot_device_view).performClick();
		confirm(ShadowAlertDialog.getLatestAlertDialog());
		// A confirmed reboot sends the app to LoginActivity, reboots the router once, logs out of
		// it and finishes the config screen.
		Intent back = Phone.nextStarted();
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(1, router.getRebootCount());
		assertFalse(router.isLoggedIn());
		assertTrue(config.isFinishing());

		ActivityController<MainActivity> before = mainCtl;
		// Logs in again from the intent that returned to LoginActivity, the path a person takes.
		config = configTab(back);
		// Android destroys the finished home page after the new one has come up
		before.pause().stop().destroy();
		// The SSID is changed first so that the restore has a visible change to undo.
		enter(config, R.id.network_name_view, "Temp-Net");
		assertTrue(Phone.settle(10000, () -> "Temp-Net".equals(router.getSsid())));
		assertTrue(Phone.settle(5000, () -> app.getString(R.string.modify_ssid_alert).equals(ShadowToast.getTextOfLatestToast())));
		config.findViewById(R.id.restore_default_view).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.dialog_restore_default), shadowOf(confirm).getMessage().toString());
		assertEquals(0, router.getRestoreCount());
		confirm(confirm);
		back = Phone.nextStarted();
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(1, router.getRestoreCount());
		assertEquals(factorySsid, router.getSsid());
		assertTrue(config.isFinishing());
		// After a restore, the login screen opens on NativeLoginActivity as its current child.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
		assertTrue(login.getLocalActivityManager().getCurrentActivity() instanceof NativeLoginActivity);
	}

	@Test
	public void powerSaveListAddEditDelete() {
		ConfigActivity config = configTab(null);
		config.findViewById(R.id.save_control_view).performClick();
		ActivityController<SavePowerListActivity> listCtl = build(SavePowerListActivity.class, Phone.nextStarted());
		ListView list = listCtl.get().findViewById(R.id.save_power_list_view);
		// The adapter appears once the rules have loaded. An empty router gives a count of 0.
		assertTrue(Phone.settle(10000, () -> list.getAdapter() != null));
		assertEquals(0, list.getCount());

		// add: 50%, 07:05 to 18:30, Monday to Friday
		listCtl.get().findViewById(R.id.setting_btn_img).performClick();
		// open pauses and stops the list, as Android does when a new screen covers it.
		SavePowerOptActivity opt = open(listCtl, SavePowerOptActivity.class);
		// Power index 1 goes out as Wlanstatus "50" and shows as "50%". Index 3 below goes out as
		// "0" and shows as save_power_status_close.
		choosePower(opt, 1);
		// Times go out as HHMM, so 07:05 becomes "0705" and 18:30 becomes "1830".
		chooseTime(opt, R.id.save_power_start_time_layout, 7, 5);
		chooseTime(opt, R.id.save_power_end_time_layout, 18, 30);
		// Days 0 to 4 set the first five characters of Day, giving "1111100". Day 2 alone gives
		// "0010000".
		chooseDays(opt, 0, 1, 2, 3, 4);
		// title_txt is the save action on the add and edit screens.
		opt.findViewById(R.id.title_txt).performClick();
		assertTrue(Phone.settle(15000, opt::isFinishing));
		assertEquals(List.of(Map.of("Num", "1", "Day", "1111100", "StartTime", "0705", "EndTime", "1830",
				"Wlanstatus", "50")), router.getPowerSaveRules());
		// restart and resume reload the list, as returning to it does.
		listCtl.restart().resume();
		assertTrue(Phone.settle(10000, () -> list.getCount() == 1));
		assertEquals("50%", text(list.getChildAt(0), R.id.save_power_status_view));

		// edit: the end time and the power; the start time goes back as it came
		shadowOf(list).performItemClick(0);
		SavePowerEditActivity edit = open(listCtl, SavePowerEditActivity.class);
		// The edit screen shows the router's "0705" as "07:05" and sends it back unchanged.
		assertEquals("07:05", text(edit, R.id.save_power_start_time_text));
		chooseTime(edit, R.id.save_power_end_time_layout, 23, 0);
		choosePower(edit, 3);
		edit.findViewById(R.id.title_txt).performClick();
		assertTrue(Phone.settle(15000, edit::isFinishing));
		assertEquals(List.of(Map.of("Num", "1", "Day", "1111100", "StartTime", "0705", "EndTime", "2300",
				"Wlanstatus", "0")), router.getPowerSaveRules());
		listCtl.restart().resume();
		// getChildCount counts the rows actually laid out, so the text check reads a row that
		// exists.
		assertTrue(Phone.settle(10000, () -> list.getChildCount() == 1
				&& app.getString(R.string.save_power_status_close).equals(text(list.getChildAt(0), R.id.save_power_status_view))));

		// delete
		shadowOf(list).performItemClick(0);
		edit = open(listCtl, SavePowerEditActivity.class);
		// On the edit screen, setting_btn_img deletes the rule.
		edit.findViewById(R.id.setting_btn_img).performClick();
		assertTrue(Phone.settle(15000, edit::isFinishing));
		assertTrue(router.getPowerSaveRules().isEmpty());
		listCtl.restart().resume();
		assertTrue(Phone.settle(10000, () -> list.getCount() == 0));
	}

	/* ------------------------- rules and branches ------------------------- */

	/**
	 * Each bad name or password shows its toast and goes nowhere; the edges of the rules go out, with
	 * the characters a URL would otherwise cut (space, &, #, %).
	 */
	@Test
	public void wifiNameAndPasswordRules() {
		ConfigActivity config = configTab(null);
		String ssid = router.getSsid();
		String password = router.getWifiPassword();
		// Each case gives the field, the value, and the string resource name of the expected
		// toast. 33 characters is one past the longest accepted SSID, whose 32 is used below.
		// Passwords of 7 and 65 characters fall outside the 8 to 64 range. 64 'g' is refused while
		// 64 'f' below is accepted.
		String[][] refused = {
				{ "ssid", "", "data_cannot_null" },
				{ "ssid", repeat('a', 33), "ssid_is_too_short_or_too_long" },
				{ "ssid", "Caf\u00e9", "data_is_not_valid" },
				{ "pwd", "", "data_cannot_null" },
				{ "pwd", "pass word", "data_cannot_has_blank" },
				{ "pwd", "seven77", "data_is_too_short_or_too_long" },
				{ "pwd", repeat('a', 65), "data_is_too_short_or_too_long" },
				{ "pwd", "p\u00e4sswort", "data_is_not_valid" },
				{ "pwd", repeat('g', 64), "data_is_not_valid" } };
		int toasts = ShadowToast.shownToastCount();
		for (String[] c : refused) {
			enter(config, "ssid".equals(c[0]) ? R.id.network_name_view : R.id.wifi_pwd_view, c[1]);
			// getIdentifier maps the resource name to its id, and returns 0 for an unknown name,
			// which makes getString throw.
			int id = app.getResources().getIdentifier(c[2], "string", app.getPackageName());
			// The refused value is the failure message, so a failing case names its input.
			assertEquals(c[1], app.getString(id), ShadowToast.getTextOfLatestToast());
		}
		// Waits 1.5 s so that any late request could arrive. Then there must be exactly one toast
		// per case, and the router must be unchanged.
		Phone.settle(1500, () -> false);
		assertEquals(toasts + refused.length, ShadowToast.shownToastCount());
		assertEquals(ssid, router.getSsid());
		assertEquals(password, router.getWifiPassword());

		// 8 characters of "My Home " plus 24 'b' gives 32, the longest SSID accepted, with spaces
		// inside.
		String name = "My Home " + repeat('b', 24);
		enter(config, R.id.network_name_view, name);
		assertTrue(Phone.settle(10000, () -> name.equals(router.getSsid())));
		// Unencoded in a query string, &, =, #, % and + would be split, cut or decoded. The router
		// must receive the password exactly as typed.
		enter(config, R.id.wifi_pwd_view, "a&b=c#d%zz+/");
		assertTrue(Phone.settle(10000, () -> "a&b=c#d%zz+/".equals(router.getWifiPassword())));
		enter(config, R.id.wifi_pwd_view, repeat('f', 64));
		assertTrue(Phone.settle(10000, () -> repeat('f', 64).equals(router.getWifiPassword())));
	}

	/** A rule needs a power, both times and at least one day; an edit with no day chosen keeps and sends its days. */
	@Test
	public void powerSaveRefusesUnsetFieldsAndNoDays() throws Exception {
		ConfigActivity config = configTab(null);
		// A rule made outside the app: Day "0010000", 22:00 to 06:30 across midnight, power "25".
		// The edit below must keep its days.
		addRuleOnRouter("0010000", "2200", "0630", "25");
		config.findViewById(R.id.save_control_view).performClick();
		ActivityController<SavePowerListActivity> listCtl = build(SavePowerListActivity.class, Phone.nextStarted());
		ListView list = listCtl.get().findViewById(R.id.save_power_list_view);
		assertTrue(Phone.settle(10000, () -> list.getChildCount() == 1));

		listCtl.get().findViewById(R.id.setting_btn_img).performClick();
		SavePowerOptActivity opt = open(listCtl, SavePowerOptActivity.class);
		String unset = app.getString(R.string.power_config_null);
		// Reset so that the latest toast comes only from the next tap. With nothing set, saving
		// shows power_config_null.
		ShadowToast.reset();
		opt.findViewById(R.id.title_txt).performClick();
		assertEquals(unset, ShadowToast.getTextOfLatestToast());
		// Power and start time are set but the end time is not, so the save is still refused.
		choosePower(opt, 0);
		chooseTime(opt, R.id.save_power_start_time_layout, 1, 0);
		ShadowToast.reset();
		opt.findViewById(R.id.title_txt).performClick();
		assertEquals(unset, ShadowToast.getTextOfLatestToast());
		chooseTime(opt, R.id.save_power_end_time_layout, 2, 0);
		AlertDialog period = periodDialog(opt);
		// Tapping a day and then Cancel keeps nothing: the reopened dialog has day 0 unchecked.
		shadowOf(period).clickOnItem(0);
		period.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(periodDialog(opt).getListView().isItemChecked(0));
		// Choosing day 6 and then unchoosing it leaves no day, so the save is refused and the
		// screen stays open.
		chooseDays(opt, 6);
		chooseDays(opt, 6);
		ShadowToast.reset();
		opt.findViewById(R.id.title_txt).performClick();
		assertEquals(unset, ShadowToast.getTextOfLatestToast());
		Phone.settle(1000, () -> false);
		assertFalse(opt.isFinishing());

		shadowOf(list).performItemClick(0);
		SavePowerEditActivity edit = open(listCtl, SavePowerEditActivity.class);
		String days = text(edit, R.id.save_power_period_text);
		ShadowToast.reset();
		// Day 2 is the rule's only day, so unticking it is refused with
		// save_power_unselect_week_tip and the period text stays as it was. The save then sends
		// Day "0010000" with the new power.
		chooseDays(edit, 2);
		assertEquals(app.getString(R.string.save_power_unselect_week_tip), ShadowToast.getTextOfLatestToast());
		assertEquals(days, text(edit, R.id.save_power_period_text));
		choosePower(edit, 1);
		edit.findViewById(R.id.title_txt).performClick();
		assertTrue(Phone.settle(15000, edit::isFinishing));
		assertEquals(List.of(Map.of("Num", "1", "Day", "0010000", "StartTime", "2200", "EndTime", "0630",
				"Wlanstatus", "50")), router.getPowerSaveRules());
	}

	/** When the router's session ended elsewhere, changes, reboot and the rule list show exit_login and do nothing. */
	@Test
	public void sessionEndedElsewhereRefusesEveryChange() throws Exception {
		ConfigActivity config = configTab(null);
		get("/alreadylogin.asp?action=set&ALREADYLOGIN=0");
		String exit = app.getString(R.string.exit_login);

		config.findViewById(R.id.label_close_view).performClick();
		confirm(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(Phone.settle(10000, () -> exit.equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(router.isWifiOn());
		assertTrue(shownOn(config));

		ShadowToast.reset();
		config.findViewById(R.id.reboot_device_view).performClick();
		confirm(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(Phone.settle(10000, () -> exit.equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(0, router.getRebootCount());
		// No activity is started and the config screen stays open, so the reboot never reached the
		// router.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		assertFalse(config.isFinishing());

		ShadowToast.reset();
		config.findViewById(R.id.save_control_view).performClick();
		SavePowerListActivity list = build(SavePowerListActivity.class, Phone.nextStarted()).get();
		assertTrue(Phone.settle(10000, () -> exit.equals(ShadowToast.getTextOfLatestToast())));
		// The list gets no adapter when the session has ended.
		assertEquals(null, ((ListView) list.findViewById(R.id.save_power_list_view)).getAdapter());
	}

	/** The add button goes at 5 rules on V1 firmware and at 10 on V2. */
	@Test
	public void powerSaveAddHidesAtFirmwareLimit() throws Exception {
		// On "V1.0.3" the add button hides at 5 rules, and after the switch to "V2.0.8" at 10.
		router.setSoftwareVersion("V1.0.3");
		ConfigActivity config = configTab(null);
		for (int i = 0; i < 4; i++) {
			addRuleOnRouter("1000000", "0100", "0200", "25");
		}
		config.findViewById(R.id.save_control_view).performClick();
		ActivityController<SavePowerListActivity> listCtl = build(SavePowerListActivity.class, Phone.nextStarted());
		ListView list = listCtl.get().findViewById(R.id.save_power_list_view);
		View add = listCtl.get().findViewById(R.id.setting_btn_img);
		assertTrue(Phone.settle(10000, () -> list.getCount() == 4));
		assertEquals(View.VISIBLE, add.getVisibility());
		addRuleOnRouter("1000000", "0100", "0200", "25");
		// The full pause, stop, restart, resume cycle reloads the list as returning to the screen
		// does.
		listCtl.pause().stop().restart().resume();
		assertTrue(Phone.settle(10000, () -> list.getCount() == 5));
		assertEquals(View.GONE, add.getVisibility());

		// the router gets V2 firmware; the home's refresh reads it
		router.setSoftwareVersion("V2.0.8");
		// The home's refresh reads the new firmware version. The 3 s settle lets that request
		// finish before the list reloads.
		main.findViewById(R.id.refresh_image_button).performClick();
		Phone.settle(3000, () -> false);
		listCtl.pause().stop().restart().resume();
		assertTrue(Phone.settle(10000, () -> add.getVisibility() == View.VISIBLE));
		for (int i = 0; i < 4; i++) {
			addRuleOnRouter("1000000", "0100", "0200", "25");
		}
		listCtl.pause().stop().restart().resume();
		// 5 rules plus 4 gives 9, which is under the V2 limit, so add stays. The 10th hides it.
		assertTrue(Phone.settle(10000, () -> list.getCount() == 9));
		assertEquals(View.VISIBLE, add.getVisibility());
		addRuleOnRouter("1000000", "0100", "0200", "25");
		listCtl.pause().stop().restart().resume();
		assertTrue(Phone.settle(10000, () -> list.getCount() == 10));
		assertEquals(View.GONE, add.getVisibility());
	}

	/* ------------------------------- helpers ------------------------------- */

	/** Router login as a person does it (from LoginActivity, or the intent that returns to it), then the config tab. */
	private ConfigActivity configTab(Intent loginIntent) {
		// A null intent builds LoginActivity as the launcher does. Otherwise the intent that
		// returned to it is used.
		LoginActivity login = (loginIntent == null ? Robolectric.buildActivity(LoginActivity.class)
				: Robolectric.buildActivity(LoginActivity.class, loginIntent)).setup().visible().get();
		mainCtl = Phone.routerLogin(login);
		main = mainCtl.get();
		((RadioGroup) main.findViewById(R.id.tab_group)).check(R.id.config_btn);
		ConfigActivity config = (ConfigActivity) main.getLocalActivityManager().getCurrentActivity();
		// A filled network_name shows the config screen has loaded the router's settings.
		assertTrue(Phone.settle(10000, () -> !text(config, R.id.network_name).isEmpty()));
		return config;
	}

	private static <T extends Activity> ActivityController<T> build(Class<T> cls, Intent intent) {
		// The intent must name the expected class before an activity is built from it.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().visible();
	}

	/** The list starts a screen: Android stops the list and shows that screen. */
	private <T extends Activity> T open(ActivityController<?> listCtl, Class<T> cls) {
		Intent intent = Phone.nextStarted();
		// Only the list is paused and stopped. The screen it started is built from the intent it
		// recorded.
		listCtl.pause().stop();
		return build(cls, intent).get();
	}

	/** The open label is drawn (not transparent). */
	private static boolean shownOn(Activity config) {
		// >>> 24 keeps the alpha byte of an ARGB color, where 0 is fully transparent. For example,
		// 0xFF333333 gives 255 and 0x00FFFFFF gives 0.
		return (((TextView) config.findViewById(R.id.label_open_view)).getCurrentTextColor() >>> 24) != 0
				&& (((TextView) config.findViewById(R.id.label_close_view)).getCurrentTextColor() >>> 24) == 0;
	}

	private static void enter(Activity activity, int row, String value) {
		activity.findViewById(row).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(value);
		confirm(dialog);
	}

	private static void choosePower(Activity activity, int index) {
		activity.findViewById(R.id.wifi_power_layout).performClick();
		// Idling before the click makes sure the choice dialog is shown. Idling after it runs the
		// click's handler.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void chooseTime(Activity activity, int row, int hour, int minute) {
		activity.findViewById(row).performClick();
		// The picker's own updateTime sets the time a person would dial in, and confirm then
		// applies it.
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		confirm(picker);
	}

	/** OK of a dialog; its handler runs on the main looper. */
	private static void confirm(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the click posted to the main looper, so the caller sees its effects at once.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the given days in the period dialog, then its OK. */
	private static void chooseDays(Activity activity, int... days) {
		AlertDialog dialog = periodDialog(activity);
		for (int day : days) {
			shadowOf(dialog).clickOnItem(day);
		}
		confirm(dialog);
	}

	private static AlertDialog periodDialog(Activity activity) {
		activity.findViewById(R.id.save_power_period_layout).performClick();
		// Idling lets the period dialog show before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** A rule made elsewhere (another phone on the router's page), through the router's own interface. */
	private static void addRuleOnRouter(String day, String start, String end, String power) throws Exception {
		// The reply must contain "PowerSaveAddresult":1, which the test takes to mean the router
		// added the rule.
		assertTrue(get("/powersave.asp?action=add&Day=" + day + "&StartTime=" + start + "&EndTime=" + end
				+ "&Wlanstatus=" + power).contains("\"PowerSaveAddresult\":1"));
	}

	/** A request to the router from another client on its LAN. */
	private static String get(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1" + path).openConnection();
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes());
		}
	}

	private static String repeat(char c, int n) {
		return String.valueOf(c).repeat(n);
	}
}
