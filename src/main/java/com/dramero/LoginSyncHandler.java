package com.dramero;

import android.app.ProgressDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hands the response text to ContactSyncTask, which keeps the progress dialog open until its work
 * ends; a failed request closes the dialog and says so.
 */
class LoginSyncHandler extends JsonHttpResponseHandler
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
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		super.onSuccess(statusCode, headers, response);
		
		ContactSyncTask task = new ContactSyncTask(activity);
		task.dialog = dialog;
		task.json = response.toString();
		task.execute(new String[0]);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// The same toast and dialog close as a failed log-in request.
		new LoginResponseHandler(activity, dialog).onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		onFailure(statusCode, headers, (String) null, throwable);
	}
	
}
