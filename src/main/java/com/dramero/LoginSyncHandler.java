package com.dramero;

import android.app.ProgressDialog;

import com.c.a.a.q;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hands the response text to ContactSyncTask, which keeps the progress dialog open until its work
 * ends; a failed request closes the dialog and says so.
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

	@Override
	public void a(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// The same toast and dialog close as a failed log-in request.
		new LoginResponseHandler(activity, dialog).a(statusCode, headers, responseString, throwable);
	}

	@Override
	public void a(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		a(statusCode, headers, (String) null, throwable);
	}
	
}
