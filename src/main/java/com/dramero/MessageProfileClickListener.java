/*
 * Opens the Pages_Pesan screen for the viewed profile. It passes the profile's userId, userName
 * and userPhoto under the "t_uid", "t_nama" and "t_foto" extras, and those keys must match what
 * that activity reads.
 */
package com.dramero;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class MessageProfileClickListener implements OnClickListener {
	final LihatProfile profile;

	MessageProfileClickListener(LihatProfile profile) {
		this.profile = profile;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(profile, Pages_Pesan.class);
		intent.putExtra("t_uid",   profile.userId);
		intent.putExtra("t_nama",  profile.userName);
		intent.putExtra("t_foto",  profile.userPhoto);
		profile.startActivity(intent);
	}
}
