package com.ixratro.sofia.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates: the calendar and the event tables use "M/d/yyyy"; the service sends "yyyy-MM-dd..." dates,
 * which changingDateFormat turns into text for the screens.
 */
public class Tools {

	/** Parses "M/d/yyyy"; an unreadable date gives the epoch. */
	public static Date dateValue(String date) {
		try {
			return new SimpleDateFormat("M/d/yyyy", Locale.US).parse(date.trim());
		} catch (ParseException e) {
			return new Date(0);
		}
	}

	/** Today as "M/d/yyyy", which dateValue reads as today's midnight. */
	public static String currentDate() {
		return new SimpleDateFormat("M/d/yyyy", Locale.US).format(new Date());
	}

	/** "yyyy-MM-dd" (or "M/d/yyyy") to "MMM d, yyyy"; anything else is returned as it is. */
	public static String changingDateFormat(String date) {
		if (date == null)
			return "";
		String format = date.contains("/") ? "M/d/yyyy" : "yyyy-MM-dd";
		try {
			Date d = new SimpleDateFormat(format, Locale.US).parse(date.trim());
			return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(d);
		} catch (ParseException e) {
			return date;
		}
	}
}
