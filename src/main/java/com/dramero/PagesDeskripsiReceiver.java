/*
 * A broadcast receiver created with the pages_deskripsi screen; for each broadcast it reads the
 * "isi" extra as a string.
 */
package com.dramero;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

// Inner class to receive broadcast messages
class PagesDeskripsiReceiver extends BroadcastReceiver
{
    pages_deskripsi pagesDeskripsi;
    PagesDeskripsiReceiver (pages_deskripsi pagesDeskripsi)
    {
        this.pagesDeskripsi = pagesDeskripsi;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        //read message from the broadcast
        Bundle bundle        = intent.getExtras();
        // This throws if the intent has no extras or no "isi" entry, because get then returns
        // null.
        bundle.get("isi").toString();
    }
}
