/*
 * Converts data to a byte array via DataUtil.getBytes, returning the caller's default whenever
 * that call gives null.
 */
package com.landetia.util.convert;

import com.landetia.util.DataUtil;

public class ByteArrayConverter extends AbstractConverter
{
    public final static String TYPE = "byte_array";

    public String getType()
    {
        return TYPE;
    }

    protected Object doConvert(Object data, Object defValue)
    {
        Object byteArray = DataUtil.getBytes(data, null);
        return (byteArray == null) ? defValue : byteArray;
    }
}
