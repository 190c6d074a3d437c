/*
 * Closes the Jelajah activity when the attached view is clicked by calling finish on it.
 */
package com.dramero;

import android.view.View;
import android.view.View.OnClickListener;

class FinishClickListener implements OnClickListener {
	final Jelajah jelajah;

	FinishClickListener(Jelajah jelajah) {
		this.jelajah = jelajah;
	}

	@Override
	public void onClick(View v) {
		jelajah.finish();
	}
}
