// Wrapper under an obfuscated name for loopj android-async-http's AsyncHttpClient (1.4.9).
package com.c.a.a;

import com.loopj.android.http.AsyncHttpClient;

public class a_2 {
	final AsyncHttpClient real;

	public a_2(boolean fixNoHttpResponseException, int httpPort, int httpsPort) {
		real = new AsyncHttpClient(fixNoHttpResponseException, httpPort, httpsPort);
	}

	/** setUserAgent */
	public void a(String userAgent) {
		real.setUserAgent(userAgent);
	}

	/** setTimeout */
	public void a(int timeout) {
		real.setTimeout(timeout);
	}

	/** get */
	public void a(String url, af params, g handler) {
		real.get(url, params == null ? null : params.real, handler.real);
	}

	/** post */
	public void b(String url, af params, g handler) {
		real.post(url, params == null ? null : params.real, handler.real);
	}
}
