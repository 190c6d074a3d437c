/*
 * Checks the settings page and its notification dialog by their effect on the notices the service
 * posts afterwards. Each test signs in a fresh user and opens pages_pengaturan from a home button.
 * It then changes checkboxes or the ringtone in the dialog. Finally a new friend accepts the user,
 * so the service posts notice id 3, whose sound and defaults show which settings took effect.
 */
package com.dramero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 12: the settings page (J13), the notification settings (J41) and my own profile. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Only these two bits of Notification.defaults are compared, so other default flags cannot
	 * change the result.
	 */
	private static final int SOUND = Notification.DEFAULT_SOUND, VIBRATE = Notification.DEFAULT_VIBRATE;

	/** Logs me in (with a friend, whose presence tells when the server has bound my socket) and starts the service. */
	private static Pages_Kontak online(JSONObject me) throws Exception {
		// The friend exists before login. Waiting for the chat-list broadcast shows that the
		// service has handled an event from the server before the test goes on.
		StandIn.befriend(StandIn.newUser("Teman", "Garut"), me);
		Pages_Kontak home = Jobs.open(Pages_Kontak.class, Jobs.login(me));
		Jobs.startedService();
		// List.copyOf takes a snapshot, so the stream does not read a list that may still grow.
		Jobs.waitFor(() -> List.copyOf(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()).stream()
				.anyMatch(i -> "com.teman_update_list_chat_ooiya".equals(i.getAction())));
		return home;
	}

	private static pages_pengaturan settings(Pages_Kontak home, int id) {
		home.findViewById(id).performClick();
		// The click only records the intent. The test checks its target and opens the screen
		// itself.
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(pages_pengaturan.class.getName(), next.getComponent().getClassName());
		return Jobs.open(pages_pengaturan.class, next);
	}

	/** Opens the notification settings dialog of the page. */
	private static Dialog notifDialog(pages_pengaturan page) {
		page.findViewById(R.id.t_pengaturan_pemberitahuan).performClick();
		// getLatestDialog returns the most recently shown dialog, so it must be read right after
		// the click.
		return ShadowDialog.getLatestDialog();
	}

	private static CheckBox box(Dialog d, int id) {
		return d.findViewById(id);
	}

	/** Picks a ringtone (null: none) in the system picker the dialog opens. */
	private static void pickRingtone(pages_pengaturan page, Dialog d, Uri tone) {
		d.findViewById(R.id.t_ganti_ringtone).performClick();
		ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
		// The result goes straight to the page with the picked URI. A null tone stands for
		// choosing none in the picker.
		shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
	}

	/** A new friend accepts me: the notice the service posts. */
	private static Notification newFriendNotice(JSONObject me) throws Exception {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancelling id 3 first means the wait below ends only on a notice posted for this new
		// friend.
		nm.cancel(3);
		// The new user asks and me accepts, both over HTTP. The server's terima_teman to me is
		// what makes the service post id 3.
		StandIn.befriend(StandIn.newUser("Baru", "Kudus"), me);
		Jobs.waitFor(() -> shadowOf(nm).getNotification(3) != null);
		return shadowOf(nm).getNotification(3);
	}

	@Test
	public void openSettings_fromTabAndHeader_thenMyProfile() throws Exception {
		JSONObject me = StandIn.newUser("Fitri", "Malang");
		Pages_Kontak home = Jobs.open(Pages_Kontak.class, Jobs.login(me));
		pages_pengaturan fromTab = settings(home, R.id.tombol_pages_contact_pengaturan);
		// Opened from the tab, the page gets no extras and keeps the own-profile box hidden.
		// Opened from the header, the box is shown.
		assertNull(fromTab.getIntent().getExtras());
		assertNotEquals(View.VISIBLE, fromTab.findViewById(R.id.id_box_saya).getVisibility());

		pages_pengaturan page = settings(home, R.id.id_f_profile);
		assertEquals(View.VISIBLE, page.findViewById(R.id.id_box_saya).getVisibility());
		assertEquals("Fitri", ((TextView) page.findViewById(R.id.id_nama_saya)).getText().toString());
		page.findViewById(R.id.t_profil_saya).performClick();
		Intent profile = shadowOf(page).getNextStartedActivity();
		assertEquals(LihatProfile.class.getName(), profile.getComponent().getClassName());
		// The profile intent must mark the profile as the user's own and carry the uid, nama and
		// kota from the login answer.
		assertTrue(profile.getBooleanExtra("saya", false));
		assertEquals(me.getString("id"), profile.getStringExtra("uid"));
		assertEquals("Fitri", profile.getStringExtra("nama"));
		assertEquals("Malang", profile.getStringExtra("kota"));
	}

	@Test
	public void notificationSettings_soundVibrationRingtone_ruleLaterNotices() throws Exception {
		JSONObject me = StandIn.newUser("Gita", "Kediri");
		pages_pengaturan page = settings(online(me), R.id.tombol_pages_contact_pengaturan);
		Dialog d = notifDialog(page);
		// A new user starts with all three boxes checked and the ringtone name System.
		assertTrue(box(d, R.id.c_pemberitahuan).isChecked() && box(d, R.id.c_suara).isChecked() && box(d, R.id.c_getar).isChecked());
		assertEquals("System", ((TextView) d.findViewById(R.id.id_namaringtone)).getText().toString());

		// Each click saves at once, which the toast confirms. With sound off, the notice must
		// vibrate only and have no sound URI.
		box(d, R.id.c_suara).performClick();
		assertEquals("Simpan pengaturan", ShadowToast.getTextOfLatestToast());
		Notification n = newFriendNotice(me);
		assertNull(n.sound);
		assertEquals(VIBRATE, n.defaults & (SOUND | VIBRATE));

		// Sound goes back on, vibration off, and then a tone is picked. The notice must then use
		// that URI and set neither default, so the picked tone replaces DEFAULT_SOUND.
		box(d, R.id.c_suara).performClick();
		box(d, R.id.c_getar).performClick();
		Uri tone = Uri.parse("content://media/internal/audio/media/7");
		pickRingtone(page, d, tone);
		SharedPreferences sp = page.getSharedPreferences("user", 0);
		// Both the URI and the title shown in the dialog are stored in the "user" preferences.
		assertEquals(tone.toString(), sp.getString("use_ringtone", ""));
		String title = ((TextView) d.findViewById(R.id.id_namaringtone)).getText().toString();
		assertNotEquals("System", title);
		assertEquals(title, sp.getString("nama_ringtone", ""));
		n = newFriendNotice(me);
		assertEquals(tone, n.sound);
		assertEquals(0, n.defaults & (SOUND | VIBRATE));
	}

	@Test
	public void notificationsOff_noSoundOrVibrationToChange() throws Exception {
		JSONObject me = StandIn.newUser("Hana", "Cirebon");
		pages_pengaturan page = settings(online(me), R.id.tombol_pages_contact_pengaturan);
		Dialog d = notifDialog(page);
		// Turning notices off disables the sound and vibration boxes. The notice is still posted,
		// but with neither.
		box(d, R.id.c_pemberitahuan).performClick();
		assertFalse(box(d, R.id.c_suara).isEnabled() || box(d, R.id.c_getar).isEnabled());
		Notification n = newFriendNotice(me);
		assertNull(n.sound);
		assertEquals(0, n.defaults & (SOUND | VIBRATE));

		// Reopening the dialog must show the saved state: off, with both dependent boxes disabled
		// and unchecked.
		d = notifDialog(page);
		assertFalse(box(d, R.id.c_pemberitahuan).isChecked());
		for (int id : new int[] {R.id.c_suara, R.id.c_getar})
			assertFalse(box(d, id).isEnabled() || box(d, id).isChecked());
	}

	@Test
	public void soundOnWithoutRingtone_defaultSound() throws Exception {
		JSONObject me = StandIn.newUser("Intan", "Tegal");
		pages_pengaturan page = settings(online(me), R.id.tombol_pages_contact_pengaturan);
		Dialog d = notifDialog(page);
		pickRingtone(page, d, Uri.parse("content://media/internal/audio/media/7"));
		// Picking none after a tone resets the name to System and stores an empty URI. The notice
		// then falls back to DEFAULT_SOUND with no URI.
		pickRingtone(page, d, null);
		assertEquals("System", ((TextView) d.findViewById(R.id.id_namaringtone)).getText().toString());
		assertEquals("", page.getSharedPreferences("user", 0).getString("use_ringtone", null));
		Notification n = newFriendNotice(me);
		assertNull(n.sound);
		assertEquals(SOUND, n.defaults & SOUND);
	}
}
