/*
 * Reloads the conversation on the message page when the attached view is clicked.
 */
package com.dramero;

import android.view.View;

class PesanRefreshClickListener implements View.OnClickListener {

	final Pages_Pesan page;
	
	PesanRefreshClickListener(Pages_Pesan page){
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.refreshPesan();
	}
}
