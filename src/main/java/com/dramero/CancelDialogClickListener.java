package com.dramero;

import android.view.View;
import android.view.View.OnClickListener;

class CancelDialogClickListener implements OnClickListener {
	final EditBiodataClickListener h;

	CancelDialogClickListener(EditBiodataClickListener h) {
		this.h = h;
	}
	
	@Override
	public void onClick(View v) {
		// Closes without sending anything, so edits are discarded.
		this.h.dialog.dismiss();
	}
}
