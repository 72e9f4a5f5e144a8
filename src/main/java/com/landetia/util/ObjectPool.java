package com.landetia.util;

import java.util.LinkedList;

/**
 * 线程安全的对象池，最多保留max个对象。
 */
public class ObjectPool<T> {
	private final int max;
	private final LinkedList<T> objects = new LinkedList<T>();

	public ObjectPool(int max) {
		this.max = max;
	}

	/**
	 * @return a pooled object, or null when the pool is empty
	 */
	public synchronized T get() {
		return objects.poll();
	}

	/**
	 * Keeps the object while fewer than max are held; otherwise it is dropped.
	 */
	public synchronized void put(T object) {
		if (objects.size() < max)
			objects.add(object);
	}
}
