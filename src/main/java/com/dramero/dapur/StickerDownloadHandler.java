/*
 * Handles the JSON array reply to a sticker download for one row. Each element's success value
 * decides between showing "Aktif" with a success toast and restoring the download button with a
 * failure toast.
 */
package com.dramero.dapur;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;

class StickerDownloadHandler extends JsonHttpResponseHandler {
	final StickerDownloadAdapter adapter;
	final TextView statusView;
	final Button button;
	final ProgressBar progressBar;

	StickerDownloadHandler(StickerDownloadAdapter adapter, TextView statusView, Button button, ProgressBar progressBar) {
		super();
		this.adapter = adapter;
		this.statusView = statusView;
		this.button = button;
		this.progressBar = progressBar;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		super.onSuccess(statusCode, headers, response);

		try {
			// Each element is handled on its own, so a reply with several entries shows one toast
			// per entry, and an empty array shows none.
			for(int i = 0 ; i < response.length(); i++){
				int sukses = Integer.parseInt(response.getJSONObject(i).getString("success").toString());
				if(sukses == 1){
					Toast.makeText(adapter.activity, "Berhasil di download",Toast.LENGTH_SHORT).show();
					statusView.setText("Aktif");
					statusView.setVisibility(View.VISIBLE);
				} else {
					button.setVisibility(View.VISIBLE);
					Toast.makeText(adapter.activity, "Gagal di download ", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			// A missing or non-numeric success field lands here, restores the button and shows the
			// failure toast.
			button.setVisibility(View.VISIBLE);
			Toast.makeText(adapter.activity, "Gagal di download ", Toast.LENGTH_SHORT).show();
		}

		// Reached after either branch, so the progress bar is hidden whenever an array reply
		// arrives.
		progressBar.setVisibility(View.GONE);
	}
}
