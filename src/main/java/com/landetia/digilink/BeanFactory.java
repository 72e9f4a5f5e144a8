/*
 * Creates each named shared object on first request and caches it in a static map under the class
 * lock, so later calls return the same instance.
 */
package com.landetia.digilink;

import com.landetia.cache.ImageCache;
import com.landetia.cache.ObjectCache;
import com.landetia.digilink.manager.ApiManagerImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个名字一个共享实例："imageCache"、"objectCache"、"apiManager"。
 */
public class BeanFactory {
	private static final Map<String, Object> beans = new HashMap<String, Object>();

	public static synchronized Object getBean(String name) {
		Object bean = beans.get(name);
		if (bean == null) {
			if ("imageCache".equals(name))
				bean = new ImageCache();
			else if ("objectCache".equals(name))
				bean = new ObjectCache();
			else if ("apiManager".equals(name))
				bean = new ApiManagerImpl();
			else
				return null;
			// Only the three known names reach this line; an unknown name returns null before
			// anything is cached.
			beans.put(name, bean);
		}
		return bean;
	}
}
