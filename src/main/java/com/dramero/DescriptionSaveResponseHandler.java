package com.dramero;

import android.widget.Toast;

import com.c.a.a.q;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class DescriptionSaveResponseHandler extends q {
	final DescriptionSaveClickListener h;

	DescriptionSaveResponseHandler(DescriptionSaveClickListener h) {
		this.h = h;
	}

	@Override
	public void a(int status, Header[] headers, JSONArray response) {
		super.a(status, headers, response);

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
