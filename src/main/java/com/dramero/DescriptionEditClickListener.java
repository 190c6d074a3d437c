/*
 * Switches the description dialog into edit mode. The clicked button and the read-only text are
 * hidden, the save and cancel buttons and the input field are shown, and the input is filled with
 * the current text. Each click attaches new save and cancel listeners, and each holds this object
 * to reach the dialog and its views.
 */
package com.dramero;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

class DescriptionEditClickListener implements OnClickListener {
	final DescriptionDialogClickListener parent;
	final TextView descView;
	final View dialogView;
	final Dialog dialog;
	final Button editButton;

	DescriptionEditClickListener(
			DescriptionDialogClickListener parent,
			TextView descView,
			View dialogView,
			Dialog dialog,
			Button editButton) {
		this.parent = parent;
		this.descView = descView;
		this.dialogView = dialogView;
		this.dialog = dialog;
		this.editButton = editButton;
	}

	@Override
	public void onClick(View arg0) {
		arg0.setVisibility(View.GONE);
		descView.setVisibility(View.GONE);

		Button saveButton =
				(Button) dialogView.findViewById(R.id.t_simpan);
		saveButton.setVisibility(View.VISIBLE);
		Button cancelButton =
				(Button) dialogView.findViewById(R.id.t_batal);
		cancelButton.setVisibility(View.VISIBLE);

		EditText input =
				(EditText) dialogView.findViewById(R.id.k_isi);
		input.setVisibility(View.VISIBLE);
		// descView holds parsed HTML, so getText().toString() yields plain text and any markup in
		// the original description is not put back into the input.
		input.setText(descView.getText().toString());

		saveButton.setOnClickListener(new DescriptionSaveClickListener(this, input));
		cancelButton.setOnClickListener(new DescriptionCancelClickListener(this, cancelButton, saveButton, input));
		}
	}
