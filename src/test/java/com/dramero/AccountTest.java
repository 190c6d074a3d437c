/*
 * Robolectric tests that drive the login, registration and home screens against the local server
 * that StandIn starts before each test. Users and friendships are created through StandIn calls,
 * other devices are imitated with direct server calls or socket.io connections, and Jobs opens
 * activities, logs in and waits for background replies. Assertions read row texts through rows and
 * texts, the phone's teman table through contacts, and the server's current answers through
 * server, so each test checks that screen, local store and server agree.
 */
package com.dramero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dramero.dapur.MsgrDatabaseHelper;
import com.dramero.dapur.TerhubungTerus;
import com.dramero.dapur.UserDataReader;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: log in, register and the home screen (Pages_Kontak) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Runs before every test; each test creates its own users, so none of them relies on data left
	 * by another.
	 */
	@Before
	public void server() throws Exception {
		StandIn.start();
	}

	@Test
	public void logInThroughMainsForm() throws Exception {
		// The friendship is made before logging in, so the friend list arrives during login and is
		// stored in teman.
		JSONObject me = StandIn.newUser("Adi", "Bandung"), friend = StandIn.newUser("Budi", "Solo");
		StandIn.befriend(friend, me);
		Jobs.wifi();
		Main main = logIn(me.getString("email"), "rahasia1");
		// The form is still showing right after the click, because the login reply is handled
		// later.
		assertEquals(View.VISIBLE, main.findViewById(R.id.id_login).getVisibility());
		Intent[] next = new Intent[1];
		// The one-element array carries the started intent out of the lambda, which can only
		// capture effectively final variables.
		Jobs.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(Pages_Kontak.class.getName(), next[0].getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertEquals("Berhasil di perbaharui", ShadowToast.getTextOfLatestToast());
		// The stored session must equal the sesi value the server issued when the user was
		// created.
		assertEquals(me.getString("sesi"), new UserDataReader().getSession(main));
		// the friend list came down into teman
		assertEquals("[Budi]", contacts(main).toString());
	}

	@Test
	public void wrongPasswordShowsToast() throws Exception {
		JSONObject me = StandIn.newUser("Adi", "Bandung");
		Main main = logIn(me.getString("email"), "salah99");
		Jobs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Tidak bisa login! (2x)", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		assertNull(new UserDataReader().getSession(main));
	}

	@Test
	public void unreachableServerClosesTheLoginDialog() throws Exception {
		JSONObject me = StandIn.newUser("Adi", "Bandung");
		// Nothing is expected to listen on port 1, so the connection fails; the finally block
		// restores the property for later tests.
		System.setProperty("localServer", "127.0.0.1:1");
		try {
			Main main = logIn(me.getString("email"), "rahasia1");
			Jobs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("Tidak bisa login!", ShadowToast.getTextOfLatestToast());
			// After the failure, the most recent dialog must no longer be showing.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			System.setProperty("localServer", "127.0.0.1");
		}
	}

	@Test
	public void storedSessionOpensHomeDirectly() throws Exception {
		// Jobs.login stores the session first, so Main finds it during setup and moves on without
		// any click.
		Jobs.login(StandIn.newUser("Adi", "Bandung"));
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(Pages_Kontak.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void registerOpensHome() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		click(main, R.id.t_daftar2);
		assertEquals(Pendaftaran.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		click(main, R.id.t_daftar);
		// The registration page is opened from the intent Main started, so it gets whatever extras
		// Main put on it.
		Pendaftaran page = Jobs.open(Pendaftaran.class, shadowOf(main).getNextStartedActivity());
		// nanoTime keeps the address unique even when the same server already holds earlier
		// accounts.
		String email = "baru" + System.nanoTime() + "@contoh.test";
		fill(page, "Citra", email, "rahasia1", "Medan");
		// born on 7 March, 30 years ago
		((Spinner) page.findViewById(R.id.daftar_sp_hari)).setSelection(6);
		((Spinner) page.findViewById(R.id.daftar_sp_bulan)).setSelection(2);
		((Spinner) page.findViewById(R.id.daftar_sp_tahun)).setSelection(30);
		// Lets pending work run, as settle does, so the spinners' selection listeners have set the
		// birth date before the button is pressed.
		Jobs.waitFor(() -> true);
		click(page, R.id.daftar_tmbl);
		Intent[] next = new Intent[1];
		Jobs.waitFor(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
		assertEquals(Pages_Kontak.class.getName(), next[0].getComponent().getClassName());
		assertEquals("Citra", new UserDataReader().getUserProfile(page).get(3));
		// Logging in again gives the new account a session, which is then used to read its profile
		// back from the server.
		JSONObject me = new JSONArray(StandIn.call("login", null, "email", email, "kunci", "rahasia1")).getJSONObject(0);
		JSONObject profil = new JSONArray(StandIn.call("profile_biodata&id=" + me.getString("id") + "&app=1", me.getString("sesi"))).getJSONObject(0);
		Calendar c = Calendar.getInstance();
		// Encodes today as month * 100 + day with a zero-based month, so 7 March is 2 * 100 + 7 =
		// 207; from that date on, this year's birthday has passed and the age is 30.
		int age = c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH) >= 207 ? 30 : 29;
		assertEquals(String.valueOf(age), profil.getString("umur"));
	}

	@Test
	public void registerRejectsBadEmailAndShortPassword() throws Exception {
		Pendaftaran page = Robolectric.buildActivity(Pendaftaran.class).setup().get();
		TextView status = page.findViewById(R.id.daftar_status);
		// An address with no dot in its domain fails the e-mail check before the password is
		// looked at.
		fill(page, "Citra", "citra@contoh", "rahasia1", "Medan");
		click(page, R.id.daftar_tmbl);
		assertEquals("Format email salah", status.getText().toString());
		// A three-character password must be rejected with the length message.
		fill(page, "Citra", "citra@contoh.test", "abc", "Medan");
		click(page, R.id.daftar_tmbl);
		assertEquals("Kata kunci harus 6 sampai 11 karakter", status.getText().toString());
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void headerShowsMyNameAndPhoto() throws Exception {
		Pages_Kontak home = Jobs.open(Pages_Kontak.class, Jobs.login(StandIn.newUser("Adi", "Bandung")));
		assertEquals("Adi", ((TextView) home.findViewById(R.id.text_pages_kontak_nama)).getText().toString());
		ImageView foto = home.findViewById(R.id.image_pages_kontak_foto);
		// the stand-in's photo is 96 px wide, the layout's placeholder 64
		Jobs.waitFor(() -> foto.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) foto.getDrawable()).getBitmap().getWidth() == 96);
	}

	@Test
	public void homeListensOnceAfterPauseAndResume() throws Exception {
		// After a pause and a resume, exactly one receiver may remain for the list-update action;
		// a second registration would count 2.
		Robolectric.buildActivity(Pages_Kontak.class, Jobs.login(StandIn.newUser("Adi", "Bandung"))).setup().pause().resume();
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(r -> r.getIntentFilter().hasAction("com.pesan_list_update_ooiya")).count());
	}

	@Test
	public void chatListShowsNewMessagesOnPullAndOnChatTab() throws Exception {
		JSONObject me = StandIn.newUser("Adi", "Bandung"), friend = StandIn.newUser("Budi", "Solo");
		StandIn.befriend(friend, me);
		Pages_Kontak home = Jobs.open(Pages_Kontak.class, Jobs.login(me));
		settle();
		say(friend, me, "Halo Adi");
		View pull = home.findViewById(R.id.refresh_ulang);
		long t = SystemClock.uptimeMillis();
		// A downward drag on the refresh view from y 5 to 400, with all events sharing one
		// timestamp, acts as pull-to-refresh.
		for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
		ListView chats = home.findViewById(R.id.pages_lv_chat_akhir);
		Jobs.waitFor(shows(chats, "[Budi Halo Adi baru]"));
		say(friend, me, "Sudah makan?");
		// Switching to contacts and back to chats must reload the list, with the flipper back on
		// its first child.
		click(home, R.id.tombol_pages_contact_kontak, R.id.tombol_pages_contact_pesan);
		assertEquals(0, ((ViewFlipper) home.findViewById(R.id.pages_kontak_viewflipper)).getDisplayedChild());
		Jobs.waitFor(shows(chats, "[Budi Sudah makan? baru]"));
	}

	@Test
	public void deleteConversationByLongPress() throws Exception {
		JSONObject me = StandIn.newUser("Adi", "Bandung"), b = StandIn.newUser("Budi", "Solo"), c = StandIn.newUser("Cici", "Medan");
		say(c, me, "dari Cici");
		say(b, me, "dari Budi");
		Pages_Kontak home = Jobs.open(Pages_Kontak.class, Jobs.login(me));
		ListView chats = home.findViewById(R.id.pages_lv_chat_akhir);
		click(home, R.id.tombol_pages_contact_kontak, R.id.tombol_pages_contact_pesan);
		Object local = chats.getAdapter();
		// the tab's reload from the server has answered: a new adapter with both chats
		Jobs.waitFor(() -> chats.getAdapter() != local && rows(chats).size() == 2);
		List<String> shown = rows(chats);
		longPress(chats, 1);
		// A row's first word is the sender's name; the long-pressed first row must then vanish
		// from the server's conversation list.
		String gone = shown.get(0).split(" ")[0];
		Jobs.waitFor(() -> !server("pesan_list", me).contains(gone));
		// the row left keeps its own text and mark
		assertEquals("[" + shown.get(1) + "]", rows(chats).toString());
		// nor does the phone's store hold it: the tab reloads the list
		click(home, R.id.tombol_pages_contact_kontak, R.id.tombol_pages_contact_pesan);
		settle();
		assertEquals("[" + shown.get(1) + "]", rows(chats).toString());
	}

	@Test
	public void contactsAllAndOnlineOnly() throws Exception {
		JSONObject me = StandIn.newUser("Adi", "Bandung"), b = StandIn.newUser("Budi", "Solo"), c = StandIn.newUser("Cici", "Medan");
		StandIn.befriend(b, me);
		StandIn.befriend(c, me);
		// The friend's own socket connection makes the server report them online; it is closed in
		// finally so it does not carry over into later tests.
		Socket budi = online(b);
		try {
			Pages_Kontak home = Jobs.open(Pages_Kontak.class, Jobs.login(me));
			click(home, R.id.tombol_pages_contact_kontak);
			// The home screen's service is kept so its socket can be closed at the end of the
			// test.
			TerhubungTerus service = (TerhubungTerus) Jobs.startedService();
			ListView list = home.findViewById(R.id.pages_lv_kontak);
			// The first view lists only online friends, so only the connected one appears until
			// t_kontak shows them all.
			Jobs.waitFor(shows(list, "[Budi Solo online]"));
			click(home, R.id.t_kontak);
			Jobs.waitFor(shows(list, "[Budi Solo online, Cici Medan]"));
			click(home, R.id.t_online);
			Jobs.waitFor(shows(list, "[Budi Solo online]"));
			service.socket.disconnect();
		} finally {
			budi.disconnect();
		}
	}

	@Test
	public void searchContactsByName() throws Exception {
		JSONObject me = StandIn.newUser("Adi", "Bandung");
		StandIn.befriend(StandIn.newUser("Budi", "Solo"), me);
		StandIn.befriend(StandIn.newUser("Cici", "Medan"), me);
		Pages_Kontak home = Jobs.open(Pages_Kontak.class, Jobs.login(me));
		ListView list = home.findViewById(R.id.pages_lv_kontak);
		click(home, R.id.tombol_pages_contact_kontak);
		((EditText) home.findViewById(R.id.k_cari_nama)).setText("ci");
		Jobs.waitFor(shows(list, "[Cici Medan]"));
	}

	@Test
	public void removeFriendByLongPress() throws Exception {
		JSONObject me = StandIn.newUser("Adi", "Bandung"), b = StandIn.newUser("Budi", "Solo");
		StandIn.befriend(b, me);
		StandIn.befriend(StandIn.newUser("Cici", "Medan"), me);
		Socket budi = online(b);
		try {
			Pages_Kontak home = Jobs.open(Pages_Kontak.class, Jobs.login(me));
			ListView list = home.findViewById(R.id.pages_lv_kontak);
			click(home, R.id.tombol_pages_contact_kontak);
			TerhubungTerus service = (TerhubungTerus) Jobs.startedService();
			Jobs.waitFor(shows(list, "[Budi Solo online]"));
			click(home, R.id.t_kontak);
			Jobs.waitFor(shows(list, "[Budi Solo online, Cici Medan]"));
			longPress(list, 1);
			// Confirms, through the dialog's positive button, the removal that the menu item asked
			// for.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Jobs.waitFor(() -> !server("profile_teman&semua=1", me).contains("Budi"));
			// Cici's row does not take over Budi's online mark
			assertEquals("[Cici Medan]", rows(list).toString());
			assertEquals("[Cici]", contacts(home).toString());
			service.socket.disconnect();
		} finally {
			budi.disconnect();
		}
	}

	@Test
	public void openFriendsProfileFromBothLists() throws Exception {
		JSONObject me = StandIn.newUser("Adi", "Bandung"), b = StandIn.newUser("Budi", "Solo");
		StandIn.befriend(b, me);
		say(b, me, "Halo");
		Pages_Kontak home = Jobs.open(Pages_Kontak.class, Jobs.login(me));
		ListView list = home.findViewById(R.id.pages_lv_kontak);
		click(home, R.id.tombol_pages_contact_kontak, R.id.t_kontak);
		// Waits for exactly one row, since longPress always uses getChildAt(0).
		Jobs.waitFor(() -> list.getChildCount() == 1);
		// Menu item 0 opens the profile here, while item 1 is used for deletion in the other
		// tests.
		longPress(list, 0);
		assertProfile(shadowOf(home).getNextStartedActivity(), b);
		click(home, R.id.tombol_pages_contact_pesan);
		ListView chats = home.findViewById(R.id.pages_lv_chat_akhir);
		Jobs.waitFor(() -> chats.getChildCount() == 1);
		longPress(chats, 0);
		assertProfile(shadowOf(home).getNextStartedActivity(), b);
	}

	@Test
	public void exploreTab() throws Exception {
		Pages_Kontak home = Jobs.open(Pages_Kontak.class, Jobs.login(StandIn.newUser("Adi", "Bandung")));
		click(home, R.id.tombol_pages_contact_jelajah);
		assertEquals(2, ((ViewFlipper) home.findViewById(R.id.pages_kontak_viewflipper)).getDisplayedChild());
		assertEquals(View.INVISIBLE, home.findViewById(R.id.tanda_baru_jelajah).getVisibility());
		click(home, R.id.t_jelajah_user);
		assertEquals(Jelajah.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** The user's own device comes online (socket.io estab), as his app's service does. */
	private static Socket online(JSONObject user) throws Exception {
		// forceNew gives this socket its own connection instead of sharing one with any other
		// client in the process.
		IO.Options opts = new IO.Options();
		opts.forceNew = true;
		Socket socket = IO.socket("http://127.0.0.1:2278", opts);
		JSONObject estab = new JSONObject().put("uid", user.getString("id")).put("sesi", user.getString("sesi"));
		// estab is sent once the socket connects, so the server ties the connection to the user's
		// id and session.
		socket.on(Socket.EVENT_CONNECT, a -> socket.emit("estab", estab));
		return socket.connect();
	}

	/** Main's form: "Masuk" shows it, then the typed e-mail and password go with the login button. */
	private static Main logIn(String email, String kunci) {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		click(main, R.id.t_masuk);
		((EditText) main.findViewById(R.id.login_ktk_email)).setText(email);
		((EditText) main.findViewById(R.id.login_ktk_pass)).setText(kunci);
		click(main, R.id.login_tmbl);
		return main;
	}

	private static void click(android.app.Activity activity, int... ids) {
		for (int id : ids) activity.findViewById(id).performClick();
	}

	/** Long-presses the first row, then picks the menu's item. */
	private static void longPress(ListView list, int item) {
		// The listener is called directly with position 0 and id 0, so the item argument only
		// chooses the menu entry, never the row.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** The friend's own device sends me a text message. */
	private static void say(JSONObject from, JSONObject me, String text) throws Exception {
		// tipe 0 is the type PesanAdapter shows as HTML text.
		StandIn.call("kirim_pesan", from.getString("sesi"), "uid", me.getString("id"), "pesan", text, "tipe", "0");
	}

	private static BooleanSupplier shows(ListView list, String rows) {
		return () -> rows(list).toString().equals(rows);
	}

	/** Lets requests already sent come back and be handled. */
	private static void settle() throws InterruptedException {
		// The fixed sleep gives HTTP replies time to arrive before waitFor lets them be handled.
		Thread.sleep(500);
		Jobs.waitFor(() -> true);
	}

	/** What the stand-in now answers the user (for use inside waitFor). */
	private static String server(String endpoint, JSONObject user) {
		try {
			return StandIn.call(endpoint, user.getString("sesi"));
		} catch (Exception e) {
			// The checked exception is rethrown as an AssertionError so the method can be used
			// inside a BooleanSupplier.
			throw new AssertionError(e);
		}
	}

	/** The names stored in the phone's teman table. */
	private static List<String> contacts(android.content.Context context) {
		List<String> out = new ArrayList<>();
		// Sorting by name gives the expected list a fixed order; try-with-resources closes the
		// cursor.
		try (Cursor c = new MsgrDatabaseHelper(context).getReadableDatabase().rawQuery("SELECT nama FROM teman ORDER BY nama", null)) {
			while (c.moveToNext()) out.add(c.getString(0));
		}
		return out;
	}

	private static void fill(Pendaftaran page, String nama, String email, String kunci, String kota) {
		((EditText) page.findViewById(R.id.daftar_ktk_nama)).setText(nama);
		((EditText) page.findViewById(R.id.daftar_ktk_email)).setText(email);
		((EditText) page.findViewById(R.id.daftar_ktk_pass)).setText(kunci);
		((EditText) page.findViewById(R.id.daftar_ktk_pass2)).setText(kunci);
		((EditText) page.findViewById(R.id.daftar_ktk_kota)).setText(kota);
	}

	private static void assertProfile(Intent intent, JSONObject user) throws Exception {
		assertEquals(LihatProfile.class.getName(), intent.getComponent().getClassName());
		assertEquals(user.getString("id"), intent.getStringExtra("uid"));
		assertEquals(user.getString("nama"), intent.getStringExtra("nama"));
		assertEquals(user.getString("foto"), intent.getStringExtra("foto"));
		// kota must be empty: neither list passes a city when it opens a profile.
		assertEquals("", intent.getStringExtra("kota"));
	}

	/** The shown rows: each row's visible texts but the time, joined by spaces. */
	private static List<String> rows(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) out.add(texts(list.getChildAt(i)).trim());
		return out;
	}

	private static String texts(View v) {
		// Hidden views and the tgl time view add nothing, so the text does not depend on the
		// clock.
		if (v.getVisibility() != View.VISIBLE || v.getId() == R.id.tgl) return "";
		// Each non-empty text gets a leading space, which rows trims away: two texts A and B give
		// " A B", and then "A B".
		if (v instanceof TextView) return ((TextView) v).getText().length() > 0 ? " " + ((TextView) v).getText() : "";
		String s = "";
		// Children are visited in order, so texts appear in the same order as in the layout.
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}
}
