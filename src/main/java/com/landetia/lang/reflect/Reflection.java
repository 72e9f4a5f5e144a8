package com.landetia.lang.reflect;

public class Reflection {

	/**
	 * @return true for JVM array class names such as "[I" and "[Ljava.util.Date;"
	 */
	public static boolean isArrayClass(String className) {
		if (className == null || !className.startsWith("["))
			return false;
		String component = className.substring(className.lastIndexOf('[') + 1);
		if (component.length() == 1)
			return "ZBCSIJFD".indexOf(component.charAt(0)) >= 0;
		return component.length() > 2 && component.startsWith("L") && component.endsWith(";");
	}
}
