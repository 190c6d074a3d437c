/*
 * Builds and shows a dialog, styled by R.style.customDialog, for adding a new biodata entry on the
 * LihatProfile screen. It reuses the edit template with the delete control hidden, and wires
 * cancel and save to listeners that both close this same dialog.
 */
package com.dramero;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

class AddBiodataClickListener implements View.OnClickListener
{
	final LihatProfile profile;
	
	
	AddBiodataClickListener(
		LihatProfile profile
		) {
		this.profile = profile;
		
	}

	
	@Override
	public void onClick(View v)
	{
		final Dialog dialog = new Dialog(profile, R.style.customDialog);
		dialog.setTitle("Tambah biodata");
				
		LayoutInflater li = profile.getLayoutInflater();
		View view = li.inflate(R.layout.template_ganti_biodata, null);
		view.findViewById(R.id.t_hapus).setVisibility(View.GONE);
				
		View cancel = view.findViewById(R.id.t_batal);
		cancel.setOnClickListener(new DialogCancelListener(this, dialog));

		View save = view.findViewById(R.id.t_simpan);
		save.setOnClickListener(new BiodataSaveListener(this, view, dialog));
		
		dialog.setContentView(view); //set view out of layout
		dialog.show();	
	}
}
