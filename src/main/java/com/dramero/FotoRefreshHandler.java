/*
 * On a successful reply, reloads the album on PagesGantiFoto. The reply body is not read, and a
 * failed request triggers no reload.
 */
package com.dramero;


import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;

class FotoRefreshHandler extends JsonHttpResponseHandler
{
	final PagesGantiFoto activity;
	
	
	FotoRefreshHandler(
		PagesGantiFoto activity
		) {
		this.activity = activity;
		
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response)
	{
		super.onSuccess(statusCode, headers, response);
		activity.loadAlbum();
	}
}
