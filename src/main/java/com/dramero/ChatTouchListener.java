/*
 * Scrolls the chat view to its last row whenever the message field is touched.
 */
package com.dramero;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the message field brings the newest messages into view. Returns false so the field
 * still takes the touch.
 */
class ChatTouchListener implements View.OnTouchListener {

	final CF cf;

	ChatTouchListener(CF cf) {
		this.cf = cf;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		cf.chatScroll.scrollTo(0, cf.dataLayout.getBottom());
		return false;
	}
}
