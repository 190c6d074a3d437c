/*
 * Boots the app the way a launcher would and records what it shows. StandIn is started before
 * anything else, so the activity's first network calls have a server to reach. The launch intent
 * comes from the package manager, and the activity is driven through setup. Every service the app
 * queued is then built and started, and the main looper is advanced so that posted work settles
 * before the view tree is printed and drawn into a PNG named after the activity class.
 */
package com.dramero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app with Robolectric as its host (not a test: `mvn test -Dtest=AppStart`). Launches the
 * manifest's MAIN/LAUNCHER activity as a launcher does, creates the service when the app starts it,
 * then prints the visible texts and saves a screenshot under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		StandIn.start();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launch).setup().get();
		Intent service;
		// getNextStartedService removes the intent it returns, so the loop ends once the queue is
		// empty; a service started while another is being created is picked up on a later pass.
		while ((service = shadowOf(app).getNextStartedService()) != null)
			Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
		// Runs tasks already posted and delayed ones due within the next second, so text filled in
		// asynchronously is on screen before printing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View root = activity.getWindow().getDecorView();
		print(root);
		Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bm));
		new File("target/screens").mkdirs();
		File out = new File("target/screens/" + main.getSimpleName() + ".png");
		try (FileOutputStream os = new FileOutputStream(out)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		System.out.println("screenshot: " + out);
	}

	private static void print(View v) {
		// A hidden or gone view ends the walk, so none of its children print even if they are
		// visible themselves.
		if (v.getVisibility() != View.VISIBLE) return;
		// Buttons and edit fields are TextView subclasses too, so their labels print as well;
		// empty texts are skipped.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("[" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
	}
}
