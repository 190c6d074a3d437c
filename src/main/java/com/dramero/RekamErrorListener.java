/*
 * MediaRecorder error listener bound to a Pages_Rekam page; the what and extra codes reach it and
 * go no further.
 */
package com.dramero;

import android.media.MediaRecorder;

class RekamErrorListener implements MediaRecorder.OnErrorListener {
	
	final Pages_Rekam page;
	
	RekamErrorListener(Pages_Rekam page) {
		this.page = page;
	}

	/**
	 * Recorder errors are ignored.
	 */
	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
	}
    
}
