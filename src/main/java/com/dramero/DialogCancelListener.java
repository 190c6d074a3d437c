/*
 * Dismisses the given dialog when cancel is clicked, so nothing entered in it is sent.
 */
package com.dramero;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener
{
	final AddBiodataClickListener parent;
	final Dialog dialog;
	
	
	DialogCancelListener(
		AddBiodataClickListener parent,
		Dialog dialog
		) {
		this.parent = parent;
		this.dialog = dialog;
		
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();		
	}
}
