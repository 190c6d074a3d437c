/*
 * Sends the two entered biodata fields as a POST to the "simpan_profile_info_biodata" URL with
 * "&baru=1" appended. BiodataListHandler then adds the returned entries to the profile. The dialog
 * closes right after the request is queued, before any reply arrives.
 */
package com.dramero;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dramero.dapur.MsgrClient;
import com.loopj.android.http.RequestParams;

class BiodataSaveListener implements View.OnClickListener
{
	final AddBiodataClickListener parent;
	final View view;
	final Dialog dialog;
	
	
	BiodataSaveListener(
		AddBiodataClickListener parent,
		View view,
		Dialog dialog
		) {
		this.parent = parent;
		this.view = view;
		this.dialog = dialog;
		
	}

	@Override
	public void onClick(View v) {
			
		RequestParams params = new RequestParams();
											
		final EditText kolomKiri = (EditText) view.findViewById(R.id.k_judul);
		final EditText kolomKanan = (EditText) view.findViewById(R.id.k_isi);
		
		params.add("kolom_kiri", kolomKiri.getText().toString());
		params.add("kolom_kanan", kolomKanan.getText().toString());
		MsgrClient.sendPost(parent.profile.buildUrl("simpan_profile_info_biodata")+"&baru=1",params, new BiodataListHandler(this));
		
		dialog.dismiss();
	}
}
