/*
 * Opens the friend's profile screen from the message page, passing the photo, name and uid as
 * extras along with an empty city.
 */
package com.dramero;

import android.content.Intent;
import android.view.View;

class ProfileClickListener implements View.OnClickListener {

	final Pages_Pesan page;
	
	ProfileClickListener(Pages_Pesan page){
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(page,LihatProfile.class);
		intent.putExtra("foto",page.friendPhoto);
		intent.putExtra("nama",page.friendName);
		intent.putExtra("uid",page.friendUid);
		intent.putExtra("kota","");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		page.startActivity(intent);
	}
	
}
