package com.cyvolio.tool.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formats and parsing. A DateFormat is not thread-safe; the processors run one at a time.
 */
public final class DateUtils {

	public static final DateFormat DF_yyyyMMdd = new SimpleDateFormat("yyyyMMdd");

	public static final DateFormat DF_yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd");

	private DateUtils() {
	}

	/**
	 * @return text parsed with format
	 */
	public static Date parseDate(String text, DateFormat format) throws ParseException {
		return format.parse(text);
	}
}
