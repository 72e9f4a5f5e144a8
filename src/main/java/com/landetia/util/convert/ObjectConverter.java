/*
 * Returns non-null data unchanged; only null data yields the default, through the base class.
 */
package com.landetia.util.convert;

/** 对象类型转换器 */
public class ObjectConverter extends AbstractConverter
{
    public final static String TYPE = "object";

    public String getType()
    {
        return TYPE;
    }

    protected Object doConvert(Object data, Object defValue)
    {
        return data;
    }
}
