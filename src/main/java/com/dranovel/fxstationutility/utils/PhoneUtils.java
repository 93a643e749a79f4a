/*
 * Gathers phone details into a ServiceSetMessageBean: Wi-Fi MAC, model, app version and last GPS
 * fix. Space-free strings are produced by removeAllSpace, which the other getters also use.
 */
package com.dranovel.fxstationutility.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.dranovel.fxstationutility.ui.bean.ServiceSetMessageBean;

public class PhoneUtils {
	public static ServiceSetMessageBean getPhoneInfo(Context context)
	{
		ServiceSetMessageBean serviceMsg = new ServiceSetMessageBean();
		// Gives "" when no WifiManager or connection info is available.
		String mac = WifiInfoUtils.getPhoneMacInfo(context);
		serviceMsg.setmPhoneMac(mac);
		//the phone model must not contain spaces
		String phoneType = removeAllSpace(android.os.Build.MODEL);		
		serviceMsg.setmPhoneType(phoneType);
		
		PackageManager pm = context.getPackageManager();
		PackageInfo pInfo = null;
		
		try {
			// Looks up this app's own package by the name in Constants.PackageName.
			pInfo = pm.getPackageInfo(Constants.PackageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String appVersion = removeAllSpace(pInfo.versionName);
		
		serviceMsg.setmAppVersion(appVersion);
		
		String gpsName = LocationManager.GPS_PROVIDER;
		 LocationManager loctionManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE); 
		 // Only the last cached GPS fix is used, with no new location request; null when none
		 // exists.
		 Location myLocation =  loctionManager.getLastKnownLocation(gpsName);
		 
		 // Defaults sent when there is no fix.
		 String longitude = "0"; //经度
		 String latitude = "0"; //纬度
		 if (null != myLocation)
		 {
			 double dlongitude = myLocation.getLongitude();
			 double dlatitude = myLocation.getLatitude();
			 // String concatenation uses Double.toString, e.g. 116.4 becomes "116.4".
			 longitude = ""+dlongitude;
			 latitude = ""+dlatitude;
		 }
		 serviceMsg.setmUserLon(longitude);
		 serviceMsg.setmUserLat(latitude);
		 
		return serviceMsg;
		
	}
	/* 
	 * to remove all space in the string
	 */
	public static String removeAllSpace(String input){
		// Removes only the ASCII space character; tabs and other whitespace remain.
		String tmp = input;
        tmp = tmp.replace(" ","");
        return tmp;
    }
	/*
	 * 获取手机型号
	 * to read the devices model without space
	 */
	public static String getPhoneType()
	{
		String phoneType = removeAllSpace(android.os.Build.MODEL);
		return phoneType;
	}
	/*
	 * 获取手机Android系统版本
	 */
	public static String getPhoneVersion(Context context)
	{
		String phoneVersion = removeAllSpace(android.os.Build.VERSION.RELEASE);
		return phoneVersion ;
	}
}
