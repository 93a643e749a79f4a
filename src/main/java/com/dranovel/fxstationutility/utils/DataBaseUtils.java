/*
 * Three readers query the StationCommonInfo content provider with the same projection and no
 * selection, then read only the first row. Each turns a null cursor or an empty result into a
 * default value and closes the cursor itself.
 */
package com.dranovel.fxstationutility.utils;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dranovel.fxstationutility.provider.StationCommonInfo;

public class DataBaseUtils {
	private static final String TAG = "DataBaseUtils";
	/**
	 * Returns the IP of the first row, or "" when the query returns null or no rows.
	 */
	public static String getCurrentManagerRouterIP(Context context)
	{
		Log.d(TAG, "getCurrentManagerRouterIP--");
		Cursor stationCommonInfoCursor = 
				context.getContentResolver().query(StationCommonInfo.CONTENT_URI, 
						StationCommonInfo.PROJECTION, null, null, null);
		 // Stays "" when the cursor is null or has no rows.
		 String currentManageRouterIP ="";
		
		 
		if (null != stationCommonInfoCursor)
		{
			// A non-null cursor with zero rows only logs; the cursor is still closed below.
			if (0 < stationCommonInfoCursor.getCount())
			{
				Log.d(TAG, "stationCommonInfoCursor.getCount() = " + stationCommonInfoCursor.getCount());
				// A new cursor starts before the first row, so one moveToNext lands on row 0;
				// later rows are ignored.
				if (stationCommonInfoCursor.moveToNext())
				{
					currentManageRouterIP = stationCommonInfoCursor.getString(StationCommonInfo.COLUMN_IP_INDEX);
				}
				else
				{
					Log.d(TAG, "stationCommonInfoCursor.moveToNext is false");
				}
			}
			else
			{
				Log.e(TAG, "stationCommonInfoCursor is null or stationCommonInfoCursor.getCount is 0");
			}
			// Closed on every non-null path, whether or not a row was read.
			stationCommonInfoCursor.close();
			
		}
		
		return currentManageRouterIP;
	}
	
	
	/**
	 * Same query as above but reads the MAC; gives "" when there is no row.
	 */
	public static String getCurrentManageRouterMAC(Context context)
	{
		Log.d(TAG, "getCurrentManagerRouterMAC--");
		Cursor stationCommonInfoCursor = 
				context.getContentResolver().query(StationCommonInfo.CONTENT_URI, 
						StationCommonInfo.PROJECTION, null, null, null);
		// Unlike the IP reader, an empty cursor here is not logged, but the result is still "".
		String currentManageRouterMAC ="";
		 
		if ( null != stationCommonInfoCursor)
		{
			if (0 < stationCommonInfoCursor.getCount())
			{
				
				Log.d(TAG, "stationCommonInfoCursor.getCount() = " + stationCommonInfoCursor.getCount());
				if (stationCommonInfoCursor.moveToNext())
				{
					currentManageRouterMAC = stationCommonInfoCursor.getString(StationCommonInfo.COLUMN_MAC_INDEX);
				}
				else
				{
					Log.d(TAG, "stationCommonInfoCursor.moveToNext is false");
				}
				
			}
			
			stationCommonInfoCursor.close();
		}
		
		
		return currentManageRouterMAC;
	}
	
	
	/**
	 * Returns the type and version of the first row; with no row both elements stay null rather than
	 * "".
	 */
	public static String [] getCurrentManageRouterInfo(Context context)
	{
		Log.d(TAG, "getCurrentManagerRouterInfo--");
		Cursor stationCommonInfoCursor = 
				context.getContentResolver().query(StationCommonInfo.CONTENT_URI, 
						StationCommonInfo.PROJECTION, null, null, null);
		 // New array of two nulls; both slots stay null unless a row is read.
		 String[] currentManageRouterInfo =new   String[2];
		
		
		
		if (null != stationCommonInfoCursor)
		{
			if (0 < stationCommonInfoCursor.getCount())
			{
				Log.d(TAG, "stationCommonInfoCursor.getCount() = " + stationCommonInfoCursor.getCount());
				if (stationCommonInfoCursor.moveToNext())
				{
					// Slot 0 holds the type column and slot 1 the version column.
					currentManageRouterInfo[0] = stationCommonInfoCursor.getString(StationCommonInfo.COLUMN_TYPE_INDEX);
					currentManageRouterInfo[1] = stationCommonInfoCursor.getString(StationCommonInfo.COLUMN_VERSION_INDEX);
				}
				else
				{
					Log.d(TAG, "stationCommonInfoCursor.moveToNext is false");
				}
			}
			
			stationCommonInfoCursor.close();
		}
		
		
		return currentManageRouterInfo;
	}

}
