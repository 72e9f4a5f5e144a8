/*
 * Issues ids from one counter that next and both nextString forms share. Each call adds the next
 * counter value to the millisecond clock read at class load, then clears the sign bit. With a load
 * time of 1000, successive calls yield 1000, 1001, 1002. nextUuid instead returns a random UUID
 * string.
 */
package com.landetia.util;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/** 用于生成唯一ID */
public class UniqueID
{
    private static AtomicInteger counter = new AtomicInteger(0);
    private static final long timestamp = System.currentTimeMillis();

    public static String nextString(String prefix)
    {
        StringBuilder sb = new StringBuilder(prefix.length() + 10);
        long value = (timestamp + counter.getAndIncrement()) & 0x7FFFFFFFFFFFFFFFL;
        sb.append(prefix).append(value);
        return sb.toString();
    }

    public static String nextString()
    {
        long value = (timestamp + counter.getAndIncrement()) & 0x7FFFFFFFFFFFFFFFL;
        return String.valueOf(value);
    }

    public static long next() {
        return ((timestamp + counter.getAndIncrement()) & 0x7FFFFFFFFFFFFFFFL);
    }

    public static String nextUuid()
    {
        return UUID.randomUUID().toString();
    }
}
