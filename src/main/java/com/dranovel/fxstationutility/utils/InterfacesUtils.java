/*
 * Keeps a single static table from names to URLs, filled once when the class loads and read
 * through getUrl. Only "getUrl" is stored as a full address; the other entries are paths beginning
 * with "/", most ending in "?" or carrying an "action=" query.
 */
package com.dranovel.fxstationutility.utils;

import java.util.HashMap;
import java.util.Map;

/*
 * 所有对外接口(本地路由器、远端服务器)工具类
 */
public class InterfacesUtils {
	/**
	 * Static, so one table is shared by all callers; nothing outside this class's static block
	 * adds to it.
	 */
	private static Map<String,String> MAP_URLS = new HashMap<String,String>();
	static{
		// An instance is created only because addUrl is an instance method.
		InterfacesUtils url = new InterfacesUtils();
		url.addUrl("getUrl", "http://192.168.1.1/android.cgi?retState=0");
		url.addUrl("getNetworkStatus", "/loginstatus.asp?action=get");
		url.addUrl("getLogin", "/login.asp?");
		url.addUrl("getLoginStatus", "/alreadylogin.asp?action=get");
		url.addUrl("getParameter", "/parameterlist.asp?action=get");
		url.addUrl("getMacfilter", "/macfilter.asp?");
		url.addUrl("getClientlist", "/clientlist.asp?action=get");
		url.addUrl("getMacfilterlist", "/macfliter.asp?action=get");
		url.addUrl("getWirelesssetup", "/wirelesssetup.asp?action=get");
		url.addUrl("setWirelesssetup", "/wirelesssetup.asp?action=set");
		
		url.addUrl("getServiceLogin", "/FX_Cloud/login/login?");
		url.addUrl("getServiceRegister", "/FX_Cloud/login/register?");
		url.addUrl("checkMail", "/FX_Cloud/login/checkMail?");
		url.addUrl("activation", "/FX_Cloud/login/active?");
		
		url.addUrl("restartRouter", "/reboot.asp?");
		url.addUrl("setDefaultValue", "/loaddefault.asp?");
		
		url.addUrl("getDeviceList", "/FX_Cloud/device/devcList?");
		url.addUrl("addDevice", "/FX_Cloud/device/add?");
		
		url.addUrl("logout", "/FX_Cloud/login/logout?");
		url.addUrl("getMessageList", "/FX_Cloud/message/news?");
		
		url.addUrl("logoutRouter", "/alreadylogin.asp?");
		
		// "routerGetSavePowerList" and "routerRemoveSavePower" map to the same path; only names
		// must be unique, not values.
		url.addUrl("routerGetSavePowerList", "/powersave.asp?");
		
		url.addUrl("routerEditSavePower", "/powersave.asp?action=set");
		
		url.addUrl("routerAddSavePower", "/powersave.asp?action=add");
		
		url.addUrl("routerRemoveSavePower", "/powersave.asp?");
	}
	
	/**
	 * Returns null for a name that was never registered.
	 */
	public static String getUrl(String name){
		return MAP_URLS.get(name);
	}
	
	/*********************** Default Url *******************/
	protected synchronized void addUrl(String name, String url){
		// A repeated name throws; inside the static initializer this surfaces as an
		// ExceptionInInitializerError the first time the class is used.
		if(MAP_URLS.containsKey(name)){
			throw new RuntimeException("this url name '"+name+"' already exists.");
		}
		MAP_URLS.put(name, url);
	}
	
}
