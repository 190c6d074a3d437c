package com.dramero;

import android.content.DialogInterface;

import java.io.File;

class RecordDismissListener implements DialogInterface.OnDismissListener
{
	final RecordButtonListener host;
	RecordDismissListener(RecordButtonListener host)
	{
		this.host= host;
	}
	/**
	 * Closing the dialog discards the recording file, resets the screen and stops the recorder.
	 */
	public void onDismiss(DialogInterface dialog) {
		// destroy any exist recording file
		if (host.activity.recordFilePath != null) {
			File file = new File(host.activity.recordFilePath);

			if (file.exists()) {
				file.delete();
			}
		}

		// reset screen to recording state
		host.activity.backToRecordingState(false, host.activity.recordView);
		// stop recording
		host.activity.stopRecording();

		// finish CountDownTimer, if exist
		if (host.activity.recordTimer != null) {
			// onFinish is called directly so the timer's own cleanup runs; it cancels itself
			// there.
			host.activity.recordTimer.onFinish();
		}
	}
}
