/*
 * Keeps a static registry that maps type names to shared converter instances. The static block
 * fills it once at class load with short aliases, each converter's TYPE, names as returned by
 * Class.getName, and array names such as "int[]" and "[I"; no code here writes to it afterwards.
 * getConverter normalizes the name and tries the map. For names Reflection.isArrayClass accepts it
 * falls back to the object array converter, and otherwise it returns null.
 */
package com.landetia.util.convert;

import com.landetia.lang.reflect.Reflection;

import java.util.HashMap;
import java.util.Map;

/**
 * Converters 转换器管理
 */
public class Converters
{
    /**
     * Keys are case-sensitive. Any key longer than two characters with no dot must be lower case,
     * because lookups lowercase such names before searching. A put that reuses a key replaces the
     * earlier entry.
     */
    private static Map<String, DataConverter> converters = new HashMap<String, DataConverter>(64);

    /**
     * Each block creates one converter and registers it under all its aliases, so a single
     * instance is shared by every alias.
     */
    static
    {
        {
            // 注册字符串转换器
            DataConverter converter = new StringConverter();
            // "str" and "string" are short aliases; "java.lang.String" equals
            // String.class.getName(), so the Class lookup finds this entry.
            converters.put("str", converter);
            converters.put("string", converter);
            converters.put("java.lang.String", converter);
        }
        {
            // 注册整型转换器
            DataConverter converter = new IntegerConverter();
            // "int" is also the name of the primitive int class, so both int.class and
            // Integer.class resolve here.
            converters.put("int", converter);
            converters.put("integer", converter);
            converters.put("java.lang.Integer", converter);
        }
        {
            // 注册布尔型转换器
            DataConverter converter = new BooleanConverter();
            converters.put("bool", converter);
            converters.put("boolean", converter);
            converters.put("java.lang.Boolean", converter);
        }
        {
            // 注册字符型转换器
            DataConverter converter = new CharConverter();
            converters.put("char", converter);
            converters.put("character", converter);
            converters.put("java.lang.Character", converter);
        }
        {
            // 注册字节型转换器
            DataConverter converter = new ByteConverter();
            // Using the TYPE constant "byte" as key makes byte.class.getName() resolve here. The
            // short, long, float and double blocks below use their TYPE the same way.
            converters.put(ByteConverter.TYPE, converter);
            converters.put("java.lang.Byte", converter);
        }
        {
            // 注册短整型转换器
            DataConverter converter = new ShortConverter();
            converters.put(ShortConverter.TYPE, converter);
            converters.put("java.lang.Short", converter);
        }
        {
            // 注册长整型转换器
            DataConverter converter = new LongConverter();
            converters.put(LongConverter.TYPE, converter);
            converters.put("java.lang.Long", converter);
        }
        {
            // 注册浮点型转换器
            DataConverter converter = new FloatConverter();
            converters.put(FloatConverter.TYPE, converter);
            converters.put("java.lang.Float", converter);
        }
        {
            // 注册双精度浮点型转换器
            DataConverter converter = new DoubleConverter();
            converters.put(DoubleConverter.TYPE, converter);
            converters.put("java.lang.Double", converter);
        }
        {
            // 注册采用标准日期格式的日期型转换器
            DataConverter converter = new DateConverter();
            // Lookup matches exact names only, not superclasses, so java.sql.Time and
            // java.sql.Timestamp need their own entries below.
            converters.put(DateConverter.TYPE, converter);
            converters.put("java.util.Date", converter);
        }
        {
            // 注册采用标准日期格式的时间型转换器
            DataConverter converter = new TimeConverter();
            converters.put("time", converter);
            converters.put("java.sql.Time", converter);
        }
        {
            // 注册采用标准日期格式的日期时间型转换器
            DataConverter converter = new TimestampConverter();
            converters.put("timestamp", converter);
            converters.put("java.sql.Timestamp", converter);
        }
        {
            // 注册采用简单日期格式的日期型转换器
            DataConverter converter = new SimpleDateConverter();
            // The simple date, time and date-time converters are keyed by their TYPE and by the
            // class name of the matching com.landetia.text type.
            converters.put(SimpleDateConverter.TYPE, converter);
            converters.put("com.landetia.text.SimpleDate", converter);
        }
        {
            // 注册采用简单日期格式的时间型转换器
            DataConverter converter = new SimpleTimeConverter();
            converters.put(SimpleTimeConverter.TYPE, converter);
            converters.put("com.landetia.text.SimpleTime", converter);
        }
        {
            // 注册采用简单日期格式的日期时间型转换器
            DataConverter converter = new SimpleDateTimeConverter();
            converters.put(SimpleDateTimeConverter.TYPE, converter);
            converters.put("com.landetia.text.SimpleDateTime", converter);
        }
        {
            // 注册字节数组转换器
            DataConverter converter = new ByteArrayConverter();
            converters.put("bytes", converter);
            converters.put(ByteArrayConverter.TYPE, converter);
            converters.put("byte[]", converter);
            // "[B" is byte[].class.getName(). At two characters it skips lowercasing, which keeps
            // such descriptors exact.
            converters.put("[B", converter);
        }
        {
            // 注册字符数组转换器
            DataConverter converter = new CharArrayConverter();
            converters.put("chars", converter);
            converters.put(CharArrayConverter.TYPE, converter);
            converters.put("char[]", converter);
            converters.put("[C", converter);
        }
        {
            // 注册短整数数组转换器
            DataConverter converter = new ShortArrayConverter();
            converters.put(ShortArrayConverter.TYPE, converter);
            converters.put("short[]", converter);
            converters.put("[S", converter);
        }
        {
            // 注册整型数组转换器
            DataConverter converter = new IntArrayConverter();
            converters.put("ints", converter);
            converters.put(IntArrayConverter.TYPE, converter);
            converters.put("int[]", converter);
            // "integer_array" is an extra alias beside the TYPE "int_array".
            converters.put("integer_array", converter);
            converters.put("[I", converter);
        }
        {
            // 注册长整型数组转换器
            DataConverter converter = new LongArrayConverter();
            converters.put(LongArrayConverter.TYPE, converter);
            converters.put("long[]", converter);
            converters.put("[J", converter);
        }
        {
            // 注册浮点型数组转换器
            DataConverter converter = new FloatArrayConverter();
            converters.put(FloatArrayConverter.TYPE, converter);
            converters.put("float[]", converter);
            converters.put("[F", converter);
        }
        {
            // 注册双精度浮点型数组转换器
            DataConverter converter = new DoubleArrayConverter();
            converters.put(DoubleArrayConverter.TYPE, converter);
            converters.put("double[]", converter);
            converters.put("[D", converter);
        }
        {
            // 注册布尔型数组转换器
            DataConverter converter = new BooleanArrayConverter();
            converters.put("bool_array", converter);
            converters.put(BooleanArrayConverter.TYPE, converter);
            converters.put("boolean[]", converter);
            converters.put("[Z", converter);
        }
        {
            // 注册字符串数组转换器
            DataConverter converter = new StringArrayConverter();
            converters.put("strs", converter);
            converters.put("strings", converter);
            converters.put("string_array", converter);
            converters.put("string[]", converter);
            // "[Ljava.lang.String;" is String[].class.getName(). It contains dots, so it is looked
            // up with its case unchanged.
            converters.put("[Ljava.lang.String;", converter);
        }
        {
            // 注册对象型转换器
            DataConverter converter = new ObjectConverter();
            converters.put(ObjectConverter.TYPE, converter);
            converters.put("java.lang.Object", converter);
        }
        {
            // 注册对象数组型转换器
            DataConverter converter = new ObjectArrayConverter();
            // "objects" is also the key getConverter uses as its fallback for unregistered array
            // names, so renaming it changes that fallback.
            converters.put("objects", converter);
            converters.put(ObjectArrayConverter.TYPE, converter);
            converters.put("object[]", converter);
            converters.put("[Ljava.lang.Object;", converter);
        }
        {
            // 注册Inet地址转换器
            DataConverter converter = new InetAddressConverter();
            // "inet_address" matches the string InetAddressConverter.getType returns.
            converters.put("inet_address", converter);
            converters.put("java.net.InetAddress", converter);
        }
    }

    /**
     * Returns the converter registered for type, or null when none matches; a null type throws
     * IllegalArgumentException.
     */
    public static DataConverter getConverter(String type)
    {
        if (type == null)
            throw new IllegalArgumentException("Null type");

        String ignoreCaseType = type;
        // Names longer than two characters without a dot are lowercased, so "INT" and "Int" both
        // become "int". Dotted class names and two-character descriptors such as "[B" keep their
        // case.
        if (type.length() > 2 && type.indexOf('.') < 0)
            ignoreCaseType = type.toLowerCase();

        DataConverter converter = converters.get(ignoreCaseType);
        if (converter == null) {
            // Unregistered names that Reflection.isArrayClass accepts get the generic object array
            // converter; any other miss leaves converter null.
            if (Reflection.isArrayClass(ignoreCaseType)) {
                converter = converters.get("objects");
            }
        }

        return converter;
    }

    /**
     * Looks up by clazz.getName(), so a null class throws NullPointerException, and primitive,
     * array and ordinary classes use the names registered above.
     */
    public static DataConverter getConverter(Class clazz)
    {
        return getConverter(clazz.getName());
    }
}
