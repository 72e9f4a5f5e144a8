/*
 * Returns whatever DataUtil.getShortArray gives for non-null data; the caller's default is not
 * consulted here.
 */
package com.landetia.util.convert;

import com.landetia.util.DataUtil;

public class ShortArrayConverter extends AbstractConverter
{
    public final static String TYPE = "short_array";

    public String getType()
    {
        return TYPE;
    }

    protected Object doConvert(Object data, Object defValue)
    {
        return DataUtil.getShortArray(data);
    }
}
