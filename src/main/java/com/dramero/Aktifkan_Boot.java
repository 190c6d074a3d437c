/*
 * Starts the TerhubungTerus service for any broadcast this receiver gets, without reading the
 * intent's action or extras.
 */
package com.dramero;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dramero.dapur.TerhubungTerus;

public class Aktifkan_Boot extends BroadcastReceiver {
	 @Override
	    public void onReceive(Context context, Intent intent) {
		 Intent intRecieve = new Intent(context, TerhubungTerus.class);
		 context.startService(intRecieve);
	 }
}
