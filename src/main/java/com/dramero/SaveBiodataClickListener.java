package com.dramero;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.c.a.a.af;
import com.dramero.dapur.MsgrClient;

class SaveBiodataClickListener implements OnClickListener {
	final EditBiodataClickListener h;
	final View dialogView;

	SaveBiodataClickListener(EditBiodataClickListener h, View dialogView) {
		this.h = h;
		this.dialogView = dialogView;
	}

	@Override
	public void onClick(View v) {

		af params = new af();
		// Sends the row id with both column texts as read at click time.
		params.b("id", this.h.uid);

		EditText e = ((EditText) this.dialogView.findViewById(R.id.k_judul));
		EditText e1 = ((EditText) this.dialogView.findViewById(R.id.k_isi));

		params.b("kolom_kiri", e.getText().toString());
		params.b("kolom_kanan", e1.getText().toString());

		MsgrClient.sendPost(
			this.h.profile.buildUrl(
				"simpan_profile_info_biodata"), params,
				new SaveBiodataResponseHandler(this));
		// The dialog closes and the toast shows before the server answers. The row changes only in
		// the response handler.
		this.h.dialog.dismiss();
		Toast.makeText(this.h.profile, "Simpan",
			Toast.LENGTH_SHORT).show();
	}
}
