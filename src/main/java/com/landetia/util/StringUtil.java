package com.landetia.util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * Null-safe: two nulls are equal, a null and a string are not.
	 */
	public static boolean equals(String s1, String s2) {
		return s1 == null ? s2 == null : s1.equals(s2);
	}

	/**
	 * @return true for a non-null string that is not blank
	 */
	public static boolean isValid(String str) {
		return str != null && str.trim().length() > 0;
	}

	/**
	 * @return true for a non-empty string of the digits 0-9 only
	 */
	public static boolean isDigits(String str) {
		if (str == null || str.length() == 0)
			return false;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c < '0' || c > '9')
				return false;
		}
		return true;
	}

	public static String toString(byte[] bytes, String charsetName) throws UnsupportedEncodingException {
		return new String(bytes, charsetName);
	}

	/**
	 * Splits at each separator.
	 * @param ignoreEmpty true leaves the empty pieces out, such as the two after a closing "##"
	 */
	public static String[] toStringArray(String str, char separator, boolean ignoreEmpty) {
		if (str == null)
			return null;
		List<String> list = new ArrayList<String>();
		int start = 0;
		for (int i = 0; i <= str.length(); i++) {
			if (i == str.length() || str.charAt(i) == separator) {
				String piece = str.substring(start, i);
				if (!ignoreEmpty || piece.length() > 0)
					list.add(piece);
				start = i + 1;
			}
		}
		return list.toArray(new String[list.size()]);
	}
}
