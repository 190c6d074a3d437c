package com.dramero;

import android.media.MediaRecorder;

class RecorderErrorListener2 implements MediaRecorder.OnErrorListener {
	
	final Pages_Rekam page;
	
	RecorderErrorListener2(Pages_Rekam page) {
		this.page = page;
	}

	/**
	 * Recorder errors are ignored.
	 */
	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
	}
    
}
