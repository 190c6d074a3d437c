/*
 * Handles responses for a Jelajah activity, but its failure and JSONObject success callbacks only
 * call JsonHttpResponseHandler's defaults. No result reaches the activity through it, and the
 * jelajah field is never read here.
 */
package com.dramero;


import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class JelajahResponseHandler extends JsonHttpResponseHandler {
	final Jelajah jelajah;

	JelajahResponseHandler(Jelajah jelajah) {
		this.jelajah = jelajah;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
	}
}
