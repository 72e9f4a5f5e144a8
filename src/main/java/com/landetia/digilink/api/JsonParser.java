/*
 * Null-tolerant readers over org.json values: each method wraps one lookup in a catch-all and
 * returns a fallback when the key is missing, the value has the wrong type, or the object or array
 * is null. Fallbacks are null for strings and containers, zero for numbers and false for booleans,
 * so callers cannot tell a stored zero or false from an absent field.
 */
package com.landetia.digilink.api;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {

    public static String getString(JSONObject object, String key) {
        String str = null;
        try {
            str = object.getString(key);
        } catch (Exception e) {
        }
        return str;
    }

    public static float getFloat(JSONObject object, String key) {
        float f = 0.0f;
        try {
            // The value is read as a double and then narrowed, so precision beyond float is
            // dropped.
            f = (float) object.getDouble(key);
        } catch (Exception e) {
        }
        return f;
    }

    public static double getDouble(JSONObject object, String key) {
        double d = 0.0d;
        try {
            d = object.getDouble(key);
        } catch (Exception e) {
        }
        return d;
    }

    public static int getInt(JSONObject object, String key) {
        int i = 0;
        try {
            // org.json coerces here: a stored 3.7 yields 3, and a numeric string such as "42"
            // yields 42.
            i = object.getInt(key);
        } catch (Exception e) {
        }
        return i;
    }

    public static long getLong(JSONObject object, String key) {
        long l = 0;
        try {
            l = object.getLong(key);
        } catch (Exception e) {
        }
        return l;
    }

    /**
     * Same lookup, but the caller's defValue replaces the 0 fallback.
     */
    public static int getInt(JSONObject object, String key, int defValue) {
        int value;
        try {
            value = object.getInt(key);
        } catch (Exception e) {
            // fall back to parsing the value as a string
            try {
                // A missing key makes temp null; valueOf then throws and defValue is used.
                String temp = getString(object, key);
                // Non-numeric text such as "abc" throws here and falls through to defValue.
                value = Integer.valueOf(temp).intValue();
            } catch (Exception e2) {
                value = defValue;
            }
        }
        return value;
    }

    public static boolean getBoolean(JSONObject object, String key) {
        boolean b = false;
        try {
            b = object.getBoolean(key);
        } catch (Exception e) {
        }
        return b;
    }

    public static JSONArray getJSONArray(JSONObject object, String key) {
        JSONArray arr = null;
        try {
            arr = object.getJSONArray(key);
        } catch (Exception e) {
        }
        return arr;
    }

    public static JSONObject getJSONObject(JSONObject object, String key) {
        JSONObject obj = null;
        try {
            Object cur = object.get(key);
            // A value that is present but is not an object, such as an array, gives null without
            // throwing.
            if (cur instanceof JSONObject) {
                obj = (JSONObject) cur;
            }
        } catch (Exception e) {
        }
        return obj;
    }

    public static JSONObject getJSONObject(JSONArray jArray, int i) {
        JSONObject json = null;
        try {
            // An out-of-range index or a non-object element gives null.
            json = jArray.getJSONObject(i);
        } catch (Exception e) {
        }
        return json;
    }
}
