/*
 * Looks up a DataConverter either by type name or by Class.
 */
package com.landetia.util.convert;

/**
 * ConverterFactory 负责产生器
 */
public interface ConverterFactory
{
    public DataConverter getConverter(String type);

    public DataConverter getConverter(Class clazz);
}
