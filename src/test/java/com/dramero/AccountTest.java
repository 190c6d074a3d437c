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

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: log in, register and the home screen (Pages_Kontak) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void server() throws Exception {
		StandIn.start();
	}

	@Test
	public void logInThroughMainsForm() throws Exception {
		JSONObject me = StandIn.newUser("Adi", "Bandung"), friend = StandIn.newUser("Budi", "Solo");
		StandIn.befriend(friend, me);
		Jobs.wifi();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.t_masuk).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.id_login).getVisibility());
		((EditText) main.findViewById(R.id.login_ktk_email)).setText(me.getString("email"));
		((EditText) main.findViewById(R.id.login_ktk_pass)).setText("rahasia1");
		main.findViewById(R.id.login_tmbl).performClick();
		Intent[] next = new Intent[1];
		Jobs.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(Pages_Kontak.class.getName(), next[0].getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertEquals("Berhasil di perbaharui", ShadowToast.getTextOfLatestToast());
		assertEquals(me.getString("sesi"), new UserDataReader().getSession(main));
		// the friend list came down into teman
		assertEquals("[Budi]", contacts(main).toString());
	}

	@Test
	public void wrongPasswordShowsToast() throws Exception {
		JSONObject me = StandIn.newUser("Adi", "Bandung");
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.t_masuk).performClick();
		((EditText) main.findViewById(R.id.login_ktk_email)).setText(me.getString("email"));
		((EditText) main.findViewById(R.id.login_ktk_pass)).setText("salah99");
		main.findViewById(R.id.login_tmbl).performClick();
		Jobs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Tidak bisa login! (2x)", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		assertNull(new UserDataReader().getSession(main));
	}

	@Test
	public void storedSessionOpensHomeDirectly() throws Exception {
		Jobs.login(StandIn.newUser("Adi", "Bandung"));
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(Pages_Kontak.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void registerOpensHome() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.t_daftar2).performClick();
		assertEquals(Pendaftaran.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.t_daftar).performClick();
		Pendaftaran page = Jobs.open(Pendaftaran.class, shadowOf(main).getNextStartedActivity());
		String email = "baru" + System.nanoTime() + "@contoh.test";
		fill(page, "Citra", email, "rahasia1", "Medan");
		// born on 7 March, 30 years ago
		((Spinner) page.findViewById(R.id.daftar_sp_hari)).setSelection(6);
		((Spinner) page.findViewById(R.id.daftar_sp_bulan)).setSelection(2);
		((Spinner) page.findViewById(R.id.daftar_sp_tahun)).setSelection(30);
		Jobs.waitFor(() -> true);
		page.findViewById(R.id.daftar_tmbl).performClick();
		Intent[] next = new Intent[1];
		Jobs.waitFor(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
		assertEquals(Pages_Kontak.class.getName(), next[0].getComponent().getClassName());
		assertEquals("Citra", new UserDataReader().getUserProfile(page).get(3));
		JSONObject me = new JSONArray(StandIn.call("login", null, "email", email, "kunci", "rahasia1")).getJSONObject(0);
		JSONObject profil = new JSONArray(StandIn.call("profile_biodata&id=" + me.getString("id") + "&app=1", me.getString("sesi"))).getJSONObject(0);
		Calendar c = Calendar.getInstance();
		int age = c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH) >= 207 ? 30 : 29;
		assertEquals(String.valueOf(age), profil.getString("umur"));
	}

	@Test
	public void registerRejectsBadEmailAndShortPassword() throws Exception {
		Pendaftaran page = Robolectric.buildActivity(Pendaftaran.class).setup().get();
		TextView status = page.findViewById(R.id.daftar_status);
		fill(page, "Citra", "citra@contoh", "rahasia1", "Medan");
		page.findViewById(R.id.daftar_tmbl).performClick();
		assertEquals("Format email salah", status.getText().toString());
		fill(page, "Citra", "citra@contoh.test", "abc", "Medan");
		page.findViewById(R.id.daftar_tmbl).performClick();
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
	public void chatListShowsNewMessagesOnPullAndOnChatTab() throws Exception {
		JSONObject me = StandIn.newUser("Adi", "Bandung"), friend = StandIn.newUser("Budi", "Solo");
		StandIn.befriend(friend, me);
		Pages_Kontak home = Jobs.open(Pages_Kontak.class, Jobs.login(me));
		settle();
		StandIn.call("kirim_pesan", friend.getString("sesi"), "uid", me.getString("id"), "pesan", "Halo Adi", "tipe", "0");
		View pull = home.findViewById(R.id.refresh_ulang);
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
		ListView chats = home.findViewById(R.id.pages_lv_chat_akhir);
		Jobs.waitFor(() -> rows(chats).toString().equals("[Budi Halo Adi baru]"));
		StandIn.call("kirim_pesan", friend.getString("sesi"), "uid", me.getString("id"), "pesan", "Sudah makan?", "tipe", "0");
		home.findViewById(R.id.tombol_pages_contact_kontak).performClick();
		home.findViewById(R.id.tombol_pages_contact_pesan).performClick();
		assertEquals(0, ((ViewFlipper) home.findViewById(R.id.pages_kontak_viewflipper)).getDisplayedChild());
		Jobs.waitFor(() -> rows(chats).toString().equals("[Budi Sudah makan? baru]"));
	}

	@Test
	public void deleteConversationByLongPress() throws Exception {
		JSONObject me = StandIn.newUser("Adi", "Bandung"), b = StandIn.newUser("Budi", "Solo"), c = StandIn.newUser("Cici", "Medan");
		StandIn.call("kirim_pesan", c.getString("sesi"), "uid", me.getString("id"), "pesan", "dari Cici", "tipe", "0");
		StandIn.call("kirim_pesan", b.getString("sesi"), "uid", me.getString("id"), "pesan", "dari Budi", "tipe", "0");
		Pages_Kontak home = Jobs.open(Pages_Kontak.class, Jobs.login(me));
		ListView chats = home.findViewById(R.id.pages_lv_chat_akhir);
		home.findViewById(R.id.tombol_pages_contact_kontak).performClick();
		home.findViewById(R.id.tombol_pages_contact_pesan).performClick();
		Jobs.waitFor(() -> rows(chats).size() == 2);
		int budi = rows(chats).indexOf("Budi dari Budi baru");
		chats.getOnItemLongClickListener().onItemLongClick(chats, chats.getChildAt(budi), budi, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Jobs.waitFor(() -> !server("pesan_list", me).contains("Budi"));
		assertEquals("[Cici dari Cici baru]", rows(chats).toString());
		// nor does the phone's store: the tab reloads it
		home.findViewById(R.id.tombol_pages_contact_kontak).performClick();
		home.findViewById(R.id.tombol_pages_contact_pesan).performClick();
		settle();
		assertEquals("[Cici dari Cici baru]", rows(chats).toString());
	}

	@Test
	public void contactsAllAndOnlineOnly() throws Exception {
		JSONObject me = StandIn.newUser("Adi", "Bandung"), b = StandIn.newUser("Budi", "Solo"), c = StandIn.newUser("Cici", "Medan");
		StandIn.befriend(b, me);
		StandIn.befriend(c, me);
		Socket budi = online(b);
		try {
			Pages_Kontak home = Jobs.open(Pages_Kontak.class, Jobs.login(me));
			home.findViewById(R.id.tombol_pages_contact_kontak).performClick();
			TerhubungTerus service = (TerhubungTerus) Jobs.startedService();
			ListView list = home.findViewById(R.id.pages_lv_kontak);
			Jobs.waitFor(() -> rows(list).toString().equals("[Budi Solo online]"));
			home.findViewById(R.id.t_kontak).performClick();
			Jobs.waitFor(() -> rows(list).toString().equals("[Budi Solo online, Cici Medan]"));
			home.findViewById(R.id.t_online).performClick();
			Jobs.waitFor(() -> rows(list).toString().equals("[Budi Solo online]"));
			service.socket.e();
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
		home.findViewById(R.id.tombol_pages_contact_kontak).performClick();
		Jobs.waitFor(() -> list.getAdapter() != null);
		((EditText) home.findViewById(R.id.k_cari_nama)).setText("ci");
		Jobs.waitFor(() -> rows(list).toString().equals("[Cici Medan]"));
	}

	@Test
	public void removeFriendByLongPress() throws Exception {
		JSONObject me = StandIn.newUser("Adi", "Bandung"), b = StandIn.newUser("Budi", "Solo");
		StandIn.befriend(b, me);
		StandIn.befriend(StandIn.newUser("Cici", "Medan"), me);
		Socket budi = online(b);
		try {
			Pages_Kontak home = Jobs.open(Pages_Kontak.class, Jobs.login(me));
			TerhubungTerus service = (TerhubungTerus) Jobs.startedService();
			ListView list = home.findViewById(R.id.pages_lv_kontak);
			home.findViewById(R.id.tombol_pages_contact_kontak).performClick();
			Jobs.waitFor(() -> rows(list).toString().equals("[Budi Solo online]"));
			home.findViewById(R.id.t_kontak).performClick();
			Jobs.waitFor(() -> rows(list).toString().equals("[Budi Solo online, Cici Medan]"));
			list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Jobs.waitFor(() -> !server("profile_teman&semua=1", me).contains("Budi"));
			// Cici's row does not take over Budi's online mark
			assertEquals("[Cici Medan]", rows(list).toString());
			assertEquals("[Cici]", contacts(home).toString());
			service.socket.e();
		} finally {
			budi.disconnect();
		}
	}

	@Test
	public void openFriendsProfileFromBothLists() throws Exception {
		JSONObject me = StandIn.newUser("Adi", "Bandung"), b = StandIn.newUser("Budi", "Solo");
		StandIn.befriend(b, me);
		StandIn.call("kirim_pesan", b.getString("sesi"), "uid", me.getString("id"), "pesan", "Halo", "tipe", "0");
		Pages_Kontak home = Jobs.open(Pages_Kontak.class, Jobs.login(me));
		ListView list = home.findViewById(R.id.pages_lv_kontak);
		home.findViewById(R.id.tombol_pages_contact_kontak).performClick();
		Jobs.waitFor(() -> list.getAdapter() != null);
		home.findViewById(R.id.t_kontak).performClick();
		Jobs.waitFor(() -> list.getChildCount() == 1);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertProfile(shadowOf(home).getNextStartedActivity(), b);
		home.findViewById(R.id.tombol_pages_contact_pesan).performClick();
		ListView chats = home.findViewById(R.id.pages_lv_chat_akhir);
		Jobs.waitFor(() -> chats.getChildCount() == 1);
		chats.getOnItemLongClickListener().onItemLongClick(chats, chats.getChildAt(0), 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertProfile(shadowOf(home).getNextStartedActivity(), b);
	}

	@Test
	public void exploreTab() throws Exception {
		Pages_Kontak home = Jobs.open(Pages_Kontak.class, Jobs.login(StandIn.newUser("Adi", "Bandung")));
		home.findViewById(R.id.tombol_pages_contact_jelajah).performClick();
		assertEquals(2, ((ViewFlipper) home.findViewById(R.id.pages_kontak_viewflipper)).getDisplayedChild());
		assertEquals(View.INVISIBLE, home.findViewById(R.id.tanda_baru_jelajah).getVisibility());
		home.findViewById(R.id.t_jelajah_user).performClick();
		assertEquals(Jelajah.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** The user's own device comes online (socket.io estab), as his app's service does. */
	private static Socket online(JSONObject user) throws Exception {
		IO.Options opts = new IO.Options();
		opts.forceNew = true;
		Socket socket = IO.socket("http://127.0.0.1:2278", opts);
		JSONObject estab = new JSONObject().put("uid", user.getString("id")).put("sesi", user.getString("sesi"));
		socket.on(Socket.EVENT_CONNECT, a -> socket.emit("estab", estab));
		return socket.connect();
	}

	/** Lets requests already sent come back and be handled. */
	private static void settle() throws InterruptedException {
		Thread.sleep(500);
		Jobs.waitFor(() -> true);
	}

	/** What the stand-in now answers the user (for use inside waitFor). */
	private static String server(String endpoint, JSONObject user) {
		try {
			return StandIn.call(endpoint, user.getString("sesi"));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The names stored in the phone's teman table. */
	private static List<String> contacts(android.content.Context context) {
		List<String> out = new ArrayList<>();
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
		assertEquals("", intent.getStringExtra("kota"));
	}

	/** The shown rows: each row's visible texts but the time, joined by spaces. */
	private static List<String> rows(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) out.add(texts(list.getChildAt(i)).trim());
		return out;
	}

	private static String texts(View v) {
		if (v.getVisibility() != View.VISIBLE || v.getId() == R.id.tgl) return "";
		if (v instanceof TextView) return ((TextView) v).getText().length() > 0 ? " " + ((TextView) v).getText() : "";
		String s = "";
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}
}
