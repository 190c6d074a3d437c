/*
 * Reloads the chat from local storage once a server request succeeds, without reading the reply.
 */
package com.dramero;


import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;

class ReloadMessagesHandler extends JsonHttpResponseHandler
{
	final Pages_Pesan activity;
	ReloadMessagesHandler(Pages_Pesan host)
	{
		activity = host;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) { 
		// A new task per reply, since one AsyncTask can be executed only once.
		PesanLoadTask load = new PesanLoadTask(activity);
		load.execute(new String[0]);
	}
	@Override
	public void onStart() {  
	    super.onStart(); 
	}
}
