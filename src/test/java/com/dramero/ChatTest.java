/*
 * Drives the one-to-one chat screen and the recorder screen end to end. Before each test, two
 * fresh users are registered on StandIn and made friends. A test seeds messages through
 * StandIn.call, logs in with Jobs and opens Pages_Pesan, then clicks views and checks the rendered
 * rows against what the server history or the local SQLite tables hold. Asynchronous loads are
 * awaited with Jobs.waitFor on a condition. Rows are read through the list adapter, so positions
 * scrolled out of view can still be checked.
 */
package com.dramero;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramero.dapur.AppHelper;
import com.dramero.dapur.MsgrDatabaseHelper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 8: the one-to-one chat (Pages_Pesan) and the recorder (Pages_Rekam), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Replaced before every test by users(); the tests read their id, nama, foto, foto_besar and
	 * sesi fields.
	 */
	private JSONObject me, friend;

	@Before
	public void users() throws Exception {
		// Must run before newUser and befriend, which both talk to StandIn.
		StandIn.start();
		me = StandIn.newUser("Sari", "Bandung");
		friend = StandIn.newUser("Budi", "Medan");
		StandIn.befriend(me, friend);
	}

	/** The chat with friend, with the extras the contact list passes. */
	private Intent chatIntent() throws Exception {
		return new Intent(app, Pages_Pesan.class).putExtra("t_uid", friend.getString("id"))
				.putExtra("t_nama", friend.getString("nama")).putExtra("t_foto", friend.getString("foto"));
	}

	private Pages_Pesan chat() throws Exception {
		// The login has to happen before the activity is opened, so the chat starts with a session
		// for me.
		Jobs.login(me);
		return Jobs.open(Pages_Pesan.class, chatIntent());
	}

	private static View row(Pages_Pesan p, int i) {
		ListView l = p.pesanListView;
		// getChildAt counts only attached children, so the adapter position is shifted by the
		// first visible one; for example, position 30 with 25 first visible is child 5, and a row
		// scrolled away gives null.
		View v = l.getChildAt(i - l.getFirstVisiblePosition());
		// Falls back to a detached row built by the adapter, which reads the same data without
		// touching the list.
		return v != null ? v : l.getAdapter().getView(i, null, l);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static int rows(Pages_Pesan p) {
		// Until the first load sets an adapter there is none, which counts as zero rows instead of
		// throwing.
		return p.pesanListView.getAdapter() == null ? 0 : p.pesanListView.getAdapter().getCount();
	}

	private static String last(Pages_Pesan p, int id) {
		// Returns "" on an empty list, so waitFor conditions that compare the last text can be
		// polled from the start.
		return rows(p) == 0 ? "" : text(row(p, rows(p) - 1), id);
	}

	/** The conversation as the other user's device reads it from the server. */
	private JSONArray serverHistory(JSONObject user, JSONObject other) throws Exception {
		// Page 1 of the history parsed as an array, oldest first: after "Hai" then "Halo Budi",
		// index 0 is "Hai" and index 1 is the reply.
		return new JSONArray(StandIn.call("pesan_history", user.getString("sesi"), "uid", other.getString("id"), "hal", "1"));
	}

	private static void send(JSONObject from, JSONObject to, String pesan, String tipe) throws Exception {
		// The tests pass "0" with plain text, "1" with a sticker path and "3" with a JSON file
		// description.
		StandIn.call("kirim_pesan", from.getString("sesi"), "uid", to.getString("id"), "pesan", pesan, "tipe", tipe);
	}

	@Test
	public void opensConversationAndReadsOlderPagesAtTheTop() throws Exception {
		// Sixty-five messages from friend, more than the first load shows, so older pages have to
		// be fetched.
		for (int i = 1; i <= 65; i++) send(friend, me, "pesan " + i, "0");
		Pages_Pesan p = chat();
		assertEquals("Budi", text(p.getWindow().getDecorView(), R.id.pages_pesan_nama));
		Jobs.waitFor(() -> rows(p) > 0);
		// The newest message sits at the bottom.
		assertEquals("pesan 65", last(p, R.id.isi));
		// Reaching the top asks for the next older page; refresh shows what was stored.
		for (int n = 0; n < 5 && rows(p) < 65; n++) {
			int shown = rows(p);
			// Scrolling to the top fetches the next older page into the pesan table; the list only
			// redraws on the refresh click, hence the two separate waits.
			p.pesanListView.setSelection(0);
			Jobs.waitFor(() -> count("SELECT id FROM pesan") > shown);
			p.findViewById(R.id.pages_pesan_refresh).performClick();
			Jobs.waitFor(() -> rows(p) > shown);
		}
		// After all pages are loaded, the very first message is at the top.
		assertEquals("pesan 1", text(row(p, 0), R.id.isi));
		assertEquals(65, rows(p));
	}

	@Test
	public void headerOpensProfileAndLargePhotoAndBackCloses() throws Exception {
		Pages_Pesan p = chat();
		p.findViewById(R.id.pages_pesan_nama).performClick();
		// getNextStartedActivity removes the intent it returns, so the next call below sees the
		// photo intent, not this one again.
		Intent profile = shadowOf(p).getNextStartedActivity();
		assertEquals(LihatProfile.class.getName(), profile.getComponent().getClassName());
		assertEquals(friend.getString("id"), profile.getStringExtra("uid"));
		assertEquals("Budi", profile.getStringExtra("nama"));
		p.findViewById(R.id.pages_pesan_foto).performClick();
		Intent photo = shadowOf(p).getNextStartedActivity();
		assertEquals(LihatFotoProfile.class.getName(), photo.getComponent().getClassName());
		assertEquals(friend.getString("foto_besar"), photo.getStringExtra("foto_besar"));
		p.findViewById(R.id.tombol_kembali).performClick();
		assertTrue(p.isFinishing());
	}

	@Test
	public void sendsTextPendingUntilTheServerAnswers() throws Exception {
		send(me, friend, "Hai", "0");
		Pages_Pesan p = chat();
		// Waiting for the seeded "Hai" first makes the new message the second row and index 1 in
		// the server history.
		Jobs.waitFor(() -> rows(p) == 1);
		EditText kolom = p.findViewById(R.id.pages_pesan_kolom_kirim);
		kolom.setText("Halo Budi");
		// Typing swaps the record button for the send button; clearing the field swaps them back,
		// as checked after the click.
		assertEquals(View.VISIBLE, p.findViewById(R.id.pages_pesan_tombol_kirim).getVisibility());
		assertEquals(View.GONE, p.findViewById(R.id.t_rekam).getVisibility());
		p.findViewById(R.id.pages_pesan_tombol_kirim).performClick();
		assertEquals("", kolom.getText().toString());
		assertEquals(View.VISIBLE, p.findViewById(R.id.t_rekam).getVisibility());
		assertEquals("Halo Budi", last(p, R.id.isi));
		// The row appears at once with "baru" in its time field; that field is only replaced after
		// the server answers, which the next wait observes.
		assertEquals("baru", last(p, R.id.tgl));
		Jobs.waitFor(() -> !last(p, R.id.tgl).equals("baru"));
		assertEquals("Halo Budi", last(p, R.id.isi));
		JSONObject sent = serverHistory(friend, me).getJSONObject(1);
		assertEquals("Halo Budi", sent.getString("pesan"));
		assertEquals(me.getString("id"), sent.getString("dari"));
	}

	/** A bubble's time counts from the current second: this second's message shows its time, and one not quite a day
	 * old is still yesterday's, not a date. */
	@Test
	public void timeLabelCountsFromTheCurrentSecond() {
		// Timestamps are whole seconds as strings; dayAgo is now − 86400 + 2, that is 86,398
		// seconds ago, two seconds short of a full day.
		long now = System.currentTimeMillis() / 1000, dayAgo = now - 24 * 60 * 60 + 2;
		SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
		// A message from the current second shows only HH:mm in the default time zone.
		assertEquals(hhmm.format(new Date(now * 1000)), new AppHelper().formatTimestamp(String.valueOf(now)));
		assertEquals("Kemarin, " + hhmm.format(new Date(dayAgo * 1000)), new AppHelper().formatTimestamp(String.valueOf(dayAgo)));
	}

	@Test
	public void receivesMessageWhileOpenWithoutNotification() throws Exception {
		send(me, friend, "Hai", "0");
		// The contact screen is opened and Jobs.startedService is called so that a service is
		// running before the chat opens; the chat then binds to it.
		Jobs.open(Pages_Kontak.class, Jobs.login(me));
		Jobs.startedService();
		// Built through a controller kept in a variable, unlike chat(), so the test can pause this
		// activity later.
		ActivityController<Pages_Pesan> open = Robolectric.buildActivity(Pages_Pesan.class, chatIntent()).setup();
		Pages_Pesan p = open.get();
		Jobs.waitFor(() -> rows(p) == 1);
		assertTrue(shadowOf(p.getApplication()).getBoundServiceConnections().contains(p.serviceConnection));
		send(friend, me, "Apa kabar?", "0");
		Jobs.waitFor(() -> last(p, R.id.isi).equals("Apa kabar?"));
		assertEquals(2, rows(p));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// With the chat open, the incoming message only adds a row and posts no notification.
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
		// Once the chat is left, the service notifies again.
		open.pause();
		// The closed-chat broadcast reaches the service before the message does.
		shadowOf(Looper.getMainLooper()).idle();
		send(friend, me, "Halo?", "0");
		// The next message now produces exactly one notification.
		Jobs.waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
	}

	@Test
	public void copiesTextAndDeletesTheLastMessage() throws Exception {
		send(friend, me, "salin aku", "0");
		send(friend, me, "kucing/k1", "1");
		Pages_Pesan p = chat();
		Jobs.waitFor(() -> rows(p) == 2);
		// A text message offers two actions; item 0 copies the text to the clipboard and shows a
		// toast.
		assertTrue(row(p, 0).performLongClick());
		AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, options.getListView().getCount());
		shadowOf(options).clickOnItem(0);
		ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("salin aku", clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Sudah di copy", ShadowToast.getTextOfLatestToast());
		// A sticker offers only Hapus.
		assertTrue(row(p, 1).performLongClick());
		options = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(1, options.getListView().getCount());
		shadowOf(options).clickOnItem(0);
		// The row disappears locally at once, before the server is involved.
		assertEquals(1, rows(p));
		// Index 1 is the sticker, the second message friend sent.
		String id = serverHistory(friend, me).getJSONObject(1).getString("id");
		// Deletion reaches the local pesan table asynchronously, so the test waits until that id
		// is gone.
		Jobs.waitFor(() -> count("SELECT id FROM pesan WHERE id=?", id) == 0);
		// Deleting removes the message only for me: my history shrinks to one, while friend's
		// still holds both.
		assertEquals(1, serverHistory(me, friend).length());
		assertEquals(2, serverHistory(friend, me).length());
	}

	/**
	 * Opens a fresh helper on every call and closes it in finally; the cursor closes first through
	 * try-with-resources, and args bind to the ? placeholders.
	 */
	private int count(String sql, String... args) {
		MsgrDatabaseHelper db = new MsgrDatabaseHelper(app);
		try (Cursor c = db.getReadableDatabase().rawQuery(sql, args)) {
			return c.getCount();
		} finally {
			db.close();
		}
	}

	@Test
	public void showsMyStickersAndSendsOne() throws Exception {
		Pages_Pesan p = chat();
		View toggle = p.findViewById(R.id.pages_pesan_tombol_sticker);
		toggle.performClick();
		// The first click shows the panel; the second hides it as INVISIBLE rather than GONE.
		assertEquals(View.VISIBLE, p.stickerPanel.getVisibility());
		// The grid shows the stickers stored on the last opening; this one stores them.
		Jobs.waitFor(() -> count("SELECT id FROM sticker_saya") == 3);
		toggle.performClick();
		assertEquals(View.INVISIBLE, p.stickerPanel.getVisibility());
		// Reopening after the stickers were stored lets the grid fill with all three.
		toggle.performClick();
		GridView grid = p.findViewById(R.id.dialog_sticker_gridimage);
		Jobs.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		// The click is given a freshly built view for position 0, the first sticker, "kucing/k1".
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// Picking a sticker closes the panel before the message is sent.
		assertEquals(View.INVISIBLE, p.stickerPanel.getVisibility());
		Jobs.waitFor(() -> rows(p) == 1 && !last(p, R.id.tgl).equals("baru"));
		// The only row uses the outgoing sticker layout.
		assertNotNull(row(p, 0).findViewById(R.id.template_pesan_sticker_saya));
		JSONObject sent = serverHistory(friend, me).getJSONObject(0);
		assertEquals("kucing/k1", sent.getString("pesan"));
		assertEquals("1", sent.getString("tipe"));
	}

	@Test
	public void downloadsStickerPackAndShowsInstalledOneActive() throws Exception {
		Pages_Pesan p = chat();
		p.findViewById(R.id.pages_pesan_tombol_sticker).performClick();
		p.findViewById(R.id.sticker_t_download).performClick();
		ListView list = p.findViewById(R.id.sticker_lv_download_list);
		// Waits for both pack rows to be attached; index 0 is Kucing, index 1 is the pack still to
		// download.
		Jobs.waitFor(() -> list.getChildCount() == 2);
		View kucing = list.getChildAt(0), anjing = list.getChildAt(1);
		assertEquals("Kucing", text(kucing, R.id.template_sticker_download_judul));
		// Kucing comes with every account: already installed.
		assertEquals(View.GONE, kucing.findViewById(R.id.template_sticker_download_tombol_dwn).getVisibility());
		assertEquals(View.VISIBLE, kucing.findViewById(R.id.template_sticker_status_download).getVisibility());
		// The download button is clicked only after this row's image has loaded.
		Jobs.waitFor(() -> ((ImageView) anjing.findViewById(R.id.template_sticker_download_img)).getDrawable() != null);
		anjing.findViewById(R.id.template_sticker_download_tombol_dwn).performClick();
		TextView status = anjing.findViewById(R.id.template_sticker_status_download);
		Jobs.waitFor(() -> status.getVisibility() == View.VISIBLE);
		assertEquals("Aktif", status.getText().toString());
		assertEquals("Berhasil di download", ShadowToast.getTextOfLatestToast());
		// After the download, the account's sticker list on the server has two packs.
		assertEquals(2, new JSONArray(StandIn.call("sticker_saya", me.getString("sesi"))).length());
	}

	@Test
	public void recordsVoiceNoteInChosenFormatAndSendsIt() throws Exception {
		Pages_Pesan p = chat();
		// This opens a recording dialog inside the chat, not the Pages_Rekam activity.
		p.findViewById(R.id.t_rekam).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btnFormat).performClick();
		// Item 1 of the format list selects .3gp, which the button label and the file name then
		// reflect.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("Format .3gp", text(dialog.getWindow().getDecorView(), R.id.btnFormat));
		dialog.findViewById(R.id.btnStart).performClick();
		assertFalse(dialog.findViewById(R.id.btnStart).isEnabled());
		assertTrue(text(dialog.getWindow().getDecorView(), R.id.tv_namafile).endsWith(".3gp"));
		// Waits until the dialog's timer reads "8 dtk" before stopping.
		Jobs.waitFor(() -> text(dialog.getWindow().getDecorView(), R.id.tv_timer).equals("8 dtk"));
		byte[] voice = "suara dari mikrofon".getBytes();
		// The test writes known bytes to the recording path itself, so the uploaded size can be
		// checked exactly: 19 bytes.
		Files.write(new File(p.recordFilePath).toPath(), voice);
		dialog.findViewById(R.id.btnStop).performClick();
		// Stopping closes the dialog and sends the file as a message.
		assertFalse(dialog.isShowing());
		Jobs.waitFor(() -> rows(p) == 1 && !last(p, R.id.tgl).equals("baru"));
		// A file message's pesan is itself a JSON array string; its first object describes the
		// file.
		JSONObject file = new JSONArray(serverHistory(friend, me).getJSONObject(0).getString("pesan")).getJSONObject(0);
		assertTrue(file.getString("file_nama").endsWith(".3gp"));
		assertEquals(file.getString("file_nama"), text(row(p, 0), R.id.isi));
		assertEquals(voice.length, file.getInt("file_size"));
	}

	@Test
	public void uploadsPickedFile() throws Exception {
		Pages_Pesan p = chat();
		p.findViewById(R.id.pages_pesan_tombol_upload).performClick();
		// The upload button starts a chooser for a result; receiveResult below answers that same
		// intent.
		Intent chooser = shadowOf(p).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		File picked = new File(app.getCacheDir(), "laporan.txt");
		Files.write(picked.toPath(), "isi laporan".getBytes());
		shadowOf(p).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Jobs.waitFor(() -> rows(p) == 1 && !last(p, R.id.tgl).equals("baru"));
		JSONObject file = new JSONArray(serverHistory(friend, me).getJSONObject(0).getString("pesan")).getJSONObject(0);
		// Only the ending is compared, because the stored name may carry more than the picked
		// name.
		assertTrue(file.getString("file_nama").endsWith("laporan.txt"));
		assertEquals(file.getString("file_nama"), text(row(p, 0), R.id.isi));
	}

	@Test
	public void downloadsFileMessageThenOpensIt() throws Exception {
		// Sends a base64-encoded file with tipe "3"; the reply is an array whose first message
		// holds the file description.
		String sent = StandIn.call("kirim_file", friend.getString("sesi"), "uid", me.getString("id"), "file",
				Base64.encodeToString("isi berkas".getBytes(), Base64.DEFAULT), "file_nama", "berkas.txt", "tipe", "3");
		// The name as the server stored it, which is also the name the download is saved under.
		String name = new JSONArray(new JSONArray(sent).getJSONObject(0).getString("pesan")).getJSONObject(0).getString("file_nama");
		File downloaded = new File(Environment.getExternalStorageDirectory(), "Download/" + name);
		downloaded.getParentFile().mkdirs();   // the device's Download folder
		Pages_Pesan p = chat();
		// Waits for an attached row as well as the count, because performItemClick is given that
		// row's view.
		Jobs.waitFor(() -> rows(p) == 1 && p.pesanListView.getChildCount() == 1);
		assertEquals(name, text(row(p, 0), R.id.isi));
		// The first tap downloads the file into the Download folder; the info line then starts
		// with "Sudah di download.".
		p.pesanListView.performItemClick(row(p, 0), 0, 0);
		Jobs.waitFor(() -> text(row(p, 0), R.id.id_info).startsWith("Sudah di download."));
		assertEquals("isi berkas", new String(Files.readAllBytes(downloaded.toPath())));
		// Once the file is downloaded, a second tap opens it with ACTION_VIEW on its file Uri.
		p.pesanListView.performItemClick(row(p, 0), 0, 0);
		Intent view = shadowOf(p).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(downloaded), view.getData());
	}

	/** A 2 MB file reads as MB in its row and on a tap; when the server no longer has it, the download fails and the row does not read as downloaded. */
	@Test
	public void largeFileShowsMegabytesAndAFailedDownloadAsFailed() throws Exception {
		// 2097152 bytes is 2 × 1024 × 1024, which the row shows as "2.0MB"; nothing was uploaded,
		// so the download cannot succeed.
		send(friend, me, "[{\"file_nama\":\"hilang.zip\",\"file_size\":\"2097152\",\"file_tipe\":\"application/zip\",\"file_lokasi\":\"2020/01\"}]", "3");
		Pages_Pesan p = chat();
		Jobs.waitFor(() -> rows(p) == 1 && p.pesanListView.getChildCount() == 1);
		// The actual info text is passed as the message, so a failure shows what the row read.
		assertTrue(text(row(p, 0), R.id.id_info), text(row(p, 0), R.id.id_info).startsWith("Size : 2.0MB "));
		p.pesanListView.performItemClick(row(p, 0), 0, 0);
		assertEquals("Size : 2.0MB Type : application/zip", text(row(p, 0), R.id.id_info));
		Jobs.waitFor(() -> "Gagal di download".equals(ShadowToast.getTextOfLatestToast()));
		// After the failed download, the info line is unchanged instead of reading as downloaded.
		assertEquals("Size : 2.0MB Type : application/zip", text(row(p, 0), R.id.id_info));
	}

	@Test
	public void rekamRecordsToFileInChosenFormat() throws Exception {
		Pages_Rekam r = Jobs.open(Pages_Rekam.class, new Intent(app, Pages_Rekam.class));
		Button start = r.findViewById(R.id.btnStart), stop = r.findViewById(R.id.btnStop), format = r.findViewById(R.id.btnFormat);
		// Stop is disabled until recording starts; the two buttons swap after each click.
		assertFalse(stop.isEnabled());
		format.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("Format .3gp", format.getText().toString());
		start.performClick();
		assertTrue(stop.isEnabled());
		assertFalse(start.isEnabled());
		String name = text(r.getWindow().getDecorView(), R.id.tv_namafile);
		assertTrue(name.endsWith(".3gp"));
		// the microphone's side: what the recorder was told
		MediaRecorder recorder = ReflectionHelpers.getField(r, "recorder");
		assertEquals(MediaRecorder.OutputFormat.THREE_GPP, shadowOf(recorder).getOutputFormat());
		// tv_namafile reads "Nama file : " followed by the path, so the prefix is cut off before
		// comparing with the recorder's output path.
		assertEquals(name.substring("Nama file : ".length()), shadowOf(recorder).getOutputPath());
		stop.performClick();
		assertTrue(start.isEnabled());
		assertFalse(stop.isEnabled());
	}
}
