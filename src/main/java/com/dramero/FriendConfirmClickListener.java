/*
 * Opens the Pertemanan_Konfirmasi activity on click, launched from the stored Pages_Kontak with no
 * extras.
 */
package com.dramero;

import android.content.Intent;
import android.view.View;

class FriendConfirmClickListener implements View.OnClickListener {
    final Pages_Kontak activity;

    FriendConfirmClickListener(Pages_Kontak activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent acceptFriends = new Intent(activity, Pertemanan_Konfirmasi.class);
        activity.startActivity(acceptFriends);
    }
}
