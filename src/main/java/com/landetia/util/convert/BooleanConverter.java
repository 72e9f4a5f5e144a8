/*
 * Converts data to a Boolean: Boolean input passes through, and anything else goes through
 * DataUtil.getBoolean, which uses the default only if it is a Boolean.
 */
package com.landetia.util.convert;

import com.landetia.util.BooleanUtil;
import com.landetia.util.DataUtil;

public class BooleanConverter extends AbstractConverter
{
    public final static String TYPE = "boolean";

    public String getType()
    {
        return TYPE;
    }

    /**
     * Without an explicit default, null data yields Boolean.FALSE rather than null.
     */
    public Object convert(Object data)
    {
        return this.convert(data, Boolean.FALSE);
    }

    protected Object doConvert(Object data, Object defValue)
    {
        Boolean boolValue;
        if (data instanceof Boolean) {
            boolValue = (Boolean) data;
        }
        else {
            // A default that is not a Boolean falls back to false.
            boolean def = false;
            if (defValue instanceof Boolean)
                def = ((Boolean) defValue).booleanValue();

            boolValue = BooleanUtil.toBoolean(DataUtil.getBoolean(data, def));
        }

        return boolValue;
    }
}
