/*
 * Converts data to an Integer: Integer input passes through, and other input goes through
 * DataUtil.getInt with 0 as fallback, so the default applies only to null data.
 */
package com.landetia.util.convert;

import com.landetia.util.DataUtil;

public class IntegerConverter extends AbstractConverter
{
    public final static String TYPE = "integer";

    public String getType()
    {
        return TYPE;
    }

    protected Object doConvert(Object data, Object defValue)
    {
        Integer intValue;
        if (data instanceof Integer)
            intValue = (Integer) data;
        else
            intValue = new Integer(DataUtil.getInt(data, 0));

        return intValue;
    }
}
