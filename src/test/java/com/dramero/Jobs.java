/*
 * Test helpers that move Robolectric's paused main looper forward while the app's background work
 * runs on real threads, and that do the host's part when the app starts an activity or a service.
 * waitFor is the loop the other helpers rely on: login waits through it for Main to start the next
 * screen, and tests wait through it for adapters, toasts and server answers. login must run before
 * any screen that needs a session, because it starts StandIn, sets the network type names and the
 * media info, and then submits Main's form.
 */
package com.dramero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: waits for the app's background work and drives its start as the host would. */
public final class Jobs {

	/** Runs the main looper, its clock moving on, until done holds (20 s at most). */
	public static void waitFor(BooleanSupplier done) {
		// The deadline uses wall-clock time because idleFor only moves the looper's simulated
		// clock, while the background threads need real time.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			// Each pass runs 100 ms of looper time, so delayed callbacks and the results posted to
			// the main thread get to run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				// The short real sleep gives background threads time to finish and post back
				// before done is checked again.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// After done holds, a further 300 ms of looper time lets follow-up UI work posted by the
		// same result run before the test asserts anything.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	/** Logs the user in through Main's form; returns the activity Main started (Pages_Kontak's intent). */
	public static Intent login(JSONObject user) throws Exception {
		StandIn.start();
		wifi();
		// Every media source is reported as 100 ms long with no preparation delay, so players
		// created by the screens can prepare.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		((EditText) main.findViewById(R.id.login_ktk_email)).setText(user.getString("email"));
		((EditText) main.findViewById(R.id.login_ktk_pass)).setText(user.getString("kunci"));
		main.findViewById(R.id.login_tmbl).performClick();
		Intent[] next = new Intent[1];
		// The array lets the lambda keep the intent it took, because getNextStartedActivity
		// removes the intent from the queue and a second call would return null.
		waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The device's part: its networks carry the type names a device gives them. */
	public static void wifi() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Each network's type name is set by reflection to WIFI for Wi-Fi and to MOBILE for any
		// other type, so code that reads getTypeName sees these names.
		for (NetworkInfo info : cm.getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
	}

	/** Does the host's part for a service the app started: creates it and delivers the start. */
	public static Service startedService() throws Exception {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Returns null when the app started no service, so callers may call this without checking
		// first.
		if (intent == null) return null;
		Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
		// create runs before startCommand, as the platform orders them, and the start is delivered
		// with no flags and start id 1.
		return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
	}

	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
