/*
 * Returns whatever DataUtil.getIntArray gives for non-null data; the caller's default is not
 * consulted here.
 */
package com.landetia.util.convert;

import com.landetia.util.DataUtil;

public class IntArrayConverter extends AbstractConverter
{
    public final static String TYPE = "int_array";

    public String getType()
    {
        return TYPE;
    }

    protected Object doConvert(Object data, Object defValue)
    {
        return DataUtil.getIntArray(data);
    }
}
