package com.dramero;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the specific-search dialog built in Jelajah.onCreate.
 */
class SpecificSearchClickListener implements OnClickListener {
	final Jelajah h;

	SpecificSearchClickListener(Jelajah h) {
		this.h = h;
	}

	@Override
	public void onClick(View v) {
		h.specificSearchDialog.show();
	}
}
