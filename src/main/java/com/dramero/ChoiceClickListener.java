/*
 * Applies the format picked in the format dialog: it stores the chosen row index, redraws the
 * format text on the recording view and closes the dialog.
 */
package com.dramero;

import android.content.DialogInterface;
import android.view.View;

class ChoiceClickListener implements DialogInterface.OnClickListener
{
	final Pages_Pesan activity;
	final View view;
	ChoiceClickListener(Pages_Pesan act, View v)
	{
		this.activity = act;
		this.view = v;
	}
	public void onClick(DialogInterface dialog, int which) {
		// The index is later used to pick an entry of formatExtensions, so it must match that
		// array's order.
		activity.formatIndex = which;
		activity.updateFormatText(view);
		dialog.dismiss();
	}
}
