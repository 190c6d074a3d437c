/*
 * Opens the biodata edit dialog for one row. A click inflates the edit layout, prefills the title
 * and body fields from the values captured at construction, and wires the delete, cancel and save
 * buttons to listeners that hold this object. Those listeners read dialog, dataId, rowView and
 * profile from here, so these fields are the shared state of the whole edit flow.
 */
package com.dramero;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

/**
 * Edit dialog for one biodata row. dataId identifies the row on the server, and rowView is the row
 * hidden or updated later.
 */
class EditBiodataClickListener implements OnClickListener {
	final LihatProfile profile;
	final String title, body;
	final Dialog dialog;
	final String dataId;
	final View rowView;

	EditBiodataClickListener(
		LihatProfile profile,
		String title, String body,
		Dialog dialog, String dataId, View rowView) {
		this.profile = profile;
		this.title =  title;
		this.body = body;
		this.dialog = dialog;
		this.dataId = dataId;
		this.rowView = rowView;
	}

	@Override
	public void onClick(View item) {

		final View dialogView = profile.getLayoutInflater().inflate(R.layout.template_ganti_biodata, null);

		EditText titleInput = (EditText) dialogView.findViewById(R.id.k_judul);
		EditText bodyInput = (EditText) dialogView.findViewById(R.id.k_isi);

		// The fields are filled from title and body as captured when this listener was made, not
		// read back from rowView.
		titleInput.setText(this.title);
		bodyInput.setText(this.body);

		dialog.setTitle("Ganti Biodata");
		dialog.setContentView(dialogView);
		dialogView.findViewById(R.id.t_hapus).setOnClickListener(new DeleteBiodataClickListener(this));
		dialogView.findViewById(R.id.t_batal).setOnClickListener(new CancelDialogClickListener(this));
		dialogView.findViewById(R.id.t_simpan).setOnClickListener(new SaveBiodataClickListener(this, dialogView));
		dialog.show();


	}
}
