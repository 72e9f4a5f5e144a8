/*
 * Converts data to a SimpleTime. A SimpleTime is returned as is, a string is parsed with
 * SimpleTime.parse, and a SimpleDateTime is converted through the SimpleTime constructor. There is
 * no SimpleDate branch, so SimpleDate input returns the default.
 */
package com.landetia.util.convert;

import com.landetia.text.SimpleDateTime;
import com.landetia.text.SimpleTime;

/** 时间类型转换器 */
public class SimpleTimeConverter extends AbstractConverter
{
    public final static String TYPE = "simple_time";

    public String getType()
    {
        return TYPE;
    }

    protected Object doConvert(Object data, Object defValue)
    {
        // defValue doubles as the result, so a branch that assigns nothing returns the default.
        if (data instanceof SimpleTime) {
            defValue = data;
        }
        else if (data instanceof String) {
            // Any exception from parsing, not only a format error, is swallowed and leaves the
            // default.
            try {
                defValue = SimpleTime.parse((String) data);
            }
            catch (Exception e) {
                // 解析失败时返回默认值
            }
        }
        else if (data instanceof SimpleDateTime) {
            defValue = new SimpleTime((SimpleDateTime) data);
        }

        return defValue;
    }
}
