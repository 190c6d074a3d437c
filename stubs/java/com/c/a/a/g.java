// Wrapper under an obfuscated name for loopj android-async-http's AsyncHttpResponseHandler (1.4.9):
// the handler type the client takes; a subclass supplies the real handler it forwards from.
package com.c.a.a;

import com.loopj.android.http.ResponseHandlerInterface;

public abstract class g {
	ResponseHandlerInterface real;

	/** onStart */
	public void d() {
	}

	/** onRetry */
	public void a(int retryNo) {
	}
}
