/*
 * Covers the util package's static helpers and small containers. DataUtil converts loosely typed
 * values and falls back to the given default. StringUtil splits '#'-separated headers. UniqueID
 * gives rising ids, and ObjectPool, SingleIterator and ArrayBlockingQueueWithShutdown are checked
 * at their limits.
 */
package com.landetia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.landetia.util.concurrent.ArrayBlockingQueueWithShutdown;
import com.landetia.util.iterators.SingleIterator;

import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class UtilTest {

	@Test
	public void dataUtilConvertsSourceFormsAndFallsBack() {
		// Text is trimmed before it is parsed.
		assertEquals(12, DataUtil.getInt(" 12 ", -1));
		// A double is cut toward zero, not rounded: 3.9 gives 3.
		assertEquals(3, DataUtil.getInt(3.9, -1));
		assertEquals(1, DataUtil.getInt(Boolean.TRUE, -1));
		// The char '7' gives its digit value 7, not its character code.
		assertEquals(7, DataUtil.getInt('7', -1));
		// Text that can't be parsed, or null, gives the default.
		assertEquals(-1, DataUtil.getInt("twelve", -1));
		assertEquals(-1, DataUtil.getInt(null, -1));
		assertEquals(9000000000L, DataUtil.getLong("9000000000", 0));
		assertEquals(0.5, DataUtil.getDouble("0.5", 0), 0);
		// "True" counts as true whatever its case, and any nonzero number does too.
		assertTrue(DataUtil.getBoolean("True", false));
		assertTrue(DataUtil.getBoolean(2, false));
		assertFalse(DataUtil.getBoolean("0", true));
		// "yes?" is neither true nor false, so the default true comes back.
		assertTrue(DataUtil.getBoolean("yes?", true));
		// A number becomes the char with that code, so 65 gives 'A'; blank text gives the default.
		assertEquals('A', DataUtil.getChar(65, 'z'));
		assertEquals('z', DataUtil.getChar(" ", 'z'));
		assertEquals("abc", DataUtil.getString(new char[] { 'a', 'b', 'c' }, null));
		assertEquals("def", DataUtil.getString(null, "def"));

		Date date = DataUtil.getDate("2024-03-01 10:20:30", null);
		assertEquals("2024-03-01 10:20:30", DataUtil.getString(date, null));
		// Leading space is trimmed, and a date alone equals the same date at midnight.
		assertEquals(DataUtil.getDate("2024-03-01", null), DataUtil.getDate(" 2024-03-01 00:00:00", null));
		// All-digit text is read as epoch milliseconds.
		assertEquals(new Date(1000), DataUtil.getDate("1000", null));
		assertEquals(1000L, DataUtil.getTimestamp(1000L, null).getTime());
		assertEquals(DataUtil.getTime("10:20:30", null), DataUtil.getTime(DataUtil.getDate("1970-01-01 10:20:30", null), null));
		// Month 13 is out of range, so the null default comes back.
		assertNull(DataUtil.getDate("2024-13-01", null));
		assertNull(DataUtil.getTime("1.5", null));

		// List elements of mixed types are each converted.
		assertArrayEquals(new int[] { 1, 2 }, DataUtil.getIntArray(Arrays.asList("1", 2)));
		assertArrayEquals(new String[] { "1", "x" }, DataUtil.getStringArray(new Object[] { 1, "x" }));
		// Empty text gives an empty array, but one bad element makes the whole result null.
		assertArrayEquals(new int[0], DataUtil.getIntArray(""));
		assertNull(DataUtil.getIntArray("1,a"));
		// A lone number is not turned into a one-element long array.
		assertNull(DataUtil.getLongArray(5));
		byte[] def = new byte[0];
		// The default comes back as the same instance, not a copy.
		assertSame(def, DataUtil.getBytes(new Object(), def));
	}

	@Test
	public void stringUtilSplitsTheHeaderAndChecksText() throws Exception {
		// With true, empty trailing parts are dropped; with false, every empty part is kept.
		assertArrayEquals(new String[] { "a", "b", "c" }, StringUtil.toStringArray("a#b#c##", '#', true));
		assertArrayEquals(new String[] { "a", "", "b", "", "" }, StringUtil.toStringArray("a##b##", '#', false));
		assertTrue(StringUtil.equals(null, null));
		assertFalse(StringUtil.equals("a", null));
		assertFalse(StringUtil.isValid(" \t"));
		assertTrue(StringUtil.isDigits("0123"));
		assertFalse(StringUtil.isDigits("-1"));
		assertFalse(StringUtil.isDigits(""));
		assertEquals("中", StringUtil.toString("中".getBytes("UTF-8"), "UTF-8"));
	}

	@Test
	public void uniqueIdsRiseAndKeepThePrefix() {
		// The counter is shared and rises by one per call, with or without a prefix.
		long first = UniqueID.next();
		assertEquals(String.valueOf(first + 1), UniqueID.nextString());
		assertEquals("msg" + (first + 2), UniqueID.nextString("msg"));
		assertFalse(UniqueID.nextUuid().equals(UniqueID.nextUuid()));
	}

	@Test
	public void singleIteratorYieldsOnce() {
		SingleIterator<String> it = new SingleIterator<String>("only");
		assertTrue(it.hasMoreElements());
		assertEquals("only", it.nextElement());
		assertFalse(it.hasNext());
	}

	@Test
	public void objectPoolKeepsAtMostMax() {
		// A pool of one keeps "a" and drops "b", then is empty after one get.
		ObjectPool<String> pool = new ObjectPool<String>(1);
		assertNull(pool.get());
		pool.put("a");
		pool.put("b");
		assertEquals("a", pool.get());
		assertNull(pool.get());
	}

	@Test
	public void queueShutdownWakesWaiters() throws Exception {
		// Capacity 1, so clear is needed below before a second put can go in without blocking.
		final ArrayBlockingQueueWithShutdown<String> queue = new ArrayBlockingQueueWithShutdown<String>(1);
		final AtomicReference<String> taken = new AtomicReference<String>("none");
		Thread taker = new Thread() {
			@Override
			public void run() {
				try {
					taken.set(queue.take());
				} catch (InterruptedException e) {
				}
			}
		};
		taker.start();
		// Gives the taker time to block in take before the shutdown.
		Thread.sleep(100);
		// Shutting down wakes the blocked take, which returns null.
		queue.shutdown();
		taker.join(2000);
		assertNull(taken.get());
		try {
			// put on a shut-down queue throws InterruptedException.
			queue.put("x");
			fail("put after shutdown");
		} catch (InterruptedException expected) {
		}
		// start reopens the queue for put and take.
		queue.start();
		queue.put("a");
		assertEquals("a", queue.take());
		queue.put("b");
		queue.clear();
		queue.put("c");
		assertEquals("c", queue.take());
	}
}
