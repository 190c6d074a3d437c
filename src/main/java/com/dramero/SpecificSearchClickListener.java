/*
 * Shows Jelajah's specificSearchDialog on every tap; the field is read at click time, so the
 * dialog must be assigned before the button can be tapped.
 */
package com.dramero;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the specific-search dialog built in Jelajah.onCreate.
 */
class SpecificSearchClickListener implements OnClickListener {
	final Jelajah jelajah;

	SpecificSearchClickListener(Jelajah jelajah) {
		this.jelajah = jelajah;
	}

	@Override
	public void onClick(View v) {
		jelajah.specificSearchDialog.show();
	}
}
