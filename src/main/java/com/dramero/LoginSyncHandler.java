package com.dramero;

import android.app.ProgressDialog;

import com.c.a.a.q;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * Hands the response text to ContactSyncTask, which keeps the progress dialog open until its work
 * ends.
 */
class LoginSyncHandler extends q
{
	final Main activity;
	final ProgressDialog dialog;

	LoginSyncHandler(
		Main activity,
		ProgressDialog dialog
		) {
		this.activity = activity;
		this.dialog = dialog;
		
	}

	@Override
	public void a(int statusCode, Header[] headers, JSONArray response) {
		super.a(statusCode, headers, response);
		
		ContactSyncTask task = new ContactSyncTask(activity);
		task.dialog = dialog;
		task.json = response.toString();
		task.execute(new String[0]);
	}
	
}
