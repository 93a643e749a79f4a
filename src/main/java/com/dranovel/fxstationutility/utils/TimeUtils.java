package com.dranovel.fxstationutility.utils;

import android.content.Context;

import com.dranovel.fxstationutility.R;

/*
 * 时间显示工具类
 */
public class TimeUtils {
	/**
	 * Turns a number of seconds into text such as "2hours5minute3seconds" with the unit strings of
	 * the context's resources; hours and minutes are left out while they are 0 and nothing larger
	 * came before them.
	 */
	public static String timeConvert(long seconds, Context context) {
		// Example: 3725 gives "1hours2minute5seconds", 65 gives "1minute5seconds", and 0 gives
		// "0seconds"; the unit texts come from resources.
		long hour = seconds / 3600;
		long minute = (seconds % 3600) / 60;
		long second = seconds % 60;
		StringBuilder time = new StringBuilder("");
		if (hour > 0) {
			time.append(hour).append(context.getResources().getString(R.string.hours));
		}
		if (hour > 0 || minute > 0) {
			time.append(minute).append(context.getResources().getString(R.string.minute));
		}
		time.append(second).append(context.getResources().getString(R.string.seconds));
		return time.toString();
	}
}
