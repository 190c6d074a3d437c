/*
 * MediaRecorder info listener bound to a Pages_Rekam page; the info codes it receives change
 * neither recorder nor page.
 */
package com.dramero;

import android.media.MediaRecorder;

class RekamInfoListener implements MediaRecorder.OnInfoListener {

	final Pages_Rekam page;
	
	RekamInfoListener(Pages_Rekam page) {
		this.page = page;
	}

	/**
	 * Recorder info events are ignored.
	 */
	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
	}
	
}
