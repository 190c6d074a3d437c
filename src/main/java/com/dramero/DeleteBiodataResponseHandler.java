package com.dramero;

import android.widget.Toast;

import com.c.a.a.q;

import org.apache.http.Header;
import org.json.JSONArray;

class DeleteBiodataResponseHandler extends q {
	final DeleteConfirmClickListener h;

	DeleteBiodataResponseHandler(DeleteConfirmClickListener h) {
		this.h = h;
	}

	@Override
	public void a(int status, Header[] headers, JSONArray response) {
		super.a(status, headers, response);
		Toast.makeText(
			this.h.h.h.profile, "Berhasil dihapus",
			Toast.LENGTH_SHORT).show();
		// Reloads the profile so the screen matches the server after deletion.
		this.h.h.h.profile.loadProfile(true);
	}

}
