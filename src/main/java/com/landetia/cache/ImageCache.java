package com.landetia.cache;

/**
 * 图片缓存，由BeanFactory以"imageCache"共享。
 */
public class ImageCache {
}
