/*
 * Leaves edit mode in the description dialog by undoing DescriptionEditClickListener's visibility
 * changes. The edit button and read-only text come back, while the save button, cancel button and
 * input field are hidden again. Typed text stays in the input but is not sent.
 */
package com.dramero;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

class DescriptionCancelClickListener implements OnClickListener {
	final DescriptionEditClickListener parent;
	final Button saveButton, cancelButton;
	final EditText input;

	DescriptionCancelClickListener(
			DescriptionEditClickListener parent, Button cancelButton, Button saveButton, EditText input) {
		this.parent = parent;
		this.saveButton = saveButton;
		this.cancelButton = cancelButton;
		this.input = input;
	}

	@Override
	public void onClick(View arg0) {
		parent.editButton.setVisibility(View.VISIBLE);
		saveButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		input.setVisibility(View.GONE);
		parent.descView.setVisibility(View.VISIBLE);
	}
}
