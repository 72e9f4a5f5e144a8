package com.landetia.text;

import java.text.ParseException;

/**
 * 时间，文本格式 HH:mm:ss。
 */
public class SimpleTime {
	private static final String PATTERN = "HH:mm:ss";

	final long time;

	SimpleTime(long time) {
		this.time = time;
	}

	/**
	 * The time of day of the given date and time.
	 */
	public SimpleTime(SimpleDateTime dateTime) {
		this(SimpleDateTime.truncate(dateTime.time, PATTERN));
	}

	public static SimpleTime parse(String text) throws ParseException {
		return new SimpleTime(SimpleDateTime.parse(text, PATTERN));
	}

	@Override
	public String toString() {
		return SimpleDateTime.format(time, PATTERN);
	}
}
