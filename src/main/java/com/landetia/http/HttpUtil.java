package com.landetia.http;

import com.landetia.io.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

	/**
	 * GET url?parameters (UTF-8 URL-encoded) and parse the body as a JSON object.
	 * @throws IOException network errors and HTTP codes other than 200
	 * @throws JSONException a body that is not a JSON object
	 */
	public static JSONObject urlGet(String url, Map<String, String> parameters) throws IOException, JSONException {
		StringBuilder query = new StringBuilder(url);
		char separator = url.indexOf('?') < 0 ? '?' : '&';
		if (parameters != null) {
			for (Map.Entry<String, String> entry : parameters.entrySet()) {
				query.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				separator = '&';
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(query.toString()).openConnection();
		InputStream is = null;
		try {
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			int responseCode = conn.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP响应码错误:" + responseCode);
			is = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			StreamUtil.streamCopy(is, body);
			return new JSONObject(body.toString("UTF-8"));
		} finally {
			StreamUtil.close(is);
			conn.disconnect();
		}
	}
}
