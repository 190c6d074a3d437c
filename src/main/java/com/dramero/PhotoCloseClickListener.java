/*
 * Closes the LihatFotoProfile photo screen on click by calling finish on the activity given to the
 * constructor.
 */
package com.dramero;

import android.view.View;
import android.view.View.OnClickListener;

class PhotoCloseClickListener implements OnClickListener {
    final LihatFotoProfile profile;

    PhotoCloseClickListener(LihatFotoProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        profile.finish();
    }
}
