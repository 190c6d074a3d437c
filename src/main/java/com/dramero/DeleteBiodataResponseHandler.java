/*
 * Handles the server reply to a biodata delete by showing a toast on the profile activity and
 * reloading that profile. The three-step parent chain runs through DeleteConfirmClickListener and
 * DeleteBiodataClickListener to EditBiodataClickListener's profile.
 */
package com.dramero;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;

class DeleteBiodataResponseHandler extends JsonHttpResponseHandler {
	final DeleteConfirmClickListener parent;

	DeleteBiodataResponseHandler(DeleteConfirmClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(int status, Header[] headers, JSONArray response) {
		super.onSuccess(status, headers, response);
		Toast.makeText(
			this.parent.parent.parent.profile, "Berhasil dihapus",
			Toast.LENGTH_SHORT).show();
		this.parent.parent.parent.profile.loadProfile(true);
	}

}
