/*
 * Completes the request sent by AddFriendClickListener. On failure and on a JSON array success
 * alike, it shows a short toast on the profile activity and dismisses the progress dialog that
 * listener showed.
 */
package com.dramero;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;

class AddFriendResponseHandler extends JsonHttpResponseHandler {
	final AddFriendClickListener parent;
	final ProgressDialog progress;

	AddFriendResponseHandler(AddFriendClickListener parent, ProgressDialog progress) {
		this.parent = parent;
		this.progress = progress;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		Toast.makeText(
			parent.profile, "Tidak dapat di GetMe",
			Toast.LENGTH_SHORT).show();
		progress.dismiss();
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONArray response) {
		Toast.makeText(
				parent.profile, "Berhasil di GetMe, tunggu konfirmasi",
				Toast.LENGTH_SHORT).show();
		// On success the request button is hidden and the pending-confirmation text is shown, so
		// that button can no longer be pressed on this screen.
		parent.profile.findViewById(R.id.id_getme).setVisibility(View.GONE);
		parent.profile.findViewById(R.id.id_text_konfirm).setVisibility(View.VISIBLE);
		progress.dismiss();
	}
}
