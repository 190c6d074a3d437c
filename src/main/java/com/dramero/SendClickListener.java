/*
 * Sends the typed text to the friend as a type "0" (text) message, then clears the input field.
 */
package com.dramero;

import android.view.View;
import android.widget.EditText;

class SendClickListener implements View.OnClickListener {

	final Pages_Pesan page;
	
	SendClickListener(Pages_Pesan page){
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		final EditText kolom = (EditText) page.findViewById(R.id.pages_pesan_kolom_kirim);
        page.sendMessage(page.friendUid, kolom.getText().toString(), "0");
        kolom.setText("");
        kolom.setFocusable(true);
	}

}
