package com.dranovel.fxstationutility.utils;

import java.util.regex.Pattern;

/*
 * 输入校验工具类
 */
public class RegexUtils {
	/**
	 * Any whitespace character (space, tab, line break).
	 */
	private static final Pattern BLANK_SPACE = Pattern.compile("\\s");
	
	/**
	 * The domain needs at least one dot after its first label, so "ann.example.com" and "a@host"
	 * fail; labels take only letters, digits and hyphens.
	 */
	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");
	
	/**
	 * Printable ASCII only (space to ~), one character or more.
	 */
	private static final Pattern SSID = Pattern.compile("^[\\x20-\\x7E]+$");
	
	/**
	 * True when the text holds no whitespace at all; an empty text is true.
	 */
	public static boolean isNoBlankSpace(String str) {
		// find() looks for one match anywhere, so a single space in the middle makes this false.
		return !BLANK_SPACE.matcher(str).find();
	}
	
	/**
	 * True when the text has the form name@domain.tld.
	 */
	public static boolean checkEmail(String email) {
		return EMAIL.matcher(email).matches();
	}
	
	/**
	 * True when every character is printable ASCII (Wi-Fi name, cloud password).
	 */
	public static boolean regexSSID(String ssid) {
		return SSID.matcher(ssid).matches();
	}
}
