/*
 * Stand-in for the chat server the app talks to.
 * HTTP (com.sun.net.httpserver): the JSON API under /chatappv3/api/<endpoint>, files under /chatappv3/<path>.
 * socket.io (netty-socketio) on port 2278: presence, pushed events and the public room "cf".
 * All state is in memory; notes (catatan) and sticker categories come from data.json in the server folder,
 * placeholder images from its files/ folder. Tokens are derived from the user id and a secret, so a device's
 * token stays valid across restarts as long as the same user id exists again.
 * Start: java -cp <classes>:<deps> [-Dport=80] [-Dioport=2278] [-Dhost=127.0.0.1] [-Ddir=stubs/server] com.dramero.stub.ChatServer
 */
package com.dramero.stub;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.corundumstudio.socketio.handler.EncoderHandler;
import com.corundumstudio.socketio.protocol.EngineIOVersion;
import com.corundumstudio.socketio.protocol.JacksonJsonSupport;
import com.corundumstudio.socketio.protocol.Packet;
import com.corundumstudio.socketio.protocol.PacketEncoder;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.channel.Channel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ChatServer {
	static final String NOPIC = "g/nopic_s.png";
	static final Object LOCK = new Object();
	static final ObjectMapper JSON = new ObjectMapper();
	static final String dir = System.getProperty("dir", "stubs/server");
	static final String secret = System.getProperty("secret", "stand-in");
	static SocketIOServer io;

	static class User {
		int id, lihat; String email, pass, nama, kota, negara, tgllahir, jk = "0", agama = "", deskripsi = "", status = "", star = "0";
		String foto = NOPIC; int fotoId; long gabung, tglupdate; Double lat, lng; long locTime;
		Set<Integer> friends = new TreeSet<>(); Set<String> stickers = new TreeSet<>();
	}
	static class Msg { int id, dari, ke; String tipe, pesan; long tgl, readAt; boolean delivered; Set<Integer> hidden = new HashSet<>(); }
	static class Foto { int id, owner; String path; }
	static class Bio { int id, owner; String kiri, kanan; }
	static class Req { int from, to; long tgl; }
	static class Peek { int viewer, owner; String date; long ts; }
	static class Upd { int id, uid; String isi; long tgl; }

	static final Map<Integer, User> users = new TreeMap<>();
	static final List<Msg> msgs = new ArrayList<>();
	static final List<Foto> fotos = new ArrayList<>();
	static final List<Bio> bios = new ArrayList<>();
	static final List<Req> reqs = new ArrayList<>();
	static final List<Peek> peeks = new ArrayList<>();
	static final List<Upd> upds = new ArrayList<>();
	static final Map<String, byte[]> store = new HashMap<>();      // uploaded files by path under /chatappv3/
	static final Map<Integer, Set<UUID>> online = new HashMap<>(); // user -> sockets bound by estab
	static final Map<UUID, Integer> bound = new HashMap<>();
	static List<Map<String, Object>> notes, cats;
	static int lastUser, seq;

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		Map<String, Object> data = JSON.readValue(new File(dir, "data.json"), Map.class);
		notes = (List<Map<String, Object>>) data.get("catatan");
		cats = (List<Map<String, Object>>) data.get("sticker");
		String host = System.getProperty("host", "127.0.0.1");
		HttpServer http = HttpServer.create(new InetSocketAddress(host, Integer.getInteger("port", 80)), 50);
		http.createContext("/", ChatServer::http);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		Configuration c = new Configuration();
		c.setHostname(host);
		c.setPort(Integer.getInteger("ioport", 2278));
		// Long polling only: netty-socketio answers one held poll with a noop when a client upgrades to websocket,
		// so a second poll the v3 client starts meanwhile is held until the next ping, and its writes wait with it.
		c.setTransports(Transport.POLLING);
		c.getSocketConfig().setReuseAddress(true);
		c.setJsonSupport(new JacksonJsonSupport());
		io = new SocketIOServer(c);
		io.setPipelineFactory(new Initializer(c));
		io.addEventListener("estab", Map.class, (cl, d, ack) -> { synchronized (LOCK) { estab(cl, d); } });
		io.addDisconnectListener(cl -> { synchronized (LOCK) { leave(cl); } });
		io.addEventListener("cf_masuk", Map.class, (cl, d, ack) -> cl.joinRoom("cf"));
		io.addEventListener("cf_kirim", Map.class, (cl, d, ack) -> io.getRoomOperations("cf").sendEvent("cf_pesan",
				m("uid", d.get("uid"), "nama", d.get("nama"), "foto", d.get("foto"), "pesan", d.get("pesan"),
						"tipe", d.get("tipe") == null ? "0" : d.get("tipe"), "tgl", now())));
		io.start();
		System.out.println("stand-in server ready: http " + http.getAddress() + ", socket.io port " + c.getPort());
	}

	// ---------------------------------------------------------------- HTTP

	static void http(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getRawPath(), type;
			if (path.startsWith("/chatappv3/")) path = path.substring(10);
			byte[] out;
			int code = 200;
			if (path.startsWith("/api/")) {
				Map<String, String> p = new HashMap<>();
				String ep = path.substring(5);
				int amp = ep.indexOf('&');   // lenient: "name&k=v?sesi_code=..."
				if (amp >= 0) { parse(ep.substring(amp + 1), p); ep = ep.substring(0, amp); }
				parse(x.getRequestURI().getRawQuery(), p);
				parse(new String(x.getRequestBody().readAllBytes(), UTF_8), p);
				Object r;
				try { synchronized (LOCK) { r = api(ep, p); } } catch (RuntimeException e) { e.printStackTrace(); r = List.of(); }
				if (r instanceof String) { out = ((String) r).getBytes(UTF_8); type = "text/plain; charset=utf-8"; }
				else { out = JSON.writeValueAsBytes(r); type = "application/json; charset=utf-8"; }
			} else {
				String f = dec(path.substring(1));
				synchronized (LOCK) { out = store.get(f); }
				Path root = Paths.get(dir, "files").toAbsolutePath().normalize(), fp = root.resolve(f).normalize();
				if (out == null && fp.startsWith(root) && Files.isRegularFile(fp)) out = Files.readAllBytes(fp);
				if (out == null) { code = 404; out = "not found".getBytes(UTF_8); type = "text/plain"; }
				else type = ctype(f);
			}
			x.getResponseHeaders().set("Content-Type", type);
			x.sendResponseHeaders(code, out.length);
			x.getResponseBody().write(out);
		} finally {
			x.close();
		}
	}

	/** Lenient form/query parsing: values may be un-encoded; a later source wins. */
	static void parse(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int e = kv.indexOf('=');
			if (e > 0) p.put(dec(kv.substring(0, e)), dec(kv.substring(e + 1)));
			else if (!kv.isEmpty()) p.put(dec(kv), "");
		}
	}

	static String dec(String s) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int h = c == '%' && i + 2 < s.length() ? Character.digit(s.charAt(i + 1), 16) : -1, l = h >= 0 ? Character.digit(s.charAt(i + 2), 16) : -1;
			if (l >= 0) { b.write(h * 16 + l); i += 2; }
			else if (c == '+') b.write(' ');
			else { int cp = s.codePointAt(i); b.writeBytes(new String(Character.toChars(cp)).getBytes(UTF_8)); i += Character.charCount(cp) - 1; }
		}
		return b.toString(UTF_8);
	}

	static String ctype(String f) {
		if (f.endsWith(".3gp")) return "audio/3gpp";
		String t = URLConnection.guessContentTypeFromName(f);
		return t != null ? t : "application/octet-stream";
	}

	// ---------------------------------------------------------------- API

	static Object api(String ep, Map<String, String> p) {
		if (ep.equals("login")) return login(p);
		if (ep.equals("baru_gabung")) return register(p);
		User me = auth(p.get("sesi_code"));
		if (me == null) {
			switch (ep) {
				case "konfirmasi_teman": return m("success", "0", "error_msg", "Sesi tidak berlaku");
				case "getme": return "Sesi tidak berlaku";
				case "profile_teman": case "permintaan_teman": case "profile_catatan": case "jelajah": return list(m("data", "[]"));
				default: return List.of();
			}
		}
		long now = now();
		switch (ep) {
			case "profile_teman": {                                     // A2
				List<Object> l = new ArrayList<>();
				for (int f : me.friends) { User u = users.get(f); l.add(m("uid", u.id, "nama", u.nama, "kota", u.kota, "foto_kecil", u.foto, "foto", u.foto, "foto_besar", u.foto)); }
				return list(m("data", json(l)));
			}
			case "profile_user": {                                      // B1
				User u = users.get(num(p, "uid", me.id));
				return u == null ? List.of() : list(m("uid", u.id, "foto_profile", u.foto, "foto_kecil", u.foto, "foto_sedang", u.foto, "foto_besar", u.foto));
			}
			case "hapus_teman": {                                       // B2
				int o = num(p, "uid", -1);
				me.friends.remove(o);
				if (users.containsKey(o)) users.get(o).friends.remove(me.id);
				reqs.removeIf(r -> r.from == me.id && r.to == o || r.from == o && r.to == me.id);
				return ok();
			}
			case "getme": {                                             // B3
				User o = users.get(num(p, "uid", -1));
				if (o == null || o == me || me.friends.contains(o.id) || pending(me.id, o.id) != null) return "Tidak dapat di GetMe";
				Req back = pending(o.id, me.id);
				if (back != null) accept(back);
				else {
					Req r = new Req(); r.from = me.id; r.to = o.id; r.tgl = now; reqs.add(r);
					emit(o.id, "ingin_berteman", m("uid", me.id, "nama", me.nama, "foto_kecil", me.foto));
				}
				return ok();
			}
			case "permintaan_teman": {                                  // B4: everything on page 1
				List<Object> l = new ArrayList<>();
				if (num(p, "hal", 1) <= 1)
					for (int i = reqs.size() - 1; i >= 0; i--) {
						Req r = reqs.get(i);
						if (r.to != me.id) continue;
						User u = users.get(r.from);
						l.add(m("uid_req", u.id, "nama_req", u.nama, "kota_req", u.kota, "foto_req", u.foto));
					}
				return list(m("data", json(l)));
			}
			case "konfirmasi_teman": {                                  // B5: a JSON object
				Req r = pending(num(p, "uid", -1), me.id);
				if (r == null) return m("success", "0", "error_msg", "Permintaan tidak ada");
				if (num(p, "aksi", 0) == 1) accept(r); else reqs.remove(r);
				return m("success", "1");
			}
			case "pesan_list": {                                        // C1
				Map<Integer, Msg> last = new HashMap<>();
				for (Msg x : msgs) if ((x.dari == me.id || x.ke == me.id) && !x.hidden.contains(me.id)) last.put(x.dari == me.id ? x.ke : x.dari, x);
				List<Msg> l = new ArrayList<>(last.values());
				l.sort((a, b) -> b.id - a.id);
				List<Object> out = new ArrayList<>();
				for (Msg x : l) {
					User u = users.get(x.dari == me.id ? x.ke : x.dari);
					out.add(m("uid", u.id, "nama", u.nama, "foto", u.foto, "tgl", x.tgl, "isi", preview(x),
							"lihat", x.dari != me.id && x.readAt == 0 ? null : x.readAt));
				}
				return out;
			}
			case "hapus_pesan_semua": {                                 // C2
				int o = num(p, "uid", -1);
				for (Msg x : msgs) if (x.dari == me.id && x.ke == o || x.dari == o && x.ke == me.id) x.hidden.add(me.id);
				emit(me.id, "hapus_chat_semua", m("uid", o));
				return ok();
			}
			case "hapus_pesan": {                                       // C3
				int id = num(p, "pesan_id", -1);
				for (Msg x : msgs) if (x.id == id && (x.dari == me.id || x.ke == me.id)) x.hidden.add(me.id);
				return ok();
			}
			case "kirim_pesan": {                                       // C4
				User o = users.get(num(p, "uid", -1));
				if (o == null) return List.of();
				String tipe = v(p, "tipe").isEmpty() ? "0" : v(p, "tipe"), t = v(p, "pesan");
				if (tipe.equals("0")) t = t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\r\n", "<br>").replace("\n", "<br>");
				return list(msgMap(send(me, o, tipe, t)));
			}
			case "kirim_file": {                                        // C5
				User o = users.get(num(p, "uid", -1));
				if (o == null) return List.of();
				byte[] bytes = b64(v(p, "file"));
				String name = v(p, "file_nama").replaceAll("[^A-Za-z0-9._-]", "_"), lokasi = new SimpleDateFormat("yyyy/MM").format(new Date());
				if (name.isEmpty() || name.startsWith(".")) name = System.currentTimeMillis() + name;
				if (store.containsKey("files/" + lokasi + "/" + name)) name = (seq + 1) + "_" + name;
				store.put("files/" + lokasi + "/" + name, bytes);
				String pesan = json(list(m("file_nama", name, "file_size", bytes.length, "file_tipe", ctype(name), "file_lokasi", lokasi)));
				return list(msgMap(send(me, o, "3", pesan)));
			}
			case "pesan_history": {                                     // C6: 30 a page, page 1 = newest
				int o = num(p, "uid", -1), hal = Math.max(1, num(p, "hal", 1));
				List<Msg> conv = new ArrayList<>();
				for (Msg x : msgs) if ((x.dari == me.id && x.ke == o || x.dari == o && x.ke == me.id) && !x.hidden.contains(me.id)) conv.add(x);
				markRead(o, me.id, now);
				int end = conv.size() - (hal - 1) * 30;
				List<Object> out = new ArrayList<>();
				for (Msg x : conv.subList(Math.max(0, end - 30), Math.max(0, end))) { Map<String, Object> r = msgMap(x); r.put("iduser", String.valueOf(o)); out.add(r); }
				return out;
			}
			case "pesan_lihat":                                         // C7
				markRead(num(p, "uid", -1), me.id, now);
				return ok();
			case "sticker_download": {                                  // D1
				Map<String, Object> c = cat(v(p, "idkat"));
				if (c == null) return list(m("success", "0"));
				me.stickers.add(s(c.get("idkat")));
				return list(m("success", "1"));
			}
			case "sticker_saya": {                                      // D2
				List<Object> out = new ArrayList<>();
				for (Map<String, Object> c : cats) if (me.stickers.contains(s(c.get("idkat")))) {
					List<Object> st = new ArrayList<>();
					for (Object o : (List<?>) c.get("stickers")) { Map<?, ?> x = (Map<?, ?>) o; st.add(m("idsticker", x.get("idsticker"), "filename", x.get("filename"))); }
					out.add(m("idkat", c.get("idkat"), "dir", c.get("dir"), "sticker_data", json(st)));
				}
				return out;
			}
			case "sticker_list": {                                      // D3
				List<Object> out = new ArrayList<>();
				for (Map<String, Object> c : cats)
					out.add(m("idkat", c.get("idkat"), "nama_sticker", c.get("nama_sticker"), "dir", c.get("dir"), "foto", c.get("foto"),
							"gratis", c.get("gratis"), "pasang", me.stickers.contains(s(c.get("idkat"))) ? "1" : "0"));
				return out;
			}
			case "foto_album": {                                        // E1
				List<Foto> mine = new ArrayList<>();
				for (int i = fotos.size() - 1; i >= 0; i--) if (fotos.get(i).owner == me.id) mine.add(fotos.get(i));
				int max = Math.max(1, num(p, "max", 50)), from = (Math.max(1, num(p, "hal", 1)) - 1) * max;
				List<Object> out = new ArrayList<>();
				for (Foto f : mine.subList(Math.min(from, mine.size()), Math.min(from + max, mine.size())))
					out.add(m("id", f.id, "foto", f.path, "foto2", f.path, "foto_profile", f.id == me.fotoId ? "1" : "0"));
				return out;
			}
			case "upload_foto": {                                       // E2
				byte[] b = b64(v(p, "foto"));
				Foto f = new Foto(); f.id = ++seq; f.owner = me.id;
				f.path = "p/" + me.id + "/" + f.id + (b.length > 1 && b[0] == (byte) 0x89 && b[1] == 'P' ? ".png" : ".jpg");
				store.put(f.path, b);
				fotos.add(f);
				if (v(p, "foto_profile").equals("1")) profilePhoto(me, f);
				return list(m("success", "1", "id", f.id, "foto", f.path, "foto2", f.path));
			}
			case "foto_profile": {                                      // E3
				Foto f = foto(me, num(p, "fid", -1));
				if (f == null) return list(m("success", "0"));
				profilePhoto(me, f);
				return ok();
			}
			case "hapus_foto": {                                        // E4
				Foto f = foto(me, num(p, "fid", -1));
				if (f != null) {
					fotos.remove(f); store.remove(f.path);
					if (f.id == me.fotoId) { me.fotoId = 0; me.foto = NOPIC; me.tglupdate = now; }
				}
				return ok();
			}
			case "profile_biodata": {                                   // F1
				User u = users.get(num(p, "id", -1));
				if (u == null) return List.of();
				if (u != me) {
					u.lihat++;
					Peek k = new Peek(); k.viewer = me.id; k.owner = u.id; k.date = LocalDate.now().toString(); k.ts = now; peeks.add(k);
					emit(u.id, "intip", m("uid", me.id));
				}
				List<Object> info = new ArrayList<>();
				for (Bio b : bios) if (b.owner == u.id) info.add(m("id", b.id, "kolom_kiri", b.kiri, "kolom_kanan", b.kanan));
				return list(m("berteman", u == me ? "2" : me.friends.contains(u.id) ? "1" : "0", "foto_besar", u.foto, "nama", u.nama,
						"foto_sedang", u.foto, "foto_kecil", u.foto, "uid", u.id, "negara", u.negara,
						"gabung_sejak", new SimpleDateFormat("dd-MM-yyyy").format(new Date(u.gabung * 1000)), "status", u.status,
						"lihat", u.lihat, "star", u.star, "kota", u.kota, "umur", umur(u.tgllahir), "total_teman", u.friends.size(),
						"jenis_kelamin_kode", u.jk, "deskripsi", u.deskripsi, "info", info.isEmpty() ? null : json(info)));
			}
			case "simpan_profile_info_biodata": {                       // F2 (baru=1) / F3 (id)
				Bio b = null;
				if (v(p, "baru").equals("1")) { b = new Bio(); b.id = ++seq; b.owner = me.id; bios.add(b); }
				else for (Bio x : bios) if (x.id == num(p, "id", -1) && x.owner == me.id) b = x;
				if (b == null) return List.of();
				b.kiri = v(p, "kolom_kiri"); b.kanan = v(p, "kolom_kanan");
				return list(m("id", b.id, "kolom_kiri", b.kiri, "kolom_kanan", b.kanan));
			}
			case "hapus_profile_info_biodata": {                        // F4
				int id = num(p, "id", -1);
				bios.removeIf(b -> b.id == id && b.owner == me.id);
				return ok();
			}
			case "gantidesc": {                                         // F5
				String isi = v(p, "isi");
				me.deskripsi = isi; me.tglupdate = now;
				Upd u = new Upd(); u.id = ++seq; u.uid = me.id; u.isi = isi; u.tgl = now; upds.add(u);
				for (int f : me.friends) emit(f, "update_deskripsi_baru", m("uid", me.id, "tgl", now, "isi", isi, "nama", me.nama, "foto", me.foto));
				return list(m("motto", isi));
			}
			case "profile_updates":                                     // F6: one user's updates
			case "deskripsi_teman": {                                   // the friends' description feed
				int uid = num(p, "uid", me.id);
				List<Object> out = new ArrayList<>();
				for (int i = upds.size() - 1; i >= 0; i--) {
					Upd x = upds.get(i);
					if (ep.equals("profile_updates") ? x.uid != uid : !me.friends.contains(x.uid)) continue;
					User u = users.get(x.uid);
					out.add(m("id", x.id, "uid", u.id, "nama", u.nama, "foto", u.foto, "isi", x.isi, "tgl", x.tgl, "jumlah_komentar", "0"));
				}
				return out;
			}
			case "profile_catatan": {                                   // G1: a note without uid belongs to everybody
				String uid = v(p, "id");
				List<Object> l = new ArrayList<>();
				if (num(p, "hal", 1) <= 1)
					for (Map<String, Object> n : notes)
						if (n.get("uid") == null || s(n.get("uid")).equals(uid)) l.add(m("id", n.get("id"), "judul", n.get("judul"), "tanggal", n.get("tanggal")));
				return list(m("data", json(l)));
			}
			case "lihat_catatan": {                                     // G2
				for (Map<String, Object> n : notes)
					if (s(n.get("id")).equals(v(p, "cid")))
						return list(m("tanggal", new SimpleDateFormat("d MMM yyyy").format(new Date(Long.parseLong(s(n.get("tanggal"))) * 1000)),
								"judul", n.get("judul"), "isi", n.get("isi")));
				return List.of();
			}
			case "jelajah": return jelajah(me, p);                      // H1
			case "simpan_lokasi": {                                     // I1
				try { me.lat = Double.parseDouble(v(p, "lat").trim()); me.lng = Double.parseDouble(v(p, "long").trim()); me.locTime = now; }
				catch (NumberFormatException e) { return list(m("success", "0")); }
				return ok();
			}
			case "intip_lihat": {                                       // J1
				String tgl = v(p, "tgl");
				Set<Integer> seen = new HashSet<>();
				List<Object> out = new ArrayList<>();
				for (int i = peeks.size() - 1; i >= 0; i--) {
					Peek k = peeks.get(i);
					if (k.owner != me.id || !tgl.isEmpty() && !tgl.equals(k.date) || !seen.add(k.viewer)) continue;
					User u = users.get(k.viewer);
					out.add(m("uid", u.id, "nama", u.nama, "foto", u.foto, "tgl", k.ts));
				}
				return out;
			}
			default:
				return List.of();
		}
	}

	static Object login(Map<String, String> p) {                   // A1
		User u = byEmail(v(p, "email"));
		if (u == null || !u.pass.equals(v(p, "kunci"))) return list(m("success", "0", "error_msg", "Email atau kata kunci salah"));
		return list(m("id", u.id, "email", u.email, "sesi", token(u.id), "nickname", u.nama, "nama", u.nama, "negara", u.negara,
				"tglupdate", u.tglupdate, "jumlah_lihat", u.lihat, "agama", u.agama, "kota", u.kota, "foto", u.foto, "foto_besar", u.foto));
	}

	static Object register(Map<String, String> p) {                // A3
		String nama = v(p, "nama").trim(), email = v(p, "email").trim(), kota = v(p, "nama_kota").trim(), pass = v(p, "kata_kunci");
		if (nama.isEmpty() || email.isEmpty() || kota.isEmpty()) return list(m("error_code", "1", "error_msg", "Data belum lengkap"));
		if (byEmail(email) != null) return list(m("error_code", "2", "error_msg", "Email sudah terdaftar"));
		if (!pass.equals(v(p, "kata_kunci_ulangi")) || pass.length() < 6 || pass.length() > 11)
			return list(m("error_code", "3", "error_msg", "Kata kunci tidak sesuai"));
		User u = new User();
		u.id = ++lastUser; u.nama = nama; u.email = email; u.kota = kota; u.pass = pass; u.negara = v(p, "negara"); u.tgllahir = v(p, "tgllahir");
		u.gabung = u.tglupdate = now();
		for (Map<String, Object> c : cats) if ("1".equals(s(c.get("semua")))) u.stickers.add(s(c.get("idkat")));
		users.put(u.id, u);
		return list(m("success", "1"));
	}

	static Object jelajah(User me, Map<String, String> p) {        // H1: 20 a page
		String q = v(p, "q").trim().toLowerCase();
		double[] pos = null;
		if (q.equals("location")) {
			String[] a = v(p, "position").split(",");
			try { pos = new double[]{Double.parseDouble(a[0].trim()), Double.parseDouble(a[1].trim()), a.length > 2 ? Double.parseDouble(a[2].trim()) : 0}; }
			catch (RuntimeException e) { pos = me.lat == null ? null : new double[]{me.lat, me.lng, 0}; }
		}
		List<User> l = new ArrayList<>();
		Map<Integer, Long> dist = new HashMap<>();
		for (User u : users.values()) {
			if (u == me) continue;
			if (q.equals("location")) {
				if (pos == null || u.lat == null) continue;
				long d = Math.round(haversine(pos[0], pos[1], u.lat, u.lng));
				if (pos[2] > 0 && d > pos[2]) continue;
				dist.put(u.id, d);
			} else if (!q.isEmpty() && !u.nama.toLowerCase().contains(q) && !u.kota.toLowerCase().contains(q)) continue;
			l.add(u);
		}
		if (pos != null) l.sort(Comparator.comparing(u -> dist.get(u.id)));
		int from = (Math.max(1, num(p, "hal", 1)) - 1) * 20;
		List<Object> out = new ArrayList<>();
		for (User u : l.subList(Math.min(from, l.size()), Math.min(from + 20, l.size()))) {
			String um = umur(u.tgllahir);
			out.add(m("uid", u.id, "nama", u.nama, "kota", u.kota, "foto", u.foto, "deskripsi", u.deskripsi,
					"distance", dist.containsKey(u.id) ? dist.get(u.id) : "", "jenis_kelamin", u.jk, "umur", um == null ? "" : um));
		}
		return list(m("data", json(out)));
	}

	// ---------------------------------------------------------------- state helpers

	static Msg send(User me, User o, String tipe, String pesan) {
		Msg x = new Msg(); x.id = ++seq; x.dari = me.id; x.ke = o.id; x.tipe = tipe; x.pesan = pesan; x.tgl = now();
		msgs.add(x);   // stored before pesan_terima: the event makes the client fetch pesan_list
		if (online.containsKey(o.id)) { emit(o.id, "pesan_terima", terima(x)); x.delivered = true; }
		return x;
	}

	static Map<String, Object> msgMap(Msg x) { return m("id", x.id, "tipe", x.tipe, "tgl", x.tgl, "dari", x.dari, "ke", x.ke, "pesan", x.pesan); }

	static Map<String, Object> terima(Msg x) {
		Map<String, Object> r = msgMap(x);
		User u = users.get(x.dari);
		r.put("nama", u.nama); r.put("foto", u.foto); r.put("foto_sedang", u.foto);
		return r;
	}

	static String preview(Msg x) {
		if (x.tipe.equals("0")) return x.pesan;
		if (x.tipe.equals("3")) try { return "File: " + JSON.readTree(x.pesan).get(0).get("file_nama").asText(); } catch (IOException e) { return "File"; }
		return "Sticker";
	}

	static void markRead(int from, int to, long now) {
		for (Msg x : msgs) if (x.dari == from && x.ke == to && x.readAt == 0) x.readAt = now;
	}

	static Req pending(int from, int to) {
		for (Req r : reqs) if (r.from == from && r.to == to) return r;
		return null;
	}

	/** Accepts a request: friendship, terima_teman both ways (payload = the new friend), then presence both ways. */
	static void accept(Req r) {
		reqs.removeIf(x -> x.from == r.from && x.to == r.to || x.from == r.to && x.to == r.from);
		User a = users.get(r.from), b = users.get(r.to);
		a.friends.add(b.id); b.friends.add(a.id);
		emit(a.id, "terima_teman", profile(b));
		emit(b.id, "terima_teman", profile(a));
		if (online.containsKey(b.id)) emit(a.id, "teman_connect", m("uid", b.id));
		if (online.containsKey(a.id)) emit(b.id, "teman_connect", m("uid", a.id));
	}

	static Map<String, Object> profile(User u) {
		return m("uid", u.id, "nama", u.nama, "kota", u.kota, "foto_kecil", u.foto, "foto_sedang", u.foto, "foto_besar", u.foto);
	}

	static void profilePhoto(User me, Foto f) { me.fotoId = f.id; me.foto = f.path; me.tglupdate = now(); }

	static Foto foto(User me, int id) {
		for (Foto f : fotos) if (f.id == id && f.owner == me.id) return f;
		return null;
	}

	static Map<String, Object> cat(String idkat) {
		for (Map<String, Object> c : cats) if (s(c.get("idkat")).equals(idkat.trim())) return c;
		return null;
	}

	static User byEmail(String email) {
		for (User u : users.values()) if (u.email.equalsIgnoreCase(email.trim())) return u;
		return null;
	}

	/** Token = user id + a digest of it with the secret: nothing to store, valid again after a restart. */
	static String token(int id) {
		try {
			byte[] h = MessageDigest.getInstance("SHA-256").digest((secret + ":" + id).getBytes(UTF_8));
			return id + "-" + HexFormat.of().formatHex(h, 0, 12);
		} catch (Exception e) { throw new RuntimeException(e); }
	}

	static User auth(String t) {
		if (t == null || t.indexOf('-') < 1) return null;
		try {
			int id = Integer.parseInt(t.substring(0, t.indexOf('-')));
			return t.equals(token(id)) ? users.get(id) : null;
		} catch (NumberFormatException e) { return null; }
	}

	/** Age in years from yyyy-MM-dd or dd-MM-yyyy (padding optional); null when unknown. */
	static String umur(String tgl) {
		for (String f : new String[]{"yyyy-M-d", "d-M-yyyy"})
			try { return String.valueOf(Period.between(LocalDate.parse(tgl.trim(), DateTimeFormatter.ofPattern(f)), LocalDate.now()).getYears()); }
			catch (RuntimeException e) { /* next format */ }
		return null;
	}

	static double haversine(double la1, double lo1, double la2, double lo2) {
		double dl = Math.toRadians(la2 - la1), dg = Math.toRadians(lo2 - lo1);
		double a = Math.pow(Math.sin(dl / 2), 2) + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.pow(Math.sin(dg / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static byte[] b64(String s) { return Base64.getDecoder().decode(s.replaceAll("[\\r\\n\\t]", "").replace(' ', '+')); }

	static long now() { return System.currentTimeMillis() / 1000; }

	static String v(Map<String, String> p, String k) { String x = p.get(k); return x == null ? "" : x; }

	static int num(Map<String, String> p, String k, int def) {
		try { return Integer.parseInt(v(p, k).trim()); } catch (NumberFormatException e) { return def; }
	}

	static String s(Object o) { return o == null ? null : String.valueOf(o); }

	/** An object whose values are strings (null stays JSON null). */
	static Map<String, Object> m(Object... kv) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], s(kv[i + 1]));
		return r;
	}

	static List<Object> list(Object... items) { return new ArrayList<>(Arrays.asList(items)); }

	static List<Object> ok() { return list(m("success", "1")); }

	static String json(Object o) {
		try { return JSON.writeValueAsString(o); } catch (IOException e) { throw new RuntimeException(e); }
	}

	// ---------------------------------------------------------------- socket.io

	static void emit(int uid, String event, Object payload) { io.getRoomOperations("u:" + uid).sendEvent(event, payload); }

	/** estab {uid, sesi}: bind the socket to the token's user, exchange presence, flush undelivered messages. */
	static void estab(SocketIOClient cl, Map<?, ?> d) {
		User me = auth(s(d.get("sesi")));
		if (me == null) return;
		UUID sid = cl.getSessionId();
		bound.put(sid, me.id);
		cl.joinRoom("u:" + me.id);
		Set<UUID> socks = online.computeIfAbsent(me.id, k -> new HashSet<>());
		boolean first = socks.isEmpty();
		socks.add(sid);
		for (int f : me.friends) {
			if (first) emit(f, "teman_connect", m("uid", me.id));
			cl.sendEvent(online.containsKey(f) ? "teman_connect" : "teman_disconnect", m("uid", f));
		}
		for (Msg x : msgs)
			if (x.ke == me.id && !x.delivered && !x.hidden.contains(me.id)) { cl.sendEvent("pesan_terima", terima(x)); x.delivered = true; }
	}

	static void leave(SocketIOClient cl) {
		Integer uid = bound.remove(cl.getSessionId());
		if (uid == null) return;
		Set<UUID> socks = online.get(uid);
		socks.remove(cl.getSessionId());
		if (!socks.isEmpty()) return;
		online.remove(uid);
		for (int f : users.get(uid).friends) emit(f, "teman_disconnect", m("uid", uid));
	}

	/** netty-socketio 2.0.13 writes 0x1e between the packets of an Engine.IO v3 polling payload, which the v3 client
	 *  cannot read (it keeps the first event and drops the rest): the same encoder without it. */
	static class Initializer extends SocketIOChannelInitializer {
		final EncoderHandler encoder;

		Initializer(Configuration c) throws IOException {
			encoder = new EncoderHandler(c, new PacketEncoder(c, c.getJsonSupport()) {
				@Override
				public void encodePackets(Queue<Packet> q, ByteBuf buf, ByteBufAllocator alloc, int limit) throws IOException {
					Packet p;
					for (int i = 0; i < limit && (p = q.poll()) != null; i++) {
						if (i > 0 && p.getEngineIOVersion() == EngineIOVersion.V4) buf.writeByte(0x1e);
						encodePacket(p, buf, alloc, false);
					}
				}
			});
		}

		@Override
		protected void initChannel(Channel ch) throws Exception {
			super.initChannel(ch);
			ch.pipeline().replace(SOCKETIO_ENCODER, SOCKETIO_ENCODER, encoder);
		}
	}
}
