/*
 * Converts data to a Byte: Byte input passes through, and anything else goes through
 * DataUtil.getByte with 0 as fallback, so the caller's default applies only to null data.
 */
package com.landetia.util.convert;

import com.landetia.util.DataUtil;

public class ByteConverter extends AbstractConverter
{
    public final static String TYPE = "byte";

    public String getType()
    {
        return TYPE;
    }

    protected Object doConvert(Object data, Object defValue)
    {
        Object byteValue;
        if (data instanceof Byte) {
            byteValue = (Byte) data;
        }
        else {
            byteValue = new Byte(DataUtil.getByte(data, (byte) 0));
        }

        return byteValue;
    }
}
