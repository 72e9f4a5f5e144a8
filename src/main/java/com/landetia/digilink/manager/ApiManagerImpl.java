/*
 * Runs login, registration and password-change calls from IApiService on a three-thread pool and
 * hands each outcome back to the caller's listener through a Handler. Each worker task wraps the
 * result or the failure in an ApiResponse, posts it as a Message, and ResponseHandler unpacks it
 * on the handler's thread and calls onSuccess or onFail. The session token is shared state: login
 * writes it to the field and to the login_state preferences, the constructor reads it back from
 * there, and modifyPwd sends whatever the field holds when its task runs.
 */
package com.landetia.digilink.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.landetia.digilink.DigilinkApplication;
import com.landetia.digilink.api.ApiException;
import com.landetia.digilink.api.IApiListener;
import com.landetia.digilink.api.IApiManager;
import com.landetia.digilink.api.IApiService;
import com.landetia.digilink.pojo.LoginResponse;
import com.landetia.log.Logger;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ApiManagerImpl implements IApiManager {
	private static final Logger logger = Logger.getLog(ApiManagerImpl.class);
	private IApiService apiService;
	/**
	 * Starts empty and is replaced in the constructor by the stored value, which defaults to an
	 * empty string, so modifyPwd sends an empty session until some login has succeeded.
	 */
	private String session = "";
	private String user;
	private ResponseHandler handler;
	private Executor executor;
	private SharedPreferences sharedPreferences;
	private static final String CUR_SESSION = "ApiManagerImpl.cur_session";
	private static final String CUR_USER = "ApiManagerImpl.cur_user";

	/**
	 * Carries one outcome to the handler; a null apiException means success and response holds the
	 * result, otherwise apiException holds the failure.
	 */
	class ApiResponse {
		Map tag;
		Object response;
		IApiListener apiListener;
		ApiException apiException;
	}

	public ApiManagerImpl() {
		apiService = new ApiServiceImpl();
		// Requests past the three threads wait in the queue, so each listener gets its answer.
		executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(),
				new ThreadPoolExecutor.DiscardPolicy());
		// A Handler built with no arguments binds to the looper of the thread running this
		// constructor, so listener callbacks arrive on that thread; the manager must be created on
		// a thread that has a looper.
		handler =new ResponseHandler();
		sharedPreferences = DigilinkApplication.context.getSharedPreferences(
				"login_state", Context.MODE_PRIVATE);
		if (sharedPreferences != null) {//恢复上次登录保存的会话
			session = sharedPreferences.getString(CUR_SESSION, "");
			user = sharedPreferences.getString(CUR_USER, "");
		}
	}

	@Override
	public void login(final String username, final String password,
			final Map tags, final IApiListener apiListener) {
		// The session field and the preferences are updated before the listener is notified, so
		// onSuccess already sees the new session stored.
		executor.execute(new Runnable() {

			@Override
			public void run() {
				try {
					LoginResponse response = apiService.login(username,
							password);
					session = response.getSession();
					user = username;
					SharedPreferences.Editor editor = sharedPreferences.edit();
					if (editor != null) {
						editor.putString(CUR_SESSION, session);
						editor.putString(CUR_USER, username);
						// commit writes synchronously, which here happens on a pool thread rather
						// than the caller's thread.
						editor.commit();
					}
					if (apiListener != null) {
						sendMessage(response, tags, apiListener);
					}
				} catch (Exception e) {
					logger.error("API操作出错", e);
					// A failure from the service call is thrown before the session is assigned, so
					// the previous session and stored values stay as they were.
					handleException(tags, apiListener, e);
				}

			}

		});
	}

	/**
	 * Callers check for a null listener first because ResponseHandler calls the listener without a
	 * null check.
	 */
	private void sendMessage(Object response, final Map tags,
			final IApiListener apiListener) {
		ApiResponse apiResponse = new ApiResponse();
		apiResponse.tag = tags;
		apiResponse.apiListener = apiListener;
		apiResponse.response = response;
		Message message=new Message();
		message.obj=apiResponse;
		handler.sendMessage(message);	
	}

	private void handleException(final Map tags, final IApiListener apiListener,
			Exception e) {
		if (apiListener != null) {
			ApiResponse apiResponse = new ApiResponse();
			apiResponse.tag = tags;
			apiResponse.apiListener = apiListener;
			// An ApiException is passed on as is; any other exception, for example a
			// NullPointerException, becomes an ApiException whose message is that exception's
			// toString text, with code -3.
			if (e instanceof ApiException) {
				apiResponse.apiException = (ApiException) e;
			} else {
				apiResponse.apiException = new ApiException(e.toString(),
						-3);
			}
			Message message=new Message();
			message.obj=apiResponse;
			handler.sendMessage(message);	
		}
	}

	@Override
	public void register(final String username, final String password,
			final String email, final String phone, final Map tags,
			final IApiListener apiListener) {
		executor.execute(new Runnable() {

			@Override
			public void run() {
				try {
					String response = apiService.register(username, password,
							email, phone);
					if (apiListener != null) {
						sendMessage(response, tags, apiListener);
					}
				} catch (Exception e) {
					logger.error("API操作出错", e);
					handleException(tags, apiListener, e);
				}

			}

		});
	}

	@Override
	public void modifyPwd(final String oldPwd, final String newPwd,
			final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {

			@Override
			public void run() {
				try {
					// The session is read when the task runs, not when modifyPwd is called, so it
					// reflects the latest login that finished before then.
					String response = apiService.modifyPwd(session, oldPwd,
							newPwd);
					if (apiListener != null) {
						sendMessage(response, tags, apiListener);
					}
				} catch (Exception e) {
					logger.error("API操作出错", e);
					handleException(tags, apiListener, e);
				}

			}

		});
	}
	/**
	 * Runs on the handler's looper thread and turns each queued ApiResponse into exactly one
	 * listener call.
	 */
	class ResponseHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Object object = msg.obj;
			// Messages that do not carry an ApiResponse are ignored.
			if (object instanceof ApiResponse) {
				ApiResponse apiResponse = (ApiResponse) object;
				Map tags = apiResponse.tag;
				IApiListener listener = apiResponse.apiListener;
				Object response = apiResponse.response;
				ApiException apiException = apiResponse.apiException;
				if (apiException == null) {
					listener.onSuccess(tags, response);
				} else {
					listener.onFail(tags, apiException);
				}
			}
		}

	}

}
