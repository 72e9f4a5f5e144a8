/*
 * Hands out CharBuffers from static pools, one pool per fixed capacity from 512 to 32768 chars.
 * When a pool is empty, or the size has no pool, it wraps a fresh array instead. allocateBySize
 * rounds a requested size up to the next pooled capacity. recycle clears a buffer and returns it
 * to the pool that matches its exact capacity, so only buffers of one of the six pooled capacities
 * are ever reused. The pools are static, so every caller in the process shares them.
 */
package com.landetia.nio;

import com.landetia.util.ObjectPool;

import java.nio.Buffer;
import java.nio.CharBuffer;

public class CharBufferPool {
	public static final int SIZE_512 = 512;
	public static final int SIZE_1024 = 1024;
	public static final int SIZE_2048 = 2048;
	public static final int SIZE_4096 = 4096;
	public static final int SIZE_8192 = 8192;
	/** the max cache buffer size is 32kb */
	public static final int SIZE_32K = 32768;
	
	private static ObjectPool<CharBuffer> pool512 = new ObjectPool<CharBuffer>(64);
	/**
	 * The 1024 pool is built with 64*8 = 512 as its argument, eight times the 512 and 2048 pools;
	 * it is also the pool that the no-argument allocate draws from.
	 */
	private static ObjectPool<CharBuffer> pool1024 = new ObjectPool<CharBuffer>(64*8);
	private static ObjectPool<CharBuffer> pool2048 = new ObjectPool<CharBuffer>(64);
	private static ObjectPool<CharBuffer> pool4096 = new ObjectPool<CharBuffer>(32);
	private static ObjectPool<CharBuffer> pool8192 = new ObjectPool<CharBuffer>(32);
	private static ObjectPool<CharBuffer> pool32768 = new ObjectPool<CharBuffer>(4);
	
	public static final int DEFAULT_BUFFER_SIZE = SIZE_1024;
	
	public static CharBuffer allocate() {
		CharBuffer cb = pool1024.get();
		if (cb == null) {
			cb = CharBuffer.wrap(new char[SIZE_1024]);
		}
		return cb;
	}
	
	/**
	 * A size with no pool still works: allocate(700) returns a fresh 700-char buffer, and recycle
	 * later drops it because getPool(700) is null.
	 */
	public static CharBuffer allocate(int size) {
		ObjectPool<CharBuffer> pool = getPool(size);
		CharBuffer cb = null;
		if (pool != null) {
			cb = pool.get();
		}
		if (cb == null) {
			cb = CharBuffer.wrap(new char[size]);
		}
		return cb;
	}
	
	public static CharBuffer allocateBySize(int size) {
		CharBuffer cb;
		//大于32kb不从缓存池中获取
		if (size > SIZE_32K) {
			cb = CharBuffer.wrap(new char[size]);
		}
		else {
			// Rounds up to the smallest pooled capacity that fits, e.g. 3000 becomes 4096, 9000
			// becomes 32768, and 0 or a negative size becomes 512.
			int niceSize = SIZE_512;
			if (size <= SIZE_512) {
				niceSize = SIZE_512;
			}
			else if (size <= SIZE_1024) {
				niceSize = SIZE_1024;
			}
			else if (size <= SIZE_2048) {
				niceSize = SIZE_2048;
			}
			else if (size <= SIZE_4096) {
				niceSize = SIZE_4096;
			}
			else if (size <= SIZE_8192) {
				niceSize = SIZE_8192;
			}
			else {
				niceSize = SIZE_32K;
			}
			cb = allocate(niceSize);
		}
		return cb;
	}
	
	/**
	 * Gives true for exactly the six sizes that getPool maps to a pool.
	 */
	public static boolean hasPool(int size) {
		boolean has = false;
		switch (size) {
			case SIZE_512:
			case SIZE_1024:
			case SIZE_2048:
			case SIZE_4096:
			case SIZE_8192:
			case SIZE_32K:
				has = true;
				break;
		}
		return has;
	}
	
	private final static ObjectPool<CharBuffer> getPool(int size) {
		ObjectPool<CharBuffer> pool = null;
		switch (size) {
			case SIZE_512:
				pool = pool512;
				break;				
			case SIZE_1024:
				pool = pool1024;
				break;
			case SIZE_2048:
				pool = pool2048;
				break;
			case SIZE_4096:
				pool = pool4096;
				break;
			case SIZE_8192:
				pool = pool8192;
				break;
			case SIZE_32K:
				pool = pool32768;
				break;
		}
		return pool;
	}
	
	public static void recycle(CharBuffer cb) {
		if (cb != null) {
			((Buffer) cb).clear();
			// The capacity picks the pool, so a buffer of 4096 chars goes back to pool4096 whether
			// it came from allocate or was wrapped fresh.
			int size = cb.capacity();
			ObjectPool<CharBuffer> pool = getPool(size);
			if (pool != null) {
				pool.put(cb);
			}
		}
	}

}
