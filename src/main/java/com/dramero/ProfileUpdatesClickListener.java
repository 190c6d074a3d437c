/*
 * Opens ProfileUpdates for the viewed profile, passing its userId as the "uid" extra.
 * ProfileUpdates reads that extra without a check in onCreate, so the extra must be present.
 */
package com.dramero;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ProfileUpdatesClickListener implements OnClickListener {
	final LihatProfile profile;

	ProfileUpdatesClickListener(LihatProfile profile) {
		this.profile = profile;
	}

	@Override
	public void onClick(View v) {
        Intent next_profil = new Intent(profile, ProfileUpdates.class);
        next_profil.putExtra("uid", profile.userId);
        profile.startActivity(next_profil);
	}
}
