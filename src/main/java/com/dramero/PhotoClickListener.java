/*
 * Opens LihatFotoProfile when a profile photo is tapped, passing the large photo value and the
 * user id as the "foto_besar" and "foto_uid" extras. Both values are fixed when the listener is
 * built.
 */
package com.dramero;

import android.content.Intent;
import android.view.View;

class PhotoClickListener implements View.OnClickListener
{
	final LihatProfile profile;
	final String fotoBesar, uid;
	
	
	PhotoClickListener(
		LihatProfile profile,
		String fotoBesar,
		String uid
		) {
		this.profile = profile;
		this.fotoBesar = fotoBesar;
		this.uid = uid;
		
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(profile, LihatFotoProfile.class);
		intent.putExtra("foto_besar", fotoBesar);
		intent.putExtra("foto_uid", uid);
		profile.startActivity(intent);
	}
}
