/*
 * Stores the format picked in the recorder's choice dialog as its list index, refreshes the format
 * button, and closes the dialog.
 */
package com.dramero;

import android.content.DialogInterface;

class RekamChoiceClickListener implements DialogInterface.OnClickListener {

	final Pages_Rekam page;
	
	RekamChoiceClickListener(Pages_Rekam page){
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		page.currentFormat = item;
    	page.updateFormatButton();
        dialog.dismiss();
	}
	
}
