/*
 * Runs a stand-alone recorder screen and holds the static record and release helpers that
 * Pages_Pesan also uses. Start builds a path from the current time and the chosen format, and
 * record prepares and starts a MediaRecorder there. Stop or onPause then hands the recorder to
 * release and clears the field. The three format arrays share one index, currentFormat, which the
 * format dialog sets.
 */
package com.dramero;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import com.dramero.dapur.AppHelper;

import java.io.File;

/**
 * Stand-alone voice recorder: records the microphone to a file in the chosen format.
 */
public class Pages_Rekam extends Activity {

	// index into the format tables below, which share the order of the format dialog's rows
	int currentFormat = 0;
	private final String[] formatLabels = {"MPEG 4 (.mp4)", "3GPP (.3gp)"};
	private final String[] formatExtensions = {".mp4", ".3gp"};
	private final int[] outputFormats = {MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.OutputFormat.THREE_GPP};
	private MediaRecorder recorder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pages_rekam);
		RekamButtonClickListener listener = new RekamButtonClickListener(this);
		findViewById(R.id.btnStart).setOnClickListener(listener);
		findViewById(R.id.btnStop).setOnClickListener(listener);
		findViewById(R.id.btnFormat).setOnClickListener(listener);
		// Before any recording, Start and Format are on and Stop is off.
		enableButtons(false);
		updateFormatButton();
	}

	@Override
	protected void onPause() {
		stopRecording();
		// Resets the buttons, because a recording stopped by onPause leaves Stop enabled
		// otherwise.
		enableButtons(false);
		super.onPause();
	}

	/**
	 * While recording only Stop can be pressed.
	 */
	void enableButtons(boolean isRecording) {
		findViewById(R.id.btnStart).setEnabled(!isRecording);
		findViewById(R.id.btnFormat).setEnabled(!isRecording);
		findViewById(R.id.btnStop).setEnabled(isRecording);
	}

	/**
	 * Records to storage dir + current time in ms + the chosen extension; the name is shown.
	 */
	void startRecording() {
		File dir = new File(Environment.getExternalStorageDirectory(), new AppHelper().storageDir);
		dir.mkdirs();
		// e.g. 1234 ms with .3gp gives <dir>/1234.3gp; two starts in the same millisecond would
		// reuse a name.
		String filePath = new File(dir, System.currentTimeMillis() + formatExtensions[currentFormat]).getPath();
		((TextView) findViewById(R.id.tv_namafile)).setText("Nama file : " + filePath);
		recorder = record(filePath, outputFormats[currentFormat], new RekamErrorListener(this), new RekamInfoListener(this));
	}

	/**
	 * Called by Stop and by onPause; only the first call after a start does anything.
	 */
	void stopRecording() {
		release(recorder);
		recorder = null;
	}

	/**
	 * Starts recording the microphone to path; Pages_Pesan's voice notes record through it too.
	 */
	static MediaRecorder record(String path, int outputFormat, MediaRecorder.OnErrorListener onError, MediaRecorder.OnInfoListener onInfo) {
		MediaRecorder recorder = new MediaRecorder();
		// MediaRecorder needs source, output format, encoder and output file set in this order
		// before prepare, or it throws IllegalStateException.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(outputFormat);
		// AMR_NB is used for both containers, so only the format index changes between .mp4 and
		// .3gp.
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(path);
		recorder.setOnErrorListener(onError);
		recorder.setOnInfoListener(onInfo);
		// If prepare or start fails, the error is only logged and the unstarted recorder is still
		// returned; release then catches the failing stop.
		try {
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recorder;
	}

	/**
	 * Stops and frees a recorder; null (nothing recording) is left alone.
	 */
	static void release(MediaRecorder recorder) {
		if (recorder == null) {
			return;
		}
		try {
			// stop throws a RuntimeException when no valid audio was captured, e.g. when it is
			// called right after start.
			recorder.stop();
		} catch (RuntimeException e) {
			// nothing was recorded
		}
		// reset and then release free the native recorder; this object cannot be used again
		// afterwards.
		recorder.reset();
		recorder.release();
	}

	/**
	 * The row for currentFormat opens checked.
	 */
	void showFormatDialog() {
		new AlertDialog.Builder(this)
				.setTitle("Format")
				.setSingleChoiceItems(formatLabels, currentFormat, new RekamChoiceClickListener(this))
				.show();
	}

	void updateFormatButton() {
		((Button) findViewById(R.id.btnFormat)).setText("Format " + formatExtensions[currentFormat]);
	}
}
