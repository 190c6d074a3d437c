package com.dramero;

import com.c.a.a.q;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Both overrides only call the superclass, so this handler adds no behaviour of its own.
 */
class JelajahResponseHandler extends q {
	final Jelajah h;

	JelajahResponseHandler(Jelajah h) {
		this.h = h;
	}

	@Override
	public void a(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.a(statusCode, headers, responseString, throwable);
	}

	@Override
	public void a(int statusCode, Header[] headers, JSONObject response) {
		super.a(statusCode, headers, response);
	}
}
