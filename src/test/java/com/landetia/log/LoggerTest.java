/*
 * Checks the console format and the level filtering of Logger by redirecting System.out into a
 * buffer for the duration of each logging call.
 */
package com.landetia.log;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

public class LoggerTest {
	private final PrintStream out = System.out;

	@After
	public void restore() {
		System.setOut(out);
		// Logger.level is static, so it is put back to DEBUG to keep one test from silencing
		// another.
		Logger.level = Logger.DEBUG;
	}

	private String capture(Runnable logging) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush and UTF-8 keep the Chinese level names intact when the buffer is decoded.
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		logging.run();
		System.setOut(out);
		return bytes.toString("UTF-8");
	}

	@Test
	public void printsCallerFileLineLevelAndMessage() throws Exception {
		final Logger logger = Logger.getLog(LoggerTest.class);
		final int[] line = new int[1];
		String printed = capture(new Runnable() {
			@Override
			public void run() {
				// The Throwable records its own line, and the logger call is on the very next
				// line, hence the plus one.
				line[0] = new Throwable().getStackTrace()[0].getLineNumber() + 1;
				logger.info("hello");
			}
		});
		assertEquals("LoggerTest.java [" + line[0] + "] [信息] -->> hello" + System.lineSeparator(), printed);
	}

	@Test
	public void higherLevelSilencesLowerOnes() throws Exception {
		final Logger logger = Logger.getLog(LoggerTest.class);
		Logger.level = Logger.WARN;
		String printed = capture(new Runnable() {
			@Override
			public void run() {
				logger.debug("d");
				logger.info("i");
				logger.warn("w");
				// Passing a null throwable still prints just the message line.
				logger.error("e", null);
			}
		});
		String[] lines = printed.split(System.lineSeparator());
		// At WARN, the debug and info lines are dropped, leaving only the warn line and the error
		// line.
		assertEquals(2, lines.length);
		assertEquals(true, lines[0].endsWith("[警告] -->> w"));
		assertEquals(true, lines[1].endsWith("[错误] -->> e"));
	}
}
