/*
 * Reloads the friend list on each broadcast it receives, running a ContactLoadTask whose
 * filterMode is set to 1 before execute.
 */
package com.dramero;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatReloadReceiver extends BroadcastReceiver {
    final Pages_Kontak activity;

    ChatReloadReceiver(Pages_Kontak activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ContactLoadTask loadFriendList = new ContactLoadTask(activity);
        loadFriendList.filterMode = 1;
        loadFriendList.execute();
    }
}
