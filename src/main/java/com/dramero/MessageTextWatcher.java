/*
 * Swaps the action buttons on the message page as the user types. The send button shows while the
 * input field holds text, and the upload and record controls show while it is empty.
 */
package com.dramero;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

class MessageTextWatcher implements TextWatcher {

	final Pages_Pesan page;
	
	MessageTextWatcher(Pages_Pesan page){
		this.page = page;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		final Button kirim = (Button) page.findViewById(R.id.pages_pesan_tombol_kirim);
    	final LinearLayout upload = (LinearLayout) page.findViewById(R.id.pages_pesan_tombol_upload);
    	final LinearLayout rekam = (LinearLayout) page.findViewById(R.id.t_rekam);
        final EditText kolom = (EditText) page.findViewById(R.id.pages_pesan_kolom_kirim);
    	String isi_kolom = kolom.getText().toString();
    	// Any character, even a single space, counts as text and shows the send button.
    	if (isi_kolom.length() > 0){
    		kirim.setVisibility(View.VISIBLE);
    		upload.setVisibility(View.GONE);
    		rekam.setVisibility(View.GONE);
    	} else {
    		// An empty field, for example after the text is deleted, hides send again and brings
    		// back upload and record.
    		kirim.setVisibility(View.GONE);
    		upload.setVisibility(View.VISIBLE);
    		rekam.setVisibility(View.VISIBLE);
    	}
	}
	
}
