/*
 * Base for converters: null data returns the default without reaching doConvert, so doConvert is
 * called only for non-null data. The one-argument form uses a null default.
 */
package com.landetia.util.convert;

public abstract class AbstractConverter implements DataConverter
{
    /** 将数据转化为某种类型的数据 */
    public Object convert(Object data)
    {
        return this.convert(data, null);
    }

    public Object convert(Object data, Object defValue)
    {
        return data != null ? this.doConvert(data, defValue) : defValue;
    }

    protected abstract Object doConvert(Object data, Object defValue);
}
