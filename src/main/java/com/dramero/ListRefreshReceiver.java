/*
 * On a broadcast, starts a ChatListLoader that shows the cached chats at once and then, through
 * reloadFlag 1, rebuilds the list when the server reply arrives.
 */
package com.dramero;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ListRefreshReceiver extends BroadcastReceiver {
    final Pages_Kontak activity;

    ListRefreshReceiver(Pages_Kontak activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // the flag makes the pending server response rebuild the list
        ChatListLoader chatListReloader = new ChatListLoader(activity, null);
        chatListReloader.reloadFlag = 1;
    }
}
