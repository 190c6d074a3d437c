/*
 * Acts on the choice from the photo options list for one grid position. Item 0 sets that photo as
 * the profile photo at once. Any other item opens a confirmation whose Yes deletes the photo
 * through FotoDeleteYesListener and whose No does nothing.
 */
package com.dramero;

import android.app.AlertDialog;
import android.content.DialogInterface;

class FotoOptionsDialogListener implements DialogInterface.OnClickListener
{
	final FotoLongClickListener parent;
	final int position;
	
	
	FotoOptionsDialogListener(
		FotoLongClickListener parent,
		int position
		) {
		this.parent = parent;
		this.position = position;
		yesListener = new FotoDeleteYesListener(this);
		noListener = new NoOpDialogListener(this);
	}
	
	/**
	 * Both listeners are built once in the constructor and shared by every confirmation this
	 * listener opens.
	 */
	DialogInterface.OnClickListener yesListener, noListener;
	
	@Override	
	public void onClick(DialogInterface dialog, int which) { 
		if (which == 0) {
			parent.parent.activity.setProfilePhoto(parent.parent.activity.photoIds.get(position).toString());
		} else {
			AlertDialog alertDialog;
	        alertDialog = new AlertDialog.Builder(parent.parent.activity).create();
	        alertDialog.setTitle("Konfirmasi");
	        alertDialog.setMessage("Yakin tidak ingin dihapus?");
	        
	        alertDialog.setButton("Yes",yesListener);
	        
	        alertDialog.setButton2("No", noListener);
			alertDialog.show();
		}
	  	
	}
	
	
}
