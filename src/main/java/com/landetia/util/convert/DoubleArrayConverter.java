/*
 * Returns whatever DataUtil.getDoubleArray gives for non-null data; the caller's default is not
 * consulted here.
 */
package com.landetia.util.convert;

import com.landetia.util.DataUtil;

public class DoubleArrayConverter extends AbstractConverter
{
    public final static String TYPE = "double_array";

    public String getType()
    {
        return TYPE;
    }

    protected Object doConvert(Object data, Object defValue)
    {
        return DataUtil.getDoubleArray(data);
    }
}
