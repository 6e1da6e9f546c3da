package com.cyvolio.tool.spi.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * String and date text helpers for the processors.
 */
public final class StringTools {

	private StringTools() {
	}

	/**
	 * @return true when s holds a non-blank character
	 */
	public static boolean isNotEmpty(String s) {
		return s != null && !s.trim().isEmpty();
	}

	/**
	 * @return true when s is null or blank
	 */
	public static boolean isEmpty(String s) {
		return !isNotEmpty(s);
	}

	/**
	 * @return yesterday as yyyyMMdd, e.g. 20071028
	 */
	public static String yesterday() {
		return yesterday("yyyyMMdd");
	}

	/**
	 * @return yesterday as yyyy-MM-dd, e.g. 2007-10-28
	 */
	public static String _yesterday() {
		return yesterday("yyyy-MM-dd");
	}

	/**
	 * @return the current time as yyyy-MM-dd HH:mm:ss
	 */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
	}

	private static String yesterday(String pattern) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		return new SimpleDateFormat(pattern).format(calendar.getTime());
	}
}
