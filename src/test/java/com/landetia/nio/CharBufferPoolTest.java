/*
 * Tests the static CharBufferPool: a buffer handed back with recycle is handed out again with its
 * position reset, but only when its capacity is one of the pooled sizes. allocateBySize rounds a
 * request up to the smallest pooled size, and gives the exact size past the largest.
 */
package com.landetia.nio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.nio.CharBuffer;

import org.junit.Test;

public class CharBufferPoolTest {

	@Test
	public void recycledPooledSizesAreReused() {
		CharBuffer cb = CharBufferPool.allocate();
		// With no argument, allocate gives a buffer of DEFAULT_BUFFER_SIZE chars.
		assertEquals(CharBufferPool.DEFAULT_BUFFER_SIZE, cb.capacity());
		cb.put("abc");
		CharBufferPool.recycle(cb);
		// This only gets the same buffer back because the test expects DEFAULT_BUFFER_SIZE to be
		// the 1024 pool.
		CharBuffer again = CharBufferPool.allocate(1024);
		assertSame(cb, again);
		assertEquals(0, again.position());

		// 3000 is not a pooled size, so the buffer has the exact capacity and recycle does not
		// keep it.
		CharBuffer odd = CharBufferPool.allocate(3000);
		assertEquals(3000, odd.capacity());
		CharBufferPool.recycle(odd);
		assertNotSame(odd, CharBufferPool.allocate(3000));
	}

	@Test
	public void allocateBySizeRoundsUpToAPool() {
		// -1 rounds up to the smallest pool, 512; 600 goes to 1024 and 9000 to 32768; 40000 is
		// past every pool and comes back at the exact size.
		assertEquals(512, CharBufferPool.allocateBySize(-1).capacity());
		assertEquals(1024, CharBufferPool.allocateBySize(600).capacity());
		assertEquals(32768, CharBufferPool.allocateBySize(9000).capacity());
		assertEquals(40000, CharBufferPool.allocateBySize(40000).capacity());
	}
}
