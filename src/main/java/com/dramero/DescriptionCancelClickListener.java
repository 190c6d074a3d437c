package com.dramero;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

class DescriptionCancelClickListener implements OnClickListener {
	final DescriptionEditClickListener h;
	final Button saveButton, cancelButton;
	final EditText input;

	/**
	 * Takes cancelButton before saveButton, so callers must pass them in that order.
	 */
	DescriptionCancelClickListener(
			DescriptionEditClickListener h, Button cancelButton, Button saveButton, EditText input) {
		this.h = h;
		this.saveButton = saveButton;
		this.cancelButton = cancelButton;
		this.input = input;
	}

	@Override
	public void onClick(View arg0) {
		// Returns to view mode. Typed text is dropped on the next edit, which refills the input.
		h.editButton.setVisibility(View.VISIBLE);
		saveButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		input.setVisibility(View.GONE);
		h.descView.setVisibility(View.VISIBLE);
	}
}
