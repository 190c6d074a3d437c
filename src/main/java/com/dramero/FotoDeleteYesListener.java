/*
 * Confirms a photo deletion. It walks back through the options and long-click listeners to
 * PagesGantiFoto and deletes the photo id at the chosen grid position.
 */
package com.dramero;

import android.content.DialogInterface;

class FotoDeleteYesListener implements DialogInterface.OnClickListener
{
	final FotoOptionsDialogListener parent;
	
	
	FotoDeleteYesListener(
		FotoOptionsDialogListener parent
		) {
		this.parent = parent;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
			
		parent.parent.parent.activity.deletePhoto(parent.parent.parent.activity.photoIds.get(parent.position).toString());
		
	}	
	
	
}
