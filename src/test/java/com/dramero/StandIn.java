/*
 * Starts the chat server at most once for the test JVM and lets tests act as other users through
 * its HTTP API. It registers and logs in users, makes them friends, and calls any endpoint with a
 * session token. The user objects it returns supply the id and sesi that later calls and sockets
 * need.
 */
package com.dramero;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Test helper: starts the stand-in chat server (stubs/server) in its own process, outside
 * Robolectric's sandbox, and speaks to it over HTTP as another user's device would.
 */
public final class StandIn {
	private static final AtomicInteger counter = new AtomicInteger();

	public static synchronized void start() throws Exception {
		// If both ports already accept connections, the running server is reused. synchronized
		// keeps two callers from starting two servers.
		if (open(80) && open(2278)) return;
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// The server runs in a child JVM with the same class path, and the shutdown hook destroys
		// it when the test JVM exits.
		Process server = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "com.dramero.stub.ChatServer")
				.inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		// Polls every 100 ms for at most 600 tries, about 60 seconds. If the ports never open it
		// returns anyway, and later calls fail.
		for (int i = 0; i < 600 && !(open(80) && open(2278)); i++) Thread.sleep(100);
	}

	private static boolean open(int port) {
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress("127.0.0.1", port), 200);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Calls an endpoint as the user of the token (null for none); form fields as name, value pairs. */
	public static String call(String endpoint, String token, String... form) throws Exception {
		start();
		StringBuilder body = new StringBuilder();
		// Pairs are read while i + 1 < length, so an odd last name with no value is dropped. Only
		// the values are URL-encoded.
		for (int i = 0; i + 1 < form.length; i += 2)
			body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
		// The token is added as sesi_code, after "&" when the endpoint already has a query, as
		// "baru_gabung?dariApps=1" does.
		String url = "http://127.0.0.1/chatappv3/api/" + endpoint + (token == null ? "" : (endpoint.contains("?") ? "&" : "?") + "sesi_code=" + token);
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream os = c.getOutputStream()) {
			os.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		// getInputStream throws on an HTTP error status, so a 404 makes the call fail.
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString("UTF-8");
		}
	}

	/** Registers a new user and logs in: the login answer's object (id, sesi, nama, email ...). */
	public static JSONObject newUser(String nama, String kota) throws Exception {
		// nanoTime plus the counter keeps every email unique, because the server refuses an email
		// that is already registered.
		String email = nama.toLowerCase() + System.nanoTime() + counter.incrementAndGet() + "@contoh.test";
		call("baru_gabung?dariApps=1", null, "nama", nama, "email", email, "nama_kota", kota, "negara", "Indonesia",
				"kata_kunci", "rahasia1", "kata_kunci_ulangi", "rahasia1", "tgllahir", "1990-01-31");
		// The login answer is a JSON array whose first object is the user. kunci is added so that
		// the password travels with that object.
		JSONObject user = new JSONArray(call("login", null, "email", email, "kunci", "rahasia1")).getJSONObject(0);
		user.put("kunci", "rahasia1");
		return user;
	}

	/** Makes two users friends: a asks, b accepts. */
	public static void befriend(JSONObject a, JSONObject b) throws Exception {
		call("getme", a.getString("sesi"), "uid", b.getString("id"));
		call("konfirmasi_teman", b.getString("sesi"), "uid", a.getString("id"), "aksi", "1");
	}
}
