/*
 * Converts loosely typed values into primitives, dates and arrays for callers that pass a
 * fallback. Each scalar getter sends its input through one private converter: toNumber, toBoolean,
 * toChar or toTime. Each of these returns null when it cannot convert, and the getter then returns
 * its default. The array getters first flatten the input with toList, or with toNumbers built on
 * it, and convert each element in turn. One bad element makes the whole array fall back. Dates go
 * through SimpleDateTime.parse with the fixed patterns below, and no state is shared between
 * calls.
 */
package com.landetia.util;

import com.landetia.text.SimpleDateTime;

import java.lang.reflect.Array;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * 数据类型转换：由类型本身、Number、Boolean、Character或String(去空格后解析)转换成目标类型；
 * 数组由任意数组、Collection或逗号分隔的String逐个元素转换。无法转换时返回默认值(无默认值的方法返回null)。
 */
public class DataUtil {
	/**
	 * toTime tries these patterns in this order and keeps the first that parses. getString formats
	 * with the first one.
	 */
	private static final String[] DATE_PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "HH:mm:ss" };

	public static String getString(Object data, String def) {
		if (data == null)
			return def;
		if (data instanceof char[])
			return new String((char[]) data);
		// The class must match exactly, so subclasses such as Timestamp or Time fall through to
		// their own toString.
		if (data.getClass() == Date.class)
			return new SimpleDateFormat(DATE_PATTERNS[0]).format((Date) data);
		return data.toString();
	}

	public static boolean getBoolean(Object data, boolean def) {
		Boolean b = toBoolean(data);
		return b == null ? def : b.booleanValue();
	}

	public static byte getByte(Object data, byte def) {
		Number n = toNumber(data);
		// The narrowing keeps only the low byte. For example, "300" becomes Long 300, and
		// byteValue gives 44 (300 - 256).
		return n == null ? def : n.byteValue();
	}

	public static short getShort(Object data, short def) {
		Number n = toNumber(data);
		return n == null ? def : n.shortValue();
	}

	public static int getInt(Object data, int def) {
		Number n = toNumber(data);
		return n == null ? def : n.intValue();
	}

	public static long getLong(Object data, long def) {
		Number n = toNumber(data);
		return n == null ? def : n.longValue();
	}

	public static float getFloat(Object data, float def) {
		Number n = toNumber(data);
		return n == null ? def : n.floatValue();
	}

	public static double getDouble(Object data, double def) {
		Number n = toNumber(data);
		return n == null ? def : n.doubleValue();
	}

	public static char getChar(Object data, char def) {
		Character c = toChar(data);
		return c == null ? def : c.charValue();
	}

	public static Date getDate(Object data, Date def) {
		Long time = toTime(data);
		return time == null ? def : new Date(time.longValue());
	}

	public static Time getTime(Object data, Time def) {
		Long time = toTime(data);
		return time == null ? def : new Time(time.longValue());
	}

	public static Timestamp getTimestamp(Object data, Timestamp def) {
		Long time = toTime(data);
		return time == null ? def : new Timestamp(time.longValue());
	}

	public static byte[] getBytes(Object data, byte[] def) {
		// The array passed in is returned as it is, with no copy, so later changes by the caller
		// show through.
		if (data instanceof byte[])
			return (byte[]) data;
		// toNumbers returns null if any element fails to convert. For example, "1,x" yields def,
		// not a partial array.
		Number[] numbers = toNumbers(data);
		if (numbers == null)
			return def;
		byte[] array = new byte[numbers.length];
		for (int i = 0; i < array.length; i++)
			array[i] = numbers[i].byteValue();
		return array;
	}

	public static char[] getChars(Object data, char[] def) {
		if (data instanceof char[])
			return (char[]) data;
		List<Object> list = toList(data);
		if (list == null)
			return def;
		char[] array = new char[list.size()];
		for (int i = 0; i < array.length; i++) {
			Character c = toChar(list.get(i));
			// A single unconvertible element, such as an empty piece or a Boolean, discards
			// everything converted so far.
			if (c == null)
				return def;
			array[i] = c.charValue();
		}
		return array;
	}

	public static boolean[] getBooleanArray(Object data, boolean[] def) {
		if (data instanceof boolean[])
			return (boolean[]) data;
		List<Object> list = toList(data);
		if (list == null)
			return def;
		boolean[] array = new boolean[list.size()];
		for (int i = 0; i < array.length; i++) {
			Boolean b = toBoolean(list.get(i));
			if (b == null)
				return def;
			array[i] = b.booleanValue();
		}
		return array;
	}

	/**
	 * This getter and the other numeric and String array getters take no default, so an
	 * unconvertible input gives null.
	 */
	public static short[] getShortArray(Object data) {
		if (data instanceof short[])
			return (short[]) data;
		Number[] numbers = toNumbers(data);
		if (numbers == null)
			return null;
		short[] array = new short[numbers.length];
		for (int i = 0; i < array.length; i++)
			array[i] = numbers[i].shortValue();
		return array;
	}

	public static int[] getIntArray(Object data) {
		if (data instanceof int[])
			return (int[]) data;
		Number[] numbers = toNumbers(data);
		if (numbers == null)
			return null;
		int[] array = new int[numbers.length];
		for (int i = 0; i < array.length; i++)
			array[i] = numbers[i].intValue();
		return array;
	}

	public static long[] getLongArray(Object data) {
		if (data instanceof long[])
			return (long[]) data;
		Number[] numbers = toNumbers(data);
		if (numbers == null)
			return null;
		long[] array = new long[numbers.length];
		for (int i = 0; i < array.length; i++)
			array[i] = numbers[i].longValue();
		return array;
	}

	public static float[] getFloatArray(Object data) {
		if (data instanceof float[])
			return (float[]) data;
		Number[] numbers = toNumbers(data);
		if (numbers == null)
			return null;
		float[] array = new float[numbers.length];
		for (int i = 0; i < array.length; i++)
			array[i] = numbers[i].floatValue();
		return array;
	}

	public static double[] getDoubleArray(Object data) {
		if (data instanceof double[])
			return (double[]) data;
		Number[] numbers = toNumbers(data);
		if (numbers == null)
			return null;
		double[] array = new double[numbers.length];
		for (int i = 0; i < array.length; i++)
			array[i] = numbers[i].doubleValue();
		return array;
	}

	public static String[] getStringArray(Object data) {
		if (data instanceof String[])
			return (String[]) data;
		List<Object> list = toList(data);
		if (list == null)
			return null;
		String[] array = new String[list.size()];
		for (int i = 0; i < array.length; i++)
			array[i] = getString(list.get(i), null);
		return array;
	}

	/**
	 * @return the number, or null when the data can't be read as one
	 */
	private static Number toNumber(Object data) {
		if (data instanceof Number)
			return (Number) data;
		if (data instanceof Boolean)
			return Integer.valueOf(((Boolean) data).booleanValue() ? 1 : 0);
		if (data instanceof Date)
			return Long.valueOf(((Date) data).getTime());
		// A Character goes through its string form, so '7' parses to Long 7. A Character that is
		// not a digit gives null.
		if (data instanceof String || data instanceof Character) {
			String str = data.toString().trim();
			try {
				// Long is tried first, so "12" stays an integral Long. "1.5" fails here and is
				// then parsed as a Double.
				return Long.valueOf(str);
			} catch (NumberFormatException e) {
			}
			try {
				return Double.valueOf(str);
			} catch (NumberFormatException e) {
			}
		}
		return null;
	}

	private static Boolean toBoolean(Object data) {
		if (data instanceof Boolean)
			return (Boolean) data;
		if (data instanceof String) {
			String str = ((String) data).trim();
			// Other strings fall through to toNumber. "0" gives false, "2.5" gives true, and "yes"
			// gives null.
			if (str.equalsIgnoreCase("true"))
				return Boolean.TRUE;
			if (str.equalsIgnoreCase("false"))
				return Boolean.FALSE;
		}
		Number n = toNumber(data);
		return n == null ? null : Boolean.valueOf(n.doubleValue() != 0);
	}

	private static Character toChar(Object data) {
		if (data instanceof Character)
			return (Character) data;
		if (data instanceof String) {
			String str = ((String) data).trim();
			// Only the first character after trimming counts, so " ab" gives 'a'. A blank string
			// gives null.
			return str.length() == 0 ? null : Character.valueOf(str.charAt(0));
		}
		if (data instanceof Number)
			return Character.valueOf((char) ((Number) data).intValue());
		return null;
	}

	/**
	 * @return epoch millis of a Date, a Number or a String in one of the date patterns (or digits)
	 */
	private static Long toTime(Object data) {
		if (data instanceof String) {
			String str = ((String) data).trim();
			// The first pattern that parses supplies the epoch millis. If none parses, the string
			// is accepted only as a run of plain digits.
			for (String pattern : DATE_PATTERNS) {
				try {
					return Long.valueOf(SimpleDateTime.parse(str, pattern));
				} catch (ParseException e) {
				}
			}
			// Digits are read as raw epoch millis, so "1000" gives 1000. A sign or a decimal
			// point, as in "-5", makes the result null.
			if (!StringUtil.isDigits(str))
				return null;
		}
		// Values that are not strings use the number rules: a Date gives getTime(), a Boolean
		// gives 0 or 1, and a Number is truncated to long.
		Number n = toNumber(data);
		return n == null ? null : Long.valueOf(n.longValue());
	}

	/**
	 * The elements of an array, a Collection or a comma-separated String; null for anything else.
	 */
	private static List<Object> toList(Object data) {
		List<Object> list = new ArrayList<Object>();
		// The null check comes first because data.getClass() would throw on null. Null then
		// reaches the final else and yields null.
		if (data != null && data.getClass().isArray()) {
			// Array.get boxes primitive elements, so an int[] becomes a list of Integer values.
			for (int i = 0; i < Array.getLength(data); i++)
				list.add(Array.get(data, i));
		} else if (data instanceof Collection) {
			list.addAll((Collection<?>) data);
		} else if (data instanceof String) {
			String str = ((String) data).trim();
			// A blank string gives an empty list rather than null, so the array getters return a
			// zero-length array.
			if (str.length() > 0) {
				// String.split drops trailing empty pieces, so "1,2," gives two elements. "1,,2"
				// keeps an empty middle piece, and that piece then fails to convert.
				for (String piece : str.split(","))
					list.add(piece.trim());
			}
		} else {
			return null;
		}
		return list;
	}

	private static Number[] toNumbers(Object data) {
		List<Object> list = toList(data);
		if (list == null)
			return null;
		Number[] numbers = new Number[list.size()];
		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = toNumber(list.get(i));
			// Conversion stops at the first failure and nothing partial is returned.
			if (numbers[i] == null)
				return null;
		}
		return numbers;
	}
}
