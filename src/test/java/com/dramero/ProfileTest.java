/*
 * Robolectric tests for the profile screens: another user's profile, my own profile opened from
 * home and settings, photos, biodata rows, the description, updates, notes and peeks. Users and
 * their data are first made on the server through StandIn. Screens are then opened either from an
 * intent built the way the user lists build it, or by clicking through from home with next. loaded
 * waits until both profile loads that onCreate starts have answered, so assertions do not race the
 * second answer. Results are checked on screen, in the server's answers, and in the app's local
 * database read through MsgrDatabaseHelper.
 */
package com.dramero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dramero.dapur.MsgrDatabaseHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 9: profiles (J25, J30), photos (J26, J27), my own profile (J28, J29), updates (J31), notes (J32), peeks (J37). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/**
	 * A small base64 image used both as the upload payload and as the bytes written to the picked
	 * gallery file.
	 */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

	/** Clicks a view and opens the screen it started. */
	private static Activity next(Activity from, int id) throws Exception {
		click(from, id);
		Intent i = shadowOf(from).getNextStartedActivity();
		// The class to open is taken from the started intent, so callers cast the result to the
		// screen they expect.
		return Jobs.open(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
	}

	/** A user's profile with the extras the user lists give it, once the server's answer is shown. */
	private static LihatProfile open(JSONObject user) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), LihatProfile.class).putExtra("uid", user.getString("id"))
				.putExtra("nama", user.getString("nama")).putExtra("kota", user.getString("kota")).putExtra("foto", user.getString("foto"));
		return loaded(Jobs.open(LihatProfile.class, i));
	}

	/** My profile as the settings page opens it from home (saya=true). */
	private static LihatProfile myProfile(JSONObject me) throws Exception {
		// Two clicks from home, where each screen is opened from the intent the previous screen
		// started.
		return loaded((LihatProfile) next(next(Jobs.open(Pages_Kontak.class, Jobs.login(me)), R.id.id_f_profile), R.id.t_profil_saya));
	}

	/** The profile is shown and the second load that onCreate starts (cache task) has answered too. */
	private static LihatProfile loaded(LihatProfile p) {
		// The loading view hides once the first answer is shown.
		Jobs.waitFor(() -> !shown(p, R.id.id_load_data_profile));
		// The cache task's answer gives no visible sign, so 800 ms of real time passes while
		// waitFor keeps the looper running.
		long settled = System.currentTimeMillis() + 800;
		Jobs.waitFor(() -> System.currentTimeMillis() > settled);
		return p;
	}

	/** A view of a screen, dialog or row. */
	private static View view(Object on, int id) {
		// Picks the lookup by the object's type: anything that is not an Activity or a Dialog is
		// treated as a View, and a wrong type fails the cast.
		return on instanceof Activity ? ((Activity) on).findViewById(id) : on instanceof Dialog ? ((Dialog) on).findViewById(id) : ((View) on).findViewById(id);
	}

	private static String text(Object on, int id) {
		return ((TextView) view(on, id)).getText().toString();
	}

	private static void click(Object on, int id) {
		view(on, id).performClick();
	}

	private static void type(Object on, int id, String text) {
		((EditText) view(on, id)).setText(text);
	}

	/** Waits for the toast. */
	private static void toast(String text) {
		Jobs.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static boolean shown(Object on, int id) {
		// Only VISIBLE counts as shown; INVISIBLE and GONE both read as not shown.
		return view(on, id).getVisibility() == View.VISIBLE;
	}

	private static String upload(JSONObject user, String profile) throws Exception {
		// profile is sent as foto_profile, and the tests pass 1 where the upload should become the
		// profile photo.
		return new JSONArray(StandIn.call("upload_foto", user.getString("sesi"), "foto", PNG, "foto_profile", profile)).getJSONObject(0).getString("foto");
	}

	/** The user's profile as the server gives it to the viewer. */
	private static JSONObject onServer(JSONObject viewer, JSONObject user) throws Exception {
		// The viewer's session is sent along, so the same user can be checked as seen by someone
		// else or by themselves.
		return new JSONArray(StandIn.call("profile_biodata&id=" + user.getString("id") + "&app=1", viewer.getString("sesi"))).getJSONObject(0);
	}

	private static String stored(String sql, String arg) {
		// A null arg runs the query with no bind arguments, against the app's local database.
		return stored(new MsgrDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, arg == null ? null : new String[]{arg}));
	}

	private static String stored(Cursor c) {
		try (c) {
			// Only the first column of the first row is read, and an empty result gives null; the
			// try closes the cursor in both cases.
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	@Test
	public void profileOfNonFriend_detailsBiodataGetMe_cachedWhenServerFails() throws Exception {
		JSONObject me = StandIn.newUser("Rina", "Malang"), budi = StandIn.newUser("Budi", "Medan");
		// The description and a two-line biodata row are set on the server before login, so the
		// profile shows them on its first load.
		StandIn.call("gantidesc", budi.getString("sesi"), "isi", "Suka mendaki");
		StandIn.call("simpan_profile_info_biodata&baru=1", budi.getString("sesi"), "kolom_kiri", "Hobi", "kolom_kanan", "Musik\nFilm");
		Jobs.login(me);
		LihatProfile p = open(budi);
		assertEquals("Budi", text(p, R.id.id_nama));
		assertEquals("Medan", text(p, R.id.id_kota));
		assertEquals("Indonesia", text(p, R.id.id_negara));
		assertEquals("Suka mendaki", text(p, R.id.id_deskripsi));
		View row = ((LinearLayout) p.findViewById(R.id.v_biodata)).getChildAt(0);
		assertEquals("Hobi", text(row, R.id.judul));
		assertEquals("Musik\nFilm", text(row, R.id.isi).trim());
		// Edit buttons are hidden on another user's biodata rows.
		assertFalse(shown(row, R.id.t_edit));
		// Not a friend yet: the GetMe button shows, while chat and updates stay hidden.
		assertTrue(shown(p, R.id.id_getme));
		assertFalse(shown(p, R.id.id_pesan));
		assertFalse(shown(p, R.id.id_updates));
		// Opening the profile stored its JSON locally under the uid, and the failure case below
		// depends on this stored copy.
		assertTrue(stored("SELECT json FROM profile_user WHERE uid=?", budi.getString("id")).contains("Suka mendaki"));

		click(p, R.id.id_deskripsi);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("Suka mendaki", text(d, R.id.id_isi));
		// Another user's description opens read-only, with no change button in its dialog.
		assertFalse(shown(d, R.id.t_ubah));

		// the server cannot give the profile: the cached one stays on screen
		String server = System.getProperty("localServer");
		// Pointing the server base at a path that does not exist makes the next profile request
		// fail.
		System.setProperty("localServer", server + "/tidak-ada");
		try {
			LihatProfile again = Jobs.open(LihatProfile.class, p.getIntent());
			toast("Profile tidak tersedia");
			assertEquals("Suka mendaki", text(again, R.id.id_deskripsi));
			assertEquals("Hobi", text(((LinearLayout) again.findViewById(R.id.v_biodata)).getChildAt(0), R.id.judul));
		} finally {
			// It is restored in finally, so a failed assertion does not leave a broken server base
			// for later tests in the same JVM.
			System.setProperty("localServer", server);
		}
	}

	@Test
	public void profileOfFriend_pesanOpensChat() throws Exception {
		JSONObject me = StandIn.newUser("Rudi", "Blitar"), ani = StandIn.newUser("Ani", "Kediri");
		StandIn.befriend(me, ani);
		Jobs.login(me);
		LihatProfile p = open(ani);
		assertTrue(shown(p, R.id.id_pesan));
		assertTrue(shown(p, R.id.id_updates));
		assertFalse(shown(p, R.id.id_getme));
		// Viewing a friend's profile also writes the friend's name into the local teman table.
		assertEquals("Ani", stored("SELECT nama FROM teman WHERE uid=?", ani.getString("id")));

		click(p, R.id.id_pesan);
		Intent chat = shadowOf(p).getNextStartedActivity();
		assertEquals(Pages_Pesan.class.getName(), chat.getComponent().getClassName());
		assertEquals(ani.getString("id"), chat.getStringExtra("t_uid"));
		assertEquals("Ani", chat.getStringExtra("t_nama"));
	}

	@Test
	public void getMe_waitsForConfirmation_thenRefusedTwice() throws Exception {
		JSONObject me = StandIn.newUser("Sinta", "Jember"), dodi = StandIn.newUser("Dodi", "Pasuruan");
		Jobs.login(me);
		LihatProfile p = open(dodi);
		click(p, R.id.id_getme);
		toast("Berhasil di GetMe, tunggu konfirmasi");
		// After asking, the button gives way to the text that waits for confirmation.
		assertFalse(shown(p, R.id.id_getme));
		assertTrue(shown(p, R.id.id_text_konfirm));
		String asked = new JSONArray(StandIn.call("permintaan_teman?hal=1", dodi.getString("sesi"))).getJSONObject(0).getString("data");
		// The request is checked from Dodi's side, where his first pending request names me as
		// uid_req.
		assertEquals(me.getString("id"), new JSONArray(asked).getJSONObject(0).getString("uid_req"));

		// A freshly opened profile shows GetMe again while the request is pending, but a second
		// ask is refused and the button stays visible.
		LihatProfile again = open(dodi);
		click(again, R.id.id_getme);
		toast("Tidak dapat di GetMe");
		assertTrue(shown(again, R.id.id_getme));
	}

	@Test
	public void profilePhotoFullScreen() throws Exception {
		JSONObject me = StandIn.newUser("Yanti", "Tegal"), eka = StandIn.newUser("Eka", "Brebes");
		String foto = upload(eka, "1");
		Jobs.login(me);
		LihatFotoProfile view = (LihatFotoProfile) next(open(eka), R.id.id_foto);
		// The photo view gets the full-size photo name as foto_besar, equal to the name the upload
		// returned.
		assertEquals(foto, view.getIntent().getStringExtra("foto_besar"));
		Jobs.waitFor(() -> !shown(view, R.id.id_loading));
		assertTrue(shown(view, R.id.id_gambar));
		// Another user's photo has no change button.
		assertFalse(shown(view, R.id.t_ganti_foto));
		click(view, R.id.tombol_lihat_foto_kembali);
		assertTrue(view.isFinishing());
	}

	/** Long-presses a photo of the album; the press is consumed, so the tap does not fire as well. */
	private static void longPress(GridView grid, int row) {
		AdapterView.OnItemLongClickListener l = grid.getOnItemLongClickListener();
		// The listener is called directly and must return true, which means the press was
		// consumed.
		assertTrue(l.onItemLongClick(grid, grid.getAdapter().getView(row, null, grid), row, row));
	}

	private static List<String> album(JSONObject me) throws Exception {
		// Reads up to 50 photos from page 1, in the server's order; the test below expects the
		// newest first.
		JSONArray a = new JSONArray(StandIn.call("foto_album&max=50&hal=1", me.getString("sesi")));
		List<String> out = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i).getString("foto"));
		return out;
	}

	@Test
	public void changePhoto_uploadPickedSetProfileDelete() throws Exception {
		JSONObject me = StandIn.newUser("Tari", "Solo");
		String old = upload(me, "0");
		LihatFotoProfile view = (LihatFotoProfile) next(myProfile(me), R.id.id_foto);
		// My own photo view shows a change button, unlike another user's.
		assertTrue(shown(view, R.id.t_ganti_foto));
		PagesGantiFoto page = (PagesGantiFoto) next(view, R.id.t_ganti_foto);
		GridView grid = page.findViewById(R.id.id_list);
		Jobs.waitFor(() -> grid.getAdapter() != null);

		// the gallery returns the picked image's media-store entry
		click(page, R.id.t_upload);
		// The upload button starts a picker for a result, and its intent is kept so the picker can
		// be answered below.
		Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
		ContentValues image = new ContentValues();
		image.put(MediaStore.Images.Media.DISPLAY_NAME, "pantai.png");
		image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// The media-store entry is made first, and its DATA column gives the path the app will
		// read, so that file is then written with the image bytes.
		Uri picked = page.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
		File file = new File(stored(page.getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null)));
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), Base64.getDecoder().decode(PNG));
		// Delivering RESULT_OK with the entry's Uri makes the page read and upload the file, and
		// the page toasts the file's name.
		shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(file.getName(), ShadowToast.getTextOfLatestToast());
		Jobs.waitFor(() -> grid.getAdapter().getCount() == 2);
		// The test cannot know the new photo's name, so it takes the album's first entry and then
		// checks that entry is both listed first and the profile photo.
		String fresh = album(me).get(0);
		assertEquals(List.of(fresh, old), album(me));
		assertEquals(fresh, onServer(me, me).getString("foto_besar"));

		// Row 1 is the older photo, and option 0 makes it the profile photo, which both the local
		// users table and the server then show.
		longPress(grid, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Jobs.waitFor(() -> old.equals(stored("SELECT foto FROM users", null)));
		assertEquals(old, onServer(me, me).getString("foto_besar"));

		longPress(grid, 0);
		// Option 1 on the new photo asks for confirmation, and the positive button deletes the
		// photo from the album.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Jobs.waitFor(() -> grid.getAdapter().getCount() == 1);
		assertEquals(List.of(old), album(me));

		// A plain tap, unlike the long press, opens the photo full screen.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent tapped = shadowOf(page).getNextStartedActivity();
		assertEquals(LihatFotoProfile.class.getName(), tapped.getComponent().getClassName());
		assertEquals(old, tapped.getStringExtra("foto_besar"));
	}

	/** My first biodata row's text on the server. */
	private static String bio(JSONObject me) throws Exception {
		// On the server, info is a JSON string holding an array of rows, and the first row's
		// kolom_kanan is its text.
		return new JSONArray(onServer(me, me).getString("info")).getJSONObject(0).getString("kolom_kanan");
	}

	@Test
	public void myBiodata_addEditDelete() throws Exception {
		JSONObject me = StandIn.newUser("Wati", "Garut");
		LihatProfile p = myProfile(me);
		assertFalse(shown(p, R.id.id_getme));
		assertFalse(shown(p, R.id.id_pesan));
		LinearLayout rows = p.findViewById(R.id.v_biodata);

		// My own profile shows an add button for biodata rows.
		assertTrue(shown(p, R.id.t_tambah));
		click(p, R.id.t_tambah);
		Dialog d = ShadowDialog.getLatestDialog();
		type(d, R.id.k_judul, "Hobi");
		type(d, R.id.k_isi, "Musik");
		click(d, R.id.t_simpan);
		// One row is added only once the server has answered.
		Jobs.waitFor(() -> rows.getChildCount() == 1);
		assertEquals("Hobi", text(rows.getChildAt(0), R.id.judul));
		assertEquals("Musik", bio(me));

		View added = rows.getChildAt(0);
		click(added, R.id.t_edit);
		d = ShadowDialog.getLatestDialog();
		assertEquals("Musik", text(d, R.id.k_isi));
		type(d, R.id.k_isi, "Musik\nFilm");
		click(d, R.id.t_simpan);
		// The toast shows as soon as save is pressed, before the reload finishes.
		assertEquals("Simpan", ShadowToast.getTextOfLatestToast());
		Jobs.waitFor(() -> rows.getChildAt(0) != added); // the profile reloaded
		assertEquals("Musik\nFilm", text(rows.getChildAt(0), R.id.isi).trim());
		assertEquals("Musik\nFilm", bio(me));

		click(rows.getChildAt(0), R.id.t_edit);
		click(ShadowDialog.getLatestDialog(), R.id.t_hapus);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		toast("Berhasil dihapus");
		// After deletion the row's view stays in the layout but is GONE, and the server's info
		// becomes null.
		assertEquals(View.GONE, rows.getChildAt(0).getVisibility());
		assertTrue(onServer(me, me).isNull("info"));
	}

	@Test
	public void myDescription_edit() throws Exception {
		JSONObject me = StandIn.newUser("Nina", "Kudus");
		LihatProfile p = myProfile(me);
		// Without a description yet, its view still has room to be tapped.
		assertTrue(view(p, R.id.id_deskripsi).getWidth() > 0);
		click(p, R.id.id_deskripsi);
		Dialog d = ShadowDialog.getLatestDialog();
		// On my own description the change button is pressed before the new text is typed and
		// saved.
		click(d, R.id.t_ubah);
		type(d, R.id.k_isi, "Senang belajar");
		click(d, R.id.t_simpan);
		toast("Tersimpan");
		// Saving closes the dialog, and the profile shows the new text once the server answers.
		assertFalse(d.isShowing());
		Jobs.waitFor(() -> "Senang belajar".equals(text(p, R.id.id_deskripsi)));
		assertEquals("Senang belajar", onServer(me, me).getString("deskripsi"));
	}

	@Test
	public void updatesOfFriend_listFilled() throws Exception {
		JSONObject me = StandIn.newUser("Lia", "Sleman"), ani = StandIn.newUser("Ani", "Bantul");
		StandIn.befriend(me, ani);
		StandIn.call("gantidesc", ani.getString("sesi"), "isi", "Pertama");
		StandIn.call("gantidesc", ani.getString("sesi"), "isi", "Kedua");
		Jobs.login(me);
		// Two descriptions set in order give two updates, the newer one listed first with no
		// comments yet.
		ProfileUpdates page = (ProfileUpdates) next(open(ani), R.id.id_updates);
		ListView lv = page.findViewById(R.id.id_list);
		Jobs.waitFor(() -> lv.getAdapter() != null);
		assertEquals(2, lv.getAdapter().getCount());
		View first = lv.getAdapter().getView(0, null, lv);
		assertEquals("Ani", text(first, R.id.id_nama));
		assertEquals("Kedua", text(first, R.id.id_isi));
		assertEquals("0 KOMENTAR", text(first, R.id.id_j_komen));
		assertEquals("Pertama", text(lv.getAdapter().getView(1, null, lv), R.id.id_isi));
	}

	@Test
	public void notes_listViewFontSize() throws Exception {
		JSONObject me = StandIn.newUser("Dian", "Cirebon"), budi = StandIn.newUser("Budi", "Kuningan");
		Jobs.login(me);
		ListBlog list = (ListBlog) next(open(budi), R.id.id_blog);
		ListView lv = list.findViewById(R.id.id_list);
		Jobs.waitFor(() -> lv.getAdapter() != null);
		// A new user's note list already holds one note, titled Selamat datang, and it carries
		// blogid 1.
		assertEquals("Selamat datang", text(lv.getAdapter().getView(0, null, lv), R.id.id_judul));

		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		Intent i = shadowOf(list).getNextStartedActivity();
		assertEquals("1", i.getStringExtra("blogid"));
		BlogView note = Jobs.open(BlogView.class, i);
		Jobs.waitFor(() -> !shown(note, R.id.id_progress));
		assertEquals("Selamat datang", text(note, R.id.id_judul));
		assertTrue(text(note, R.id.id_isi).contains("Salam kenal!"));

		// A+ gives 15, then A- twice 13
		TextView isi = note.findViewById(R.id.id_isi);
		click(note, R.id.id_gede);
		float big = isi.getTextSize();
		click(note, R.id.id_kecil);
		click(note, R.id.id_kecil);
		// The sizes are compared as the ratio 13/15, so the density that turns text units into
		// pixels cancels out.
		assertEquals(13f / 15, isi.getTextSize() / big, 0.001);
	}

	@Test
	public void peeksOfToday() throws Exception {
		JSONObject me = StandIn.newUser("Ratna", "Tuban"), joko = StandIn.newUser("Joko", "Lamongan");
		String foto = upload(joko, "1");
		// Joko fetching my profile records the peek that my peek page then lists.
		onServer(joko, me);
		Pages_Intip page = (Pages_Intip) next(Jobs.open(Pages_Kontak.class, Jobs.login(me)), R.id.t_intip_profile);
		Jobs.waitFor(() -> !shown(page, R.id.p_loading));
		GridView grid = page.findViewById(R.id.id_list);
		assertEquals(1, grid.getAdapter().getCount());
		// Each grid item is the photo name of a user who looked at my profile.
		assertEquals(foto, grid.getAdapter().getItem(0));
	}
}
