package com.dranovel.fxstationutility.utils;

import android.util.Base64;

/*
 * Base64 编码(发送的密码)
 */
public class Base64Encoder {
	/**
	 * Standard Base64 on one line, no line breaks.
	 */
	public static String encode(byte[] data) {
		// NO_WRAP leaves out line breaks, so the value fits in one request parameter.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
