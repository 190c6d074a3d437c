package com.dramero;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

class DescriptionSaveResponseHandler extends JsonHttpResponseHandler {
	final DescriptionSaveClickListener h;

	DescriptionSaveResponseHandler(DescriptionSaveClickListener h) {
		this.h = h;
	}

	@Override
	public void onSuccess(int status, Header[] headers, JSONArray response) {
		super.onSuccess(status, headers, response);

		try {
			// The profile reloads once per object, and an empty array skips the reload.
			for (int n = 0; n < response.length(); n++) {
				JSONObject obj = response.getJSONObject(n);
				h.h.descView.setText(obj.getString("motto"));
				h.h.h.profile.loadProfile(true);
			}

		} catch (Exception ex) {
		}

		// Toast and dismiss run even when parsing failed.
		Toast.makeText(this.h.h.h.profile, "Tersimpan", Toast.LENGTH_SHORT).show();
		this.h.h.dialog.dismiss();
	}
}
