/*
 * Stand-in for the mobile API server that ApiServiceImpl calls (POST HOST + UserSign, UserLogin,
 * ModifyPassword, the parameters as a form body), which no machine here has: a small working server on loopback that keeps its
 * users in memory. Each answer is JSON with "status" (1 on success, else an error code), "msg",
 * and "session" from UserLogin.
 *
 * Start it: mvn -q compile exec:java -Dexec.mainClass=server.MobileApiServer -Dexec.args=18009
 * and point the app at it with -Ddigilink.api.host=http://127.0.0.1:18009/mobile/v100/
 */
package server;

import com.landetia.util.StringUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MobileApiServer implements HttpHandler {
	public static final int STATUS_OK = 1;
	public static final int STATUS_EMPTY_NAME = 2;
	public static final int STATUS_NAME_TAKEN = 3;
	public static final int STATUS_WRONG_PASSWORD = 4;
	public static final int STATUS_NO_SESSION = 5;

	private final HttpServer server;
	/** username -> password */
	private final Map<String, String> users = new ConcurrentHashMap<String, String>();
	/** session -> username */
	private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();

	public MobileApiServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/mobile/v100/", this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = form(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
		String answer;
		if (path.endsWith("/UserSign")) {
			answer = sign(q.get("username"), q.get("password"));
		} else if (path.endsWith("/UserLogin")) {
			answer = login(q.get("username"), q.get("password"));
		} else if (path.endsWith("/ModifyPassword")) {
			answer = modifyPassword(q.get("session"), q.get("oldPwd"), q.get("newPwd"));
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}

	private String sign(String username, String password) {
		if (!StringUtil.isValid(username))
			return answer(STATUS_EMPTY_NAME, "用户名不能为空", null);
		if (users.putIfAbsent(username, password == null ? "" : password) != null)
			return answer(STATUS_NAME_TAKEN, "用户名已存在", null);
		return answer(STATUS_OK, "注册成功", null);
	}

	private String login(String username, String password) {
		String known = username == null ? null : users.get(username);
		if (known == null || !known.equals(password))
			return answer(STATUS_WRONG_PASSWORD, "用户名或密码错误", null);
		String session = UUID.randomUUID().toString();
		sessions.put(session, username);
		return answer(STATUS_OK, "登录成功", session);
	}

	private String modifyPassword(String session, String oldPwd, String newPwd) {
		String username = session == null ? null : sessions.get(session);
		if (username == null)
			return answer(STATUS_NO_SESSION, "会话无效，请重新登录", null);
		if (!users.replace(username, oldPwd == null ? "" : oldPwd, newPwd == null ? "" : newPwd))
			return answer(STATUS_WRONG_PASSWORD, "原密码错误", null);
		return answer(STATUS_OK, "修改密码成功", null);
	}

	/** The messages and sessions hold no characters that JSON would escape. */
	private static String answer(int status, String msg, String session) {
		return "{\"status\":" + status + ",\"msg\":\"" + msg + "\""
				+ (session == null ? "" : ",\"session\":\"" + session + "\"") + "}";
	}

	private static Map<String, String> form(String body) throws UnsupportedEncodingException {
		Map<String, String> parameters = new HashMap<String, String>();
		if (body != null) {
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					parameters.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return parameters;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18009;
		new MobileApiServer(port);
		System.out.println("Mobile API stand-in on http://127.0.0.1:" + port + "/mobile/v100/");
	}
}
