/*
 * Converts data to a Short: Short input passes through, and other input goes through
 * DataUtil.getShort with 0 as fallback, so the caller's default applies only to null data.
 */
package com.landetia.util.convert;

import com.landetia.util.DataUtil;

public class ShortConverter extends AbstractConverter
{
    public final static String TYPE = "short";

    public String getType()
    {
        return TYPE;
    }

    protected Object doConvert(Object data, Object defValue)
    {
        Short shortValue;
        if (data instanceof Short) {
            shortValue = (Short) data;
        }
        else {
            shortValue = new Short(DataUtil.getShort(data, (short) 0));
        }

        return shortValue;
    }
}
