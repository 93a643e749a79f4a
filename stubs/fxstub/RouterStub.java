/*
 * Stand-in for the router device (the "FX station") that the app manages, for the tests and the
 * start. It is not the device's software: a small JDK HTTP server that listens on 127.0.0.1 port 80
 * (the phone's DHCP gateway; 192.168.1.1 reaches it through the JVM proxy setting) and port 30005
 * (a device reached through the cloud). It answers the paths of InterfacesUtils with the JSON
 * shapes the app's Daos parse, and keeps its state from the requests: the account, the login,
 * Wi-Fi settings, clients, blocked MACs, power-save rules, reboots and restores, uptime from its
 * own start. On port 30005 the cloud has signed in, so ALREADYLOGIN is 1 there. Each array ends
 * with one empty element {}, as the device sends it. It also offers the app update
 * (/android.cgi) and a generated stand-in apk (/fxstationutility.apk).
 *
 * Account: username "admin", password "admin" (kept as the Base64 the app sends, "YWRtaW4=").
 *
 * Alone: java stubs/fxstub/RouterStub.java [versionCode versionName]   (default 1 "1.0")
 */
package fxstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RouterStub {

	private static final String HOST = "127.0.0.1";
	private static final int PORT_LOCAL = 80;
	private static final int PORT_CLOUD = 30005;
	private static final int APK_SIZE = 300 * 1024;

	private static final String USERNAME = "admin";
	private static final String DEFAULT_PASSWORD = "admin";

	/** What the device is; a restore to defaults keeps these. */
	private final String mModel = "FXS-R1";
	private final String mMac = "00:1E:A6:3C:52:01";
	private final String mHardwareVersion = "HW-1.2";
	private String mSoftwareVersion = "V2.0.8";
	private final String mLanIp = "192.168.1.1";
	private final String mWanIp = "203.0.113.24";
	private final String mMode = "11bgn";

	private final int mOfferedVersionCode;
	private final String mOfferedVersionName;

	/** Settings; a restore to defaults puts them back. */
	private String mPassword;
	private String mSsid;
	private String mGuestSsid;
	private String mWifiPassword;
	private String mTxPower;
	private boolean mWifiOn;
	private final List<String> mBlockedMacs = new ArrayList<String>();
	private final TreeMap<Integer, Map<String, String>> mRules = new TreeMap<Integer, Map<String, String>>();

	/** Running state. */
	private boolean mLoggedIn;
	private long mBootNanos;
	private int mRebootCount;
	private int mRestoreCount;
	private final List<Client> mClients = new ArrayList<Client>();

	private HttpServer mLocalServer;
	private HttpServer mCloudServer;

	/** A device on the router's LAN. Rates in KB/s. */
	private static class Client {
		final String ip;
		final String mac;
		final String name;
		final boolean wireless;
		final int downRate;
		final int upRate;
		long connectedNanos;

		Client(String ip, String mac, String name, boolean wireless, int downRate, int upRate) {
			this.ip = ip;
			this.mac = mac;
			this.name = name;
			this.wireless = wireless;
			this.downRate = downRate;
			this.upRate = upRate;
		}
	}

	public RouterStub(int offeredVersionCode, String offeredVersionName) {
		mOfferedVersionCode = offeredVersionCode;
		mOfferedVersionName = offeredVersionName;
		mClients.add(new Client("192.168.1.100", "3C:5A:B4:10:22:01", "android-phone", true, 120, 15));
		mClients.add(new Client("192.168.1.101", "60:F8:1D:7A:09:3E", "L\u00e9a-laptop", true, 340, 42));
		mClients.add(new Client("192.168.1.102", "B8:27:EB:45:6C:11", "desktop-pc", false, 85, 12));
		// a device that reports no host name
		mClients.add(new Client("192.168.1.103", "00:11:32:9A:BC:0D", "", false, 5, 1));
		loadDefaults();
		boot();
	}

	public static void main(String[] args) throws IOException {
		int code = args.length > 0 ? Integer.parseInt(args[0]) : 1;
		String name = args.length > 1 ? args[1] : "1.0";
		new RouterStub(code, name).start();
		System.out.println("router stand-in on " + HOST + ":" + PORT_LOCAL + " and :" + PORT_CLOUD
				+ ", offers app version " + code + " \"" + name + "\"");
	}

	public RouterStub start() throws IOException {
		mLocalServer = create(PORT_LOCAL, false);
		try {
			mCloudServer = create(PORT_CLOUD, true);
		} catch (IOException e) {
			mLocalServer.stop(0);
			mLocalServer = null;
			throw e;
		}
		mLocalServer.start();
		mCloudServer.start();
		return this;
	}

	public void stop() {
		if (mLocalServer != null) {
			mLocalServer.stop(0);
			mLocalServer = null;
		}
		if (mCloudServer != null) {
			mCloudServer.stop(0);
			mCloudServer = null;
		}
	}

	/* ------------------------- state a test may check ------------------------- */

	public synchronized boolean isLoggedIn() {
		return mLoggedIn;
	}

	public synchronized boolean isWifiOn() {
		return mWifiOn;
	}

	public synchronized String getSsid() {
		return mSsid;
	}

	public synchronized String getWifiPassword() {
		return mWifiPassword;
	}

	public synchronized List<String> getBlockedMacs() {
		return new ArrayList<String>(mBlockedMacs);
	}

	/** Each rule with the wire keys Num, Day, StartTime, EndTime, Wlanstatus, ordered by Num. */
	public synchronized List<Map<String, String>> getPowerSaveRules() {
		List<Map<String, String>> rules = new ArrayList<Map<String, String>>();
		for (Map<String, String> rule : mRules.values()) {
			rules.add(new LinkedHashMap<String, String>(rule));
		}
		return rules;
	}

	public synchronized int getRebootCount() {
		return mRebootCount;
	}

	public synchronized int getRestoreCount() {
		return mRestoreCount;
	}

	/** The firmware version (SWVER); "V1..." allows 5 power-save rules, "V2..." 10. */
	public synchronized void setSoftwareVersion(String version) {
		mSoftwareVersion = version;
	}

	/* ------------------------------- state ------------------------------- */

	private void loadDefaults() {
		String suffix = mMac.replace(":", "").substring(8);
		mPassword = b64(DEFAULT_PASSWORD);
		mSsid = "FX_" + suffix;
		mGuestSsid = "FX_" + suffix + "_Guest";
		mWifiPassword = mMac.replace(":", "").substring(4).toLowerCase();
		mTxPower = "100";
		mWifiOn = true;
		mBlockedMacs.clear();
		mRules.clear();
	}

	/** Power on: the session ends, uptime starts again and every client connects anew. */
	private void boot() {
		mLoggedIn = false;
		mBootNanos = System.nanoTime();
		for (Client client : mClients) {
			client.connectedNanos = mBootNanos;
		}
	}

	private static long secondsSince(long nanos) {
		return (System.nanoTime() - nanos) / 1000000000L;
	}

	private boolean online(Client client) {
		return !mBlockedMacs.contains(client.mac) && (mWifiOn || !client.wireless);
	}

	private int ruleLimit() {
		if (mSoftwareVersion.indexOf("V1") != -1) {
			return 5;
		}
		return mSoftwareVersion.indexOf("V2") != -1 ? 10 : 5;
	}

	private static String b64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	/* ------------------------------- HTTP ------------------------------- */

	private HttpServer create(int port, final boolean viaCloud) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(HOST, port), 50);
		server.createContext("/", exchange -> handle(exchange, viaCloud));
		return server;
	}

	private void handle(HttpExchange exchange, boolean viaCloud) throws IOException {
		try {
			// the request line may carry an absolute URI (proxy); the path is the same
			String path = exchange.getRequestURI().getRawPath();
			Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
			// keys only: the query may hold a password
			System.out.println("router stand-in :" + (viaCloud ? PORT_CLOUD : PORT_LOCAL) + " "
					+ exchange.getRequestMethod() + " " + path + " " + params.keySet());
			if (!"GET".equals(exchange.getRequestMethod())) {
				send(exchange, 405, "text/plain", new byte[0]);
				return;
			}
			if ("/fxstationutility.apk".equals(path)) {
				send(exchange, 200, "application/vnd.android.package-archive", apk());
				return;
			}
			String body;
			synchronized (this) {
				body = answer(exchange, path, params, viaCloud);
			}
			if (body == null) {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				// as the device's web server sends its .asp pages: UTF-8, no charset named
				send(exchange, 200, "text/html", body.getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", new byte[0]);
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.flush();
		}
	}

	/** "k=v" pairs joined by "&", URL-encoded. */
	static Map<String, String> params(String rawQuery) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (rawQuery == null || rawQuery.isEmpty()) {
			return params;
		}
		for (String pair : rawQuery.split("&", -1)) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(decode(key), decode(value));
		}
		return params;
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	private String answer(HttpExchange exchange, String path, Map<String, String> p, boolean viaCloud) {
		String action = p.get("action");
		switch (path) {
		case "/android.cgi":
			return updateInfo(exchange);
		case "/loginstatus.asp":
			return "get".equals(action) ? deviceStatus(viaCloud) : null;
		case "/login.asp":
			return login(p, viaCloud);
		case "/alreadylogin.asp":
			if ("get".equals(action)) {
				return loginStatus(viaCloud);
			}
			return "set".equals(action) ? logout(p, viaCloud) : null;
		case "/parameterlist.asp":
			return "get".equals(action) ? sysInfo(viaCloud) : null;
		case "/clientlist.asp":
			return "get".equals(action) ? clientList(viaCloud) : null;
		case "/macfliter.asp":
			// the list path, spelt as the app sends it
			return "get".equals(action) ? blockList(viaCloud) : null;
		case "/macfilter.asp":
			if ("ADD".equals(p.get("ACTION"))) {
				return blockAdd(p, viaCloud);
			}
			return "DELETE".equals(p.get("ACTION")) ? blockDelete(p, viaCloud) : null;
		case "/wirelesssetup.asp":
			if ("get".equals(action)) {
				return wlanInfo(viaCloud);
			}
			return "set".equals(action) ? wlanSet(p, viaCloud) : null;
		case "/reboot.asp":
			return "reboot".equals(action) ? reboot(viaCloud) : null;
		case "/loaddefault.asp":
			return "loaddefault".equals(action) ? restore(viaCloud) : null;
		case "/powersave.asp":
			if ("get".equals(action)) {
				return ruleList(viaCloud);
			} else if ("add".equals(action)) {
				return ruleAdd(p, viaCloud);
			} else if ("set".equals(action)) {
				return ruleEdit(p, viaCloud);
			}
			return "del".equals(action) ? ruleDelete(p, viaCloud) : null;
		default:
			return null;
		}
	}

	/** ALREADYLOGIN of every reply: the local session, or 1 through the cloud. */
	private int already(boolean viaCloud) {
		return viaCloud || mLoggedIn ? 1 : 0;
	}

	private String updateInfo(HttpExchange exchange) {
		String host = exchange.getRequestHeaders().getFirst("Host");
		if (host == null || host.isEmpty()) {
			host = exchange.getLocalAddress().getAddress().getHostAddress() + ":" + exchange.getLocalAddress().getPort();
		}
		return json(obj("verCode", mOfferedVersionCode, "verName", mOfferedVersionName,
				"apkUrl", "http://" + host + "/fxstationutility.apk"));
	}

	private String deviceStatus(boolean viaCloud) {
		return root("retDevicestatus", obj("ALREADYLOGIN", already(viaCloud), "LOGINSTATUS", 0, "MODEL", mModel));
	}

	private String login(Map<String, String> p, boolean viaCloud) {
		String username = p.get("username");
		String password = p.get("password");
		int status = 0;
		String result;
		if (username == null || password == null) {
			status = 1;
			result = "FAIL";
		} else if (USERNAME.equals(username) && mPassword.equals(password)) {
			mLoggedIn = true;
			result = "OK";
		} else {
			result = "FAIL";
		}
		return root("retLoginresult", obj("ALREADYLOGIN", already(viaCloud), "LOGINSTATUS", status, "RESULT", result));
	}

	private String loginStatus(boolean viaCloud) {
		return root("retLoginstatus", obj("ALREADYLOGIN", already(viaCloud), "LOGINSTATUS", 0, "MAC", mMac,
				"MODEL", mModel, "USERNAME", USERNAME, "PASSWORD", mPassword));
	}

	private String logout(Map<String, String> p, boolean viaCloud) {
		int status = 1;
		if ("0".equals(p.get("ALREADYLOGIN"))) {
			mLoggedIn = false;
			status = 0;
		}
		return root("retlogoutstatus", obj("ALREADYLOGIN", already(viaCloud), "LOGINSTATUS", status));
	}

	private String sysInfo(boolean viaCloud) {
		int down = 0;
		int up = 0;
		for (Client client : mClients) {
			if (online(client)) {
				down += client.downRate;
				up += client.upRate;
			}
		}
		return root("retSysInfo", obj("ALREADYLOGIN", already(viaCloud), "CPULOAD", cpuLoad(), "DOWNRATE", down,
				"HWVER", mHardwareVersion, "LANIP", mLanIp, "MAC", mMac, "MODEL", mModel, "RAMLOAD", ramLoad(),
				"SWVER", mSoftwareVersion, "SSID", mSsid, "SSID2", mGuestSsid, "UPRATE", up,
				"UPTIME", secondsSince(mBootNanos), "WANIP", mWanIp));
	}

	/** CPU load of this stand-in's process, in percent. */
	private static int cpuLoad() {
		OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
		if (os instanceof com.sun.management.OperatingSystemMXBean) {
			double load = ((com.sun.management.OperatingSystemMXBean) os).getProcessCpuLoad();
			if (load >= 0) {
				return (int) Math.round(load * 100);
			}
		}
		return 0;
	}

	/** Memory in use by this stand-in's process, in percent of what it holds. */
	private static int ramLoad() {
		Runtime runtime = Runtime.getRuntime();
		return (int) ((runtime.totalMemory() - runtime.freeMemory()) * 100 / runtime.totalMemory());
	}

	private String clientList(boolean viaCloud) {
		List<Object> list = new ArrayList<Object>();
		for (Client client : mClients) {
			if (online(client)) {
				list.add(obj("IP", client.ip, "MAC", client.mac, "HOSTNAME", client.name,
						"ONLINE", (int) secondsSince(client.connectedNanos)));
			}
		}
		list.add(obj());
		return root("retClientInfo", obj("ALREADYLOGIN", already(viaCloud), "Clientlist", list));
	}

	private String blockList(boolean viaCloud) {
		List<Object> list = new ArrayList<Object>();
		for (String mac : mBlockedMacs) {
			list.add(obj("BLOCKMAC", mac));
		}
		list.add(obj());
		return root("retBlockmac", obj("ALREADYLOGIN", already(viaCloud), "Blocklist", list));
	}

	private static String mac(String text) {
		if (text == null) {
			return null;
		}
		String mac = text.trim().toUpperCase().replace('-', ':');
		return mac.matches("([0-9A-F]{2}:){5}[0-9A-F]{2}") ? mac : null;
	}

	/** Blockaddresult: 1 done, 2 already blocked, 0 refused. */
	private String blockAdd(Map<String, String> p, boolean viaCloud) {
		String mac = mac(p.get("MACADDR"));
		int result = 0;
		if (already(viaCloud) == 1 && mac != null) {
			if (mBlockedMacs.contains(mac)) {
				result = 2;
			} else {
				mBlockedMacs.add(mac);
				result = 1;
			}
		}
		return root("retBlockaddresult", obj("ALREADYLOGIN", already(viaCloud), "Blockaddresult", result));
	}

	/** Blockdelresult: 1 done, 0 refused or not blocked. An unblocked client connects anew. */
	private String blockDelete(Map<String, String> p, boolean viaCloud) {
		String mac = mac(p.get("MACADDR"));
		int result = 0;
		if (already(viaCloud) == 1 && mac != null && mBlockedMacs.remove(mac)) {
			for (Client client : mClients) {
				if (client.mac.equals(mac)) {
					client.connectedNanos = System.nanoTime();
				}
			}
			result = 1;
		}
		return root("retBlockdelresult", obj("ALREADYLOGIN", already(viaCloud), "Blockdelresult", result));
	}

	private String wlanInfo(boolean viaCloud) {
		return root("retWlanInfo", obj("ALREADYLOGIN", already(viaCloud), "STATUS", mWifiOn ? "ON" : "OFF",
				"MODE", mMode, "TXPOWER", mTxPower, "SSID", mSsid, "SSID2", mGuestSsid));
	}

	private static boolean printable(String text) {
		return text.matches("[\\x20-\\x7E]*");
	}

	/** STATUS ON/OFF always; SSID, PASSWORD, TXPOWER when sent. All or nothing. */
	private String wlanSet(Map<String, String> p, boolean viaCloud) {
		String status = p.get("STATUS");
		String ssid = p.get("SSID");
		String password = p.get("PASSWORD");
		String txPower = p.get("TXPOWER");
		boolean valid = already(viaCloud) == 1
				&& ("ON".equals(status) || "OFF".equals(status))
				&& (ssid == null || (ssid.length() >= 1 && ssid.length() <= 32 && printable(ssid)))
				&& (password == null || (password.length() >= 8 && password.length() <= 63 && printable(password))
						|| password.matches("[0-9A-Fa-f]{64}"))
				&& (txPower == null || (txPower.matches("[0-9]{1,3}") && Integer.parseInt(txPower) <= 100));
		if (valid) {
			boolean on = "ON".equals(status);
			if (on && !mWifiOn) {
				for (Client client : mClients) {
					if (client.wireless) {
						client.connectedNanos = System.nanoTime();
					}
				}
			}
			mWifiOn = on;
			if (ssid != null) {
				mSsid = ssid;
			}
			if (password != null) {
				mWifiPassword = password;
			}
			if (txPower != null) {
				mTxPower = txPower;
			}
		}
		return root("retWlansetresult", obj("ALREADYLOGIN", already(viaCloud), "Wlansetresult", valid ? 1 : 0));
	}

	/** The reply goes out with the session it came in; then the device restarts. */
	private String reboot(boolean viaCloud) {
		boolean allowed = already(viaCloud) == 1;
		String reply = root("retRebootresult", obj("ALREADYLOGIN", already(viaCloud), "Rebootresult", allowed ? 1 : 0));
		if (allowed) {
			mRebootCount++;
			boot();
		}
		return reply;
	}

	private String restore(boolean viaCloud) {
		boolean allowed = already(viaCloud) == 1;
		String reply = root("retRestoreresult", obj("ALREADYLOGIN", already(viaCloud), "Restoreresult", allowed ? 1 : 0));
		if (allowed) {
			mRestoreCount++;
			loadDefaults();
			boot();
		}
		return reply;
	}

	private String ruleList(boolean viaCloud) {
		List<Object> list = new ArrayList<Object>(mRules.values());
		list.add(obj());
		return root("retPowersave", obj("ALREADYLOGIN", already(viaCloud), "Powersavelist", list));
	}

	private static boolean time(String text) {
		return text != null && text.matches("[0-9]{4}")
				&& Integer.parseInt(text.substring(0, 2)) < 24 && Integer.parseInt(text.substring(2)) < 60;
	}

	/** Day: seven flags, Monday first; times HHMM; Wlanstatus the Wi-Fi power in percent, 0 off. */
	private static Map<String, String> rule(int num, Map<String, String> p) {
		String day = p.get("Day");
		String start = p.get("StartTime");
		String end = p.get("EndTime");
		String power = p.get("Wlanstatus");
		if (day == null || !day.matches("[01]{7}") || !time(start) || !time(end)
				|| power == null || !power.matches("[0-9]{1,3}") || Integer.parseInt(power) > 100) {
			return null;
		}
		Map<String, String> rule = new LinkedHashMap<String, String>();
		rule.put("Num", String.valueOf(num));
		rule.put("Day", day);
		rule.put("StartTime", start);
		rule.put("EndTime", end);
		rule.put("Wlanstatus", power);
		return rule;
	}

	/** A new rule takes the lowest free number, up to the firmware's limit. */
	private String ruleAdd(Map<String, String> p, boolean viaCloud) {
		int result = 0;
		if (already(viaCloud) == 1 && mRules.size() < ruleLimit()) {
			int num = 1;
			while (mRules.containsKey(num)) {
				num++;
			}
			Map<String, String> rule = rule(num, p);
			if (rule != null) {
				mRules.put(num, rule);
				result = 1;
			}
		}
		return root("retPowerSaveAddresult", obj("ALREADYLOGIN", already(viaCloud), "PowerSaveAddresult", result));
	}

	private static Integer num(String text) {
		return text != null && text.matches("[0-9]{1,4}") ? Integer.valueOf(text) : null;
	}

	private String ruleEdit(Map<String, String> p, boolean viaCloud) {
		int result = 0;
		Integer num = num(p.get("Num"));
		if (already(viaCloud) == 1 && num != null && mRules.containsKey(num)) {
			Map<String, String> rule = rule(num, p);
			if (rule != null) {
				mRules.put(num, rule);
				result = 1;
			}
		}
		return root("retPowerSaveSetresult", obj("ALREADYLOGIN", already(viaCloud), "PowerSaveSetresult", result));
	}

	private String ruleDelete(Map<String, String> p, boolean viaCloud) {
		int result = 0;
		Integer num = num(p.get("Num"));
		if (already(viaCloud) == 1 && num != null && mRules.remove(num) != null) {
			result = 1;
		}
		return root("retPowerSaveDelresult", obj("ALREADYLOGIN", already(viaCloud), "PowerSaveDelresult", result));
	}

	/** A byte body of about 300 KB that names the version it stands for. */
	private byte[] apk() {
		byte[] body = new byte[APK_SIZE];
		byte[] head = ("stand-in apk, versionCode " + mOfferedVersionCode + ", versionName " + mOfferedVersionName + "\n")
				.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(head, 0, body, 0, head.length);
		long seed = mOfferedVersionCode * 2654435761L + 1;
		for (int i = head.length; i < body.length; i++) {
			seed = seed * 6364136223846793005L + 1442695040888963407L;
			body[i] = (byte) (seed >>> 56);
		}
		return body;
	}

	/* ------------------------------- JSON ------------------------------- */

	private static Map<String, Object> obj(Object... keyValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	private static String root(String name, Map<String, Object> content) {
		return json(obj(name, content));
	}

	private static String json(Object value) {
		StringBuilder sb = new StringBuilder();
		write(sb, value);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object value) {
		if (value instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				write(sb, String.valueOf(entry.getKey()));
				sb.append(':');
				write(sb, entry.getValue());
			}
			sb.append('}');
		} else if (value instanceof List) {
			sb.append('[');
			boolean first = true;
			for (Object item : (List<?>) value) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				write(sb, item);
			}
			sb.append(']');
		} else if (value instanceof Number) {
			sb.append(value);
		} else {
			sb.append('"');
			for (char c : String.valueOf(value).toCharArray()) {
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
		}
	}
}
