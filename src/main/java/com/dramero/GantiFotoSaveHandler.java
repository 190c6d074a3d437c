package com.dramero;

import android.app.ProgressDialog;

import com.c.a.a.q;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * Reloads the album, then dismisses the progress dialog, whatever the response holds.
 */
class GantiFotoSaveHandler extends q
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
    public void a(int statusCode, Header[] headers, JSONArray response)
    {
        super.a(statusCode, headers, response);
		
		activity.loadAlbum();

		dialog.dismiss();
		
    }
}
