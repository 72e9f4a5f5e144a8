/*
 * Tests converter lookup through Converters by short alias, class name or Class, and through
 * ConverterUtil and SimpleConverterFactory, whose tables are smaller. It then checks scalar, date
 * and array conversion. Converters are used through convert(value), and convert(value, default)
 * falls back to the default for values they can't convert. The asserts record where some
 * converters give 0, false or null instead.
 */
package com.landetia.util.convert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.landetia.text.SimpleDate;
import com.landetia.text.SimpleDateTime;
import com.landetia.text.SimpleTime;

import java.net.InetAddress;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class ConvertersTest {

	@Test
	public void looksUpByAliasClassNameAndClass() {
		// Aliases match whatever their case ("INT"), but a full class name must match exactly.
		assertTrue(Converters.getConverter("INT") instanceof IntegerConverter);
		assertTrue(Converters.getConverter("java.lang.Integer") instanceof IntegerConverter);
		assertTrue(Converters.getConverter(int[].class) instanceof IntArrayConverter);
		assertTrue(Converters.getConverter("String[]") instanceof StringArrayConverter);
		assertTrue(Converters.getConverter("Object[]") instanceof ObjectArrayConverter);
		// Converters falls back to the object-array converter for an array class it has no entry
		// for.
		assertTrue(Converters.getConverter(Date[].class) instanceof ObjectArrayConverter);
		assertTrue(Converters.getConverter(InetAddress.class) instanceof InetAddressConverter);
		assertTrue(Converters.getConverter(SimpleDate.class) instanceof SimpleDateConverter);
		assertTrue(Converters.getConverter(SimpleTime.class) instanceof SimpleTimeConverter);
		assertTrue(Converters.getConverter(SimpleDateTime.class) instanceof SimpleDateTimeConverter);
		// Only the exact "java.lang.Integer" matches; the lower-case form finds nothing.
		assertNull(Converters.getConverter("java.lang.integer"));
		assertNull(Converters.getConverter("nothing"));

		assertTrue(ConverterUtil.getConverter("String[]") instanceof StringArrayConverter);
		assertTrue(ConverterUtil.getConverter("Object[]") instanceof ObjectArrayConverter);
		assertTrue(ConverterUtil.getConverter(Timestamp.class) instanceof TimestampConverter);
		assertTrue(ConverterUtil.getConverter(SimpleDate.class) instanceof SimpleDateConverter);
		assertTrue(ConverterUtil.getConverter(SimpleTime.class) instanceof SimpleTimeConverter);
		assertTrue(ConverterUtil.getConverter(SimpleDateTime.class) instanceof SimpleDateTimeConverter);
		// the factory has no fallback for other array classes, nor an Inet address converter
		assertNull(ConverterUtil.getConverter(Date[].class));
		assertNull(new SimpleConverterFactory().getConverter("inet_address"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void nullTypeIsRefused() {
		// A null type name is refused rather than looked up.
		Converters.getConverter((String) null);
	}

	@Test
	public void scalarConvertersWithAndWithoutDefault() {
		// The text is trimmed before parsing.
		assertEquals(Integer.valueOf(42), Converters.getConverter("int").convert(" 42 "));
		// The int converter gives 0 for unparsable text even when passed a default of 7.
		assertEquals(Integer.valueOf(0), Converters.getConverter("int").convert("x", 7));
		// Without a default, null in gives null out.
		assertNull(Converters.getConverter("int").convert(null));
		// 5.9 is cut to 5, as DataUtil does.
		assertEquals(Long.valueOf(5), Converters.getConverter("long").convert(5.9));
		assertEquals(Short.valueOf((short) 3), Converters.getConverter("short").convert("3"));
		// true converts to 1.
		assertEquals(Byte.valueOf((byte) 1), Converters.getConverter("byte").convert(true));
		assertEquals(Float.valueOf(1.5f), Converters.getConverter("float").convert("1.5"));
		assertEquals(Double.valueOf(2.25), Converters.getConverter("double").convert(2.25f));
		// The boolean converter gives FALSE for null rather than null.
		assertEquals(Boolean.FALSE, Converters.getConverter("bool").convert(null));
		assertEquals(Boolean.TRUE, Converters.getConverter("bool").convert("TRUE"));
		// "maybe" is not a boolean, so the default TRUE comes back.
		assertEquals(Boolean.TRUE, Converters.getConverter("bool").convert("maybe", Boolean.TRUE));
		// Only the first character of the text is kept.
		assertEquals(Character.valueOf('a'), Converters.getConverter("char").convert("abc"));
		// The default need not share the target type: here a String comes back for a char.
		assertEquals("d", Converters.getConverter("char").convert("", "d"));
		assertEquals("12", Converters.getConverter("string").convert(12));
		assertEquals("def", Converters.getConverter("str").convert(null, "def"));
		Object o = new Object();
		// The object converter returns the same instance.
		assertSame(o, Converters.getConverter("object").convert(o));
	}

	@Test
	public void dateConverters() {
		Date date = (Date) Converters.getConverter("date").convert("2024-02-29 13:14:15");
		// A long is read as epoch milliseconds.
		assertEquals(new Date(date.getTime()), Converters.getConverter("date").convert(date.getTime()));
		assertEquals(new Time(date.getTime()), Converters.getConverter("time").convert(date));
		assertEquals(new Timestamp(date.getTime()), Converters.getConverter("timestamp").convert(date));
		// 2024 is a leap year, so February 29 parses but February 30 falls back.
		assertEquals("fallback", Converters.getConverter("date").convert("2024-02-30", "fallback"));

		assertEquals("2024-02-29", Converters.getConverter("simple_date").convert("2024-02-29").toString());
		// A date-time converted to a simple date drops the time part.
		assertEquals("2024-02-29", Converters.getConverter("simple_date").convert(SimpleDateTimeOf("2024-02-29 13:14:15")).toString());
		assertEquals("13:14:15", Converters.getConverter("simple_time").convert(SimpleDateTimeOf("2024-02-29 13:14:15")).toString());
		assertEquals("2024-02-29 00:00:00", Converters.getConverter("simple_date_time").convert(
				Converters.getConverter("simple_date").convert("2024-02-29")).toString());
		// Hour 25 is out of range, so the default comes back.
		assertEquals("bad", Converters.getConverter("simple_time").convert("25:00:00", "bad"));
		// A plain integer is not a form simple_date takes.
		assertEquals("other", Converters.getConverter("simple_date").convert(3, "other"));
		assertTrue(Converters.getConverter("simple_time").convert("08:00:00") instanceof SimpleTime);
		assertTrue(Converters.getConverter("simple_date").convert("2024-01-01") instanceof SimpleDate);
	}

	/**
	 * Parses text into a SimpleDateTime through the converter, for the date and time checks above.
	 */
	private static SimpleDateTime SimpleDateTimeOf(String text) {
		return (SimpleDateTime) Converters.getConverter("simple_date_time").convert(text);
	}

	@Test
	public void arrayConverters() {
		// Spaces around the commas are trimmed.
		assertArrayEquals(new int[] { 1, 2, 3 }, (int[]) Converters.getConverter("ints").convert("1, 2,3"));
		assertArrayEquals(new long[] { 1, 2 }, (long[]) Converters.getConverter("long[]").convert(Arrays.asList(1, 2L)));
		// "[S" is the JVM's name for short[], and int elements are narrowed to short.
		assertArrayEquals(new short[] { 4 }, (short[]) Converters.getConverter("[S").convert(new int[] { 4 }));
		assertArrayEquals(new double[] { 0.5 }, (double[]) Converters.getConverter("double[]").convert("0.5"), 0);
		// false becomes 0 in a float array.
		assertArrayEquals(new float[] { 1f, 0f }, (float[]) Converters.getConverter("float[]").convert(new Object[] { "1", false }), 0);
		assertArrayEquals(new byte[] { 7, 8 }, (byte[]) Converters.getConverter("bytes").convert("7,8"));
		assertArrayEquals(new char[] { 'x', 'y' }, (char[]) Converters.getConverter("chars").convert("x,y"));
		assertArrayEquals(new String[] { "a", "b" }, (String[]) Converters.getConverter("strings").convert("a,b"));
		assertArrayEquals(new boolean[] { true, false }, (boolean[]) Converters.getConverter("bool_array").convert("true,0"));
		// A lone value is wrapped into a one-element array.
		assertArrayEquals(new Integer[] { 5 }, (Object[]) Converters.getConverter("objects").convert(5));
		// the converters with a default give it for what can't be converted; the others give null
		assertEquals("d", Converters.getConverter("bytes").convert(new Object(), "d"));
		assertEquals("d", Converters.getConverter("chars").convert(new Object(), "d"));
		// A bad element makes the double-array converter give null even though a default was
		// given.
		assertNull(Converters.getConverter("double[]").convert("1,x", "d"));
	}
}
