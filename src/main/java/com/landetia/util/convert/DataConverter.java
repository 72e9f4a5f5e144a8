/*
 * Contract for converters: a type name, plus conversion with or without a fallback default.
 */
package com.landetia.util.convert;

/**
 * DataConverter 转换器
 */
public interface DataConverter
{
    /** 返回转换器支持的数据类型 */
    public String getType();

    public Object convert(Object data);

    public Object convert(Object data, Object defValue);
}
