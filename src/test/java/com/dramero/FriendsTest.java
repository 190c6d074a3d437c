/*
 * Robolectric tests that drive the contact home screen, the friend-request screen and the friends'
 * description feed against a server reached through StandIn calls. Each test first makes users and
 * their links on the server with StandIn, logs one user in through Jobs.login, then opens screens
 * with Jobs.open and the click helper. Background loads are awaited with Jobs.waitFor before any
 * adapter is read. Results are checked on screen and again by asking the server. The helpers shown
 * and pick find rows by their displayed name, so the order the server returns rows does not matter
 * to them.
 */
package com.dramero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 11: friend requests (J38) and the friends' description feed with the home badge (J40). */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

	/** Clicks the home view and opens the screen it started. */
	private static <T extends android.app.Activity> T click(Pages_Kontak home, int id, Class<T> type) {
		// performClick only records the start in the shadow; the activity is not created until
		// Jobs.open builds it from the captured intent.
		home.findViewById(id).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		// Fails here with a clear message if the click started some other screen, before Jobs.open
		// could build the wrong class.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Jobs.open(type, next);
	}

	/** The texts of one view in every row of the list. */
	private static List<String> shown(ListView lv, int id) {
		List<String> out = new ArrayList<>();
		// Rows are built fresh with a null convertView, so the texts come from the adapter's data
		// rather than from laid-out views; an adapter with zero rows gives an empty list.
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			out.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString());
		return out;
	}

	/** Taps the request row of nama and picks an option of its dialog. */
	private static void pick(ListView lv, String nama, int option) {
		// A name that is not listed gives index -1.
		int row = shown(lv, R.id.kontak_txt_nama).indexOf(nama);
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
		// The row click opens an item dialog, and option is a zero-based item index: the tests use
		// 0 to open the profile, 1 to accept and 2 to ignore.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
	}

	private static List<String> friendsOnServer(JSONObject user) throws Exception {
		// The first object of the server's answer holds data as a JSON string, so it is parsed
		// twice: once for the wrapper and once for the friend list inside it.
		JSONArray data = new JSONArray(new JSONArray(StandIn.call("profile_teman", user.getString("sesi"))).getJSONObject(0).getString("data"));
		List<String> out = new ArrayList<>();
		for (int i = 0; i < data.length(); i++) out.add(data.getJSONObject(i).getString("uid"));
		return out;
	}

	@Test
	public void reviewRequests_profileAcceptIgnore() throws Exception {
		JSONObject me = StandIn.newUser("Sari", "Bandung"), budi = StandIn.newUser("Budi", "Medan"), citra = StandIn.newUser("Citra", "Solo");
		// Budi asks first and Citra second, and the list below expects Citra before Budi, so the
		// newest request is listed first.
		StandIn.call("getme", budi.getString("sesi"), "uid", me.getString("id"));
		StandIn.call("getme", citra.getString("sesi"), "uid", me.getString("id"));
		Pertemanan_Konfirmasi page = click(Jobs.open(Pages_Kontak.class, Jobs.login(me)), R.id.t_permintaan_pertemanan, Pertemanan_Konfirmasi.class);
		ListView lv = page.findViewById(R.id.lv_permintaan_teman);
		// The adapter is set only after the requests load in the background, so the wait avoids
		// reading a null adapter.
		Jobs.waitFor(() -> lv.getAdapter() != null);
		assertEquals(List.of("Citra", "Budi"), shown(lv, R.id.kontak_txt_nama));
		assertEquals(List.of("Solo", "Medan"), shown(lv, R.id.kontak_txt_status));

		pick(lv, "Budi", 0);
		// Option 0 only opens the profile and leaves the request listed, which is why Budi can be
		// picked again below.
		Intent profile = shadowOf(page).getNextStartedActivity();
		assertEquals(LihatProfile.class.getName(), profile.getComponent().getClassName());
		assertEquals(budi.getString("id"), profile.getStringExtra("uid"));
		assertEquals("Budi", profile.getStringExtra("nama"));
		assertEquals("Medan", profile.getStringExtra("kota"));

		pick(lv, "Budi", 1);
		Jobs.waitFor(() -> "Berhasil di terima".equals(ShadowToast.getTextOfLatestToast()));
		// Accepting removes the row on screen and also makes the friendship real on the server,
		// checked through profile_teman.
		assertEquals(List.of("Citra"), shown(lv, R.id.kontak_txt_nama));
		assertTrue(friendsOnServer(me).contains(budi.getString("id")));

		pick(lv, "Citra", 2);
		Jobs.waitFor(() -> "Abaikan".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, lv.getAdapter().getCount());
		assertFalse(friendsOnServer(me).contains(citra.getString("id")));
		// Once both requests are answered, the server's request page is empty, so ignoring removes
		// the request instead of only hiding it.
		assertEquals("[]", new JSONArray(StandIn.call("permintaan_teman?hal=1", me.getString("sesi"))).getJSONObject(0).getString("data"));
	}

	@Test
	public void noRequests_emptyList() throws Exception {
		// A new user has no requests, yet the adapter is still set, with zero rows, and is not
		// left null.
		Pertemanan_Konfirmasi page = click(Jobs.open(Pages_Kontak.class, Jobs.login(StandIn.newUser("Joko", "Kudus"))),
				R.id.t_permintaan_pertemanan, Pertemanan_Konfirmasi.class);
		ListView lv = page.findViewById(R.id.lv_permintaan_teman);
		Jobs.waitFor(() -> lv.getAdapter() != null);
		assertEquals(0, lv.getAdapter().getCount());
	}

	@Test
	public void friendsDescription_badgeFeedAndChat() throws Exception {
		JSONObject me = StandIn.newUser("Dewi", "Bogor"), eko = StandIn.newUser("Eko", "Depok");
		// Eko and Dewi are friends before login, so the presence broadcast awaited below has a
		// friend to report.
		StandIn.befriend(eko, me);
		Pages_Kontak home = Jobs.open(Pages_Kontak.class, Jobs.login(me));
		// Login starts a service that Robolectric only records; startedService creates it and
		// delivers the start.
		Jobs.startedService();
		// bound: the server has told my socket my friends' presence
		Jobs.waitFor(() -> List.copyOf(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()).stream()
				.anyMatch(i -> "com.teman_update_list_chat_ooiya".equals(i.getAction())));
		View badge = home.findViewById(R.id.tanda_baru_jelajah_indikator_status);
		assertEquals(View.INVISIBLE, badge.getVisibility());

		// The description is changed directly on the server, and the badge must still turn visible
		// with no action on this screen.
		StandIn.call("gantidesc", eko.getString("sesi"), "isi", "Sedang di pantai");
		Jobs.waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, home.findViewById(R.id.tanda_baru_jelajah).getVisibility());

		pages_deskripsi feed = click(home, R.id.t_deskripsi_update, pages_deskripsi.class);
		// Opening the feed hides the badge at once, before the feed's list has loaded.
		assertEquals(View.INVISIBLE, badge.getVisibility());
		ListView lv = feed.findViewById(R.id.lv_deskripsi_teman);
		Jobs.waitFor(() -> lv.getAdapter() != null);
		assertEquals(List.of("Eko"), shown(lv, R.id.text_deskripsi_nama_teman));
		assertEquals(List.of("Sedang di pantai"), shown(lv, R.id.text_deskripsi_isi_teman));

		// Tapping a feed row opens a chat with that friend and passes the uid and name as t_uid
		// and t_nama.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		Intent chat = shadowOf(feed).getNextStartedActivity();
		assertEquals(Pages_Pesan.class.getName(), chat.getComponent().getClassName());
		assertEquals(eko.getString("id"), chat.getStringExtra("t_uid"));
		assertEquals("Eko", chat.getStringExtra("t_nama"));
	}
}
