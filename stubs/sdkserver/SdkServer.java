/*
 * Stand-in for the SDK's servers (sign-in, billing, statistics, phone bind and the update
 * download; not part of this project): one small HTTP server on this machine, in memory.
 * HttpExecutor sends every SDK request here when the "sdk.server" system property names it.
 * It checks each request's sign with the game's app key, does the work the client's callbacks
 * read, and signs its answers the way they check them. As billing it answers unpaid unless a
 * test sets it paid.
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SdkServer {
	private static final String NAME_PATTERN = "^[0-9a-zA-Z_]{4,20}$";
	private static final String PASSWORD_PATTERN = "^[0-9a-zA-Z_]{6,20}$";

	private final String appKey;
	private final String ratioKey;
	private final SecureRandom random = new SecureRandom();
	private HttpServer http;

	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<String, String> devices = new HashMap<String, String>();
	private final Map<String, String> usedDevices = new HashMap<String, String>();
	private final Map<String, List<Map<String, String>>> requests = new HashMap<String, List<Map<String, String>>>();
	private final Map<String, String> sentCodes = new HashMap<String, String>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private boolean paid;
	private int nextUid;
	private int nextOrder;
	private JSONObject update;

	private static class Account {
		int uid;
		String passport;
		String password;
		String session;
		String phone;
		String pendingPhone;
		String pendingCode;
	}

	public SdkServer(String appKey, String ratioKey) {
		this.appKey = appKey;
		this.ratioKey = ratioKey;
		reset();
	}

	/** Starts on a free port of this machine and returns its address. */
	public synchronized String start() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		http.start();
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public synchronized void stop() {
		http.stop(0);
	}

	/** Forgets every account, device, order, file and record. */
	public synchronized void reset() {
		accounts.clear();
		devices.clear();
		usedDevices.clear();
		requests.clear();
		sentCodes.clear();
		files.clear();
		paid = false;
		nextUid = 10001;
		nextOrder = 1;
		setUpdate(0, "", "", "", "");
	}

	/** Creates an account, as a registration from the web site would; returns its uid. */
	public synchronized int register(String passport, String password) {
		Account account = new Account();
		account.uid = nextUid++;
		account.passport = passport;
		account.password = password;
		accounts.put(passport, account);
		return account.uid;
	}

	public synchronized String password(String passport) {
		Account account = accounts.get(passport);
		return account == null ? null : account.password;
	}

	public synchronized boolean isPhoneBound(String passport) {
		Account account = accounts.get(passport);
		return account != null && account.phone != null;
	}

	/** Billing answers paid from now on (only tests call this). */
	public synchronized void setPaid(boolean paid) {
		this.paid = paid;
	}

	/** The update that activation offers (type 0 none, 1 must, 2 ordinary). */
	public synchronized void setUpdate(int type, String sdkVersion, String gameVersion,
			String url, String content) {
		update = new JSONObject();
		try {
			update.put("updatetype", type).put("sdkver", sdkVersion).put("gamever", gameVersion)
					.put("updateurl", url).put("updatecontent", content);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Serves content at the path (GET), as the download server does. */
	public synchronized void putFile(String path, byte[] content) {
		files.put(path, content);
	}

	/** The parameters of each request received on the path, in order. */
	public synchronized List<Map<String, String>> requests(String path) {
		List<Map<String, String>> list = requests.get(path);
		return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(list);
	}

	/** The text message last sent to the phone, or null. */
	public synchronized String sentMessage(String phone) {
		return sentCodes.get(phone);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getRawPath();
		byte[] body;
		int status = 200;
		String type = "application/json; charset=utf-8";
		synchronized (this) {
			byte[] file = files.get(path);
			if (file != null) {
				body = file;
				type = "application/octet-stream";
			} else {
				Map<String, String> params = params(exchange);
				List<Map<String, String>> list = requests.get(path);
				if (list == null) {
					list = new ArrayList<Map<String, String>>();
					requests.put(path, list);
				}
				list.add(params);
				JSONObject answer;
				try {
					answer = answer(path, params);
				} catch (JSONException e) {
					answer = null;
				}
				if (answer == null) {
					status = 404;
					body = "not found".getBytes(StandardCharsets.UTF_8);
					type = "text/plain";
				} else {
					body = answer.toString().getBytes(StandardCharsets.UTF_8);
				}
			}
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private JSONObject answer(String path, Map<String, String> p) throws JSONException {
		if (path.equals("/sdk/active/active.php")) {
			return active(p);
		} else if (path.equals("/sdk/login/")) {
			return login(p, false);
		} else if (path.equals("/sdk/reg/")) {
			return login(p, true);
		} else if (path.equals("/sdk/ext/enter_server.php")) {
			return signed(p, "gameid", "deviceno", "referer", "partner", "uid", "passport", "pext", "time")
					? result(1, "统计成功") : badSign();
		} else if (path.equals("/sdk/listen/pay.php")) {
			return signed(p, "gameid", "deviceno", "referer", "partner", "uid", "stage", "dsid", "time")
					? result(1, "统计成功") : badSign();
		} else if (path.equals("/sdk/ext/pay_way_ratio.php")) {
			if (!md5(p.get("gameid") + p.get("payway") + p.get("time") + ratioKey).equals(p.get("sign"))) {
				return badSign();
			}
			return result(1, "").put("data", new JSONObject().put("coin_name", "元宝").put("ratio", 10));
		} else if (path.equals("/sdk/pay/")) {
			return order(p);
		} else if (path.equals("/action/bindmobile.php")) {
			return bindMobile(p);
		} else if (path.equals("/sdk/modifypwd/")) {
			return changePassword(p);
		}
		return null;
	}

	private JSONObject active(Map<String, String> p) throws JSONException {
		if (!signed(p, "gameid", "referer", "partner", "mac", "time")) {
			return badSign();
		}
		String device = p.get("mac") + "|" + p.get("imei");
		String deviceno = devices.get(device);
		if (deviceno == null) {
			deviceno = "dev" + (devices.size() + 1) + random.nextInt(100000);
			devices.put(device, deviceno);
		}
		String guest;
		do {
			guest = "sq" + (100000 + random.nextInt(900000));
		} while (accounts.containsKey(guest));
		JSONObject data = new JSONObject(update.toString()).put("deviceno", deviceno)
				.put("relationships", usedDevices.containsKey(deviceno) ? "1" : "0")
				.put("passport", guest);
		return result(1, "激活成功").put("data", data);
	}

	private JSONObject login(Map<String, String> p, boolean register) throws JSONException {
		if (!signed(p, "gameid", "deviceno", "referer", "partner", "passport", "password", "time")) {
			return badSign();
		}
		String passport = p.get("passport");
		String password = p.get("password");
		Account account = accounts.get(passport);
		if (register) {
			if (!passport.matches(NAME_PATTERN) || !password.matches(PASSWORD_PATTERN)) {
				return result(9, "帐号或密码格式不对");
			}
			if (account != null) {
				return result(18, "该帐号已被注册");
			}
			register(passport, password);
			account = accounts.get(passport);
		} else if (account == null) {
			return result(17, "帐号不存在");
		} else if (!account.password.equals(password)) {
			return result(16, "密码错误");
		}
		usedDevices.put(p.get("deviceno"), passport);
		account.session = new BigInteger(64, random).toString(16);
		int time = now();
		JSONObject data = new JSONObject().put("uid", account.uid).put("sessionid", account.session)
				.put("time", time).put("sign", md5(account.session + account.uid + time + appKey));
		return result(1, register ? "注册成功" : "登录成功").put("data", data);
	}

	private JSONObject order(Map<String, String> p) throws JSONException {
		if (!signed(p, "gameid", "dsid", "deviceno", "referer", "partner", "uid", "money", "payway", "time")) {
			return badSign();
		}
		Account account = byUid(p.get("uid"));
		if (account == null || account.session == null || !account.session.equals(p.get("token"))) {
			return result(16, "登录已失效，请重新登录");
		}
		boolean quick = "alipay".equals(p.get("payway"));
		if (!quick && !paid) {
			return result(0, "充值卡支付未成功");
		}
		String orderid = "SQ" + (nextOrder++);
		int time = now();
		JSONObject data = new JSONObject().put("orderid", orderid).put("time", time)
				.put("sign", md5(orderid + time + appKey));
		if (quick) {
			data.put("orderinfo", "out_trade_no=\"" + orderid + "\"&total_fee=\"" + p.get("money")
					+ "\"&subject=\"" + p.get("role") + "\"");
		}
		return result(1, "下单成功").put("data", data);
	}

	private JSONObject bindMobile(Map<String, String> p) throws JSONException {
		if (!signed(p, "gameid", "deviceid", "channel", "platform", "version", "uid", "passport", "time")) {
			return badSign();
		}
		Account account = accounts.get(p.get("passport"));
		if (account == null) {
			return result(17, "帐号不存在");
		}
		if (p.containsKey("phone")) {
			account.pendingPhone = p.get("phone");
			account.pendingCode = String.valueOf(100000 + random.nextInt(900000));
			sentCodes.put(account.pendingPhone, "您的手机绑定验证码:" + account.pendingCode + "[GamePortal]");
			return result(1, "验证码已发送");
		}
		if (account.pendingCode == null || !account.pendingCode.equals(p.get("code"))) {
			return result(0, "验证码错误");
		}
		account.phone = account.pendingPhone;
		account.pendingCode = null;
		return result(1, "绑定成功");
	}

	private JSONObject changePassword(Map<String, String> p) throws JSONException {
		if (!signed(p, "gameid", "deviceno", "referer", "partner", "passport", "oldpwd", "newpwd", "time")) {
			return badSign();
		}
		Account account = accounts.get(p.get("passport"));
		if (account == null || !account.password.equals(p.get("oldpwd"))) {
			return result(16, "原密码错误");
		}
		if (!p.get("newpwd").matches(PASSWORD_PATTERN)) {
			return result(9, "新密码格式不对");
		}
		account.password = p.get("newpwd");
		return result(1, "密码修改成功");
	}

	private Account byUid(String uid) {
		for (Account account : accounts.values()) {
			if (String.valueOf(account.uid).equals(uid)) {
				return account;
			}
		}
		return null;
	}

	/** The sign is the MD5 hex of the named parameters' values in order, then the app key. */
	private boolean signed(Map<String, String> p, String... names) {
		StringBuilder text = new StringBuilder();
		for (String name : names) {
			text.append(p.containsKey(name) ? p.get(name) : "");
		}
		return md5(text + appKey).equals(p.get("sign"));
	}

	private JSONObject badSign() throws JSONException {
		return result(10, "签名错误");
	}

	private static JSONObject result(int code, String msg) throws JSONException {
		return new JSONObject().put("code", code).put("msg", msg);
	}

	private static int now() {
		return (int) (System.currentTimeMillis() / 1000L);
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		decode(exchange.getRequestURI().getRawQuery(), params);
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		decode(out.toString("UTF-8"), params);
		return params;
	}

	private static void decode(String text, Map<String, String> params) throws IOException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}
}
