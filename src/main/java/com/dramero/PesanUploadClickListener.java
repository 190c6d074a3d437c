/*
 * Click listener that only forwards a tap to Pages_Pesan.pickFile; it keeps the page it was built
 * with and holds no other state.
 */
package com.dramero;

import android.view.View;

/**
 * Starts file selection through Pages_Pesan.pickFile; the picked file is sent as a file message.
 */
class PesanUploadClickListener implements View.OnClickListener {

	final Pages_Pesan page;
	
	PesanUploadClickListener(Pages_Pesan page){
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.pickFile();
	}
}
