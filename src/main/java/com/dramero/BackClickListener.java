/*
 * Closes the message page when the attached view is clicked, by finishing that activity.
 */
package com.dramero;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final Pages_Pesan page;
	
	BackClickListener(Pages_Pesan page){
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.finish();
	}
	
}
