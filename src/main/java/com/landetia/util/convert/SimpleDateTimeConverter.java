/*
 * Converts data to a SimpleDateTime. A SimpleDateTime is returned as is, a string is parsed with
 * SimpleDateTime.parse, and a SimpleDate is widened through the SimpleDateTime constructor. Any
 * other type, or a failed parse, returns the default.
 */
package com.landetia.util.convert;

import com.landetia.text.SimpleDate;
import com.landetia.text.SimpleDateTime;

/** 日期时间类型转换器 */
public class SimpleDateTimeConverter extends AbstractConverter
{
    public final static String TYPE = "simple_date_time";

    public String getType()
    {
        return TYPE;
    }

    protected Object doConvert(Object data, Object defValue)
    {
        // defValue doubles as the result, so a branch that assigns nothing returns the default.
        if (data instanceof SimpleDateTime) {
            defValue = data;
        }
        else if (data instanceof String) {
            // Any exception from parsing, not only a format error, is swallowed and leaves the
            // default.
            try {
                defValue = SimpleDateTime.parse((String) data);
            }
            catch (Exception e) {
                // 解析失败时返回默认值
            }
        }
        else if (data instanceof SimpleDate) {
            defValue = new SimpleDateTime((SimpleDate) data);
        }

        return defValue;
    }
}
