package com.landetia.cache;

/**
 * 对象缓存，由BeanFactory以"objectCache"共享。
 */
public class ObjectCache {
}
