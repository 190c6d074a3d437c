/*
 * Closes the LihatProfile screen when clicked by calling finish on the activity given to the
 * constructor.
 */
package com.dramero;

import android.view.View;
import android.view.View.OnClickListener;

class ProfileCloseClickListener implements OnClickListener {
	final LihatProfile profile;

	ProfileCloseClickListener(LihatProfile profile) {
		this.profile = profile;
	}

	@Override
	public void onClick(View v) {
		profile.finish();
	}
}
