/*
 * Tests the app's background service against the chat server StandIn starts, with two fresh users
 * in every test. Ani signs in on the Robolectric device, and Budi acts through HTTP calls or
 * through his own socket. Each test drives the server with a message, a friend request, a profile
 * view, a new description or a deleted conversation. It then waits for what the service must
 * produce: rows in the app's SQLite database, items in the home lists, notifications by id, or
 * broadcasts. seen collects the presence events that Budi's socket receives.
 */
package com.dramero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dramero.dapur.AppHelper;
import com.dramero.dapur.TerhubungTerus;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The background service (issue 14): its start, presence, and what the other user's actions bring in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The collection is copy-on-write because socket callbacks add to it on their own threads
	 * while waitFor conditions read it on the test thread.
	 */
	private final List<String> seen = new CopyOnWriteArrayList<>();
	private JSONObject me, other;
	private Pages_Kontak home;
	/**
	 * Only tests that bring Budi online set this field, and offline() disconnects him so that his
	 * presence does not reach the next test.
	 */
	private Socket device;

	@Before
	public void users() throws Exception {
		// newUser builds a unique email each time, so each test gets users that share nothing with
		// users left on the server by earlier tests.
		StandIn.start();
		me = StandIn.newUser("Ani", "Jakarta");
		other = StandIn.newUser("Budi", "Bandung");
	}

	@After
	public void offline() {
		if (device != null) device.disconnect();
	}

	@Test
	public void startsWithHomeScreenBootConnectivityAndNewScreens() throws Exception {
		Jobs.open(Pages_Kontak.class, Jobs.login(me));
		assertTrue(Jobs.startedService() instanceof TerhubungTerus);
		Intent byScreen = shadowOf(app).getNextStartedService(); // Br_Pesan_Baru, on every MessageBroadcastActivity
		// Masking with FLAG_FROM_BACKGROUND checks just that bit, whatever other flags the start
		// intent carries.
		assertEquals(Intent.FLAG_FROM_BACKGROUND, byScreen.getFlags() & Intent.FLAG_FROM_BACKGROUND);
		assertEquals(TerhubungTerus.class.getName(), byScreen.getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedService());
		// Both boot and connectivity broadcasts must start the service again. The one-element
		// array lets the waitFor lambda keep the intent it found, because a lambda cannot assign a
		// local variable.
		for (String action : new String[] {Intent.ACTION_BOOT_COMPLETED, ConnectivityManager.CONNECTIVITY_ACTION}) {
			app.sendBroadcast(new Intent(action));
			Intent[] start = new Intent[1];
			Jobs.waitFor(() -> (start[0] = shadowOf(app).getNextStartedService()) != null);
			assertEquals(TerhubungTerus.class.getName(), start[0].getComponent().getClassName());
		}
	}

	@Test
	public void reportsMyLocationAndAnnouncesMeOnline() throws Exception {
		StandIn.befriend(me, other);
		// Budi is online before Ani. When the service's estab binds Ani's first socket, the server
		// emits teman_connect for her to Budi, and seen records it.
		device = online(other);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(-6.9147);
		fix.setLongitude(107.6098);
		// The GPS fix is set before home opens, so it is already the last known location when the
		// service starts.
		shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		home();
		Jobs.waitFor(() -> seen.contains("teman_connect " + me.optString("id")));
		// Budi searches by location within 5000 m of the same point, so Ani, 0 m away, must appear
		// once her position has been stored. data is a JSON string nested inside JSON, which is
		// why the quotes are escaped. A failed call gives "" so that waitFor keeps polling.
		Jobs.waitFor(() -> answer("jelajah&app=1&q=location&position=-6.9147,107.6098,5000&hal=1", other).contains("\\\"uid\\\":\\\"" + me.optString("id") + "\\\""));
	}

	@Test
	public void friendComingOnlineAndGoingOfflineUpdatesOnlineList() throws Exception {
		StandIn.befriend(me, other);
		home();
		// The contact tab is opened before Budi comes online, so the list must update live rather
		// than when the page loads.
		home.findViewById(R.id.tombol_pages_contact_kontak).performClick();
		device = online(other);
		Jobs.waitFor(() -> rows(home.contactListView).contains("Budi"));
		assertEquals(1, count("SELECT * FROM teman WHERE uid=? AND ol='1'", other.optString("id")));
		// Dropping Budi's only socket makes the server emit teman_disconnect to Ani. The list must
		// empty and ol must change from '1' to '0'.
		device.disconnect();
		Jobs.waitFor(() -> home.contactListView.getCount() == 0);
		assertEquals(1, count("SELECT * FROM teman WHERE uid=? AND ol='0'", other.optString("id")));
	}

	@Test
	public void newMessageIsStoredListedAndNotified() throws Exception {
		StandIn.befriend(me, other);
		home();
		// Budi sends over HTTP while Ani is bound. The server stores the message first and then
		// emits pesan_terima to her room.
		StandIn.call("kirim_pesan", other.getString("sesi"), "uid", me.getString("id"), "pesan", "Halo Ani", "tipe", "0");
		Jobs.waitFor(() -> rows(home.lastChatList).contains("Halo Ani"));
		assertEquals(1, count("SELECT * FROM pesan WHERE dari=? AND pesan='Halo Ani'", other.getString("id")));
		// Messages use notification id 1 here. The later tests find friend requests and profile
		// views under id 2 and accepted requests under id 3.
		Notification n = notice(1);
		assertEquals("Budi", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Halo Ani", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, n.defaults);
		// The PendingIntent's saved intent must open Pages_Pesan with Budi's uid in t_uid.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Pages_Pesan.class.getName(), open.getComponent().getClassName());
		assertEquals(other.getString("id"), open.getStringExtra("t_uid"));
	}

	@Test
	public void messageFromStrangerWithNoticesOffThenForTheOpenChat() throws Exception {
		Intent start = Jobs.login(me);
		// The setting is written after login but before home opens and the service starts. With it
		// at 0, a notice is still posted, but it has no defaults and no sound.
		app.getSharedPreferences("user", 0).edit().putInt("notif_pemberitahuan", 0).commit();
		home = Jobs.open(Pages_Kontak.class, start);
		Jobs.startedService();
		// There is no befriend here: even from a stranger, the message must be stored and noticed.
		StandIn.call("kirim_pesan", other.getString("sesi"), "uid", me.getString("id"), "pesan", "Kenalan dong", "tipe", "0");
		Jobs.waitFor(() -> notices() == 1);
		assertEquals(1, count("SELECT * FROM pesan WHERE dari=? AND pesan='Kenalan dong'", other.getString("id")));
		Notification n = notice(1);
		assertEquals("Budi", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(0, n.defaults);
		assertNull(n.sound);

		// All notices are cleared, so the count at the end reflects only the second message.
		manager().cancelAll();
		Intent chat = new Intent(app, Pages_Pesan.class).putExtra("t_uid", other.getString("id")).putExtra("t_nama", "Budi").putExtra("t_foto", "g/nopic_s.png");
		Jobs.open(Pages_Pesan.class, chat);
		StandIn.call("kirim_pesan", other.getString("sesi"), "uid", me.getString("id"), "pesan", "Lagi buka ya", "tipe", "0");
		// The test first waits until the message is stored and listed. Otherwise the check for
		// zero notices would also pass before the message had even arrived.
		Jobs.waitFor(() -> count("SELECT * FROM pesan WHERE pesan='Lagi buka ya'") == 1 && rows(home.lastChatList).contains("Lagi buka ya"));
		assertEquals(0, notices());
	}

	@Test
	public void friendRequestNotifiesAndOpensRequests() throws Exception {
		// Ani has no socket when this text is sent, so it arrives only after estab binds her
		// socket. Budi's getme then creates a pending request, and its ingin_berteman reaches her
		// service.
		home("Halo, boleh kenalan?");
		StandIn.call("getme", other.getString("sesi"), "uid", me.getString("id"));
		Jobs.waitFor(() -> notice(2) != null);
		Notification n = notice(2);
		assertEquals("Ingin Berteman dengan kamu", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Pertemanan_Konfirmasi.class.getName(), open.getComponent().getClassName());
		assertEquals(other.getString("id"), open.getStringExtra("t_uid"));
	}

	@Test
	public void acceptedRequestAddsFriendAndNotifies() throws Exception {
		// Ani asks before she is online, and Budi accepts later. The server's accept emits
		// terima_teman to both users, and Ani's copy carries Budi's uid, nama and kota, which must
		// be stored.
		StandIn.call("getme", me.getString("sesi"), "uid", other.getString("id"));
		home("Oke, aku terima ya");
		StandIn.call("konfirmasi_teman", other.getString("sesi"), "uid", me.getString("id"), "aksi", "1");
		Jobs.waitFor(() -> notice(3) != null);
		assertEquals(1, count("SELECT * FROM teman WHERE uid=? AND nama='Budi' AND kota='Bandung'", other.getString("id")));
		Notification n = notice(3);
		assertEquals("Budi", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(Pages_Kontak.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void someoneViewingMyProfileNotifies() throws Exception {
		home("Aku lihat profilmu");
		// The id travels after an '&' in the endpoint name, and the server's lenient parser reads
		// it there. A viewer other than the owner makes the server emit intip to Ani.
		StandIn.call("profile_biodata&id=" + me.getString("id") + "&app=1", other.getString("sesi"));
		Jobs.waitFor(() -> notice(2) != null);
		Notification n = notice(2);
		assertEquals("Seseorang lihat profile kamu", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(Pages_Intip.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void friendsNewDescriptionIsStoredAndAnnounced() throws Exception {
		StandIn.befriend(me, other);
		home("Cek deskripsiku");
		StandIn.call("gantidesc", other.getString("sesi"), "isi", "Lagi di pantai");
		// gantidesc emits update_deskripsi_baru to each of Budi's friends. The service must store
		// it in updates and show both markers on home.
		Jobs.waitFor(() -> count("SELECT * FROM updates WHERE uid=? AND isi='Lagi di pantai'", other.optString("id")) == 1);
		assertEquals(View.VISIBLE, home.findViewById(R.id.tanda_baru_jelajah).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.tanda_baru_jelajah_indikator_status).getVisibility());
		Intent news = null;
		// The last matching broadcast is kept. If none was sent, news stays null and the next line
		// throws.
		for (Intent i : shadowOf(app).getBroadcastIntents()) if ("com.dramero.aksi.deskripsibaru".equals(i.getAction())) news = i;
		assertTrue(news.getStringExtra("isi").contains("Lagi di pantai"));
		assertEquals(app.getPackageName(), news.getPackage());
	}

	@Test
	public void conversationDeletedElsewhereReloadsChatList() throws Exception {
		JSONObject third = StandIn.newUser("Citra", "Depok");
		StandIn.call("kirim_pesan", third.getString("sesi"), "uid", me.getString("id"), "pesan", "Hai dari Citra", "tipe", "0");
		home("Halo dari Budi");
		Jobs.waitFor(() -> rows(home.lastChatList).contains("Hai dari Citra") && rows(home.lastChatList).contains("Halo dari Budi"));
		// Lets at least one second pass, the unit of the server's tgl, so the next messages do not
		// share a second with the first ones.
		long settle = System.currentTimeMillis() + 1000;
		Jobs.waitFor(() -> System.currentTimeMillis() > settle);
		// Ani's reply from another device reaches only Budi's socket, and Budi is offline.
		// hapus_pesan_semua then hides Citra's conversation for Ani and emits hapus_chat_semua to
		// her. The reply shows only if the chat list is reloaded.
		StandIn.call("kirim_pesan", me.getString("sesi"), "uid", other.getString("id"), "pesan", "Balas dari HP lain", "tipe", "0");
		StandIn.call("hapus_pesan_semua", me.getString("sesi"), "uid", third.getString("id"));
		Jobs.waitFor(() -> rows(home.lastChatList).contains("Balas dari HP lain"));
	}

	@Test
	public void stoppedServiceLetsGoOfItsReceiverAndSocket() throws Exception {
		StandIn.befriend(me, other);
		device = online(other);
		home = Jobs.open(Pages_Kontak.class, Jobs.login(me));
		Service service = Jobs.startedService();
		// seen is cleared once Ani is announced, so only events after the stop count.
		Jobs.waitFor(() -> seen.contains("teman_connect " + me.optString("id")));
		seen.clear();
		// onDestroy is called directly. Ani's socket must close, so that the server emits
		// teman_disconnect for her to Budi.
		service.onDestroy(); // the host stops the service
		Jobs.waitFor(() -> seen.contains("teman_disconnect " + me.optString("id")));
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers())
			assertFalse(w.getIntentFilter().hasAction("com.dramero.aksi.acitivty_pesan_lihat_buka"));
	}

	/** Logs me in, opens home and lets the host start the service; with a text, the other user wrote it while I was
	 *  away, and its arrival (sent when the service announces me) shows the server knows my socket. */
	private void home(String... waiting) throws Exception {
		// These texts go out before Ani has a socket. The server keeps them undelivered and only
		// sends them in estab.
		for (String text : waiting)
			StandIn.call("kirim_pesan", other.getString("sesi"), "uid", me.getString("id"), "pesan", text, "tipe", "0");
		home = Jobs.open(Pages_Kontak.class, Jobs.login(me));
		Jobs.startedService();
		for (String text : waiting)
			Jobs.waitFor(() -> count("SELECT * FROM pesan WHERE pesan=?", text) == 1);
	}

	/** The user's own device going online: a socket that announces the user and records the events it gets. */
	private Socket online(JSONObject user) throws Exception {
		IO.Options options = new IO.Options();
		options.forceNew = true;
		Socket s = IO.socket(new AppHelper().serverUrl, options);
		JSONObject estab = new JSONObject().put("uid", user.getString("id")).put("sesi", user.getString("sesi"));
		// estab is sent on every connect. The server binds the socket by the sesi token alone and
		// never reads uid.
		s.on(Socket.EVENT_CONNECT, a -> s.emit("estab", estab));
		s.on("teman_connect", a -> seen.add("teman_connect " + ((JSONObject) a[0]).optString("uid")));
		s.on("teman_disconnect", a -> seen.add("teman_disconnect " + ((JSONObject) a[0]).optString("uid")));
		return s.connect();
	}

	private String answer(String endpoint, JSONObject user) {
		try {
			return StandIn.call(endpoint, user.getString("sesi"));
		} catch (Exception e) {
			return "";
		}
	}

	private int count(String sql, String... args) {
		// The database file is opened read-only on each call and closed after counting.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("ooiya_msgr_db.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery(sql, args)) {
			return c.getCount();
		} finally {
			db.close();
		}
	}

	private static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		// A missing list or adapter gives "", so a waitFor condition on it stays false instead of
		// throwing. Every item view is built fresh, with no recycled view passed in.
		for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			texts(list.getAdapter().getView(i, null, list), out);
		return out.toString();
	}

	private static void texts(View v, StringBuilder out) {
		// Walks the view tree depth first and writes one line per TextView, so contains() matches
		// any text in a row, such as a name or a message.
		if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
	}

	private NotificationManager manager() {
		return (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
	}

	private int notices() {
		return shadowOf(manager()).getAllNotifications().size();
	}

	/**
	 * Gives null while no notification with that id is posted, which the waitFor conditions rely
	 * on.
	 */
	private Notification notice(int id) {
		return shadowOf(manager()).getNotification(id);
	}
}
