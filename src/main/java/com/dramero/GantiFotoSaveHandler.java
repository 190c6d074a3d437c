/*
 * Ends a photo save: on success it reloads the album and then dismisses the progress dialog passed
 * in. Only the success path dismisses that dialog.
 */
package com.dramero;

import android.app.ProgressDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;

class GantiFotoSaveHandler extends JsonHttpResponseHandler
{
	final PagesGantiFoto activity;
	final ProgressDialog dialog;
	
	
	GantiFotoSaveHandler(
		PagesGantiFoto activity,
		ProgressDialog dialog
		) {
		this.activity = activity;
		this.dialog = dialog;
		
	}

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response)
    {
        super.onSuccess(statusCode, headers, response);
		
		activity.loadAlbum();

		dialog.dismiss();
		
    }
}
