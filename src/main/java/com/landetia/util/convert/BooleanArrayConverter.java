/*
 * Converts data to a boolean array via DataUtil.getBooleanArray, returning the caller's default
 * whenever that call gives null.
 */
package com.landetia.util.convert;

import com.landetia.util.DataUtil;

public class BooleanArrayConverter extends AbstractConverter
{
    public final static String TYPE = "boolean_array";

    public String getType()
    {
        return TYPE;
    }

    protected Object doConvert(Object data, Object defValue)
    {
        Object boolArray = DataUtil.getBooleanArray(data, null);
        return (boolArray == null) ? defValue : boolArray;
    }
}
