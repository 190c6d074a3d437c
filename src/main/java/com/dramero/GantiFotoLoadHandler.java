package com.dramero;

import com.c.a.a.q;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * Reloads the profile; the response is only forwarded to super.
 */
class GantiFotoLoadHandler extends q
{
	final PagesGantiFoto activity;
	
	
	GantiFotoLoadHandler(
		PagesGantiFoto activity
		) {
		this.activity = activity;
		
	}

    @Override
    public void a(int statusCode, Header[] headers, JSONArray response)
    {
        super.a(statusCode, headers, response);
		activity.loadProfile();
	}
}
