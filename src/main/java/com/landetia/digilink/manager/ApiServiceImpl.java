/*
 * Talks to the account endpoints of the remote API: each public method puts its arguments into a
 * form-parameter map and hands it to urlPost, which posts through HttpUtil and returns the parsed
 * JSON object. urlPost turns network and JSON failures into the shared ApiException constants and
 * rejects any reply whose status is not 1, so the public methods only read one field from a reply
 * already known to be successful.
 */
package com.landetia.digilink.manager;

import com.landetia.digilink.api.ApiException;
import com.landetia.digilink.api.ApiParser;
import com.landetia.digilink.api.IApiService;
import com.landetia.digilink.api.JsonParser;
import com.landetia.digilink.pojo.LoginResponse;
import com.landetia.http.HttpUtil;
import com.landetia.log.Logger;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiServiceImpl implements IApiService {
	// The system property digilink.api.host points the API at another server.
	public static final String HOST = System.getProperty("digilink.api.host", "http://203.0.113.10:8009/mobile/v100/");
	/**
	 * These URLs are built from HOST once, when the class loads, so the system property must be
	 * set before this class is first used.
	 */
	public static final String URL_LOGIN = HOST + "UserLogin";
	public static final String URL_REGISTER = HOST + "UserSign";
	public static final String URL_MODIFY_PWD = HOST + "ModifyPassword";
	private static Logger logger = Logger.getLog(ApiServiceImpl.class);

	/**
	 * Gives callers a single failure type: IOException maps to EXCEPTION_NETWORK, JSONException to
	 * EXCEPTION_API, and a reply with status 0, for example, becomes an ApiException with message
	 * ending status=0 and code 0.
	 */
	private JSONObject urlPost(String url, Map<String, String> parameters)
			throws ApiException {
		JSONObject response;
		try {
			response = HttpUtil.urlPost(url, parameters);
		} catch (IOException e) {
			logger.error("网络异常", e);
			throw ApiException.EXCEPTION_NETWORK;
		} catch (JSONException e) {
			logger.error("API响应数据解析异常", e);
			throw ApiException.EXCEPTION_API;
		}
		int status = ApiParser.parseStatus(response);
		if (status != 1) {
			throw new ApiException("API响应码错:status=" + status, status);
		}
		return response;
	}

	@Override
	public LoginResponse login(String username, String password)
			throws ApiException {
		// Hashtable rejects null values, so a null username or password makes put throw
		// NullPointerException before any request is sent.
		Map<String, String> parameters = new Hashtable<String, String>();
		parameters.put("username", username);
		parameters.put("password", password);
		JSONObject response = urlPost(URL_LOGIN, parameters);
		LoginResponse loginResponse = new LoginResponse();
		// Only the session field of the reply is kept; it becomes the token that later calls send.
		loginResponse.setSession(JsonParser.getString(response, "session"));
		return loginResponse;
	}

	@Override
	public String register(String username, String password, String email,
			String phone) throws ApiException {
		Map<String, String> parameters = new Hashtable<String, String>();
		parameters.put("username", username);
		parameters.put("password", password);
		parameters.put("email", email);
		parameters.put("mobilePhone", phone);
		JSONObject response = urlPost(URL_REGISTER, parameters);
		// Registration and password change both return the reply's msg field as their result
		// string.
		return JsonParser.getString(response, "msg");
	}

	@Override
	public String modifyPwd(String session, String oldPwd, String newPwd)
			throws ApiException {
		Map<String, String> parameters = new Hashtable<String, String>();
		// The session is sent exactly as given, so an empty string goes out when no login has
		// stored one.
		parameters.put("session", session);
		parameters.put("newPwd", newPwd);
		parameters.put("oldPwd", oldPwd);
	    JSONObject response = urlPost(URL_MODIFY_PWD, parameters);
		return JsonParser.getString(response, "msg");
	}

}
