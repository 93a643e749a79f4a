package com.dranovel.fxstationutility.utils;

import android.util.Base64;

/*
 * Base64 解码(接收的密码)
 */
public class Base64Decoder {
	/**
	 * Decodes standard Base64 into text with the platform default charset, the reverse of
	 * Base64Encoder.encode(text.getBytes()).
	 */
	public static String decode(String data) {
		// Bytes become text with the platform default charset, which is UTF-8 on Android, the same
		// charset callers use for getBytes().
		return new String(Base64.decode(data, Base64.DEFAULT));
	}
}
