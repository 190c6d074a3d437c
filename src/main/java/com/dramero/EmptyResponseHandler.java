/*
 * Accepts a JSON-array reply and only runs the base handler's onSuccess; the reply itself is not
 * read.
 */
package com.dramero;


import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;

class EmptyResponseHandler extends JsonHttpResponseHandler
{
	final Pages_Pesan activity;
	EmptyResponseHandler(Pages_Pesan host)
	{
		activity = host;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
	    super.onSuccess(statusCode, headers, response);
	}

}
