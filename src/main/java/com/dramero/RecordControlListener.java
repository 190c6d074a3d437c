package com.dramero;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

/**
 * Handles the start, stop, cancel and format buttons of the record dialog.
 */
class RecordControlListener implements View.OnClickListener
{
	final Pages_Pesan activity;
	RecordControlListener(Pages_Pesan act)
	{
		this.activity = act;
	}
	@Override
	public void onClick(View btnClicked) {
		switch (btnClicked.getId()) {
		case R.id.btnStart:// record button
			// delete the previous recording file
			if (activity.recordFileName != null) {
				File file = new File(activity.recordFilePath);
				file.delete();
			}

			// A millisecond timestamp keeps names distinct between takes.
			activity.recordFileName = Long.toString(System.currentTimeMillis());
			
			// start recording
			activity.backToRecordingState(true, activity.recordView);
			activity.startRecording();
			
			// get reference to progress bar and set it to visible
			ProgressBar prog = (ProgressBar) activity.recordView.findViewById(R.id.pb_timer);
			prog.setVisibility(View.VISIBLE);

			// create a CountDownTimer for progress bar to elapse in 10 seconds
			final TextView timeText = (TextView) activity.recordView.findViewById(R.id.tv_timer);

			// get reference to TextView showing file name and update it

			TextView tvName = (TextView) activity.recordView.findViewById(R.id.tv_namafile);
			// The shown name is the timestamp plus formatExtensions[formatIndex].
			tvName.setText("Nama file : " + activity.recordFileName+activity.formatExtensions[activity.formatIndex]);
			

			// 10000 ms limit ticking every 1000 ms, so the text counts down in whole seconds and
			// then onFinish stops the recording.
			activity.recordTimer = new RecordCountDownTimer(this, 10000, 1000, timeText, prog);

			activity.recordTimer.start();

			break;
		case R.id.btnStop:// stop button
			// reset to recording state
			activity.backToRecordingState(false, activity.recordView);
			// stop recording
			activity.stopRecording();
			// run() is called directly, so reading and encoding the file happen on the UI thread.
			new UploadRecordingRunnable(this).run();
			break;
		case R.id.btnBatal:
			// reset to recording state
			activity.backToRecordingState(false, activity.recordView);
			// stop recording
			activity.stopRecording();
			// close dialog
			activity.recordDialog.dismiss();
			break;
		case R.id.btnFormat:
			activity.showFormatDialog(activity.recordView);
			break;
		}

	}
}
