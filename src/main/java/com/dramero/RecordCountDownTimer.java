/*
 * Counts down a recording and stops it when time runs out. Each tick shows whole seconds left;
 * onFinish resets the progress UI, re-enables the start button, marks the file name blue and stops
 * recording.
 */
package com.dramero;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

class RecordCountDownTimer extends CountDownTimer
{
	final TextView timerText;
	final ProgressBar progressBar;
	final RecordControlListener host;
	
	RecordCountDownTimer(RecordControlListener host, long totalDuration, long intervalStep, TextView timeText, ProgressBar prog)
	{
		super(totalDuration, intervalStep);
		this.host = host;
		timerText = timeText;
		progressBar = prog;
	}
	public void onTick(long millisUntilFinished) {
		// Integer division drops the fraction: 9400 ms shows "9 dtk".
		long seconds = millisUntilFinished / 1000;
		timerText.setText(Long.toString(seconds)+ " dtk");
	}

	public void onFinish() {
		host.activity.recordView.findViewById(R.id.btnStart).setEnabled(true);
		// onFinish is also called directly from other code, so cancelling here stops any ticks
		// still pending.
		host.activity.recordTimer.cancel();
		timerText.setText("0 dtk");
		progressBar.setVisibility(View.INVISIBLE);
		TextView tvName = (TextView) host.activity.recordView.findViewById(R.id.tv_namafile);
		tvName.setTextColor(host.activity.getResources().getColor(R.color.warna_biru));

		host.activity.stopRecording();
		
		}
}
