/*
 * Opens pages_pengaturan on click with no extras, unlike KontakSettingsClickListener, which passes
 * the user's photo, name, uid and city.
 */
package com.dramero;

import android.content.Intent;
import android.view.View;

class SettingsOpenClickListener implements View.OnClickListener {
    final Pages_Kontak activity;

    SettingsOpenClickListener(Pages_Kontak activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, pages_pengaturan.class);
        activity.startActivity(intent);
    }
}
