/*
 * Returns whatever DataUtil.getFloatArray gives for non-null data; the caller's default is not
 * consulted here.
 */
package com.landetia.util.convert;

import com.landetia.util.DataUtil;

public class FloatArrayConverter extends AbstractConverter
{
    public final static String TYPE = "float_array";

    public String getType()
    {
        return TYPE;
    }

    protected Object doConvert(Object data, Object defValue)
    {
        return DataUtil.getFloatArray(data);
    }
}
