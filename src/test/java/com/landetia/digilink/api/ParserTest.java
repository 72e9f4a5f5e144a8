/*
 * Checks that the JsonParser getters return defaults instead of throwing, and that
 * ApiParser.parseStatus falls back to 0.
 */
package com.landetia.digilink.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

public class ParserTest {

	@Test
	public void jsonParserSwallowsErrors() throws Exception {
		JSONObject json = new JSONObject("{\"s\":\"7\",\"n\":null,\"o\":{\"a\":1},\"f\":16777217}");
		// The string "7" is accepted as the int 7.
		assertEquals(7, JsonParser.getInt(json, "s", -1));
		assertEquals(-1, JsonParser.getInt(json, "missing", -1));
		// The two-argument form returns 0 for an object value.
		assertEquals(0, JsonParser.getInt(json, "o"));
		assertNull(JsonParser.getString(json, "missing"));
		assertNull(JsonParser.getJSONObject(json, "n"));
		assertEquals(1, JsonParser.getInt(JsonParser.getJSONObject(json, "o"), "a"));
		assertNull(JsonParser.getJSONArray(json, "o"));
		// 16777217 is 2^24 + 1, which float cannot hold, so it rounds to 16777216.
		assertEquals(16777216.0f, JsonParser.getFloat(json, "f"), 0);
		assertEquals(false, JsonParser.getBoolean(null, "b"));
	}

	@Test
	public void apiParserReadsStatus() throws Exception {
		assertEquals(1, ApiParser.parseStatus(new JSONObject("{\"status\":1}")));
		// A status that is not numeric, like a missing one, gives 0.
		assertEquals(0, ApiParser.parseStatus(new JSONObject("{\"status\":\"x\"}")));
		assertEquals(0, ApiParser.parseStatus(new JSONObject("{}")));
	}
}
