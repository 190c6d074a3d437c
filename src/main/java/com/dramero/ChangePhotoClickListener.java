/*
 * From the full-size profile photo screen, starts PagesGantiFoto with a plain intent that carries
 * no extras.
 */
package com.dramero;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ChangePhotoClickListener implements OnClickListener {
	final LihatFotoProfile profile;

	ChangePhotoClickListener(LihatFotoProfile profile) {
		this.profile = profile;
	}

	@Override
	public void onClick(View v) {
        Intent next = new Intent(profile, PagesGantiFoto.class);
        profile.startActivity(next);
	}
}
