/*
 * Performs the HTTP GETs of the DAO classes and wraps each outcome in a JSONEntity. callJSONEntity
 * picks the address, falling back to the Wi-Fi derived one when none is given. callName turns an
 * interface name into a URL path through InterfacesUtils.getUrl, call appends the URL-encoded
 * parameters, and getContent fetches the body, which then goes to the caller's IJSONAnalytic. Each
 * request uses a fresh DefaultHttpClient and shuts down its connection manager afterwards; only
 * the constants are shared between calls.
 */
package com.dranovel.fxstationutility.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.json.interfaces.IJSONAnalytic;
import com.dranovel.fxstationutility.utils.InterfacesUtils;
import com.dranovel.fxstationutility.utils.WifiInfoUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * service HTTP连接DAO
 * 
 * 
 */
public class ServiceHttpConnect {

	private static final String TAG = "ServiceHttpConnect";
	/**
	 * Both timeouts are in milliseconds: 15000 ms is 15 seconds, for connecting and for reading
	 * alike.
	 */
	private static final int READ_TIMEOUT = 15000;
	private static final int CONNECT_TIMEOUT = 15000;

	/**
	 * These overloads pass null for the missing map or parser. With a null parser the payload is
	 * always null, even on success.
	 */
	public static <T> JSONEntity<T> callJSONEntity(String ip, String interfaceName, IJSONAnalytic<T> response, Context context) {
		return callJSONEntity(ip, interfaceName, null, response, context);
	}

	public static <T> JSONEntity<T> callJSONEntity(String ip, String interfaceName, Context context) {
		return callJSONEntity(ip, interfaceName, null, null, context);
	}

	public static <T> JSONEntity<T> callJSONEntity(String ip, String interfaceName, Map<String, String> map, Context context) {
		return callJSONEntity(ip, interfaceName, map, null, context);
	}

	/**
	 * With a body, the result has success true and the parsed payload, which is null when the
	 * parser is null or returns null. When no body arrives (a status other than 200) or an
	 * IOException occurs, success is false, the message is the localized connect_network_failed
	 * string, and the payload is null. Runtime exceptions thrown by the parser are not caught
	 * here.
	 */
	public static <T> JSONEntity<T> callJSONEntity(String ip, String interfaceName, Map<String, String> map, IJSONAnalytic<T> response, Context context) {
		JSONEntity<T> jsonEntity;
		if (TextUtils.isEmpty(ip)) {
			ip = WifiInfoUtils.getWifiIPInfo(context);
			Log.d(TAG, "via DHCP method, get ip = " + ip);
		}
		try {
			String jsonString = null;
			// A null map takes the path without parameters. An empty map goes through the
			// parameter overload, but call appends nothing, so the URL comes out the same.
			if (map == null) {
				jsonString = callName(ip, interfaceName);
			} else {
				jsonString = callName(ip, interfaceName, map);
				
			}
			if (jsonString != null) {
				Log.d(TAG, "callJSONEntity jsonString != null");
				T analytic = response == null ? null : response.analytic(jsonString);
				jsonEntity = new JSONEntity<T>(true, "", "", analytic);
			} else {
				Log.d(TAG, "callJSONEntity jsonString == null");
				jsonEntity = new JSONEntity<T>(false, context.getResources().getString(R.string.connect_network_failed), null, null);
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "callJSONEntity() exception: " + e.getMessage());

			// 网络故障，或者服务器无法连接
			jsonEntity = new JSONEntity<T>(false, context.getResources().getString(R.string.connect_network_failed), null, null);
		}
		return jsonEntity;

	}

	public static String callName(String ip, String interfaceName) throws IOException {
		return call(ip, InterfacesUtils.getUrl(interfaceName));
	}

	public static String call(String ip, String url) throws IOException {
		return call(ip, url, null, null);
	}

	public static String callName(String ip, String interfaceName, Map<String, String> parameters) throws IOException {
		Log.d(TAG, "ip is " + ip + ", name is " + interfaceName + ", map keys are " + parameters.keySet());
		return call(ip, InterfacesUtils.getUrl(interfaceName), parameters, null);
	}

	public static String call(String ip, String url, Map<String, String> paraMap) throws IOException {
		return call(ip, url, paraMap, null);
	}

	public static String call(String ip, String url, Map<String, String> paraMap, Map<String, String> requestProperty) throws IOException {
		StringBuilder requestString = new StringBuilder();
		// 将参数转化成字符串用来连接
		requestString.append("http://" + ip);

		// 添加接口名
		requestString.append(url);

		// 添加参数
		if (paraMap != null && !paraMap.isEmpty()) {
			for (String key : paraMap.keySet()) {
				if (requestString.toString().endsWith("?")) {
					requestString.append(key + "=" + encode(paraMap.get(key)));
				} else {
					requestString.append("&" + key + "=" + encode(paraMap.get(key)));
				}
			}
		}

		// 参数可能含有密码，只记录地址
		Log.i(TAG, "requestString-->" + "http://" + ip + url);

		return getContent(requestString.toString());
	}

	// a value may hold &, =, +, a space or non-ASCII text
	private static String encode(String value) throws IOException {
		// URLEncoder form-encodes a space as "+", and a literal plus becomes "%2B", so replacing
		// "+" afterwards turns only spaces into "%20": "a b+c" becomes "a%20b%2Bc". A null value
		// stays null and appears as the text "null" after "key=".
		return value == null ? null : URLEncoder.encode(value, "UTF-8").replace("+", "%20");
	}

	/**
	 * Returns the body only for status 200 and returns null otherwise. An IOException from execute
	 * propagates, and callJSONEntity reports it as a connection failure.
	 */
	public static String getContent(String webAddress) throws IOException {
		String jsonResults = null;
		int statusCode = -1;
		HttpGet httpRequest = new HttpGet(webAddress);
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, READ_TIMEOUT);
		DefaultHttpClient httpClient = new DefaultHttpClient(params);
		HttpResponse httpResponse = httpClient.execute(httpRequest);

		try {
			// statusCode stays -1 if the status line cannot be read, and the 200 check below then
			// yields no content.
			statusCode = httpResponse.getStatusLine().getStatusCode();
		} catch (Exception e) {
			Log.d(TAG, "getContent exception" + e.getMessage());
		} finally {
			Log.i(TAG, "statusCode = " + statusCode);
			if (HttpStatus.SC_OK == statusCode) {
				String contentTypeStr = httpResponse.getEntity().getContentType().getValue();
				// Decoding uses UTF-8 unless the Content-Type value contains "charset=", in which
				// case text taken from that value replaces the default.
				StringBuilder charsetStr = new StringBuilder("UTF-8");
				int charsetIndex = contentTypeStr.indexOf("charset=");
				if (charsetIndex >= 0) {
					charsetStr.delete(0, charsetStr.length());
					charsetStr.append(contentTypeStr.replace("charset=", "").substring(charsetIndex));
				}
				jsonResults = EntityUtils.toString(httpResponse.getEntity(), charsetStr.toString());
			}
			if (httpClient != null) {
				// when HttpClient instance is no longer needed,
				// shut down the connection manager to ensure
				// immediate deallocation of all system resources
				httpClient.getConnectionManager().shutdown();
			}
			return jsonResults;
		}
	}
}
