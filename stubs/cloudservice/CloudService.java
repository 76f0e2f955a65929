/*
 * Stand-in for the cloud computer service (outside this program; it commands no machines).
 * HTTP on 127.0.0.1 with the JDK's server. State lives in memory, seeded from seed.json beside
 * this file. Each operation is a POST of form fields to /<operation>; a file's bytes come from
 * GET /file?path=VMDIR/<user>/<path>. SMS codes are made per request, printed on the console and
 * readable with smsCode(); accounts start not activated, and only a test's call of activate() does
 * that. Desktop state and restore counts change through the operations or setVdiState/setRestore.
 */
package cloudservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudService {

	/** What the app's register screen expects on success (its string register_screen_mob_regist_ok). */
	static final String REGISTER_OK = "注册成功";
	/** Yundou cost of each data product code. */
	static final Map<String, Integer> PRODUCTS = Map.of("QG1008610070", 12, "QG1008610150", 22, "QG1001010050", 10,
			"QG1001010100", 14, "QG1000010050", 10, "QG1000010100", 14);

	private final Map<String, JSONObject> accounts = new LinkedHashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, String> resetKeys = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private HttpServer server;

	public CloudService(String seedPath) throws Exception {
		JSONArray seed = new JSONObject(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8))
				.getJSONArray("accounts");
		for (int i = 0; i < seed.length(); i++) {
			JSONObject account = seed.getJSONObject(i);
			account.put("intivating_state", "0");
			accounts.put(account.getString("user"), account);
		}
	}

	/** Starts on 127.0.0.1 at a free port; returns the base URL. */
	public String start() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	// ---- the test's own calls ----

	public synchronized String smsCode(String purpose, String phone) {
		return codes.get(purpose + ":" + phone);
	}

	public synchronized void activate(String user, String state) throws JSONException {
		accounts.get(user).put("intivating_state", state);
	}

	public synchronized void setVdiState(String user, String id, String state) throws JSONException {
		vdi(accounts.get(user), id).put("state", state);
	}

	public synchronized void setRestore(String user, int restore) throws JSONException {
		accounts.get(user).put("restore", restore);
	}

	public synchronized JSONObject account(String user) {
		return accounts.get(user);
	}

	// ---- HTTP ----

	private void handle(HttpExchange exchange) {
		try {
			String op = exchange.getRequestURI().getPath().substring(1);
			byte[] reply;
			int status = 200;
			if (op.equals("file")) {
				reply = file(form(exchange.getRequestURI().getRawQuery()).get("path"));
				status = reply == null ? 404 : 200;
			} else {
				Map<String, String> p = form(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
				reply = operation(op, p).getBytes(StandardCharsets.UTF_8);
			}
			exchange.sendResponseHeaders(status, reply == null ? -1 : reply.length);
			if (reply != null) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(reply);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			exchange.close();
		}
	}

	private synchronized String operation(String op, Map<String, String> p) throws JSONException {
		JSONObject account = accounts.get(p.getOrDefault("user", ""));
		boolean signedIn = account != null && account.getString("pwd").equals(p.get("pwd"));
		boolean voi = account != null && account.getString("rdp_server").equals(p.get("server"))
				&& account.getString("web_port").equals(p.get("port"));
		switch (op) {
		case "login":
			if (!signedIn) {
				return fail("用户名或密码错误");
			}
			JSONObject reply = ok();
			for (String key : new String[] { "intivating_state", "reg_phone", "phoneNum", "rdp_server", "web_port" }) {
				reply.put(key, account.getString(key));
			}
			return reply.put("vdi", account.getJSONArray("vdi")).toString();
		case "sendCode":
			return sendCode(p.getOrDefault("purpose", ""), p.getOrDefault("phone", ""));
		case "register":
			return register(p);
		case "checkCode":
			if (!takeCode("reset", p.get("phone"), p.get("code"))) {
				return fail("验证码错误");
			}
			String key = UUID.randomUUID().toString();
			resetKeys.put(key, p.get("phone"));
			return ok().put("msg", key).toString();
		case "resetPassword":
			return resetPassword(p);
		case "bindPhone":
			if (!signedIn) {
				return fail("用户名或密码错误");
			}
			if (!takeCode("bind", p.get("phone"), p.get("code"))) {
				return fail("验证码错误");
			}
			account.put("reg_phone", p.get("phone"));
			return ok().toString();
		case "fileList":
			return signedIn ? fileList(account, p.getOrDefault("dir", "")) : fail("用户名或密码错误");
		case "exchangeFlow":
			return exchangeFlow(signedIn ? account : null, p);
		case "vdiState":
		case "vdiRestart":
		case "vdiBoot":
			return vdiOperation(op, signedIn ? vdi(account, p.get("id")) : null);
		case "restoreNum":
			return voi ? String.valueOf(account.getInt("restore")) : "";
		case "systemReset":
		case "systemRepair":
			if (!voi) {
				return fail("云电脑不存在");
			}
			String state = account.getString("intivating_state");
			if (!state.equals("1")) {
				return fail(state.equals("0") ? "云电脑未激活" : "云电脑已过期");
			}
			if (op.equals("systemReset")) {
				if (account.getInt("restore") <= 0) {
					return fail("系统还原次数已用完");
				}
				account.put("restore", account.getInt("restore") - 1);
			}
			return ok().toString();
		default:
			return fail("未知操作");
		}
	}

	private String sendCode(String purpose, String phone) throws JSONException {
		if (phone.length() != 11) {
			return fail("手机号格式不正确");
		}
		boolean bound = phoneOwner(phone) != null;
		if ((purpose.equals("register") || purpose.equals("bind")) && bound) {
			return fail("该手机号已被使用");
		}
		if (purpose.equals("reset") && !bound) {
			return fail("该手机号未绑定账号");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(purpose + ":" + phone, code);
		System.out.println("[cloud service] SMS to " + phone + " (" + purpose + "): " + code);
		return ok().toString();
	}

	private String register(Map<String, String> p) throws JSONException {
		String user = p.getOrDefault("user", ""), pwd = p.getOrDefault("pwd", ""), phone = p.getOrDefault("phone", "");
		if (user.isEmpty() || pwd.isEmpty()) {
			return "用户名和密码不能为空";
		}
		if (accounts.containsKey(user)) {
			return "用户名已存在";
		}
		if (phoneOwner(phone) != null) {
			return "该手机号已被使用";
		}
		if (!takeCode("register", phone, p.get("code"))) {
			return "验证码错误";
		}
		JSONObject account = new JSONObject().put("user", user).put("pwd", pwd).put("reg_phone", phone)
				.put("phoneNum", phone).put("rdp_server", "").put("web_port", "").put("restore", 0).put("yundou", 0)
				.put("vdi", new JSONArray()).put("folders", new JSONArray()).put("files", new JSONObject())
				.put("intivating_state", "0");
		accounts.put(user, account);
		return REGISTER_OK;
	}

	private String resetPassword(Map<String, String> p) throws JSONException {
		String phone = resetKeys.get(p.getOrDefault("key", ""));
		if (phone == null || !phone.equals(p.get("phone"))) {
			return fail("验证已失效，请重新获取验证码");
		}
		String pwd = p.getOrDefault("newPwd", "");
		if (!pwd.equals(p.get("confirmPwd")) || pwd.length() < 7 || pwd.length() > 15) {
			return fail("密码须为7-15位且两次一致");
		}
		resetKeys.remove(p.get("key"));
		JSONObject account = phoneOwner(phone);
		account.put("pwd", pwd);
		return ok().put("msg", account.getString("user")).toString();
	}

	/** dir "" is the root (the drives); else a full path VMDIR/<user>/... */
	private String fileList(JSONObject account, String dir) throws JSONException {
		String root = "VMDIR/" + account.getString("user") + "/";
		String rel = dir.isEmpty() ? "" : dir.startsWith(root) ? dir.substring(root.length()) : null;
		if (rel == null) {
			return fail("目录不存在");
		}
		rel = rel.endsWith("/") ? rel.substring(0, rel.length() - 1) : rel;
		Set<String> children = new LinkedHashSet<>();
		JSONArray folders = account.getJSONArray("folders");
		for (int i = 0; i < folders.length(); i++) {
			String path = folders.getString(i);
			if (rel.isEmpty() || path.startsWith(rel + "/")) {
				String rest = rel.isEmpty() ? path : path.substring(rel.length() + 1);
				children.add(rest.split("/")[0]);
			}
		}
		JSONArray list = new JSONArray();
		for (String child : children) {
			list.put(new JSONObject().put("foldername", child)
					.put("inputDirRoot", root + (rel.isEmpty() ? "" : rel + "/") + child));
		}
		return new JSONObject().put("folder", list).toString();
	}

	private byte[] file(String path) throws JSONException {
		for (JSONObject account : accounts.values()) {
			String root = "VMDIR/" + account.getString("user") + "/";
			JSONObject files = account.getJSONObject("files");
			if (path != null && path.startsWith(root) && files.has(path.substring(root.length()))) {
				return files.getString(path.substring(root.length())).getBytes(StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	private String exchangeFlow(JSONObject account, Map<String, String> p) throws JSONException {
		if (account == null) {
			return fail("用户名或密码错误");
		}
		Integer cost = PRODUCTS.get(p.getOrDefault("product", ""));
		if (cost == null) {
			return fail("没有这个商品");
		}
		if (p.getOrDefault("phone", "").length() != 11) {
			return fail("请先填写手机号");
		}
		if (account.getInt("yundou") < cost) {
			return fail("云豆不足");
		}
		account.put("yundou", account.getInt("yundou") - cost);
		return ok().put("msg", "兑换成功").toString();
	}

	/** vdiState answers the plain state code; restart needs running (2), boot needs off (4). */
	private String vdiOperation(String op, JSONObject desk) throws JSONException {
		if (desk == null) {
			return op.equals("vdiState") ? "" : fail("云桌面不存在");
		}
		String state = desk.getString("state");
		if (op.equals("vdiState")) {
			return state;
		}
		if (op.equals("vdiRestart") ? !state.equals("2") : !state.equals("4")) {
			return fail("云桌面状态不允许此操作");
		}
		desk.put("state", "2");
		return ok().toString();
	}

	private JSONObject vdi(JSONObject account, String id) throws JSONException {
		JSONArray list = account.getJSONArray("vdi");
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).getString("indiesId").equals(id)) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	private boolean takeCode(String purpose, String phone, String code) {
		return code != null && !code.isEmpty() && codes.remove(purpose + ":" + phone, code);
	}

	private JSONObject phoneOwner(String phone) throws JSONException {
		for (JSONObject account : accounts.values()) {
			if (!phone.isEmpty() && phone.equals(account.getString("reg_phone"))) {
				return account;
			}
		}
		return null;
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("success", "true");
	}

	private static String fail(String msg) throws JSONException {
		return new JSONObject().put("success", "false").put("msg", msg).toString();
	}

	private static Map<String, String> form(String body) throws Exception {
		Map<String, String> map = new HashMap<>();
		if (body != null && !body.isEmpty()) {
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				map.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
