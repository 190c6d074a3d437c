/*
 * Updates the edited biodata row from the server's JSON array reply. Each object's "kolom_kiri"
 * becomes the row title and its "kolom_kanan" the body, both parsed as HTML, and then the profile
 * is reloaded.
 */
package com.dramero;

import android.text.Html;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

class SaveBiodataResponseHandler extends JsonHttpResponseHandler {
	final SaveBiodataClickListener parent;

	SaveBiodataResponseHandler(SaveBiodataClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(int status, Header[] headers, JSONArray response) {
		super.onSuccess(status, headers, response);

		try {
			for (int n = 0; n < response.length(); n++) {
				// Newlines in the body are turned into <br> before parsing because HTML treats
				// plain line breaks as spaces; for example, "a\nb" then shows on two lines.
				JSONObject obj = response.getJSONObject(n);

				((TextView) this.parent.parent.rowView.findViewById(R.id.judul)).setText(
					Html.fromHtml(obj.getString("kolom_kiri")));

				((TextView) this.parent.parent.rowView.findViewById(R.id.isi)).setText(
				Html.fromHtml(
					obj.getString(
							"kolom_kanan").replaceAll("\n", "<br>")));
			}
		} catch (Exception ex) { }

		// Parse errors are swallowed, so this reload still runs when the reply is malformed or
		// empty.
		this.parent.parent.profile.loadProfile(true);
	}
}
