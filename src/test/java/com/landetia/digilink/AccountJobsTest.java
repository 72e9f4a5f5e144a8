/*
 * Exercises registration, login, session persistence and password change against a local
 * MobileApiServer, both through the activities and through IApiManager directly. Each Robolectric
 * test gets a fresh server that is stopped afterwards. Results come back on other threads, so
 * every step polls with await. That helper sleeps and idles the main looper until a Result
 * listener is marked done or a toast appears.
 */
package com.landetia.digilink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.landetia.digilink.api.ApiException;
import com.landetia.digilink.api.IApiListener;
import com.landetia.digilink.api.IApiManager;
import com.landetia.digilink.manager.ApiManagerImpl;
import com.landetia.digilink.pojo.LoginResponse;
import com.landetia.digilink.ui.activty.BaseActivity;
import com.landetia.digilink.ui.activty.ModifyPwdActivity;
import com.landetia.digilink.ui.activty.RegisterActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.MobileApiServer;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	private MobileApiServer server;

	@Before
	public void startServer() throws Exception {
		// The server is created on a fixed port before each test and stopped after it.
		server = new MobileApiServer(18009);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Waits for the worker thread, idling the main looper, until a toast or a result comes. */
	private static void await(Result result) throws InterruptedException {
		// The wait is at most 200 × 25 ms, or 5 s. With a null result it waits for any toast, and
		// otherwise it waits for the listener's done flag.
		for (int i = 0; i < 200 && (result == null ? ShadowToast.getTextOfLatestToast() == null : !result.done); i++) {
			Thread.sleep(25);
			// Idling runs the callbacks that were posted to the main looper, so listeners and
			// toasts can be delivered.
			ShadowLooper.idleMainLooper();
		}
	}

	private static String toastAfter(Activity activity, int button) throws InterruptedException {
		// The reset is needed so that a toast from an earlier click is not mistaken for this
		// click's result.
		ShadowToast.reset();
		activity.findViewById(button).performClick();
		await(null);
		return ShadowToast.getTextOfLatestToast();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static class Result implements IApiListener {
		/**
		 * The flag is volatile because await polls it while callbacks set it from another thread.
		 */
		volatile boolean done;
		Object response;
		ApiException exception;

		@Override
		public void onSuccess(Map map, Object obj) {
			response = obj;
			done = true;
		}

		@Override
		public void onFail(Map map, ApiException e) {
			exception = e;
			done = true;
		}
	}

	private static Result login(IApiManager manager, String user, String password) throws InterruptedException {
		Result result = new Result();
		manager.login(user, password, null, result);
		await(result);
		return result;
	}

	private static void signUp(String user, String password) throws InterruptedException {
		Result result = new Result();
		// BaseActivity.apiManager is the same manager that the screens use, so a later login
		// through it reaches the signed-up account.
		BaseActivity.apiManager.register(user, password, "", "", null, result);
		await(result);
		assertNull(result.exception);
	}

	private RegisterActivity register(String user, String password, String repeat) {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(activity, R.id.et_register_name, " " + user + " ");
		type(activity, R.id.et_register_pwd, password);
		type(activity, R.id.et_register_cfm_pwd, repeat);
		type(activity, R.id.et_register_email, user + "@example.com");
		type(activity, R.id.et_register_phone, "13800000000");
		return activity;
	}

	@Test
	public void registerThenATakenName() throws Exception {
		assertEquals("注册成功！", toastAfter(register("reg", "pw", "pw"), R.id.register_btn));
		// The second registration with the same name must show the failure toast.
		assertEquals("注册失败！", toastAfter(register("reg", "pw", "pw"), R.id.register_btn));
	}

	@Test
	public void registerWithDifferentPasswordsSendsNothing() throws Exception {
		assertEquals("两次输入的密码不正确！", toastAfter(register("twice", "pw", "pw2"), R.id.register_btn));
		// The mismatch toast comes before any request, which is why the same name can still
		// register successfully afterwards.
		assertEquals("注册成功！", toastAfter(register("twice", "pw", "pw"), R.id.register_btn));
	}

	@Test
	public void loginKeepsTheSessionForANewManager() throws Exception {
		signUp("keep", "pw");
		IApiManager manager = new ApiManagerImpl();
		Result result = login(manager, "keep", "pw");
		String session = ((LoginResponse) result.response).getSession();
		assertNotNull(session);
		// The session returned by login must be stored among the values of the "login_state"
		// SharedPreferences.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("login_state", 0).getAll().containsValue(session));

		// a new manager restores the session: changing the password needs it
		Result modified = new Result();
		// A separate, newly made ApiManagerImpl performs the change, so the stored session is what
		// must authenticate it.
		new ApiManagerImpl().modifyPwd("pw", "pw2", null, modified);
		await(modified);
		assertNull(modified.exception);
		assertEquals("修改密码成功", modified.response);

		Result wrong = login(manager, "keep", "pw");
		// Once the change has gone through, the old password is rejected with the server's
		// wrong-password status.
		assertEquals(MobileApiServer.STATUS_WRONG_PASSWORD, wrong.exception.getErrorCode());
	}

	@Test
	public void requestsPastTheThreadsWaitForTheirTurn() throws Exception {
		IApiManager manager = new ApiManagerImpl();
		// Eight requests are issued back to back without waiting, and each must still finish with
		// success.
		Result[] results = new Result[8];
		for (int i = 0; i < results.length; i++) {
			results[i] = new Result();
			manager.register("many" + i, "pw", "", "", null, results[i]);
		}
		for (Result result : results) {
			await(result);
			assertEquals("注册成功", result.response);
		}
	}

	@Test
	public void loginWithoutServerIsANetworkError() throws Exception {
		server.stop();
		// assertSame requires the shared EXCEPTION_NETWORK instance itself, not just an equal
		// error.
		assertSame(ApiException.EXCEPTION_NETWORK, login(new ApiManagerImpl(), "nobody", "pw").exception);
	}

	@Test
	public void modifyPasswordScreen() throws Exception {
		signUp("mod", "old");
		assertTrue(login(BaseActivity.apiManager, "mod", "old").response instanceof LoginResponse);
		ModifyPwdActivity activity = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
		type(activity, R.id.old_pwd, "old");
		type(activity, R.id.first_pwd, "new");
		type(activity, R.id.second_pwd, "other");
		assertEquals("两次输入的密码不正确！", toastAfter(activity, R.id.confirm_btn));
		// The leading space still matches "new", as the success toast that follows shows.
		type(activity, R.id.second_pwd, " new");
		assertEquals("修改密码成功！", toastAfter(activity, R.id.confirm_btn));
		// Repeating the same inputs fails because the old password is no longer "old".
		assertEquals("修改密码失败！", toastAfter(activity, R.id.confirm_btn));
		assertTrue(login(BaseActivity.apiManager, "mod", "new").response instanceof LoginResponse);
	}
}
