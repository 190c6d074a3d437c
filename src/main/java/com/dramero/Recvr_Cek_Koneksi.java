/*
 * Starts the TerhubungTerus service for every broadcast it receives, without checking the intent's
 * action or extras.
 */
package com.dramero;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dramero.dapur.TerhubungTerus;

public class Recvr_Cek_Koneksi extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent in = new Intent(context, TerhubungTerus.class);
        context.startService(in);

    }
}
