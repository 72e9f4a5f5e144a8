/*
 * Boxes a primitive boolean through Boolean.valueOf, which returns the shared TRUE or FALSE
 * constant.
 */
package com.landetia.util;

public class BooleanUtil {

	public static Boolean toBoolean(boolean b) {
		return Boolean.valueOf(b);
	}
}
