/*
 * Serves as the No button of the delete confirmation. Clicking it does nothing, and the alert
 * dialog closes itself as usual.
 */
package com.dramero;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener
{
	final FotoOptionsDialogListener parent;
	
	
	NoOpDialogListener(
		FotoOptionsDialogListener parent
		) {
		this.parent = parent;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	
	}	
	
}
