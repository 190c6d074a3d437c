/*
 * Opens the friend's full-size profile photo from the message page, passing its foto_besar value
 * as an extra.
 */
package com.dramero;

import android.content.Intent;
import android.view.View;

class ProfilePhotoClickListener implements View.OnClickListener {

	final Pages_Pesan page;
	
	ProfilePhotoClickListener(Pages_Pesan page){
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(page,LihatFotoProfile.class);
		intent.putExtra("foto_besar",page.friendPhotoLarge);
		page.startActivity(intent);
	}
	
}
