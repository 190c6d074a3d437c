package com.dramero;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the Jelajah screen when its view is clicked.
 */
class FinishClickListener implements OnClickListener {
	final Jelajah h;

	FinishClickListener(Jelajah h) {
		this.h = h;
	}

	@Override
	public void onClick(View v) {
		h.finish();
	}
}
