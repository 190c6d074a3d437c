/*
 * Applies a successful description save. Each object in the reply array sets the dialog text from
 * its "motto" field and triggers a profile reload; afterwards a toast is shown and the dialog is
 * closed.
 */
package com.dramero;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

class DescriptionSaveResponseHandler extends JsonHttpResponseHandler {
	final DescriptionSaveClickListener parent;

	DescriptionSaveResponseHandler(DescriptionSaveClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(int status, Header[] headers, JSONArray response) {
		super.onSuccess(status, headers, response);

		// JSON errors are swallowed, so the toast and dismissal still happen when the reply lacks
		// "motto". An empty array skips both the text update and the reload.
		try {
			for (int n = 0; n < response.length(); n++) {
				JSONObject obj = response.getJSONObject(n);
				parent.parent.descView.setText(obj.getString("motto"));
				parent.parent.parent.profile.loadProfile(true);
			}

		} catch (Exception ex) {
		}

		Toast.makeText(this.parent.parent.parent.profile, "Tersimpan", Toast.LENGTH_SHORT).show();
		this.parent.parent.dialog.dismiss();
	}
}
