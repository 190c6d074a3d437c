/*
 * Builds and shows the voice-recording dialog each time the record button is tapped. It inflates a
 * fresh view into the activity's recordView, wires its buttons and puts it in the idle state with
 * the current format shown.
 */
package com.dramero;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

class RecordButtonListener implements View.OnClickListener
{
	final Pages_Pesan activity;
	RecordButtonListener(Pages_Pesan act)
	{
		this.activity = act;
	}
	@Override
	public void onClick(View arg0) {
		// A new dialog and view are made per tap, replacing the activity's earlier ones.
		activity.recordDialog = new Dialog(activity);
		activity.recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.recordDialog.setTitle("Rekam");
		// recordView must be set first, since the next calls read it.
		activity.recordView = activity.getLayoutInflater().inflate(R.layout.template_rekam_suara, null);
		// set up button listeners
		activity.setButtonHandlers(activity.recordView);
		// initialize to recording view
		activity.backToRecordingState(false, activity.recordView);
		activity.updateFormatText(activity.recordView);
		// dialog done - ready to show
		activity.recordDialog.setContentView(activity.recordView);
		activity.recordDialog.show();
		// The dismiss listener deletes the recording file, stops recording and ends the timer.
		activity.recordDialog.setOnDismissListener(new RecordDismissListener(this));
	}
}
