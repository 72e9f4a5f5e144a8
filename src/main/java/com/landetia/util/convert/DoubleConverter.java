/*
 * Converts data to a Double: Double input passes through, and other input goes through
 * DataUtil.getDouble with 0.0 as fallback, so the caller's default applies only to null data.
 */
package com.landetia.util.convert;

import com.landetia.util.DataUtil;

public class DoubleConverter extends AbstractConverter
{
    public final static String TYPE = "double";

    public String getType()
    {
        return TYPE;
    }

    protected Object doConvert(Object data, Object defValue)
    {
        Double doubleValue;
        if (data instanceof Double) {
            doubleValue = (Double) data;
        }
        else {
            doubleValue = new Double(DataUtil.getDouble(data, 0.0));
        }

        return doubleValue;
    }
}
