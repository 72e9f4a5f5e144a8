package com.landetia.text;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间，文本格式 yyyy-MM-dd HH:mm:ss。
 */
public class SimpleDateTime {
	static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	final long time;

	SimpleDateTime(long time) {
		this.time = time;
	}

	/**
	 * That day at 00:00:00.
	 */
	public SimpleDateTime(SimpleDate date) {
		this(date.time);
	}

	public static SimpleDateTime parse(String text) throws ParseException {
		return new SimpleDateTime(parse(text, PATTERN));
	}

	@Override
	public String toString() {
		return format(time, PATTERN);
	}

	/**
	 * Parses the whole text strictly: trailing characters or out-of-range fields throw.
	 */
	public static long parse(String text, String pattern) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		Date date = format.parse(text, position);
		if (date == null || position.getIndex() != text.length())
			throw new ParseException("不合法的时间格式(" + pattern + "):" + text, position.getErrorIndex());
		return date.getTime();
	}

	/**
	 * Keeps only the fields that the pattern shows, e.g. the day of a date and time.
	 */
	static long truncate(long time, String pattern) {
		try {
			return parse(format(time, pattern), pattern);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static String format(long time, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(time));
	}
}
