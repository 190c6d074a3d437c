/*
 * Covers the Jelajah screen: paging through all users, text search from a dialog, the nearby
 * search from a last known location or from a later location update, and how the range bar changes
 * the search request. Jelajah is always reached through the home screen's button after a Jobs
 * login. Each load installs a new list adapter, so turn() clicks a button and waits until the
 * adapter instance changes, and assertSame on an unchanged adapter proves that nothing was
 * reloaded. Rows are read as "name, city" strings.
 */
package com.dramero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dramero.dapur.RangeBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 10: Jelajah (J33-J36) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest {

	@Test
	public void browsesUsersPageByPage() throws Exception {
		StandIn.start();
		// Twenty-one extra users plus the explorer give more than the 20-row first page, so "next"
		// has rows to show.
		for (int i = 0; i < 21; i++) StandIn.newUser("Warga" + i, "Bogor");
		Jelajah j = jelajah(StandIn.newUser("Penjelajah", "Bandung"));
		List<String> first = rows(j);
		assertEquals(20, first.size());
		List<String> second = turn(j, R.id.id_t_selanjutnya);
		assertFalse(second.isEmpty());
		assertNotEquals(first, second);
		// Going back from page 2 shows the first page's rows again.
		assertEquals(first, turn(j, R.id.id_t_sebelumnya));
		// On page 1 "previous" asks for nothing.
		ListAdapter shown = list(j).getAdapter();
		j.findViewById(R.id.id_t_sebelumnya).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(shown, list(j).getAdapter());

		// Row 0 opens that user's profile; its nama and kota extras rebuild the row's "name, city"
		// text.
		list(j).performItemClick(null, 0, 0);
		Intent profil = shadowOf(j).getNextStartedActivity();
		assertEquals(LihatProfile.class.getName(), profil.getComponent().getClassName());
		assertEquals(first.get(0), profil.getStringExtra("nama") + ", " + profil.getStringExtra("kota"));
	}

	@Test
	public void searchesUsersByText() throws Exception {
		StandIn.start();
		// reserved URL characters in the typed text
		String nama = "Dicari+100% & =#" + System.nanoTime();
		StandIn.newUser(nama, "Cirebon");
		Jelajah j = jelajah(StandIn.newUser("Pencari", "Bandung"));
		j.findViewById(R.id.id_cari).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.id_text)).setText(nama);
		// The dialog's search button triggers the load, and the dialog closes after it.
		List<String> found = turn(j, dialog.findViewById(R.id.id_t_cari));
		assertEquals(List.of(nama + ", Cirebon"), found);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void listsUsersNearbyFromLastKnownLocation() throws Exception {
		// A random point each run makes it unlikely that another stored position falls close
		// enough to appear, since exactly one row is expected.
		double lat = -40 - Math.random() * 20, lng = 100 + Math.random() * 40;
		// The neighbour is placed 0.005 degrees of latitude north of me.
		String tetangga = neighbour(lat + 0.005, lng);
		JSONObject me = StandIn.newUser("Pendatang", "Bandung");
		Jelajah j = jelajah(me);
		// A passive last known location is set before the tap, so the search can run at once.
		shadowOf(locations(j)).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix(LocationManager.PASSIVE_PROVIDER, lat, lng));
		assertEquals(List.of(tetangga + ", Depok"), turn(j, j.findViewById(R.id.t_gps_jelajah)));
		// 0.005 degrees of latitude is about 0.005 × 111.2 km, shown as "556m".
		assertEquals("556m", ((TextView) row(j, 0).findViewById(R.id.info_user)).getText().toString());
		// simpan_lokasi stored my position: the neighbour now finds me nearby.
		String near = StandIn.call("jelajah", tetanggaSesi, "app", "1", "q", "location", "position", (lat + 0.005) + "," + lng + ",5000", "hal", "1");
		assertTrue(near, new JSONArray(near).getJSONObject(0).getString("data").contains("\"uid\":\"" + me.getString("id") + "\""));
	}

	@Test
	public void nearbyWithoutLocationWaitsForAnUpdate() throws Exception {
		double lat = -40 - Math.random() * 20, lng = 100 + Math.random() * 40;
		String tetangga = neighbour(lat + 0.005, lng);
		Jelajah j = jelajah(StandIn.newUser("Pendatang", "Bandung"));
		ListAdapter shown = list(j).getAdapter();
		j.findViewById(R.id.t_gps_jelajah).performClick();
		// Without any fix, the tap only shows a toast; after idling, the adapter is still the same
		// instance.
		assertEquals("Lokasi tidak di temukan", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(shown, list(j).getAdapter());

		// The device gets a fix: NearbyLocationListener runs the nearby search with it.
		shadowOf(locations(j)).simulateLocation(fix(LocationManager.GPS_PROVIDER, lat, lng));
		Jobs.waitFor(() -> list(j).getAdapter() != shown);
		assertEquals(List.of(tetangga + ", Depok"), rows(j));
		assertEquals("556m", ((TextView) row(j, 0).findViewById(R.id.info_user)).getText().toString());
	}

	@Test
	public void specificSearchRangeGoesWithTheNearbySearch() throws Exception {
		Jelajah j = jelajah(StandIn.newUser("Spesifik", "Bandung"));
		j.findViewById(R.id.t_spesifik).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The shown dialog is the one held in the activity's specificSearchDialog field.
		assertSame(j.specificSearchDialog, dialog);
		assertTrue(dialog.isShowing());
		// Idling lets the dialog lay out, so the bar has a real width for the touch positions.
		shadowOf(Looper.getMainLooper()).idle();
		RangeBar bar = dialog.findViewById(R.id.id_range);
		float w = bar.getWidth(), y = bar.getHeight() / 2f;
		assertTrue(w > 0);
		// The right thumb to the middle of five ticks: pins 0 and 2.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w - 2, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, w / 2, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, w / 2, y, 0));
		// The dialog is cancelled rather than confirmed, yet the chosen range still goes into the
		// next search.
		dialog.cancel();
		shadowOf(locations(j)).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix(LocationManager.PASSIVE_PROVIDER, -6.9, 107.6));
		turn(j, j.findViewById(R.id.t_gps_jelajah));
		// The pins appear in the URL joined by an underscore; the URL itself is the failure
		// message.
		assertTrue(j.baseUrl, j.baseUrl.contains("&u=0_2&"));
	}

	private String tetanggaSesi;

	/** Another user whose device reported a position. */
	private String neighbour(double lat, double lng) throws Exception {
		// Started here because the location tests call neighbour() before jelajah().
		StandIn.start();
		JSONObject u = StandIn.newUser("Tetangga" + System.nanoTime(), "Depok");
		tetanggaSesi = u.getString("sesi");
		// The coordinates are sent as decimal strings.
		StandIn.call("simpan_lokasi", tetanggaSesi, "lat", "" + lat, "long", "" + lng);
		return u.getString("nama");
	}

	/** Logs in, opens Jelajah from home's t_jelajah_user and waits for its first page. */
	private static Jelajah jelajah(JSONObject user) throws Exception {
		Pages_Kontak home = Jobs.open(Pages_Kontak.class, Jobs.login(user));
		home.findViewById(R.id.t_jelajah_user).performClick();
		Jelajah j = Jobs.open(Jelajah.class, shadowOf(home).getNextStartedActivity());
		// The first page loads asynchronously; returning only once it has an adapter gives turn()
		// a baseline to compare against.
		Jobs.waitFor(() -> list(j).getAdapter() != null);
		return j;
	}

	private static List<String> turn(Jelajah j, int button) {
		return turn(j, j.findViewById(button));
	}

	private static List<String> turn(Jelajah j, View button) {
		ListAdapter shown = list(j).getAdapter();
		button.performClick();
		// Compares identity rather than content, so a reload that returns the same rows is still
		// detected.
		Jobs.waitFor(() -> list(j).getAdapter() != shown);
		return rows(j);
	}

	private static ListView list(Jelajah j) {
		return j.findViewById(R.id.lv_jelajah_user);
	}

	private static View row(Jelajah j, int i) {
		// Builds a detached row from the adapter, which works for positions not currently on
		// screen.
		return list(j).getAdapter().getView(i, null, list(j));
	}

	/** Each row as shown: "name, city". */
	private static List<String> rows(Jelajah j) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list(j).getAdapter().getCount(); i++) {
			View r = row(j, i);
			out.add(((TextView) r.findViewById(R.id.kontak_txt_nama)).getText() + ", " + ((TextView) r.findViewById(R.id.kontak_txt_status)).getText());
		}
		return out;
	}

	private static LocationManager locations(Jelajah j) {
		return (LocationManager) j.getSystemService(Context.LOCATION_SERVICE);
	}

	private static Location fix(String provider, double lat, double lng) {
		Location l = new Location(provider);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		return l;
	}
}
