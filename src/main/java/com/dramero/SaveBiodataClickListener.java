/*
 * Saves an edited biodata row. A click posts the row's dataId, plus the title and body fields as
 * "kolom_kiri" and "kolom_kanan", to "simpan_profile_info_biodata", with
 * SaveBiodataResponseHandler attached to apply the reply. The dialog is closed and a toast shown
 * right after the request is issued, not from the response handler.
 */
package com.dramero;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.dramero.dapur.MsgrClient;
import com.loopj.android.http.RequestParams;

class SaveBiodataClickListener implements OnClickListener {
	final EditBiodataClickListener parent;
	final View dialogView;

	SaveBiodataClickListener(EditBiodataClickListener parent, View dialogView) {
		this.parent = parent;
		this.dialogView = dialogView;
	}

	@Override
	public void onClick(View v) {

		RequestParams params = new RequestParams();
		params.add("id", this.parent.dataId);

		// Fields are read from the dialog view passed in, the same view EditBiodataClickListener
		// filled, so the user's typed edits are what gets sent.
		EditText judulField = ((EditText) this.dialogView.findViewById(R.id.k_judul));
		EditText isiField = ((EditText) this.dialogView.findViewById(R.id.k_isi));

		params.add("kolom_kiri", judulField.getText().toString());
		params.add("kolom_kanan", isiField.getText().toString());

		MsgrClient.sendPost(
			this.parent.profile.buildUrl(
				"simpan_profile_info_biodata"), params,
				new SaveBiodataResponseHandler(this));
		this.parent.dialog.dismiss();
		Toast.makeText(this.parent.profile, "Simpan",
			Toast.LENGTH_SHORT).show();
	}
}
