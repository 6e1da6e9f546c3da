/*
 * Sets the time window for hourly jobs. By default the window is the whole clock hour before the
 * object is built; the -date and -hour arguments can name a different hour instead. The
 * constructor fills calcdate, _calcdate, hour and the epoch-second bounds startTime and endTime.
 * BaseProcess.init later calls argsDay, after it opens the connection, and argsDay may overwrite
 * these values.
 */
package com.cyvolio.tool.spi.process;

import com.cyvolio.tool.spi.util.Validator;
import com.cyvolio.tool.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * per hour executive test. use args: -date 20090101 -hour 0
 * 
 */
public abstract class HourProcess extends BaseProcess {

	/**
	 * the hour before
	 */
	protected int beforeHour = 1;

	protected int hour;

	protected long startTime;

	protected long endTime;

	public HourProcess() {
		Calendar calendar = Calendar.getInstance();
		// Field initializers run before this body, so beforeHour is already 1 here. For example,
		// at 00:20 this gives 23:20 of the previous day, so calcdate also becomes the previous
		// day.
		calendar.add(Calendar.HOUR_OF_DAY, -beforeHour);// before hour
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);

		calcdate = DateUtils.DF_yyyyMMdd.format(calendar.getTime());
		_calcdate = DateUtils.DF_yyyy_MM_dd.format(calendar.getTime());
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		// Values are in seconds. At 14:37 the truncated time is 13:00, so startTime is 13:00 and
		// endTime is 14:00.
		startTime = calendar.getTimeInMillis() / 1000;

		calendar.add(Calendar.HOUR_OF_DAY, 1);
		endTime = calendar.getTimeInMillis() / 1000;
	}

	@Override
	protected void argsDay() throws Exception {
		if (this.args != null) {
			boolean resetTime = false;
			// There is no break, so if a flag is repeated, its last value wins. A flag given as
			// the last argument, with no value after it, is skipped.
			for (int i = 0; i < args.length; i++) {
				if ("-date".equalsIgnoreCase(args[i]) && i < args.length - 1) {
					calcdate = args[i + 1];
					if (!Validator.isDateYMD(calcdate)) {
						throw new Exception("The args  -date is error. The date must be yyyyMMdd eg. 20070101.");
					}
					_calcdate = calcdate.substring(0, 4) + "-" + calcdate.substring(4, 6) + "-" + calcdate.substring(6, 8);
					resetTime = true;
				} else if ("-hour".equalsIgnoreCase(args[i]) && i < args.length - 1) {
					// A value that is not a number throws NumberFormatException from here.
					hour = Integer.parseInt(args[i + 1]);
					resetTime = true;
				}
			}
			// If only one of the two flags was given, the other field keeps the value set by the
			// constructor.
			if (resetTime) {
				Date date = DateUtils.parseDate(calcdate, DateUtils.DF_yyyyMMdd);
				Calendar tmpCal = Calendar.getInstance();
				tmpCal.setTime(date);
				// A default Calendar is lenient, so hour 24 rolls over to 00:00 of the next day.
				tmpCal.set(Calendar.HOUR_OF_DAY, hour);
				startTime = tmpCal.getTimeInMillis() / 1000;
				tmpCal.add(Calendar.HOUR_OF_DAY, 1);
				endTime = tmpCal.getTimeInMillis() / 1000;
			}
		}
	}

}
