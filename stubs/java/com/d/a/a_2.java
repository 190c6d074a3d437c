// Wrapper under an obfuscated name for SystemBarTint's SystemBarTintManager (1.0.3).
package com.d.a;

import android.app.Activity;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class a_2 {
	final SystemBarTintManager real;

	public a_2(Activity activity) {
		real = new SystemBarTintManager(activity);
	}

	/** setTintColor: both bars */
	public void a(int color) {
		real.setTintColor(color);
	}

	/** setStatusBarTintEnabled */
	public void a(boolean enabled) {
		real.setStatusBarTintEnabled(enabled);
	}

	/** setNavigationBarTintEnabled */
	public void b(boolean enabled) {
		real.setNavigationBarTintEnabled(enabled);
	}
}
