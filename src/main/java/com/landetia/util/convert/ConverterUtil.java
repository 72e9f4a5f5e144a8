/*
 * Static entry point that sends both lookups to one SimpleConverterFactory built when the class
 * loads, so every caller shares its converters.
 */
package com.landetia.util.convert;

/**
 * 转换器工具
 */
public class ConverterUtil
{
    private static ConverterFactory factory = new SimpleConverterFactory();

    public static DataConverter getConverter(String type)
    {
        return factory.getConverter(type);
    }

    public static DataConverter getConverter(Class clazz)
    {
        return factory.getConverter(clazz);
    }
}
