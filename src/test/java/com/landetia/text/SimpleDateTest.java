/*
 * Checks that SimpleDateTime, SimpleDate and SimpleTime parse and print "yyyy-MM-dd HH:mm:ss" and
 * its two halves. Each can be built from the others, and parsing refuses trailing text and
 * impossible dates.
 */
package com.landetia.text;

import static org.junit.Assert.assertEquals;

import java.text.ParseException;

import org.junit.Test;

public class SimpleDateTest {

	@Test
	public void textFormsRoundTrip() throws Exception {
		SimpleDateTime dateTime = SimpleDateTime.parse("2023-12-31 23:59:58");
		assertEquals("2023-12-31 23:59:58", dateTime.toString());
		assertEquals("2023-12-31", new SimpleDate(dateTime).toString());
		assertEquals("23:59:58", new SimpleTime(dateTime).toString());
		// A date turned into a date-time gets midnight.
		assertEquals("2023-12-31 00:00:00", new SimpleDateTime(SimpleDate.parse("2023-12-31")).toString());
		assertEquals("00:00:01", SimpleTime.parse("00:00:01").toString());
	}

	@Test(expected = ParseException.class)
	public void trailingTextIsRefused() throws Exception {
		// A date parse refuses input that has a time after the date.
		SimpleDate.parse("2023-12-31 10:00:00");
	}

	@Test(expected = ParseException.class)
	public void outOfRangeFieldIsRefused() throws Exception {
		// 2023 is not a leap year, so February 29 is out of range.
		SimpleDateTime.parse("2023-02-29 10:00:00");
	}
}
