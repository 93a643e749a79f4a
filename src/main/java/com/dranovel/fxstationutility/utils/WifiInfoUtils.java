/*
 * Wi-Fi helpers built on WifiManager and ConnectivityManager: phone MAC with or without a
 * connection check, gateway IP from DHCP, a connected test, and a day mask turned into day names.
 */
package com.dranovel.fxstationutility.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.dranovel.fxstationutility.R;

public class WifiInfoUtils {
	/*
	 *如果没有连接wifi的时候，需要获取手机的Mac地址，使用该方法
	 */
	public static String getPhoneMacInfo(Context context)
	{
		String mac = "";
		//get wifi-MAC
		WifiManager wifiMag = (WifiManager) context.getSystemService(Context.WIFI_SERVICE); 
		// Guards against a missing WifiManager and missing connection info; mac stays "" in either
		// case.
		WifiInfo info = (null == wifiMag ? null : wifiMag.getConnectionInfo());  
		if (null != info)
		{  
		   mac = info.getMacAddress();  
		}
		
		return mac;
	}
	
	//先判断是否连接上该wifi，在获取mac地址
	public static String getWifiMacInfo(Context context)
	{
		String mac = "";
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != connManager)
		{
			NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// The MAC is read only when the Wi-Fi network reports connected; otherwise "" is
			// returned.
			boolean isWifiConnected = mWifi != null && mWifi.isConnected();
			
			if (isWifiConnected)
			{
				WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				//get mac address
				mac = wm.getConnectionInfo().getMacAddress();
			}
		}
		
		return mac;
		
	}
	/**
	 * Each '1' at index i appends element i of save_power_weeks plus a comma, so "1010000" gives
	 * elements 0 and 2 joined by one comma; the mask must be no longer than that array.
	 */
	public static String getWeekFromValue(String weeksValue, Context context)
	{
		 StringBuffer strWeek = new StringBuffer();
		 int valueLen = weeksValue.length();
		 for (int i = 0; i < valueLen; i++)
		 {
			 char condition = weeksValue.charAt(i);
			 switch(condition)
			 {
			 case '1':
				String [] saveWeeks = context.getResources().getStringArray(R.array.save_power_weeks);
			    strWeek.append(saveWeeks[i] + ",");
				break;
			 default:
				 break;
			 }
		 }
		 // The trailing comma is removed unless the mask is all zeros; "0000000" is returned
		 // unchanged. Another mask with no '1' would leave the buffer empty for deleteCharAt.
		 if ( !Constants.WEEK_UNSELECT.equals(weeksValue))
		 {
			 strWeek.deleteCharAt(strWeek.length()-1);
			 return strWeek.toString();
		 }
		 return weeksValue;
	}
	
	public static String getWifiIPInfo(Context context)
	{
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();

        // The gateway int from DhcpInfo is turned into dotted IPv4 text by
        // Formatter.formatIpAddress.
        return Formatter.formatIpAddress(dhcpInfo.gateway);
	}
	//查看wifi是否连接或者激活
	public static boolean isWifiActive(Context context)
    {
		ConnectivityManager connectivity = 
				(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != connectivity)
		{
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (null != info)
			{
				for (int index=0; index<info.length; index++)
				{
					// Matches networks whose type name is exactly "WIFI" and returns true at the
					// first connected one.
					if(info[index].getTypeName().equals("WIFI") && info[index].isConnected())
					{
						return true;
					}
					
				}
			}
		}
		return false;
    }
}
