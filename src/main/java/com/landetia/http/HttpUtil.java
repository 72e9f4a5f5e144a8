package com.landetia.http;

import com.landetia.io.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

	/**
	 * POST the parameters to url as a UTF-8 form body, so none of them stand in the URL, and parse
	 * the answer as a JSON object.
	 * @throws IOException network errors and HTTP codes other than 200
	 * @throws JSONException a body that is not a JSON object
	 */
	public static JSONObject urlPost(String url, Map<String, String> parameters) throws IOException, JSONException {
		StringBuilder form = new StringBuilder();
		if (parameters != null) {
			for (Map.Entry<String, String> entry : parameters.entrySet()) {
				if (form.length() > 0)
					form.append('&');
				form.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		InputStream is = null;
		try {
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(form.toString().getBytes("UTF-8"));
			os.close();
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
