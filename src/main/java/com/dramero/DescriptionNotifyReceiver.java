/*
 * On its broadcast, makes newFriendBadge and discoverBadge visible on the held Pages_Kontak;
 * nothing here hides them again.
 */
package com.dramero;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.IconTextView;

class DescriptionNotifyReceiver extends BroadcastReceiver {
    final Pages_Kontak activity;

    DescriptionNotifyReceiver(Pages_Kontak activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast must carry an "isi" extra; without extras or that key this line throws
        // before the badges change.
        String pesan = intent.getExtras().get("isi").toString();
        activity.newFriendBadge.setVisibility(IconTextView.VISIBLE);
        activity.discoverBadge.setVisibility(IconTextView.VISIBLE);
    }
}
