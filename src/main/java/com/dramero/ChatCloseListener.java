/*
 * Handles a click by calling finish on the CF instance it was given at construction.
 */
package com.dramero;

import android.view.View;

/**
 * Leaves the room by finishing CF.
 */
class ChatCloseListener implements View.OnClickListener {

	final CF cf;

	ChatCloseListener(CF cf) {
		this.cf = cf;
	}

	@Override
	public void onClick(View v) {
		cf.finish();
	}
}
