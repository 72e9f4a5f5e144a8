/*
 * Converts data to a Float: Float input passes through, and other input goes through
 * DataUtil.getFloat with 0 as fallback, so the default applies only to null data.
 */
package com.landetia.util.convert;

import com.landetia.util.DataUtil;

public class FloatConverter extends AbstractConverter
{
    public final static String TYPE = "float";

    public String getType()
    {
        return TYPE;
    }

    protected Object doConvert(Object data, Object defValue)
    {
        Float floatValue;
        if (data instanceof Float) {
            floatValue = (Float) data;
        }
        else {
            floatValue = new Float(DataUtil.getFloat(data, 0f));
        }

        return floatValue;
    }
}
