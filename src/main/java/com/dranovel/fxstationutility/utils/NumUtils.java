/*
 * Formats power-save settings for display: a four-digit time gets hour and minute labels from
 * resources, and a seven-character day mask becomes a run of day labels.
 */
package com.dranovel.fxstationutility.utils;

import android.content.Context;

import com.dranovel.fxstationutility.R;

public class NumUtils {
	/**
	 * Character class matching one character in the CJK range U+4E00 to U+9FA5.
	 */
	public static String numRegex = "[一-龥]";
	
	/**
	 * Expects at least two characters; e.g. "0830" becomes "08" + time_hour + "30" + time_minute.
	 */
	public static String savePowerTime(String time, Context context)
	{
		String strTime = time.substring(0, 2)+context.getResources().getString(R.string.time_hour) + time.substring(2)
				+ context.getResources().getString(R.string.time_minute);
		return strTime;
		
	}
	 
	public static String convertTimeToNumType(String time)
	{
		// Removes every character in that CJK range, e.g. labels inserted by savePowerTime when
		// those labels fall in it.
		return time.replaceAll(numRegex, "");
	}
	/**
	 * Needs at least seven characters or substring throws; each position holding "1" appends num1
	 * to num7 in order with no separator, so "1010000" gives num1 followed by num3.
	 */
	public static String savePowerDayUseInUI(String input, Context context)
	{
		StringBuilder time = new StringBuilder("");
		
		if (input.substring(0, 1).equals("1"))
		{
			time.append(context.getResources().getString(R.string.num1));
		}
		if (input.substring(1, 2).equals("1"))
		{
			time.append(context.getResources().getString(R.string.num2));
		}
		if (input.substring(2, 3).equals("1"))
		{
			time.append(context.getResources().getString(R.string.num3));
		}
		if (input.substring(3, 4).equals("1"))
		{
			time.append(context.getResources().getString(R.string.num4));
		}
		if (input.substring(4, 5).equals("1"))
		{
			time.append(context.getResources().getString(R.string.num5));
		}
		if (input.substring(5, 6).equals("1"))
		{
			time.append(context.getResources().getString(R.string.num6));
		}
		if (input.substring(6, 7).equals("1"))
		{
			time.append(context.getResources().getString(R.string.num7));
		}
		
		return time.toString();
	}
}
