package com.dramero;

import com.c.a.a.q;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * Reloads the album; the response is only forwarded to super.
 */
class FotoRefreshHandler extends q
{
	final PagesGantiFoto activity;
	
	
	FotoRefreshHandler(
		PagesGantiFoto activity
		) {
		this.activity = activity;
		
	}

	@Override
	public void a(int statusCode, Header[] headers, JSONArray response)
	{
		super.a(statusCode, headers, response);
		activity.loadAlbum();
	}
}
