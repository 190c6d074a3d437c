/*
 * Receives recorder error callbacks for the chat screen and takes no action on them.
 */
package com.dramero;

import android.media.MediaRecorder;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {
	final Pages_Pesan activity;
	RecorderErrorListener(Pages_Pesan act)
	{
		this.activity = act;
	}
	public void onError(MediaRecorder mr, int what, int extra) {
	}
}
