package com.dranovel.fxstationutility.utils;

import java.util.HashMap;
import java.util.Map;

/*
 * 所有对外接口(本地路由器、远端服务器)工具类
 */
public class InterfacesUtils {
	/**
	 * Filled once by the static block; getUrl does not modify it, so it is read-only after class
	 * loading.
	 */
	private static Map<String,String> MAP_URLS = new HashMap<String,String>();
	static{
		InterfacesUtils Url = new InterfacesUtils();
		// This entry is a full URL; the others are paths that a caller must prefix with a host.
		Url.addtUrl("getUrl", "http://192.168.1.1/android.cgi?retState=0");
		Url.addtUrl("getNetworkStatus", "/loginstatus.asp?action=get");
		Url.addtUrl("getLogin", "/login.asp?");
		Url.addtUrl("getLoginStatus", "/alreadylogin.asp?action=get");
		Url.addtUrl("getParameter", "/parameterlist.asp?action=get");
		Url.addtUrl("getMacfilter", "/macfilter.asp?");
		Url.addtUrl("getClientlist", "/clientlist.asp?action=get");
		Url.addtUrl("getMacfilterlist", "/macfliter.asp?action=get");
		Url.addtUrl("getWirelesssetup", "/wirelesssetup.asp?action=get");
		Url.addtUrl("setWirelesssetup", "/wirelesssetup.asp?action=set");
		
		Url.addtUrl("getServiceLogin", "/FX_Cloud/login/login?");
		Url.addtUrl("getServiceRegister", "/FX_Cloud/login/register?");
		Url.addtUrl("checkMail", "/FX_Cloud/login/checkMail?");
		Url.addtUrl("activation", "/FX_Cloud/login/active?");
		
		Url.addtUrl("restartRouter", "/reboot.asp?");
		Url.addtUrl("setDefaultValue", "/loaddefault.asp?");
		
		Url.addtUrl("getDeviceList", "/FX_Cloud/device/devcList?");
		Url.addtUrl("addDevice", "/FX_Cloud/device/add?");
		
		Url.addtUrl("logout", "/FX_Cloud/login/logout?");
		Url.addtUrl("getMessageList", "/FX_Cloud/message/news?");
		
		Url.addtUrl("logoutRouter", "/alreadylogin.asp?");
		
		Url.addtUrl("routerGetSavePowerList", "/powersave.asp?");
		
		// Registration fails loudly: a duplicate name throws during class initialisation, so every
		// key here must be unique.
		Url.addtUrl("routerEditSavePower", "/powersave.asp?action=set");
		
		Url.addtUrl("routerAddSavePower", "/powersave.asp?action=add");
		
		Url.addtUrl("routerRemoveSavePower", "/powersave.asp?");
	}
	
	/**
	 * Returns null for an unknown name.
	 */
	public static String getUrl(String name){
		return MAP_URLS.get(name);
	}
	
	/*********************** Default Url *******************/
	protected synchronized void addtUrl(String name, String url){
		if(MAP_URLS.containsKey(name)){
			throw new RuntimeException("this url name '"+name+"' already exists.");
		}
		MAP_URLS.put(name, url);
	}
	
}
