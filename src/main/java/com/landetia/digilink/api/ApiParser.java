/*
 * Reads the integer "status" field of a response, giving 0 when it is absent or unreadable.
 */
package com.landetia.digilink.api;

import org.json.JSONObject;

public class ApiParser {

    public static int parseStatus(JSONObject jsonResult) {
        return JsonParser.getInt(jsonResult, "status");
    }
}
