/*
 * Opens pages_pengaturan with the logged-in user's photo, name, uid and city as extras.
 */
package com.dramero;

import android.content.Intent;
import android.view.View;

class KontakSettingsClickListener implements View.OnClickListener {
    final Pages_Kontak activity;

    KontakSettingsClickListener(Pages_Kontak activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent pengaturan = new Intent(activity, pages_pengaturan.class);
        // Reads userData at indices 4, 3 and 5, so that list must hold at least six entries or get
        // throws.
        pengaturan.putExtra("foto", activity.userData.get(4).toString());
        pengaturan.putExtra("nama", activity.userData.get(3).toString());
        pengaturan.putExtra("uid", activity.loginUid);
        pengaturan.putExtra("kota", activity.userData.get(5).toString());
        activity.startActivity(pengaturan);
    }
}
