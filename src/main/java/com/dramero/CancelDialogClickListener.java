/*
 * Closes the biodata edit dialog owned by the EditBiodataClickListener that created this listener.
 * Any typed text is discarded and nothing is sent.
 */
package com.dramero;

import android.view.View;
import android.view.View.OnClickListener;

class CancelDialogClickListener implements OnClickListener {
	final EditBiodataClickListener parent;

	CancelDialogClickListener(EditBiodataClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		this.parent.dialog.dismiss();
	}
}
