/*
 * Converts data to a Date via DataUtil.getDate, returning the caller's default when that call
 * gives null.
 */
package com.landetia.util.convert;

import com.landetia.util.DataUtil;

import java.util.Date;

/** 日期类型转换器 */
public class DateConverter extends AbstractConverter
{
    public final static String TYPE = "date";

    public String getType()
    {
        return TYPE;
    }

    protected Object doConvert(Object data, Object defValue)
    {
        // The cast picks the getDate overload that takes a Date default.
        Object dataValue = DataUtil.getDate(data, (Date) null);
        return (dataValue == null) ? defValue : dataValue;
    }
}
