/*
 * Opens ListBlog for the profile being viewed, passing that profile's userId as the "uid" extra.
 * Each click starts a new activity instance.
 */
package com.dramero;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class BlogClickListener implements OnClickListener {
	final LihatProfile profile;

	BlogClickListener(LihatProfile profile) {
		this.profile = profile;
	}

	@Override
	public void onClick(View arg0) {

        Intent next_profil = new Intent(profile, ListBlog.class);
        next_profil.putExtra("uid", profile.userId);
        profile.startActivity(next_profil);
	}
}
