/*
 * Receives recorder info callbacks for the chat screen and takes no action on them.
 */
package com.dramero;

import android.media.MediaRecorder;

class RecorderInfoListener implements MediaRecorder.OnInfoListener {
	final Pages_Pesan activity;
	RecorderInfoListener(Pages_Pesan act) {
		this.activity = act;
	}

	public void onInfo(MediaRecorder mr, int what, int extra) {
	}
}
