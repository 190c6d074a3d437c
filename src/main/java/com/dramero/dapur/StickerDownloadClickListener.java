package com.dramero.dapur;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Bound to the row position and views it was created for.
 */
class StickerDownloadClickListener implements View.OnClickListener {
	final StickerDownloadAdapter adapter;
	final ProgressBar progressBar;
	final Button button;
	final int position;
	final TextView statusView;

	StickerDownloadClickListener(StickerDownloadAdapter adapter, ProgressBar progressBar, Button button, int position, TextView statusView) {
		this.adapter = adapter;
		this.progressBar = progressBar;
		this.button = button;
		this.position = position;
		this.statusView = statusView;
	}

	@Override
	public void onClick(View view) {
		// The button is hidden while the request is pending, so the row can't be tapped twice.
		// The handler makes it visible again when the answer is not a success.
		progressBar.setVisibility(View.VISIBLE);
		button.setVisibility(View.GONE);
		adapter.download((String)adapter.ids.get(position), progressBar, statusView, button);
	}
}
