/*
 * Handles a broadcast by running a ContactLoadTask with filterMode set to 1 before execute, which
 * refreshes the friend list.
 */
package com.dramero;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ListReloadReceiver extends BroadcastReceiver {
    final Pages_Kontak activity;

    ListReloadReceiver(Pages_Kontak activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ContactLoadTask loadFriendList = new ContactLoadTask(activity);
        loadFriendList.filterMode = 1;
        loadFriendList.execute();
    }
}
