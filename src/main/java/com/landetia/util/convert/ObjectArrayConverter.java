/*
 * Returns Object[] input, including subtype arrays such as String[], as is. Anything else is
 * wrapped in a one-element array of its own runtime class; for example, Integer 5 becomes
 * Integer[]{5}.
 */
package com.landetia.util.convert;

import java.lang.reflect.Array;

public class ObjectArrayConverter extends AbstractConverter
{
    public final static String TYPE = "object_array";

    public String getType()
    {
        return TYPE;
    }

    protected Object doConvert(Object data, Object defValue)
    {
        Object array;
        if (data instanceof Object[]) {
            array = data;
        }
        else {
            Object nulls = Array.newInstance(data.getClass(), 1);
            Array.set(nulls, 0, data);
            array = nulls;
        }

        return array;
    }
}
