/*
 * Drives the cloud-account screens as a person would, starting from LoginActivity, while a
 * RouterStub and a CloudStub answer the app's network calls. setUp gives each test a newly
 * connected phone and new stubs, and tearDown ends the app's background work before it stops them.
 * Results are checked on both sides: the toasts, dialogs and fields the app shows, and the
 * accounts, devices and logins that CloudStub reports. Accounts are prepared by calling the cloud
 * directly through cloud(), so a test can begin at any point in an account's life, such as
 * registered, activated or logged in.
 */
package com.dranovel.fxstationutility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranovel.fxstationutility.bean.DaoServiceLoginBean;
import com.dranovel.fxstationutility.dao.interfaces.IServiceLoginDao;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.manager.ServiceLoginManager;
import com.dranovel.fxstationutility.provider.StationMessage;
import com.dranovel.fxstationutility.ui.activity.CloudLoginActivity;
import com.dranovel.fxstationutility.ui.activity.LoginActivity;
import com.dranovel.fxstationutility.ui.activity.MainActivity;
import com.dranovel.fxstationutility.ui.activity.SliderViewGroup;
import com.dranovel.fxstationutility.ui.activity.StatusActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

/** The cloud account jobs from the app's start (LoginActivity), against the cloud and router stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CloudJobsTest {
	private static final String EMAIL = "ann@example.com";
	/**
	 * The register test searches the saved preferences for this exact text, so it must be
	 * distinctive enough not to appear there by chance.
	 */
	private static final String PASSWORD = "se>cret1";
	/** Base64 with a '+', as a URL carries it. */
	private static final String PASSWORD64 = URLEncoder.encode(Base64.getEncoder().encodeToString(PASSWORD.getBytes()), StandardCharsets.UTF_8);
	/**
	 * This is the MAC the router reports: adding "this router" stores exactly this value, and a
	 * device listed under it shows that router's status.
	 */
	private static final String ROUTER_MAC = "00:1E:A6:3C:52:01";

	/**
	 * JUnit creates a new instance for each test, so this field always holds the Application of
	 * the running test.
	 */
	private final Application mApp = RuntimeEnvironment.getApplication();
	private RouterStub mRouter;
	private CloudStub mCloud;

	@Before
	public void setUp() throws IOException {
		Phone.connectWifi(mApp);
		mRouter = new RouterStub(1, "1.0").start();
		mCloud = new CloudStub().start();
	}

	@After
	public void tearDown() {
		// Background work is finished before the stubs stop, so a late request from this test
		// cannot fail against a closed stub or leave a toast for the next test.
		Phone.finishBackground();
		mRouter.stop();
		mCloud.stop();
	}

	@Test
	public void registerChecksEmailAndPasswordsThenReturnsToLogin() {
		Activity page = cloudPage();
		page.findViewById(R.id.cloud_register_button).performClick();
		settle(() -> page.findViewById(R.id.commit) != null);

		type(page, R.id.cloud_register_email, EMAIL);
		// Moving focus off the email field is what triggers the availability check, because type()
		// only sets the text. The check reports its result through a toast and through the field's
		// right-hand icon.
		page.findViewById(R.id.cloud_register_first_password).requestFocus();
		assertTrue(settle(() -> ShadowToast.showedToast(text(R.string.email_available))));
		assertEquals(R.drawable.ic_list_on, emailIcon(page));

		type(page, R.id.cloud_register_first_password, PASSWORD);
		// The mismatch is caught on the page itself: the toast appears at once, with no settle,
		// and no account reaches the cloud.
		type(page, R.id.cloud_register_second_password, "secret2");
		page.findViewById(R.id.commit).performClick();
		assertEquals(text(R.string.pwd_not_equal), ShadowToast.getTextOfLatestToast());
		assertFalse(mCloud.hasAccount(EMAIL));

		type(page, R.id.cloud_register_first_password, PASSWORD);
		type(page, R.id.cloud_register_second_password, PASSWORD);
		page.findViewById(R.id.commit).performClick();
		// After a successful commit, the page switches back to the login form with the new address
		// already filled in.
		assertTrue(settle(() -> page.findViewById(R.id.cloud_login_button) != null));
		assertTrue(mCloud.hasAccount(EMAIL));
		assertEquals(EMAIL, Phone.text(page, R.id.cloud_login_email));
		// the password went as Base64: right password, not activated yet
		assertTrue(cloud("login/login?ownMac=x&loginMail=" + EMAIL + "&loginPsw=" + PASSWORD64).contains("\"retReason\":\"5\""));
		// The preferences may keep the address, but no saved value may contain the plain password.
		assertFalse(mApp.getSharedPreferences("EmailAddress", 0).getAll().toString().contains(PASSWORD));

		// the same address again: registered
		page.findViewById(R.id.cloud_register_button).performClick();
		// Registering the same address a second time: the page is reopened and the check is
		// repeated with the now-taken email.
		settle(() -> page.findViewById(R.id.commit) != null);
		type(page, R.id.cloud_register_email, EMAIL);
		page.findViewById(R.id.cloud_register_first_password).requestFocus();
		assertTrue(settle(() -> ShadowToast.showedToast(text(R.string.email_registered))));
		assertEquals(R.drawable.ic_list_off, emailIcon(page));
	}

	@Test
	public void loginActivatesNewAccountThenOpensMainAndSavedPasswordFillsFields() {
		// The account is registered but not activated, so the first login is refused with the
		// not-activated reason.
		cloud("login/register?mailAddress=" + EMAIL + "&password=" + PASSWORD64);
		Activity page = cloudPage();
		type(page, R.id.cloud_login_email, EMAIL);
		type(page, R.id.cloud_login_password, PASSWORD);
		page.findViewById(R.id.cloud_save_password).performClick();
		page.findViewById(R.id.cloud_login_button).performClick();

		// After that refusal, the app activates the account on its own. The activation code ends
		// up among the stored messages, and messages() gathers those for this condition.
		assertTrue(settle(() -> mCloud.activationCode(EMAIL) != null && messages().contains(mCloud.activationCode(EMAIL))));
		assertTrue(ShadowToast.showedToast(text(R.string.need_activation)));
		assertTrue(mCloud.isActivated(EMAIL));

		// The second tap logs in. MainActivity is started with login_flag 1 and the email, and the
		// cloud records this phone's MAC as logged in.
		page.findViewById(R.id.cloud_login_button).performClick();
		Intent main = Phone.nextStarted(MainActivity.class);
		assertEquals(1, main.getIntExtra("login_flag", 0));
		assertEquals(EMAIL, main.getStringExtra("loginEmail"));
		assertEquals(EMAIL, mCloud.loggedInAccount(Phone.MAC));

		// A new login page refills the email, the password and the checkbox, because the save box
		// was ticked before the successful login.
		Activity again = cloudPage();
		assertEquals(EMAIL, Phone.text(again, R.id.cloud_login_email));
		assertEquals(PASSWORD, Phone.text(again, R.id.cloud_login_password));
		assertTrue(((CheckBox) again.findViewById(R.id.cloud_save_password)).isChecked());
	}

	@Test
	public void deviceListTapMakesDeviceCurrentAndMainPageShowsItsStatus() {
		activatedAccount();
		// device/add is keyed by the phone's MAC (ownMac), so the phone is logged in first under
		// that MAC.
		cloud("login/login?ownMac=" + Phone.MAC + "&loginMail=" + EMAIL + "&loginPsw=" + PASSWORD64);
		cloud("device/add?ownMac=" + Phone.MAC + "&devcTyp=FXS-R1&devcMac=" + ROUTER_MAC + "&devcName=Home");
		cloud("device/add?ownMac=" + Phone.MAC + "&devcTyp=FXS-R1&devcMac=00:1E:A6:3C:52:02&devcName=Office");
		MainActivity main = logIn();
		SliderViewGroup slider = openMenu(main);
		ListView list = (ListView) main.findViewById(R.id.station_list_view);
		// isShown makes sure the rows are actually visible inside the opened menu, not just
		// created.
		assertTrue(settle(() -> list.getChildCount() == 2 && list.getChildAt(0).isShown()));
		// Each row shows the device name, then the MAC and the device type joined by a comma.
		assertTrue(Phone.texts(main).containsAll(Arrays.asList("Home", ROUTER_MAC + ",FXS-R1")));

		// Tapping "Home" closes the menu back to MAIN and makes that router the current one.
		// StatusActivity then loads its details from the RouterStub.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(settle(() -> slider.getNowState() == SliderViewGroup.MAIN));
		Activity status = main.getLocalActivityManager().getActivity(StatusActivity.class.getName());
		assertTrue(settle(() -> "HW-1.2".equals(Phone.text(status, R.id.status_hardware_data))));
		assertEquals("127.0.0.1:30005", DataBaseUtils.getCurrentManagerRouterIP(main));
		assertEquals(ROUTER_MAC, DataBaseUtils.getCurrentManageRouterMAC(main));
		assertEquals("V2.0.8", Phone.text(status, R.id.status_firm_version));
		// Once the status has loaded, the progress dialog must be closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// the second device tapped: the first row goes back to the normal colour
		openMenu(main);
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(settle(() -> ((TextView) list.getChildAt(0).findViewById(R.id.station_name))
				.getCurrentTextColor() == mApp.getColor(R.color.textview_color)));
	}

	@Test
	public void addButtonAddsThisRouterOnceAndListReloads() {
		activatedAccount();
		MainActivity main = logIn();
		openMenu(main);
		ListView list = (ListView) main.findViewById(R.id.station_list_view);
		// Waiting for the adapter lets the first, empty list load finish, so the count checked
		// after the tap comes from the reload.
		assertTrue(settle(() -> list.getAdapter() != null));

		// The add button adds the router the phone is connected to, so the cloud ends up holding
		// exactly ROUTER_MAC for the account.
		main.findViewById(R.id.native_station_add_button).performClick();
		assertTrue(settle(() -> list.getChildCount() == 1 && list.getChildAt(0).isShown()));
		assertEquals(Collections.singletonList(ROUTER_MAC), mCloud.deviceMacs(EMAIL));

		// A second tap is refused with device_add_already and adds nothing.
		main.findViewById(R.id.native_station_add_button).performClick();
		assertTrue(settle(() -> ShadowToast.showedToast(text(R.string.device_add_already))));
		assertEquals(1, mCloud.deviceMacs(EMAIL).size());
		// the router's reply holds its account; the log does not
		assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("\"PASSWORD\"")));
	}

	@Test
	public void logoutFromHomeMenuLogsPhoneOutAndShowsCloudLogin() {
		activatedAccount();
		MainActivity main = logIn();
		// The settings button opens a popup menu whose first option logs out, as this test uses
		// it.
		main.findViewById(R.id.setting_btn_img).performClick();
		PopupWindow menu = shadowOf(mApp).getLatestPopupWindow();
		ListView opts = (ListView) menu.getContentView().findViewById(R.id.opt_list_view);
		settle(() -> opts.getChildCount() > 0);
		opts.performItemClick(opts.getChildAt(0), 0, 0);

		// Logging out starts LoginActivity and clears this phone's login on the cloud. That intent
		// is then launched to check which page it shows.
		Intent back = Phone.nextStarted(LoginActivity.class);
		assertNull(mCloud.loggedInAccount(Phone.MAC));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, back).setup().visible().get();
		settle(() -> false, 300);
		assertTrue(main.isFinishing());
		assertTrue(login.getLocalActivityManager().getCurrentActivity() instanceof CloudLoginActivity);
	}

	// Login refusals: an empty or malformed form, and each reason the service gives, keep the phone on the login page.
	@Test
	public void loginRefusalsShowTheirReason() {
		Activity page = cloudPage();
		// With both fields empty, the page shows an alert and sends nothing.
		page.findViewById(R.id.cloud_login_button).performClick();
		assertEquals(text(R.string.service_content_not_null),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// a space would break the request's address: refused before it is sent
		type(page, R.id.cloud_login_email, "ann @example.com");
		type(page, R.id.cloud_login_password, PASSWORD);
		page.findViewById(R.id.cloud_login_button).performClick();
		assertEquals(text(R.string.email_wrong), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		type(page, R.id.cloud_login_email, EMAIL);
		type(page, R.id.cloud_login_password, PASSWORD);
		page.findViewById(R.id.cloud_login_button).performClick();
		// The address is not registered, so the cloud refuses with not_register.
		assertTrue(settle(() -> ShadowToast.showedToast(text(R.string.not_register))));

		// The account now exists and is activated, so the wrong password alone is the cause of the
		// refusal. No login is recorded, the spinner closes, and no activity starts.
		activatedAccount();
		type(page, R.id.cloud_login_password, "wrong1");
		page.findViewById(R.id.cloud_login_button).performClick();
		assertTrue(settle(() -> ShadowToast.showedToast(text(R.string.username_wrong))));
		assertNull(mCloud.loggedInAccount(Phone.MAC));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(mApp).getNextStartedActivity());

		// a refusal with a reason the page does not name; then an activation that does not get through
		ServiceLoginManager manager = ServiceLoginManager.getServiceLoginManager();
		// ServiceLoginManager is a single shared instance, so swapping its mLoginDao changes the
		// replies of every login page. The finally block puts the original back so later tests see
		// the real DAO again.
		IServiceLoginDao dao = ReflectionHelpers.getField(manager, "mLoginDao");
		DaoServiceLoginBean refused = new DaoServiceLoginBean();
		// A reply with retState 1 and loginState 0, whose retReason 3 has no message of its own,
		// so the page falls back to can_not_login.
		refused.setmRetState("1");
		refused.setmIfSupport("1");
		refused.setmLoginState("0");
		refused.setmRetReason("3");
		try {
			ReflectionHelpers.setField(manager, "mLoginDao", Phone.replying(IServiceLoginDao.class, dao, "getLoginInfo", new JSONEntity<Object>(true, "", "", refused)));
			page.findViewById(R.id.cloud_login_button).performClick();
			assertTrue(settle(() -> ShadowToast.showedToast(text(R.string.can_not_login))));
			// getActiveInfo now fails as a network error does. A new unactivated account therefore
			// cannot be activated, and the page reports not_active.
			ReflectionHelpers.setField(manager, "mLoginDao", Phone.replying(IServiceLoginDao.class, dao, "getActiveInfo",
					new JSONEntity<Object>(false, text(R.string.connect_network_failed), null, null)));
			cloud("login/register?mailAddress=new@example.com&password=" + PASSWORD64);
			type(page, R.id.cloud_login_email, "new@example.com");
			type(page, R.id.cloud_login_password, PASSWORD);
			page.findViewById(R.id.cloud_login_button).performClick();
			assertTrue(settle(() -> ShadowToast.showedToast(text(R.string.not_active))));
		} finally {
			ReflectionHelpers.setField(manager, "mLoginDao", dao);
		}
	}

	// Register refusals: a malformed address is marked when the field is left; a registered one is refused and the form cleared.
	@Test
	public void registerRefusesMalformedAndRegisteredAddress() {
		activatedAccount();
		Activity page = cloudPage();
		page.findViewById(R.id.cloud_register_button).performClick();
		settle(() -> page.findViewById(R.id.commit) != null);
		// An address without an '@' is refused when the field loses focus, and its icon turns off.
		type(page, R.id.cloud_register_email, "ann.example.com");
		page.findViewById(R.id.cloud_register_first_password).requestFocus();
		assertTrue(settle(() -> ShadowToast.showedToast(text(R.string.email_not_support))));
		assertEquals(R.drawable.ic_list_off, emailIcon(page));

		type(page, R.id.cloud_register_email, EMAIL);
		type(page, R.id.cloud_register_first_password, "other1");
		type(page, R.id.cloud_register_second_password, "other1");
		// The cloud refuses the taken address, and the page clears the email field and toasts
		// already_register.
		page.findViewById(R.id.commit).performClick();
		assertTrue(settle(() -> Phone.text(page, R.id.cloud_register_email).isEmpty()));
		assertEquals(text(R.string.already_register), ShadowToast.getTextOfLatestToast());
		// The refused attempt changed nothing: the original password still logs in, with loginSta
		// 1.
		assertTrue(cloud("login/login?ownMac=x&loginMail=" + EMAIL + "&loginPsw=" + PASSWORD64).contains("\"loginSta\":\"1\""));
	}

	// Hosts that do not answer: the cloud at login, the router when it is added or shown; each says so and drops its spinner.
	@Test
	public void unreachableCloudAndRouterAreReported() {
		activatedAccount();
		cloud("login/login?ownMac=" + Phone.MAC + "&loginMail=" + EMAIL + "&loginPsw=" + PASSWORD64);
		cloud("device/add?ownMac=" + Phone.MAC + "&devcTyp=FXS-R1&devcMac=" + ROUTER_MAC + "&devcName=Home");
		MainActivity main = logIn();
		openMenu(main);
		ListView list = (ListView) main.findViewById(R.id.station_list_view);
		assertTrue(settle(() -> list.getChildCount() == 1));

		// The router stops only after the list has loaded, so the cloud still answers and only the
		// router calls fail.
		mRouter.stop();
		main.findViewById(R.id.native_station_add_button).performClick();
		assertTrue(settle(() -> ShadowToast.showedToast(text(R.string.connect_network_failed))));
		// Clearing the toasts makes sure the next check cannot pass on the toast from the add
		// attempt.
		ShadowToast.reset();
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(settle(() -> ShadowToast.showedToast(text(R.string.connect_network_failed))));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Once the cloud is down, a login must toast the failure, close the spinner and start no
		// MainActivity.
		mCloud.stop();
		ShadowToast.reset();
		Activity page = cloudPage();
		type(page, R.id.cloud_login_email, EMAIL);
		type(page, R.id.cloud_login_password, PASSWORD);
		page.findViewById(R.id.cloud_login_button).performClick();
		assertTrue(settle(() -> ShadowToast.showedToast(text(R.string.connect_network_failed)) && !ShadowDialog.getLatestDialog().isShowing()));
		assertNull(shadowOf(mApp).getNextStartedActivity());
	}

	/**
	 * LoginActivity hosts its pages through its LocalActivityManager. The cloud button swaps in
	 * the cloud login page, and that page is returned. Each 300 ms wait lets a page switch finish.
	 */
	private Activity cloudPage() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
		settle(() -> false, 300);
		login.findViewById(R.id.cloud_account_login_button).performClick();
		settle(() -> false, 300);
		return login.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * Expects an activated account. nextStarted fails unless MainActivity was started, and that
	 * intent is launched so the main screen gets the login extras.
	 */
	private MainActivity logIn() {
		Activity page = cloudPage();
		type(page, R.id.cloud_login_email, EMAIL);
		type(page, R.id.cloud_login_password, PASSWORD);
		page.findViewById(R.id.cloud_login_button).performClick();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, Phone.nextStarted(MainActivity.class)).setup().visible().get();
		settle(() -> false, 300);
		return main;
	}

	/** Opens the left menu with the home button, as a person does. */
	private static SliderViewGroup openMenu(MainActivity main) {
		// The slider is the first child of the content frame. Its state reaches LEFT only once the
		// menu is fully open.
		SliderViewGroup slider = (SliderViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		main.findViewById(R.id.home_btn_img).performClick();
		assertTrue(settle(() -> slider.getNowState() == SliderViewGroup.LEFT
				&& main.findViewById(R.id.native_station_add_button).isShown()));
		return slider;
	}

	/**
	 * Registers the account and then activates it directly on the cloud, so the app's first login
	 * succeeds.
	 */
	private void activatedAccount() {
		cloud("login/register?mailAddress=" + EMAIL + "&password=" + PASSWORD64);
		cloud("login/active?loginMail=" + EMAIL + "&loginPsw=" + PASSWORD64);
	}

	/** A request to the cloud stand-in, as another phone would send it. */
	private static String cloud(String path) {
		// On a status of 400 or above, getInputStream throws an IOException. That error, like any
		// other IOException here, becomes an AssertionError, so the test fails at the request
		// itself.
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://api.vendor.example/FX_Cloud/" + path)
					.openConnection(Proxy.NO_PROXY);
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Joins the title and content of every stored message, for all routers, as "title:content"
	 * lines.
	 */
	private String messages() {
		StringBuilder all = new StringBuilder();
		try (Cursor c = mApp.getContentResolver().query(StationMessage.CONTENT_URI, null, null, null, null)) {
			// The null check covers a provider that returns no cursor, in which case the result is
			// an empty string.
			while (c != null && c.moveToNext()) {
				all.append(c.getString(c.getColumnIndex(StationMessage.COLUMN_MESSAGE_TITLE))).append(':')
						.append(c.getString(c.getColumnIndex(StationMessage.COLUMN_MESSAGE_CONTENT))).append('\n');
			}
		}
		return all.toString();
	}

	private int emailIcon(Activity page) {
		// getCompoundDrawables returns the left, top, right and bottom drawables, so index 2 is
		// the right-hand status icon.
		return shadowOf(((EditText) page.findViewById(R.id.cloud_register_email)).getCompoundDrawables()[2])
				.getCreatedFromResId();
	}

	/**
	 * setText fires no focus listeners, so checks that run when a field is left need a separate
	 * requestFocus.
	 */
	private static void type(Activity page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	private String text(int id) {
		return mApp.getString(id);
	}

	/**
	 * Waits up to 10 s and returns whether the condition became true in time.
	 */
	private static boolean settle(java.util.function.BooleanSupplier done) {
		return settle(done, 10000);
	}

	private static boolean settle(java.util.function.BooleanSupplier done, long millis) {
		return Phone.settle(millis, done);
	}
}
