/*
 * Converts data to a char array via DataUtil.getChars, returning the caller's default whenever
 * that call gives null.
 */
package com.landetia.util.convert;

import com.landetia.util.DataUtil;

public class CharArrayConverter extends AbstractConverter
{
    public final static String TYPE = "char_array";

    public String getType()
    {
        return TYPE;
    }

    protected Object doConvert(Object data, Object defValue)
    {
        Object charArray = DataUtil.getChars(data, null);
        return (charArray == null) ? defValue : charArray;
    }
}
