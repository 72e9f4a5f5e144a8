/*
 * Date value stored as the epoch milliseconds of local midnight. Parsing and formatting go through
 * SimpleDateTime with the yyyy-MM-dd pattern, and parse is strict about trailing text and
 * out-of-range fields.
 */
package com.landetia.text;

import java.text.ParseException;

/**
 * 日期，文本格式 yyyy-MM-dd。
 */
public class SimpleDate {
	private static final String PATTERN = "yyyy-MM-dd";

	final long time;

	SimpleDate(long time) {
		this.time = time;
	}

	/**
	 * The date part of the given date and time.
	 */
	public SimpleDate(SimpleDateTime dateTime) {
		// truncate formats the time to the day and parses it back, dropping hours, minutes and
		// seconds in the default time zone.
		this(SimpleDateTime.truncate(dateTime.time, PATTERN));
	}

	public static SimpleDate parse(String text) throws ParseException {
		return new SimpleDate(SimpleDateTime.parse(text, PATTERN));
	}

	@Override
	public String toString() {
		return SimpleDateTime.format(time, PATTERN);
	}
}
