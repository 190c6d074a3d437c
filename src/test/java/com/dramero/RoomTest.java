/*
 * Runs one public-room exchange from start to end. The app user signs in and opens the room from
 * the home screen. A second user takes part through a raw socket.io connection to port 2278 of the
 * chat server that StandIn starts. Messages go both ways: by the send button, by the Enter key,
 * and across a pause and resume. Each message is checked on the other side, either in the queue
 * that the socket fills or in the rows of dataLayout.
 */
package com.dramero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Issue 13: the public room CF (J42), Ani in the app, Budi on his own device's socket. */
@RunWith(RobolectricTestRunner.class)
public class RoomTest {

	@Test
	public void twoUsersTalkInThePublicRoom() throws Exception {
		StandIn.start();
		JSONObject ani = StandIn.newUser("Ani", "Bandung"), budi = StandIn.newUser("Budi", "Solo");
		BlockingQueue<JSONObject> budiHears = new LinkedBlockingQueue<>();
		IO.Options own = new IO.Options();
		// forceNew makes IO build a new manager instead of reusing one cached for the same
		// address, so this socket shares no connection with any other socket to that server in
		// this process.
		own.forceNew = true;
		Socket other = IO.socket("http://127.0.0.1:2278", own);
		JSONObject masuk = said(budi, "sesi", budi.getString("sesi"));
		// cf_masuk is emitted on every connect, so a reconnect joins the room again. On the server
		// it only adds the socket to room "cf", whose cf_pesan broadcasts the listener below
		// receives.
		other.on(Socket.EVENT_CONNECT, a -> other.emit("cf_masuk", masuk));
		// What Budi hears from the others.
		other.on("cf_pesan", a -> { if (!budi.optString("id").equals(((JSONObject) a[0]).optString("uid"))) budiHears.add((JSONObject) a[0]); });
		// Both listeners are registered before connect, so no cf_pesan can arrive unheard. The
		// cf_pesan listener drops events carrying Budi's own uid, because the server's room
		// broadcast also reaches the socket that sent it.
		other.connect();
		try {
			// Ani acts only after this socket is connected, and its connect handler is what sends
			// cf_masuk.
			Jobs.waitFor(other::connected);
			Pages_Kontak home = Jobs.open(Pages_Kontak.class, Jobs.login(ani));
			home.findViewById(R.id.t_confriends).performClick();
			// performClick only records the next activity intent in Robolectric. The test builds
			// the room's activity from that intent, and setup runs it through create, start and
			// resume.
			ActivityController<CF> room = Robolectric.buildActivity(CF.class, shadowOf(home).getNextStartedActivity()).setup();
			CF cf = room.get();

			EditText field = cf.findViewById(R.id.pages_cf_kolom_kirim);
			field.setText("Halo semua");
			cf.findViewById(R.id.pages_cf_tombol_kirim).performClick();
			// The field must already be empty right after the click, before any answer from the
			// server arrives.
			assertEquals("", field.getText().toString());
			// poll gives null after 20 seconds, so a lost message fails on getString with a
			// NullPointerException instead of hanging the test.
			JSONObject heard = budiHears.poll(20, TimeUnit.SECONDS);
			assertEquals("Ani: Halo semua", heard.getString("nama") + ": " + heard.getString("pesan"));
			Jobs.waitFor(() -> rows(cf).contains("Ani: Halo semua"));

			// The screen goes off and on again: the room is still heard.
			room.pause().resume();
			// This is sent after pause and resume, so the room must still be heard once the screen
			// comes back. said() supplies uid, nama, foto and tipe, which the server copies into
			// cf_pesan.
			other.emit("cf_kirim", said(budi, "pesan", "Halo juga Ani"));
			Jobs.waitFor(() -> rows(cf).contains("Budi: Halo juga Ani"));
			// rows() walks the children of dataLayout in order, so its index for a row is also
			// that row's child index. The photo in that row must end up with a drawable.
			ImageView foto = cf.dataLayout.getChildAt(rows(cf).indexOf("Budi: Halo juga Ani")).findViewById(R.id.foto_chat);
			Jobs.waitFor(() -> foto.getDrawable() != null);

			// Enter sends as the button does.
			field.setText("Sampai jumpa");
			// Only a key-down Enter is dispatched. It must send the text just as the button does,
			// and Budi's queue receives it.
			field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			assertEquals("Sampai jumpa", budiHears.poll(20, TimeUnit.SECONDS).getString("pesan"));

			cf.findViewById(R.id.tombol_kembali).performClick();
			assertTrue(cf.isFinishing());
		} finally {
			// Closing in finally takes Budi's socket out of room "cf" even when an assertion
			// fails, because the server keeps running for later tests.
			other.close();
		}
	}

	/** A room message of the user's: uid, nama, foto, plus the given field. */
	private static JSONObject said(JSONObject user, String key, String value) throws Exception {
		// The given key is put last, so passing uid, nama, foto or tipe as the key would overwrite
		// that field. The server falls back to tipe "0" only when tipe is missing.
		return new JSONObject().put("uid", user.getString("id")).put("nama", user.getString("nama"))
				.put("foto", user.getString("foto")).put("tipe", "0").put(key, value);
	}

	/** The room's rows as shown: "name: text". */
	private static List<String> rows(CF cf) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < cf.dataLayout.getChildCount(); i++) {
			View r = cf.dataLayout.getChildAt(i);
			// A row that lacks a nama or isi TextView makes this throw a NullPointerException.
			out.add(((TextView) r.findViewById(R.id.nama)).getText() + ": " + ((TextView) r.findViewById(R.id.isi)).getText());
		}
		return out;
	}
}
