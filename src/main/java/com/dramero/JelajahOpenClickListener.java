/*
 * Starts the Jelajah activity on click, using the stored Pages_Kontak as context and passing no
 * extras.
 */
package com.dramero;

import android.content.Intent;
import android.view.View;

class JelajahOpenClickListener implements View.OnClickListener {
    final Pages_Kontak activity;

    JelajahOpenClickListener(Pages_Kontak activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent jelajah = new Intent(activity, Jelajah.class);
        activity.startActivity(jelajah);
    }
}
