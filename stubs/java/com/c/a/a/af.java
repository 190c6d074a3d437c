// Wrapper under an obfuscated name for loopj android-async-http's RequestParams (1.4.9).
package com.c.a.a;

import com.loopj.android.http.RequestParams;

public class af {
	final RequestParams real = new RequestParams();

	/** put */
	public void a(String key, String value) {
		real.put(key, value);
	}

	/** add */
	public void b(String key, String value) {
		real.add(key, value);
	}
}
