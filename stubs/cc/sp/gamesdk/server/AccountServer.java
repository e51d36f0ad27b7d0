package cc.sp.gamesdk.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.util.*;

// 替身（stub）：SDK 的账号服务器，只有个人中心用的接口，由测试在进程内启动
public class AccountServer {

	// 会话 -> 用户名, 密码, 是否绑定手机
	private final Map<String, String[]> accounts = Map.of("s1", new String[] { "zhangsan", "123456", "1" });
	private final HttpServer server;

	public AccountServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", ex -> {
			Map<String, String> p = new HashMap<>();
			String all = ex.getRequestURI().getRawQuery() + "&" + ex.getRequestHeaders().getFirst("Cookie") + "&"
					+ new String(ex.getRequestBody().readAllBytes(), UTF_8);
			for (String pair : all.split("[&;] *")) {
				String[] kv = pair.split("=", 2);
				p.put(kv[0], URLDecoder.decode(kv[kv.length - 1], UTF_8));
			}
			String[] a = accounts.get(p.get("session_id"));
			switch (ex.getRequestURI().getPath()) {
			case "/info":
				reply(ex, 200, a == null ? "{\"status\":\"1\"}"
						: "{\"status\":\"0\",\"username\":\"" + a[0] + "\",\"bind_cellphone\":" + a[2] + "}");
				break;
			case "/qq":
				reply(ex, 200, "g1".equals(p.get("game")) ? "K1" : "");
				break;
			case "/password":
				boolean ok = a != null && a[1].equals(p.get("old_password"));
				if (ok)
					a[1] = p.get("new_password");
				reply(ex, ok ? 200 : 403, ok ? "密码修改成功" : "原密码错误");
			}
		});
		server.start();
	}

	public String password(String session) {
		return accounts.get(session)[1];
	}

	public void stop() {
		server.stop(0);
	}

	private static void reply(HttpExchange ex, int status, String body) throws IOException {
		ex.sendResponseHeaders(status, 0);
		ex.getResponseBody().write(body.getBytes(UTF_8));
		ex.close();
	}
}
