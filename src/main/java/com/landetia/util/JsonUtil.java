/*
 * Reads typed values from an org.json object and returns the caller's default when the object is
 * null, the key is absent or the lookup throws.
 */
package com.landetia.util;

import org.json.JSONObject;

/**
 * JSON取值工具：对象为null、键不存在或值无法转换时返回默认值。
 */
public class JsonUtil {

	public static String getString(JSONObject object, String key, String def) {
		if (object == null || !object.has(key))
			return def;
		try {
			return object.getString(key);
		} catch (Exception e) {
			return def;
		}
	}

	public static float getFloat(JSONObject object, String key, float def) {
		if (object == null || !object.has(key))
			return def;
		try {
			// The double is narrowed to float, so values beyond float precision are rounded.
			return (float) object.getDouble(key);
		} catch (Exception e) {
			return def;
		}
	}
}
