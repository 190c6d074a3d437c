/*
 * Stores the string form of each received intent's uid_buka extra in the owner's activeChatUid
 * field, replacing whatever value was stored before.
 */
package com.dramero.dapur;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class UidBukaReceiver extends BroadcastReceiver {

    final TerhubungTerus owner;

    UidBukaReceiver(TerhubungTerus terhubungTerus) {
        super();
        owner = terhubungTerus;
    }

    @Override
    public void onReceive(Context con, Intent intent) {
        Bundle extras = intent.getExtras();
        owner.activeChatUid = extras.get("uid_buka").toString();
    }
}
