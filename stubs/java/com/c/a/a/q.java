// Wrapper under an obfuscated name for loopj android-async-http's JsonHttpResponseHandler (1.4.9).
// The real handler is built here, on the caller's thread, so its callbacks go to that thread's
// Looper; each callback is handed on with its headers as org.apache.http headers.
package com.c.a.a;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONObject;

public class q extends g {

	public q() {
		real = new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				q.this.d();
			}

			@Override
			public void onRetry(int retryNo) {
				q.this.a(retryNo);
			}

			@Override
			public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONArray response) {
				q.this.a(statusCode, convert(headers), response);
			}

			@Override
			public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
				q.this.a(statusCode, convert(headers), response);
			}

			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
				q.this.a(statusCode, convert(headers), responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
				q.this.a(statusCode, convert(headers), throwable, errorResponse);
			}
		};
	}

	static Header[] convert(cz.msebera.android.httpclient.Header[] headers) {
		if (headers == null)
			return null;
		Header[] result = new Header[headers.length];
		for (int i = 0; i < headers.length; i++)
			result[i] = new BasicHeader(headers[i].getName(), headers[i].getValue());
		return result;
	}

	/** onSuccess with a JSON array body (loopj's own defaults of these three only log) */
	public void a(int statusCode, Header[] headers, JSONArray response) {
	}

	/** onSuccess with a JSON object body */
	public void a(int statusCode, Header[] headers, JSONObject response) {
	}

	/** onFailure with the raw body */
	public void a(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	}

	/** onFailure with no body (a network error) or a JSON object body */
	public void a(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
	}
}
