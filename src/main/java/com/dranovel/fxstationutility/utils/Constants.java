/*
 * Shared constants, held in an interface so every field is implicitly public static final and can
 * be read without an instance. They cover preference file names and keys, broadcast action
 * strings, intent extra keys, pieces of the cloud service address, lookup keys for
 * InterfacesUtils.getUrl, and string or int flags for results and message states.
 */
package com.dranovel.fxstationutility.utils;

public interface Constants {

	final String PackageName = "com.dranovel.fxstationutility";
	
	/**
	 * Int tags next to the matching string tags below; LOGIN and CHECKMAIL double as keys into the
	 * InterfacesUtils URL map only in the CHECKMAIL case.
	 */
	int Login = 0;
	int Check = 1;
	final String LOGIN = "loginTag";
	/**
	 * Same text as the "checkMail" key registered in InterfacesUtils, as is Activation with
	 * "activation".
	 */
	final String CHECKMAIL = "checkMail";
	final String Activation = "activation";
	
	final String LOGIN_PREF = "login_pref";
	final String LOGIN_FLAG_KEY = "login_flag";
	final String LOGIN_EMAIL = "loginEmail";
	final String DEVICE_PREF = "device_pref";
	final String HOME_IP_PREF = "home_ip_pref";
	final String POWER_STATUS = "power_status";
	final String DEVICE_MODEL = "device_model";
	final String DEVICE_VERSION = "device_version";
	final String POWER_START_TIME = "power_start_time";
	final String POWER_END_TIME = "power_end_time";
	final String POWER_PERIOD = "power_period";
	final String POWER_NUM = "power_num";
	final String HAREDWR_SWITCH = "haredwr_switch";
	final String MESSAGE_SWITCH = "message_switch";
	final String HOME_IP = "home_ip";
	final String CLIENT_NAME = "client_name";
	final String CLIENT_MAC = "client_mac";
	final String CLIENT_IP = "client_ip";
	final String CLIENT_TIME = "client_time";
	final String CURRENT_ROUTER_MAC = "current_router_mac";
	final String TITLE_NAME = "title_name";
	
	
	
	final String HARDWARE_SWITCH_PREF = "hardware_switch_pref";
	
	//receiver.registerReceiver
	final String ACTION_UPDATE_DEVICE_STATUS_INFO = "com.dranovel.fxstationutility.ACTION_UPDATE_DEVICE_STATUS";
	/**
	 * Action strings for broadcasts; a sender and its receiver must use the same constant, since
	 * only the exact string is matched.
	 */
	final String ACTION_UPDATE_STATUS_UI = "com.dranovel.fxstationutility.ACTION_UPDATE_STATUS_UI";
	final String MOVE_TO_LEFT_RECEIVER_ACTION = "move_to_left_receiver_action";
	final String HOME_TITLE_NAME = "home_title_name";
	final String TITLE_NAME_RECEIVER_ACTION = "TITLE_NAME_RECEIVER_ACTION";
	/**
	 * Compile-time true, so any code guarded by DBG always runs.
	 */
	final boolean DBG = true;
	//intent
	final String EXTRA_DEVICE_MODEL = PackageName + ".extra.DEVICE_MODE";
	final String EXTRA_DEVICE_STATION_BEAN = PackageName + ".extra.STAION_BEAN";
	
	
	
	final String ServiceDomainName = "service-host.example";
	final String SERVICE_IP_PORT = ":30005";
	final String HTTP_PREFIX = "http://";
	final String BLACK_SPACE = " ";
	final String EMPTY_STRING = "";
	/**
	 * Seven characters, one per day, all '0'; WifiInfoUtils.getWeekFromValue checks for this exact
	 * value to skip trimming a trailing comma from an empty result.
	 */
	final String WEEK_UNSELECT = "0000000";
	
	
	//InterfacesUtils' url keys
	final String ServiceLogin = "getServiceLogin";
	/**
	 * Each value here is a key that InterfacesUtils registers in its static block; renaming one
	 * side without the other makes getUrl return null.
	 */
	final String ServiceRegister = "getServiceRegister";
	final String RouterLogout = "logoutRouter";
	final String ServiceSetDefaultValue = "setDefaultValue";
	final String ServiceRestartRouter = "restartRouter";
	final String RouterGetSavePowerList = "routerGetSavePowerList";
	final String RouterEditSavePower = "routerEditSavePower";
	final String RouterAddSavePower = "routerAddSavePower";
	final String RouterRemoveSavePower = "routerRemoveSavePower";
	final String ServiceAddDevice = "addDevice";
	final String ServiceGetDeviceList = "getDeviceList";
	final String ServiceLogout = "logout";
	final String ServiceGetMessageList = "getMessageList";
	
	
	//service's url result flag
	
	final String SERVICE_OPERATE_SUCCESS = "1";
	/**
	 * Result flags are compared as strings ("1" or "0"), not ints, so callers must use equals.
	 */
	final String SERVICE_OPERATE_FAILED = "0";
	
	
	/**
	 * Int login flags, distinct from the string LOCAL_OPERATE_* results below even though both use
	 * 0 and 1.
	 */
	final int NATIVE_LOGIN_FLAG = 0;
	final int SERVICE_LOGIN_FLAG = 1;
	final String SERVICE_LOGIN_PREF = "service_login_pref";
	final String SERVICE_LOGIN_TAB = "service_login";
	final String NATIVE_LOGIN_PREF = "native_login_pref";
	
	final String MSG_UNREAD_FLAG = "0";
	final String MSG_READ_FLAG = "1";
	final String MSG_UNNEW_FLAG = "0";
	final String MSG_NEW_FLAG = "1";
	
	//device register result
	final int LOCAL_OPERATE_SUCCESS = 1;
	final int LOCAL_OPERATE_FALIED = 0;
}
