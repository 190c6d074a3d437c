package com.dramero;

import com.c.a.a.q;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * Only calls through to the superclass; the response is not inspected.
 */
class EmptyResponseHandler extends q
{
	final Pages_Pesan activity;
	EmptyResponseHandler(Pages_Pesan host)
	{
		activity = host;
	}
	@Override
	public void a(int statusCode, Header[] headers, JSONArray response) {
	    super.a(statusCode, headers, response);
	}

}
