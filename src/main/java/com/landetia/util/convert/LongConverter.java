/*
 * Converts data to a Long: Long input passes through, and other input goes through
 * DataUtil.getLong with 0 as fallback, so the default applies only to null data.
 */
package com.landetia.util.convert;

import com.landetia.util.DataUtil;

public class LongConverter extends AbstractConverter
{
    public final static String TYPE = "long";

    public String getType()
    {
        return TYPE;
    }

    protected Object doConvert(Object data, Object defValue)
    {
        Long longValue;
        if (data instanceof Long) {
            longValue = (Long) data;
        }
        else {
            longValue = new Long(DataUtil.getLong(data, 0L));
        }

        return longValue;
    }
}
