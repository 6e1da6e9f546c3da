package com.cyvolio.tool.spi.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Checks of argument values.
 */
public final class Validator {

	private Validator() {
	}

	/**
	 * @return true only for eight digits forming a real calendar date, e.g. 20070101
	 */
	public static boolean isDateYMD(String s) {
		if (s == null || !s.matches("\\d{8}")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			format.parse(s);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
