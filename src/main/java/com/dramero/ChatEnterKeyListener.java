/*
 * Maps the hardware Enter key to a click on the chat send button.
 */
package com.dramero;

import android.view.KeyEvent;
import android.view.View;

/**
 * The Enter key sends, as the send button does.
 */
class ChatEnterKeyListener implements View.OnKeyListener {

	final CF cf;

	ChatEnterKeyListener(CF cf) {
		this.cf = cf;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key-down counts, so one press sends once; returning true keeps that key-down away
		// from the field.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			cf.findViewById(R.id.pages_cf_tombol_kirim).performClick();
			return true;
		}
		return false;
	}
}
